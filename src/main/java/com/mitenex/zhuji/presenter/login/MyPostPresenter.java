/*
 * Pages through the user's posts of one type via MyPostModel. getMyPost sends the result to
 * setData, and getMyPostMore sends the same request's result to setMoreData. Both results are raw
 * strings, and only success is handled.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.MyPostContract;
import com.mitenex.zhuji.model.login.MyPostModel;

public class MyPostPresenter extends MyPostContract.Presenter {

    @Override
    public void getMyPost(String token, String type, String page) {
        MyPostModel.getMyPost(token, type, page, mComposite, new MyPostContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }

        });
    }

    @Override
    public void getMyPostMore(String token, String type, String page) {
        MyPostModel.getMyPost(token, type, page, mComposite, new MyPostContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setMoreData(str);
            }

        });
    }

}
