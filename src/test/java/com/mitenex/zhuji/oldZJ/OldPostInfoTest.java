/*
 * Starts the oldest version's post-info tab with its category list, then checks either a posted
 * help listing that reaches the server or the login detour a house form requires. postTab starts
 * the server and opens the tab the way the tab host does. choose opens a field's choice dialog,
 * picks an entry and checks that the field now shows it. Each test confirms its result alert
 * before moving on.
 */
package com.mitenex.zhuji.oldZJ;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.AppTestRunner;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zhuji.server.ZjServer;

import static com.mitenex.zhuji.oldZJ.OldSteps.alert;
import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The oldest version's post-info tab: its category list and the forms it hosts. */
@RunWith(AppTestRunner.class)
public class OldPostInfoTest {

    /** Opens the choice the field offers and takes the entry showing this text. */
    private static void choose(View field, String s) {
        field.performClick();
        // The choice opens an AlertDialog whose list may fill later, so the test waits again for
        // the entry itself before picking it.
        AppRun.until(() -> AppRun.dialog() instanceof AlertDialog);
        ListView items = ((AlertDialog) AppRun.dialog()).getListView();
        AppRun.until(() -> AppRun.find(items, s) != null);
        pick(items, s);
        AppRun.settle(10);
        // The field must show the chosen text, which proves the dialog's choice was written back
        // to it.
        assertEquals(s, ((TextView) field).getText().toString());
    }

    /** The post-info tab as the tab host starts it, with its category list. */
    private static MainTabs_PostInfo postTab() {
        AppRun.server();
        // The intent carries viewType set to -1, and with that extra the tab opens on the category
        // list both tests pick from.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainTabs_PostInfo.class).putExtra("viewType", "-1");
        return AppRun.start(MainTabs_PostInfo.class, tab);
    }

    @Test
    public void postOneListingFromTheCategoryList() {
        MainTabs_PostInfo a = postTab();
        View root = a.getWindow().getDecorView();

        pick(root, "互助");
        AppRun.until(() -> a.findViewById(R.id.post_help_view).isShown());
        choose(a.findViewById(R.id.help_leibie_et), "寻人寻物");
        choose(a.findViewById(R.id.help_jjchd_et), "紧急");
        ((EditText) a.findViewById(R.id.help_tittle_et)).setText("寻找走失的小黄狗");
        ((EditText) a.findViewById(R.id.help_post_et)).setText("周女士");
        ((EditText) a.findViewById(R.id.help_content_et)).setText("昨晚在西施公园附近走失，脖子上有红色项圈。");
        ((EditText) a.findViewById(R.id.help_tel_et)).setText("13800000011");
        ((TextView) a.findViewById(R.id.help_indate_et)).setText("2030-06-01");
        // rightBtn sends the filled form; the result arrives as an alert, not a toast.
        a.findViewById(R.id.rightBtn).performClick();

        AlertDialog done = alert();
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains("互助信息发布成功，等待审核！"));
        ZjServer s = AppRun.server();
        synchronized (s.state) {
            // r.has("title") skips rows that have no title, because get would return null for them
            // and getAsString would then throw.
            List<JsonObject> rows = s.state.where("ozHelp", r -> r.has("title") && "寻找走失的小黄狗".equals(r.get("title").getAsString()));
            assertEquals(1, rows.size());
            // The category is stored as a nested object, and its className must match the entry
            // chosen in the first dialog.
            assertEquals("寻人寻物", rows.get(0).getAsJsonObject("category").get("className").getAsString());
            assertEquals("紧急", rows.get(0).get("jjcd").getAsString());
        }
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success alert makes the tab finish, which the test waits for.
        AppRun.until(a::isFinishing);
    }

    @Test
    public void houseFormAfterTheHouseLogin() {
        MainTabs_PostInfo a = postTab();
        View root = a.getWindow().getDecorView();

        // a house form needs the house site's login: a guest is sent to it
        pick(root, "出租房屋");
        // AppRun.next() returns the activity the pick started, and the cast fails unless it is the
        // login screen.
        LoginActivity login = (LoginActivity) AppRun.next();
        waitFor(login, "房产登录");
        ((EditText) login.findViewById(R.id.login_username)).setText("西施故里");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_login_btn).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(login::isFinishing);

        // After the login, picking the same entry again opens the rent form inside the tab instead
        // of starting the login screen.
        pick(root, "出租房屋");
        AppRun.until(() -> a.findViewById(R.id.post_rent_view).isShown());
        waitFor(root, "发布房屋出租信息");
    }
}
