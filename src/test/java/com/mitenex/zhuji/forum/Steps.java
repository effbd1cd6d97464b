package com.mitenex.zhuji.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the forum and circle tests do alike: reach the main screen, pick media as the picker hands it back. */
final class Steps {
    private Steps() {
    }

    /** Logs in as 西施故里, who has granted storage and camera before. */
    static void login() {
        login("西施故里", "123456");
    }

    /** Logs in as this member, who has granted storage and camera before. */
    static void login(String user, String password) {
        AppRun.login(user, password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    /** The app's start on a later run (consent given before), up to the main screen, then the given bottom tab. */
    static MainActivity main(int tabId) {
        MainActivity main = AppRun.main();
        main.findViewById(tabId).performClick();
        AppRun.settle(200);
        return main;
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until the view shows the text. */
    static void shows(View root, String text) {
        AppRun.until(() -> AppRun.find(root, text) != null);
    }

    /** Waits until a text under the view holds this part. */
    static void showsPart(View root, String part) {
        AppRun.until(() -> AppRun.texts(root).stream().anyMatch(t -> t.contains(part)));
    }

    /** The activity the app started last, of the given class, launched. */
    static <T extends Activity> T next(Class<T> cls) {
        Activity a = AppRun.next();
        assertNotNull("nothing started", a);
        assertTrue(a.getClass().getName(), cls.isInstance(a));
        return cls.cast(a);
    }

    /** The picker the activity opened for its result. */
    static ShadowActivity.IntentForResult picker(Activity a) {
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
        } while (r != null && !PictureSelectorActivity.class.getName().equals(r.intent.getComponent().getClassName()));
        assertNotNull("no picker opened", r);
        return r;
    }

    /** Hands files back to the activity the way the picker returns them. */
    static void pick(Activity a, ShadowActivity.IntentForResult picker, LocalMedia... media) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (LocalMedia m : media) {
            list.add(m);
        }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureSelectorActivity.EXTRA_RESULT, list));
        shadowOf(a).clearNextStartedActivities(); // the picker has done its part
        AppRun.settle(100);
    }

    /** A small PNG written to the app's cache, as the picker copies a picked picture. */
    static LocalMedia image(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new LocalMedia(f.getAbsolutePath(), "image/png", PictureConfig.TYPE_IMAGE);
    }

    /** A short file standing for a recorded video. */
    static LocalMedia video(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        return new LocalMedia(f.getAbsolutePath(), "video/mp4", PictureConfig.TYPE_VIDEO);
    }
}
