/*
 * Uploads an image through ContentModel and reports back to the view, either the response text
 * through setData or a bare setFailure that carries no code.
 */
package com.mitenex.zhuji.presenter.base;

import com.mitenex.zhuji.contract.base.ContentContract;
import com.mitenex.zhuji.model.base.ContentModel;

public class ContentPresenter extends ContentContract.Presenter {

    @Override
    public void loadData(String token,String path) {
        ContentModel.updateImg(token,path, mComposite, new ContentContract.MvpCallback() {
            @Override
            public void onSuccess(String body) {
                mView.setData(body);
            }

            @Override
            public void onFailure() {
                mView.setFailure();
            }
        });
    }
}
