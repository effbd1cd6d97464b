/*
 * Settings ("More") tab screen. One activity switches between several panels in a single layout by
 * toggling their visibility: the option list, the feedback form, the about text and a call-phone
 * overlay. The title text and the submit button follow whichever panel is active. The phone
 * number, about text, version and download URL all come from the first map in MediaCenter's update
 * data. Feedback is posted through MyHttpUtil with this activity as the callback, and
 * refresh/reqFail turn each result into a message for the static handler, which updates the UI on
 * the main looper. Other screens reach a live instance through the static sendHandlerMessage, and
 * onDestroy unhooks it.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.dao.UserDaoService;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.MyHttpUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 设置页面
 *
 */
public class MainTabs_Set extends Activity implements View.OnClickListener, View.OnTouchListener,ReqCallback {
    private LinearLayout more;
    private LinearLayout view_layout;
    private Button exitBtn;
    private ImageView back;
    private TextView top_textview;
    private RelativeLayout versionLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout aboutusLayout;
    private RelativeLayout ideaLayout;
    private RelativeLayout layout_phone;
    private LinearLayout layout_idea;
    private EditText ideaContent;
    private Button ideaSubmit;
    /**
     * Static so other classes can post here through sendHandlerMessage; it is null before
     * initHandler runs and after this instance's onDestroy.
     */
    private static Handler handler;
    /**
     * Kept per instance so that onDestroy clears the static reference only while it still points
     * at this instance's handler.
     */
    private Handler ownHandler;
    private String oldpwd;
    private String newpwd;
    private String newrepwd;
    private ProgressDialog progressDialog;
    private UpdateManager manager;
    private Button btn1;
    private Button btn2;
    private List<BasicNameValuePair> list;
    private TextView newVersion;
    private TextView phonenum;
    private ScrollView guanyu_layout;
    private TextView about_tv;

    private List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
    private Map<String, Object> map = new HashMap<String, Object>();

    /**
     * The UpdateManager is built at construction, so it already exists when onCreate calls
     * checkUpdate and when the version row is clicked.
     */
    public MainTabs_Set() {
        manager = new UpdateManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_maintabs_set);

        newVersion = (TextView) this.findViewById(R.id.newversion);
        phonenum = (TextView) this.findViewById(R.id.phonenum);
        about_tv=(TextView) this.findViewById(R.id.about_tv);
        // The handler is installed before the views are wired, so messages posted by other screens
        // are delivered from here on.
        initHandler();

        // This must run after newVersion, phonenum and about_tv are looked up, because it writes
        // into all three.
        checkUpdate();
        exitBtn = (Button) findViewById(R.id.main_tabs_more_exit);
        exitBtn.setOnClickListener(this);

        // The exit button is shown when at least one of these six user records is found; otherwise
        // it takes no space.
        if (UserDaoService.getIns(ZhujiApp.getApp().getApplicationContext()).find(6) != null
                || UserDaoService.getIns(ZhujiApp.getApp().getApplicationContext()).find(2) != null
                || UserDaoService.getIns(ZhujiApp.getApp().getApplicationContext()).find(7) != null
                || UserDaoService.getIns(ZhujiApp.getApp().getApplicationContext()).find(3) != null
                || UserDaoService.getIns(ZhujiApp.getApp().getApplicationContext()).find(5) != null
                || UserDaoService.getIns(ZhujiApp.getApp().getApplicationContext()).find(4) != null) {
            exitBtn.setVisibility(View.VISIBLE);
        } else {
            exitBtn.setVisibility(View.GONE);
        }

        back = (ImageView) findViewById(R.id.backBtn);
        back.setOnClickListener(this);

        top_textview = (TextView) findViewById(R.id.tittle);
        top_textview.setText("更多");

        initOptions();
        initWidget();
        more = (LinearLayout) findViewById(R.id.main_tabs_more_tab1);
        layout_idea = (LinearLayout) findViewById(R.id.main_tabs_more_tab2);
    }

    /**
     * Fills the phone, about and version labels from the first update entry. When the update list
     * is empty, nothing is touched and the labels keep their layout defaults.
     */
    private void checkUpdate() {

        LogManager.getIns().info("==checkUpdate==", MediaCenter.getIns().getUpdateData().size() + "");

        if (MediaCenter.getIns().getUpdateData().size() != 0 && MediaCenter.getIns().getUpdateData() != null) {

            if (!StringUtil.isEmpty(MediaCenter.getIns().getUpdateData().get(0).get("telephone"))) {
                phonenum.setText((String) MediaCenter.getIns().getUpdateData().get(0).get("telephone"));
            } else {
                phonenum.setText("");
            }

            LogManager.getIns().info("==content==", (String) MediaCenter.getIns().getUpdateData().get(0).get("content"));
            if(!StringUtil.isEmpty(MediaCenter.getIns().getUpdateData().get(0).get("content"))){
                about_tv.setText((String) MediaCenter.getIns().getUpdateData().get(0).get("content"));
            }

            // The "version" value is cast to Double, so it must be stored as a Double or the cast
            // throws. When isUpdate returns true the label announces a new version; otherwise it
            // shows the installed versionName.
            if (manager.isUpdate((Double) (MediaCenter.getIns().getUpdateData().get(0).get("version")))) {
                newVersion.setText("有新的版本");
            } else {
                // If the package lookup fails, versionCode stays null and the label ends in
                // "null".
                String versionCode = null;
                try {
                    versionCode = getPackageManager().getPackageInfo("com.mitenex.zhuji", 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                newVersion.setText("当前版本：" + versionCode);
            }

        }

    }

    /**
     * 初始化选项
     *
     */
    private void initOptions() {
        versionLayout = (RelativeLayout) findViewById(R.id.main_tabs_more_version);
        versionLayout.setOnClickListener(this);
        ideaLayout = (RelativeLayout) findViewById(R.id.main_tabs_more_idea);
        ideaLayout.setOnClickListener(this);
        phoneLayout = (RelativeLayout) findViewById(R.id.main_tabs_more_phone);
        phoneLayout.setOnClickListener(this);
        // This runs after setOnClickListener, which itself makes the view clickable. So the row is
        // disabled here only when there is no update entry or its telephone is empty; in the
        // reverse order the listener would re-enable it.
        if (MediaCenter.getIns().getUpdateData().size() != 0) {
            if (StringUtil.isEmpty(MediaCenter.getIns().getUpdateData().get(0).get("telephone"))) {
                phoneLayout.setClickable(false);
            } else {
                phoneLayout.setClickable(true);
            }
        } else {
            phoneLayout.setClickable(false);
        }

        aboutusLayout = (RelativeLayout) findViewById(R.id.main_tabs_more_aboutus);
        aboutusLayout.setOnClickListener(this);
        guanyu_layout = (ScrollView) findViewById(R.id.guanyu_layout);
    }

    /**
     * The title bar's right button becomes the feedback submit button, and it is shown only while
     * the feedback panel is open. The phone overlay gets both a touch and a click listener, so any
     * touch on it closes it.
     */
    private void initWidget() {

        ideaContent = (EditText) findViewById(R.id.main_tabs_more_idea_edit);
        ideaSubmit = (Button) findViewById(R.id.rightBtn);
        ideaSubmit.setText("提交");
        ideaSubmit.setOnClickListener(this);

        btn1 = (Button) findViewById(R.id.callphone_btn);
        btn2 = (Button) findViewById(R.id.cancel_btn);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);

        layout_phone = (RelativeLayout) findViewById(R.id.phone_layout);
        layout_phone.setOnTouchListener(this);
        layout_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by the id of the clicked view; every button and row set up in
        // onCreate, initOptions and initWidget uses this one listener.
        if (v.getId() == R.id.backBtn) {// 返回

            this.initBack();

        } else if (v.getId() == R.id.main_tabs_more_version) {// 版本更新
            // This passes the server's Double version and the apkurl string to UpdateManager,
            // which decides whether to offer the download.
            if (MediaCenter.getIns().getUpdateData().size() > 0 && MediaCenter.getIns().getUpdateData() != null) {
                manager.checkUpdate((Double) (MediaCenter.getIns().getUpdateData().get(0).get("version")), (String) MediaCenter.getIns().getUpdateData().get(0)
                        .get("apkurl"));
            }

        } else if (v.getId() == R.id.main_tabs_more_idea) {// 意见反馈

            // Opens the feedback panel: the option list is hidden, and the submit button and title
            // change to match.
            ideaSubmit.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
            layout_idea.setVisibility(View.VISIBLE);
            top_textview.setText("意见反馈");

        } else if (v.getId() == R.id.main_tabs_more_phone) {// 客服电话
            // The tab host's bottom bar is hidden first. The overlay is then shown through a
            // zero-delay post on the main looper, so it appears after the current click has
            // finished being handled.
            ZhujiApp.getIns().hintTablehostBottomBar();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    layout_phone.setVisibility(View.VISIBLE);
                }
            }, 0);

            // The call button's label is set only when a telephone exists; otherwise it keeps
            // whatever text it had before.
            if (MediaCenter.getIns().getUpdateData().size() != 0) {
                if (!StringUtil.isEmpty(MediaCenter.getIns().getUpdateData().get(0).get("telephone"))) {
                    btn1.setText("拨打" + MediaCenter.getIns().getUpdateData().get(0).get("telephone").toString());
                }
            }

        } else if (v.getId() == R.id.callphone_btn) {// 拨打电话
            ZhujiApp.getIns().showTablehostBottomBar();
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // The number is read from the first update entry.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + MediaCenter.getIns().getUpdateData().get(0).get("telephone")));// string转化uri
            startActivity(intent);
            layout_phone.setVisibility(View.GONE);

        } else if (v.getId() == R.id.cancel_btn) {// 取消
            // Cancel restores the bottom bar hidden by the phone row, then closes the overlay.
            ZhujiApp.getIns().showTablehostBottomBar();
            layout_phone.setVisibility(View.GONE);

        } else if (v.getId() == R.id.main_tabs_more_aboutus) {// 关于

            more.setVisibility(View.GONE);
            guanyu_layout.setVisibility(View.VISIBLE);

            top_textview.setText(R.string.old_tv_aboutus);

            if (MediaCenter.getIns().getUpdateData().size() != 0 && MediaCenter.getIns().getUpdateData() != null) {
                if (!StringUtil.isEmpty(MediaCenter.getIns().getUpdateData().get(0).get("content"))) {
                    about_tv.setText((String) MediaCenter.getIns().getUpdateData().get(0).get("content"));
                }
            }
        } else if (v.getId() == R.id.rightBtn) {
            // Only an empty string counts as empty input here; any other text is submitted.
            if (StringUtil.isEmpty(ideaContent.getText().toString())) {
                showToast("内容不能为空");
            } else {
                initIdeaSubmit();
            }
        } else if (v.getId() == R.id.main_tabs_more_exit) {
            // On confirm, the exit button is hidden, the local database is deleted, the username
            // is cleared, and then the main tabs, homepage and post-info screens are told through
            // their static handlers. On cancel, the dialog is just dismissed.
            AlertUtil.showAlert(MainTabs_Set.this, R.string.old_tv_exit, getResources().getString(R.string.old_cancel_login),
                    getResources().getString(R.string.old_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitBtn.setVisibility(View.GONE);
                            ZhujiApp.getIns().getDaoService().deleteDb();
                            ZhujiApp.getIns().getDaoService().setUsername("");
                            MainTabsActivity.sendHandlerMessage(1012, null);
                            MainTabs_Homepage.sendHandlerMessage(1010, null);
                            MainTabs_PostInfo.sendHandlerMessage(1058, null);
                        }
                    }, getResources().getString(R.string.old_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * The top-bar back button. It closes the keyboard, then either hands back to MainTabsActivity
     * when the option list is showing, or closes the open feedback or about panel. Checks run in
     * the order list, feedback, about, so the first visible panel wins.
     */
    private void initBack() {
        TheUtils.closeKeyboard(this, getCurrentFocus());
        if (more.getVisibility() == View.VISIBLE) {
            MainTabsActivity.sendHandlerMessage(1012, null);
        } else if (layout_idea.getVisibility() == View.VISIBLE) {
            ideaSubmit.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            layout_idea.setVisibility(View.GONE);
            top_textview.setText("更多");
        } else if (guanyu_layout.getVisibility() == View.VISIBLE) {
            guanyu_layout.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            top_textview.setText("更多");
        }
    }

    /**
     * Posts the feedback text with an empty userid. Request type 1008 comes back through
     * refresh(1008), and handler case 1008 shows the success alert.
     */
    private void initIdeaSubmit() {

        list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("content", ideaContent.getText().toString()));
        list.add(new BasicNameValuePair("userid", ""));
        MyHttpUtil.sendRequest((List) list, "http://app.example:8080/project/infoAction!selectFeedback.action", 1008, true,
                MainTabs_Set.this);

    }

    /**
     * Does nothing while no instance has a handler installed. Otherwise the message is queued, and
     * handleMessage runs it on the looper the handler was created on.
     */
    public static void sendHandlerMessage(int what, Object object) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, object);
            handler.sendMessage(msg);
        }
    }

    /**
     * The cases are 1011, which reveals the exit button; 2001, which shows the progress dialog;
     * 2000 and 2003, which close it and toast a network or timeout error; 1008, which closes it
     * and shows the server message; and 2007, which lets MediaCenter show its message.
     */
    private void initHandler() {
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1011: {
                        exitBtn.setVisibility(View.VISIBLE);
                        break;
                    }

                    case 2001: {
                        showProgressDialog("意见提交中。。。");
                        break;
                    }
                    case 2000: {
                        dismissProgressDialog();
                        TheUtils.showToast(MainTabs_Set.this, R.string.old_has_no_network);
                        break;
                    }
                    case 2003: {
                        dismissProgressDialog();
                        TheUtils.showToast(MainTabs_Set.this, R.string.old_send_time_out);
                        break;
                    }
                    // The alert's OK button resets the feedback form and returns to the option
                    // list. The shared message is cleared right after the alert is built, and the
                    // alert has already taken its text, so it still shows that text.
                    case 1008: {
                        dismissProgressDialog();
                        AlertUtil.showAlert(MainTabs_Set.this, R.string.old_submit_idea_success, MediaCenter.getIns().getMessage(), "确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ideaContent.setText("");
                                layout_idea.setVisibility(View.GONE);
                                more.setVisibility(View.VISIBLE);
                                ideaSubmit.setVisibility(View.GONE);
                                top_textview.setText("更多");

                                // The keyboard opened by the feedback field is hidden using the
                                // feedback panel's window token.
                                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                im.hideSoftInputFromWindow(layout_idea.getWindowToken(), 0);
                            }

                        });
                        MediaCenter.getIns().setMessage("");
                        break;
                    }
                    case 2007: {
                        MediaCenter.getIns().showMessage(MainTabs_Set.this);
                        break;
                    }


                    default:
                        break;
                }
            }
        };
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pending messages and posted runnables are dropped so none run against views of a destroyed
     * activity. The static handler is nulled only if a newer instance has not replaced it.
     */
    @Override
    protected void onDestroy() {
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
            if (handler == ownHandler) {
                handler = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Checked in order: the list showing with no overlay hands back to MainTabsActivity; then
        // the feedback panel, the phone overlay and the about panel are each closed; otherwise the
        // default back action runs. Unlike initBack, an overlay open over the list is closed first
        // here.
        if (more.getVisibility() == View.VISIBLE && layout_phone.getVisibility() == View.GONE) {
            MainTabsActivity.sendHandlerMessage(1012, null);
        } else if (layout_idea.getVisibility() == View.VISIBLE) {
            ideaSubmit.setVisibility(View.GONE);
            layout_idea.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            top_textview.setText("更多");
        } else if (layout_phone.getVisibility() == View.VISIBLE) {
            ZhujiApp.getIns().showTablehostBottomBar();
            layout_phone.setVisibility(View.GONE);
        } else if (guanyu_layout.getVisibility() == View.VISIBLE) {
            guanyu_layout.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            top_textview.setText("更多");
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1005 opens the feedback panel whatever the result code or data.
        switch (requestCode) {
            case 1005:
                more.setVisibility(View.GONE);
                layout_idea.setVisibility(View.VISIBLE);
                top_textview.setText("意见反馈");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ZhujiApp.getIns().showTablehostBottomBar();
        layout_phone.setVisibility(View.GONE);
        return false;
    }

    /**
     * One dialog is created lazily and then reused. If it is already showing, a call dismisses it
     * and returns without showing, so two calls in a row leave it closed. Any exception is logged
     * rather than thrown.
     */
    public void showProgressDialog(String msg) {
        LogManager.getIns().info("PostInfo====showProgressDialog--msg===", msg);
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(MainTabs_Set.this);
            } else if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                return;
            }

            progressDialog.setTitle(R.string.old_show_alert_tip);
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            LogManager.getIns().info("MainTabs_Homepage---", "showProgressDialog() E" + e.toString());
        }
    }

    /**
     * This is a no-op when no dialog exists or it is not showing; exceptions from dismiss are
     * swallowed.
     */
    public void dismissProgressDialog() {
        LogManager.getIns().info("LoginActivity===dismissProgressDialog", "");
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void refresh(int type) {
        sendHandlerMessage(type, null);

    }

    @Override
    public void reqFail(int statusCode, int type) {
        sendHandlerMessage(statusCode, type);
    }
}
