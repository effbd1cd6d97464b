package com.mitenex.zhuji.oldZJ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Predicate;

import zhuji.server.ZjServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the oldest version's tests: what a screen shows, a tap on a list row, a row of the server. */
final class OldSteps {
    private OldSteps() {
    }

    static String text(View root) {
        return String.join("|", AppRun.texts(root));
    }

    static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    static void waitFor(View root, String s) {
        try {
            AppRun.until(() -> AppRun.find(root, s) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + s + " in " + text(root));
        }
    }

    static void waitFor(Activity a, String s) {
        waitFor(a.getWindow().getDecorView(), s);
    }

    /** Picks the list row showing the text, as a tap on it does. */
    static void pick(View root, String s) {
        waitFor(root, s);
        View v = AppRun.find(root, s);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        AppRun.settle(50);
    }

    static void pick(Activity a, String s) {
        pick(a.getWindow().getDecorView(), s);
    }

    /** The view of the fragment added under this tag, once it is there. */
    static View fragment(android.support.v4.app.FragmentActivity a, String tag) {
        AppRun.until(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The activity the app asked to start last. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The alert a screen shows with its result (not its progress dialog). */
    static AlertDialog alert() {
        AppRun.until(() -> AppRun.dialog() instanceof AlertDialog && !(AppRun.dialog() instanceof ProgressDialog));
        return (AlertDialog) AppRun.dialog();
    }

    static JsonObject row(String table, Predicate<JsonObject> p) {
        ZjServer s = AppRun.server();
        synchronized (s.state) {
            List<JsonObject> rows = s.state.where(table, p);
            return rows.isEmpty() ? null : rows.get(0);
        }
    }
}
