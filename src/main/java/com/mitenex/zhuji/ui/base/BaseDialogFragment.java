/*
 * A DialogFragment that reports onStart as shown and onStop as hidden to an optional listener,
 * each time after the superclass call.
 */
package com.mitenex.zhuji.ui.base;

import androidx.fragment.app.DialogFragment;

/**
 * 对话框基类：显示和关闭时通知监听者（子类据此弹出或收起软键盘）
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Nullable, and not saved with the fragment, so it must be set again after the fragment is
     * recreated.
     */
    private OnFragmentDialogShowOrHideChangedListener showOrHideChangedListener;

    public void setShowOrHideChangedListener(OnFragmentDialogShowOrHideChangedListener listener) {
        this.showOrHideChangedListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showOrHideChangedListener != null) {
            showOrHideChangedListener.onShowOrHide(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (showOrHideChangedListener != null) {
            showOrHideChangedListener.onShowOrHide(false);
        }
    }
}
