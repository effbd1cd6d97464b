/*
 * Opens the oldest version's web-page, weather and picture screens against the in-process server
 * and checks what they load or show. The social-security and forum screens are checked through
 * their WebView shadows: the last URL loaded, JavaScript settings and link handling. The weather
 * test runs once with the server up and once after ZjServer.stop(), when a new screen must show
 * the timeout message. The zoom test follows a second-hand listing to its picture screen.
 */
package com.mitenex.zhuji.oldZJ;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.AppTestRunner;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.GJJActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LunActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.WeatherListActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZoomImageActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_used_View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import zhuji.server.ZjServer;

import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's web pages (social security, forum), weather list and zoomable picture. */
@RunWith(AppTestRunner.class)
public class OldWebTest {

    @Test
    public void socialSecurityAndForumPages() {
        AppRun.server();
        GJJActivity g = AppRun.start(GJJActivity.class, null);
        WebView gw = g.findViewById(R.id.luntanListview);
        waitFor(g, "社保查询");
        // The social-security page is loaded from a fixed https URL, which is compared exactly.
        assertEquals("https://www.zjld.gov.cn/zjlss/operation/login.jsp", shadowOf(gw).getLastLoadedUrl());
        assertTrue(gw.getSettings().getJavaScriptEnabled());

        LunActivity l = AppRun.start(LunActivity.class, null);
        WebView lw = l.findViewById(R.id.luntanListview);
        assertEquals("http://bbs.portal.example/", shadowOf(lw).getLastLoadedUrl());
        // a link in the forum opens in the same page, not in a browser
        assertTrue(shadowOf(lw).getWebViewClient().shouldOverrideUrlLoading(lw, "http://bbs.portal.example/thread-1-1.html"));
        assertEquals("http://bbs.portal.example/thread-1-1.html", shadowOf(lw).getLastLoadedUrl());
    }

    @Test
    public void weatherList() {
        AppRun.server();
        WeatherListActivity a = AppRun.start(WeatherListActivity.class, null);
        waitFor(a, "多云转晴");
        waitFor(a, "17℃~26℃");
        waitFor(a, "18℃~28℃");
        // with the server down, the spinner gives way to the failure
        ZjServer.stop();
        waitFor(AppRun.start(WeatherListActivity.class, null), "连接超时，请检查网络环境");
    }

    @Test
    public void zoomImageOfASecondHandItem() {
        AppRun.server();
        // The viewType extra of "0" is passed when the second-hand screen is started, and its list
        // is then searched for the stroller listing.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Homepage_used_View.class).putExtra("viewType", "0");
        Homepage_used_View u = AppRun.start(Homepage_used_View.class, in);
        pick(u, "九成新婴儿推车");
        waitFor(u, "用了半年，可折叠。");
        u.findViewById(R.id.used_big_img).performClick();
        ZoomImageActivity z = (ZoomImageActivity) AppRun.next();
        // The picture's URL reaches the zoom screen as the imgurl extra.
        assertEquals("http://www.app.example/rsxxfb123456/used1.png", z.getIntent().getStringExtra("imgurl"));
        ViewGroup zoom = z.findViewById(R.id.zoom_view_id);
        // The zoom view gets its single child once the picture is shown, and that child's drawable
        // must be set.
        AppRun.until(() -> zoom.getChildCount() == 1);
        assertNotNull(((ImageView) zoom.getChildAt(0)).getDrawable());
    }
}
