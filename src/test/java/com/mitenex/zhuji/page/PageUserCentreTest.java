/*
 * Robolectric tests of the older version's user centre: accepting and cancelling friend requests,
 * chatting, following and unfollowing, an expired session, system messages, the settings screen
 * and reporting a post. Each test logs in or opens a screen, acts through the real views, waits
 * for the toast, then checks the fake server's tables under the state's lock. The helpers follows,
 * list and toast wrap those three checks that keep coming back.
 */
package com.mitenex.zhuji.page;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.SettingConfig;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.JBActivity;
import com.mitenex.zhuji.page.usercenter.AboutHerActivity;
import com.mitenex.zhuji.page.usercenter.ChatActivity;
import com.mitenex.zhuji.page.usercenter.ConcernMeActivity;
import com.mitenex.zhuji.page.usercenter.MyConcernActivity;
import com.mitenex.zhuji.page.usercenter.SystemMsgActivity;
import com.mitenex.zhuji.page.usercenter.SystemSettingActivity;
import com.xh.af.listview.PageLoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.mitenex.zhuji.page.PageAccountTest.decor;
import static com.mitenex.zhuji.page.PageSearchTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Older "page" version: friend requests, chat, my follows and a friend's posts, system
 * messages, settings and report.
 */
@RunWith(RobolectricTestRunner.class)
public class PageUserCentreTest {

    /**
     * True when the follows table has a row in which uid follows fuid; follows(2, 3) after an
     * accepted request asks whether user 2 now follows user 3.
     */
    static boolean follows(int uid, int fuid) {
        synchronized (AppRun.server().state) {
            return !AppRun.server().state.where("follows", f -> f.get("uid").getAsInt() == uid && f.get("fuid").getAsInt() == fuid).isEmpty();
        }
    }

    /**
     * Each list screen tested here keeps its rows in a PageLoadListView under detail_list, and the
     * inner ListView is the one that row() searches.
     */
    static ListView list(android.app.Activity a) {
        return ((PageLoadListView) a.findViewById(R.id.detail_list)).getInnerListView();
    }

    static void toast(String text) {
        // equals is called on the expected text, so no toast yet (null) or an earlier toast with
        // other text keeps the wait going.
        AppRun.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void friendRequestIsAcceptedThenChatAndUnfriend() {
        PagePublishTest.login("西施故里", "123456");
        ConcernMeActivity.startMe1(RuntimeEnvironment.getApplication());
        ConcernMeActivity requests = (ConcernMeActivity) AppRun.next();
        View row = row(list(requests), "浣纱江畔");
        // On a request row btn_tddt accepts: logged in as 西施故里 (uid 2), accepting 浣纱江畔 (uid 3)
        // makes follows(2, 3) true and then opens a chat.
        row.findViewById(R.id.btn_tddt).performClick();
        toast("已加其为好友");
        assertTrue(follows(2, 3));

        ChatActivity chat = (ChatActivity) AppRun.next();
        // The first text on the chat screen is the partner's name.
        assertEquals("浣纱江畔", AppRun.texts(decor(chat)).get(0));
        ((EditText) chat.findViewById(R.id.et_input)).setText("周末一起去五泄？");
        chat.findViewById(R.id.btn_send).performClick();
        // The message has to reach the server's pgPms table as sent from 2 to 3 before the test
        // looks for it on screen, so a bubble that is only shown locally does not pass.
        AppRun.until(() -> {
            synchronized (AppRun.server().state) {
                return !AppRun.server().state.where("pgPms", m -> m.get("from").getAsInt() == 2 && m.get("to").getAsInt() == 3
                        && "周末一起去五泄？".equals(m.get("message").getAsString())).isEmpty();
            }
        });
        AppRun.until(() -> AppRun.find(decor(chat), "周末一起去五泄？") != null);

        // tv_cancel ends the friendship: the chat closes and the follow row is gone.
        chat.findViewById(R.id.tv_cancel).performClick();
        toast("已取消好友");
        assertTrue(chat.isFinishing());
        assertFalse(follows(2, 3));
    }

    @Test
    public void friendRequestIsCancelled() {
        PagePublishTest.login("诸暨小编", "zhuji123");
        ConcernMeActivity.startMe1(RuntimeEnvironment.getApplication());
        ConcernMeActivity requests = (ConcernMeActivity) AppRun.next();
        // Cancelling here removes the follow from 西施故里 (2) to the logged-in user (1), and the row
        // then leaves the list.
        row(list(requests), "西施故里").findViewById(R.id.btn_qxgz).performClick();
        toast("已取消关注");
        assertFalse(follows(2, 1));
        AppRun.until(() -> AppRun.find(decor(requests), "西施故里") == null);
    }

    @Test
    public void myFollowsShowTheirPostsAndCanBeDropped() {
        PagePublishTest.login("诸暨小编", "zhuji123");
        MyConcernActivity mine = AppRun.start(MyConcernActivity.class, null);
        View row = row(list(mine), "暨阳记者");
        // On this screen btn_tddt opens the followed user's posts, unlike on a request row, where
        // it accepts; the row is used again after her.finish().
        row.findViewById(R.id.btn_tddt).performClick();
        AboutHerActivity her = (AboutHerActivity) AppRun.next();
        AppRun.until(() -> AppRun.find(decor(her), "暨阳街道道路改造通知") != null);
        her.finish();

        // Dropping 暨阳记者 removes the follow (1, 4), and the row disappears from the list.
        row.findViewById(R.id.btn_qxgz).performClick();
        toast("已取消关注");
        assertFalse(follows(1, 4));
        AppRun.until(() -> AppRun.find(decor(mine), "暨阳记者") == null);
    }

    @Test
    public void staleSessionLogsOut() {
        PagePublishTest.login("暨阳记者", "123456");
        synchronized (AppRun.server().state) {
            // With its token removed from the server's list, the session no longer counts; the
            // screen is expected to clear the saved token and must not show 诸暨小编.
            AppRun.server().state.tokens.remove(UserInfo.getToken(RuntimeEnvironment.getApplication())); // the session expired
        }
        MyConcernActivity mine = AppRun.start(MyConcernActivity.class, null);
        AppRun.until(() -> UserInfo.getToken(mine) == null);
        assertTrue(AppRun.find(decor(mine), "诸暨小编") == null);
    }

    @Test
    public void systemMessagesAreListed() {
        PagePublishTest.login("浣纱江畔", "123456");
        SystemMsgActivity.startMe1(RuntimeEnvironment.getApplication());
        SystemMsgActivity msgs = (SystemMsgActivity) AppRun.next();
        // The test makes no assertion; it relies on row() waiting for the welcome message to
        // appear.
        row(list(msgs), "欢迎使用掌上诸暨：本地资讯、论坛、圈子，一个应用全知道。");
    }

    @Test
    public void settingsAreKeptCacheClearedHotlineDialled() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty file is placed in the image cache so that clearing the cache leaves a removal
        // the test can see.
        File cached = new File(Environment.getExternalStorageDirectory(), AppConstants.IMAGE_DISK_CACHE_DIR + "/a.jpg");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();

        SystemSettingActivity settings = AppRun.start(SystemSettingActivity.class, null);
        CheckBox sound = settings.findViewById(R.id.cb_tsy);
        // The box is compared with its state before the click, so the test passes whatever the
        // stored default was.
        boolean was = sound.isChecked();
        sound.performClick();
        assertEquals(!was, SettingConfig.getSoundTip(settings));

        settings.findViewById(R.id.ll_clear_cache).performClick();
        toast("缓存已清理");
        assertFalse(cached.exists());

        // ll_call must start ACTION_VIEW on the hotline's tel: URI, not a direct call.
        settings.findViewById(R.id.ll_call).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void postIsReported() {
        PagePublishTest.login("浣纱江畔", "123456");
        // The post id goes in the rid extra as the string "7"; rl_3 picks reason 3, and the stored
        // report must have rid 7, aid 3 and uid 3, the logged-in 浣纱江畔.
        JBActivity report = AppRun.start(JBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JBActivity.class).putExtra("rid", "7"));
        report.findViewById(R.id.rl_3).performClick();
        report.findViewById(R.id.btn_ok).performClick();
        toast("举报成功");
        assertTrue(report.isFinishing());
        synchronized (AppRun.server().state) {
            assertFalse(AppRun.server().state.where("pgReports", r -> "7".equals(r.get("rid").getAsString())
                    && "3".equals(r.get("aid").getAsString()) && r.get("uid").getAsInt() == 3).isEmpty());
        }
    }
}
