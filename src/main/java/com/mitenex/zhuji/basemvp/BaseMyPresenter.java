/*
 * Base presenter holding a view reference and a CompositeSubscription; detach clears the view and
 * unsubscribes the composite, after which any newly added subscription is unsubscribed at once.
 */
package com.mitenex.zhuji.basemvp;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseMyPresenter<T> {
    protected T mView;
    protected CompositeSubscription mComposite = new CompositeSubscription();

    /**
     * Presenter绑定View
     */
    public void attach(T mView) {
        this.mView = mView;
    }

    /**
     * Presenter解绑View
     */
    public void detach() {
        mView = null;
        mComposite.unsubscribe();
    }
}
