/*
 * Shows the signed-in user's profile and lets each field be edited. initView reads the token from
 * the "userinfo" preferences, attaches the presenter and asks it for the user info; the presenter
 * calls back setData, which fills the labels, or sends the user to login when the code is not "0".
 * doClick opens a dialog, picker or activity for the tapped row; each edit updates its label at
 * once and then calls a presenter update method with the token, whose callback only shows a toast.
 * onActivityResult takes the picked avatar (request 0x15) and the bound phone number. The
 * presenter is attached in initView and detached in onDestroy.
 */
package com.mitenex.zhuji.ui.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.UserUpdateContract;
import com.mitenex.zhuji.presenter.login.UserUpdatePresenter;
import com.mitenex.zhuji.utils.PermissionUtils;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.utils.mypictureselector.PictureSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class UserUpdateActivity extends BaseActivity implements UserUpdateContract.View {
    /**
     * Area names offered by the area picker; initView wraps them with Arrays.asList, so list is a
     * fixed-size view backed by this array.
     */
    private static final String[] PLANETS = new String[]{
            "暨阳街道", "浣东街道", "陶朱街道", "大唐镇", "草塔镇", "应店街镇", "次坞镇", "牌头镇",
            "安华镇", "同山镇", "枫桥镇", "店口镇", "阮市镇", "江藻镇", "赵家镇", "马剑镇",
            "街亭镇", "璜山镇", "里浦镇", "直埠镇", "五泄镇", "岭北镇", "陈宅镇", "王家井镇",
            "山下湖镇", "东白湖镇"
    };
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_user)
    TextView tv_username;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_brithday)
    TextView tv_brithday;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;

    /**
     * Request code for BindingPhoneActivity; onActivityResult only reads its result when the
     * result code is also 0x0c.
     */
    int REQUESTCODE = 0x0b;
    List<String> list = new ArrayList<>();

    private UserUpdatePresenter userUpdatePresenter;
    /**
     * Glide options shared by the server avatar and a locally picked one: memory and disk caching
     * are off, so a new image behind the same URL is fetched again; the image is circle-cropped
     * and the default image is used while loading and on error.
     */
    private RequestOptions options;
    private SharedPreferences preferences;
    /**
     * Read once in initView and passed to every presenter call.
     */
    private String token;
    /**
     * These fields are set only in setData from the server reply; local edits change the labels
     * but not these values.
     */
    private String user;
    private String gender;
    private String mobile;
    private String area;
    private String imageurl;
    private String sightml;
    private String birth;

    @Override
    public void initView() {
        list = Arrays.asList(PLANETS);

        options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();

        preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Falls back to an empty string when no token is stored; it is still sent as is.
        token = preferences.getString("token", "");

        titleTextView.setText("基本资料");
        leftImage.setImageResource(R.mipmap.btn_back_normal);

        userUpdatePresenter = new UserUpdatePresenter();
        // Attach comes before userinfo so the reply has a view to call back into.
        userUpdatePresenter.attach(this);
        // The second argument is the current time in milliseconds as a decimal string.
        userUpdatePresenter.userinfo(token, System.currentTimeMillis() + "");
    }

    @Override
    public void setData(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            // Compared against "0" ignoring case; any other value, including a missing code for
            // which optString gives "", takes the re-login branch.
            String code = jsonObject.optString("code");
            // The message is read but not used.
            jsonObject.optString("msg");
            if (code.equalsIgnoreCase("0")) {
                JSONObject object = jsonObject.optJSONObject("data");
                imageurl = object.optString("avatar");
                Glide.with(this).load(imageurl).apply(options).into(iv_avatar);
                user = object.optString("username");
                tv_username.setText(user);
                mobile = object.optString("mobile");
                tv_mobile.setText(mobile);
                area = object.optString("area");
                tv_area.setText(area);
                birth = object.optString("birth");
                tv_brithday.setText(birth);
                sightml = object.optString("sightml");
                // An empty signature shows a prompt instead; the signature dialog compares the
                // label with this same text so the prompt is never copied into the editor.
                tv_signature.setText(TextUtils.isEmpty(sightml) ? "还没有个性签名，快去编辑吧！" : sightml);
                gender = object.optString("gender");
                // Shows whatever the server sent, while the sex dialog writes 男 or 女 and sends "1"
                // or "2".
                tv_sex.setText(gender);
            } else {
                ToastUtils.showShort("用户信息过期，请重新登录");
                startActivity(new Intent(this, LoginActivity.class));
                // Closing this screen after starting login keeps it off the back stack.
                finish();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void setUpdateData(String info) {
        // The info argument is ignored here and in the other update callbacks; the label was
        // already changed before the request.
        ToastUtils.showShort("头像更换成功");
    }

    @Override
    public void setUpdateSex(String info) {
        ToastUtils.showShort("性别更换成功");
    }

    @Override
    public void setUpdateBirth(String info) {
        ToastUtils.showShort("生日日期更换成功");
    }

    @Override
    public void setUpdateArea(String info) {
        ToastUtils.showShort("区域更换成功");
    }

    @Override
    public void setUpdateSignature(String info) {
        ToastUtils.showShort("个人签名更换成功");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userUpdatePresenter.detach();
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        switch (v.getId()) {
            case R.id.ll_avatar:
                // The 0x15 request code is the one onActivityResult checks to take the picked
                // image path.
                PictureSelector.create(this, 0x15).selectPicture(true, 200, 200, 1, 1);
                break;
            //修改性别
            case R.id.ll_sex:
                AlertDialog.Builder sex = new AlertDialog.Builder(this);
                View view1 = LayoutInflater.from(this).inflate(R.layout.sex_chiose_layout, null);
                TextView male = view1.findViewById(R.id.male);
                TextView female = view1.findViewById(R.id.female);
                sex.setView(view1);
                final Dialog sexDialog = sex.create();
                sexDialog.show();
                //设置弹窗的大小
                Window dialog = sexDialog.getWindow();
                dialog.setGravity(Gravity.CENTER);
                dialog.setLayout(600, WindowManager.LayoutParams.WRAP_CONTENT);
                male.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_sex.setText("男");
                        // Male is sent as "1"; female, below, as "2"; the dialog closes after
                        // either choice.
                        userUpdatePresenter.updateSex(token, "gender", "1");
                        sexDialog.dismiss();
                    }
                });
                female.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_sex.setText("女");
                        userUpdatePresenter.updateSex(token, "gender", "2");
                        sexDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_brithday:
                //日期格式显示
                try {
                    Calendar c = Calendar.getInstance(Locale.CHINA);
                    // An empty birthday label falls back to 1970-01-01 so the picker has a start
                    // date; a label not in yyyy-MM-dd form makes parse throw, the catch below logs
                    // it and no picker opens.
                    String datetime = TextUtils.isEmpty(tv_brithday.getText().toString().trim()) ? "1970-01-01" : tv_brithday.getText().toString().trim();
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(datetime);
                    c.setTime(date);
                    // Calendar.MONTH is zero-based, as DatePickerDialog expects; DateSet adds one
                    // back.
                    new DatePickerDialog(this,
                            DateSet,
                            c.get(Calendar.YEAR),   // 传入年份
                            c.get(Calendar.MONTH),  // 传入月份
                            c.get(Calendar.DAY_OF_MONTH) // 传入天数
                    ).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_area:
                // 条件选取器初始化
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // Only one column is set on the picker, so options1 is the index
                                // into list and the other two indexes are unused.
                                tv_area.setText(list.get(options1).trim());
                                userUpdatePresenter.updateArea(token, "area", list.get(options1).trim());
                            }
                        })
                        .setTitleText("区域")
                        .build();
                pvOptions.setPicker(list);
                pvOptions.show();
                break;
            case R.id.ll_signature:
                View view = LayoutInflater.from(this).inflate(R.layout.signature_layout, null);
                EditText editText_signature = view.findViewById(R.id.signature_editText);
                // An existing signature is copied into the editor for editing; the prompt text is
                // left out.
                if (!tv_signature.getText().toString().trim().equalsIgnoreCase("还没有个性签名，快去编辑吧！")) {
                    editText_signature.setText(tv_signature.getText().toString().trim());
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Blank input restores the prompt on the label and sends an empty string;
                        // otherwise the trimmed text is both shown and sent.
                        tv_signature.setText(TextUtils.isEmpty(editText_signature.getText().toString().trim()) ? "还没有个性签名，快去编辑吧！" : editText_signature.getText().toString().trim());
                        userUpdatePresenter.updateSignature(token, "sightml", TextUtils.isEmpty(editText_signature.getText().toString().trim()) ? "" : editText_signature.getText().toString().trim());
                    }
                });
                // Cancel does nothing, so label and server keep the old signature.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                builder.create().show();
                break;
            case R.id.ll_passwordupdate:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.ll_mobile:
                // BindingPhoneActivity opens only once the phone-state permission is granted; a
                // denial leaves the screen as it is.
                PermissionUtils.requestPhoneState(this, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onGranted(boolean isAllGranted) {
                        startActivityForResult(new Intent(UserUpdateActivity.this, BindingPhoneActivity.class), REQUESTCODE);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
        }
    }

    // 时间选取器的监听
    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day_of_month) {
            String Month;
            String Day;
            // The picker reports months from 0, so one is added; for example month 2 and day 5
            // become "03" and "05" after the padding below.
            month += 1;
            // After the increment month is always at least 1, so only values 1 to 9 get a leading
            // zero; days 1 to 9 are padded the same way.
            if (month < 10 && month > 0) {
                Month = "0" + month;
            } else {
                Month = month + "";
            }
            if (day_of_month < 10 && day_of_month > 0) {
                Day = "0" + day_of_month;
            } else {
                Day = day_of_month + "";
            }
            // Shown in the same yyyy-MM-dd form that the birthday row parses when the picker is
            // opened again.
            String time = year + "-" + Month + "-" + Day;
            tv_brithday.setText(time);
            // Year, month and day are sent as separate strings, month and day already zero-padded.
            userUpdatePresenter.updateBirth(token, "birth", year + "", Month, Day);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent skips the avatar update; otherwise the picked file is shown with the same
        // Glide options and then uploaded.
        if (requestCode == 0x15) {
            if (data != null) {
                String image_Path = data.getStringExtra("image_Path");
                Glide.with(this).load(image_Path).apply(options).into(iv_avatar);
                userUpdatePresenter.updateAvatar(token, image_Path);
            }
        } else if (requestCode == REQUESTCODE && resultCode == 0x0c) {
            String tel = data.getStringExtra("tel");
            tv_mobile.setText(tel);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout whose views fill the @BindView fields above.
        return R.layout.activity_user_update;
    }
}
