/*
 * Shows the signed-in user's profile header and a settings-style menu, and carries out each menu
 * action. initView opens the "userinfo" preferences, attaches a UserInfoPresenter and requests the
 * profile and the menu; the results arrive through the contract's View callbacks below. The
 * invitecode field is shared state: setData, setInvite and userInfoCode write it and the menu
 * adapter reads it on every bind, so each writer refreshes the adapter when one exists. Row taps
 * go to doClick(String) keyed by the row's url; logout and account cancellation both overwrite the
 * stored credentials with "-1", clear WebView storage and return to LoginActivity.
 */
package com.mitenex.zhuji.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.MyApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.UserInfoContract;
import com.mitenex.zhuji.entity.MenuBean;
import com.mitenex.zhuji.entity.UserBean;
import com.mitenex.zhuji.presenter.login.UserInfoPresenter;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.utils.CleanMessageUtil;
import com.mitenex.zhuji.utils.CommonDialog2;
import com.mitenex.zhuji.utils.FastClickUtils;
import com.mitenex.zhuji.utils.InviteUserDialogUtils;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.utils.UpdateUtils;
import com.mitenex.zhuji.widget.lgrecycleadapter.LGRecycleViewAdapter;
import com.mitenex.zhuji.widget.lgrecycleadapter.LGViewHolder;

import java.util.List;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View {


    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.leftImage)
    ImageView leftImage;

    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_gold)
    TextView tv_gold;


    @BindView(R.id.tv_mylevel)
    TextView tv_mylevel;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    /**
     * Profile values copied from the last successful userinfo response; invitecode also decides
     * how the "#7" menu row is drawn.
     */
    private String imageurl;
    private String user;
    private String gender;
    private String area;
    private String birth;
    private String invitecode;
    private String sightml;
    private String level;
    private String group;
    private String credits;
    private String tnum;
    private String gold;
    /**
     * Opened in initView; supplies the token sent with each presenter request and is overwritten
     * on logout or account cancellation.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Created lazily by showProgress and reused afterwards; removeProgress only dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Set only when userInfoCode finds no invite code; sendCodeSucress notifies it and onDestroy
     * cancels it.
     */
    private InviteUserDialogUtils dialogUtils;
    /**
     * Filled when the invite button is tapped and read later by the dialog's commit callback, so
     * it is null until that tap.
     */
    private String imei;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int GET_PERMISSION = 56;

    /**
     * Built once in initView and applied to the avatar load in setData.
     */
    private RequestOptions options;
    /**
     * Null until getUserMenu delivers a list, which is why every callback checks it before
     * notifying.
     */
    private LGRecycleViewAdapter<MenuBean> adapter;

    public UserInfoActivity() {
        super();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        //设置标题内容
        titleTextView.setText("个人信息");
        //设置左边的按钮图片显示
        leftImage.setImageResource(R.mipmap.btn_back_normal);


        // 网页图片加载工具初始化
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The default image is shown while loading and on error, and the avatar is cropped to a
        // circle.
        options.placeholder(R.mipmap.ic_img_default).error(R.mipmap.ic_img_default).circleCrop();

        // Preferences must be open before the first request, because the token read from them is
        // its argument; a missing token is sent as an empty string.
        preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        editor = preferences.edit();

        //p层初始化

        //网络请求获取用户信息
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attach(this);
        // Sends the saved token and the device id; the profile answer is handled by setData.
        userInfoPresenter.userinfo(preferences.getString("token", ""), DeviceUtils.getUniqueDeviceId());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The menu rows are handled by getUserMenu, which builds the adapter; the layout manager
        // is already set by then.
        userInfoPresenter.getMenuList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter, then cancels the invite dialog if one was ever created.
        userInfoPresenter.detach();
        if(dialogUtils != null) dialogUtils.cancel();
    }

    /**
     * Created and attached in initView; every request in this class goes through it.
     */
    private UserInfoPresenter userInfoPresenter;

    @Override
    public void setData(String str) {
        // A malformed body or a missing data object throws into this catch, and the screen keeps
        // its previous values.
        try {
            JSONObject object = new JSONObject(str);
            String code = object.optString("code");
            String msg = object.optString("msg");
            // Code "0" fills the header and fields from data; any other code shows an expiry
            // toast, opens LoginActivity and closes this screen.
            if (code.equalsIgnoreCase("0")) {
                JSONObject data = object.optJSONObject("data");
                imageurl = data.optString("avatar");
                // Loads the avatar URL with the placeholder, error image and circle crop from
                // initView.
                Glide.with(this).load(imageurl).apply(options).into(avatar);

                user = data.optString("username");
                tv_username.setText(user);
                String mobile = data.optString("mobile");
                area = data.optString("area");
                birth = data.optString("birth");
                invitecode = data.optString("invitecode");
                sightml = data.optString("sightml");
                tv_signature.setText(sightml);
                level = data.optString("level");
                tv_mylevel.setText(level);

                // The same level appears twice, here with a prefix: level "3" becomes "LV3".
                tv_level.setText("LV" + level);
                gold = data.optString("gold");
                tv_gold.setText(gold);
                group = data.optString("group");
                tv_group.setText(group);
                credits = data.optString("credits");
                tv_grade.setText(credits);
                tnum = data.optString("tnum");
                tv_num.setText(tnum);
                gender = data.optString("gender");
                // Rebinds the menu so the invite row reflects the invitecode just read.
                if(adapter != null ) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShort("用户信息过期，请重新登录");
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setUpdateData(String str) {
        try {
            JSONObject data = new JSONObject(str).optJSONObject("data");
            String ver = data.optString("ver");
            String addr = data.optString("addr");
            String remark = data.optString("remark");
            String newVer = data.optString("version");
            String size = data.optString("size");
            String appVersionCode = getAppVersionCode(this);
            // Compares the server's integer ver with this package's versionCode: ver 12 against 10
            // starts UpdateUtils with the address, version name, size and remark, while ver 10 or
            // lower shows the up-to-date toast.
            if(Integer.parseInt(ver) > Integer.parseInt(appVersionCode)) {
                UpdateUtils.Companion.updateApp(this, addr,  Integer.parseInt(ver), newVer, size, remark);
            } else {
                ToastUtils.showShort("当前为最新版本");
            }
        } catch (Exception e) {
            // Any parse failure lands here, including a non-numeric ver or an empty version code
            // string, and shows the check-network toast.
            ToastUtils.showShort("请检查网络");
        }
    }



    /**
     * Returns the package's versionName, or an empty string when it is null or empty; a failed
     * lookup is logged and also yields an empty string.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versionCode=pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName + "";
    }


    /**
     * Returns versionCode as a decimal string, e.g. 10 gives "10"; an empty versionName yields an
     * empty string and a failed lookup yields "0".
     */
    public static String getAppVersionCode(Context context) {

        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;
            versionCode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return "" + versionCode;
    }

    @Override
    public void setFailure() {

    }

    /**
     * Code "0" stores data as the new invite code and rebinds the row, "-1" shows the server's
     * message, and any other code does nothing.
     */
    @Override
    public void setInvite(String str) {
        try {
            JSONObject object = new JSONObject(str);
            String code = object.optString("code");
            String msg = object.optString("msg");
            String data = object.optString("data");
            if (code.equalsIgnoreCase("0")) {
                ToastUtils.showShort("邀请成功");
                invitecode = data;
                if(adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (code.equalsIgnoreCase("-1")) {
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userInfoCode(UserBean bean) {
        // An empty invite code opens the invite dialog; otherwise the code is stored and the row
        // rebound.
        if(TextUtils.isEmpty(bean.invitecode)) {
            //未填写
            dialogUtils = new InviteUserDialogUtils();
            dialogUtils.show(this, new InviteUserDialogUtils.OnDialogClickListener() {
                @Override
                public void onCommit(String str, String phone, String yzm) {
                    // Sends the token, the entered code, the device id captured by the
                    // invite-button tap, the phone number and the verification code.
                    userInfoPresenter.setInvite(preferences.getString("token", ""), str, imei, phone, yzm);
                }

                @Override
                public void sendYzm(String str) {
                    //发送验证码
                    userInfoPresenter.sendCode(str);
                }
            });
        } else {
            invitecode = bean.invitecode;
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void sendCodeSucress() {
        // Tells the open invite dialog that the verification code went out; with no dialog nothing
        // happens.
        if(dialogUtils != null) {
            dialogUtils.startSend();
        }
    }

    @Override
    public void getUserMenu(List<MenuBean> list) {
        setMenuAdapter(list);
    }

    private void setMenuAdapter(List<MenuBean> list) {
        // Builds a new adapter for each list, replacing any previous one. convert resets the
        // optional views on every bind because rows are recycled, then applies the url-keyed
        // cases: "#7" shows the invite button or the stored code, "#9" shows the notification
        // switch, "#10" appends the version name.
        adapter = new LGRecycleViewAdapter<MenuBean>(list) {
            @Override
            public void convert(LGViewHolder holder, MenuBean bean, int position) {
                holder.setText(R.id.message, bean.title);
                holder.setImageUrl(UserInfoActivity.this, R.id.title, bean.cover);
                // Defaults for a plain row: arrow visible, invite views hidden; the cases below
                // override these.
                holder.getView(R.id.next).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_invite).setVisibility(View.GONE);
                holder.getView(R.id.tv_invite).setVisibility(View.GONE);
                if("#7".equals(bean.url)) {
                    holder.getView(R.id.next).setVisibility(View.GONE);
                    // An empty invitecode shows the button; otherwise the code text replaces it.
                    if(TextUtils.isEmpty(invitecode)) {
                        holder.getView(R.id.btn_invite).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_invite).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.btn_invite).setVisibility(View.GONE);
                        holder.getView(R.id.tv_invite).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_invite, invitecode);
                    }
                    // The tap reads the device id and asks the presenter for the invite state; an
                    // empty id stops with a toast.
                    holder.getView(R.id.btn_invite).setOnClickListener(v -> {
                        imei = DeviceUtils.getUniqueDeviceId();
                        if(TextUtils.isEmpty(imei)) {
                            ToastUtils.showShort("获取唯一码失败");
                        } else {
                            userInfoPresenter.userInfoCode(imei);
                        }
                    });
                }
                holder.getView(R.id.tongzhi_switch).setVisibility(View.GONE);
                if("#9".equals(bean.url)) {
                    holder.getView(R.id.next).setVisibility(View.GONE);
                    Switch tongzhi_switch = (Switch) holder.getView(R.id.tongzhi_switch);
                    tongzhi_switch.setVisibility(View.VISIBLE);
                    // The switch starts from the app-wide stored flag, checked when the key was
                    // never written, and every toggle writes the new state back.
                    boolean  isCloseTz = MyApplication.spUtils.getBoolean("isCloseTz", true);
                    tongzhi_switch.setChecked(isCloseTz);
                    tongzhi_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            ToastUtils.showShort("消息通知开启");
                        } else {
                            ToastUtils.showShort("消息通知关闭");
                        }
                        MyApplication.spUtils.put("isCloseTz", isChecked);
                    });
                }


                if("#10".equals(bean.url)) {
                    holder.setText(R.id.message, "检查更新  " + getAppVersionName(UserInfoActivity.this));;
                }
                // Every row, special or not, forwards its url key to doClick on tap.
                holder.itemView.setOnClickListener(v -> {
                    doClick(bean.url);
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_user_info;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For GET_PERMISSION, stops at the first denied permission and shows the invite-code toast
        // once.
        if (requestCode == GET_PERMISSION) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        ToastUtils.showShort("需要权限才能填写邀请码");
                    } else {
                        ToastUtils.showShort("需要权限才能填写邀请码");
                    }
                    break;
                }
            }
        }
    }

    public void doClick(String url) {
        // Keys "#1" to "#6", "#8" and "#10" have fixed actions, "#7" and "#9" rely on their row's
        // own controls, and any other key opens WebActivity with the key as the tid extra.
        switch(url) {
            case "#1":
                startActivity(new Intent(this, MyPostActivity.class));
                break;
            case "#2":
                //回帖
                Intent intent1 = new Intent(this, MyPostActivity.class);
                intent1.putExtra("type", "reply");
                startActivity(intent1);
                break;
            case "#3":
                //关注
                startActivity(new Intent(this, MyFollowActivity.class));
                break;
            case "#4":
                startActivity(new Intent(this, SystemActivity.class));
                break;
            case "#5":
                //清理缓存
                showProgress("清理中...");
                // clearAllCache returns its result directly, so the dialog is removed on both
                // outcomes before the result toast.
                if (CleanMessageUtil.clearAllCache(getApplicationContext())) {
                    removeProgress();
                    ToastUtils.showShort("清理完成");
                } else {
                    removeProgress();
                    ToastUtils.showShort("清理失败");
                }
                break;
            case "#6":
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0000－00000000"));
                // Dials only when some app handles ACTION_DIAL, so startActivity cannot fail for
                // lack of one.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case "#7":
                //填写邀请码
                break;
            case "#8":
                //注销账号
                CommonDialog2 dialog = new CommonDialog2(this);
                // The negative button carries the cancel-account label, so onNegtiveClick performs
                // the cancellation and onPositiveClick only closes the dialog.
                dialog.setMessage("注销账号后不可恢复，会导致您的数据清空！请谨慎操作").setTitle("注销账号")
                        .setNegtive("注销").setPositive("取消").setSingle(false).setOnClickBottomListener(new CommonDialog2.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                // Overwrites each credential with "-1" instead of removing it,
                                // then clears WebView storage and returns to login, matching the
                                // logout button.
                                editor.putBoolean("login", false);
                                editor.putString("username", "-1");
                                editor.putString("password", "-1");
                                editor.putString("token", "-1");
                                editor.putString("uid", "-1");
                                editor.putString("rcid", "-1");
                                editor.putString("zxid", "-1");
                                editor.apply();
                                WebStorage.getInstance().deleteAllData();
                                finish();
                                Intent intent11 = new Intent(UserInfoActivity.this, LoginActivity.class);
                                startActivity(intent11);
                            }
                        }).show();
                break;
            case "#9":
                //消息通知
                break;
            case "#10":
                //检查更新
                if(!FastClickUtils.isFastClick()) {
                    userInfoPresenter.setUpdateData(System.currentTimeMillis() + "");
                }
                break;
            default:
                Intent webIntent = new Intent(this, WebActivity.class);
                webIntent.putExtra("tid", url);
                startActivity(webIntent);
                break;
        }
    }


    @Override
    public void doClick(View view) {
        // The base handler runs first; this switch then handles logout and opening the profile
        // editor.
        super.doClick(view);
        switch(view.getId()) {
            case R.id.btn_cancel:
                // Logout uses the same credential reset as account cancellation in
                // doClick(String).
                editor.putBoolean("login", false);
                editor.putString("username", "-1");
                editor.putString("password", "-1");
                editor.putString("token", "-1");
                editor.putString("uid", "-1");
                editor.putString("rcid", "-1");
                editor.putString("zxid", "-1");
                editor.apply();
                WebStorage.getInstance().deleteAllData();
                finish();
                Intent intent1 = new Intent(this, LoginActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_userinfo:
                startActivity(new Intent(UserInfoActivity.this, UserUpdateActivity.class));
                break;
        }
    }

    //展示等待加载框
    public void showProgress(String message) {
        // The dialog is created once and cannot be dismissed by an outside touch; if it is already
        // showing only its message changes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * 移除加载框
     */
    public void removeProgress() {
        // Does nothing when showProgress was never called or the dialog is already hidden.
        if (progressDialog == null)
            return;
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
