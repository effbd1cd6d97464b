/*
 * Drives the oldest version's personal, settings and login screens under Robolectric against the
 * in-process ZjServer, then checks both what the screens show and what the server's state
 * recorded. Each test calls AppRun.server() first and fetches the same server again later, and
 * edits or reads s.state only inside a synchronized block on it. The private login helper is
 * called partway through a test to sign in under another login category, so each later step in
 * myListingsMessagesAndOrders depends on the login made just before it. Shared steps from OldSteps
 * wait for text, tap list rows, and hand back the latest alert or started activity.
 */
package com.mitenex.zhuji.oldZJ;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.AppTestRunner;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabsActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_Personal;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_Personal_Ext;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_Set;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.PagingListView;
import com.xh.af.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zhuji.server.ZjServer;

import static com.mitenex.zhuji.oldZJ.OldSteps.alert;
import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.started;
import static com.mitenex.zhuji.oldZJ.OldSteps.text;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's personal tab; its settings tab; its login screen (login, register, find password). */
@RunWith(AppTestRunner.class)
public class OldPersonalTest {

    /** Logs in on the oldest version's login screen for one part of the site (its login category). */
    private static void login(int cate, String user, String pwd) {
        // The category is set before LoginActivity is created, and the closing find(cate) check
        // looks the account up under this same category.
        ZhujiApp.getIns().getDaoService().setLoginCate(cate);
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_login_btn).performClick();
        // alert() waits past any progress dialog to the result alert; the test confirms it before
        // waiting for the screen to finish.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(login::isFinishing);
        // A stored account for the category shows that the login took effect, so a failed login
        // stops the test here rather than at a later, less clear step.
        assertNotNull(ZhujiApp.getIns().getDaoService().find(cate));
        // started() pops the next started activity, so this call clears the queue and later
        // started() checks do not return an activity launched during this login.
        started();
    }

    @Test
    public void myListingsMessagesAndOrders() {
        AppRun.server();
        MainTabs_Personal a = AppRun.start(MainTabs_Personal.class, null);
        View root = a.getWindow().getDecorView();
        // Tapping release_tv brings up the category list that the pick calls below search for
        // entries.
        a.findViewById(R.id.release_tv).performClick();

        // a guest is sent to log in
        pick(root, "我的房屋出租");
        // There is no account yet for the rentals category, so picking the entry starts
        // LoginActivity instead of showing a list.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // Category 7 is the login the rentals list needs; after it, the same pick shows the seeded
        // listing instead of the login screen.
        login(7, "西施故里", "123456");
        pick(root, "我的房屋出租");
        waitFor(root, "艮塔路88号住宅");
        // on the other personal screen: ten more rentals make a second page; two sales, one found by a search
        ZjServer s = AppRun.server();
        synchronized (s.state) {
            // Copies of row 1 get ids 100 to 111: i from 0 to 9 are kind zfcz (ten rentals), i of
            // 10 and 11 are zfcs (two sales), and only i of 11 gets the content 满五唯一, so a search
            // for 满五 matches exactly one sale.
            for (int i = 0; i < 12; i++) {
                JsonObject h = s.state.find("ozHouses", "id", 1).deepCopy();
                h.addProperty("id", 100 + i);
                h.addProperty("kind", i < 10 ? "zfcz" : "zfcs");
                h.addProperty("content", i < 11 ? "" : "满五唯一");
                s.state.t("ozHouses").add(h);
            }
            // A copy of row 9 with id 120 and userid 2 is the factory listing the factory search
            // shows; a second copy is added later so the count rises.
            JsonObject cf = s.state.find("ozHouses", "id", 9).deepCopy();
            cf.addProperty("id", 120);
            cf.addProperty("userid", 2);
            s.state.t("ozHouses").add(cf);
        }
        MainTabs_Personal_Ext x = AppRun.start(MainTabs_Personal_Ext.class, null);
        View xr = x.getWindow().getDecorView();
        x.findViewById(R.id.release_tv).performClick();
        pick(xr, "我的房屋出租");
        PagingListView houses = x.findViewById(R.id.release_list);
        // Row 1 and the ten zfcz copies make eleven rentals: the first page holds ten rows plus
        // the foot (11), and the more button loads the eleventh (12).
        AppRun.until(() -> houses.getCount() == 11); // ten rows and the foot
        houses.getFootLayout().findViewById(R.id.more).performClick();
        AppRun.until(() -> houses.getCount() == 12);
        x.findViewById(R.id.backBtn).performClick();
        pick(xr, "我的房屋出售");
        // The two zfcs copies plus the foot give 3; after the search only the 满五唯一 row and the
        // foot remain, giving 2.
        AppRun.until(() -> houses.getCount() == 3);
        EditText search = x.findViewById(R.id.searchET);
        search.setText("满五");
        // A down event and an up event for Enter together act as one full key press in the search
        // field.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppRun.until(() -> houses.getCount() == 2);
        // a search in the factory list lists factories (not offices)
        x.findViewById(R.id.backBtn).performClick();
        // The position is taken from the old_personal_release array rather than written as a
        // number, so the click depends on the list rows following that array's order.
        int factories = java.util.Arrays.asList(x.getResources().getStringArray(R.array.old_personal_release)).indexOf("我的厂房出租");
        ((AdapterView<?>) x.findViewById(R.id.leibieListview)).performItemClick(null, factories, factories);
        waitFor(xr, "店口工业区厂房");
        synchronized (s.state) {
            JsonObject cf = s.state.find("ozHouses", "id", 120).deepCopy();
            cf.addProperty("id", 121);
            s.state.t("ozHouses").add(cf);
        }
        // The search is run again after row 121 is added, and the result must grow by exactly that
        // one row, to a count of 3.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.until(() -> houses.getCount() == 3);

        // A login under category 3 comes before the friends entry, in the same way the category 7
        // login came before the rentals list.
        login(3, "西施故里", "123456");
        // backBtn leaves the open list and shows the category list again on the first personal
        // screen.
        a.findViewById(R.id.backBtn).performClick();
        // the last entry of the list, below the screen: tapped as the list hands it on
        AdapterView<?> mine = a.findViewById(R.id.leibieListview);
        int pos = java.util.Arrays.asList(a.getResources().getStringArray(R.array.old_personal_release)).indexOf("我的交友");
        mine.performItemClick(null, pos, pos);
        waitFor(root, "你好，可以认识一下吗？");

        // Category 5 comes before the group-buying search, and the two back presses return to the
        // top of the tab before group_buying_tv is tapped.
        login(5, "西施故里", "123456");
        a.findViewById(R.id.backBtn).performClick();
        a.findViewById(R.id.backBtn).performClick();
        a.findViewById(R.id.group_buying_tv).performClick();
        ((TextView) a.findViewById(R.id.start_time_btn)).setText("2024-04-01");
        a.findViewById(R.id.search_btn).performClick();
        waitFor(root, "西施豆腐宴四人套餐");
    }

    @Test
    public void settingsFeedbackUpdateAndHotline() {
        AppRun.server();
        // the tab host asks for the hotline, the about text and the latest version
        AppRun.start(MainTabsActivity.class, null);
        AppRun.until(() -> !MediaCenter.getIns().getUpdateData().isEmpty());
        MainTabs_Set a = AppRun.start(MainTabs_Set.class, null);
        View root = a.getWindow().getDecorView();
        assertEquals("有新的版本", ((TextView) a.findViewById(R.id.newversion)).getText().toString());

        a.findViewById(R.id.main_tabs_more_idea).performClick();
        // Sending an empty form is refused with a toast and no alert, which is checked before the
        // real text is entered.
        a.findViewById(R.id.rightBtn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.main_tabs_more_idea_edit)).setText("希望增加公交实时到站查询");
        a.findViewById(R.id.rightBtn).performClick();
        AlertDialog thanks = alert();
        assertTrue(text(thanks.getWindow().getDecorView()).contains("感谢您的反馈"));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ZjServer s = AppRun.server();
        synchronized (s.state) {
            // Exactly one stored feedback row with this content shows the send reached the server
            // once.
            assertEquals(1, s.state.where("ozFeedback", r -> "希望增加公交实时到站查询".equals(r.get("content").getAsString())).size());
        }

        // The version row must be visible before it is tapped, so the test waits for it to be
        // shown.
        AppRun.until(() -> a.findViewById(R.id.main_tabs_more_version).isShown());
        // the phone's download manager is there
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(a.getPackageManager()).installPackage(downloads);
        a.findViewById(R.id.main_tabs_more_version).performClick();
        AlertDialog update = alert();
        assertTrue(text(update.getWindow().getDecorView()).contains("检测到新版本，是否立即下载更新？"));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the posted work run before the queue of started services is read.
        AppRun.settle(10);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The URL handed to UpdateService must equal the one in the update data the server
        // returned.
        assertEquals("http://pics.example/apk/zhuji-2.0.apk", service.getStringExtra(UpdateService.INTENT_KEY_URL));

        a.findViewById(R.id.main_tabs_more_phone).performClick();
        AppRun.until(() -> a.findViewById(R.id.callphone_btn).isShown());
        a.findViewById(R.id.callphone_btn).performClick();
        assertEquals("tel:0575-87008888", started().getDataString());
    }

    @Test
    public void loginRegisterAndFindPassword() {
        AppRun.server();
        // Category 1 is set before the screen starts; both the failed-login check and the
        // successful-login check below look up this category.
        ZhujiApp.getIns().getDaoService().setLoginCate(1);
        LoginActivity a = AppRun.start(LoginActivity.class, null);
        assertEquals("登录", ((TextView) a.findViewById(R.id.tittle)).getText().toString());

        a.findViewById(R.id.login_free_register).performClick();
        ((EditText) a.findViewById(R.id.register_username)).setText("枫桥新人");
        ((EditText) a.findViewById(R.id.register_pwd)).setText("fq2024");
        ((EditText) a.findViewById(R.id.register_repwd)).setText("fq2024");
        ((EditText) a.findViewById(R.id.register_tel)).setText("13800000021");
        ((EditText) a.findViewById(R.id.register_email)).setText("fengqiao@mail.example");
        a.findViewById(R.id.register_register_btn).performClick();
        AlertDialog registered = alert();
        assertTrue(text(registered.getWindow().getDecorView()).contains("注册成功，请登录"));
        registered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After registration is confirmed, the screen goes back to its login tab, which must be
        // shown before the login fields are filled.
        AppRun.until(() -> a.findViewById(R.id.login_tab1_login).isShown());
        ZjServer s = AppRun.server();
        synchronized (s.state) {
            // The stored password must equal the typed one exactly.
            assertEquals("fq2024", s.state.find("users", "username", "枫桥新人").get("password").getAsString());
        }

        // a wrong password is refused, the right one logs in
        ((EditText) a.findViewById(R.id.login_username)).setText("枫桥新人");
        ((EditText) a.findViewById(R.id.login_pwd)).setText("fq2025");
        a.findViewById(R.id.login_login_btn).performClick();
        // A wrong password produces only a toast and no alert, so the test waits for the toast
        // text and then checks that no account was stored for category 1.
        AppRun.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ZhujiApp.getIns().getDaoService().find(1));
        ((EditText) a.findViewById(R.id.login_pwd)).setText("fq2024");
        a.findViewById(R.id.login_login_btn).performClick();
        AlertDialog in = alert();
        assertTrue(text(in.getWindow().getDecorView()).contains("登录成功"));
        in.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(a::isFinishing);
        assertNotNull(ZhujiApp.getIns().getDaoService().find(1));

        // A second LoginActivity is started on its own, and its rightBtn opens the find-password
        // form.
        LoginActivity f = AppRun.start(LoginActivity.class, null);
        f.findViewById(R.id.rightBtn).performClick();
        ((EditText) f.findViewById(R.id.find_pwd_username)).setText("枫桥新人");
        ((EditText) f.findViewById(R.id.find_pwd_email)).setText("fengqiao@mail.example");
        f.findViewById(R.id.find_pwd_find_btn).performClick();
        AlertDialog sent = alert();
        assertTrue(text(sent.getWindow().getDecorView()).contains("密码已发送到您的注册邮箱"));
        // names and passwords went over TLS only
        assertTrue(s.served.contains("https://api1.example/zhuji/login/jsonZjlogin!login.action"));
        assertTrue(s.served.stream().noneMatch(u -> u.startsWith("http://api1.example")));
    }

    @Test
    public void registerOnTheUsedCarSiteSendsTypeQuestionAndAnswer() {
        AppRun.server();
        // Category 4 is the used-car site's login, whose registration form has the type radio
        // group and the security question.
        ZhujiApp.getIns().getDaoService().setLoginCate(4);
        LoginActivity a = AppRun.start(LoginActivity.class, null);
        a.findViewById(R.id.login_free_register).performClick();
        ((EditText) a.findViewById(R.id.register_username)).setText("车行新人");
        ((EditText) a.findViewById(R.id.register_pwd)).setText("cx2024");
        ((EditText) a.findViewById(R.id.register_repwd)).setText("cx2024");
        ((EditText) a.findViewById(R.id.register_email)).setText("chehang@mail.example");
        ((RadioGroup) a.findViewById(R.id.houseCheckRadio)).check(R.id.housePersonal);
        ((TextView) a.findViewById(R.id.register_question)).setText("我的出生地是？");
        ((EditText) a.findViewById(R.id.register_houseAnswer)).setText("诸暨");
        a.findViewById(R.id.register_register_btn).performClick();
        assertTrue(text(alert().getWindow().getDecorView()).contains("注册成功，请登录"));
        ZjServer s = AppRun.server();
        synchronized (s.state) {
            String uid = s.state.find("users", "username", "车行新人").get("uid").getAsString();
            // The account row is matched to the new user by uid; get(0) throws if no row matches,
            // which fails the test.
            JsonObject account = s.state.where("ozAccounts", r -> uid.equals(r.get("uid").getAsString())).get(0);
            assertEquals("我的出生地是？", account.get("question").getAsString());
            assertEquals("诸暨", account.get("answer").getAsString());
            // The housePersonal choice made in the radio group must be stored as the jobType value
            // checked here.
            assertEquals("个人", account.get("jobType").getAsString());
        }
    }
}
