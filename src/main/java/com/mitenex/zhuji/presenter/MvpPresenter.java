/*
 * Empty base class for presenters; it declares no state or methods.
 */
package com.mitenex.zhuji.presenter;

public class MvpPresenter{

}
