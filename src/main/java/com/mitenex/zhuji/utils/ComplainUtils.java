/*
 * Shows a complaint dialog: the type list is fetched from the server and added as radio buttons
 * when it arrives, and the commit button sends the chosen type id, the given url and the typed
 * text. The dialog closes only on cancel or a successful submit; failures just show the server
 * message.
 */
package com.mitenex.zhuji.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.api.BaseApiServiceImpl;
import com.mitenex.zhuji.api.HttpResultSubscriber;
import com.mitenex.zhuji.entity.ComplainBean;

import java.util.List;

/**
 * 投诉框：从服务器取投诉类型，选一种、写内容后提交（连同被投诉的链接）
 */
public class ComplainUtils {

    public static void showComplainDialog(Activity activity, String url) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_complain, null);
        RadioGroup typeGroup = view.findViewById(R.id.rg_type);
        EditText content = view.findViewById(R.id.et_content);
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(view);

        BaseApiServiceImpl.getComplaintType().subscribe(new HttpResultSubscriber<List<ComplainBean>>() {
            @Override
            public void onSuccess(List<ComplainBean> list) {
                for (ComplainBean bean : list) {
                    RadioButton button = new RadioButton(activity);
                    // A generated id lets the RadioGroup track which button is checked; the type
                    // id travels separately in the tag.
                    button.setId(View.generateViewId());
                    button.setTag(bean.id);
                    button.setText(bean.name);
                    typeGroup.addView(button);
                }
            }

            @Override
            public void onFiled(String message) {
                ToastUtils.showShort(message);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_commit).setOnClickListener(v -> {
            // With nothing checked the id is -1 and the lookup returns null, which also covers
            // tapping commit before the type list has loaded.
            View checked = typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
            if (checked == null) {
                ToastUtils.showShort("请选择投诉类型");
                return;
            }
            // Text is trimmed, so content made only of spaces counts as empty.
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请填写投诉内容");
                return;
            }
            // The tag taken from bean.id is cast back to int, which requires it to have been
            // stored as an Integer.
            BaseApiServiceImpl.addComplaint((int) checked.getTag(), url, text).subscribe(new HttpResultSubscriber<String>() {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.showShort("投诉成功，我们会尽快处理");
                    dialog.dismiss();
                }

                @Override
                public void onFiled(String message) {
                    ToastUtils.showShort(message);
                }
            });
        });
        dialog.show();
    }
}
