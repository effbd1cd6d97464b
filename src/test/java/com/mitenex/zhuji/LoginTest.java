package com.mitenex.zhuji;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mitenex.zhuji.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C14 login: a registered user gets the server's token; a wrong password is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static SharedPreferences login(String user, String password) {
        AppRun.server();
        LoginActivity a = AppRun.start(LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.et_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        SharedPreferences prefs = a.getSharedPreferences("userinfo", MODE_PRIVATE);
        AppRun.until(() -> prefs.contains("token") || ShadowToast.getLatestToast() != null);
        return prefs;
    }

    @Test
    public void registeredUserIsLoggedIn() {
        SharedPreferences prefs = login("西施故里", "123456");
        assertTrue(prefs.getBoolean("login", false));
        assertEquals("2", prefs.getString("uid", ""));
        synchronized (AppRun.server().state) {
            assertEquals(Integer.valueOf(2), AppRun.server().state.tokens.get(prefs.getString("token", "")));
        }
        assertTrue(MyApplication.isLogin());
    }

    @Test
    public void wrongPasswordIsRefused() {
        SharedPreferences prefs = login("西施故里", "wrong");
        assertFalse(prefs.getBoolean("login", false));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementMustBeTicked() {
        AppRun.server();
        LoginActivity a = AppRun.start(LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.et_username)).setText("西施故里");
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请点击底部方框勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
    }
}
