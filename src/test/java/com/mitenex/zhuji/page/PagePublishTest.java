/*
 * Publishes a thread and a dating profile from the home screen, reached through the splash, and
 * checks the newest thread the fake server stored. The image selector and the condition lists are
 * not run as a user would run them. pick catches the selector's request and answers it with file
 * paths, while choose starts the condition screen itself from the caught intent and hands its
 * result back. Both clear the started-activity queue, so the next started screen a test takes is
 * the one it expects.
 */
package com.mitenex.zhuji.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.page.homedetail.HomeDetailActivity;
import com.mitenex.zhuji.page.homepublish.MakingFriendsPublishActivity;
import com.mitenex.zhuji.page.homepublish.PublishActivity;
import com.mitenex.zhuji.page.loading.LoadingActivity;
import com.mitenex.zhuji.page.login.LoginActivity;
import com.mitenex.zhuji.page.main.MainActivity;
import com.mitenex.zhuji.page.main.makingfriends.MakingFriendsSearchConditionActivity;
import com.xh.af.CommonTopBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.mitenex.zhuji.page.PageAccountTest.decor;
import static com.mitenex.zhuji.page.PageAccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Older "page" version: publish a post and a dating profile with pictures, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PagePublishTest {

    /** Logs in through the page version's login screen. */
    static void login(String user, String password) {
        // Waits for the login screen to finish, so it suits only users with a bound phone; for an
        // unbound user that screen stays open.
        LoginActivity login = PageAccountTest.login(user, password);
        AppRun.until(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * The page version's start on a phone with its storage mounted (the splash keeps its ad in the
     * app's folder there), up to the main screen's home tab, with the given navigation tab chosen.
     */
    static MainActivity home(String tab) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppRun.start(LoadingActivity.class, null);
        Activity next = null;
        // Allows up to 60 rounds of settle(300) for the splash to start the main screen, taking
        // the next started activity after each round.
        for (int i = 0; i < 60 && !(next instanceof MainActivity); i++) {
            AppRun.settle(300); // the splash shows its ad for 2.9 s
            next = AppRun.next();
        }
        assertTrue("the main screen did not come", next instanceof MainActivity);
        MainActivity main = (MainActivity) next;
        // Waits for the tab's label, taps it, then settles 300 before returning.
        AppRun.until(() -> AppRun.find(decor(main), tab) != null);
        AppRun.tap(decor(main), tab);
        AppRun.settle(300);
        return main;
    }

    /** A small picture in the app's cache, as the image selector hands back a chosen one. */
    static String image(String name) throws IOException {
        // Writes a 16 by 16 single-colour PNG into the cache dir under the given name, replacing
        // any file of that name, and returns its absolute path.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bm = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps the grid's add button and hands back the pictures the way the image selector returns them. */
    static void pick(Activity a, String... paths) {
        GridView grid = a.findViewById(R.id.imagegrid);
        // The add button is the grid's last cell, so the click goes to getCount() - 1; for
        // example, with three cells it is position 2.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), r.intent.getComponent().getClassName());
        ArrayList<String> list = new ArrayList<>(List.of(paths));
        // Answers the request with RESULT_OK and the paths under select_result.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", list));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static JsonObject newestThread() {
        synchronized (AppRun.server().state) {
            List<JsonObject> ts = AppRun.server().state.t("pgThreads");
            // The newest thread is taken as the last one in the table.
            return ts.get(ts.size() - 1);
        }
    }

    @Test
    public void postWithPicturesIsPublished() throws IOException {
        login("西施故里", "123456");
        MainActivity main = home("生活");
        main.findViewById(R.id.btn_publish).performClick();
        PublishActivity publish = (PublishActivity) AppRun.next();
        pick(publish, image("a.png"), image("b.png"));
        type(decor(publish), R.id.et_title, "暨阳湖边的早餐店");
        type(decor(publish), R.id.et_detail, "豆浆油条，五点开门");
        GridView types = publish.findViewById(R.id.typegrid);
        AppRun.settle(100);
        // The type is chosen by tapping the cell with its label; the server must then store fid
        // 101 for the thread.
        PageAccountTest.item(types, "美食");
        ((CommonTopBar) publish.findViewById(R.id.topbar)).getRightTextView().performClick();
        AppRun.until(publish::isFinishing);
        assertEquals("帖子成功发布了", ShadowToast.getTextOfLatestToast());

        JsonObject t = newestThread();
        assertEquals("暨阳湖边的早餐店", t.get("subject").getAsString());
        assertEquals(101, t.get("fid").getAsInt());
        assertEquals(2, t.get("authorid").getAsInt());
        assertEquals(2, t.getAsJsonArray("images").size());
        // After publishing, the app also starts a detail screen.
        Activity detail = AppRun.next();
        assertTrue(detail instanceof HomeDetailActivity);
    }

    @Test
    public void datingProfileWithPictureIsPublished() throws IOException {
        login("浣纱江畔", "123456");
        MainActivity main = home("交友");
        main.findViewById(R.id.btn_publish).performClick();
        MakingFriendsPublishActivity publish = (MakingFriendsPublishActivity) AppRun.next();
        type(decor(publish), R.id.et_title, "浣纱江畔等你");
        pick(publish, image("me.png"));
        choose(publish, R.id.rl_sex, "男");
        publish.findViewById(R.id.rl_birthday).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) AppRun.dialog();
        // updateDate counts months from zero, so 2 is March; the server stores the date as
        // 1990-03-5, with the day not padded.
        date.updateDate(1990, 2, 5);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        type(decor(publish), R.id.et_height, "178");
        choose(publish, R.id.rl_degree, "本科");
        // A null entry picks the first entry of that row's list.
        choose(publish, R.id.rl_loaction, null);
        choose(publish, R.id.rl_salary, "10-15万");
        // The salary row must then show only its label and the chosen entry.
        assertEquals(List.of("年薪", "10-15万"), AppRun.texts(publish.findViewById(R.id.rl_salary)));
        choose(publish, R.id.rl_job, null);
        choose(publish, R.id.rl_marriage, null);
        choose(publish, R.id.rl_house, null);
        choose(publish, R.id.rl_car, null);
        type(decor(publish), R.id.et_introduce, "爱看书");
        ((CommonTopBar) publish.findViewById(R.id.topbar)).getRightTextView().performClick();
        AppRun.until(publish::isFinishing);
        assertEquals("信息成功发布了", ShadowToast.getTextOfLatestToast());

        JsonObject t = newestThread();
        assertEquals("浣纱江畔等你", t.get("subject").getAsString());
        assertEquals(236, t.get("fid").getAsInt());
        assertEquals(1, t.getAsJsonArray("images").size());
        JsonObject sort = t.getAsJsonObject("sort");
        // The choices are stored as codes rather than labels, for example the sex choice as 1 and
        // the degree as 3, while height and introduction stay as typed.
        assertEquals("1", sort.get("xb").getAsString());
        assertEquals("178", sort.get("sg").getAsString());
        assertEquals("1990-03-5", sort.get("sr").getAsString());
        assertEquals("3", sort.get("xl").getAsString());
        assertEquals("4", sort.get("nx").getAsString());
        assertEquals("爱看书", sort.get("jsyq").getAsString());
    }

    @Test
    public void datingProfileNeedsAPicture() {
        login("浣纱江畔", "123456");
        MainActivity main = home("交友");
        main.findViewById(R.id.btn_publish).performClick();
        MakingFriendsPublishActivity publish = (MakingFriendsPublishActivity) AppRun.next();
        type(decor(publish), R.id.et_title, "没有照片");
        ((CommonTopBar) publish.findViewById(R.id.topbar)).getRightTextView().performClick();
        // Without a picture the publish is refused with a toast, checked right after the click,
        // and the screen stays open.
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void publishingNeedsALogin() {
        // No login here, so the publish button opens the login screen.
        MainActivity main = home("生活");
        main.findViewById(R.id.btn_publish).performClick();
        assertTrue(AppRun.next() instanceof LoginActivity);
    }

    /** Opens the condition list of a row and picks the entry (the first when null). */
    static void choose(Activity a, int row, String entry) {
        // The row starts its condition list for a result; the list is started here with that
        // intent so it receives the row's extras, and its result goes back to a under the
        // request's intent.
        a.findViewById(row).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MakingFriendsSearchConditionActivity cond = AppRun.start(MakingFriendsSearchConditionActivity.class, r.intent);
        android.widget.ListView list = cond.findViewById(R.id.list);
        if (entry == null) {
            // For null, child row 0 is clicked at position 0, which holds only while the list is
            // not scrolled.
            list.performItemClick(list.getChildAt(0), 0, 0);
        } else {
            PageAccountTest.item(list, entry);
        }
        AppRun.until(cond::isFinishing);
        shadowOf(a).receiveResult(r.intent, shadowOf(cond).getResultCode(), shadowOf(cond).getResultIntent());
    }
}
