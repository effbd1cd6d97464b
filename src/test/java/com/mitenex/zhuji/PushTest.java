package com.mitenex.zhuji;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.mitenex.zhuji.push.MeizuTestReceiver;
import com.mitenex.zhuji.service.OfflineMessageDispatcher;
import com.mitenex.zhuji.ui.base.WelcomeActivity;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.ui.login.SystemActivity;
import com.tencent.imsdk.v2.V2TIMConversationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push entry points — the Meizu receiver, PushHelper after consent, the unread badge, screens a push opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void meizuReceiverIsDeclaredAndReceives() {
        Intent push = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof MeizuTestReceiver);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        AppRun.settle(10);
    }

    /** After consent the app registers the device for push (PushHelper); no push service answers here. */
    @Test
    public void pushIsRegisteredAfterConsent() {
        AppRun.server();
        MyApplication.spUtils.put("first", true);
        AppRun.start(WelcomeActivity.class, null);
        AppRun.settle(100);
        assertTrue(ShadowLog.getLogsForTag("PushHelper").isEmpty());
        AppRun.click(AppRun.dialog().getWindow().getDecorView(), "同意");
        AppRun.until(() -> !ShadowLog.getLogsForTag("PushHelper").isEmpty());
        assertEquals("注册失败 code:-1, desc:push service not available", ShadowLog.getLogsForTag("PushHelper").get(0).msg);
    }

    /** The main screen clears the launcher badge and shows the unread count the IM SDK reports on the chat tab and the badge. */
    @Test
    public void unreadCountGoesToTheTabAndTheBadge() throws Exception {
        MainActivity main = UserCentreTest.mainScreen();
        Intent cleared = lastBadge();
        assertEquals(0, cleared.getIntExtra("badge_count", -1));
        assertEquals(WelcomeActivity.class.getName(), cleared.getStringExtra("badge_count_class_name"));

        // no IM service here: the SDK's callback is played to the listener the main screen registered
        Field field = MainActivity.class.getDeclaredField("unreadListener");
        field.setAccessible(true);
        ((V2TIMConversationListener) field.get(main)).onTotalUnreadMessageCountChanged(3);
        assertEquals(3, lastBadge().getIntExtra("badge_count", -1));
        View point = main.findViewById(R.id.v_bottom_tab_bar);
        assertTrue(AppRun.texts(point).contains("3"));
    }

    private static Intent lastBadge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = null;
        for (Intent i : sent) {
            if (OfflineMessageDispatcher.ACTION_BADGE_COUNT_UPDATE.equals(i.getAction())) {
                last = i;
            }
        }
        return last;
    }

    /** A screen opened from a push (pushid) leads back to the main screen, by the back arrow or the back key. */
    @Test
    public void pushOpenedScreensGoBackToTheMainScreen() {
        AppRun.server();
        Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), SystemActivity.class).putExtra("pushid", "sys-3");
        Activity system = AppRun.start(SystemActivity.class, fromPush);
        system.findViewById(R.id.leftImage).performClick();
        assertTrue(system.isFinishing());
        assertEquals(MainActivity.class.getName(), UserCentreTest.nextStarted());

        Activity plain = AppRun.start(SystemActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemActivity.class));
        plain.findViewById(R.id.leftImage).performClick();
        assertTrue(plain.isFinishing());
        assertNull(UserCentreTest.nextStarted());

        Intent news = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("tid", "1").putExtra("contmode", "1").putExtra("pushid", "news-1");
        Activity detail = AppRun.start(NewsDetailActivity.class, news);
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.class.getName(), UserCentreTest.nextStarted());
    }
}
