/*
 * Tests the picture viewer and the video player. The viewer test opens thread 2 with
 * NewsDetailTest.open and calls the body's "android" JavaScript interface as the page would. It
 * then pages through the pictures and saves one into the Download folder. The video test starts
 * VideoPlayActivity directly and fires ShadowVideoView's prepared and completion listeners by
 * hand.
 */
package com.mitenex.zhuji.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.base.PicViewerActivity;
import com.mitenex.zhuji.ui.base.VideoPlayActivity;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture viewer (paging, save) opened from a thread's page, and the video player. */
@RunWith(RobolectricTestRunner.class)
public class PicViewerTest {

    @Test
    public void picturesOfAThreadArePagedAndSaved() throws Exception {
        // Write permission is granted and the Download folder created first, so the save can
        // succeed and the later listFiles() sees only what the viewer wrote.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        NewsDetailActivity detail = NewsDetailTest.open(2, "0");
        // the page's script opens the viewer on its second picture
        WebView body = NewsDetailTest.body(detail);
        // The bridge object is the one the activity registered on its WebView under the name
        // "android".
        NewsDetailActivity.JsInteration js = (NewsDetailActivity.JsInteration) shadowOf(body).getJavascriptInterface("android");
        String[] urls = {"http://pics.example/img/news2a.png", "http://pics.example/img/news2b.png", "http://pics.example/img/news2c.png"};
        // The index is passed as a String and counts from zero: "1" with three URLs gives the
        // indicator "2/3", and moving the pager to item 2 gives "3/3".
        js.openImageViewActivity(urls, "1");
        Activity viewer = AppRun.next();
        assertTrue(viewer instanceof PicViewerActivity);
        TextView indicator = viewer.findViewById(R.id.tv_indicator);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        AppRun.until(() -> "2/3".contentEquals(indicator.getText()));
        pager.setCurrentItem(2, false);
        AppRun.until(() -> "3/3".contentEquals(indicator.getText()));

        viewer.findViewById(R.id.btn_save).performClick();
        AppRun.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file must appear in Download, and its second to fourth bytes must be the
        // letters of the PNG signature, which shows the viewer wrote image bytes.
        File[] saved = download.listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
    }

    @Test
    public void aVideoIsPlayedInALoopUntilTapped() {
        AppRun.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videourl", "http://pics.example/video/wuxie.mp4");
        VideoPlayActivity a = AppRun.start(VideoPlayActivity.class, intent);
        VideoView video = a.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(video);
        assertEquals("http://pics.example/video/wuxie.mp4", player.getVideoURIString());
        // the player has the stream ready, then reaches its end
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, a.findViewById(R.id.view).getVisibility());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // After completion the state is still START, which is how the loop shows; a tap on R.id.fl
        // then finishes the activity.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        a.findViewById(R.id.fl).performClick();
        assertTrue(a.isFinishing());
    }
}
