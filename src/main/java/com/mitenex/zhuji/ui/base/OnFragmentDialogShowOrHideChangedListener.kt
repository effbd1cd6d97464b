/*
 * Callback interface reporting whether a fragment dialog was shown or hidden.
 */
package com.mitenex.zhuji.ui.base

interface OnFragmentDialogShowOrHideChangedListener {
    fun onShowOrHide(isShow: Boolean)
}
