package com.mitenex.zhuji.forum;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.forum.ForumChannelActivity;
import com.mitenex.zhuji.ui.forum.ForumFragment;
import com.mitenex.zhuji.ui.forum.NewsFragment;
import com.mitenex.zhuji.ui.forum.SectionsActivity;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forum tab's section grid and its three lists; all sections; one section's threads. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {

    /** Subjects of the server's threads matching, newest first. */
    private static List<String> subjects(java.util.function.Predicate<JsonObject> p) {
        List<String> out = new ArrayList<>();
        synchronized (AppRun.server().state) {
            for (JsonObject t : AppRun.server().state.where("threads", p)) {
                out.add(0, t.get("subject").getAsString());
            }
        }
        return out;
    }

    private static boolean reporter(int uid) {
        synchronized (AppRun.server().state) {
            return "记者".equals(AppRun.server().state.user(uid).get("group").getAsString());
        }
    }

    /** Subject of the forum thread that got the newest reply. */
    private static String lastReplied(int[] fids) {
        synchronized (AppRun.server().state) {
            List<JsonObject> posts = AppRun.server().state.t("posts");
            for (int i = posts.size() - 1; i >= 0; i--) {
                JsonObject t = AppRun.server().state.find("threads", "tid", posts.get(i).get("tid").getAsInt());
                if (inSection(t, fids)) return t.get("subject").getAsString();
            }
        }
        throw new AssertionError("no replies");
    }

    private static boolean inSection(JsonObject t, int... fids) {
        for (int fid : fids) {
            if (t.get("fid").getAsInt() == fid) return true;
        }
        return false;
    }

    /** The list of one of the tab's three pages (type "0" latest, "2" replied, "1" reporters). */
    private static View list(MainActivity main, String type) {
        View[] list = new View[1];
        AppRun.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ForumFragment) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        if (page instanceof NewsFragment && type.equals(page.getArguments().getString("param1"))) {
                            list[0] = page.getView();
                        }
                    }
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    @Test
    public void sectionsAndThreadListsAllSectionsAndOneSection() {
        MainActivity main = Steps.main(R.id.rl_tab_second);
        View screen = Steps.decor(main);
        int[] bbs = {36, 37, 38, 39, 40, 41, 103};
        // latest: every forum section's threads, newest first; circle and shop posts are not among them
        List<String> latest = subjects(t -> inSection(t, bbs));
        Steps.shows(list(main, "0"), latest.get(0));
        assertFalse(AppRun.texts(list(main, "0")).contains("今天的浣江边，晚霞满天"));
        // the grid: the hot sections, then the full set, each page ending in 全部版块
        List<String> texts = AppRun.texts(screen);
        assertTrue(texts.containsAll(List.of("诸暨论坛", "百姓话题", "诸暨问答", "美食天地", "房产家居", "汽车天地", "诸暨民声", "全部版块")));
        assertTrue(texts.containsAll(List.of("最新发布", "已回复", "记者追踪")));

        // replied: the thread replied to last first; reporters: the newest thread of a reporter first
        AppRun.tap(screen, "已回复");
        Steps.shows(list(main, "2"), lastReplied(bbs));
        AppRun.tap(screen, "记者追踪");
        List<String> reporters = subjects(t -> inSection(t, bbs) && reporter(t.get("authorid").getAsInt()));
        Steps.shows(list(main, "1"), reporters.get(0));
        for (String other : subjects(t -> inSection(t, bbs) && !reporter(t.get("authorid").getAsInt()))) {
            assertFalse(other, AppRun.texts(list(main, "1")).contains(other));
        }

        // a thread opens its page
        AppRun.tap(list(main, "1"), reporters.get(0));
        NewsDetailActivity detail = Steps.next(NewsDetailActivity.class);
        assertEquals(reporters.get(0), subjects(t -> t.get("tid").getAsString().equals(detail.getIntent().getStringExtra("tid"))).get(0));

        // all sections, by group; a section from there lists its threads
        AppRun.tap(screen, "全部版块");
        SectionsActivity all = Steps.next(SectionsActivity.class);
        assertTrue(AppRun.texts(Steps.decor(all)).containsAll(List.of("热门版块", "诸暨论坛", "百姓话题", "诸暨问答")));
        AppRun.tap(all.findViewById(R.id.recycler), "全部版块");
        AppRun.tap(Steps.decor(all), "美食天地");
        ForumChannelActivity section = Steps.next(ForumChannelActivity.class);
        Steps.shows(Steps.decor(section), "次坞打面哪家最正宗？");
        List<String> shown = AppRun.texts(Steps.decor(section));
        assertEquals("美食天地", shown.get(0));
        for (String other : subjects(t -> !inSection(t, 39))) {
            assertFalse(other, shown.contains(other));
        }
    }
}
