/*
 * Exercises the home screen's web channel 生活 and the screens its page script opens through the
 * app's bridge. lifeChannel() selects the channel's tab and returns the shown PageFragment. web()
 * and bridge() reach that fragment's WebView and the object registered as "android", whose methods
 * each test calls directly. next() checks the type of the activity started next, and pick()
 * answers a picker request with a file made by file(). count() reads server State tables under the
 * State lock, and granted() grants storage, camera and microphone permissions before the upload
 * flows.
 */
package com.mitenex.zhuji.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.VideoUpdateEvent;
import com.mitenex.zhuji.ui.base.QrCodeActivity;
import com.mitenex.zhuji.ui.base.WebPhotoActivity;
import com.mitenex.zhuji.ui.home.PageFragment;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.web.PageVideoActivity;
import com.mitenex.zhuji.ui.web.PageVideoWithContentActivity;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.ui.web.WebUpdateVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import zhuji.server.State;
import zhuji.server.ZjServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web channel pages: the channel's page in a WebView and what its script asks of the app through
 * the "android" bridge (login, share, QR code, other pages, photo upload, short videos), WebActivity.
 * Robolectric renders no page, so the bridge is called here as the page's script would call it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebChannelTest {

    /**
     * The URL the channel's WebView loads; the token test also passes it to onPageStarted as the
     * page that receives the token.
     */
    private static final String LIFE = "http://life.citysite.example:8080/life/LifeMain.html";

    /** The main screen with the web channel 生活 chosen. */
    private static PageFragment lifeChannel() {
        FragmentActivity main = HomeTabTest.main();
        TabLayout tabs = main.findViewById(R.id.tab_home);
        // Every tab is compared with 生活 and a match is selected; if none matches, HomeTabTest.page
        // returns whatever page is current.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("生活".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // settle(100) gives the tab change time to show the channel's fragment before it is read.
        AppRun.settle(100);
        return HomeTabTest.page(main);
    }

    private static WebView web(PageFragment page) {
        return NewsDetailTest.webView(page.getView());
    }

    private static PageFragment.JsInteration bridge(PageFragment page) {
        // The bridge is read from the WebView's shadow, so it is the exact object the fragment
        // added under "android".
        return (PageFragment.JsInteration) shadowOf(web(page)).getJavascriptInterface("android");
    }

    private static int count(String table, Predicate<JsonObject> p) {
        State st = AppRun.server().state;
        synchronized (st) {
            return st.where(table, p).size();
        }
    }

    private static <T extends Activity> T next(Class<T> cls) {
        Activity a = AppRun.next();
        // The activity's string is the assertion message, so a failure names the wrong screen.
        assertTrue(String.valueOf(a), cls.isInstance(a));
        return cls.cast(a);
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View dialogView(FragmentActivity a, String tag) {
        // The test settles first so the dialog fragment added by the click is in place; if no
        // fragment has the tag, the assertion fails with the tag as its message.
        AppRun.settle(100);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f.getDialog().getWindow().getDecorView();
    }

    /** Hands files back to the activity the way the picker returns them. */
    private static void pick(Activity a, LocalMedia media) {
        ShadowActivity.IntentForResult r;
        // Requests for results are taken off the queue and skipped until one targets
        // PictureSelectorActivity; if the queue runs dry, r is null and the assertion fails.
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
        } while (r != null && !PictureSelectorActivity.class.getName().equals(r.intent.getComponent().getClassName()));
        assertNotNull("no picker opened", r);
        ArrayList<LocalMedia> list = new ArrayList<>(List.of(media));
        // The result carries a one-item list under the picker's EXTRA_RESULT key with RESULT_OK;
        // settle(100) lets the activity handle it.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureSelectorActivity.EXTRA_RESULT, list));
        AppRun.settle(100);
    }

    /**
     * Writes data under name in the app's cache directory, overwriting any file of that name, and
     * wraps the absolute path in a LocalMedia with the given mime string and picture type.
     */
    private static LocalMedia file(String name, byte[] data, String type, int mime) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return new LocalMedia(f.getAbsolutePath(), type, mime);
    }

    /**
     * Encodes a size-by-size square of one colour as PNG at quality 100, giving a real image whose
     * width can be checked after decoding, e.g. 64 for the QR code.
     */
    private static byte[] png(int size) {
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff2266aa);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void theChannelsPageAndTheScreensItsScriptOpens() {
        PageFragment page = lifeChannel();
        assertEquals(LIFE, shadowOf(web(page)).getLastLoadedUrl());
        PageFragment.JsInteration js = bridge(page);

        // callAppLogin opens LoginActivity with the boolean extra "nologin" set to true.
        js.callAppLogin();
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("nologin", false));

        // WebActivity must load this page URL; its right image opens a share board titled 分享到
        // whose second item is 微信.
        js.openHtmlSharedViewActivity("http://pages.example/page/guide.html", "http://pages.example/page/guide.html",
                "办事指南", "市民服务中心办事指南", "");
        WebActivity web = next(WebActivity.class);
        assertEquals("http://pages.example/page/guide.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.rightImage).performClick();
        AlertDialog board = (AlertDialog) AppRun.dialog();
        assertEquals("分享到", String.valueOf(shadowOf(board).getTitle()));
        assertEquals("微信", String.valueOf(shadowOf(board).getItems()[1]));

        // a QR code the page sends as Base64 is shown and saved
        js.displayRQCode(Base64.encodeToString(png(64), Base64.DEFAULT));
        // The Base64 of a 64-pixel PNG must show as a bitmap of width 64, and saving writes
        // exactly one non-empty file under the zjzx folder of external storage.
        QrCodeActivity qr = next(QrCodeActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.im_look)).getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        qr.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "zjzx").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void theTokenIsGivenOnlyToThePagesOfTheChannelsSite() {
        SharedPreferences prefs = AppRun.login("西施故里", "123456");
        PageFragment page = lifeChannel();
        String token = prefs.getString("token", "");
        synchronized (AppRun.server().state) {
            // The stored token maps to uid 2 on the server, the account of 西施故里.
            assertEquals(Integer.valueOf(2), AppRun.server().state.tokens.get(token));
        }
        WebView w = web(page);
        PageFragment.JsInteration js = bridge(page);
        // Each onPageStarted changes what the bridge hands out: the token while LIFE is loading,
        // and an empty string once the pages.example page starts.
        shadowOf(w).getWebViewClient().onPageStarted(w, LIFE, null);
        assertEquals(token, js.getAppToken());
        shadowOf(w).getWebViewClient().onPageStarted(w, "http://pages.example/page/launch-ad.html", null);
        assertEquals("", js.getAppToken());
    }

    /** The user has allowed storage, camera and microphone before. */
    private static void granted() {
        // Robolectric grants these to the application, so the upload flows find them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    @Test
    public void picturesAreUploadedForTheActivity() throws IOException {
        granted();
        PageFragment.JsInteration js = bridge(lifeChannel());
        // The first argument "7" reappears as the auid of the stored vote row; the second is
        // passed empty.
        js.appUpload("7", "");
        WebPhotoActivity upload = next(WebPhotoActivity.class);
        upload.findViewById(R.id.btn_submit).performClick();
        // Submitting with nothing picked shows a toast asking for a picture or video.
        assertEquals("请选择要上传的图片或视频", ShadowToast.getTextOfLatestToast());

        // The cover and one more image are picked in turn, each through its own picker request;
        // the vote row must then hold a cover under the upload URL and exactly one image.
        upload.findViewById(R.id.iv_cover).performClick();
        pick(upload, file("cover.png", png(16), "image/png", PictureConfig.TYPE_IMAGE));
        upload.findViewById(R.id.iv_add_image).performClick();
        pick(upload, file("show.png", png(24), "image/png", PictureConfig.TYPE_IMAGE));
        upload.findViewById(R.id.btn_submit).performClick();
        AppRun.until(upload::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("votes", v -> "7".equals(v.get("auid").getAsString())
                && v.get("cover").getAsString().startsWith("http://pics.example/upload/")
                && v.getAsJsonArray("images").size() == 1));
    }

    @Test
    public void shortVideosArePlayedWithTheirNeighbours() {
        PageFragment.JsInteration js = bridge(lifeChannel());
        // The second argument is the tapped video's JSON; the list must end up with as many items
        // as the jobVideos table and show this video's post and company names.
        js.playShortVideo("2", "{\"id\":\"2\",\"postname\":\"珍珠质检员\",\"ncompanyName\":\"山下湖珍珠公司\","
                + "\"videourl\":\"http://pics.example/video/job2.mp4\",\"treatment\":\"五险一金\"}");
        PageVideoActivity videos = next(PageVideoActivity.class);
        RecyclerView list = videos.findViewById(R.id.recycle_view);
        AppRun.until(() -> list.getAdapter().getItemCount() == count("jobVideos", v -> true));
        AppRun.until(() -> AppRun.texts(list).containsAll(List.of("珍珠质检员", "山下湖珍珠公司")));
    }

    @Test
    public void dealerVideosAreCommentedAndAnswered() {
        PageFragment.JsInteration js = bridge(lifeChannel());
        js.playShortVideoWithType("1", "{\"id\":\"1\",\"title\":\"新款SUV到店实拍\",\"dpid\":\"11\",\"dj\":\"120\","
                + "\"dpmc\":\"暨阳汽车4S店\",\"videourl\":\"http://pics.example/video/dealer1.mp4\",\"lyCount\":1}", "4s");
        PageVideoWithContentActivity videos = next(PageVideoWithContentActivity.class);
        RecyclerView list = videos.findViewById(R.id.recycle_view);
        // Waiting on both the item count and the title means the row for video 1 is bound before
        // it is searched.
        AppRun.until(() -> list.getAdapter().getItemCount() == count("dealerVideos", v -> true)
                && AppRun.find(list, "新款SUV到店实拍") != null);
        View item = AppRun.find(list, "新款SUV到店实拍");
        // find returns the view holding the text; climbing parents up to the list's direct child
        // gives the item view whose pinglun_layout opens the comments.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }

        // the comments of this video
        item.findViewById(R.id.pinglun_layout).performClick();
        // Comments show in the dialog fragment tagged PingLun4SDIalog, and 写评论... opens a second
        // one, PingLunDIalog, for input; the new comment must be stored with vid 1, the id from
        // the JSON.
        View comments = dialogView(videos, "PingLun4SDIalog");
        AppRun.until(() -> AppRun.texts(comments).contains("这款有现车吗？"));

        // a new comment
        AppRun.click(comments, "写评论...");
        View input = dialogView(videos, "PingLunDIalog");
        ((EditText) input.findViewById(R.id.pinglun)).setText("周末能试驾吗");
        input.findViewById(R.id.send).performClick();
        AppRun.until(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("dealerMessages", m -> m.get("vid").getAsInt() == 1
                && "周末能试驾吗".equals(m.get("lycontent").getAsString())));

        // an answer to the first comment
        View row = AppRun.find(comments, "这款有现车吗？");
        // Parents are climbed until one contains huifu_num, which marks the comment's row; the
        // answer uses the same input dialog tag and is stored as a dealerReplies row with mid 1.
        while (row.findViewById(R.id.huifu_num) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.huifu_num).performClick();
        View answer = dialogView(videos, "PingLunDIalog");
        ((EditText) answer.findViewById(R.id.pinglun)).setText("有现车");
        answer.findViewById(R.id.send).performClick();
        AppRun.until(() -> count("dealerReplies", h -> h.get("mid").getAsInt() == 1
                && "有现车".equals(h.get("hfcontent").getAsString())) == 1);
    }

    /** Receives what the upload screen posts when it is done. */
    public static class Uploads {
        /**
         * Filled by EventBus while the subscriber is registered; the test reads it after the
         * upload screen finishes.
         */
        final List<VideoUpdateEvent> events = new ArrayList<>();

        @Subscribe
        public void on(VideoUpdateEvent e) {
            events.add(e);
        }
    }

    @Test
    public void aShortVideoIsPickedAndUploaded() throws IOException {
        PageFragment.JsInteration js = bridge(lifeChannel());
        // Without a login, takeShortVideo starts WebUpdateVideoActivity and then LoginActivity.
        js.takeShortVideo();
        next(WebUpdateVideoActivity.class);
        next(LoginActivity.class); // not logged in

        AppRun.login("西施故里", "123456");
        granted();
        // Twelve bytes are written as clip.mp4 with a video mime type and TYPE_VIDEO; the same
        // file is picked in both upload attempts.
        LocalMedia video = file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'},
                "video/mp4", PictureConfig.TYPE_VIDEO);
        // with the server down the upload fails, and the picked video stays on the device
        ZjServer.stop();
        js.takeShortVideo();
        WebUpdateVideoActivity failed = next(WebUpdateVideoActivity.class);
        // The upload screen first shows a dialog, and ll_xuanzhe in it opens the picker.
        AppRun.dialog().getWindow().getDecorView().findViewById(R.id.ll_xuanzhe).performClick();
        pick(failed, video);
        // The failed attempt still finishes the screen, and the picked file must survive it.
        AppRun.until(failed::isFinishing);
        assertTrue(new File(video.getPath()).exists());

        // AppRun.server() is called again after stop() before the third attempt.
        AppRun.server();
        js.takeShortVideo();
        WebUpdateVideoActivity upload = next(WebUpdateVideoActivity.class);
        Uploads uploads = new Uploads();
        // The subscriber is registered before the pick and unregistered in finally, so a failed
        // assertion does not leave it on the default bus for later tests.
        EventBus.getDefault().register(uploads);
        try {
            // the device decodes a frame of the clip for the cover (Robolectric's retriever looks
            // up getFrameAtTime() under time 1)
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1,
                    Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
            View sheet = AppRun.dialog().getWindow().getDecorView();
            sheet.findViewById(R.id.ll_xuanzhe).performClick();
            pick(upload, video);
            AppRun.until(upload::isFinishing);
            assertTrue(new File(video.getPath()).exists());
            // Exactly one VideoUpdateEvent is posted. Its videoUrl must match one vodFiles row as
            // the upload prefix plus that row's file name, and the row's cover must also be under
            // the upload prefix.
            assertEquals(1, uploads.events.size());
            String url = uploads.events.get(0).videoUrl;
            assertEquals(1, count("vodFiles", v -> url.equals("http://pics.example/upload/" + v.get("file").getAsString())
                    && v.get("cover").getAsString().startsWith("http://pics.example/upload/")));
        } finally {
            EventBus.getDefault().unregister(uploads);
        }
    }
}
