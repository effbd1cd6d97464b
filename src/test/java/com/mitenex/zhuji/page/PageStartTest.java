/*
 * Robolectric tests of the older version's launch: LoadingActivity fetches a launch ad and keeps
 * its image on external storage, then hands over to MainActivity, whose three bottom tabs each
 * load their own content. Tapping the ad opens AdActivity instead, and back from that page is what
 * leads to the main screen. With every network disconnected, a dialog sends the user to the system
 * settings and the splash goes no further. Each test calls AppRun.server() before any screen
 * starts.
 */
package com.mitenex.zhuji.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.AppConstants;
import com.mitenex.zhuji.page.loading.AdActivity;
import com.mitenex.zhuji.page.loading.LoadingActivity;
import com.mitenex.zhuji.page.main.MainActivity;
import com.xh.util.common.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's splash (network check, ad) and its main screen with three tabs. */
@RunWith(RobolectricTestRunner.class)
public class PageStartTest {

    @Test
    public void splashShowsTheAdThenTheMainScreenWithItsTabs() {
        AppRun.server();
        // External storage is marked mounted so that the splash can save the ad image that is
        // checked for below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoadingActivity loading = AppRun.start(LoadingActivity.class, null);
        ImageView ad = loading.findViewById(R.id.iv_ad_image);
        // the ad image is fetched, kept on the SD card and shown with its link
        AppRun.until(() -> ad.getTag() != null);
        assertEquals("http://pages.example/page/launch-ad.html", ad.getTag());
        // The cached file is named by the MD5 of the image URL under APP_DISK_CACHE_DIR, so the
        // test rebuilds that path and requires it to hold some bytes.
        File kept = new File(Environment.getExternalStorageDirectory(),
                AppConstants.APP_DISK_CACHE_DIR + File.separator + MD5.Encrypt("http://pics.example/img/pg-start.png"));
        assertTrue(kept.length() > 0);
        // Right after the ad appears no other screen has been opened; the main screen only comes
        // later, which the polling below waits for.
        assertNull(AppRun.next());

        // The array keeps the activity caught inside the lambda, because the lambda can only
        // return a boolean.
        Activity[] main = {null};
        AppRun.until(() -> (main[0] = AppRun.next()) != null);
        assertTrue(main[0] instanceof MainActivity);
        // The splash has to be finishing once the main screen is up.
        assertTrue(loading.isFinishing());
        List<String> texts = AppRun.texts(main[0].getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("首页", "周边", "社区店")));
        // the home tab's navigation types come from the server, the video page after them
        AppRun.until(() -> AppRun.texts(main[0].getWindow().getDecorView())
                .containsAll(List.of("推荐", "生活", "活动", "交友", "本地", "视频")));

        // Each tab is checked by a title that only its own content shows inside fl_content, which
        // all three tabs share.
        AppRun.tap(main[0].getWindow().getDecorView(), "周边");
        AppRun.until(() -> AppRun.texts(main[0].findViewById(R.id.fl_content)).contains("浣纱公园樱花开了"));
        AppRun.tap(main[0].getWindow().getDecorView(), "社区店");
        AppRun.until(() -> AppRun.texts(main[0].findViewById(R.id.fl_content)).contains("老字号西施豆腐店"));
    }

    @Test
    public void tappingTheAdOpensItsPageWhoseBackLeadsToTheMainScreen() {
        AppRun.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoadingActivity loading = AppRun.start(LoadingActivity.class, null);
        ImageView ad = loading.findViewById(R.id.iv_ad_image);
        // The click waits until the tag is set, so the ad and its link have been shown first.
        AppRun.until(() -> ad.getTag() != null);
        ad.performClick();
        Activity page = AppRun.next();
        assertTrue(page instanceof AdActivity);
        assertEquals("http://pages.example/page/launch-ad.html",
                shadowOf((WebView) page.findViewById(R.id.wv_detail)).getLastLoadedUrl());
        // the splash then only closes
        AppRun.until(loading::isFinishing);
        // Once the splash has closed nothing else opens while the ad page is up; only back from
        // that page starts MainActivity.
        assertNull(AppRun.next());
        page.onBackPressed();
        assertTrue(AppRun.next() instanceof MainActivity);
    }

    @Test
    public void withoutANetworkTheSplashAsksToOpenTheSettings() {
        AppRun.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the ConnectivityManager reports is replaced by a disconnected one of the
        // same type, so no kind of connection counts as available.
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    n.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        AppRun.start(LoadingActivity.class, null);
        Dialog dialog = AppRun.dialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("网络不可用，请检查网络设置"));
        AppRun.click(dialog.getWindow().getDecorView(), "确定");
        // 确定 must start ACTION_SETTINGS as the next activity the application starts.
        assertEquals(Settings.ACTION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Even after 3000 ms the splash has opened no screen, so without a network it never moves
        // on to the main screen by itself.
        AppRun.settle(3000);
        assertNull(AppRun.next());
    }
}
