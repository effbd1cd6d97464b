/*
 * Exercises the search screen against the server: a keyword lists matching posts and users and is
 * saved in the local LitePal database, an emptied input shows that history, and an entry can be
 * searched again or the history cleared. search starts the screen, types the keyword, taps search
 * and waits for the posts heading that quotes the word; history reads the saved names back.
 * Further tests cover loading more results after the input text changed, blank input, a found
 * user's posts, which needs login, and the separate users list.
 */
package com.mitenex.zhuji.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.dbutils.Search;
import com.mitenex.zhuji.home.HomeTabTest;
import com.mitenex.zhuji.ui.login.DynamicActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.SearchUserActivity;
import com.mitenex.zhuji.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search posts and users with the local history, the users' list, a user's posts. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static SearchActivity search(String keyword) {
        AppRun.server();
        SearchActivity a = AppRun.start(SearchActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.etSearch)).setText(keyword);
        a.findViewById(R.id.tvSearch).performClick();
        View root = a.getWindow().getDecorView();
        // The heading quotes the keyword, so waiting for it means results for this exact word have
        // arrived.
        AppRun.until(() -> AppRun.texts(root).contains("与“" + keyword + "”有关的帖子"));
        return a;
    }

    private static List<String> history() {
        List<String> names = new ArrayList<>();
        // Names come back in the order LitePal returns the rows; the checks below expect a
        // repeated search to leave a single entry.
        for (Search s : LitePal.findAll(Search.class)) names.add(s.getName());
        return names;
    }

    @Test
    public void searchShowsPostsAndUsersAndKeepsTheHistory() {
        SearchActivity a = search("西施");
        View root = a.getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.contains("与“西施”有关的用户"));
        assertTrue(texts.contains("西施故里"));
        assertTrue(texts.containsAll(List.of("西施豆腐，妈妈的味道", "宝宝第一次去西施故里")));
        assertEquals(List.of("西施"), history());

        // an emptied input shows the history; a tap on an entry searches it again
        a.findViewById(R.id.ivDeleteText).performClick();
        AppRun.settle(100);
        assertTrue(AppRun.texts(root).containsAll(List.of("西施", "清除搜索记录")));
        // Tapping the saved entry searches that word again without adding a second history row.
        AppRun.tap(a.findViewById(R.id.rv_search), "西施");
        AppRun.until(() -> AppRun.texts(root).contains("西施豆腐，妈妈的味道"));
        assertEquals(List.of("西施"), history());

        // the history is cleared
        a.findViewById(R.id.ivDeleteText).performClick();
        AppRun.settle(100);
        // Clearing empties the database and the screen shows the empty-history text.
        AppRun.click(root, "清除搜索记录");
        assertTrue(history().isEmpty());
        assertTrue(AppRun.texts(root).contains("暂时没有搜索历史"));
    }

    @Test
    public void scrollingOnLoadsTheSearchedWordAfterTheTextChanged() {
        // Seeds threads titled from 五泄游记 so the results run past the first page and scrolling
        // loads more.
        HomeTabTest.addThreads(1, 16, "五泄游记");
        SearchActivity a = search("五泄游记");
        ((EditText) a.findViewById(R.id.etSearch)).setText("西施");
        RecyclerView rv = a.findViewById(R.id.rv_item);
        List<String> texts = HomeTabTest.scrollThrough(rv);
        // Settling lets rows loaded by the first pass arrive, so the second pass sees them.
        AppRun.settle(500);
        texts.addAll(HomeTabTest.scrollThrough(rv));
        assertTrue(texts.contains("五泄游记1"));
        assertFalse(texts.contains("西施豆腐，妈妈的味道"));
    }

    @Test
    public void emptyInputIsNotSearched() {
        AppRun.server();
        SearchActivity a = AppRun.start(SearchActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.etSearch)).setText("  ");
        a.findViewById(R.id.tvSearch).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(history().isEmpty());
    }

    @Test
    public void aFoundUserOpensTheLoginScreenWhenLoggedOut() {
        SearchActivity a = search("西施");
        // A found user's row, tapped while logged out, leads to the login screen.
        AppRun.tap(a.findViewById(R.id.rv_item), "西施故里");
        assertTrue(AppRun.next() instanceof LoginActivity);
    }

    @Test
    public void aFoundUserShowsHisPosts() {
        AppRun.login("浣纱江畔", "123456");
        SearchActivity a = search("西施");
        // Logged in, the same tap opens that user's posts; a post by someone else must not appear
        // among them.
        AppRun.tap(a.findViewById(R.id.rv_item), "西施故里");
        Activity user = AppRun.next();
        assertTrue(user instanceof DynamicActivity);
        View root = user.getWindow().getDecorView();
        AppRun.until(() -> AppRun.texts(root).contains("次坞打面哪家最正宗？"));
        assertTrue(AppRun.texts(root).containsAll(List.of("ta的动态", "老街小笼包店开张", "今天的浣江边，晚霞满天")));
        assertFalse(AppRun.texts(root).contains("诸暨西施文化节今日开幕"));
    }

    @Test
    public void theUsersListShowsEveryMatch() {
        AppRun.server();
        // The users list takes the keyword as an extra and must show every user whose name
        // contains it.
        Intent intent = new Intent().putExtra("keyword", "暨");
        SearchUserActivity a = AppRun.start(SearchUserActivity.class, intent);
        View root = a.getWindow().getDecorView();
        AppRun.until(() -> AppRun.texts(root).contains("暨阳记者"));
        assertTrue(AppRun.texts(root).containsAll(List.of("相关列表", "诸暨小编")));
    }
}
