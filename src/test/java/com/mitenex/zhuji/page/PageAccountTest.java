/*
 * Drives the account screens of the page version under Robolectric by typing into real activities
 * and clicking their buttons. It then checks both the activity results and the users and tokens
 * the fake server holds. The helpers do the screen work: login fills the two boxes found by hint
 * and clicks login, opened catches a screen started for a result and launches it, and smsCode
 * presses the code button and reads the sent code back from the server. Tests that return to the
 * login screen hand it the result with receiveResult, using the request intent that opened stored
 * in its one-element array. Every read of server state holds the state's lock.
 */
package com.mitenex.zhuji.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.page.modifyphone.BindPhoneActivity;
import com.mitenex.zhuji.page.modifyphone.ModifyPhoneActivity;
import com.mitenex.zhuji.page.modifypsw.ModifyPswActivity;
import com.mitenex.zhuji.page.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Older "page" version: login with the phone-binding check, register in two steps with the
 * server's SMS code, change the password, bind and change the phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class PageAccountTest {

    /**
     * Sets the text of the EditText with this id under root; a wrong id or a view of another type
     * ends in an exception rather than being skipped.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the row (or cell) of a list showing the text, as a user would. */
    static void item(android.widget.AbsListView list, String text) {
        // Measures the list at 1080 wide and at most 1920 high before its rows are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Only the rows present as children are searched, so a text in no child row ends in the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRun.find(row, text) != null) {
                // The adapter position comes from the row view, not the child index, so a scrolled
                // list still clicks the right item; the id passed on is the item id at that
                // position.
                int pos = list.getPositionForView(row);
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                AppRun.settle(50);
                return;
            }
        }
        // The message lists every text under the list, to show what the rows held instead.
        throw new AssertionError("no row shows " + text + " in " + AppRun.texts(list));
    }

    static View decor(Activity a) {
        // The window's decor view is used as the root for searches over the whole screen.
        return a.getWindow().getDecorView();
    }

    /** The first box with this hint that the user sees. */
    static EditText field(View root, String hint) {
        // Matches only a shown box whose hint equals the text exactly; String.valueOf turns a
        // missing hint into the text "null".
        return AppRun.first(root, EditText.class, e -> e.isShown() && hint.equals(String.valueOf(e.getHint())));
    }

    /** Taps every control the screen shows, as a user may (each must answer without failing); returns their texts. */
    static List<String> tapEach(View v) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped with its whole subtree, so nothing inside a hidden
        // group is tapped or reported.
        if (v.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (v.isClickable()) {
            // A clickable view is clicked before its children are visited, and its text is read
            // after the click, so a control that changes its label reports the new one.
            v.performClick();
            AppRun.settle(10);
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        // Descends depth first in child order; the instanceof test in the loop condition ends the
        // loop at once for a plain View.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts.addAll(tapEach(((ViewGroup) v).getChildAt(i)));
        }
        return texts;
    }

    static JsonObject user(String key, String value) {
        // Takes the server state's lock for the lookup, as every state read in these tests does.
        synchronized (AppRun.server().state) {
            return AppRun.server().state.find("users", key, value);
        }
    }

    /** The screen the activity opened for its result, launched, with the request it was opened for. */
    static <T extends Activity> T opened(Activity from, Class<T> cls, ShadowActivity.IntentForResult[] request) {
        // The next intent started for a result is peeked into request[0] until one appears, then
        // taken off the activity's queue so it is not seen twice.
        AppRun.until(() -> (request[0] = shadowOf(from).peekNextStartedActivityForResult()) != null);
        shadowOf(from).getNextStartedActivityForResult();
        // Fails when the screen started for a result is of another class.
        assertEquals(cls.getName(), request[0].intent.getComponent().getClassName());
        // Also clears the application-wide queue, so later checks of started activities do not see
        // this one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Starts the new screen with the caller's own intent, so it receives the extras the caller
        // put in.
        return AppRun.start(cls, request[0].intent);
    }

    /** Asks for the SMS code with the screen's button and returns the code the server sent. */
    static String smsCode(Activity a, String mobile) {
        // Toasts are reset first, so the wait below is for the toast from this click and not an
        // older one.
        ShadowToast.reset();
        decor(a).findViewById(R.id.btn_get_check_msg).performClick();
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the sent-code toast passes; any other toast from the screen fails here.
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        // The code is looked up by mobile number, so the same number must already be in the phone
        // box when the button is clicked.
        return AppRun.server().smsCode(mobile);
    }

    static LoginActivity login(String user, String password) {
        AppRun.server();
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        // The boxes are found by their hints, not by id.
        field(decor(login), "用户名/手机号").setText(user);
        field(decor(login), "密码").setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns right after the click; each test waits for the outcome it expects.
        return login;
    }

    @Test
    public void loginAndRegisterScreensShowAndAnswerTheirOwnControls() {
        AppRun.server();
        // Checks only that the tapped labels include these; a tap that throws fails the test
        // inside tapEach.
        assertTrue(tapEach(decor(AppRun.start(LoginActivity.class, null))).containsAll(List.of("登录", "忘记密码", "注册")));
        RegisterActivity reg = AppRun.start(RegisterActivity.class, null);
        AppRun.settle(100);
        assertTrue(tapEach(decor(reg)).containsAll(List.of("获取验证码", "下一步")));
    }

    @Test
    public void loginWithBoundPhoneReportsSuccess() {
        LoginActivity login = login("浣纱江畔", "123456");
        // This user's phone is bound, so the screen finishes with a login-success result.
        AppRun.until(login::isFinishing);
        assertEquals(LoginActivity.RESULT_CODE, shadowOf(login).getResultCode());
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(login).getResultIntent().getStringExtra(LoginActivity.RESULT_LOGIN));
        // The token stored on the device must be one the server issued, mapped to the id 3.
        String token = UserInfo.getToken(login);
        synchronized (AppRun.server().state) {
            assertEquals(Integer.valueOf(3), AppRun.server().state.tokens.get(token));
        }
        assertEquals("浣纱江畔", UserInfo.getUsername(login));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = login("浣纱江畔", "654321");
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password leaves the screen open and stores no token.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        assertNull(UserInfo.getToken(login));
    }

    @Test
    public void loginWithoutPhoneMustBindOne() {
        // This user has no phone on the server, so login opens the bind screen for a result
        // instead of finishing.
        LoginActivity login = login("新来的", "123456");
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        BindPhoneActivity bind = opened(login, BindPhoneActivity.class, request);
        // The login screen stays open until the bind result reaches it.
        assertTrue(!login.isFinishing());
        AppRun.settle(100);
        type(decor(bind), R.id.et_phone, "13911112222");
        String code = smsCode(bind, "13911112222");
        type(decor(bind), R.id.et_check_code, code);
        bind.findViewById(R.id.btn_next).performClick();
        AppRun.until(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The server now holds the bound number for this user.
        assertEquals("13911112222", user("username", "新来的").get("mobile").getAsString());

        // The bind screen's result is handed to the login screen by hand; the login screen then
        // finishes as a successful login.
        shadowOf(login).receiveResult(request[0].intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(login).getResultIntent().getStringExtra(LoginActivity.RESULT_LOGIN));
    }

    @Test
    public void registerInTwoSteps() {
        AppRun.server();
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        login.findViewById(R.id.btn_registration).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        RegisterActivity reg = opened(login, RegisterActivity.class, request);
        AppRun.settle(100);
        type(decor(reg), R.id.et_phone, "13911113333");
        String code = smsCode(reg, "13911113333");
        type(decor(reg), R.id.et_check_code, code);
        reg.findViewById(R.id.btn_next).performClick();
        // After the code step the same activity shows its second step; the register button exists
        // and is shown only then, so the wait checks both.
        AppRun.until(() -> reg.findViewById(R.id.btn_register) != null && reg.findViewById(R.id.btn_register).isShown());

        type(decor(reg), R.id.et_username, "苎萝旧友");
        type(decor(reg), R.id.et_psw, "pw2015");
        type(decor(reg), R.id.et_repsw, "pw2015");
        reg.findViewById(R.id.btn_register).performClick();
        AppRun.until(reg::isFinishing);
        assertEquals(RegisterActivity.RESULT_REGISTER_SUCCESS, shadowOf(reg).getResultIntent().getStringExtra(RegisterActivity.RESULT_REGISTER));
        JsonObject u = user("username", "苎萝旧友");
        assertEquals("13911113333", u.get("mobile").getAsString());
        // The server keeps the password exactly as it was typed.
        assertEquals("pw2015", u.get("password").getAsString());
        assertEquals("苎萝旧友", UserInfo.getUsername(reg));

        // the login screen takes the registration as a login (and checks the phone, which is bound)
        shadowOf(login).receiveResult(request[0].intent, RegisterActivity.RESULT_CODE, shadowOf(reg).getResultIntent());
        AppRun.until(login::isFinishing);
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(login).getResultIntent().getStringExtra(LoginActivity.RESULT_LOGIN));
    }

    /**
     * The phone typed below must be the one the server holds for the user whose password is
     * checked at the end.
     */
    @Test
    public void forgottenPasswordIsChanged() {
        AppRun.server();
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        login.findViewById(R.id.btn_forget_psw).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ModifyPswActivity psw = opened(login, ModifyPswActivity.class, request);
        AppRun.settle(100);
        type(decor(psw), R.id.et_phone, "13800000004");
        String code = smsCode(psw, "13800000004");
        type(decor(psw), R.id.et_check_code, code);
        psw.findViewById(R.id.btn_next).performClick();
        // As in registration, the modify button only shows once the code step has passed.
        AppRun.until(() -> psw.findViewById(R.id.btn_modify) != null && psw.findViewById(R.id.btn_modify).isShown());
        type(decor(psw), R.id.et_psw, "new2015");
        type(decor(psw), R.id.et_repsw, "new2015");
        psw.findViewById(R.id.btn_modify).performClick();
        AppRun.until(psw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(psw).getResultCode());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new2015", user("username", "暨阳记者").get("password").getAsString());
    }

    @Test
    public void phoneNumberIsChanged() {
        LoginActivity login = login("诸暨小编", "zhuji123");
        AppRun.until(login::isFinishing);
        // Started directly with an explicit intent after the login has stored a token.
        ModifyPhoneActivity change = AppRun.start(ModifyPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity.class));
        AppRun.settle(100);
        type(decor(change), R.id.et_phone, "13911114444");
        String code = smsCode(change, "13911114444");
        type(decor(change), R.id.et_check_code, code);
        change.findViewById(R.id.btn_next).performClick();
        AppRun.until(change::isFinishing);
        // The new number comes back in the result extra and is also saved on the server.
        assertEquals("13911114444", shadowOf(change).getResultIntent().getStringExtra(ModifyPhoneActivity.RESULT_MODIFY_PHONE));
        assertEquals("手机号码更换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13911114444", user("username", "诸暨小编").get("mobile").getAsString());
    }
}
