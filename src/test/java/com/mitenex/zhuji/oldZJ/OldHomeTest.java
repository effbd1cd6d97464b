/*
 * Checks the tab host, the home grid and the info tab against the local server. Ad lists are read
 * from MediaCenter.getIns(), a shared map keyed by ad slot that fills once a screen's ad request
 * is answered. The first test starts with the server stopped to see the timeout toast, then
 * restarts it before any other screen. The info test shows news in place, posts comments through
 * stacked fragments and checks the stored row on the server.
 */
package com.mitenex.zhuji.oldZJ;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.AppTestRunner;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabsActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_Homepage;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_Info;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhaopin_View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zhuji.server.ZjServer;

import static com.mitenex.zhuji.oldZJ.OldSteps.fragment;
import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.text;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The oldest version's tab host and home grid with its ads; its info tab with news and comments. */
@RunWith(AppTestRunner.class)
public class OldHomeTest {

    @Test
    public void tabHostAndHomeGridWithAds() {
        // with the server down, the ad request's failure is told
        ZjServer.stop();
        MainTabs_Homepage down = AppRun.start(MainTabs_Homepage.class, null);
        // Polls the latest toast until it is the timeout text from the app's string resources.
        AppRun.until(() -> down.getString(R.string.old_send_time_out).equals(ShadowToast.getTextOfLatestToast()));
        AppRun.server();
        MainTabsActivity tabs = AppRun.start(MainTabsActivity.class, null);
        // text() joins the radio group's labels with "|", giving the five tab names in order.
        String bar = text(tabs.findViewById(R.id.main_radio));
        assertEquals("首页|资讯|发布|个人|更多", bar);

        MainTabs_Homepage home = AppRun.start(MainTabs_Homepage.class, null);
        // The home screen's ads land under slot "1" once the request answers.
        AppRun.until(() -> MediaCenter.getIns().getGuanggaoMap().get("1") != null);
        List<String> ads = MediaCenter.getIns().getGuanggaoMap().get("1");
        assertEquals(1, ads.size());
        // The URL is passed as the failure message, so a mismatch shows what was loaded.
        assertTrue(ads.get(0), ads.get(0).endsWith("images/ad1.png"));

        AppRun.tap(home.getWindow().getDecorView(), "招聘");
        Activity jobs = AppRun.next();
        assertTrue(String.valueOf(jobs), jobs instanceof Homepage_zhaopin_View);
        // a tile is named as the screen it opens
        for (String tile : new String[]{"今日影讯", "公积金查询", "社保查询"}) {
            AppRun.tap(home.getWindow().getDecorView(), tile);
            // Each tap starts a new activity, and the tile's own label is awaited on it.
            waitFor(AppRun.next(), tile);
        }
    }

    @Test
    public void infoTabNewsCategoriesAndComments() {
        AppRun.server();
        MainTabs_Info info = AppRun.start(MainTabs_Info.class, null);
        View root = info.getWindow().getDecorView();
        waitFor(root, "浦阳江绿道全线贯通");
        // The info tab's ads use slot "14".
        AppRun.until(() -> MediaCenter.getIns().getGuanggaoMap().get("14") != null);
        info.findViewById(R.id.info_buss).performClick();
        waitFor(root, "西施文化节开幕");
        info.findViewById(R.id.info_bbs).performClick();
        pick(root, "诸暨发布今年十件民生实事");
        // The news detail is shown inside the same activity (news_content), not as a new screen.
        AppRun.until(() -> info.findViewById(R.id.news_content).isShown());
        assertEquals("诸暨发布今年十件民生实事", ((TextView) info.findViewById(R.id.news_tittle)).getText().toString());
        // Goes back to the list before switching to the news category.
        info.findViewById(R.id.backBtn).performClick();
        info.findViewById(R.id.info_news).performClick();
        pick(root, "诸暨今年新增三所学校");
        AppRun.until(() -> info.findViewById(R.id.news_content).isShown());
        assertEquals("诸暨今年新增三所学校", ((TextView) info.findViewById(R.id.news_tittle)).getText().toString());

        // The detail's right button opens newsPingFragment with the existing comments.
        info.findViewById(R.id.rightBtn).performClick();
        View ping = fragment(info, "newsPingFragment");
        waitFor(ping, "好消息！");
        ping.findViewById(R.id.rightBtn).performClick();
        View add = fragment(info, "addNewsPingFragment");
        ((EditText) add.findViewById(R.id.pingedit)).setText("学校什么时候开学？");
        add.findViewById(R.id.rightBtn).performClick();
        waitFor(ping, "学校什么时候开学？");
        ZjServer s = AppRun.server();
        // Reads the server state under its lock; exactly one row must hold the posted text.
        synchronized (s.state) {
            List<JsonObject> rows = s.state.where("ozLy", r -> r.has("content") && "学校什么时候开学？".equals(r.get("content").getAsString()));
            assertEquals(1, rows.size());
            // zhujinewsid 1 ties the comment to the news opened above.
            assertEquals("1", rows.get(0).get("zhujinewsid").getAsString());
        }
        // back before the reply comes: the comment still shows
        ping.findViewById(R.id.rightBtn).performClick();
        View again = fragment(info, "addNewsPingFragment");
        ((EditText) again.findViewById(R.id.pingedit)).setText("开学典礼几点开始？");
        again.findViewById(R.id.rightBtn).performClick();
        // Pops the add-comment fragment at once, before the post's reply has arrived.
        info.getSupportFragmentManager().popBackStackImmediate();
        waitFor(ping, "开学典礼几点开始？");
    }
}
