/*
 * Robolectric tests for the thread detail screen that drive NewsDetailActivity through its views,
 * then check both the screen and the test server's State tables. Every test starts from open(),
 * which launches the activity with a thread id, fakes the end of the body page's load and waits
 * until the thread subject is shown. row() and count() read the server's State under its lock.
 * body() reaches the activity's private WebView so that the page's URL, settings and JavaScript
 * bridge can be inspected. PicViewerTest and RewardTest reuse open(), row() and body().
 */
package com.mitenex.zhuji.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zhuji.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News/thread detail: body, comments, like and its cancel, follow the author, reply, share. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /** Opened as the home list opens it (PageFragment.onItemClick). */
    static NewsDetailActivity open(int tid, String contmode) {
        // AppRun.server() is called before the activity starts; row() and count() later read the
        // State of the same server object.
        AppRun.server();
        // The tid travels as a String extra ("2" for thread 2), not an int, next to a fixed forum
        // name and the given contmode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("tid", tid + "").putExtra("forumname", "诸暨论坛").putExtra("contmode", contmode);
        NewsDetailActivity a = AppRun.start(NewsDetailActivity.class, intent);
        // The body page loads; Robolectric renders no page, so the engine's "finished" callback is
        // made here (the WebView sits in the list's header, which shows only once the page is done).
        WebView body = body(a);
        // onPageFinished is handed the URL the activity actually loaded, so the test first waits
        // until the shadow has recorded one.
        AppRun.until(() -> shadowOf(body).getLastLoadedUrl() != null);
        shadowOf(body).getWebViewClient().onPageFinished(body, shadowOf(body).getLastLoadedUrl());
        // The expected subject is read from the server's threads row, so the wait fails for any
        // thread whose title the activity does not show.
        String subject = row("threads", "tid", tid).get("subject").getAsString();
        AppRun.until(() -> AppRun.texts(a.getWindow().getDecorView()).contains(subject));
        return a;
    }

    /**
     * Looks up a row of table by an int column through State.find, holding the State's monitor so
     * the read does not interleave with other code that locks the same object.
     */
    static JsonObject row(String table, String key, int value) {
        State st = AppRun.server().state;
        synchronized (st) {
            return st.find(table, key, value);
        }
    }

    /**
     * Counts the rows of table that match p, also under the State lock; tests poll it with
     * AppRun.until to wait for the server-side effect of a click.
     */
    private static int count(String table, java.util.function.Predicate<JsonObject> p) {
        State st = AppRun.server().state;
        synchronized (st) {
            return st.where(table, p).size();
        }
    }

    /**
     * Reads the private mWebView field by reflection; if the field is renamed, this shows up as an
     * AssertionError rather than a null WebView.
     */
    static WebView body(NewsDetailActivity a) {
        try {
            java.lang.reflect.Field f = NewsDetailActivity.class.getDeclaredField("mWebView");
            f.setAccessible(true);
            return (WebView) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first WebView found under v (the predicate accepts any), for screens where the
     * WebView is not held in a known field.
     */
    static WebView webView(View v) {
        return AppRun.first(v, WebView.class, w -> true);
    }

    @Test
    public void newsShowsBodyCommentsAndLikes() {
        NewsDetailActivity a = open(1, "0");
        View decor = a.getWindow().getDecorView();
        assertTrue(AppRun.texts(decor).contains("诸暨日报"));
        RecyclerView list = a.findViewById(R.id.rv_newsdetail);
        // Waiting for more than two adapter items gives the comments time to arrive before
        // scrollThrough reads every row.
        AppRun.until(() -> list.getAdapter().getItemCount() > 2);
        assertTrue(HomeTabTest.scrollThrough(list).containsAll(List.of("今年的文化节节目很丰富！", "周末带孩子去看看。")));
        // the article page comes over TLS; its http scripts are not run with the bridge
        assertTrue(shadowOf(body(a)).getLastLoadedUrl().startsWith("https://app.newsportal.example/content/news/1.html"));
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, body(a).getSettings().getMixedContentMode());
        // The expected like count comes from the server's likes rows with tid 1 and pid 0, so the
        // test follows the seed data; settle(200) lets the count reach the label before it is
        // read.
        int likes = count("likes", l -> l.get("tid").getAsInt() == 1 && l.get("pid").getAsInt() == 0);
        TextView zan = a.findViewById(R.id.fl_zan_icon).findViewById(R.id.tv_zan_count);
        AppRun.settle(200);
        assertEquals(String.valueOf(likes), zan.getText().toString());
    }

    @Test
    public void likeAndCancelTheOnlyLike() {
        AppRun.login("暨阳记者", "123456");
        NewsDetailActivity a = open(2, "0");
        TextView zan = a.findViewById(R.id.fl_zan_icon).findViewById(R.id.tv_zan_count);

        // Thread 2 must start with no likes: after one click the server count for tid 2 is exactly
        // 1 and the label reads "1"; the second click cancels the like, bringing the count back to
        // 0 and hiding the label instead of showing 0.
        a.findViewById(R.id.fl_zan_icon).performClick();
        AppRun.until(() -> count("likes", l -> l.get("tid").getAsInt() == 2) == 1);
        AppRun.until(() -> "1".contentEquals(zan.getText()) && zan.getVisibility() == View.VISIBLE);

        a.findViewById(R.id.fl_zan_icon).performClick();
        AppRun.until(() -> count("likes", l -> l.get("tid").getAsInt() == 2) == 0);
        AppRun.until(() -> zan.getVisibility() != View.VISIBLE);
    }

    @Test
    public void likeWithoutLoginOpensTheLogin() {
        NewsDetailActivity a = open(1, "0");
        // Without AppRun.login, the like click leads to LoginActivity.
        a.findViewById(R.id.fl_zan_icon).performClick();
        Activity next = AppRun.next();
        assertTrue(next instanceof LoginActivity);
    }

    @Test
    public void replyIsPostedAndListed() {
        AppRun.login("浣纱江畔", "123456");
        NewsDetailActivity a = open(2, "0");
        // The reply control opens a dialog whose text goes out through send_sms; the test first
        // waits for exactly one matching post on the server, then for the text in the list.
        a.findViewById(R.id.ll_newscontentreply).performClick();
        View dialog = AppRun.dialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("新馆周末人很多");
        dialog.findViewById(R.id.send_sms).performClick();
        AppRun.until(() -> count("posts", p -> p.get("tid").getAsInt() == 2
                && "新馆周末人很多".equals(p.get("message").getAsString())) == 1);
        RecyclerView list = a.findViewById(R.id.rv_newsdetail);
        AppRun.until(() -> AppRun.texts(list).contains("新馆周末人很多"));
    }

    @Test
    public void followAndUnfollowTheAuthor() {
        AppRun.login("西施故里", "123456");
        NewsDetailActivity a = open(4, "1");
        View follow = a.findViewById(R.id.iv_sectioncontentpage);
        follow.performClick();
        // uid 2 is the account logged in as 西施故里 (the token test in WebChannelTest maps this login
        // to 2); the same view both follows and unfollows, so two clicks take the follows count
        // from 1 back to 0.
        AppRun.until(() -> count("follows", f -> f.get("uid").getAsInt() == 2 && f.get("fuid").getAsInt() == 3) == 1);
        follow.performClick();
        AppRun.until(() -> count("follows", f -> f.get("uid").getAsInt() == 2 && f.get("fuid").getAsInt() == 3) == 0);
    }

    @Test
    public void shareBoardCopiesTheLink() {
        NewsDetailActivity a = open(1, "0");
        a.findViewById(R.id.iv_share).performClick();
        AlertDialog board = (AlertDialog) AppRun.dialog();
        List<CharSequence> items = List.of(shadowOf(board).getItems());
        // The board's items are compared as strings in this exact order, so adding or moving a
        // share target fails here.
        assertEquals(List.of("QQ", "微信", "微信朋友圈", "新浪微博", "QQ空间", "举报", "复制链接"), items.stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        shadowOf(board).clickOnItem(items.indexOf("复制链接"));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(cm.getPrimaryClip());
        // The copied link uses http while the body was loaded over https, so the two URLs are
        // checked separately.
        assertEquals("http://app.newsportal.example/content/news/1.html", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
