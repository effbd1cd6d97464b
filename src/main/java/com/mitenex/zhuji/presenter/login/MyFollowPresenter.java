/*
 * Lists the accounts the token's user follows and unfollows one of them by fuid, both through
 * MyFollowModel with mComposite. The list arrives parsed as a MyFollowEntity for setData, while
 * the unfollow result stays a string. Neither call reports a failure to the view.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.MyFollowContract;
import com.mitenex.zhuji.entity.login.MyFollowEntity;
import com.mitenex.zhuji.model.login.MyFollowModel;

public class MyFollowPresenter extends MyFollowContract.Presenter {

    @Override
    public void getMyFollow(String token, String time) {
        // The request passes time through unchanged. Only success is handled.
        MyFollowModel.getMyFollow(token, time, mComposite, new MyFollowContract.MvpCallback() {

            @Override
            public void onSuccess(MyFollowEntity homeDataEntity) {
                mView.setData(homeDataEntity);
            }

        });
    }

    @Override
    public void delFollow(String token, String fuid) {
        // Unfollows fuid. The result string is passed on unparsed.
        MyFollowModel.delFollow(token, fuid, mComposite, new MyFollowContract.MvpCallbackFollow() {

            @Override
            public void onSuccess(String str) {
                mView.delFollow(str);
            }
        });
    }
}
