/*
 * Checks the home tab's navigation types, a thread's detail screen and a member's own pages
 * against the fake server. Its static helpers are shared with the other page tests: login stores a
 * token through the login screen, main starts the main screen once its types are shown, and shows,
 * clickRow and list find texts and lists in a view tree. The detail test checks each action both
 * on screen and in the server's tables, and reads those tables under the state's lock.
 */
package com.mitenex.zhuji.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.UserInfo;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.page.main.MainActivity;
import com.mitenex.zhuji.page.main.SearchActivity;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate11;
import com.mitenex.zhuji.page.main.homechildren.ChildTemplate12;
import com.mitenex.zhuji.page.usercenter.AboutHerActivity;
import com.mitenex.zhuji.test.reply.ReplyActivity;
import com.xh.af.CommonTopBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's navigation types and their pages, a member's own pages, an item's detail. */
@RunWith(RobolectricTestRunner.class)
public class PageHomeTest {

    /** Logs in through the page version's login screen (it keeps the token in UserInfo's conf file). */
    static void login(String user, String password) {
        AppRun.server();
        // Unlike PageAccountTest.login, this finds the boxes by id, waits for the screen to finish
        // and fails when no token was stored.
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppRun.until(login::isFinishing);
        assertFalse(UserInfo.getToken(login) == null);
        // Clears the started-activity queue so later checks of started screens do not see what
        // login started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The page version's main screen as the splash opens it, once its home types have come. */
    static MainActivity main() {
        AppRun.server();
        MainActivity main = AppRun.start(MainActivity.class, null);
        // The video type's label is the text waited on before the screen is returned.
        AppRun.until(() -> AppRun.texts(main.getWindow().getDecorView()).contains("视频"));
        return main;
    }

    static boolean shows(View root, String text) {
        // Matches a whole text exactly, not a substring.
        return AppRun.texts(root).contains(text);
    }

    /** Clicks the list row that shows this text, as a tap on the row would. */
    static void clickRow(View root, String text) {
        // The list is the first ListView under root that shows the text.
        ListView list = listShowing(root, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.find(list.getChildAt(i), text) != null) {
                // The position adds the first visible position to the child index; for example
                // child 2 with first visible position 5 clicks position 7. When no row matches,
                // nothing is clicked and no error is raised.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
    }

    private static ListView listShowing(View v, String text) {
        return AppRun.first(v, ListView.class, l -> AppRun.find(l, text) != null);
    }

    /** The first list under a view (a popup's choices). */
    static ListView list(View v) {
        return AppRun.first(v, ListView.class, l -> true);
    }

    private static WebView webView(View v) {
        // Only a shown WebView counts, so pages hidden in the pager are skipped.
        return AppRun.first(v, WebView.class, View::isShown);
    }

    @Test
    public void eachNavigationTypeOpensItsPage() {
        MainActivity main = main();
        View pager = main.findViewById(R.id.view_pager);
        View decor = main.getWindow().getDecorView();
        // 推荐: banner and digest threads
        AppRun.until(() -> shows(pager, "暨阳街道道路改造通知"));
        AppRun.tap(decor, "生活");
        AppRun.until(() -> shows(pager, "次坞打面哪家最正宗？") && shows(pager, "浣东街道二手房求推荐"));
        // the title offers the type's forums after " 全部"
        main.findViewById(R.id.home_topbar).findViewById(R.id.tv_top_bar_title).performClick();
        // Position 0 is the all entry with a leading space and position 1 the first forum; picking
        // it must drop the other forum's thread and put the forum's name in the top bar.
        ListView forums = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(" 全部", forums.getAdapter().getItem(0));
        assertEquals("美食", forums.getAdapter().getItem(1));
        forums.performItemClick(null, 1, 0);
        AppRun.until(() -> shows(pager, "次坞打面哪家最正宗？") && !shows(pager, "浣东街道二手房求推荐"));
        assertTrue(shows(main.findViewById(R.id.home_topbar), "美食"));
        AppRun.tap(decor, "活动");
        AppRun.until(() -> shows(pager, "周末亲子手工课"));
        AppRun.tap(decor, "交友");
        AppRun.until(() -> shows(pager, "找个靠谱的他") && shows(pager, "88年男，本地有房"));
        AppRun.tap(decor, "本地");
        // This type must show the notice thread again without the activity thread, which proves
        // the page changed.
        AppRun.until(() -> shows(pager, "暨阳街道道路改造通知") && !shows(pager, "周末亲子手工课"));
        AppRun.tap(decor, "视频");
        // The video type shows a WebView instead of a list; the check is on the URL its shadow
        // last loaded.
        AppRun.until(() -> webView(pager) != null
                && "http://wap.portal.example/video/index.html".equals(shadowOf(webView(pager)).getLastLoadedUrl()));
        // the video page's top bar shows the search icon on the right: it opens the search
        ((CommonTopBar) main.findViewById(R.id.home_topbar)).getRightTextView().performClick();
        assertTrue(AppRun.next() instanceof SearchActivity);
    }

    @Test
    public void anItemsDetailLetsAMemberLikeFollowReplyShareAndReport() {
        login("暨阳记者", "123456");
        MainActivity main = main();
        AppRun.tap(main.getWindow().getDecorView(), "生活");
        AppRun.until(() -> shows(main.findViewById(R.id.view_pager), "次坞打面哪家最正宗？"));
        clickRow(main.findViewById(R.id.view_pager), "次坞打面哪家最正宗？");
        Activity detail = AppRun.next();
        assertTrue(detail instanceof HomeDetailActivity);
        View d = detail.getWindow().getDecorView();
        AppRun.until(() -> shows(d, "周末想去次坞吃打面，求推荐老店。") && shows(d, "次坞镇上的老王打面，排队也值得。"));
        assertTrue(shows(d, "西施故里"));

        // The like count is read from the server before the click, so the test follows whatever
        // the fixture holds; the label must show it, then one more.
        int likes;
        synchronized (AppRun.server().state) {
            likes = AppRun.server().state.where("pgLikes", l -> l.get("tid").getAsInt() == 1).size();
        }
        TextView liked = detail.findViewById(R.id.tv_collect);
        assertEquals(String.valueOf(likes), liked.getText().toString());
        detail.findViewById(R.id.ll_collect).performClick();
        AppRun.until(() -> liked.getText().toString().equals(String.valueOf(likes + 1)));

        AppRun.click(d, "+关注");
        // Following must both change the label and store a row with uid 4 and fuid 2.
        AppRun.until(() -> shows(d, "已关注"));
        synchronized (AppRun.server().state) {
            assertFalse(AppRun.server().state.where("follows", f -> f.get("uid").getAsInt() == 4
                    && f.get("fuid").getAsInt() == 2).isEmpty());
        }

        detail.findViewById(R.id.ll_reply).performClick();
        Activity reply = AppRun.next();
        assertTrue(reply instanceof ReplyActivity);
        ((EditText) reply.findViewById(R.id.editEmojicon)).setText("周六上午去过，确实好吃");
        reply.findViewById(R.id.tv_publish).performClick();
        // Publishing finishes the reply screen at once; its result is then handed to the detail
        // screen by hand.
        assertTrue(reply.isFinishing());
        shadowOf(detail).receiveResult(new Intent(detail, ReplyActivity.class),
                shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        AppRun.until(() -> shows(d, "周六上午去过，确实好吃"));
        synchronized (AppRun.server().state) {
            List<JsonObject> mine = AppRun.server().state.where("pgPosts", p -> p.get("tid").getAsInt() == 1
                    && p.get("authorid").getAsInt() == 4 && "周六上午去过，确实好吃".equals(p.get("message").getAsString()));
            // Exactly one such post, so one publish stores one post.
            assertEquals(1, mine.size());
        }

        detail.findViewById(R.id.ll_share).performClick();
        // As on the around feed, the send intent sits inside the chooser intent.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("次坞打面哪家最正宗？", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("周末想去次坞吃打面，求推荐老店。\nhttp://bbs.forum.example/forum.php?mod=viewthread&tid=1", send.getStringExtra(Intent.EXTRA_TEXT));

        // the thread's report and a reply's name different posts
        AppRun.click(d, "举报");
        // The thread's report screen carries the reported post's id in its rid extra.
        String thread = AppRun.next().getIntent().getStringExtra("rid");
        clickRow(d, "次坞镇上的老王打面，排队也值得。");
        // Clicking a reply row opens a dialog whose item at index 1 opens the report for that
        // reply.
        shadowOf((android.app.AlertDialog) AppRun.dialog()).clickOnItem(1);
        Activity report = AppRun.next();
        String rid = report.getIntent().getStringExtra("rid");
        assertNotEquals(thread, rid);
        report.findViewById(R.id.btn_ok).performClick();
        AppRun.until(report::isFinishing);
        synchronized (AppRun.server().state) {
            // The reply's rid must name the reply's post on the server, and a report with that rid
            // must be stored.
            assertEquals("次坞镇上的老王打面，排队也值得。", AppRun.server().state.find("pgPosts", "pid", rid).get("message").getAsString());
            assertFalse(AppRun.server().state.where("pgReports", r -> rid.equals(r.get("rid").getAsString())).isEmpty());
        }
    }

    @Test
    public void aMembersTopicsRepliesAndAFriendsPosts() {
        login("浣纱江畔", "123456");
        // no screen of this version holds the member's own pages: they run in a host as their layout would
        Activity host = AppRun.start(Activity.class, null);
        ChildTemplate11 topics = new ChildTemplate11(host);
        ChildTemplate12 replies = new ChildTemplate12(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(topics);
        // Each view is attached to the content in turn; topics must show only this member's
        // threads, and replies the thread the member replied to.
        AppRun.until(() -> shows(topics, "浣东街道二手房求推荐") && shows(topics, "88年男，本地有房"));
        assertFalse(shows(topics, "次坞打面哪家最正宗？"));
        ((ViewGroup) host.findViewById(android.R.id.content)).removeView(topics);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(replies);
        AppRun.until(() -> shows(replies, "次坞打面哪家最正宗？"));

        // The other member's page is opened with kid 2 in its extras.
        Activity her = AppRun.start(AboutHerActivity.class,
                new Intent().putExtra("kid", "2"));
        AppRun.until(() -> shows(her.getWindow().getDecorView(), "找个靠谱的他"));
        assertTrue(shows(her.getWindow().getDecorView(), "TA的动态"));
    }
}
