/*
 * Covers replying to a forum thread from its page: openReply walks forum tab, section 诸暨问答,
 * thread, reply box, then the reply-with-pictures screen, and passes the thread page out through a
 * one-element array so tests can check it later. The WebView load is reported by hand so the page
 * can continue as it would on a device. One test checks that a reply with a picture is stored and
 * listed with its picture; the other checks that a stale token sends the user to login and stores
 * nothing.
 */
package com.mitenex.zhuji.forum;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.base.CommentPhotoActivity;
import com.mitenex.zhuji.ui.forum.ForumChannelActivity;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reply with an image to a forum thread, from the thread's page; it is then listed among the thread's replies. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

    /**
     * Its replies are stored under tid 4, as the reply test asserts.
     */
    private static final String THREAD = "请问新办身份证去哪里办最快？";

    /** The forum tab, a section, a thread of it, the reply-with-pictures screen opened from the reply box. */
    private static CommentPhotoActivity openReply(NewsDetailActivity[] detailOut) throws Exception {
        MainActivity main = Steps.main(R.id.rl_tab_second);
        // The forum grid fills in asynchronously; tapping before the section name is shown would
        // find nothing to tap.
        Steps.shows(Steps.decor(main), "诸暨问答");
        AppRun.tap(Steps.decor(main), "诸暨问答");
        ForumChannelActivity section = Steps.next(ForumChannelActivity.class);
        Steps.shows(Steps.decor(section), THREAD);
        AppRun.tap(Steps.decor(section), THREAD);
        NewsDetailActivity detail = Steps.next(NewsDetailActivity.class);
        // The reply bar is used only after the page has settled and its WebViewClient has been
        // told the page finished.
        AppRun.settle(500);
        pageFinished(detail);
        detail.findViewById(R.id.ll_newscontentreply).performClick();
        // The reply box is a dialog; its picture button opens CommentPhotoActivity instead of a
        // plain text reply.
        Dialog box = AppRun.dialog();
        box.findViewById(R.id.image_pic).performClick();
        detailOut[0] = detail;
        return Steps.next(CommentPhotoActivity.class);
    }

    /** The thread's body is a web page: Robolectric renders none, so the test plays the WebView telling it has loaded. */
    private static void pageFinished(NewsDetailActivity detail) throws Exception {
        // mWebView is private, so it is read by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field f = NewsDetailActivity.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        WebView web = (WebView) f.get(detail);
        // Calls the activity's own WebViewClient with the URL it last loaded, so its page-finished
        // handling runs exactly as after a real load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        AppRun.settle(100);
    }

    @Test
    public void replyWithAnImageIsListedUnderTheThread() throws Exception {
        Steps.login();
        NewsDetailActivity[] detail = new NewsDetailActivity[1];
        CommentPhotoActivity reply = openReply(detail);
        assertTrue(AppRun.texts(Steps.decor(reply)).contains("我的评论"));
        RecyclerView grid = reply.findViewById(R.id.recycler);
        // The first cell of the picture grid opens the picker, which Steps.picker then finds among
        // the started activities.
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        Steps.pick(reply, Steps.picker(reply), Steps.image("reply.png"));
        ((EditText) reply.findViewById(R.id.edit_content)).setText("去市民服务中心二楼，半小时就好。");
        reply.findViewById(R.id.tv_right).performClick();
        // The reply is sent asynchronously; the screen finishes only after the server accepts it.
        AppRun.until(reply::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // the thread's page reads its replies again and lists the new one, with its picture
        RecyclerView list = detail[0].findViewById(R.id.rv_newsdetail);
        Steps.shows(list, "去市民服务中心二楼，半小时就好。");
        View row = AppRun.find(list, "去市民服务中心二楼，半小时就好。");
        // Climbs from the matched text view to the direct child of the list, the whole row, so the
        // lookup below searches that row only.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The row's picture strip is shown only for a reply that carries images.
        assertEquals(View.VISIBLE, row.findViewById(R.id.multiImagView).getVisibility());
        synchronized (AppRun.server().state) {
            List<JsonObject> posts = AppRun.server().state.t("posts");
            // The newest post is the last one in the table; tid 4 is THREAD, authorid 2 the
            // logged-in member, one image the picked picture.
            JsonObject p = posts.get(posts.size() - 1);
            assertEquals(4, p.get("tid").getAsInt());
            assertEquals(2, p.get("authorid").getAsInt());
            assertEquals(1, p.getAsJsonArray("images").size());
        }
    }

    @Test
    public void staleSessionLeadsToTheLoginScreen() throws Exception {
        Steps.login();
        NewsDetailActivity[] detail = new NewsDetailActivity[1];
        CommentPhotoActivity reply = openReply(detail);
        // Overwrites the saved token after login so the next request uses an invalid session;
        // commit writes synchronously, so the value is in place before sending.
        reply.getSharedPreferences("userinfo", Activity.MODE_PRIVATE).edit().putString("token", "stale").commit();
        RecyclerView grid = reply.findViewById(R.id.recycler);
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        Steps.pick(reply, Steps.picker(reply), Steps.image("reply.png"));
        ((EditText) reply.findViewById(R.id.edit_content)).setText("过期了还能回复吗");
        reply.findViewById(R.id.tv_right).performClick();
        // peekNextStartedActivity leaves the recorded start in place, so getNextStartedActivity
        // below still returns it.
        AppRun.until(() -> shadowOf(reply).peekNextStartedActivity() != null);
        assertEquals(com.mitenex.zhuji.ui.login.LoginActivity.class.getName(),
                shadowOf(reply).getNextStartedActivity().getComponent().getClassName());
        synchronized (AppRun.server().state) {
            // The refused reply must leave no post with its message on the server.
            assertTrue(AppRun.server().state.where("posts", p -> p.get("message").getAsString().equals("过期了还能回复吗")).isEmpty());
        }
    }
}
