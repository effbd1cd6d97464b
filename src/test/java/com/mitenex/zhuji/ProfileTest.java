/*
 * Edits uid 4's profile through the user centre's edit screen, checking each change in the shown
 * text, the confirming toast and the server's copy of the user. logIn snapshots that user before
 * logging in and restore writes each saved field back after every test, so password, mobile and
 * profile changes do not leak into other tests. Dialogs are driven through their decor views, and
 * the avatar and phone flows by feeding activity results back to the edit screen.
 */
package com.mitenex.zhuji;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.ui.login.BindingPhoneActivity;
import com.mitenex.zhuji.ui.login.ResetPasswordActivity;
import com.mitenex.zhuji.ui.login.UserInfoActivity;
import com.mitenex.zhuji.ui.login.UserUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import zhuji.server.ZjServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile (gender, area, signature, birthday, avatar), change password, change phone — as 暨阳记者 (uid 4), restored after. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private ZjServer server;
    private JsonObject before;

    @Before
    public void logIn() {
        server = AppRun.server();
        synchronized (server.state) {
            // A deep copy, so the snapshot keeps the old values while the server edits the live
            // object.
            before = server.state.user(4).deepCopy();
        }
        AppRun.login("暨阳记者", "123456");
    }

    @After
    public void restore() {
        synchronized (server.state) {
            // Only keys present in the snapshot are put back; a key the server added during the
            // test stays.
            for (Map.Entry<String, com.google.gson.JsonElement> e : before.entrySet()) {
                server.state.user(4).add(e.getKey(), e.getValue());
            }
        }
    }

    private JsonObject user() {
        synchronized (server.state) {
            // Copied under the lock so the caller can read fields later without holding it.
            return server.state.user(4).deepCopy();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        AppRun.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The profile screen as the user centre opens it, with the server's profile shown. */
    private static Activity profileScreen() {
        Activity centre = AppRun.start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        centre.findViewById(R.id.ll_userinfo).performClick();
        Activity edit = AppRun.next();
        assertTrue(edit instanceof UserUpdateActivity);
        // The nickname appears only after the server's profile is shown, so the field checks below
        // see server values.
        AppRun.until(() -> "暨阳记者".equals(text(edit, R.id.tv_user)));
        return edit;
    }

    /**
     * Depth-first, returning v itself if it matches, otherwise the first match among the children
     * in order, or null if none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void profileIsEdited() throws Exception {
        Activity edit = profileScreen();
        assertEquals("男", text(edit, R.id.tv_sex));
        assertEquals("枫桥镇", text(edit, R.id.tv_area));
        assertEquals("1985-2-14", text(edit, R.id.tv_brithday));
        assertEquals("新闻线索请私信", text(edit, R.id.tv_signature));
        assertEquals("13800000004", text(edit, R.id.tv_mobile));

        edit.findViewById(R.id.ll_sex).performClick();
        AppRun.click(AppRun.dialog().getWindow().getDecorView(), "女");
        toast("性别更换成功");
        // The server stores the chosen gender 女 as "2".
        assertEquals("2", user().get("gender").getAsString());

        edit.findViewById(R.id.ll_area).performClick();
        View picker = AppRun.dialog().getWindow().getDecorView();
        // Picker value 11 is the entry the assertions below expect to read 店口镇.
        find(picker, NumberPicker.class).setValue(11);
        AppRun.click(picker, "确定");
        toast("区域更换成功");
        assertEquals("店口镇", text(edit, R.id.tv_area));
        assertEquals("店口镇", user().get("area").getAsString());

        edit.findViewById(R.id.ll_signature).performClick();
        View sign = AppRun.dialog().getWindow().getDecorView();
        EditText signature = sign.findViewById(R.id.signature_editText);
        assertEquals("新闻线索请私信", signature.getText().toString());
        signature.setText("店口的新闻找我");
        AppRun.click(sign, "确认");
        toast("个人签名更换成功");
        assertEquals("店口的新闻找我", user().get("sightml").getAsString());

        edit.findViewById(R.id.ll_brithday).performClick();
        DatePickerDialog date = (DatePickerDialog) AppRun.dialog();
        // DatePicker months count from zero, so month 2 is March: screen and server then hold
        // 1986-03-07 with padded month and day, unlike the 1985-2-14 read from the server at
        // start.
        date.updateDate(1986, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("生日日期更换成功");
        assertEquals("1986-03-07", text(edit, R.id.tv_brithday));
        assertEquals("1986-03-07", user().get("birth").getAsString());

        // the avatar: the picture the picker screen answers with is uploaded
        edit.findViewById(R.id.ll_avatar).performClick();
        // The avatar click starts a picker for a result; the test answers it itself with a real
        // 200 by 200 PNG in the app's files folder under the image_Path extra.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        File picture = new File(edit.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("image_Path", picture.getPath()));
        toast("头像更换成功");
        // The stored avatar must be a URL under the server's upload prefix.
        assertTrue(user().get("avatar").getAsString().startsWith("http://pics.example/upload/"));
    }

    @Test
    public void passwordIsChanged() {
        Activity edit = profileScreen();
        edit.findViewById(R.id.ll_passwordupdate).performClick();
        Activity reset = AppRun.next();
        assertTrue(reset instanceof ResetPasswordActivity);
        RegisterTest.type(reset, R.id.et_password, "123456");
        RegisterTest.type(reset, R.id.et_newpassword, "zj-4321");
        // The confirmation differs by one character, so the screen refuses with a toast at once;
        // the corrected confirmation then goes through.
        RegisterTest.type(reset, R.id.et_confirmpassword, "zj-432");
        reset.findViewById(R.id.submit_bt).performClick();
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        RegisterTest.type(reset, R.id.et_confirmpassword, "zj-4321");
        reset.findViewById(R.id.submit_bt).performClick();
        AppRun.until(reset::isFinishing);
        // The server's user record now holds the new password; restore puts the old one back.
        assertEquals("zj-4321", user().get("password").getAsString());
    }

    @Test
    public void phoneIsChanged() {
        // Phone-state permission is granted before the screen starts, as in LoginTest's bind flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity edit = profileScreen();
        RegisterTest.noCaptchaYet();
        edit.findViewById(R.id.ll_mobile).performClick();
        // Lets the click's work run so the started-for-result intent has been recorded before it
        // is read.
        AppRun.settle(50);
        ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
        // The phone screen is launched from the recorded intent, the same one the edit screen
        // later receives the result for.
        Activity change = AppRun.start(BindingPhoneActivity.class, open.intent);
        RegisterTest.type(change, R.id.et_newnumber, "13911110008");
        RegisterTest.type(change, R.id.et_phonenumber, RegisterTest.smsCode(change, "13911110008"));
        change.findViewById(R.id.ll_confirm).performClick();
        AppRun.until(change::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Hands the phone screen's result code and data back to the edit screen, as Android does
        // when the started activity finishes.
        shadowOf(edit).receiveResult(open.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("13911110008", text(edit, R.id.tv_mobile));
        assertEquals("13911110008", user().get("mobile").getAsString());
    }
}
