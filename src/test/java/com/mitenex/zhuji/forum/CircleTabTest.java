/*
 * Tests the circle tab, reached through the third bottom tab, and a single circle against the
 * server: hot circles and topics, the latest and friends feeds, likes and replies in a feed, and
 * posting a photo or a video. feed waits until the tab's nested LatestFragment of the wanted type
 * has a view; row climbs from a text to its list row; threads and newestCirclePost read the
 * server's threads under the state's lock, the latter giving the subject the latest feed should
 * show first. Steps supplies login, navigation, media files and picking.
 */
package com.mitenex.zhuji.forum;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.pictureselector.MainPhotoActivity;
import com.mitenex.zhuji.ui.zhujicircle.CircleActivity;
import com.mitenex.zhuji.ui.zhujicircle.LatestFragment;
import com.mitenex.zhuji.ui.zhujicircle.ZjCircleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The circle tab's hot circles and topics, latest and friends feeds, like and reply, one circle, posting to a circle. */
@RunWith(RobolectricTestRunner.class)
public class CircleTabTest {

    /** The feed of one of the tab's pages ("0" latest, "1" friends), once the tab has made it. */
    private static View feed(MainActivity main, String type) {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        View[] feed = new View[1];
        AppRun.until(() -> {
            // Feed pages are children of the ZjCircleFragment's own fragment manager, not the
            // activity's, so both levels are searched; the page type comes from its circleparam1
            // argument.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ZjCircleFragment) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        if (page instanceof LatestFragment && type.equals(page.getArguments().getString("circleparam1"))) {
                            feed[0] = page.getView();
                        }
                    }
                }
            }
            // Keeps waiting until a page of that type exists and has built its view; if several
            // match, the last one found wins.
            return feed[0] != null;
        });
        return feed[0];
    }

    /** The row of a list showing the text. */
    private static View row(View list, String text) {
        View v = AppRun.find(list, text);
        // Climbs from the text's view to the direct child of the RecyclerView, which is the whole
        // row; it fails if the text is not inside a RecyclerView.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Circle posts written in MainPhotoActivity: its text goes as the subject. */
    private static List<JsonObject> threads(String subject) {
        synchronized (AppRun.server().state) {
            // Matches the subject exactly; callers take the first match, so each test's subject is
            // expected to be unique.
            return AppRun.server().state.where("threads", t -> t.get("subject").getAsString().equals(subject));
        }
    }

    /** The newest post of the circles and topics (the latest feed's first). */
    private static String newestCirclePost() {
        synchronized (AppRun.server().state) {
            int newest = 0;
            String subject = null;
            // Only threads with fid from 50 to 69 count as circle and topic posts, and the highest
            // tid is the newest; for example tids 12 and 15 give the subject of 15. Returns null
            // if none match.
            for (JsonObject t : AppRun.server().state.where("threads", t -> t.get("fid").getAsInt() >= 50 && t.get("fid").getAsInt() < 70)) {
                if (t.get("tid").getAsInt() > newest) {
                    newest = t.get("tid").getAsInt();
                    subject = t.get("subject").getAsString();
                }
            }
            return subject;
        }
    }

    @Test
    public void circlesTopicsFeedsAndOneCircle() {
        Steps.login("诸暨小编", "zhuji123");
        MainActivity main = Steps.main(R.id.rl_tab_third);
        View screen = Steps.decor(main);
        // hot circles and hot topics (by likes) from the server
        Steps.shows(screen, "晒晒宝贝");
        List<String> texts = AppRun.texts(screen);
        assertTrue(texts.containsAll(List.of("热门圈子", "随手拍", "户外运动", "热门话题", "西施豆腐，妈妈的味道", "最新动态", "好友动态")));
        // latest: the newest circle post first
        Steps.shows(feed(main, "0"), newestCirclePost());
        // friends: posts of the people this member follows (暨阳记者)
        AppRun.tap(screen, "好友动态");
        Steps.shows(feed(main, "1"), "西施豆腐，妈妈的味道");
        // The newest circle post is not by a followed member, so it must be absent from the
        // friends feed.
        assertFalse(AppRun.texts(feed(main, "1")).contains(newestCirclePost()));

        // one circle: its posts only
        AppRun.tap(screen, "随手拍");
        // Tapping a hot circle opens that circle; the newest post belongs elsewhere, so it must
        // not show there.
        CircleActivity circle = Steps.next(CircleActivity.class);
        Steps.shows(Steps.decor(circle), "今天的浣江边，晚霞满天");
        List<String> shown = AppRun.texts(Steps.decor(circle));
        assertTrue(shown.contains("随手拍"));
        assertFalse(shown.contains(newestCirclePost()));
    }

    @Test
    public void likeAndReplyInTheFeed() {
        Steps.login("浣纱江畔", "123456");
        MainActivity main = Steps.main(R.id.rl_tab_third);
        View latest = feed(main, "0");
        String newest = newestCirclePost();
        // The post's tid, read from the server, is what the like and reply rows are matched on.
        int tid = threads(newest).get(0).get("tid").getAsInt();
        Steps.shows(latest, newest);
        View post = row(latest, newest);
        // Liking puts the user's name in the post's like line and stores a like row for uid 3,
        // this user.
        post.findViewById(R.id.ll_circlezan).performClick();
        Steps.showsPart(post, "浣纱江畔");
        AppRun.until(() -> {
            synchronized (AppRun.server().state) {
                return !AppRun.server().state.where("likes", l -> l.get("tid").getAsInt() == tid && l.get("uid").getAsInt() == 3).isEmpty();
            }
        });

        post.findViewById(R.id.ll_circlereply).performClick();
        // The reply box is a plain Dialog; after sending, the row shows name and text and the
        // server holds exactly one matching post.
        Dialog box = AppRun.dialog();
        ((EditText) box.findViewById(R.id.edittext)).setText("真美，下次一起去");
        box.findViewById(R.id.send_sms).performClick();
        // The row is looked up again because the list may have rebound its views after the reply.
        Steps.showsPart(row(latest, newest), "浣纱江畔: 真美，下次一起去");
        synchronized (AppRun.server().state) {
            assertEquals(1, AppRun.server().state.where("posts", p -> p.get("tid").getAsInt() == tid
                    && p.get("authorid").getAsInt() == 3 && p.get("message").getAsString().equals("真美，下次一起去")).size());
        }
    }

    @Test
    public void postWithAPhotoFromTheTabShowsInTheFeed() throws Exception {
        Steps.login();
        MainActivity main = Steps.main(R.id.rl_tab_third);
        main.findViewById(R.id.rightImage).performClick();
        // The right image opens a choice dialog; ll_xuanzhe leads to the post screen, where an
        // image is returned through the picker it started.
        AppRun.dialog().findViewById(R.id.ll_xuanzhe).performClick();
        MainPhotoActivity post = Steps.next(MainPhotoActivity.class);
        Steps.pick(post, Steps.picker(post), Steps.image("sunset.png"));
        Steps.shows(Steps.decor(post), "#浣江夜色#");
        // Topics load from the server; choosing #浣江夜色# files the post under fid 61, checked below
        // with its one image.
        AppRun.tap(Steps.decor(post), "#浣江夜色#");
        ((EditText) post.findViewById(R.id.edit_content)).setText("江边散步，拍到的夕阳");
        post.findViewById(R.id.tv_right).performClick();
        AppRun.until(post::isFinishing);
        JsonObject t = threads("江边散步，拍到的夕阳").get(0);
        assertEquals(61, t.get("fid").getAsInt());
        assertEquals(1, t.getAsJsonArray("images").size());

        // A new main screen is opened so the latest feed reloads and lists the new post.
        MainActivity again = Steps.main(R.id.rl_tab_third);
        Steps.shows(feed(again, "0"), "江边散步，拍到的夕阳");
    }

    @Test
    public void postWithAVideoFromOneCircle() throws Exception {
        Steps.login();
        MainActivity main = Steps.main(R.id.rl_tab_third);
        Steps.shows(Steps.decor(main), "户外运动");
        AppRun.tap(Steps.decor(main), "户外运动");
        CircleActivity circle = Steps.next(CircleActivity.class);
        circle.findViewById(R.id.rightImage).performClick();
        // From a circle, ll_take leads to the same post screen; choosing #我的诸暨味道# files the post
        // under fid 60 with its video uploaded.
        AppRun.dialog().findViewById(R.id.ll_take).performClick();
        MainPhotoActivity post = Steps.next(MainPhotoActivity.class);
        Steps.pick(post, Steps.picker(post), Steps.video("ride.mp4"));
        Steps.shows(Steps.decor(post), "#我的诸暨味道#");
        AppRun.tap(Steps.decor(post), "#我的诸暨味道#");
        ((EditText) post.findViewById(R.id.edit_content)).setText("骑行去五泄，路上的风景");
        post.findViewById(R.id.tv_right).performClick();
        AppRun.until(post::isFinishing);
        JsonObject t = threads("骑行去五泄，路上的风景").get(0);
        assertEquals(60, t.get("fid").getAsInt());
        assertTrue(t.get("videourl").getAsString().startsWith("http://pics.example/upload/"));
    }

    @Test
    public void loggedOutTheFriendsFeedAndLikeAskForLogin() {
        MainActivity main = Steps.main(R.id.rl_tab_third);
        View friends = feed(main, "1");
        // Logged out, the friends page shows a login prompt instead of posts, and liking a post in
        // the latest feed also opens the login screen.
        assertEquals(View.VISIBLE, friends.findViewById(R.id.rl_login).getVisibility());
        friends.findViewById(R.id.rl_login).performClick();
        Steps.next(LoginActivity.class);
        View latest = feed(main, "0");
        Steps.shows(latest, "浣江夜色，灯火通明");
        row(latest, "浣江夜色，灯火通明").findViewById(R.id.ll_circlezan).performClick();
        Steps.next(LoginActivity.class);
    }
}
