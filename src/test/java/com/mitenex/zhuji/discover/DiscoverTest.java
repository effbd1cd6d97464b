/*
 * Drives the discover tab end to end against the in-process server reached through AppRun,
 * checking both what the screens show and the rows the server state holds afterwards. Navigation
 * goes through helpers: channel opens the fifth bottom tab, taps a channel title and waits for a
 * given video on the pager's current page; feed taps that video and expects the video feed
 * activity; dialog finds a shown DialogFragment by its tag. Every read of the server state happens
 * inside a synchronized block on that state object, the same lock the other tests use. Tests that
 * act as a user log in first, and rows are matched on the server's numeric ids (uid, nid, pid,
 * fuid, cid) as fixed values.
 */
package com.mitenex.zhuji.discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.home.CommunityGZActivity;
import com.mitenex.zhuji.ui.home.CommunityPersonInfoActivity;
import com.mitenex.zhuji.ui.home.CommunityPingLunActivity;
import com.mitenex.zhuji.ui.home.CommunityVideoActivity;
import com.mitenex.zhuji.ui.home.ComunityAddVideoActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover tab: channels and their videos, the video feed with likes and comments, the
 * replies to a comment, a person's page with follow and unfollow, following and fans, posting a video.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Returns the root of the activity's whole window, so text searches cover the title bar and
     * bottom tabs as well as the content view.
     */
    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Counts the rows of a server table that match p, read under the state's lock. Each call
     * re-reads the table, which is why it also works inside until conditions that must see later
     * changes.
     */
    private static int count(String table, Predicate<JsonObject> p) {
        synchronized (AppRun.server().state) {
            return AppRun.server().state.where(table, p).size();
        }
    }

    /**
     * Reads an integer field of a row; Gson's get returns null for a missing key, so an absent
     * field fails here rather than matching as zero.
     */
    private static int i(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    /** The page of the pager that is on screen. */
    private static View page(ViewPager pager) {
        // Asks the adapter for the item at the current position and casts it to a Fragment. The
        // returned view is null until that fragment has built its layout, which is why callers
        // re-fetch it inside their wait conditions.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f.getView();
    }

    /** The discover tab of the main screen, with the given channel's videos on screen. */
    private static View channel(MainActivity main, String title, String video) {
        // The fifth bottom tab holds the discover screen; its channel titles appear only after
        // they load, so the wait comes before the tap.
        main.findViewById(R.id.rl_tab_fifth).performClick();
        AppRun.until(() -> AppRun.find(decor(main), title) != null);
        AppRun.tap(decor(main), title);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Looks up the current page again on every check, because tapping a title switches pages
        // and that page's videos arrive later.
        AppRun.until(() -> AppRun.find(page(pager), video) != null);
        return page(pager);
    }

    /** The video feed opened from a channel's list. */
    private static CommunityVideoActivity feed(String channel, String video) {
        MainActivity main = AppRun.main();
        // Starts from a fresh main screen, reaches the channel's list, then taps the video; the
        // activity started next must be the feed, or the cast below would fail.
        AppRun.tap(channel(main, channel, video), video);
        Activity a = AppRun.next();
        assertTrue(a instanceof CommunityVideoActivity);
        return (CommunityVideoActivity) a;
    }

    private static View dialog(FragmentActivity a, String tag) {
        // Settling first matters because showing a DialogFragment is committed through the
        // fragment manager afterwards, so findFragmentByTag straight after the click could still
        // miss it.
        AppRun.settle(100);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", f);
        // The dialog has its own window, outside the activity's decor, so searches inside the
        // dialog must start from this root.
        return f.getDialog().getWindow().getDecorView();
    }

    @Test
    public void channelsAreTabsAndAChannelsVideoOpensTheFeed() {
        MainActivity main = AppRun.main();
        View list = channel(main, "美食", "西施豆腐怎么做");
        assertTrue(AppRun.texts(decor(main)).containsAll(List.of("发现", "推荐", "美食", "生活", "汽车")));
        List<String> shown = AppRun.texts(list);
        assertTrue(shown.containsAll(List.of("西施豆腐怎么做", "次坞打面的制作过程", "西施故里")));
        // A video from another channel must be absent, which shows the list is filtered by the
        // tapped channel.
        assertFalse(shown.contains("周末的浣江公园"));

        AppRun.tap(list, "西施豆腐怎么做");
        Activity feed = AppRun.next();
        assertTrue(feed instanceof CommunityVideoActivity);
        RecyclerView videos = feed.findViewById(R.id.recycle_view);
        // the channel's other video joins the one tapped
        AppRun.until(() -> videos.getAdapter().getItemCount() == 2);
        assertTrue(AppRun.texts(decor(feed)).containsAll(List.of("视频播放", "西施故里", "西施豆腐怎么做")));
    }

    @Test
    public void aVideoIsLikedAndCommented() {
        // The rows asserted below use uid 4, so this test expects the logged-in user to be stored
        // under that id.
        AppRun.login("暨阳记者", "123456");
        CommunityVideoActivity feed = feed("美食", "西施豆腐怎么做");
        View root = decor(feed);
        AppRun.until(() -> AppRun.find(root, "西施豆腐怎么做") != null);
        TextView like = feed.findViewById(R.id.like_text);
        // The count is read from the screen before tapping so the expectations are relative and
        // hold whatever number of likes the seed data gives.
        int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        AppRun.until(() -> String.valueOf(likes + 1).contentEquals(((TextView) feed.findViewById(R.id.like_text)).getText()));
        // A like on the video itself is stored with pid 0; the video tapped here is the one with
        // nid 3.
        assertEquals(1, count("shopLikes", l -> i(l, "uid") == 4 && i(l, "nid") == 3 && i(l, "pid") == 0));
        // a second tap takes the like back
        feed.findViewById(R.id.like_text).performClick();
        AppRun.until(() -> String.valueOf(likes).contentEquals(((TextView) feed.findViewById(R.id.like_text)).getText()));
        // Taking the like back removes the row rather than marking it, so no row for this user and
        // video remains.
        assertEquals(0, count("shopLikes", l -> i(l, "uid") == 4 && i(l, "nid") == 3));

        AppRun.tap(root, "说点什么...");
        // The tag must match the fragment's tag exactly, including its spelling, or the lookup
        // returns null and the assertion fails.
        View edit = dialog(feed, "CommunityEditDIalog");
        ((EditText) edit.findViewById(R.id.pinglun)).setText("看着就好吃");
        AppRun.tap(edit, "发送");
        AppRun.until(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the comment must be stored once against this video and user with
        // the exact text typed.
        assertEquals(1, count("shopPosts", p -> i(p, "nid") == 3 && i(p, "uid") == 4 && "看着就好吃".equals(p.get("message").getAsString())));

        feed.findViewById(R.id.pinglun_text).performClick();
        // The comment list is a second DialogFragment; the new comment shows with the poster's
        // name next to it.
        View comments = dialog(feed, "CommunityPingLunDIalog");
        AppRun.until(() -> AppRun.find(comments, "看着就好吃") != null);
        assertTrue(AppRun.texts(comments).contains("暨阳记者"));
    }

    @Test
    public void aCommentsRepliesAreListedAndLiked() {
        AppRun.login("暨阳记者", "123456");
        // The rows below use nid 1 and pid 1, so this video's first comment (看饿了！) must be the one
        // stored with pid 1, and it has one reply.
        CommunityVideoActivity feed = feed("美食", "次坞打面的制作过程");
        AppRun.until(() -> AppRun.find(decor(feed), "次坞打面的制作过程") != null);
        feed.findViewById(R.id.pinglun_text).performClick();
        View comments = dialog(feed, "CommunityPingLunDIalog");
        AppRun.until(() -> AppRun.find(comments, "看饿了！") != null);
        // findViewById returns the first zan_layout in the dialog, the like area of the first
        // comment; tapping it stores a like with that comment's pid.
        comments.findViewById(R.id.zan_layout).performClick();
        AppRun.until(() -> count("shopLikes", l -> i(l, "uid") == 4 && i(l, "nid") == 1 && i(l, "pid") == 1) == 1);
        // The number inside that same like area must also become 1.
        AppRun.until(() -> AppRun.find(comments.findViewById(R.id.zan_layout), "1") != null);
        comments.findViewById(R.id.zan_layout).performClick();
        // A second tap removes the like row for that comment again.
        AppRun.until(() -> count("shopLikes", l -> i(l, "uid") == 4 && i(l, "pid") == 1) == 0);

        // The reply count link opens a separate screen listing the replies to that comment.
        AppRun.tap(comments, "1回复");
        Activity replies = AppRun.next();
        assertTrue(replies instanceof CommunityPingLunActivity);
        AppRun.until(() -> AppRun.find(decor(replies), "欢迎来次坞吃") != null);
        assertTrue(AppRun.texts(decor(replies)).contains("社区店"));
        replies.findViewById(R.id.zan_layout).performClick();
        // A like on the reply is stored with pid 2, the reply's own id, and toggles off the same
        // way as the comment's.
        AppRun.until(() -> count("shopLikes", l -> i(l, "uid") == 4 && i(l, "pid") == 2) == 1);
        AppRun.until(() -> AppRun.find(replies.findViewById(R.id.zan_layout), "1") != null);
        replies.findViewById(R.id.zan_layout).performClick();
        AppRun.until(() -> count("shopLikes", l -> i(l, "uid") == 4 && i(l, "pid") == 2) == 0);
    }

    @Test
    public void aLikeWithoutLoginOpensTheLoginScreen() {
        CommunityVideoActivity feed = feed("美食", "西施豆腐怎么做");
        AppRun.until(() -> AppRun.find(decor(feed), "西施豆腐怎么做") != null);
        feed.findViewById(R.id.like_text).performClick();
        // With no one logged in, tapping like opens the login screen.
        assertTrue(AppRun.next() instanceof LoginActivity);
    }

    @Test
    public void aPersonIsFollowedAndUnfollowed() {
        AppRun.login("暨阳记者", "123456");
        // The person's page is opened directly with uid 2 as a string extra instead of through
        // navigation.
        CommunityPersonInfoActivity page = AppRun.start(CommunityPersonInfoActivity.class, new Intent().putExtra("uid", "2"));
        View root = decor(page);
        TextView follow = page.findViewById(R.id.bt_follow);
        TextView fans = page.findViewById(R.id.fensi_num);
        AppRun.until(() -> "西施故里".contentEquals(((TextView) page.findViewById(R.id.person_name)).getText()));
        AppRun.until(() -> AppRun.find(root, "西施豆腐怎么做") != null);
        assertEquals("关注", follow.getText().toString());
        // The fan count must equal the follows rows whose fuid is 2, so the number shown before
        // any tap is checked against the server.
        int before = count("follows", f -> i(f, "fuid") == 2);
        assertEquals(String.valueOf(before), fans.getText().toString());

        follow.performClick();
        AppRun.until(() -> "已关注".contentEquals(follow.getText()));
        // Following adds one row from uid 4 to fuid 2 and raises the shown fans by one; for
        // example a count of 3 becomes 4.
        assertEquals(String.valueOf(before + 1), fans.getText().toString());
        assertEquals(1, count("follows", f -> i(f, "uid") == 4 && i(f, "fuid") == 2));

        follow.performClick();
        // The second tap unfollows: the label returns, the count drops back and the row is
        // removed.
        AppRun.until(() -> "关注".contentEquals(follow.getText()));
        assertEquals(String.valueOf(before), fans.getText().toString());
        assertEquals(0, count("follows", f -> i(f, "uid") == 4 && i(f, "fuid") == 2));
    }

    @Test
    public void ownPageListsFollowingAndFans() {
        // Logs in as the user stored as uid 2; on the discover tab the left image opens her own
        // page.
        AppRun.login("西施故里", "123456");
        MainActivity main = AppRun.main();
        main.findViewById(R.id.rl_tab_fifth).performClick();
        main.findViewById(R.id.leftImage).performClick();
        Activity page = AppRun.next();
        assertTrue(page instanceof CommunityPersonInfoActivity);
        AppRun.until(() -> AppRun.find(decor(page), "西施故里") != null);

        // The fans area opens the following and fans lists with the pager on the fans page, index
        // 1.
        page.findViewById(R.id.fensi_layout).performClick();
        Activity lists = AppRun.next();
        assertTrue(lists instanceof CommunityGZActivity);
        ViewPager pager = lists.findViewById(R.id.view_pager);
        AppRun.until(() -> pager.getCurrentItem() == 1 && AppRun.find(page(pager), "浣纱江畔") != null);
        // 浣纱江畔 (uid 3) follows her without being followed back, so his row offers 回关; tapping it
        // stores uid 2 following fuid 3 and the label becomes 互相关注.
        AppRun.tap(page(pager), "回关");
        AppRun.until(() -> AppRun.find(page(pager), "互相关注") != null);
        assertEquals(1, count("follows", f -> i(f, "uid") == 2 && i(f, "fuid") == 3));
        // Tapping 互相关注 removes that row and the label returns to 回关.
        AppRun.tap(page(pager), "互相关注");
        AppRun.until(() -> AppRun.find(page(pager), "回关") != null);
        assertEquals(0, count("follows", f -> i(f, "uid") == 2 && i(f, "fuid") == 3));

        // The 关注 tab moves the pager to index 0, the people she follows, each marked 已关注.
        AppRun.tap(decor(lists), "关注");
        AppRun.until(() -> pager.getCurrentItem() == 0 && AppRun.find(page(pager), "诸暨小编") != null);
        assertTrue(AppRun.texts(page(pager)).contains("已关注"));
    }

    @Test
    public void aVideoIsPostedToAChannel() throws IOException {
        AppRun.login("西施故里", "123456");
        // The storage permissions are granted before the add screen opens, since that screen
        // starts the picker as soon as it is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = AppRun.main();
        main.findViewById(R.id.rl_tab_fifth).performClick();
        main.findViewById(R.id.rightImage).performClick();
        Activity add = AppRun.next();
        assertTrue(add instanceof ComunityAddVideoActivity);
        View root = decor(add);
        AppRun.settle(300);

        // the picker opened at once; the video comes back from it
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        // The picker request is taken from the activity's queue of started-for-result intents; its
        // target must be the picture selector.
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The file in the cache directory gives the picked item a real path; its contents are a
        // few fixed bytes.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(new LocalMedia(f.getAbsolutePath(), "video/mp4", PictureConfig.TYPE_VIDEO)));
        // Hands the pick back with RESULT_OK and the selector's result extra, as if the user had
        // chosen the file.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureSelectorActivity.EXTRA_RESULT, picked));

        ((EditText) add.findViewById(R.id.edit_content)).setText("汽车城新车到店");
        add.findViewById(R.id.push_content).performClick();
        // Publishing with text and a video but no channel chosen is refused at once with a toast.
        assertEquals("请选择频道分类！", ShadowToast.getTextOfLatestToast());

        Spinner channels = add.findViewById(R.id.select_class);
        // The channel list comes from the server; waiting for all four entries and settling makes
        // setSelection act on a filled adapter. Index 3 is 汽车, stored as cid 3 below.
        AppRun.until(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 4);
        AppRun.settle(100);
        channels.setSelection(3);
        // The chosen channel is echoed into the label, which shows the selection took effect.
        AppRun.until(() -> AppRun.find(root, "选择视频分类 + 汽车") != null);

        add.findViewById(R.id.push_content).performClick();
        // On success the screen finishes, and the stored row records the channel, the author uid 2
        // and an uploaded video address.
        AppRun.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        JsonObject posted;
        synchronized (AppRun.server().state) {
            posted = AppRun.server().state.find("shopNews", "title", "汽车城新车到店");
        }
        assertEquals(3, i(posted, "cid"));
        assertEquals(2, i(posted, "uid"));
        assertTrue(posted.get("video").getAsString().startsWith("http://pics.example/upload/"));

        // it shows in its channel
        View list = channel(main, "汽车", "汽车城新车到店");
        // The poster's name shows with the new video in the channel's list.
        assertTrue(AppRun.texts(list).contains("西施故里"));

        // on her page she deletes it after confirming
        main.findViewById(R.id.leftImage).performClick();
        Activity page = AppRun.next();
        AppRun.until(() -> AppRun.find(decor(page), "汽车城新车到店") != null);
        View item = AppRun.find(decor(page), "汽车城新车到店");
        while (item.findViewById(R.id.delete) == null) item = (View) item.getParent();
        item.findViewById(R.id.delete).performClick();
        // Delete asks for confirmation in an AlertDialog; the positive button confirms it.
        Dialog confirm = AppRun.dialog();
        ((android.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> AppRun.find(decor(page), "汽车城新车到店") == null);
        // The video leaves her page and its row is gone from shopNews.
        assertEquals(0, count("shopNews", n -> "汽车城新车到店".equals(n.get("title").getAsString())));
    }
}
