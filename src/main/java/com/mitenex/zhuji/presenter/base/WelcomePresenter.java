/*
 * Runs the startup screen's two requests. loadData fetches a string through WelcomeModel.loadImage
 * and passes it to the view. getSystemInfo calls the API directly through RetrofitApiFactory and
 * RxJava. It hands the SystemInfoBean to the view and saves its data as JSON in
 * MyApplication.spUtils for later use.
 */
package com.mitenex.zhuji.presenter.base;

import com.google.gson.Gson;
import com.mitenex.zhuji.MyApplication;
import com.mitenex.zhuji.api.RetrofitApiFactory;
import com.mitenex.zhuji.contract.base.WelcomeContract;
import com.mitenex.zhuji.entity.SystemInfoBean;
import com.mitenex.zhuji.model.base.WelcomeModel;
import com.mitenex.zhuji.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomePresenter extends WelcomeContract.Presenter {

    @Override
    public void loadData(String time) {
        WelcomeModel.loadImage(time, mComposite, new WelcomeContract.MvpCallback() {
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

    @Override
    public void getSystemInfo() {
        /**
         * 获取系统信息
         */
        RetrofitApiFactory.getDefault("http://news.example/").getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemInfoBean>() {
                    // Only calls the super method and adds nothing of its own.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Shows a short toast and then calls getSystemInfo(null), so the view's
                    // getSystemInfo must accept a null bean.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        mView.getSystemInfo(null);
                    }

                    @Override
                    public void onNext(SystemInfoBean responseBody) {
                        if (responseBody.code == 0) {
                            mView.getSystemInfo(responseBody);

                            // 把系统配置信息保存起来
                            Gson gson = new Gson();
                            // Only responseBody.data is serialized, not the whole bean. It is
                            // stored under the key "systemInfo", after the view has already
                            // received the bean.
                            String data = gson.toJson(responseBody.data);
                            MyApplication.spUtils.put("systemInfo", data);
                        }
                    }
                });
    }
}
