/*
 * Runs three screens: the gallery opened from a post's picture grid on the around tab, which saves
 * the picture to external storage; the QR scan screen when no camera is available; and the picture
 * preview fed a PNG through its extras. Taps on the gallery go through dispatchTouchEvent at a
 * view's centre rather than performClick, so the gallery's own touch handling decides what a tap
 * hits.
 */
package com.mitenex.zhuji.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.page.main.MainActivity;
import com.mitenex.zhuji.test.GridViewExt;
import com.mitenex.zhuji.test.clippicture.PreviewActivity;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.mitenex.zhuji.test.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's pictures in the gallery (and saved from it), the QR scan, the picture preview. Saving
 * hands the picture to the media store, which decodes it: that takes the native graphics (one mode for
 * the class, as the server runs once in its JVM).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageGalleryTest {

    private static GridViewExt grid(View v) {
        // First GridViewExt under v, or null when there is none.
        return AppRun.first(v, GridViewExt.class, g -> true);
    }

    /**
     * Sends a down event and, 50 ms later, an up event to the activity at the centre of target in
     * window coordinates; for example a 100 by 40 view at (20, 300) is hit at (70, 320).
     */
    private static void tapAt(Activity a, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aPostsPictureOpensTheGalleryWhichSavesIt() {
        // Storage is marked mounted so the gallery can save into the folder checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = PageHomeTest.main();
        AppRun.tap(main.getWindow().getDecorView(), "周边");
        View around = main.findViewById(R.id.around_list);
        AppRun.until(() -> PageHomeTest.shows(around, "浣纱公园樱花开了"));
        View row = AppRun.find(around, "浣纱公园樱花开了");
        // Walks up from the title's view to the first ancestor that holds a picture grid, which is
        // that post's row.
        while (grid(row) == null) {
            row = (View) row.getParent();
        }
        AdapterView<?> pictures = grid(row);
        // Clicks the second picture, at position 1, so the gallery opens on it and shows 2/2.
        pictures.performItemClick(pictures.getChildAt(1), 1, 0);

        Activity gallery = AppRun.next();
        assertTrue(gallery instanceof GalleryUrlActivity);
        View save = gallery.findViewById(R.id.btn_save);
        // The save button is waited on until it is visible, then tapped.
        AppRun.until(() -> save.getVisibility() == View.VISIBLE);
        assertTrue(PageHomeTest.shows(gallery.getWindow().getDecorView(), "2/2"));
        tapAt(gallery, save);
        File dir = new File(Environment.getExternalStorageDirectory(), "zhuji");
        assertEquals("图片保存目录：" + dir.getPath(), ShadowToast.getTextOfLatestToast());
        // Only .jpg files count; exactly one must be there, and it must not be empty.
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // a tap off the button closes the gallery
        tapAt(gallery, gallery.findViewById(R.id.tv_index));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theQrScanSaysNoCameraIsAvailable() {
        MainActivity main = PageHomeTest.main();
        // on the recommend page the top bar's left button scans a QR code
        main.findViewById(R.id.home_topbar).findViewById(R.id.tv_left).performClick();
        Activity scan = AppRun.next();
        assertTrue(scan instanceof CaptureActivity);
        assertTrue(PageHomeTest.shows(scan.getWindow().getDecorView(), "没有可用的摄像头，无法扫描二维码"));
        // Tapping the back text finishes the scan screen with RESULT_CANCELED.
        AppRun.click(scan.getWindow().getDecorView(), "返回");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    @Test
    public void thePreviewShowsThePictureAndReturnsUse() {
        // A 40 by 30 red bitmap is compressed to PNG and passed in the bitmap extra; the drawable
        // shown must keep the width of 40.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        PreviewActivity preview = AppRun.start(PreviewActivity.class,
                new Intent().putExtra("bitmap", bytes.toByteArray()));
        ImageView shown = preview.findViewById(R.id.preview);
        assertNotNull(shown.getDrawable());
        assertEquals(40, shown.getDrawable().getIntrinsicWidth());
        // Choosing use finishes the preview with RESULT_OK.
        AppRun.click(preview.getWindow().getDecorView(), "使用");
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
