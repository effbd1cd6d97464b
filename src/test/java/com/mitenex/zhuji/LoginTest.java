/*
 * Drives LoginActivity under Robolectric against the in-JVM server and checks the outcomes through
 * its "userinfo" prefs, toasts, started activities and the server's own state. Each test starts
 * the server, types into the form and clicks login; the shared helper waits until a token is
 * stored or some toast appears. The single sign-on test then feeds page-finished events to the
 * login screen's hidden WebView, and the bind test changes server data that it resets at the end.
 */
package com.mitenex.zhuji;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mitenex.zhuji.ui.login.BindActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login: a registered user gets the server's token and is signed in on the web sites; a user
 * without a phone number must bind one first; a wrong password is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The last login screen the helper opened, kept so a test can reach its private WebView after
     * login returns only the prefs.
     */
    private static LoginActivity loginScreen;

    private static SharedPreferences login(String user, String password) {
        AppRun.server();
        LoginActivity a = loginScreen = AppRun.start(LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.et_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        SharedPreferences prefs = a.getSharedPreferences("userinfo", MODE_PRIVATE);
        // Stops on a stored token or on any toast, so a refused or unfinished login also ends the
        // wait instead of timing out.
        AppRun.until(() -> prefs.contains("token") || ShadowToast.getLatestToast() != null);
        return prefs;
    }

    @Test
    public void registeredUserIsLoggedIn() throws Exception {
        SharedPreferences prefs = login("西施故里", "123456");
        assertTrue(prefs.getBoolean("login", false));
        assertEquals("2", prefs.getString("uid", ""));
        // Server state is read under its own lock because the server answers requests on other
        // threads; the stored token must map to uid 2.
        synchronized (AppRun.server().state) {
            assertEquals(Integer.valueOf(2), AppRun.server().state.tokens.get(prefs.getString("token", "")));
        }
        assertTrue(MyApplication.isLogin());

        // web single sign-on: each site's page from the server's domain list is loaded in turn in a
        // hidden WebView and told the user (goLoginInit); after the last one the user centre opens
        List<String> sites = new ArrayList<>();
        synchronized (AppRun.server().state) {
            AppRun.server().state.site.getAsJsonObject("domains").getAsJsonArray("0")
                    .forEach(d -> sites.add(d.getAsJsonObject().get("url").getAsString()));
        }
        // mWebView is private, so reflection reaches it; the shadow records the loaded URLs and
        // hands back the client the activity installed.
        Field field = LoginActivity.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(loginScreen);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();
        String script = "javascript:goLoginInit(\"2\",\"rc2\",\"zx2\",\"西施故里\")";
        // Each finished site page makes the activity load the next one, and no screen may open
        // before the last; after it the login script is loaded, the screen finishes and the user
        // centre follows.
        for (int i = 0; i < sites.size(); i++) {
            assertEquals(sites.get(i), shadow.getLastLoadedUrl());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            client.onPageFinished(web, sites.get(i));
        }
        assertEquals(script, shadow.getLastLoadedUrl());
        assertTrue(loginScreen.isFinishing());
        assertTrue(AppRun.next() instanceof UserInfoActivity);
    }

    @Test
    public void userWithoutPhoneMustBindOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SharedPreferences prefs = login("新来的", "123456");
        // Gives the main looper 100 ms more after the wait ends, before the login flag and the
        // screen's finishing are checked.
        AppRun.settle(100);
        assertFalse(prefs.getBoolean("login", false));
        assertTrue(loginScreen.isFinishing());
        RegisterTest.noCaptchaYet();
        Activity bind = AppRun.next();
        assertTrue(bind instanceof BindActivity);

        RegisterTest.type(bind, R.id.et_newnumber, "13911110005");
        RegisterTest.type(bind, R.id.et_phonenumber, RegisterTest.smsCode(bind, "13911110005"));
        bind.findViewById(R.id.ll_confirm).performClick();
        AppRun.until(() -> prefs.getBoolean("login", false));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.next() instanceof UserInfoActivity);
        synchronized (AppRun.server().state) {
            assertEquals("13911110005", AppRun.server().state.user(5).get("mobile").getAsString());
            // Clears user 5's mobile again so a later run of this test still finds a user without
            // a phone.
            AppRun.server().state.user(5).addProperty("mobile", "");
        }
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
        // The assertion runs right after the click with no wait, so the refusal for an unticked
        // check box is expected at once.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请点击底部方框勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
    }
}
