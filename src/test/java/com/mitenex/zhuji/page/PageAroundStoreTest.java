/*
 * Checks the around tab and the store tab of the main screen, using PageHomeTest's login,
 * main-screen and text helpers together with the fake server's thread and post tables. The around
 * test filters the feed by type through a popup list, reads the share intent wrapped in a chooser,
 * and posts a reply whose result is handed back to the main screen by hand. A guest who taps reply
 * is sent to the login screen instead.
 */
package com.mitenex.zhuji.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.page.main.MainActivity;
import com.mitenex.zhuji.page.storetypelist.StoreTypeListActivity;
import com.mitenex.zhuji.test.reply.ReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The around feed, its types, a share and a reply from it; the store types and one type's list. */
@RunWith(RobolectricTestRunner.class)
public class PageAroundStoreTest {

    @Test
    public void theAroundFeedFiltersByTypeSharesAndTakesAReply() {
        PageHomeTest.login("浣纱江畔", "123456");
        MainActivity main = PageHomeTest.main();
        AppRun.tap(main.getWindow().getDecorView(), "周边");
        View around = main.findViewById(R.id.around_list);
        AppRun.until(() -> PageHomeTest.shows(around, "浣纱公园樱花开了") && PageHomeTest.shows(around, "九成新婴儿车转让"));

        // the type button offers the server's types after "全部"
        main.findViewById(R.id.around_topbar).findViewById(R.id.tv_right).performClick();
        // The type list is the content of the latest popup window the application shadow recorded.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView typeList = PageHomeTest.list(types.getContentView());
        assertEquals("全部", typeList.getAdapter().getItem(0));
        assertEquals("二手闲置", typeList.getAdapter().getItem(2));
        // Position 2 is clicked with no row view; after that the feed must keep the thread of that
        // type and drop the other one.
        typeList.performItemClick(null, 2, 0);
        AppRun.until(() -> PageHomeTest.shows(around, "九成新婴儿车转让") && !PageHomeTest.shows(around, "浣纱公园樱花开了"));

        around.findViewById(R.id.ll_share).performClick();
        // Sharing starts a chooser, so the send intent is its EXTRA_INTENT; the text is the thread
        // body, a newline, then the thread link.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("九成新婴儿车转让", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("用了半年，两百元自提。\nhttp://bbs.forum.example/forum.php?mod=viewthread&tid=10", send.getStringExtra(Intent.EXTRA_TEXT));

        // findViewById returns the first ll_reply1 in the tree, which is the reply button of the
        // first row.
        main.findViewById(R.id.ll_reply1).performClick();
        Activity reply = AppRun.next();
        assertTrue(reply instanceof ReplyActivity);
        ((EditText) reply.findViewById(R.id.editEmojicon)).setText("还在吗？想要");
        reply.findViewById(R.id.tv_publish).performClick();
        // The reply screen's result is delivered to the main screen by hand, with the reply's own
        // code and data.
        shadowOf(main).receiveResult(new Intent(main, ReplyActivity.class),
                shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        // The feed shows the reply as the member's name, a colon, then the text.
        AppRun.until(() -> PageHomeTest.shows(around, "浣纱江畔:还在吗？想要"));
        synchronized (AppRun.server().state) {
            // The server must hold a post on thread 10 by author 3 carrying the reply's text.
            assertFalse(AppRun.server().state.where("pgPosts", p -> p.get("tid").getAsInt() == 10
                    && p.get("authorid").getAsInt() == 3 && "还在吗？想要".equals(p.get("message").getAsString())).isEmpty());
        }
    }

    @Test
    public void aGuestWhoRepliesIsSentToLogIn() {
        // No login here, so the reply tap opens the login screen.
        MainActivity main = PageHomeTest.main();
        AppRun.tap(main.getWindow().getDecorView(), "周边");
        View around = main.findViewById(R.id.around_list);
        AppRun.until(() -> PageHomeTest.shows(around, "浣纱公园樱花开了"));
        main.findViewById(R.id.ll_reply1).performClick();
        assertTrue(AppRun.next() instanceof LoginActivity);
    }

    @Test
    public void theStoreShowsItsTypesAndOneTypesList() {
        MainActivity main = PageHomeTest.main();
        AppRun.tap(main.getWindow().getDecorView(), "社区店");
        View store = main.findViewById(R.id.fl_content);
        // The store page must show both type entries and a shop before a type is tapped.
        AppRun.until(() -> PageHomeTest.shows(store, "老字号西施豆腐店")
                && PageHomeTest.shows(store, "美食店铺") && PageHomeTest.shows(store, "服装店铺"));
        AppRun.tap(store, "美食店铺");
        Activity type = AppRun.next();
        assertTrue(type instanceof StoreTypeListActivity);
        // The type's list must show the same shop and the type's name.
        AppRun.until(() -> PageHomeTest.shows(type.getWindow().getDecorView(), "老字号西施豆腐店"));
        assertTrue(PageHomeTest.shows(type.getWindow().getDecorView(), "美食店铺"));
    }
}
