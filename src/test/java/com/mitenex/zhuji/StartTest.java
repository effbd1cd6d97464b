/*
 * Runs WelcomeActivity under Robolectric against the ZjServer and follows the activities it
 * starts. On a first run the privacy dialog must be agreed to before the splash leads to
 * MainActivity, whose channel tabs must match the server's visible channels. A later run with
 * stored consent reaches MainActivity with no dialog, and refusing ends the process. runStart and
 * the first test both poll in settle rounds, at most 100, taking each newly started activity from
 * AppRun.next().
 */
package com.mitenex.zhuji;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.mitenex.zhuji.ui.base.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Privacy consent on the first run, the splash ad, the main screen with its five tabs and channels. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity runStart() {
        AppRun.start(WelcomeActivity.class, null);
        Activity next = null;
        // Stops once a MainActivity is seen or after 100 rounds; when AppRun.next() returns null
        // the last activity is kept, so a splash seen on the way is not lost.
        for (int i = 0; i < 100 && !(next instanceof MainActivity); i++) {
            AppRun.settle(200);
            Activity a = AppRun.next();
            next = a != null ? a : next;
        }
        assertTrue(next instanceof MainActivity);
        return next;
    }

    @Test
    public void firstRunAgreeingLeadsThroughTheSplashToTheMainScreen() {
        AppRun.server();
        AppRun.start(WelcomeActivity.class, null);
        Dialog dialog = AppRun.dialog();
        assertNotNull(dialog);
        View window = dialog.getWindow().getDecorView();
        assertTrue(AppRun.texts(window).contains("个人隐私保护指引"));
        AppRun.click(window, "同意");
        // Agreeing stores "first" as false; the default of true makes a missing value fail the
        // check.
        assertFalse(MyApplication.spUtils.getBoolean("first", true));

        Activity main = null;
        for (int i = 0; i < 100 && main == null; i++) {
            AppRun.settle(200);
            main = AppRun.next();
        }
        assertTrue(main instanceof MainActivity);
        List<String> texts = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("掌上诸暨", "首页", "论坛", "诸暨圈", "聊天", "发现")));
        // the home tab's channel tabs come from the server
        TabLayout tabs = main.findViewById(R.id.tab_home);
        int shown;
        synchronized (AppRun.server().state) {
            // Only channels with ishide 0 are expected as tabs; for example, four channels with
            // one hidden give three tabs.
            shown = AppRun.server().state.where("channels", c -> c.get("ishide").getAsInt() == 0).size();
        }
        AppRun.until(() -> tabs.getTabCount() == shown);
    }

    @Test
    public void laterRunsSkipTheConsent() {
        AppRun.server();
        MyApplication.spUtils.put("first", false);
        // Stores consent as a later run has it, "first" false plus a privacy version, the same two
        // keys UserCentreTest.mainScreen sets.
        MyApplication.spUtils.put("app_privacy_ver", "1");
        Activity main = runStart();
        assertNull(AppRun.dialog());
        assertEquals("掌上诸暨", AppRun.texts(main.getWindow().getDecorView()).get(0));
    }

    @Test
    public void refusingTheConsentEndsTheApp() {
        AppRun.server();
        AppRun.start(WelcomeActivity.class, null);
        View window = AppRun.dialog().getWindow().getDecorView();
        SecurityManager before = System.getSecurityManager();
        // Allows every permission but throws on exit, so the app's System.exit becomes a
        // SecurityException the test catches instead of the JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AppRun.click(window, "不同意并退出");
            // Reached only if the click returns with no exit attempt.
            throw new AssertionError("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Puts back the previous manager whatever happened, so later tests in the same JVM do
            // not run under the throwing one.
            System.setSecurityManager(before);
        }
        // Refusing stores no consent: "first" still reads true.
        assertTrue(MyApplication.spUtils.getBoolean("first", true));
    }
}
