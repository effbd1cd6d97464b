/*
 * Bottom-sheet style DialogFragment. On each start it makes the dialog window transparent and full
 * width, anchors it at the bottom with a slide animation, and sets it to 70 percent of the screen
 * height. Touching outside dismisses it.
 */
package com.mitenex.zhuji.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.utils.DisplayUtil;

/**
 * 从底部滑出的对话框基类：占满屏宽，高为屏高的七成
 */
public class BaseBottomDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window settings are applied in onStart because the dialog and its window exist by then;
        // with no dialog, nothing is changed.
        if (dialog == null || dialog.getWindow() == null || getContext() == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialogSlideAnim);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, a height of 2000 px from DisplayUtil gives 1400.
        lp.height = (int) (DisplayUtil.getMobileHeight(getContext()) * 0.7f);
        window.setAttributes(lp);
    }
}
