/*
 * Robolectric tests that drive the older version's search screens through their real views: a
 * dating search filtered by sex and height, a topic search followed by a people search whose
 * result row follows a user and opens that user's posts, and a check that the search screen's own
 * controls respond. The assertions read both the texts on screen and the follow records kept in
 * AppRun's server state.
 */
package com.mitenex.zhuji.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.page.main.MainActivity;
import com.mitenex.zhuji.page.main.SearchActivity;
import com.mitenex.zhuji.page.main.makingfriends.MakingFriendsSearchActivity;
import com.mitenex.zhuji.page.main.makingfriends.MakingFriendsSearchResultActivity;
import com.mitenex.zhuji.page.usercenter.AboutHerActivity;
import com.xh.af.CommonTopBar;
import com.xh.af.listview.PageLoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mitenex.zhuji.page.PageAccountTest.decor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dating search with conditions and results, search people and topics and follow (older "page" version). */
@RunWith(RobolectricTestRunner.class)
public class PageSearchTest {

    /**
     * The dating search screen keeps its top bar under R.id.topbar, and its right text is what
     * submits the search in datingSearchWithConditions.
     */
    static CommonTopBar topBar(Activity a) {
        return a.findViewById(R.id.topbar);
    }

    /** The row of a list that shows the text (after the list has loaded it). */
    static View row(ListView list, String text) {
        // The one-slot array lets the lambda hand back the matching row, because the lambda itself
        // may only return whether it found one; the first child in order that contains the text
        // wins.
        View[] found = new View[1];
        AppRun.until(() -> {
            // getChildCount counts only the rows the ListView has laid out, so the text has to be
            // in a row that is currently shown.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRun.find(list.getChildAt(i), text) != null) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void datingSearchWithConditions() {
        // The same left button of the home top bar leads to the dating search from the 交友 tab but
        // to the general SearchActivity from the 生活 tab, as the casts in these two tests show.
        MainActivity main = PagePublishTest.home("交友");
        ((CommonTopBar) main.findViewById(R.id.home_topbar)).getLeftTextView().performClick();
        MakingFriendsSearchActivity search = (MakingFriendsSearchActivity) AppRun.next();
        PagePublishTest.choose(search, R.id.sbv_sex, "女");
        PagePublishTest.choose(search, R.id.sbv_height, "160-165");
        // Both picks must show on the screen before searching, which checks that each selector
        // wrote its choice back into its view.
        assertTrue(AppRun.texts(decor(search)).containsAll(List.of("女", "160-165")));
        topBar(search).getRightTextView().performClick();

        MakingFriendsSearchResultActivity result = (MakingFriendsSearchResultActivity) AppRun.next();
        ViewGroup content = result.findViewById(R.id.ct);
        // Results load later, so the test waits for one post that meets the conditions and only
        // then checks that the post 88年男 was filtered out.
        AppRun.until(() -> AppRun.find(content, "找个靠谱的他") != null);
        assertFalse(AppRun.texts(content).contains("88年男，本地有房"));
    }

    @Test
    public void searchTopicsAndPeopleAndFollow() {
        // A session is needed to follow; the follow record checked below has uid 3 and fuid 4, the
        // logged-in user following 暨阳记者.
        PagePublishTest.login("浣纱江畔", "123456");
        MainActivity main = PagePublishTest.home("生活");
        ((CommonTopBar) main.findViewById(R.id.home_topbar)).getLeftTextView().performClick();
        SearchActivity search = (SearchActivity) AppRun.next();
        EditText input = search.findViewById(R.id.et_input);

        // Two queries in a row: the list must end up with results for the later one, 徒步, so a
        // leftover 次坞 result fails the assertion.
        input.setText("次坞");
        input.setText("徒步");
        PageLoadListView topics = search.findViewById(R.id.search_topic_list);
        row(topics.getInnerListView(), "西施故里徒步活动报名");
        assertFalse(AppRun.texts(topics).contains("次坞打面哪家最正宗？"));

        search.findViewById(R.id.ib_delete).performClick();
        // After btn_search_people the next text searches users, and its results go to
        // search_people_list instead of the topic list.
        search.findViewById(R.id.btn_search_people).performClick();
        input.setText("暨阳");
        PageLoadListView people = search.findViewById(R.id.search_people_list);
        View row = row(people.getInnerListView(), "暨阳记者");
        // btn_qxgz on a search result follows the user; both the toast and the server's follows
        // table are checked.
        row.findViewById(R.id.btn_qxgz).performClick();
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        // Reads hold the state's monitor, the same lock these tests take around every access to
        // it.
        synchronized (AppRun.server().state) {
            assertFalse(AppRun.server().state.where("follows", f -> f.get("uid").getAsInt() == 3 && f.get("fuid").getAsInt() == 4).isEmpty());
        }

        // btn_tddt on the same row opens that user's page, where their post has to appear.
        row.findViewById(R.id.btn_tddt).performClick();
        AboutHerActivity her = (AboutHerActivity) AppRun.next();
        AppRun.until(() -> AppRun.find(decor(her), "暨阳街道道路改造通知") != null);
    }

    @Test
    public void theSearchScreenShowsAndAnswersItsOwnControls() {
        // The result is dropped; the call is made only so it runs before the screen exists, and
        // the screen is then started with no intent.
        AppRun.server();
        SearchActivity search = AppRun.start(SearchActivity.class, null);
        assertTrue(PageAccountTest.tapEach(decor(search)).containsAll(List.of("搜帖子", "搜用户")));
    }
}
