/*
 * Opens each screen as a user would from the logged-in user centre and compares what its recycler
 * shows with rows read from the in-JVM server's state. fromCentre launches the centre, waits for
 * the named menu row and follows the activity that row starts; titles waits for the list to load
 * and gathers its tv_title texts. The unfollow test puts its removed follow row back afterwards,
 * and the last test plants an expired token to check the redirect to login.
 */
package com.mitenex.zhuji;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.MyFollowActivity;
import com.mitenex.zhuji.ui.login.MyPostActivity;
import com.mitenex.zhuji.ui.login.SystemActivity;
import com.mitenex.zhuji.ui.login.UserInfoActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zhuji.server.ZjServer;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My posts and my replies, my follows with unfollow, system messages — opened from the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest {

    /** Opens the screen behind a menu row of the logged-in user centre. */
    private static Activity fromCentre(String row) {
        Activity centre = AppRun.start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        // The row exists only once the centre has built its menu, so the click waits for it.
        AppRun.until(() -> UserCentreTest.row(centre, row) != null);
        UserCentreTest.row(centre, row).performClick();
        return AppRun.next();
    }

    /** The texts of the list's tv_title views shown once the list has loaded. */
    private static List<String> titles(Activity a) {
        // Either the end footer or a first title ends the wait, so an empty list gives an empty
        // result instead of timing out.
        AppRun.until(() -> AppRun.find(a.findViewById(R.id.recycler), "没有更多数据了") != null
                || a.findViewById(R.id.recycler).findViewById(R.id.tv_title) != null);
        List<String> out = new ArrayList<>();
        collect(a.findViewById(R.id.recycler), out);
        return out;
    }

    /**
     * Walks the whole tree depth-first with no visibility check, so hidden tv_title views are
     * collected too.
     */
    private static void collect(View v, List<String> out) {
        if (v.getId() == R.id.tv_title) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void myPostsAndMyReplies() {
        AppRun.login("西施故里", "123456");
        ZjServer server = AppRun.server();
        List<String> mine = new ArrayList<>();
        synchronized (server.state) {
            // Subjects of every thread by uid 2, the uid LoginTest expects for this account.
            server.state.where("threads", t -> t.get("authorid").getAsInt() == 2).forEach(t -> mine.add(t.get("subject").getAsString()));
        }
        Activity posts = fromCentre("我的帖子");
        assertTrue(posts instanceof MyPostActivity);
        assertEquals("我的贴子", ((TextView) posts.findViewById(R.id.titleTextView)).getText().toString());
        List<String> shown = titles(posts);
        assertFalse(shown.isEmpty());
        // Shown titles need only be a subset of the user's threads, as the list may hold fewer
        // than all of them.
        assertTrue(mine.containsAll(shown));

        Activity replies = fromCentre("我的回帖");
        assertEquals("我的回贴", ((TextView) replies.findViewById(R.id.titleTextView)).getText().toString());
        String replied;
        String message;
        synchronized (server.state) {
            JsonObject post = server.state.find("posts", "authorid", 2);
            replied = server.state.find("threads", "tid", post.get("tid").getAsInt()).get("subject").getAsString();
            message = post.get("message").getAsString();
        }
        // Waiting for the reply's message first makes sure the list holds that reply row, not just
        // any first title, before titles is read.
        AppRun.until(() -> AppRun.find(replies.findViewById(R.id.recycler), message) != null);
        assertTrue(titles(replies).contains(replied));
    }

    @Test
    public void myFollowsAndUnfollow() {
        AppRun.login("浣纱江畔", "123456");
        ZjServer server = AppRun.server();
        Activity follows = fromCentre("我的关注");
        assertTrue(follows instanceof MyFollowActivity);
        AppRun.until(() -> AppRun.find(follows.findViewById(R.id.recycler), "西施故里") != null);
        JsonObject row;
        synchronized (server.state) {
            // The follow row is kept before the click so finally can put it back if the unfollow
            // removed it, leaving the data as other tests expect.
            row = server.state.where("follows", f -> f.get("uid").getAsInt() == 3 && f.get("fuid").getAsInt() == 2).get(0);
        }
        try {
            AppRun.click(follows.findViewById(R.id.recycler), "取消关注");
            AppRun.until(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
            AppRun.until(() -> AppRun.find(follows.findViewById(R.id.recycler), "西施故里") == null);
            synchronized (server.state) {
                assertTrue(server.state.where("follows", f -> f.get("uid").getAsInt() == 3 && f.get("fuid").getAsInt() == 2).isEmpty());
            }
        } finally {
            synchronized (server.state) {
                // The contains check stops a second copy from being added when the row is still
                // there.
                if (!server.state.t("follows").contains(row)) {
                    server.state.t("follows").add(row);
                }
            }
        }
    }

    @Test
    public void systemMessages() {
        AppRun.login("西施故里", "123456");
        Activity system = fromCentre("系统消息");
        assertTrue(system instanceof SystemActivity);
        List<String> shown = titles(system);
        ZjServer server = AppRun.server();
        synchronized (server.state) {
            // The message with the highest id must be the list's first title, so the list is
            // expected newest first.
            JsonObject newest = server.state.t("sysinfo").stream().max((x, y) -> x.get("id").getAsInt() - y.get("id").getAsInt()).get();
            assertEquals(newest.get("title").getAsString(), shown.get(0));
            assertNotNull(AppRun.find(system.findViewById(R.id.recycler), newest.get("message").getAsString()));
        }

        // a pull refresh shows the one page again with one end footer
        PtrFrameLayout ptr = system.findViewById(R.id.rotate_header_web_view_frame);
        ptr.autoRefresh();
        // Waiting first for refreshing to start, then for it to stop, keeps the second wait from
        // passing before the refresh has begun.
        AppRun.until(ptr::isRefreshing);
        AppRun.until(() -> !ptr.isRefreshing());
        assertEquals(shown, titles(system));
        // Exactly one end footer after the refresh: the reloaded page replaces the first instead
        // of adding rows or a second footer.
        assertEquals(1, Collections.frequency(AppRun.texts(system.findViewById(R.id.recycler)), "没有更多数据了"));
    }

    @Test
    public void expiredSessionOnMyPostsLeadsToLogin() {
        AppRun.server();
        // A token the server does not know, with the login flag set, makes the screen's first
        // request come back as an expired session.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", MODE_PRIVATE).edit()
                .putBoolean("login", true).putString("token", "expired").apply();
        AppRun.start(MyPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class));
        AppRun.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with nologin set, and nothing else is started after it.
        assertTrue(login.getBooleanExtra("nologin", false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
