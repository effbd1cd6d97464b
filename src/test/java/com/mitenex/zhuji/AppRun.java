package com.mitenex.zhuji;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import zhuji.server.ZjServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app the way Android would under Robolectric: the server replacement in this JVM, the
 * main looper and the app's background work let run, started activities launched in turn.
 */
public final class AppRun {
    private AppRun() {
    }

    public static ZjServer server() {
        return ZjServer.start();
    }

    /** Lets the main looper and the app's background threads run until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            settle(50);
        }
    }

    /** Runs what the main looper has for the given time (the clock moves on too), with real time for background work. */
    public static void settle(long millis) {
        run(millis);
        try {
            Thread.sleep(Math.min(millis, 50));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        run(0);
    }

    /**
     * Runs the main looper's messages due within the given time, one at a time, each taking 1 ms of
     * the clock: an animation that re-posts itself at once (the pull-to-refresh header's scroller)
     * moves on as on a device, where idle() would run it forever with the clock standing still.
     */
    private static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        while (true) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end) {
                break;
            }
            if (next > SystemClock.uptimeMillis()) {
                SystemClock.setCurrentTimeMillis(next);
            }
            if (looper.isIdle()) {
                break; // nothing can run now (held behind a sync barrier)
            }
            looper.runOneTask();
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1);
        }
        if (SystemClock.uptimeMillis() < end) {
            SystemClock.setCurrentTimeMillis(end);
        }
    }

    /**
     * Logs in through the app's login screen (as LoginActivity stores it: prefs "userinfo" with the
     * server's token) and returns those prefs.
     */
    public static android.content.SharedPreferences login(String user, String password) {
        server();
        com.mitenex.zhuji.ui.login.LoginActivity a = start(com.mitenex.zhuji.ui.login.LoginActivity.class, null);
        ((android.widget.EditText) a.findViewById(R.id.et_username)).setText(user);
        ((android.widget.EditText) a.findViewById(R.id.et_password)).setText(password);
        ((android.widget.CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        android.content.SharedPreferences prefs = a.getSharedPreferences("userinfo", android.content.Context.MODE_PRIVATE);
        until(() -> prefs.getBoolean("login", false));
        a.finish();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return prefs;
    }

    /**
     * Runs the app's own start on a later run (consent given before): WelcomeActivity, the splash,
     * then the main screen, which it returns.
     */
    public static MainActivity main() {
        server();
        MyApplication.spUtils.put("first", false);
        MyApplication.spUtils.put("app_privacy_ver", "1");
        start(com.mitenex.zhuji.ui.base.WelcomeActivity.class, null);
        for (int i = 0; i < 100; i++) {
            settle(200);
            Activity a = next();
            if (a instanceof MainActivity) {
                return (MainActivity) a;
            }
        }
        throw new AssertionError("the main screen did not come");
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Launches the activity the app asked for last, if any, as Android would. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the first visible view under root showing exactly this text. */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text as a user would: the click goes to the nearest clickable view holding it. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The first view of the type under v (v itself included) that meets the condition. */
    public static <T extends View> T first(View v, Class<T> type, Predicate<T> condition) {
        if (type.isInstance(v) && condition.test(type.cast(v))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type, condition);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
