/*
 * Fetches a user's activity list one page at a time through DynamicModel, reusing MyPostContract's
 * string callback. The first page goes to setData, and later pages, fetched with the same request,
 * go to setMoreData.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.DynamicContract;
import com.mitenex.zhuji.contract.login.MyPostContract;
import com.mitenex.zhuji.model.login.DynamicModel;

public class DynamicPresenter extends DynamicContract.Presenter {

    @Override
    public void getDynamic(String token, String uid, String page) {
        // Only success is handled, and the response stays an unparsed string.
        DynamicModel.getDynamic(token, uid, page, mComposite, new MyPostContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }

        });
    }

    @Override
    public void getDynamicMore(String token, String uid, String page) {
        DynamicModel.getDynamic(token, uid, page, mComposite, new MyPostContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setMoreData(str);
            }

        });
    }

}
