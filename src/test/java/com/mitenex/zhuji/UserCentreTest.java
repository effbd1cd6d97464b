/*
 * Reaches the user centre as the app does, either through WelcomeActivity to MainActivity and its
 * avatar or by starting UserInfoActivity after AppRun.login. It checks the menu, the invite-code
 * dialog, cache clearing, the update check, account cancellation and an expired token against the
 * ZjServer. row finds a menu entry in the centre's RecyclerView by its text and returns the row
 * view that takes clicks, and nextStarted reads the next activity the app started. Tests that
 * change server.state, such as gold, invites, a user's invite code or the version, set it back
 * inside the same lock.
 */
package com.mitenex.zhuji;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.JsonObject;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.UserInfoActivity;
import com.mitenex.zhuji.ui.login.UserLoginActivity;
import com.mitenex.zhuji.ui.base.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import zhuji.server.ZjServer;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre, logged out (UserLoginActivity) and logged in (UserInfoActivity), opened from the main screen's avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /** The main screen as the app reaches it on a later run (consent given): launcher, splash, main. */
    static MainActivity mainScreen() {
        AppRun.server();
        MyApplication.spUtils.put("first", false);
        // These two keys make the start skip the consent dialog, as StartTest's later-run case
        // shows.
        MyApplication.spUtils.put("app_privacy_ver", "1");
        AppRun.start(WelcomeActivity.class, null);
        Activity next = null;
        // Unlike StartTest there is no assertion here: if no MainActivity appears within 100
        // rounds, the cast returns null or throws ClassCastException.
        for (int i = 0; i < 100 && !(next instanceof MainActivity); i++) {
            AppRun.settle(200);
            Activity a = AppRun.next();
            next = a != null ? a : next;
        }
        return (MainActivity) next;
    }

    /** The centre the main screen's avatar opens. */
    private static Activity fromAvatar() {
        mainScreen().findViewById(R.id.leftImage).performClick();
        Activity centre = AppRun.next();
        // The centre fills its menu from the server, so waiting for "我的帖子" ensures rows exist
        // before a test looks for others.
        AppRun.until(() -> row(centre, "我的帖子") != null);
        return centre;
    }

    /** The menu row showing this title (the row, which takes the click), scrolled to; null if none. */
    static View row(Activity a, String title) {
        RecyclerView list = a.findViewById(R.id.recycle_view);
        // RecyclerView lays out only the rows in view, so the search starts at the top and scrolls
        // to bring later rows in.
        list.scrollToPosition(0);
        AppRun.settle(10);
        // Looks at most five times: at the top and after each of four list-high scrolls; a row
        // beyond that gives null.
        for (int i = 0; i < 5; i++) {
            View v = AppRun.find(list, title);
            // Climbs from the matched text view up to the list's direct child, which is the row
            // itself.
            while (v != null && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            if (v != null) {
                return v;
            }
            list.scrollBy(0, list.getHeight());
            AppRun.settle(10);
        }
        return null;
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the next
     * start. Null is returned both when nothing was started and when the intent names no
     * component.
     */
    static String nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void loggedOutCentreShowsTheServerMenuAndTakesAnInviteCode() {
        Activity centre = fromAvatar();
        assertTrue(centre instanceof UserLoginActivity);
        ZjServer server = AppRun.server();
        synchronized (server.state) {
            for (JsonObject m : server.state.t("menus")) {
                // Menu entries whose url is "#10" are not expected as rows, so they are skipped.
                if (!"#10".equals(m.get("url").getAsString())) {
                    assertNotNull(m.get("title").getAsString(), row(centre, m.get("title").getAsString()));
                }
            }
        }
        assertNotNull(row(centre, "检查更新  1.0"));
        row(centre, "我的帖子").performClick();
        // Logged out, "我的帖子" opens LoginActivity instead of the posts.
        assertEquals(LoginActivity.class.getName(), nextStarted());

        // the invite code of whoever invited this device, confirmed by an SMS code
        enterInviteCode(centre, "13911110007");
        synchronized (server.state) {
            // Removes this device's invite again, so a later test that enters an invite code
            // starts without one.
            server.state.t("invites").remove(server.state.find("invites", "uuid", DeviceUtils.getUniqueDeviceId()));
        }

        row(centre, "检查更新  1.0").performClick();
        AppRun.until(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Enters 诸暨小编's invite code in the centre's dialog and checks what the screen and the server then hold. */
    private static void enterInviteCode(Activity centre, String mobile) {
        ZjServer server = AppRun.server();
        AppRun.click(row(centre, "邀请码"), "填写邀请码");
        // Waits for a dialog holding the invite-code field, since right after the click
        // AppRun.dialog() may still be null or a different dialog.
        AppRun.until(() -> AppRun.dialog() != null && AppRun.dialog().findViewById(R.id.et_invite_code) != null);
        View dialog = AppRun.dialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText("ZJ1001");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(mobile);
        AppRun.click(dialog, "获取验证码");
        // Polls the server until it holds an SMS code for this mobile, then types that code.
        AppRun.until(() -> server.smsCode(mobile) != null);
        ((EditText) dialog.findViewById(R.id.et_yzm)).setText(server.smsCode(mobile));
        int gold;
        synchronized (server.state) {
            // Reads user(1)'s gold before submitting; a successful invite must add 10 to it, which
            // is checked and then set back below.
            gold = server.state.user(1).get("gold").getAsInt();
        }
        // Clearing served first means the address check below sees only requests from this submit
        // onward.
        server.served.clear();
        AppRun.click(dialog, "提交");
        AppRun.until(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle(100);
        assertEquals("ZJ1001", ((TextView) row(centre, "邀请码").findViewById(R.id.tv_invite)).getText().toString());
        // the invite, with the mobile number and its SMS code, goes over TLS
        assertTrue(server.served.contains("https://app.portal.example/index/json/add_invitecode"));
        synchronized (server.state) {
            JsonObject invite = server.state.find("invites", "uuid", DeviceUtils.getUniqueDeviceId());
            assertNotNull(invite);
            assertEquals("ZJ1001", invite.get("invitecode").getAsString());
            assertEquals(gold + 10, server.state.user(1).get("gold").getAsInt());
            server.state.user(1).addProperty("gold", gold);
        }
    }

    @Test
    public void loggedInUserEntersAnInviteCode() {
        AppRun.login("西施故里", "123456");
        Activity centre = AppRun.start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        AppRun.until(() -> row(centre, "邀请码") != null);
        ZjServer server = AppRun.server();
        try {
            // Inside try, so the finally clears user(2)'s invite code and this device's invite
            // even when an assertion fails.
            enterInviteCode(centre, "13911110009");
            synchronized (server.state) {
                assertEquals("ZJ1001", server.state.user(2).get("invitecode").getAsString());
            }
        } finally {
            synchronized (server.state) {
                server.state.user(2).addProperty("invitecode", "");
                server.state.t("invites").remove(server.state.find("invites", "uuid", DeviceUtils.getUniqueDeviceId()));
            }
        }
    }

    @Test
    public void loggedInCentreShowsTheProfileClearsTheCacheAndOffersAnUpdate() throws Exception {
        AppRun.login("浣纱江畔", "123456");
        Activity centre = fromAvatar();
        assertTrue(centre instanceof UserInfoActivity);
        // The username appears only after the profile request, so it is awaited before the other
        // fields are read without waiting.
        AppRun.until(() -> "浣纱江畔".equals(((TextView) centre.findViewById(R.id.tv_username)).getText().toString()));
        ZjServer server = AppRun.server();
        synchronized (server.state) {
            assertEquals("LV2", ((TextView) centre.findViewById(R.id.tv_level)).getText().toString());
            assertEquals("注册会员", ((TextView) centre.findViewById(R.id.tv_group)).getText().toString());
            assertEquals("20", ((TextView) centre.findViewById(R.id.tv_gold)).getText().toString());
            // The post count must equal the number of threads whose authorid is 3; with two such
            // threads, for example, the field reads "2".
            assertEquals(String.valueOf(server.state.where("threads", t -> t.get("authorid").getAsInt() == 3).size()),
                    ((TextView) centre.findViewById(R.id.tv_num)).getText().toString());
        }
        assertEquals("ZJ1001", ((TextView) row(centre, "邀请码").findViewById(R.id.tv_invite)).getText().toString());

        // A one-byte file in the cache dir gives the clear something to delete; its absence
        // afterwards shows the cache was emptied.
        File cached = new File(centre.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        row(centre, "清理缓存").performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        JsonObject version;
        synchronized (server.state) {
            version = server.state.site.getAsJsonObject("version");
            // With ver 2 and version "1.1" the check offers an update whose dialog shows "发现新版本
            // 1.1". The finally puts back ver 1 and "1.0", under which the logged-out test expects
            // the latest-version toast.
            version.addProperty("ver", "2");
            version.addProperty("version", "1.1");
        }
        try {
            row(centre, "检查更新  1.0").performClick();
            AppRun.until(() -> AppRun.dialog() != null);
            assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("发现新版本 1.1"));
        } finally {
            synchronized (server.state) {
                version.addProperty("ver", "1");
                version.addProperty("version", "1.0");
            }
        }
    }

    @Test
    public void cancellingTheAccountLogsOut() {
        SharedPreferences prefs = AppRun.login("暨阳记者", "123456");
        Activity centre = AppRun.start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        AppRun.until(() -> row(centre, "注销账号") != null);
        row(centre, "注销账号").performClick();
        Dialog dialog = AppRun.dialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("注销账号后不可恢复，会导致您的数据清空！请谨慎操作"));
        AppRun.click(dialog.getWindow().getDecorView(), "注销");
        // Cancelling sets "login" false and the token to "-1"; the opposite defaults make a
        // missing key fail the checks.
        assertFalse(prefs.getBoolean("login", true));
        assertEquals("-1", prefs.getString("token", ""));
        assertFalse(MyApplication.isLogin());
        assertTrue(centre.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void expiredSessionLeadsToLogin() {
        AppRun.server();
        // Fakes a logged-in state with a token the server is expected to reject; apply() updates
        // the in-memory preferences at once, so the activity started next reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", MODE_PRIVATE).edit()
                .putBoolean("login", true).putString("token", "expired").apply();
        Activity centre = AppRun.start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        AppRun.until(centre::isFinishing);
        assertEquals("用户信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }
}
