/*
 * Loads a reward list page through RewardListModel.getRewardList for both the first page and later
 * pages. The two methods differ only in which view method receives the RewardListEntity.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.login.RewardListContract;
import com.mitenex.zhuji.entity.base.RewardListEntity;
import com.mitenex.zhuji.model.base.RewardListModel;

public class RewardListPresenter extends RewardListContract.Presenter {


    /**
     * Only onSuccess is overridden in this callback, so this class forwards a result only; page is
     * passed through unchanged.
     */
    @Override
    public void getRewardList(String tid, String page) {
        RewardListModel.getRewardList(tid, page, mComposite, new RewardListContract.MvpCallback() {
            @Override
            public void onSuccess(RewardListEntity entity) {
                mView.setData(entity);
            }
        });
    }

    /**
     * Same request as getRewardList, but the entity goes to setMoreData so the view can append
     * rather than replace.
     */
    @Override
    public void getRewardListMore(String tid, String page) {
        RewardListModel.getRewardList(tid, page, mComposite, new RewardListContract.MvpCallback() {
            @Override
            public void onSuccess(RewardListEntity entity) {
                mView.setMoreData(entity);
            }
        });
    }
}
