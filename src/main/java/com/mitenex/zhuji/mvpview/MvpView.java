/*
 * Empty marker interface for views in the MVP layer.
 */
package com.mitenex.zhuji.mvpview;

public interface MvpView {

}
