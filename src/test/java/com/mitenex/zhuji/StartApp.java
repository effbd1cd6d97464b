package com.mitenex.zhuji;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the server replacement, then the launcher (or the activity named by
 * -Dstart=...) under Robolectric as Android would start it. The app runs its own start: a dialog
 * that asks to agree is agreed to, started activities follow in turn; its external storage is
 * mounted, as on a phone. Prints what the screen shows and saves target/screen.png. Runs only when
 * named: mvn test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = System.getProperty("start", "com.mitenex.zhuji.ui.base.WelcomeActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = AppRun.start(Class.forName(name).asSubclass(Activity.class), intent);
        for (int i = 0; i < 80; i++) {
            AppRun.settle(200);
            Dialog dialog = AppRun.dialog();
            if (dialog != null && AppRun.find(dialog.getWindow().getDecorView(), "同意") != null) {
                System.out.println("[dialog] " + AppRun.texts(dialog.getWindow().getDecorView()));
                AppRun.click(dialog.getWindow().getDecorView(), "同意");
            }
            Activity next = AppRun.next();
            if (next != null) {
                System.out.println("[start] " + next.getClass().getName());
                activity = next;
            }
        }
        System.out.println("[screen] " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        for (String text : AppRun.texts(decor)) {
            System.out.println("  " + text);
        }
        Dialog dialog = AppRun.dialog();
        if (dialog != null) {
            System.out.println("[dialog] " + AppRun.texts(dialog.getWindow().getDecorView()));
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[png] " + png.getAbsolutePath());
    }
}
