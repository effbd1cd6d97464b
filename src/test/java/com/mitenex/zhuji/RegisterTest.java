/*
 * Drives the login screen's "注册账号" and "忘记密码" links against the ZjServer and checks both what the
 * screens show and what server.state then records. fromLogin opens a screen and drops any picture
 * captcha left for this device. smsCode then waits for the captcha that screen requests, types it,
 * asks for the SMS code and reads that code back from the server. The tests read and change
 * server.state only inside a block synchronized on it, the same lock smsCode polls under.
 */
package com.mitenex.zhuji;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.JsonObject;
import com.mitenex.zhuji.ui.login.ForgetPassActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.RegisterActivity;
import com.mitenex.zhuji.ui.login.RegisterNextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zhuji.server.ZjServer;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register in two steps (picture captcha, SMS code, name and password) and forgot password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Sets the text directly; the id must name an EditText on the activity's layout, or the cast
     * throws ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens a screen from the login screen's link. */
    private static Activity fromLogin(String link) {
        AppRun.server();
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        AppRun.click(login.getWindow().getDecorView(), link);
        // Runs after the click but before AppRun.next() takes the opened screen, so a captcha that
        // smsCode later finds for this device is not one left by an earlier test.
        noCaptchaYet();
        return AppRun.next();
    }

    /** Drops a picture captcha left over for this device, so the one a screen loads next is the one it shows. */
    static void noCaptchaYet() {
        // Locks on the state object itself, as smsCode's poll does, so the removal and that read
        // do not interleave.
        synchronized (AppRun.server().state) {
            AppRun.server().state.captcha.remove(DeviceUtils.getUniqueDeviceId());
        }
    }

    /**
     * Types the picture captcha the screen loaded (opened after noCaptchaYet) and asks for the SMS
     * code; returns the code the server sent.
     */
    static String smsCode(Activity a, String mobile) {
        ZjServer server = AppRun.server();
        String mask = DeviceUtils.getUniqueDeviceId();
        // Polls until the server holds a captcha for this device id; before that there is no image
        // code to copy into the field.
        AppRun.until(() -> {
            synchronized (server.state) {
                return server.state.captcha.containsKey(mask);
            }
        });
        type(a, R.id.pic_number, server.imageCode(mask));
        AppRun.click(a.getWindow().getDecorView(), "获取验证码");
        // The toast marks the SMS request as accepted; only then does the server hold a code for
        // this mobile to return.
        AppRun.until(() -> "验证码已发送请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return server.smsCode(mobile);
    }

    @Test
    public void newUserRegistersInTwoSteps() {
        Activity step1 = fromLogin("注册账号");
        assertTrue(step1 instanceof RegisterActivity);
        type(step1, R.id.number, "13911110001");
        String code = smsCode(step1, "13911110001");
        type(step1, R.id.et_confirm, code);
        ((CheckBox) step1.findViewById(R.id.check)).setChecked(true);
        AppRun.click(step1.getWindow().getDecorView(), "下一步");
        Activity[] next = new Activity[1];
        // AppRun.next() can return null until the server answers, so each result is kept in a
        // one-slot array that the lambda can assign and the test can read afterwards.
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        assertTrue(next[0] instanceof RegisterNextActivity);

        Activity step2 = next[0];
        type(step2, R.id.et_user, "苎萝新人");
        type(step2, R.id.et_pass, "pw2024");
        type(step2, R.id.et_confirm, "pw2024");
        step2.findViewById(R.id.tv_register).performClick();
        SharedPreferences prefs = step2.getSharedPreferences("userinfo", MODE_PRIVATE);
        // The "login" flag in the "userinfo" preferences is the sign that the register request has
        // finished.
        AppRun.until(() -> prefs.getBoolean("login", false));
        assertEquals("成功注册", ShadowToast.getTextOfLatestToast());
        assertTrue(step2.isFinishing());
        synchronized (AppRun.server().state) {
            JsonObject user = AppRun.server().state.find("users", "mobile", "13911110001");
            assertNotNull(user);
            assertEquals("苎萝新人", user.get("username").getAsString());
            assertEquals("pw2024", user.get("password").getAsString());
            // The token saved in preferences must map in server.state.tokens to the new user's
            // uid, so the app is logged in as the user it just registered.
            assertEquals(user.get("uid").getAsInt(), (int) AppRun.server().state.tokens.get(prefs.getString("token", "")));
        }
        assertTrue(MyApplication.isLogin());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Activity step1 = fromLogin("注册账号");
        type(step1, R.id.number, "13911110002");
        smsCode(step1, "13911110002");
        // The code smsCode returned is discarded and a made-up one is typed, so the server is
        // expected to refuse it.
        type(step1, R.id.et_confirm, "000000x");
        ((CheckBox) step1.findViewById(R.id.check)).setChecked(true);
        AppRun.click(step1.getWindow().getDecorView(), "下一步");
        AppRun.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves step one open rather than moving on to the next screen.
        assertFalse(step1.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReset() {
        Activity a = fromLogin("忘记密码");
        assertTrue(a instanceof ForgetPassActivity);
        type(a, R.id.et_newnumber, "13800000004");
        type(a, R.id.et_password, "newpass4");
        String code = smsCode(a, "13800000004");
        type(a, R.id.et_phonenumber, code);
        AppRun.click(a.getWindow().getDecorView(), "确定");
        AppRun.until(a::isFinishing);
        assertEquals("找回密码成功,快去登录吧", ShadowToast.getTextOfLatestToast());
        synchronized (AppRun.server().state) {
            JsonObject user = AppRun.server().state.find("users", "mobile", "13800000004");
            assertEquals("newpass4", user.get("password").getAsString());
            // Sets the password back to "123456", the value the other tests pass to AppRun.login,
            // so a later test that logs in with this account is not affected.
            user.addProperty("password", "123456");
        }
    }
}
