/*
 * Builds the "me" screen: a title bar and a RecyclerView of menu rows that the presenter supplies,
 * with actions for logout, cache clearing, update checks and invite codes. initView sets up Glide
 * options, opens the private "userinfo" preferences, attaches a UserLoginPresenter and asks it for
 * the menu list and for the invite code tied to the device id; results come back through the
 * UserLoginContract.View callbacks. Each row is drawn by the adapter built in setMenuAdapter, and
 * a tap hands the row's url to doClick(String), which picks an action by tags such as "#5" or
 * falls back to opening WebActivity. The invitecode field is shared between the invite callbacks
 * and the adapter, which is redrawn when it changes.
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

import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.DeviceUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.MyApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.login.UserLoginContract;
import com.mitenex.zhuji.entity.MenuBean;
import com.mitenex.zhuji.entity.UserBean;
import com.mitenex.zhuji.presenter.login.UserLoginPresenter;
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

public class UserLoginActivity extends BaseActivity implements UserLoginContract.View {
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

    private UserLoginPresenter userLoginPresenter;
    /**
     * Replaced on every getUserMenu call and null until the first menu arrives, which is why the
     * invite callbacks check it before refreshing.
     */
    private LGRecycleViewAdapter<MenuBean> adapter;

    private RequestOptions options;
    /**
     * Created lazily by showProgress and reused for every later message.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    /**
     * Editor over the "userinfo" file; both logout paths write through it and save with apply().
     */
    private SharedPreferences.Editor editor;

    private DownloadManager manager;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int GET_PERMISSION=0x38;
    /**
     * Invite code shown in the "#7" row; when null or empty the row offers the invite button
     * instead.
     */
    private String invitecode;
    /**
     * Kept after userInfoCode opens the dialog so sendCodeSucress can call startSend on it and
     * onDestroy can cancel it.
     */
    private InviteUserDialogUtils dialogUtils;

    @Override
    public void initView() {
        titleTextView.setText("我");
        leftImage.setImageResource(R.mipmap.btn_back_normal);

        // Circle-cropped, fully disk-cached, with the default image both as placeholder and on
        // error.
        options=new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();

        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userLoginPresenter = new UserLoginPresenter();
        // The presenter is attached before the two requests below are issued and detached in
        // onDestroy.
        userLoginPresenter.attach(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(UserLoginActivity.this));

        userLoginPresenter.getMenuList();
        // Asks for the invite code tied to this device's unique id.
        userLoginPresenter.getInvite(DeviceUtils.getUniqueDeviceId());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userLoginPresenter.detach();
        // Cancels an open invite dialog so it does not outlive the activity.
        if(dialogUtils!=null)dialogUtils.cancel();
    }

    @Override
    public void doClick(View v) {
        super.doClick(v);
        // tv_login and ll_userinfo both open LoginActivity; btn_cancel logs out.
        switch (v.getId()) {
            case R.id.tv_login:
            case R.id.ll_userinfo:
                startActivity(new Intent(UserLoginActivity.this, LoginActivity.class));
                break;
            case R.id.btn_cancel:
                // Logout overwrites each stored credential with "-1" and sets login to false
                // instead of removing the keys, then clears WebView storage so web pages lose
                // their stored data too.
                editor.putBoolean("login", false);
                editor.putString("username", "-1");
                editor.putString("password", "-1");
                editor.putString("token", "-1");
                editor.putString("uid", "-1");
                editor.putString("rcid", "-1");
                editor.putString("zxid", "-1");
                editor.apply();
                WebStorage.getInstance().deleteAllData();
                // This screen is finished so Back from the login screen does not return here.
                finish();
                startActivity(new Intent(UserLoginActivity.this, LoginActivity.class));
                break;
        }
    }

    @Override
    public void setUpdateData(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject object = jsonObject.optJSONObject("data");
            String ver= object.optString("ver");
            String addr= object.optString("addr");
            String remark= object.optString("remark");
            String version= object.optString("version");
            String size= object.optString("size");
            String version2 = getAppVersionCode(UserLoginActivity.this);
            if(Integer.parseInt(ver)> Integer.parseInt(version2)){
                UpdateUtils.Companion.updateApp(UserLoginActivity.this, addr, Integer.parseInt(ver),version,size,remark);
            }else {
                ToastUtils.showShort("当前为最新版本");
            }
        } catch (Exception e) {
            ToastUtils.showShort("请检查网络");
        }
    }

    /**
     * Returns the installed versionName, or "" when it is null, empty or the lookup fails;
     * BuildName stays empty, so it adds nothing.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        String BuildName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int buildId = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName+BuildName;
    }
    /**
     * Returns the installed versionCode as a decimal string, e.g. 11 gives "11"; returns "" when
     * versionName is null or empty, and "0" if the package lookup throws.
     */
    public static String getAppVersionCode(Context context) {
        String versionName = "";
        int buildId = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            buildId = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return buildId+"";
    }
    @Override
    public void setInvite(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            String data = jsonObject.optString("data");
            if(code.equalsIgnoreCase("0")){
                ToastUtils.showShort("邀请成功");
                invitecode=data;
                if(adapter!=null)adapter.notifyDataSetChanged();
            }else if(code.equalsIgnoreCase("-1")){
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("请检查网络");
        }
    }

    @Override
    public void setInviteCode(String s) {
        if(!TextUtils.isEmpty(s)){
            invitecode=s;
            if(adapter!=null)adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUserMenu(List<MenuBean> list) {
        setMenuAdapter(list);
    }
/**
 * Device id read when the invite button is tapped and sent with the invite from the dialog's
 * onCommit.
 */
private String imei;
    /**
     * Checked by userInfoCode; the invite button resets it to false before asking for the dialog.
     */
    boolean flag=false;
    /**
     * Installs a new adapter for the given rows; rows are bound by their url tag, with "#7" for
     * invite, "#9" for the notification switch and "#10" for the update check.
     */
    private void setMenuAdapter(List<MenuBean> datas) {
        adapter=new LGRecycleViewAdapter<MenuBean>(datas) {
            @Override
            public void convert(LGViewHolder holder, MenuBean data, int position) {
                holder.setText(R.id.message, data.title);
                holder.setImageUrl(UserLoginActivity.this, R.id.title, data.cover);
                // Every row first resets the arrow, the invite controls and the switch to defaults
                // because views are recycled; a row that once showed invite or switch state would
                // otherwise keep it.
                holder.getView(R.id.next).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_invite).setVisibility(View.GONE);
                holder.getView(R.id.tv_invite).setVisibility(View.GONE);
                if ("#7".equals(data.url)) {
                   holder.getView(R.id.next).setVisibility(View.GONE);

                    if(TextUtils.isEmpty(invitecode)) {
                        holder.getView(R.id.btn_invite).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_invite).setVisibility(View.GONE);
                    }else{
                        holder.getView(R.id.btn_invite).setVisibility(View.GONE);
                        holder.getView(R.id.tv_invite).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_invite,invitecode);
                    }
                    holder.getView(R.id.btn_invite).setOnClickListener(v->{
                        flag=false;
                        imei=DeviceUtils.getUniqueDeviceId();
                        // Without a device id no invite can be sent, so the dialog is not opened.
                        if(TextUtils.isEmpty(imei)){
                            ToastUtils.showShort("获取唯一码失败");
                        }else {
                            userInfoCode(null);
                        }
                    });
                }
                holder.getView(R.id.tongzhi_switch).setVisibility(View.GONE);
                if ("#9".equals(data.url)) {
                    holder.getView(R.id.next).setVisibility(View.GONE);
                    Switch sw = (Switch) holder.getView(R.id.tongzhi_switch);
                    sw.setVisibility(View.VISIBLE);
                    // An unset preference reads as checked; each toggle writes the new state back
                    // under "isCloseTz".
                    sw.setChecked(MyApplication.spUtils.getBoolean("isCloseTz", true));
                    sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            ToastUtils.showShort("消息通知开启");
                        } else {
                            ToastUtils.showShort("消息通知关闭");
                        }
                        MyApplication.spUtils.put("isCloseTz", isChecked);
                    });
                }
                if ("#10".equals(data.url)) {
                    // Appends the installed version name to the update row's title.
                    holder.setText(R.id.message, "检查更新" + " " + " " + getAppVersionName(UserLoginActivity.this));
                }
                // Every row tap, including "#7" and "#9", goes through doClick(String).
                holder.itemView.setOnClickListener(v -> doClick(data.url));
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_user_info;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void userInfoCode(UserBean userBean) {
        if(!flag){
            dialogUtils=new InviteUserDialogUtils();
            dialogUtils.show(this, new InviteUserDialogUtils.OnDialogClickListener() {
                @Override
                public void onCommit(String strInviteCode,String phone,String yzm) {
                    userLoginPresenter.setInvite(imei,strInviteCode,phone,yzm);
                }

                @Override
                public void sendYzm(String phone) {
                    userLoginPresenter.sendCode(phone);
                }
            });
        }
    }

    @Override
    public void sendCodeSucress() {
        if(dialogUtils!=null){
            dialogUtils.startSend();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==GET_PERMISSION){
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                    boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if(b==false){
                        ToastUtils.showShort("需要权限才能填写邀请码");
                        return;
                    }
                    ToastUtils.showShort("需要权限才能填写邀请码");
                    return;
                }
            }
        }
    }

    @Override
    public void setFailure() {

    }

    /**
     * Maps a row url to an action: "#1" to "#3" open LoginActivity, "#4" opens SystemActivity, and
     * any unlisted url is passed to WebActivity as the "tid" extra.
     */
    public void doClick(String url) {
        Intent intent;
        switch (url) {
            case "#1":
                intent = new Intent(UserLoginActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            case "#2":
                intent = new Intent(UserLoginActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            case "#3":
                intent = new Intent(UserLoginActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            case "#4":
                intent = new Intent(UserLoginActivity.this, SystemActivity.class);
                startActivity(intent);
                break;
            case "#5":
                // Cache clearing runs synchronously here, so the progress dialog is removed in
                // both outcomes before the result toast.
                showProgress("清理中...");
                if (CleanMessageUtil.clearAllCache(getApplicationContext())) {
                    removeProgress();
                    ToastUtils.showShort("清理完成");
                } else {
                    removeProgress();
                    ToastUtils.showShort("清理失败");
                }
                break;
            case "#6":
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0000－12345678"));
                // Dials only if some activity handles ACTION_DIAL, which avoids
                // ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            // The "#7" and "#9" rows act through their own button and switch, so a row tap does
            // nothing.
            case "#7":

                break;
            case "#8":
                CommonDialog2 dialog = new CommonDialog2(this);
                // The negative button is the account-removal action; the positive one only
                // dismisses.
                dialog.setMessage("注销账号后不可恢复，会导致您的数据清空！请谨慎操作")
                        .setTitle("注销账号")
                        .setNegtive("注销")
                        .setPositive("取消")
                        .setSingle(false)
                        .setOnClickBottomListener(new CommonDialog2.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                // Same local logout as btn_cancel: credentials set to "-1",
                                // WebView storage cleared, then LoginActivity.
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
                                Intent intent = new Intent(UserLoginActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }).show();
                break;
            case "#9":
                break;
            case "#10":

                // Repeated taps are filtered by FastClickUtils; the current time in milliseconds
                // is sent as the request argument.
                if (!FastClickUtils.isFastClick()) {
                    long time = System.currentTimeMillis();
                    userLoginPresenter.setUpdateData(time + "");
                }
                break;
            default:
                intent = new Intent(UserLoginActivity.this, WebActivity.class);
                intent.putExtra("tid", url);
                startActivity(intent);
                break;
        }
    }

    /**
     * One dialog is reused: if it is already showing only its message changes, otherwise it is
     * shown; touching outside does not dismiss it.
     */
    public void showProgress(String message) {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this, 0);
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
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    public void removeProgress(){
        if (null==progressDialog){
            return;
        }
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
