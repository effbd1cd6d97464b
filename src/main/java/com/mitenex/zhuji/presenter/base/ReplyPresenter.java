/*
 * Sends a reply through ReplyModel.replyTo and hands the outcome to the view: the returned string
 * goes to setData, while a failure calls setFailure without any detail about the cause.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.base.ReplyContract;
import com.mitenex.zhuji.model.base.ReplyModel;

public class ReplyPresenter extends ReplyContract.Presenter {

    @Override
    public void loadData(String token, String action, String message, String tid) {
        ReplyModel.replyTo(token, action, message, tid, mComposite, new ReplyContract.MvpCallback() {
            @Override
            public void onSuccess(String entity) {
                mView.setData(entity);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }
}
