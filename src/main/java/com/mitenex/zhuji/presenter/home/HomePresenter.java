/*
 * Sends a home channel request for the given time to HomeModel, along with mComposite, and reports
 * back to the attached view: the parsed ChannelEntity goes to setData, and any failure calls
 * setFailure.
 */
package com.mitenex.zhuji.presenter.home;

import com.mitenex.zhuji.contract.home.HomeContract;
import com.mitenex.zhuji.entity.home.ChannelEntity;
import com.mitenex.zhuji.model.home.HomeModel;

public class HomePresenter extends HomeContract.Presenter {

    @Override
    public void loadData(String time) {
        HomeModel.getNetData(time, mComposite, new HomeContract.MvpCallback() {

            @Override
            public void onSuccess(ChannelEntity channelEntity) {
                mView.setData(channelEntity);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }
}
