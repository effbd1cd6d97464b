/*
 * Hides or shows a view, ignoring a null view.
 */
package com.mitenex.zhuji.utils.kotlin

import android.view.View

/**
 * 控件显示/隐藏
 */
object FunctionUtils {
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }
}
