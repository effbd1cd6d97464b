/*
 * Shows a LabelSelectionFragment inside a dialog for editing which labels are selected. The
 * factory methods pack the selected, unselected and, optionally, always-selected label lists into
 * the arguments. onCreateView reads them back and places the child fragment into content_view. On
 * dismissal, the child fragment's update runs before an optional listener is notified, but only
 * when such a listener has been set.
 */
package com.mitenex.zhuji.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.dialog.helper.Label;
import com.mitenex.zhuji.ui.dialog.helper.LabelSelectionFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelDialog extends DialogFragment{

    private LabelSelectionFragment labelSelectionFragment;
    private ArrayList<Label> selectedLabels;
    private ArrayList<Label> unselectedLabels;
    /**
     * Stays null when the two-list factory is used, since that factory never stores
     * "alway_selected_labels".
     */
    private ArrayList<Label> alwaySelectedLabels;
    private ImageView iv_cancel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用不带Title的对话框样式
        setStyle(STYLE_NORMAL, R.style.NoTitleBar);
    }

    /**
     * Each non-null list is copied into a new ArrayList, and a null list stays null. Later changes
     * to the caller's lists therefore do not reach the stored arguments.
     */
    public static ChannelDialog newInstance(List<Label> labelson, List<Label> labelsoff) {
        ChannelDialog frag = new ChannelDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("selected_labels", labelson == null ? null : new ArrayList<>(labelson));
        args.putParcelableArrayList("unselected_labels", labelsoff == null ? null : new ArrayList<>(labelsoff));
        frag.setArguments(args);
        return frag;
    }

    /**
     * Stores the caller's ArrayLists as given, without copying them, including the always-selected
     * list.
     */
    public static ChannelDialog newInstance(ArrayList<Label> selectedLabels,
                    ArrayList<Label> mUnselectedLabels,
                    ArrayList<Label> alwaysSelectedLabels) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected_labels", selectedLabels);
        bundle.putParcelableArrayList("alway_selected_labels",
                alwaysSelectedLabels);
        bundle.putParcelableArrayList("unselected_labels", mUnselectedLabels);
        ChannelDialog dialog = new ChannelDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied.
        View v = inflater.inflate(R.layout.item_channel,null);
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog. The transparent background
        // and slide animation apply only when a dialog window exists.
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        iv_cancel = v.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Arguments must have been set, so instances should come from one of the newInstance
        // methods.
        selectedLabels = getArguments().getParcelableArrayList("selected_labels");
        alwaySelectedLabels = getArguments().getParcelableArrayList("alway_selected_labels");
        unselectedLabels = getArguments().getParcelableArrayList("unselected_labels");
        labelSelectionFragment = LabelSelectionFragment.newInstance(selectedLabels,
                unselectedLabels, alwaySelectedLabels);
        // Uses the child fragment manager so that the label fragment's lifecycle follows this
        // dialog.
        getChildFragmentManager().beginTransaction().replace(R.id.content_view, labelSelectionFragment).commit();
        return v;
    }

    /**
     * Optional. When it is null, dismissing also skips the child fragment's update.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        this.mOnDismissListener = onDismissListener;
    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null){
            labelSelectionFragment.update();
            mOnDismissListener.onDismiss(dialog);
        }
    }

}
