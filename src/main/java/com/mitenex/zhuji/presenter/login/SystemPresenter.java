/*
 * Pages through system data via SystemModel. getSystem hands the raw string result to setData, and
 * getSystemMore hands the same request's result to setMoreData. Failures are not handled.
 */
package com.mitenex.zhuji.presenter.login;

import com.mitenex.zhuji.contract.login.SystemContract;
import com.mitenex.zhuji.model.login.SystemModel;

public class SystemPresenter extends SystemContract.Presenter {

    @Override
    public void getSystem(String page) {
        SystemModel.getSystem(page, mComposite, new SystemContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setData(str);
            }

        });
    }

    @Override
    public void getSystemMore(String page) {
        SystemModel.getSystem(page, mComposite, new SystemContract.MvpCallback() {

            @Override
            public void onSuccess(String str) {
                mView.setMoreData(str);
            }

        });
    }

}
