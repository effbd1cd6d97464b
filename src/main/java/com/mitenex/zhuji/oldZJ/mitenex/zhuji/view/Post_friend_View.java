/*
 * Builds a profile registration form: the constructor inflates a layout, installs a message
 * handler, and wires the top bar and the body fields. Selection fields open pickers when clicked,
 * and typed fields are read directly when the form is submitted. Submit runs a required-field
 * check and then a chain of format checks, and if all pass it uploads the photo with request code
 * 1223. When code 1223 reaches the handler, through sendHandlerMessage or onrefresh,
 * initInfoRelease turns every field into name-value pairs and posts the registration. Code 1209
 * clears the form, and codes 2000 and 2003 show network error toasts.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabsActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ViewRefreshCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Post_friend_View extends LinearLayout implements
        View.OnClickListener, ViewRefreshCallback {
    /**
     * Dismissed by the handler on codes 2000 and 2003; nothing shown here assigns it, so both
     * dismiss calls are null-guarded.
     */
    private ProgressDialog progressDialog;
    private RadioButton maleBtn, femaleBtn;
    /**
     * Selection fields filled from picker dialogs in onClick; the user never types into them. They
     * are still checked by checkInput and sent by initInfoRelease.
     */
    private TextView friend_birth, friend_workaddress, friend_married,
            friend_zjhm, friend_searchpwd,
            friend_work_leib, friend_hangye,
            friend_married_duix, friend_want_child, friend_income,
            friend_old_duix, friend_height_duix, friend_workaddress_duix,
            friend_jiaoyu_duix, friend_blood, friend_body, friend_nation,
            friend_language, friend_religion, friend_house, friend_baby,
            friend_iicome, friend_jiguan, friend_jiaoyu;
    /**
     * Fields the user types into; their raw text is matched against patterns in onClick before
     * anything is sent.
     */
    private EditText friend_nickname, friend_pwd, friend_searchpwd_self,
            friend_searchpwd_answer, friend_realname, friend_age,
            friend_height, friend_weight, friend_telephone, friend_qqnum,
            friend_address, friend_dubai, friend_zhjnum;
    /**
     * Kept for toasts and dialogs, and cast to LoginActivity when requests are sent, so the view
     * must be hosted in a LoginActivity or those casts throw ClassCastException.
     */
    private Context context;

    /**
     * Stores the photo that uploadPhoto will send and shows it in the image slot at once.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        addImg.setImageBitmap(bitmap);
    }

    public ImageView getAddimg() {
        return addImg;
    }

    /**
     * Shows the placeholder image again but leaves the bitmap field as it is, so a later
     * uploadPhoto still sends the last bitmap passed to setBitmap.
     */
    public void setAddimg() {
        addImg.setImageDrawable(getResources().getDrawable(
                R.drawable.old_tianjiatupian));
    }

    private Button submitBtn;
    /**
     * Static, so it is shared by every instance; each constructor replaces it, and
     * sendHandlerMessage always reaches the handler of the most recently built view.
     */
    private static Handler mHandler;

    public Post_friend_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.old_post_friend_view,
                this);
        // The handler is created before the views are looked up; it only touches views when a
        // message arrives, and that happens after construction has finished.
        initHandler();
        initTop();
        initBody();
    }

    ImageView backBtn;
    private TextView tittle;

    private void initTop() {
        backBtn = (ImageView) this.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        // The shared top bar's right button is reused as the submit button: it is made visible and
        // relabelled here.
        submitBtn = (Button) this.findViewById(R.id.rightBtn);
        submitBtn.setOnClickListener(this);
        submitBtn.setVisibility(View.VISIBLE);
        submitBtn.setText(R.string.old_post);
        tittle = (TextView) findViewById(R.id.tittle);
        tittle.setText(R.string.old_post_add_info);
    }

    /**
     * Row holding the custom question input; the friend_searchpwd watcher shows or hides it.
     */
    private RelativeLayout searchpwd_self;
    private ImageView addImg;

    private void initBody() {

        maleBtn = (RadioButton) findViewById(R.id.friend_sex_male_btn);
        maleBtn.setOnClickListener(this);
        femaleBtn = (RadioButton) findViewById(R.id.friend_sex_female_btn);
        femaleBtn.setOnClickListener(this);
        friend_birth = (TextView) findViewById(R.id.friend_birth_et);
        friend_birth.setOnClickListener(this);
        friend_searchpwd = (TextView) findViewById(R.id.friend_searchpwd_et);
        friend_searchpwd.setOnClickListener(this);
        // show the custom question field only when the user chose to write their own
        friend_searchpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Compares the whole field against the literal option text, so the option string
                // in the choice array must match this exact text.
                if (friend_searchpwd.getText().toString()
                        .equals("我自己编写密码提示问题")) {
                    searchpwd_self.setVisibility(View.VISIBLE);
                } else {
                    searchpwd_self.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Assigned after the watcher is attached; this is safe because the watcher only runs after
        // a later text change.
        searchpwd_self = (RelativeLayout) findViewById(R.id.searchpwd_self);
        friend_zjhm = (TextView) findViewById(R.id.friend_zjhm_et);
        friend_zjhm.setOnClickListener(this);
        friend_jiaoyu = (TextView) findViewById(R.id.friend_jiaoyu_et);
        friend_jiaoyu.setOnClickListener(this);
        friend_workaddress = (TextView) findViewById(R.id.friend_workaddress_et);
        friend_workaddress.setOnClickListener(this);

        friend_married = (TextView) findViewById(R.id.friend_married_et);
        friend_married.setOnClickListener(this);
        friend_income = (TextView) findViewById(R.id.friend_income_et);
        friend_income.setOnClickListener(this);
        friend_jiguan = (TextView) findViewById(R.id.friend_jiguan_et);
        friend_jiguan.setOnClickListener(this);
        friend_house = (TextView) findViewById(R.id.friend_house_et);
        friend_house.setOnClickListener(this);
        friend_baby = (TextView) findViewById(R.id.friend_baby_et);
        friend_baby.setOnClickListener(this);
        friend_work_leib = (TextView) findViewById(R.id.friend_job_et);
        friend_work_leib.setOnClickListener(this);
        friend_hangye = (TextView) findViewById(R.id.friend_hangye_et);
        friend_hangye.setOnClickListener(this);
        friend_nation = (TextView) findViewById(R.id.friend_nation_et);
        friend_nation.setOnClickListener(this);
        friend_religion = (TextView) findViewById(R.id.friend_religion_et);
        friend_religion.setOnClickListener(this);
        friend_language = (TextView) findViewById(R.id.friend_language_et);
        friend_language.setOnClickListener(this);
        friend_body = (TextView) findViewById(R.id.friend_body_et);
        friend_body.setOnClickListener(this);
        friend_blood = (TextView) findViewById(R.id.friend_blood_et);
        friend_blood.setOnClickListener(this);
        friend_want_child = (TextView) findViewById(R.id.friend_want_child_et);
        friend_want_child.setOnClickListener(this);

        // The real-name and QQ fields are optional: checkInput skips them, and initInfoRelease
        // sends them only when they are non-empty.
        friend_nickname = (EditText) findViewById(R.id.friend_nickname_et);
        friend_pwd = (EditText) findViewById(R.id.friend_pwd_et);
        friend_searchpwd_self = (EditText) findViewById(R.id.friend_searchpwdself_et);
        friend_searchpwd_answer = (EditText) findViewById(R.id.friend_answer_et);
        friend_realname = (EditText) findViewById(R.id.friend_realname_et);
        friend_height = (EditText) findViewById(R.id.friend_height_et);
        friend_weight = (EditText) findViewById(R.id.friend_weight_et);
        friend_dubai = (EditText) findViewById(R.id.friend_dubai_et);
        friend_zhjnum = (EditText) findViewById(R.id.friend_zhnum_et);
        friend_qqnum = (EditText) findViewById(R.id.friend_qq_et);
        friend_age = (EditText) findViewById(R.id.friend_old_et);
        friend_telephone = (EditText) findViewById(R.id.friend_phone_et);
        friend_address = (EditText) findViewById(R.id.friend_address_et);

        // Tapping the image slot does not pick a photo itself; onClick shows a layout that belongs
        // to LoginActivity.
        addImg = (ImageView) findViewById(R.id.add_used_img);
        addImg.setOnClickListener(this);

    }

    /**
     * Static entry point for other classes; when no view has been built yet mHandler is null and
     * the message is silently dropped.
     */
    public static void sendHandlerMessage(int what, Object object) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what, object);
            mHandler.sendMessage(msg);
        }
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes handled: 1209 resets the form, 2000 and 2003 dismiss any progress dialog
                // and show a toast, and 1223 builds and posts the registration. Any other code is
                // ignored.
                switch (msg.what) {
                    case 1209:
                        clearFrom();
                        break;
                    case 2000:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        TheUtils.showToast(context, R.string.old_has_no_network);
                        break;

                    case 2003:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        TheUtils.showToast(context, R.string.old_send_time_out);
                        break;
                    // Code 1223 is the same request code that uploadPhoto passes with the photo,
                    // which links the upload step to the registration step.
                    case 1223:
                        initInfoRelease();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Rebuilt from scratch on every initInfoRelease call, so pairs from an earlier submission
     * never carry over.
     */
    private List<BasicNameValuePair> list;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            // The backToFriend flag picks which screen handles the back press, and it is cleared
            // after one use so the next back press goes to LoginActivity.
            if (MainTabs_PostInfo.backToFriend) {
                MainTabsActivity.sendHandlerMessage(
                        1053,
                        null);
                MainTabs_PostInfo.backToFriend = false;
            } else {
                LoginActivity.sendHandlerMessage(
                        1206, null);
            }
        } else if (v.getId() == R.id.rightBtn) {
            // Checks stop at the first failure, which shows a single toast; the photo is uploaded
            // only when every check passes.
            if (!checkInput()) {
                TheUtils.showToast(context,
                        "标红文字为必填项，请认真填写后再进行发布！");
            } else if (!friend_nickname.getText().toString()
                    .matches("[0-9a-zA-Z_一-龥]{3,12}")) {
                TheUtils.showToast(context, "昵称长度为3-12位");
            } else if (!friend_pwd.getText().toString()
                    .matches("[0-9a-zA-Z]{6,12}")) {
                TheUtils.showToast(context, "密码长度为6-12位");
            } else if (!friend_searchpwd_self.getText().toString()
                    .matches("[0-9a-zA-Z_一-龥]{0,10}")) {
                TheUtils.showToast(context, "编写密码长度不能超过10位");
            } else if (!friend_age.getText().toString().matches("[0-9]{1,3}")) {
                TheUtils.showToast(context, "年龄格式错误(只允许输入数字)");
            } else if (!friend_height.getText().toString()
                    .matches("[0-9]{1,3}")) {
                TheUtils.showToast(context, "身高格式错误(只允许输入数字)");
            } else if (!friend_weight.getText().toString()
                    .matches("[0-9]{1,3}")) {
                TheUtils.showToast(context, "体重格式错误(只允许输入数字)");
            } else if (!friend_telephone
                    .getText()
                    .toString()
                    .matches(
                            "^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$")
                    && !friend_telephone
                    .getText()
                    .toString()
                    .matches(
                            "^1[3-9]\\d{9}$")) {
                TheUtils.showToast(context, "联系电话格式错误(只允许输入数字)");
            } else if (!StringUtil.isEmpty(friend_qqnum.getText())
                    && !friend_qqnum
                    .getText()
                    .toString()
                    .matches(
                            "[1-9][0-9]{5,9}")) {
                TheUtils.showToast(context, "QQ号码格式错误");
            } else if (friend_zjhm.getText().toString()
                    .equals(getResources().getString(R.string.old_idcode))
                    && !friend_zhjnum
                    .getText()
                    .toString()
                    .matches(
                            "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$")
                    && !friend_zhjnum
                    .getText()
                    .toString()
                    .matches(
                            "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$")) {
                TheUtils.showToast(context, "身份证号码格式错误");
            } else {
                uploadPhoto();
            }
        } else if (v.getId() == R.id.friend_sex_male_btn
                || v.getId() == R.id.friend_sex_female_btn) {
            // the sex buttons need no extra handling
        } else if (v.getId() == R.id.friend_birth_et) {
            // A fresh Dialog and a new MainTabs_PostInfo object are made on every tap, and
            // friend_birth is passed as the field the picker works on.
            Dialog dialog = new Dialog(context);
            MainTabs_PostInfo post = new MainTabs_PostInfo();
            post.showDateTimePicker(friend_birth, dialog, context);
        } else if (v.getId() == R.id.friend_searchpwd_et) {
            // Choosing the custom question option here changes friend_searchpwd's text, and the
            // watcher in initBody then shows the custom row.
            AlertUtil.showChoice(context, friend_searchpwd,
                    R.array.old_friend_searchpwd, R.string.old_friend_searchpwd);

        } else if (v.getId() == R.id.friend_zjhm_et) {
            AlertUtil.showChoice(context, friend_zjhm,
                    R.array.old_sift_zhengj, R.string.old_sift_zhengj);
        } else if (v.getId() == R.id.friend_jiaoyu_et) {
            AlertUtil.showChoice(context, friend_jiaoyu,
                    R.array.old_sift_education, R.string.old_sift_education);
        } else if (v.getId() == R.id.friend_workaddress_et) {
            AlertUtil.showChoice(context, friend_workaddress,
                    R.array.old_sift_workplace, R.string.old_sift_workplace);
        } else if (v.getId() == R.id.friend_married_et) {
            AlertUtil.showChoice(context, friend_married,
                    R.array.old_sift_marry, R.string.old_sift_marry);
        } else if (v.getId() == R.id.friend_income_et) {
            AlertUtil.showChoice(context, friend_income,
                    R.array.old_sift_income, R.string.old_sift_income);
        } else if (v.getId() == R.id.friend_jiguan_et) {
            // The place-of-origin picker reuses the work-place array, which is why initInfoRelease
            // converts both fields with the same name-to-id table.
            AlertUtil.showChoice(context, friend_jiguan,
                    R.array.old_sift_workplace, R.string.old_sift_jiguan);
        } else if (v.getId() == R.id.friend_house_et) {
            AlertUtil.showChoice(context, friend_house,
                    R.array.old_sift_house2, R.string.old_sift_house);
        } else if (v.getId() == R.id.friend_baby_et) {
            AlertUtil.showChoice(context, friend_baby,
                    R.array.old_child, R.string.old_child_title);
        } else if (v.getId() == R.id.friend_job_et) {
            AlertUtil.showChoice(context, friend_work_leib,
                    R.array.old_sift_profession2,
                    R.string.old_sift_profession);
        } else if (v.getId() == R.id.friend_hangye_et) {
            AlertUtil.showChoice(context, friend_hangye,
                    R.array.old_sift_industry2, R.string.old_sift_industry);
        } else if (v.getId() == R.id.friend_blood_et) {
            AlertUtil.showChoice(context, friend_blood,
                    R.array.old_blood, R.string.old_blood_title);
        } else if (v.getId() == R.id.friend_body_et) {
            AlertUtil.showChoice(context, friend_body,
                    R.array.old_body, R.string.old_body_title);
        } else if (v.getId() == R.id.friend_religion_et) {
            AlertUtil.showChoice(context, friend_religion,
                    R.array.old_religion, R.string.old_religion_title);
        } else if (v.getId() == R.id.friend_language_et) {
            AlertUtil.showChoice(context, friend_language,
                    R.array.old_language, R.string.old_language_title);
        } else if (v.getId() == R.id.friend_want_child_et) {
            AlertUtil.showChoice(context, friend_want_child,
                    R.array.old_want_child, R.string.old_want_child_title);
        } else if (v.getId() == R.id.friend_nation_et) {
            AlertUtil.showChoice(context, friend_nation,
                    R.array.old_nation, R.string.old_nation_title);
        } else if (v.getId() == R.id.add_used_img) {
            // Shows LoginActivity's static photo-picking layout; the chosen image is expected to
            // come back through setBitmap.
            LoginActivity.getphotoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current bitmap under the form field name "myFile" with request code 1223, which
     * the handler answers by calling initInfoRelease. The context is cast to LoginActivity.
     */
    private void uploadPhoto() {
        LogManager.getIns().info("=uploadPhoto=", "");
        MyHttpUtil.sendRequestWithPhoto(null,
                "http://server.example:8080/project/uploadFile.action", 1223, true, bitmap, "myFile",
                (LoginActivity) context);
    }

    private void initInfoRelease() {
        list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("user.userName", friend_nickname
                .getText().toString()));
        list.add(new BasicNameValuePair("user.pass", friend_pwd.getText()
                .toString()));
        // When the custom question option is chosen, the user's own text is sent as the question;
        // otherwise the option text itself is sent.
        list.add(new BasicNameValuePair("user.question", friend_searchpwd
                .getText().toString().equals("我自己编写密码提示问题")
                ? friend_searchpwd_self.getText().toString()
                : friend_searchpwd.getText().toString()));
        list.add(new BasicNameValuePair("user.answer", friend_searchpwd_answer
                .getText().toString()));
        // Sex is sent as "1" when the male button is checked and "0" otherwise. Because clearFrom
        // checks male, a reset form defaults to "1".
        list.add(new BasicNameValuePair("user.sex", maleBtn.isChecked() ? "1"
                + "" : "0" + ""));
        list.add(new BasicNameValuePair("user.birthday", friend_birth.getText()
                .toString()));
        list.add(new BasicNameValuePair("user.age", friend_age.getText()
                .toString()));
        // The real name is sent only when typed, so the server gets no user.realName key at all
        // for an empty field.
        if (!StringUtil.isEmpty(friend_realname.getText()))
            list.add(
                    new BasicNameValuePair("user.realName", friend_realname
                            .getText().toString()));
        String workAddress = friend_workaddress.getText().toString();
        // The province id is always sent as "1"; only the city is taken from the user's choice.
        list.add(new BasicNameValuePair("user.workProvince.id", "1"));
        // map the chosen city name to its server id
        if (workAddress.equals("诸暨市"))
            workAddress = "1";
        else if (workAddress.equals("上虞市"))
            workAddress = "2";
        else if (workAddress.equals("嵊州市"))
            workAddress = "3";
        else if (workAddress.equals("新昌市"))
            workAddress = "4";
        else if (workAddress.equals("绍兴市"))
            workAddress = "5";
        else if (workAddress.equals("绍兴县"))
            workAddress = "6";
        // Any place name missing from the table is sent as its original text instead of an id; for
        // example, the third listed city becomes "3".
        list.add(new BasicNameValuePair("user.workCity.id", workAddress));

        list.add(new BasicNameValuePair("user.education", friend_jiaoyu
                .getText().toString()));
        list.add(new BasicNameValuePair("user.marriagestatus", friend_married
                .getText().toString()));
        list.add(new BasicNameValuePair("user.incoming", friend_income.getText()
                .toString()));
        list.add(new BasicNameValuePair("user.stature", friend_height.getText()
                .toString()));
        list.add(new BasicNameValuePair("user.weight", friend_weight.getText()
                .toString()));
        list.add(new BasicNameValuePair("user.bloodtype", friend_blood.getText()
                .toString()));
        list.add(new BasicNameValuePair("user.bodyfigure", friend_body.getText()
                .toString()));
        // The province id is fixed here too, and the place of origin goes through the same
        // six-entry table as the work place just above.
        list.add(new BasicNameValuePair("user.nativeProvince.id", "1"));
        String jiguan = friend_jiguan.getText().toString();
        if (jiguan.equals("诸暨市"))
            jiguan = "1";
        else if (jiguan.equals("上虞市"))
            jiguan = "2";
        else if (jiguan.equals("嵊州市"))
            jiguan = "3";
        else if (jiguan.equals("新昌市"))
            jiguan = "4";
        else if (jiguan.equals("绍兴市"))
            jiguan = "5";
        else if (jiguan.equals("绍兴县"))
            jiguan = "6";
        list.add(new BasicNameValuePair("user.nativeCity.id", jiguan));
        list.add(new BasicNameValuePair("user.workingIndustry", friend_hangye
                .getText().toString()));
        list.add(new BasicNameValuePair("user.occupation", friend_work_leib
                .getText().toString()));
        list.add(new BasicNameValuePair("user.languageType", friend_language
                .getText().toString()));
        list.add(new BasicNameValuePair("user.nation", friend_nation.getText()
                .toString()));
        list.add(new BasicNameValuePair("user.faith", friend_religion.getText()
                .toString()));
        list.add(new BasicNameValuePair("user.housingstatus", friend_house
                .getText().toString()));
        list.add(new BasicNameValuePair("user.childrenstatus", friend_baby
                .getText().toString()));
        list.add(new BasicNameValuePair("user.childrendesired", friend_want_child
                .getText().toString()));
        list.add(new BasicNameValuePair("user.telephone", friend_telephone
                .getText().toString()));
        list.add(new BasicNameValuePair("user.certificatetype", friend_zjhm
                .getText().toString()));
        list.add(new BasicNameValuePair("user.certificateNo", friend_zhjnum
                .getText().toString()));
        if (!StringUtil.isEmpty(friend_qqnum.getText()))
            list.add(new BasicNameValuePair("user.qq", friend_qqnum.getText()
                    .toString()));
        list.add(new BasicNameValuePair("user.contactaddress", friend_address
                .getText().toString()));

        list.add(new BasicNameValuePair("user.content", friend_dubai.getText()
                .toString()));
        // The picture URL is read from MediaCenter and cleared right after, so the next
        // registration does not reuse this one's URL.
        list.add(new BasicNameValuePair("user.pic", MediaCenter.getIns()
                .getFriendImgUrl()));
        MediaCenter.getIns().setFriendImgUrl("");

        // The registration is posted with request code 1090 and a false flag, where the photo
        // upload passed true; the context is again cast to LoginActivity.
        MyHttpUtil.sendRequest((List) list, "https://server.example/project/register.action",
                1090, false, (LoginActivity) context);
    }

    /**
     * Forwards any refresh code to the static handler, so a callback with 1223 starts the
     * registration and one with 1209 resets the form.
     */
    @Override
    public void onrefresh(int what) {
        sendHandlerMessage(what, null);
    }

    @Override
    public void loadMore(int what) {

    }

    /**
     * Returns true only when every required field has text. Real name, QQ and the photo are not
     * required. The custom question is required only when its option is chosen, so a preset
     * question with an empty custom field still passes.
     */
    private boolean checkInput() {
        boolean status;
        status = !StringUtil.isEmpty(friend_nickname.getText())
                && !StringUtil.isEmpty(friend_pwd.getText())
                && !StringUtil.isEmpty(friend_searchpwd.getText())
                && !StringUtil.isEmpty(friend_searchpwd_answer.getText())
                && !StringUtil.isEmpty(friend_birth.getText())
                && !StringUtil.isEmpty(friend_age.getText())
                && !StringUtil.isEmpty(friend_workaddress.getText())
                && !StringUtil.isEmpty(friend_jiaoyu.getText())
                && !StringUtil.isEmpty(friend_married.getText())
                && !StringUtil.isEmpty(friend_income.getText())
                && !StringUtil.isEmpty(friend_height.getText())
                && !StringUtil.isEmpty(friend_weight.getText())
                && !StringUtil.isEmpty(friend_blood.getText())
                && !StringUtil.isEmpty(friend_body.getText())
                && !StringUtil.isEmpty(friend_jiguan.getText())
                && !StringUtil.isEmpty(friend_hangye.getText())
                && !StringUtil.isEmpty(friend_work_leib.getText())
                && !StringUtil.isEmpty(friend_language.getText())
                && !StringUtil.isEmpty(friend_nation.getText())
                && !StringUtil.isEmpty(friend_religion.getText())
                && !StringUtil.isEmpty(friend_house.getText())
                && !StringUtil.isEmpty(friend_baby.getText())
                && !StringUtil.isEmpty(friend_want_child.getText())
                && !StringUtil.isEmpty(friend_telephone.getText())
                && !StringUtil.isEmpty(friend_zhjnum.getText())
                && !StringUtil.isEmpty(friend_zjhm.getText())
                && !StringUtil.isEmpty(friend_address.getText())
                && !StringUtil.isEmpty(friend_dubai.getText())
                && (!friend_searchpwd.getText().toString()
                .equals("我自己编写密码提示问题") || !StringUtil
                .isEmpty(friend_searchpwd_self.getText()));
        return status;
    }

    /**
     * Puts the form back to its starting state: placeholder image, no bitmap, every field empty
     * and the male button checked. Emptying friend_searchpwd also makes its watcher hide the
     * custom question row.
     */
    private void clearFrom() {
        addImg.setImageDrawable(getResources().getDrawable(
                R.drawable.old_tianjiatupian));
        bitmap = null;

        friend_birth.setText("");
        friend_jiaoyu.setText("");
        friend_workaddress.setText("");
        friend_married.setText("");
        friend_income.setText("");
        friend_jiguan.setText("");
        friend_house.setText("");
        friend_baby.setText("");
        friend_work_leib.setText("");
        friend_hangye.setText("");
        friend_nation.setText("");
        friend_religion.setText("");
        friend_language.setText("");
        friend_body.setText("");
        friend_blood.setText("");
        friend_want_child.setText("");
        friend_searchpwd.setText("");
        friend_zjhm.setText("");
        friend_nickname.setText("");
        friend_pwd.setText("");
        friend_searchpwd_self.setText("");
        friend_searchpwd_answer.setText("");
        friend_realname.setText("");
        friend_height.setText("");
        friend_weight.setText("");
        friend_dubai.setText("");
        friend_zhjnum.setText("");
        friend_qqnum.setText("");
        friend_age.setText("");
        friend_telephone.setText("");
        friend_address.setText("");
        maleBtn.setChecked(true);
    }

    /**
     * Photo to upload: set by setBitmap, sent by uploadPhoto and set to null by clearFrom.
     */
    private Bitmap bitmap;
}
