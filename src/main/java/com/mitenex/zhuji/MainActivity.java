/*
 * Hosts five bottom tabs whose fragments are swapped in one container, and runs a startup sequence
 * through MainPresenter. initView asks the presenter for server version info and, if the
 * preferences say a user was logged in, for a URL list. getDomain(WebEntity) stores those URLs and
 * starts a silent re-login with the saved credentials. setData(LoginEntity) then either rewrites
 * the stored session or resets it to "-1" sentinels. After a successful re-login, an off-screen
 * WebView walks the URL list and runs a page script on each page. The title-bar buttons act on the
 * tab the bottom bar reports as current.
 */
package com.mitenex.zhuji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.luck.picture.lib.PermissionIntercepterUtils;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.base.MainContract;
import com.mitenex.zhuji.entity.eventbus.LikeEntity;
import com.mitenex.zhuji.entity.login.LoginEntity;
import com.mitenex.zhuji.entity.login.WebEntity;
import com.mitenex.zhuji.presenter.base.MainPresenter;
import com.mitenex.zhuji.service.OfflineMessageDispatcher;
import com.mitenex.zhuji.ui.base.PostPhotoActivity;
import com.mitenex.zhuji.ui.forum.ForumFragment;
import com.mitenex.zhuji.ui.home.CommunityPersonInfoActivity;
import com.mitenex.zhuji.ui.home.CommunityShopFragment;
import com.mitenex.zhuji.ui.home.ComunityAddVideoActivity;
import com.mitenex.zhuji.ui.home.HomeFragment;
import com.mitenex.zhuji.ui.home.PageFragment;
import com.mitenex.zhuji.ui.im.IMContactActivity;
import com.mitenex.zhuji.ui.im_msg.ImMessageFragment;
import com.mitenex.zhuji.ui.im_msg.ReportActivity;
import com.mitenex.zhuji.ui.life.LifeFragment;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.UserInfoActivity;
import com.mitenex.zhuji.ui.login.UserLoginActivity;
import com.mitenex.zhuji.ui.pictureselector.MainPhotoActivity;
import com.mitenex.zhuji.ui.search.SearchActivity;
import com.mitenex.zhuji.ui.zhujicircle.ZjCircleFragment;
import com.mitenex.zhuji.utils.AppManager;
import com.mitenex.zhuji.utils.BottomTabBar;
import com.mitenex.zhuji.utils.PermissionUtils;
import com.mitenex.zhuji.utils.ToastUtils;
import com.mitenex.zhuji.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the bottom bar's tab listener, as the home fragment's channel-jump target and as the
 * presenter's view. The presenter answers through setData(String) for version info, getDomain for
 * the URL list and setData(LoginEntity) for the login result.
 */
public class MainActivity extends BaseActivity implements BottomTabBar.ITabClickListener, PageFragment.JumpChannel, MainContract.View {

    @BindView(R.id.v_bottom_tab_bar)
    BottomTabBar mBottomTabBar;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.left_txt)
    TextView leftText;
    @BindView(R.id.rightImage)
    ImageView rightImage;
    /**
     * Each tab fragment is created lazily on its first selection and then kept, so later
     * selections only hide and show it. A null field means the tab has never been opened or
     * restored.
     */
    LifeFragment lifeFragment;
    ZjCircleFragment zjCircleFragment;
    HomeFragment homeFragment;
    ForumFragment forumFragment;
    ImMessageFragment affairFragment;
    CommunityShopFragment communityShopFragment;

    /**
     * Name of the private preferences file holding the session keys login, username, password,
     * token, uid, rcid and zxid. Logged-out or rejected sessions store "-1" in every string key.
     */
    public static final String CONFIG_USER_INFO = "userinfo";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private MainPresenter mainPresenter;

    /**
     * URLs appended by getDomain. The login WebView loads them in list order, and
     * setData(LoginEntity) needs at least one entry to sync the login.
     */
    List<String> stringList;
    /**
     * Off-screen WebView created on a successful re-login and never attached to the layout by this
     * class. onDestroy still detaches it from any parent before destroying it.
     */
    private WebView mWebView;

    //此处,判断是否上次登录过,
    private String username, password;

    /**
     * The most recent camera or gallery bottom sheet. hintDialog dismisses it, and it is replaced
     * each time the sheet is reopened.
     */
    private AlertDialog dialog;
    /**
     * Taken once, when the activity object is built. Every tab show, hide and add transaction goes
     * through this manager.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * These two codes only choose, inside getPermissions, between asking for camera plus storage
     * and asking for storage alone.
     */
    private final int GET_PERMISSION_REQUESTCAMERA = 235;
    private final int GET_PERMISSION_REQUESTVIDEO = 236;
    /**
     * Counts pages that have finished loading in the login WebView, and is also the position of
     * the next URL to load. It starts at 0 because the first URL is loaded directly.
     */
    int index = 0;

    @Override
    public void initView() {
        preferences = this.getSharedPreferences(CONFIG_USER_INFO, Context.MODE_PRIVATE);
        editor = preferences.edit();
        stringList = new ArrayList<>();
        mBottomTabBar.setTabClickListener(this);
        mBottomTabBar.showTab(0);
        leftImage.setImageResource(R.drawable.icon_avatar_nologin);

        mainPresenter = new MainPresenter();
        mainPresenter.attach(this);

        // The timestamp is passed as the request argument. The answer arrives in setData(String),
        // which compares the server version with the installed one.
        mainPresenter.loadData("" + System.currentTimeMillis());//获取版本号

        // A saved login starts the chain getDomain("0") → getDomain(WebEntity) → login →
        // setData(LoginEntity). The credentials are read first so getDomain can pass them on.
        if (preferences.getBoolean("login", false)) {
            username = preferences.getString("username", "");
            password = preferences.getString("password", "");
            mainPresenter.getDomain("0");
        } else {
            /**
             * 存储用户信息
             */
            editor.putBoolean("login", false);
            // "-1" marks "no session" in every string key, matching what setData(LoginEntity)
            // writes when a login is rejected.
            editor.putString("username", "-1");
            editor.putString("password", "-1");
            /**
             * token+userid
             */
            editor.putString("token", "-1");
            editor.putString("uid", "-1");
            editor.putString("rcid", "-1");
            editor.putString("zxid", "-1");
            editor.apply();
            // Clears web storage so no page keeps state from an earlier session while no one is
            // logged in.
            WebStorage.getInstance().deleteAllData();
        }

        // The picture library routes its camera and storage permission requests through this
        // interceptor until onDestroy removes it.
        PermissionIntercepterUtils.addOnPermissionIntercepter(mPermissionIntercepter);
        // Resets the app badge to zero. The unread listener registered next then keeps it in step
        // with the IM unread total.
        OfflineMessageDispatcher.updateBadge(this, 0);
        V2TIMManager.getConversationManager().addConversationListener(unreadListener);
    }

    /**
     * Routes the two title-bar buttons. Their targets depend on the login flag and on the bottom
     * bar's current tab, not on myindex.
     */
    @Override
    public void doClick(View view) {
        if (view.getId() == R.id.leftImage) {
            if (preferences.getBoolean("login", false)) {
                // The person and login screens for tab 4 differ from those used on every other
                // tab.
                if (mBottomTabBar.getCurrentTabIndex() == 4) {
                    startActivity(new Intent(this, CommunityPersonInfoActivity.class));
                } else
                    startActivity(new Intent(this, UserInfoActivity.class));

            } else {
                if (mBottomTabBar.getCurrentTabIndex() == 4) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else
                    startActivity(new Intent(this, UserLoginActivity.class));
            }
        } else if (view.getId() == R.id.rightImage) {
            // The right button's icon is set per tab in onTabClicked, and this switch gives each
            // icon its action.
            switch (mBottomTabBar.getCurrentTabIndex()) {
                case 0:
                    Intent intent = new Intent(this, SearchActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    // Posting requires login. Otherwise the login screen opens with the "nologin"
                    // extra set to true.
                    if (preferences.getBoolean("login", false)) {
                        Intent intent1 = new Intent(this, PostPhotoActivity.class);
                        intent1.putExtra("title", "诸暨民声");
                        // Fixed forum id 103, passed as a string together with the title extra, so
                        // the post screen opens on that board.
                        intent1.putExtra("fid", String.valueOf(103));
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        intent1.putExtra("nologin", true);
                        startActivity(intent1);
                    }

                    break;
                case 2:
                    if (preferences.getBoolean("login", false)) {
                        // Builds a bottom sheet offering camera, gallery and cancel. It is only
                        // shown to a logged-in user.
                        AlertDialog.Builder GenderDialog = new AlertDialog.Builder(MainActivity.this, R.style.ActionSheetDialogStyle);
                        final View viewgender = LayoutInflater.from(this).inflate(R.layout.popupcamera, null);
                        GenderDialog.setView(viewgender);
                        dialog = GenderDialog.create();
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        Window window = dialog.getWindow();
                        // RELATIVE_LAYOUT_DIRECTION combined with BOTTOM pins the sheet to the
                        // bottom edge.
                        window.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION | Gravity.BOTTOM);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted
                        // to the sheet's content.
                        lp.width = -1;
                        lp.height = -2;

                        window.setAttributes(lp);
                        LinearLayout camera = (LinearLayout) viewgender.findViewById(R.id.ll_take);
                        LinearLayout gallery = (LinearLayout) viewgender.findViewById(R.id.ll_xuanzhe);
                        LinearLayout cancle = viewgender.findViewById(R.id.ll_cancel);
                        // The type string is forwarded as the "config" extra, so MainPhotoActivity
                        // can tell taking a photo from opening the gallery.
                        camera.setOnClickListener(view1 -> getPermissions("takephoto", GET_PERMISSION_REQUESTCAMERA));

                        gallery.setOnClickListener(view12 -> getPermissions("opengallery", GET_PERMISSION_REQUESTVIDEO));

                        cancle.setOnClickListener(view13 -> hintDialog());
                    } else {
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        intent1.putExtra("nologin", true);
                        startActivity(intent1);
                    }
                    break;
                case 3:
                    // The contacts screen opens without checking login here. onTabClicked already
                    // refuses to show tab 3 to a logged-out user.
                    gotoActivity(IMContactActivity.class, false);
                    break;
                case 4:
                    // Adding community video requires login. Otherwise the login screen opens,
                    // without the "nologin" extra.
                    if (preferences.getBoolean("login", false)) {
                        startActivity(new Intent(this, ComunityAddVideoActivity.class));
                    } else
                        gotoActivity(LoginActivity.class, false);
                    break;
            }
        }
    }

    /**
     * Sets the window's alpha to bgAlpha (0 to 1) and turns behind-dimming on for any value other
     * than exactly 1.
     */
    public void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0(全透明)-1.0(不透明)
        // Only an exact 1 removes the dim flag. A value such as 0.99 keeps the content behind
        // dimmed.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Index of the tab currently shown. -1 means none yet, so the first onTabClicked call never
     * takes the same-tab early return.
     */
    int myindex = -1;

    /**
     * 申请相机、读写权限
     */
    private void getPermissions(final String type, int permission) {
        // Camera requests need both camera and storage permission, while every other code asks for
        // storage only. On grant, both branches close the sheet and open MainPhotoActivity with
        // the given type; on denial they show the same toast.
        if (permission == GET_PERMISSION_REQUESTCAMERA) {
            PermissionUtils.requestCameraAndStorage(this, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted(boolean allGranted) {
                    hintDialog();
                    Intent intent = new Intent(MainActivity.this, MainPhotoActivity.class);
                    intent.putExtra("config", type);
                    startActivity(intent);
                }

                @Override
                public void onDenied() {

                    ToastUtils.showShort(" 打开摄像头,录像权限后，才可拍摄小视频哦");
                }
            });
        } else {
            PermissionUtils.requestStorage(this, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted(boolean allGranted) {
                    hintDialog();
                    Intent intent = new Intent(MainActivity.this, MainPhotoActivity.class);
                    intent.putExtra("config", type);
                    startActivity(intent);
                }

                @Override
                public void onDenied() {

                    ToastUtils.showShort(" 打开摄像头,录像权限后，才可拍摄小视频哦");
                }
            });
        }
    }

    /**
     * Safe to call before any sheet was built, since a null dialog is skipped.
     */
    public void hintDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Switches tabs by hiding every created fragment, resetting the title-bar widgets, then
     * showing the chosen fragment or creating and adding it. myindex records the choice so
     * repeated taps are ignored.
     */
    @Override
    public void onTabClicked(BottomTabBar btb, int tabIndex) {

        // Tapping the shown tab again changes nothing. On the home tab it posts the home pager's
        // current index as a string on EventBus, for example "2" when the third page is shown.
        if (myindex == tabIndex) {
            if (myindex == 0 && homeFragment != null) {
                EventBus.getDefault().post(homeFragment.getCurrentPagerIdx() + "");
            }
            return;
        }
        // The chat tab needs login. Returning here leaves myindex and the visible fragment
        // unchanged, so the previous tab stays on screen.
        if (tabIndex == 3 && !preferences.getBoolean("login", false)) {
            gotoActivity(LoginActivity.class, false);
            return;
        }
        // Hiding runs before the switch so that only the chosen fragment ends up visible. The
        // early returns in the switch skip the add step, not this one.
        hideFragment();
        showLeftText(false);
        // The left button is reset to the avatar for every tab, and tab 4 then overrides it with
        // its own icon.
        leftImage.setImageResource(R.drawable.icon_avatar_nologin);
        switch (tabIndex) {
            case 0:
                myindex = 0;
                rightImage.setImageResource(R.mipmap.sou);
                titleTextView.setText("掌上诸暨");
                // A fragment that already exists is only shown again, which keeps its state. A new
                // one is created only on first use.
                if (homeFragment != null) {
                    fragmentManager.beginTransaction().show(homeFragment).commit();
                    return;
                }
                homeFragment = HomeFragment.newInstance("", "");
                fragmentManager.beginTransaction().add(R.id.content, homeFragment).commit();
                break;
            case 1:
                myindex = 1;
                rightImage.setImageResource(R.mipmap.icon_fab_forum);
                titleTextView.setText("论坛");
                if (forumFragment != null) {
                    fragmentManager.beginTransaction().show(forumFragment).commit();
                    return;
                }
                forumFragment = ForumFragment.newInstance("", "");
                fragmentManager.beginTransaction().add(R.id.content, forumFragment).commit();
                break;
            case 2:
                myindex = 2;
                rightImage.setImageResource(R.mipmap.icon_fab_pai);
                titleTextView.setText("诸暨圈");
                if (zjCircleFragment != null) {
                    fragmentManager.beginTransaction().show(zjCircleFragment).commit();
                    return;
                }
                zjCircleFragment = ZjCircleFragment.newInstance("", "");
                fragmentManager.beginTransaction().add(R.id.content, zjCircleFragment).commit();
                break;
            case 3:
                if (!preferences.getBoolean("login", false)) {
                    gotoActivity(LoginActivity.class, false);
                    return;
                }
                myindex = 3;
                rightImage.setImageResource(R.mipmap.person_list);
                // The chat tab swaps the left avatar for a text button opening ReportActivity.
                showLeftText(true);
                titleTextView.setText("聊天");
                if (affairFragment != null) {
                    fragmentManager.beginTransaction().show(affairFragment).commit();
                    return;
                }
                affairFragment = new ImMessageFragment();
                fragmentManager.beginTransaction().add(R.id.content, affairFragment).commit();
                break;
            case 4:
                myindex = 4;
                rightImage.setImageResource(R.drawable.add_community);
                // Tab 4 is the only tab whose left button shows a different icon. doClick sends it
                // to the community person or login screens.
                leftImage.setImageResource(R.drawable.icon_person);
                titleTextView.setText("发现");
                if (communityShopFragment != null) {
                    fragmentManager.beginTransaction().show(communityShopFragment).commit();
                    return;
                }
                communityShopFragment = new CommunityShopFragment();
                fragmentManager.beginTransaction().add(R.id.content, communityShopFragment).commit();
                break;

        }
    }

    /**
     * Toggles the left avatar and the left text so exactly one of them is visible. The text's
     * click listener is set each time it is shown.
     */
    private void showLeftText(boolean isShow) {
        if (isShow) {
            leftImage.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setOnClickListener(v -> gotoActivity(ReportActivity.class, false));
        } else {
            leftImage.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
        }
    }

    /**
     * Each existing fragment is hidden in its own transaction. Fragments never created are
     * skipped.
     */
    private void hideFragment() {
        if (homeFragment != null) {
            fragmentManager.beginTransaction().hide(homeFragment).commit();
        }
        if (forumFragment != null) {
            fragmentManager.beginTransaction().hide(forumFragment).commit();
        }
        if (zjCircleFragment != null) {
            fragmentManager.beginTransaction().hide(zjCircleFragment).commit();
        }
        if (affairFragment != null) {
            fragmentManager.beginTransaction().hide(affairFragment).commit();
        }
        if (communityShopFragment != null) {
            fragmentManager.beginTransaction().hide(communityShopFragment).commit();
        }
    }

    /**
     * Picks up fragments attached without going through onTabClicked, such as ones the
     * FragmentManager restores. Fields already set are kept, so later tab clicks show these
     * instances rather than adding duplicates.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {

        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (forumFragment == null && fragment instanceof ForumFragment) {
            forumFragment = (ForumFragment) fragment;
        }
        if (zjCircleFragment == null && fragment instanceof ZjCircleFragment) {
            zjCircleFragment = (ZjCircleFragment) fragment;
        }
        if (affairFragment == null && fragment instanceof ImMessageFragment) {
            affairFragment = (ImMessageFragment) fragment;
        }
        if (communityShopFragment == null && fragment instanceof CommunityShopFragment) {
            communityShopFragment = (CommunityShopFragment) fragment;
        }
    }

    /**
     * Forwards a channel position and name to the home fragment. The call is dropped if the home
     * tab was never created.
     */
    @Override
    public void jump(int mypos, String channelname) {
        if (homeFragment != null)
            homeFragment.setPos(mypos, channelname);
    }

    /**
     * Handles the version answer, for example {"data":{"ver":"12",...}} with an installed version
     * code of 10. Since 12 > 10, the update flow runs with the download address, new version, size
     * and remark.
     */
    @Override
    public void setData(String data) {

        try {
            JSONObject jSONObject = new JSONObject(data);
            // A missing "data" object, a non-numeric "ver" or an empty installed code all throw
            // inside this try. Every such exception leads to the network toast below.
            JSONObject dataJsonObject = jSONObject.optJSONObject("data");
            String ver = dataJsonObject.optString("ver");
            String addr = dataJsonObject.optString("addr");
            String remark = dataJsonObject.optString("remark");
            String version = dataJsonObject.optString("version");
            String size = dataJsonObject.optString("size");
            // getAppVersionCode returns "" when versionName is empty, and parseInt("") then
            // throws. That case also ends in the toast.
            String versioncode = getAppVersionCode(this);
            // Only a strictly higher server code prompts an update. An equal or lower one falls
            // through silently.
            if (Integer.parseInt(ver) > Integer.parseInt(versioncode)) {
                UpdateUtils.Companion.updateApp(this, addr, Integer.parseInt(ver), version, size, remark);
                return;
            }
        } catch (Exception e) {
            ToastUtils.showShort("请检查网络");
        }

    }

    /**
     * Returns the installed versionName, or "" when it is null or empty. If the package lookup
     * throws, the error is logged and "" is returned.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        int versioncode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versioncode = pi.versionCode;
            // versioncode is read but not part of this method's result.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName + "";
    }

    /**
     * Returns the installed versionCode as a decimal string. It returns "" when versionName is
     * null or empty, even if a code exists, and "0" when the package lookup throws.
     */
    public static String getAppVersionCode(Context context) {
        String versionName = "";
        int versioncode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versioncode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versioncode + "";
    }

    /**
     * Handles the silent re-login result. Code 0 stores the new session and syncs it into every
     * page from the URL list; any other code resets the stored session.
     */
    @Override
    public void setData(final LoginEntity loginEntity) {

        if (loginEntity.getCode() == 0) {
            editor.putBoolean("login", true);
            editor.putString("username", loginEntity.getData().getUsername());
            // The password is the one read from preferences in initView, since the login result
            // does not return one.
            editor.putString("password", password);
            editor.putString("token", loginEntity.getData().getToken());
            editor.putString("uid", loginEntity.getData().getUid());
            editor.putString("rcid", loginEntity.getData().getRcid());
            editor.putString("zxid", loginEntity.getData().getZxid());
            editor.apply();

            // The list is filled by getDomain before login is called. If it is still empty,
            // nothing is synced and a failure toast is shown.
            if (stringList.size() > 0) {
                // Built on the application context and never added to the layout. It only runs the
                // page scripts, with JavaScript and DOM storage enabled so those scripts and their
                // stored data work.
                mWebView = new WebView(getApplicationContext());
                WebSettings settings = mWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setAppCacheMaxSize(8 * 1024 * 1024);
                settings.setAllowFileAccess(true);
                settings.setAppCacheEnabled(true);
                settings.setAppCachePath(getCacheDir().getAbsolutePath());
                settings.setDatabaseEnabled(true);
                // Loads the first URL. Each later URL is requested from onPageFinished through
                // refreshWebpage.
                mWebView.loadUrl(stringList.get(0));
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    // Walks the list one page at a time. With two URLs: url0 finishes, index
                    // becomes 1, the script runs and url1 loads; url1 finishes, index becomes 2,
                    // the script runs and LikeEntity is posted.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Incremented before the check, so index equals the number of pages
                        // finished so far.
                        index++;


                        // True once index has passed the last position, meaning the page that just
                        // finished was the last URL.
                        if (index > stringList.size() - 1) {


                            // Calls the page's goLoginInit with uid, rcid, zxid and username, each
                            // wrapped in single quotes inside the script text.
                            mWebView.loadUrl("javascript:goLoginInit('" + loginEntity.getData().getUid() + "','" +
                                    loginEntity.getData().getRcid() + "','" + loginEntity.getData().getZxid() + "','" + loginEntity.getData().getUsername() + "')");


                            mWebView.clearCache(true);
                            mWebView.clearView();


                            // Posted once the final page has run its script, telling EventBus
                            // subscribers that the login sync has reached the end of the list.
                            EventBus.getDefault().post(new LikeEntity());
                        } else {
                            // The script runs on the page that just finished, before the next URL
                            // replaces it.
                            mWebView.loadUrl("javascript:goLoginInit('" + loginEntity.getData().getUid() + "','" +
                                    loginEntity.getData().getRcid() + "','" + loginEntity.getData().getZxid() + "','" + loginEntity.getData().getUsername() + "')");
                            mWebView.clearCache(true);
                            mWebView.clearView();
                            Log.i("===onPageFinished====", index + "=======");
                            // index is already below the list size here, so the lookup in
                            // refreshWebpage stays in range.
                            refreshWebpage(index);
                        }
                    }
                });
            } else {
                ToastUtils.showShort("同步登录失败");
            }
        } else {
            // The server's message is shown, then every stored key falls back to the logged-out
            // sentinels, matching the branch in initView.
            ToastUtils.showShort(loginEntity.getMsg() + "，请重新登录");
            editor.putBoolean("login", false);
            editor.putString("username", "-1");
            editor.putString("password", "-1");
            editor.putString("token", "-1");
            editor.putString("uid", "-1");
            editor.putString("rcid", "-1");
            editor.putString("zxid", "-1");
            editor.apply();
            // Web storage is cleared along with the session so pages drop state from the rejected
            // login.
            WebStorage.getInstance().deleteAllData();
        }


    }

    /**
     * Appends every returned URL to stringList, then starts the login. This guarantees the URLs
     * are in place before setData(LoginEntity) reads them.
     */
    @Override
    public void getDomain(WebEntity webEntity) {
        if (webEntity != null) {
            for (int i = 0; i < webEntity.getData().size(); i++) {
                stringList.add(webEntity.getData().get(i).getUrl());
            }
            // Uses the credentials read in initView. This method is only reached from the
            // getDomain("0") call made when a saved login exists.
            mainPresenter.login(username, password);
        } else {
            ToastUtils.showShort("请等待数据加载完成");
        }
    }

    @Override
    public void setFailure() {

    }

    /**
     * Loads the URL at the given position. Callers must pass a value from 0 to size - 1.
     */
    public void refreshWebpage(int index) {
        mWebView.loadUrl(stringList.get(index));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * A press the video player consumes, such as leaving full screen, stops here. Otherwise
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private long exitTime = 0;//上次按返回键的时间

    /**
     * Back key handling works in three stages. The video player may consume the press; otherwise
     * the first press shows a toast and records the time, and a second press within 2000 ms
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (JzvdStd.backPress()) {
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // exitTime starts at 0, so the first press always takes this branch. A second press
            // 1500 ms later gives 1500 ≤ 2000 and exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort("再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        // Only key events other than back reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the off-screen WebView, then undoes the registrations made in initView.
     */
    @Override
    protected void onDestroy() {
        // The WebView is detached, stopped, has scripting turned off and is cleared before
        // destroy, so nothing is still running when it is freed.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        super.onDestroy();
        mainPresenter.detach();
        // Removing the interceptor and the listener stops callbacks into this finished activity
        // and its views.
        PermissionIntercepterUtils.removeOnPermissionIntercepter(mPermissionIntercepter);
        V2TIMManager.getConversationManager().removeConversationListener(unreadListener);
    }

    /**
     * Answers the picture library's permission requests. Each request goes through PermissionUtils
     * on whatever activity AppManager reports as current, not necessarily this one. A grant passes
     * allGranted on, and a denial passes false.
     */
    PermissionIntercepterUtils.OnPermissionIntercepter mPermissionIntercepter = new PermissionIntercepterUtils.OnPermissionIntercepter() {
        @Override
        public void onRequestCarmaPermission(final PermissionIntercepterUtils.OnRequestPermissionListener listener) {
            PermissionUtils.requestCamera(AppManager.getAppManager().currentActivity(), new PermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted(boolean allGranted) {
                    listener.onRequest(allGranted);
                }

                @Override
                public void onDenied() {
                    listener.onRequest(false);
                }
            });
        }

        @Override
        public void onRequestWritePermission(final PermissionIntercepterUtils.OnRequestPermissionListener listener) {
            PermissionUtils.requestStorage(AppManager.getAppManager().currentActivity(), new PermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted(boolean allGranted) {
                    listener.onRequest(allGranted);
                }

                @Override
                public void onDenied() {
                    listener.onRequest(false);
                }
            });
        }

        @Override
        public void onRequestCameraAndWritePermission(final PermissionIntercepterUtils.OnRequestPermissionListener listener) {
            // The combined camera-and-write request maps to PermissionUtils.requestVideo.
            PermissionUtils.requestVideo(AppManager.getAppManager().currentActivity(), new PermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted(boolean allGranted) {
                    listener.onRequest(allGranted);
                }

                @Override
                public void onDenied() {
                    listener.onRequest(false);
                }
            });
        }
    };

    /**
     * Mirrors the IM SDK's total unread count onto the chat tab's badge and the app icon badge.
     */
    private final V2TIMConversationListener unreadListener = new V2TIMConversationListener() {
        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            // The long total is narrowed to int before being passed to both badges.
            mBottomTabBar.setPointNum((int) totalUnreadCount);
            OfflineMessageDispatcher.updateBadge(MainActivity.this, (int) totalUnreadCount);
        }
    };
}
