/*
 * Base RxJava 1 subscriber that adds optional progress-dialog hooks to a stream and turns every
 * error into one fixed network-failure message. When the show flag is set, onStart calls
 * initDialog and onCompleted or onError call hintDialog. Both hooks are empty here for subclasses
 * to override, and values pass straight to _onNext.
 */
package com.mitenex.zhuji.utils;

import android.content.Context;

import com.mitenex.zhuji.R;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private String msg;

    private boolean isShow = true;

    public RxSubscriber(Context context, String msg) {
        mContext = context;
        this.msg = msg;
    }

    public RxSubscriber(Context mContext, boolean showDialog) {
        this(mContext, mContext.getString(R.string.please_wait));
        // Set after the delegated constructor runs. Both Context-only and Context-plus-flag
        // constructors use the please_wait string as the message.
        this.isShow = showDialog;
    }

    public RxSubscriber(Context mContext) {
        this(mContext, mContext.getString(R.string.please_wait));
    }

    protected boolean showDialog() {
        return isShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog()) {
            initDialog();
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog()) {
            hintDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (showDialog()) {
            hintDialog();
        }
        // The Throwable is only printed. Subclasses receive the same fixed text for every failure,
        // and a toast with that text is shown too.
        _onError("网络不稳定，请稍后再试");
        ToastUtils.showShort("网络不稳定，请稍后再试");
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    public void hintDialog() {

    }

    public void initDialog() {

    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
