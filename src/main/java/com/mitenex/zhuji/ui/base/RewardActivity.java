/*
 * Lets the user send a coin reward for the item named by the "aid" and "tid" intent extras.
 * initView reads those extras, opens the "userinfo" preferences, ties the submit button's state to
 * the amount field and attaches a RewardPresenter, which onDestroy detaches. doClick checks the
 * amount and hands the stored token, amount, ids and message to the presenter. The server reply
 * comes back as a JSON string through setData, which either finishes with a result, sends the user
 * to login or shows the server message.
 */
package com.mitenex.zhuji.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.base.RewardContract;
import com.mitenex.zhuji.presenter.base.RewardPresenter;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏界面
 */

public class RewardActivity extends BaseActivity implements RewardContract.View {

    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_message)
    EditText et_message;

    @BindView(R.id.btn)
    Button btn;
    SharedPreferences preferences;
    private RewardPresenter rewardPresenter;
    private String aid;
    private String tid;
    int REQUEST = 23;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public void initView() {
        // Either extra may be null if the starter omits it; both are passed to loadData unchanged.
        aid = getIntent().getStringExtra("aid");
        tid = getIntent().getStringExtra("tid");
        titleTextView.setText("打赏界面");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        // Only read at click time, where a missing "token" becomes "".
        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is tested, so an amount field holding only spaces still disables
                // the button.
                if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
                    btn.setBackgroundColor(Color.GRAY);
                    btn.setEnabled(false);
                } else {
                    btn.setBackgroundColor(Color.RED);
                    btn.setEnabled(true);
                }
            }
        });
        // Must be attached here, since doClick and onDestroy both use rewardPresenter without a
        // null check.
        rewardPresenter = new RewardPresenter();
        rewardPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rewardPresenter.detach();
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        int id = v.getId();
        if (id == R.id.btn) {
            String num = et_num.getText().toString().trim();
            String message = et_message.getText().toString().trim();
            int amount;
            // Text like "abc" or an overflowing "99999999999" throws and becomes 0; "-5" parses to
            // -5. The check below rejects both.
            try {
                amount = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                ToastUtils.showShort("打赏的金币不能小于1");
                return;
            }
            // The trimmed text num is sent, not the parsed amount, so "007" goes out as "007". An
            // empty message is replaced by a fixed placeholder text.
            rewardPresenter.loadData(preferences.getString("token", ""), num, aid, TextUtils.isEmpty(message) ? "什么也没留下" : message, tid);
        }
    }

    @Override
    public void setData(String value) {
        {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String code = jsonObject.optString("code");
                String data = jsonObject.optString("data");
                String msg = jsonObject.optString("msg");
                // optString yields "" for a missing key, so a reply without "code" falls to the
                // last branch.
                if (code.equalsIgnoreCase("0")) {
                    ToastUtils.showShort(data);
                    Intent intent = new Intent();
                    // REQUEST (23) is passed as the result code with an empty intent, so the
                    // caller can tell a successful reward by that code.
                    setResult(REQUEST, intent);
                    finish();
                } else if (code.equalsIgnoreCase("100")) {
                    // This screen stays open under the login screen.
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("nologin", true);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(msg);
                }


            } catch (JSONException e) {
                // Malformed JSON is only logged; the user gets no toast.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setFailure() {

    }
}
