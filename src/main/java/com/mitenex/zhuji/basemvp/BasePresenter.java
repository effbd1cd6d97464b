/*
 * Base presenter that keeps the attached view, derives a Context from it and collects
 * subscriptions in a CompositeSubscription; detach unsubscribes them and clears both references.
 */
package com.mitenex.zhuji.basemvp;

import android.content.Context;
import android.view.View;

import com.mitenex.zhuji.ui.base.WelcomeActivity;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T> {
    protected T mView;
    protected Context mContext;
    protected CompositeSubscription mComposite = new CompositeSubscription();

    /**
     * Presenter绑定View
     */
    public void attach(T mView) {
        this.mView = mView;
        getContext();
    }

    /**
     * Presenter解绑View
     */
    public void detach() {
        mView = null;
        mContext = null;
        mComposite.unsubscribe();
    }

    /**
     * 获取View的Context
     */
    private void getContext() {
        // Branches are tried in order, and a fragment yields its host activity, which is null
        // until it is attached. Any type outside the four listed makes attach throw
        // IllegalArgumentException after mView has already been set.
        if (mView instanceof BaseActivity) {
            mContext = (BaseActivity) mView;
        } else if (mView instanceof BaseFragment) {
            mContext = ((BaseFragment) mView).getActivity();
        } else if (mView instanceof View) {
            mContext = ((View) mView).getContext();
        } else if (mView instanceof WelcomeActivity) {
            mContext = (WelcomeActivity) mView;
        } else {
            throw new IllegalArgumentException("view must instanceof activity or fragment");
        }
    }
}
