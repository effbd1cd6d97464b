/*
 * Checks that reports reach the server's reports table: the report screen sends its text, an empty
 * text is stopped with a toast before any row is added, and a complaint on a comment of a news
 * page needs a type loaded from the server. reports copies the table under the state's lock, and
 * lastReport takes the final row, so each test expects its own submission to be the newest row.
 */
package com.mitenex.zhuji.discover;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.ui.im_msg.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Report: the report screen's text and a comment's complaint (types from the server) are stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static List<JsonObject> reports() {
        synchronized (AppRun.server().state) {
            // List.copyOf makes an unmodifiable copy taken inside the lock, so a size read earlier
            // can be compared with a later copy.
            return List.copyOf(AppRun.server().state.t("reports"));
        }
    }

    /** The report the server stored last. */
    private static JsonObject lastReport() {
        List<JsonObject> all = reports();
        // Fails on an empty table, since index -1 is out of range.
        return all.get(all.size() - 1);
    }

    @Test
    public void reportIsStored() {
        AppRun.server();
        ReportActivity a = AppRun.start(ReportActivity.class, new Intent());
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains("不良信息举报"));
        ((EditText) a.findViewById(R.id.ed_message)).setText("群里有人发广告");
        a.findViewById(R.id.btn_commit).performClick();
        // The toast appears only after the server answers, so the wait is for any toast before its
        // text is checked.
        AppRun.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals("群里有人发广告", lastReport().get("content").getAsString());
    }

    @Test
    public void emptyReportIsNotSent() {
        AppRun.server();
        int before = reports().size();
        ReportActivity a = AppRun.start(ReportActivity.class, new Intent());
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写内容！", ShadowToast.getTextOfLatestToast());
        // After the toast the test still waits, so that a request sent anyway would have time to
        // add a row before the size is compared.
        AppRun.settle(500);
        assertEquals(before, reports().size());
    }

    @Test
    public void complaintOnACommentTakesATypeFromTheServer() {
        AppRun.server();
        // tid 8 picks the news item; the stored complaint's url is built from this id.
        Intent intent = new Intent().putExtra("tid", "8").putExtra("forumname", "随手拍").putExtra("contmode", "5");
        NewsDetailActivity a = AppRun.start(NewsDetailActivity.class, intent);
        View root = a.getWindow().getDecorView();
        AppRun.until(() -> ((TextView) a.findViewById(R.id.tv_comment_count)).getText().length() > 0);
        // the comment icon moves from the body to the comments
        a.findViewById(R.id.fl_comment_icon).performClick();
        AppRun.until(() -> AppRun.find(root, "投诉") != null);
        AppRun.tap(root, "投诉");
        Dialog dialog = AppRun.dialog();
        View window = dialog.getWindow().getDecorView();
        AppRun.until(() -> AppRun.find(window, "虚假信息") != null);
        assertTrue(AppRun.texts(window).containsAll(List.of("色情低俗", "侵犯权益", "其他")));

        AppRun.click(window, "提交");
        // Submitting before choosing a type is refused with a toast and the dialog stays open.
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        AppRun.click(window, "虚假信息");
        ((EditText) window.findViewById(R.id.et_content)).setText("评论内容不实");
        AppRun.click(window, "提交");
        AppRun.until(() -> !dialog.isShowing());
        assertEquals("投诉成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject stored = lastReport();
        // 虚假信息 is stored as type_id 2, the id the server gave that type, together with the typed
        // text.
        assertEquals(2, stored.get("type_id").getAsInt());
        assertEquals("评论内容不实", stored.get("content").getAsString());
        assertEquals("http://app.newsportal.example/content/news/8.html", stored.get("url").getAsString());
    }
}
