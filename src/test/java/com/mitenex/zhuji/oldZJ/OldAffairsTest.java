/*
 * Drives the government-affairs and property screens with Robolectric against the local server
 * from AppRun.server(), checking what lists, details and web views show. Each test starts a screen
 * and picks a row by its text. It then finds the next level either as a fragment looked up by tag
 * on the same activity, or as the activity AppRun.next() returns. The back helper must be called
 * once for each fragment level pushed, so the next grid item is clicked from the top. Posted
 * comments are checked on the server's ozLy rows through row().
 */
package com.mitenex.zhuji.oldZJ;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.AppTestRunner;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshGridView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.pull.PullToRefreshListView;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhengwu_view;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_changfan_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_house_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_house_main_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_loupan_view;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_shangpu_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhuanshi_view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import zhuji.server.ZjServer;

import static com.mitenex.zhuji.oldZJ.OldSteps.fragment;
import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.row;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's government affairs and real estate screens as its home grid starts them. */
@RunWith(AppTestRunner.class)
public class OldAffairsTest {

    /**
     * Presses back and gives queued work 50 ms, so the fragment stack has popped before the next
     * click looks up views or fragments.
     */
    private static void back(Homepage_zhengwu_view a) {
        a.onBackPressed();
        AppRun.settle(50);
    }

    /** The page a detail's web view was given, once it is there. */
    private static String page(View detail) {
        WebView web = detail.findViewById(R.id.t_content);
        // The web view gets its HTML only after the detail has loaded, so this polls until the
        // shadow has recorded a loadDataWithBaseURL call; reading it earlier would dereference
        // null.
        AppRun.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Only the data argument is returned, so callers match text inside the HTML body, not the
        // base URL or MIME type.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void governmentAffairs() {
        // The server is started before the screen, so the screen's first request gets an answer.
        AppRun.server();
        Homepage_zhengwu_view a = AppRun.start(Homepage_zhengwu_view.class, null);
        pick(a, "行政服务中心搬迁公告");
        assertTrue(page(fragment(a, "detailFragment")).contains("六月起迁至新址办公"));
        // One back closes detailFragment and returns to the screen with its item buttons.
        back(a);

        a.findViewById(R.id.item2).performClick();
        pick(fragment(a, "banzhenFragment"), "户籍证件");
        pick(fragment(a, "banZhenContentFragment"), "办理居住证须知");
        assertTrue(page(fragment(a, "banzDetailFragment")).contains("携带身份证和租房合同"));
        // Three levels were pushed (category list, content list, detail), so three backs are
        // needed before item3 can be clicked.
        back(a);
        back(a);
        back(a);

        a.findViewById(R.id.item3).performClick();
        pick(fragment(a, "chuankouFragment"), "公积金窗口");
        // Picking a window dials instead of opening a page; the shadow application records the
        // started intent, whose data string is the tel: URI.
        assertEquals("tel:0575-87011112", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        back(a);

        a.findViewById(R.id.item4).performClick();
        pick(fragment(a, "paiMaiFragment"), "店口镇一宗工业用地拍卖公告");
        assertTrue(page(fragment(a, "paiMaiDetailFragment")).contains("起拍价一千五百万元"));
        // Two backs close the auction detail and then the auction list.
        back(a);
        back(a);

        a.findViewById(R.id.item5).performClick();
        pick(fragment(a, "tbFragment"), "城东小学扩建工程招标公告");
        assertTrue(page(fragment(a, "tbDetailFragment")).contains("投标截止日期五月三十日"));
        back(a);
        back(a);

        a.findViewById(R.id.item6).performClick();
        pick(fragment(a, "bmFragment"), "办事窗口");
        // The department detail has its own tabs: clicking the related-items label swaps its
        // content, and picking a window there pushes bmDetailDetailFragment, where the phone
        // number is awaited.
        View bm = fragment(a, "bmDetailFragment");
        AppRun.click(bm, "相关事项");
        pick(bm, "户籍窗口");
        waitFor(fragment(a, "bmDetailDetailFragment"), "0575-87010001");
    }

    /**
     * Posts a comment the way the detail's comment box does: text, then Enter. The detail drops a
     * request made while one of its loads runs, so Enter is pressed again until the box is cleared.
     */
    private static void comment(View detail, String text) {
        EditText box = detail.findViewById(R.id.pingedit);
        box.setText(text);
        // Each round presses Enter and lets 200 ms pass, and the loop ends once the box is empty;
        // the test takes the emptied box as the sign that the post went through.
        AppRun.until(() -> {
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            AppRun.settle(200);
            return box.getText().length() == 0;
        });
    }

    @Test
    public void realEstateListings() {
        AppRun.server();
        Homepage_house_main_View m = AppRun.start(Homepage_house_main_View.class, null);
        ListView menu = m.findViewById(R.id.category_list);
        // Each row holds the menu position to click, the row to pick on the screen it starts, and
        // two texts awaited on the result. For example, position 12 starts a screen where picking
        // the third row's title should show the price and the duration.
        String[][] rows = {{"2", "艮塔路88号精装修", "艮塔路88号住宅", "家电齐全，拎包入住"}, {"6", "东一路沿街精装修", "东一路沿街商铺", "东一路沿街"},
                {"12", "开发区金融中心精装修", "180万元", "30天"},
                {"14", "店口工业区精装修", "店口工业区厂房", "层高8米，带行车"}, {"16", "珍珠产业园精装修", "珍珠产业园土地", "工业用地，五十年产权"}};
        for (String[] r : rows) {
            // The view is null and the id is 0; only the position decides which screen starts.
            menu.performItemClick(null, Integer.parseInt(r[0]), 0);
            // Each menu click starts a new activity, and next() returns it, so no screen is reused
            // between rows.
            Activity s = AppRun.next();
            pick(s, r[1]);
            waitFor(s, r[2]);
            waitFor(s, r[3]);
        }
    }

    @Test
    public void propertyCentreAndDecorationCompanies() {
        AppRun.server();
        Homepage_house_main_View m = AppRun.start(Homepage_house_main_View.class, null);
        ListView menu = m.findViewById(R.id.category_list);
        // Position 0 starts the property centre, which the cast below relies on.
        menu.performItemClick(null, 0, 0);
        Homepage_loupan_view lp = (Homepage_loupan_view) AppRun.next();
        pick(lp, "望云花园");
        View d = fragment(lp, "lpDetailFragment");
        waitFor(d, "望云花园二期开盘");
        // a picture of the album opens with its header hidden; a tap on it shows the header
        d.findViewById(R.id.t_more_picture).performClick();
        // The picture grid is a pull-to-refresh wrapper; the inner AdapterView holds the rows, so
        // counts and clicks go through getRefreshableView().
        AdapterView<?> pics = fragment(lp, "lpPictureFragment").<PullToRefreshGridView>findViewById(R.id.tzlistView).getRefreshableView();
        // The album rows arrive from the server, so the test waits for at least one before
        // clicking the first.
        AppRun.until(() -> pics.getCount() > 0);
        pics.performItemClick(null, 0, 0);
        View album = fragment(lp, "cardDetailFragment");
        assertEquals(View.GONE, album.findViewById(R.id.ll_header).getVisibility());
        // A down and an up at the same point, 50 ms apart, form a tap rather than a swipe; the
        // pager's touch handling is expected to show the header in response.
        long t = SystemClock.uptimeMillis();
        album.findViewById(R.id.viewPager).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        album.findViewById(R.id.viewPager).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        // Gives the header change 400 ms to be applied before its visibility is read.
        AppRun.settle(400);
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_header).getVisibility());
        // Closing the album returns to detail d, whose comment box is used next.
        album.findViewById(R.id.backBtn).performClick();
        comment(d, "二期还有江景房吗");
        // The comment is stored in ozLy with classid 1, the same classid the seeded reviews in
        // propertyReviewsLoadTheirSecondPage use.
        assertEquals("1", row("ozLy", r -> r.toString().contains("二期还有江景房吗")).get("classid").getAsString());
        AppRun.click(d, "更多评论");
        waitFor(fragment(lp, "lpPingFragment"), "二期还有江景房吗");

        // Position 1 starts the decoration-companies screen.
        menu.performItemClick(null, 1, 1);
        Homepage_zhuanshi_view zs = (Homepage_zhuanshi_view) AppRun.next();
        pick(zs, "诸暨美家装饰");
        View z = fragment(zs, "zsDetailFragment");
        waitFor(z, "十年专注家装设计。");
        comment(z, "老房翻新多少钱");
        // Decoration comments share the ozLy table with property comments and are told apart by
        // kind jzly.
        assertEquals("jzly", row("ozLy", r -> r.toString().contains("老房翻新多少钱")).get("kind").getAsString());
        AppRun.click(z, "更多留言");
        waitFor(fragment(zs, "zsPingFragment"), "老房翻新多少钱");
    }

    /** A page of reviews (15 rows), then the next one (the rest, under 30) pulled up from the list's foot. */
    @Test
    public void propertyReviewsLoadTheirSecondPage() {
        ZjServer s = AppRun.server();
        int all;
        // The rows are written under the state's lock, because the server's request handling reads
        // the same tables.
        synchronized (s.state) {
            // Twenty extra lply rows for classid 1 are added on top of any existing ones; the
            // javadoc's premise is that the total stays between 15 and 30, so one pull-up brings
            // the rest.
            for (int i = 1; i <= 20; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("id", 1000 + i);
                r.addProperty("kind", "lply");
                r.addProperty("classid", "1");
                r.addProperty("ly", "第" + i + "条楼盘评价");
                r.addProperty("lyuser", "游客");
                r.addProperty("dt", "2024-05-01 10:00");
                s.state.t("ozLy").add(r);
            }
            // Counts every row the review list should end up with, seeded or not; the
            // has("classid") check skips rows without that field before get() is called. With N
            // existing rows, all is N + 20.
            all = s.state.where("ozLy", r -> r.has("classid") && "lply".equals(r.get("kind").getAsString()) && "1".equals(r.get("classid").getAsString())).size();
        }
        Homepage_house_main_View m = AppRun.start(Homepage_house_main_View.class, null);
        ((ListView) m.findViewById(R.id.category_list)).performItemClick(null, 0, 0);
        Homepage_loupan_view lp = (Homepage_loupan_view) AppRun.next();
        pick(lp, "望云花园");
        AppRun.click(fragment(lp, "lpDetailFragment"), "更多评论");
        PullToRefreshListView list = fragment(lp, "lpPingFragment").findViewById(R.id.tzlistView);
        ListView rows = list.getRefreshableView();
        // The adapter count includes the pull-to-refresh list's header and footer views, so they
        // are subtracted; the first page must be exactly 15 rows.
        AppRun.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 15);
        // Lets pending work from the first page finish before the second page is requested.
        AppRun.settle(200);
        // Calls the pull-up callback directly with a null view instead of simulating a drag.
        list.onPullUpToRefresh(null);
        // The second page is appended, so the row count must reach all; with 5 existing rows that
        // is 15 + 10 = 25.
        AppRun.until(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == all);
    }
}
