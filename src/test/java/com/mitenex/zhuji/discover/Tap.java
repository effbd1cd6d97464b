package com.mitenex.zhuji.discover;

import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import com.mitenex.zhuji.AppRun;

import static org.robolectric.Shadows.shadowOf;

/** A finger's tap on a text: the nearest view around it that takes clicks gets the click (list rows). */
final class Tap {
    private Tap() {
    }

    static void on(View root, String text) {
        View v = AppRun.find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + AppRun.texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
