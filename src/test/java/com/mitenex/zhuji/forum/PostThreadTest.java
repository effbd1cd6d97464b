/*
 * Covers posting a forum thread through PostPhotoActivity: log in, open the composer from the
 * forum tab's post button or a home channel's edit button, hand media back with Steps.pick,
 * optionally choose a section, then fill and send with write. Each test checks the outcome in two
 * places: the server's stored thread, read under the state's monitor, and the lists the app shows
 * afterwards. The section chooser is started for a result, so the test runs it itself and passes
 * its result back to the composer by hand.
 */
package com.mitenex.zhuji.forum;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.base.ChooseSectionActivity;
import com.mitenex.zhuji.ui.base.PostPhotoActivity;
import com.mitenex.zhuji.ui.forum.ForumChannelActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.MyPostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forum thread with pictures or a video, from the forum tab's post button or a home channel's; it then shows in the forum's lists. */
@RunWith(RobolectricTestRunner.class)
public class PostThreadTest {

    /**
     * Every thread whose subject equals the given text exactly; an empty list means nothing was
     * stored, which tooShortAThreadIsRefused depends on.
     */
    private static List<JsonObject> threads(String subject) {
        synchronized (AppRun.server().state) {
            return AppRun.server().state.where("threads", t -> t.get("subject").getAsString().equals(subject));
        }
    }

    /**
     * Fills title and content and taps tv_right, the send button; checks and sending happen in the
     * activity, so callers must look at the toast or wait for the activity to finish.
     */
    private static void write(PostPhotoActivity post, String title, String content) {
        ((EditText) post.findViewById(R.id.edit_title)).setText(title);
        ((EditText) post.findViewById(R.id.edit_content)).setText(content);
        post.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void threadWithPicturesInAChosenSectionShowsInThatSection() throws Exception {
        // Logging in first makes the post button open the composer; without a session it opens
        // LoginActivity, as notLoggedInThePostButtonOpensTheLogin shows.
        Steps.login();
        MainActivity main = Steps.main(R.id.rl_tab_second);
        main.findViewById(R.id.rightImage).performClick();
        PostPhotoActivity post = Steps.next(PostPhotoActivity.class);
        // the picker opens at once; two pictures come back
        Steps.pick(post, Steps.picker(post), Steps.image("a.png"), Steps.image("b.png"));
        // Before anything is chosen, the composer shows its default section, 诸暨民声.
        assertTrue(AppRun.texts(Steps.decor(post)).contains("诸暨民声"));

        // the title opens the section chooser (once the sections have come)
        AppRun.settle(300);
        post.findViewById(R.id.ll_title).performClick();
        // Robolectric only records the start-for-result, so the chooser is launched here with that
        // same intent and its result is delivered to the composer below.
        ShadowActivity.IntentForResult choose = shadowOf(post).getNextStartedActivityForResult();
        ChooseSectionActivity chooser = AppRun.start(ChooseSectionActivity.class, choose.intent);
        // The chooser opens on its hot sections; the 全部版块 entry switches to the full set, where
        // 美食天地 can be tapped.
        AppRun.tap(chooser.findViewById(R.id.recycler), "全部版块");
        AppRun.tap(Steps.decor(chooser), "美食天地");
        // Choosing a section finishes the chooser with a result; without this its result code and
        // intent would not be set yet.
        assertTrue(chooser.isFinishing());
        shadowOf(post).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertTrue(AppRun.texts(Steps.decor(post)).contains("美食天地"));

        write(post, "次坞打面新店开张", "今天去尝了，味道很正宗。");
        // Sending runs asynchronously; the composer finishes only once the post has succeeded.
        AppRun.until(post::isFinishing);
        // After a successful post the app opens MyPostActivity; Steps.next fails if any other
        // activity came next.
        Steps.next(MyPostActivity.class);
        JsonObject t = threads("次坞打面新店开张").get(0);
        // fid 39 is the section whose list ForumTabTest expects under 美食天地, authorid 2 is the
        // logged-in member, and the two images are the two pictures picked above.
        assertEquals(39, t.get("fid").getAsInt());
        assertEquals(2, t.get("authorid").getAsInt());
        assertEquals(2, t.getAsJsonArray("images").size());

        // the section's list, opened from the forum tab's grid, shows it
        AppRun.tap(Steps.decor(main), "美食天地");
        // The main activity stays underneath, so its forum grid can still be tapped to open the
        // section's list.
        ForumChannelActivity section = Steps.next(ForumChannelActivity.class);
        Steps.shows(Steps.decor(section), "次坞打面新店开张");
    }

    @Test
    public void videoThreadFromAHomeChannelShowsInTheForumsLatest() throws Exception {
        Steps.login();
        MainActivity main = Steps.main(R.id.rl_tab_first);
        // the home channel 本地 takes posts (ispost 1): its button posts to its forum section
        TabLayout tabs = main.findViewById(R.id.tab_home);
        // The channel tabs come from the server, so the test waits until the second one exists
        // before checking it.
        AppRun.until(() -> tabs.getTabCount() > 1);
        assertEquals("本地", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).view.performClick();
        View[] button = new View[1];
        // The pager can hold several pages at once; only a visible image_edit is taken, and a page
        // without one keeps the button already found.
        AppRun.until(() -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                View v = page.getView() == null ? null : page.getView().findViewById(R.id.image_edit);
                button[0] = v != null && v.isShown() ? v : button[0];
            }
            return button[0] != null;
        });
        button[0].performClick();
        PostPhotoActivity post = Steps.next(PostPhotoActivity.class);
        // This channel's default section is 百姓话题, stored below as fid 37.
        assertTrue(AppRun.texts(Steps.decor(post)).contains("百姓话题"));
        Steps.pick(post, Steps.picker(post), Steps.video("run.mp4"));
        write(post, "浣江边的晨跑", "早上六点的浣江，空气真好。");
        // signature, upload to the video cloud, the thread, then the video joined to it
        AppRun.until(post::isFinishing);
        // The video path is signature, upload, thread, then video join; it ends with this toast,
        // and the composer finishes after it.
        assertEquals("视频发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject t = threads("浣江边的晨跑").get(0);
        assertEquals(37, t.get("fid").getAsInt());
        // contmode 2 is the value this path stores for a video thread, unlike the picture thread
        // above.
        assertEquals(2, t.get("contmode").getAsInt());
        assertTrue(t.get("videourl").getAsString().startsWith("http://pics.example/upload/"));
        // A non-empty videoid shows the final step joining the uploaded video to the thread ran.
        assertFalse(t.get("videoid").getAsString().isEmpty());

        // On the forum tab the latest list shows the newest forum threads first, so the new thread
        // appears there.
        main.findViewById(R.id.rl_tab_second).performClick();
        Steps.shows(Steps.decor(main), "浣江边的晨跑");
    }

    @Test
    public void notLoggedInThePostButtonOpensTheLogin() {
        MainActivity main = Steps.main(R.id.rl_tab_second);
        main.findViewById(R.id.rightImage).performClick();
        Steps.next(LoginActivity.class);
    }

    @Test
    public void tooShortAThreadIsRefused() throws Exception {
        Steps.login();
        MainActivity main = Steps.main(R.id.rl_tab_second);
        main.findViewById(R.id.rightImage).performClick();
        PostPhotoActivity post = Steps.next(PostPhotoActivity.class);
        // A one-character title and three-character content both fall below the five-character
        // floor the toast names.
        write(post, "短", "太短了");
        assertEquals("内容不能为少于5个字", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        // The composer stays open and the server stores no thread with that subject.
        assertTrue(threads("短").isEmpty());
    }
}
