/*
 * Drives the home tab against the in-process server's State, reading and changing its tables under
 * the State's monitor each time. main waits for the channel tabs, page finds the pager page on
 * screen, and scrollThrough gathers every text a list shows while scrolling. channelTitles builds
 * from server rows the titles a channel should list, and addThreads adds rows to grow it. Tests
 * compare tabs, lists, refresh, paging and edited channels against these expectations.
 */
package com.mitenex.zhuji.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.home.PageFragment;
import com.mitenex.zhuji.ui.web.WebActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zhuji.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab: channel tabs from the server, a channel's page, refresh and load more, editing the channels. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** The app's start (consent given before) up to the main screen with its channel tabs. */
    static FragmentActivity main() {
        FragmentActivity main = AppRun.main();
        TabLayout tabs = main.findViewById(R.id.tab_home);
        // Channel tabs are built from the server's reply, so callers get the activity only once at
        // least one tab exists.
        AppRun.until(() -> tabs.getTabCount() > 0);
        return main;
    }

    /** The channel page on screen, once the pager has made it. */
    static PageFragment page(FragmentActivity main) {
        // A one-element array lets the polling lambda store the fragment it finds.
        PageFragment[] page = new PageFragment[1];
        AppRun.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // getUserVisibleHint marks the page the pager has on screen; if more than one
                // matches, the last one wins.
                if (f instanceof PageFragment && f.getUserVisibleHint()) {
                    page[0] = (PageFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * Tab texts in display order; String.valueOf turns a tab without text into "null".
     */
    private static List<String> tabs(FragmentActivity main) {
        TabLayout tabs = main.findViewById(R.id.tab_home);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** Titles of the channel's threads on the server (newest first), as the list shows them. */
    private static List<String> channelTitles(int channel) {
        State st = AppRun.server().state;
        List<String> out = new ArrayList<>();
        synchronized (st) {
            // The channel's own forum section; a thread belongs to the channel if it is in that
            // section or tagged with the channel.
            int subfid = st.find("channels", "id", channel).get("subfid").getAsInt();
            // Sorts a copy, so the server's table keeps its order; sorting by descending tid puts
            // the newest thread first.
            List<JsonObject> rows = new ArrayList<>(st.t("threads"));
            rows.sort((a, b) -> b.get("tid").getAsInt() - a.get("tid").getAsInt());
            for (JsonObject t : rows) {
                boolean in = t.get("fid").getAsInt() == subfid
                        || t.has("channels") && t.getAsJsonArray("channels").toString().contains("\"" + channel + "\"");
                if (in) {
                    out.add(t.get("subject").getAsString());
                }
            }
        }
        return out;
    }

    /**
     * Adds n threads in section 36 by author 1, each tagged with the channel as a string so
     * channelTitles matches it.
     */
    public static void addThreads(int channel, int n, String prefix) {
        State st = AppRun.server().state;
        synchronized (st) {
            for (int i = 0; i < n; i++) {
                JsonObject t = new JsonObject();
                int tid = 0;
                // The highest tid is recomputed on every pass, so tids are consecutive: with a
                // current maximum of 20 and n 16 the rows get 21 to 36, and prefix16 has the
                // largest tid and lists first.
                for (JsonObject r : st.t("threads")) tid = Math.max(tid, r.get("tid").getAsInt());
                t.addProperty("tid", tid + 1);
                t.addProperty("fid", 36);
                t.addProperty("authorid", 1);
                t.addProperty("subject", prefix + (i + 1));
                t.addProperty("message", prefix);
                t.addProperty("dateline", "2024-06-01 08:00");
                t.addProperty("contmode", 0);
                t.addProperty("dmode", 1);
                JsonArray ch = new JsonArray();
                ch.add(String.valueOf(channel));
                t.add("channels", ch);
                t.add("images", new JsonArray());
                st.t("threads").add(t);
            }
        }
    }

    /** Scrolls the list down to its end, collecting the texts shown on the way. */
    public static List<String> scrollThrough(RecyclerView rv) {
        // Starts from what is already visible and adds the texts after each half-height scroll, so
        // the list repeats entries; callers only check containment.
        List<String> out = new ArrayList<>(AppRun.texts(rv));
        // Stops at the end of the list or after 100 steps, so a list that keeps growing cannot
        // loop forever.
        for (int i = 0; i < 100 && rv.canScrollVertically(1); i++) {
            rv.scrollBy(0, rv.getHeight() / 2);
            AppRun.settle(50);
            out.addAll(AppRun.texts(rv));
        }
        return out;
    }

    @Test
    public void homePageShowsTheChannelsNewsBannerGridAndWeather() {
        FragmentActivity main = main();
        List<String> shown = new ArrayList<>();
        State st = AppRun.server().state;
        synchronized (st) {
            for (JsonObject c : st.t("channels")) {
                // A channel becomes a tab when it is not hidden; channel 1 always does, even if
                // hidden.
                if (c.get("ishide").getAsInt() == 0 || c.get("id").getAsInt() == 1) shown.add(c.get("title").getAsString());
            }
        }
        assertEquals(shown, tabs(main));
        View pageView = page(main).getView();
        List<String> titles = channelTitles(1);
        RecyclerView rv = pageView.findViewById(R.id.rv_page);
        // The channel's newest thread appearing marks the first page as loaded.
        AppRun.until(() -> AppRun.texts(pageView).contains(titles.get(0)));
        List<String> texts = scrollThrough(rv);
        assertTrue(texts.containsAll(titles));
        // 暂无数据 is the empty-list text; it must not show when the channel has threads.
        assertFalse(texts.contains("暂无数据"));
        // channel grid (stype 2) and the weather in the banner header
        assertTrue(texts.containsAll(List.of("生活服务", "政务大厅", "天气预报", "多云转晴")));
        // a grid entry opens its page
        rv.scrollToPosition(0);
        AppRun.settle(100);
        AppRun.tap(pageView, "生活服务");
        Activity web = AppRun.next();
        assertTrue(web instanceof WebActivity);
        // The web screen must load the address configured for that grid entry.
        assertEquals("http://life.citysite.example:8080/life/LifeMain.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void tappingTheHomeTabAgainRefreshesAndScrollingLoadsMore() {
        FragmentActivity main = main();
        View pageView = page(main).getView();
        RecyclerView rv = pageView.findViewById(R.id.rv_page);
        AppRun.until(() -> AppRun.texts(pageView).contains(channelTitles(1).get(0)));

        // 16 more threads: the channel now has two pages of 15
        addThreads(1, 16, "刷新新闻");
        // a three-picture row (dmode 5) that came with one picture shows as its picture count gives
        State st = AppRun.server().state;
        synchronized (st) {
            // The last row added is 刷新新闻16, the largest tid, so it heads the list after the
            // refresh.
            JsonObject t = st.t("threads").get(st.t("threads").size() - 1);
            t.addProperty("dmode", 5);
            t.getAsJsonArray("images").add("http://pics.example/img/news1.png");
        }
        // Tapping the home tab while already on it refreshes the current channel.
        main.findViewById(R.id.rl_tab_first).performClick();
        AppRun.until(() -> AppRun.texts(pageView).contains("刷新新闻16"));
        PtrFrameLayout ptr = pageView.findViewById(R.id.rotate_header_web_view_frame);
        // Waits for the refresh to end and the pull header to close, so the scroll below starts
        // from a settled list.
        AppRun.until(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == 0);

        // scrolling to the end loads page 2, the last
        List<String> all = channelTitles(1);
        // Reaching the end triggers the page 2 load; after the pause, a second pass collects the
        // rows it added.
        List<String> texts = scrollThrough(rv);
        AppRun.settle(500);
        texts.addAll(scrollThrough(rv));
        assertTrue(texts.containsAll(all));
        // This footer shows only once the last page has loaded.
        assertTrue(texts.contains("没有更多内容了"));

        // after the last page, a refresh starts the paging again
        addThreads(1, 16, "再刷新新闻");
        main.findViewById(R.id.rl_tab_first).performClick();
        AppRun.until(() -> AppRun.texts(pageView).contains("再刷新新闻16"));
        AppRun.until(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == 0);
        List<String> more = channelTitles(1);
        List<String> again = scrollThrough(rv);
        // Up to three extra passes give a slow page load time to arrive before the final check.
        for (int i = 0; i < 3 && !again.containsAll(more); i++) {
            AppRun.settle(500);
            again.addAll(scrollThrough(rv));
        }
        assertTrue(again.containsAll(more));
    }

    @Test
    public void editedChannelsAreKeptAsTabs() {
        AppRun.login("西施故里", "123456");
        FragmentActivity main = main();
        // Opens the channel editor dialog.
        main.findViewById(R.id.ll_click).performClick();
        AppRun.settle(100);
        Dialog dialog = AppRun.dialog();
        View window = dialog.getWindow().getDecorView();
        // In edit mode a chosen channel shows as "name ×" to remove it and another as "+ name" to
        // add it, which the taps below use.
        AppRun.click(window, "编辑");
        AppRun.tap(window, "本地 ×");
        AppRun.tap(window, "+ 美食");
        window.findViewById(R.id.iv_cancel).performClick();
        AppRun.settle(100);

        // 本地 is gone and 美食 is added at the end.
        List<String> expected = List.of("推荐", "视频", "问答", "生活", "美食");
        assertEquals(expected, tabs(main));
        // The edited choice is kept in the config preferences under selectedChannelJson.
        String saved = main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("selectedChannelJson", "");
        assertTrue(saved.contains("美食") && !saved.contains("本地"));
        // each edited tab keeps its channel's posting: 问答 posts to its forum
        ((TabLayout) main.findViewById(R.id.tab_home)).getTabAt(2).select();
        View edit = page(main).getView().findViewById(R.id.image_edit);
        AppRun.until(() -> edit.getVisibility() == View.VISIBLE); // once the page has loaded
        edit.performClick();
        // The post button passes its channel's forum section as title and fid; 38 is that
        // section's fid.
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals("诸暨问答", post.getStringExtra("title"));
        assertEquals("38", post.getStringExtra("fid"));

        // the next start merges the server's channels with the saved choice
        main.finish();
        assertEquals(expected, tabs(main()));
    }
}
