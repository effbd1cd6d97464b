package com.mitenex.zhuji.oldZJ;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_Personal;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zhuji.server.ZjServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O4 the oldest version's personal tab; O5 its settings tab; O6 its login screen (login, register, find password). */
@RunWith(RobolectricTestRunner.class)
public class OldPersonalTest {

    private static String text(View root) {
        return String.join("|", AppRun.texts(root));
    }

    private static void waitFor(View root, String s) {
        try {
            AppRun.until(() -> AppRun.find(root, s) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + s + " in " + text(root));
        }
    }

    private static void pick(View root, String s) {
        waitFor(root, s);
        View v = AppRun.find(root, s);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The result alert the login screen shows (not its progress dialog). */
    private static AlertDialog alert() {
        AppRun.until(() -> AppRun.dialog() instanceof AlertDialog && !(AppRun.dialog() instanceof ProgressDialog));
        return (AlertDialog) AppRun.dialog();
    }

    /** Logs in on the oldest version's login screen for one part of the site (its login category). */
    private static void login(int cate, String user, String pwd) {
        ZhujiApp.getIns().getDaoService().setLoginCate(cate);
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_login_btn).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(login::isFinishing);
        assertNotNull(ZhujiApp.getIns().getDaoService().find(cate));
        started();
    }

    @Test
    public void myListingsMessagesAndOrders() {
        AppRun.server();
        MainTabs_Personal a = AppRun.start(MainTabs_Personal.class, null);
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.release_tv).performClick();

        // a guest is sent to log in
        pick(root, "我的房屋出租");
        assertEquals(com.mitenex.zhuji.page.login.LoginActivity.class.getName(), started().getComponent().getClassName());

        login(7, "西施故里", "123456");
        pick(root, "我的房屋出租");
        waitFor(root, "艮塔路88号住宅");

        login(3, "西施故里", "123456");
        a.findViewById(R.id.backBtn).performClick();
        // the last entry of the list, below the screen: tapped as the list hands it on
        AdapterView<?> mine = a.findViewById(R.id.leibieListview);
        int pos = java.util.Arrays.asList(a.getResources().getStringArray(R.array.old_personal_release)).indexOf("我的交友");
        mine.performItemClick(null, pos, pos);
        waitFor(root, "你好，可以认识一下吗？");

        login(5, "西施故里", "123456");
        a.findViewById(R.id.backBtn).performClick();
        a.findViewById(R.id.backBtn).performClick();
        a.findViewById(R.id.group_buying_tv).performClick();
        ((TextView) a.findViewById(R.id.start_time_btn)).setText("2024-04-01");
        a.findViewById(R.id.search_btn).performClick();
        waitFor(root, "西施豆腐宴四人套餐");
    }
}
