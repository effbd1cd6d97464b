/*
 * Walks the community screens (dating, mutual help, used goods and cars, stores, group buying)
 * against the local server. Each test goes from a list to a detail to an action, then finds the
 * posted record among the server's rows with row(). When an action needs a login, LoginActivity
 * comes back from AppRun.next(). The test fills in the credentials, confirms the success alert,
 * and repeats the action the login interrupted. The store test also checks that the store's
 * marquee stops once its screen is destroyed, and how the store's phone field and intro picture
 * are shown.
 */
package com.mitenex.zhuji.oldZJ;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.AppTestRunner;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_friend_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_help_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_tuan_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_store_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_used_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_used_car_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.mitenex.zhuji.oldZJ.OldSteps.alert;
import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.row;
import static com.mitenex.zhuji.oldZJ.OldSteps.started;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;

/** The oldest version's community screens as its home grid starts them: dating, mutual help, used goods and cars, store, group buying. */
@RunWith(AppTestRunner.class)
public class OldCommunityTest {

    @Test
    public void datingListDetailAndMessageAfterLogin() {
        AppRun.server();
        Homepage_friend_View a = AppRun.start(Homepage_friend_View.class, null);
        pick(a, "暨阳记者");
        waitFor(a, "交友详情");
        a.findViewById(R.id.message_btn).performClick();
        waitFor(a, "留言");
        ((EditText) a.findViewById(R.id.message_et)).setText("周末一起爬山吗");
        a.findViewById(R.id.top_btn_submit).performClick();
        // not logged in to the dating site: its login comes first
        LoginActivity login = (LoginActivity) AppRun.next();
        waitFor(login, "交友登录");
        ((EditText) login.findViewById(R.id.login_username)).setText("西施故里");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.click(alert().getWindow().getDecorView(), "确定");
        // Submit again: the first press only led to the login, so no message row exists yet.
        a.findViewById(R.id.top_btn_submit).performClick();
        // Polls until the server has stored the message, then reads the same row again below for
        // its fields.
        AppRun.until(() -> row("ozFriendMsgs", m -> "周末一起爬山吗".equals(m.get("lyContent").getAsString())) != null);
        JsonObject m = row("ozFriendMsgs", r -> "周末一起爬山吗".equals(r.get("lyContent").getAsString()));
        // The row carries the picked profile in lookfor and the sender in sendId; the same login
        // appears as createrId 2 in the group-buy order.
        assertEquals("4", m.get("lookfor").getAsString());
        assertEquals("2", m.get("sendId").getAsString());
    }

    @Test
    public void mutualHelpPostAndReply() {
        AppRun.server();
        Homepage_help_View a = AppRun.start(Homepage_help_View.class, null);
        pick(a, "浣纱公园捡到钱包");
        waitFor(a, "互助详情");
        a.findViewById(R.id.help_reply_btn).performClick();
        waitFor(a, "回复");
        ((EditText) a.findViewById(R.id.help_reply_add_et)).setText("钱包是我的，谢谢");
        a.findViewById(R.id.rightBtn).performClick();
        // Waits for the reply to reach the server's ozHelpReply table before checking the screen.
        AppRun.until(() -> row("ozHelpReply", r -> r.toString().contains("钱包是我的")) != null);
        // After sending, the screen comes back to the help detail, where the reply list can then
        // be opened.
        waitFor(a, "互助详情");
        a.findViewById(R.id.check_reple_layout).performClick();
        waitFor(a, "钱包是我的，谢谢");
    }

    @Test
    public void usedGoodsDetailReplyAndPosting() {
        AppRun.server();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Homepage_used_View.class).putExtra("viewType", "0");
        // The viewType extra is set to "0" before start, so the screen reads it when it is
        // created.
        Homepage_used_View a = AppRun.start(Homepage_used_View.class, in);
        waitFor(a, "九成新婴儿推车");
        // another screen of the same base opened after it: the detail still comes to this screen
        AppRun.start(Homepage_help_View.class, null);
        pick(a, "九成新婴儿推车");
        waitFor(a, "用了半年，可折叠。");
        a.findViewById(R.id.reply_btn).performClick();
        ((EditText) a.findViewById(R.id.reply_add_et)).setText("推车还在吗");
        a.findViewById(R.id.rightBtn).performClick();
        // The reply is found on the server by its text in ozUsedReply.
        AppRun.until(() -> row("ozUsedReply", r -> r.toString().contains("推车还在吗")) != null);
        // Presses back at most three times and stops as soon as the publish label can be found.
        for (int i = 0; i < 3 && AppRun.find(a.getWindow().getDecorView(), "我要发布") == null; i++) {
            a.findViewById(R.id.backBtn).performClick();
            AppRun.settle(50);
        }
        AppRun.tap(a.getWindow().getDecorView(), "我要发布");
        // The publish label starts MainTabs_PostInfo, which next() returns.
        MainTabs_PostInfo post = (MainTabs_PostInfo) AppRun.next();
        waitFor(post, "发布二手信息");
        ((android.widget.TextView) post.findViewById(R.id.leixing_et)).setText("出售");
        ((android.widget.TextView) post.findViewById(R.id.info_leixing_et)).setText("家用电器");
        ((EditText) post.findViewById(R.id.info_tittle_et)).setText("八成新电风扇");
        ((EditText) post.findViewById(R.id.thing_num_et)).setText("1");
        ((EditText) post.findViewById(R.id.price_et)).setText("50");
        ((EditText) post.findViewById(R.id.linkman_et)).setText("陈先生");
        ((EditText) post.findViewById(R.id.telephone_et)).setText("13800000009");
        ((android.widget.TextView) post.findViewById(R.id.indate_et)).setText("2030-01-01");
        // The type, category and date fields are written as plain TextViews, not through whatever
        // the screen uses to fill them. Submitting posts every field, and the row is then looked
        // up in ozUsed by its title.
        post.findViewById(R.id.rightBtn).performClick();
        AppRun.until(() -> row("ozUsed", r -> "八成新电风扇".equals(r.get("title").getAsString())) != null);
    }

    @Test
    public void usedCarsAndDealers() {
        AppRun.server();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Homepage_used_car_View.class).putExtra("cid", "0");
        // The cid extra is "0"; this same intent is reused for the two later screens.
        Homepage_used_car_View a = AppRun.start(Homepage_used_car_View.class, in);
        waitFor(a, "4S店");
        // The second tab lists the dealers, one of which is picked next.
        a.findViewById(R.id.t_tab2).performClick();
        pick(a, "暨阳汽车4S店");
        waitFor(a, "五一车展特惠");
        waitFor(a, "朗逸有现车吗？");
        EditText ping = a.findViewById(R.id.pingedit);
        ping.setText("途观L有试驾车吗");
        // Enter is dispatched only once here, because the wait below is for the server row, not
        // for the box.
        ping.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        AppRun.until(() -> row("ozLy", r -> r.toString().contains("途观L有试驾车吗")) != null);
        // Dealer comments share ozLy with other comments; the assertion pins their classid to 11.
        assertEquals("11", row("ozLy", r -> r.toString().contains("途观L有试驾车吗")).get("classid").getAsString());
        // The screen empties the box once the post is done; the more-comments list is opened only
        // after that.
        AppRun.until(() -> ping.getText().length() == 0);
        AppRun.click(a.getWindow().getDecorView(), "更多评论");
        waitFor(a, "途观L有试驾车吗");

        // no car chosen: the list of cars, and a row opens its detail
        Homepage_used_car_View c = AppRun.start(Homepage_used_car_View.class, in);
        waitFor(c, "9.5万");
        pick(c, "本田CR-V 2.0L");
        waitFor(c, "9.5万元");
        assertEquals("王女士", ((TextView) c.findViewById(R.id.car_linkman)).getText().toString());
        assertEquals("随时", ((TextView) c.findViewById(R.id.car_zuijia)).getText().toString());

        // a search lists the cars it finds; the call button dials the number it shows
        Homepage_used_car_View s = AppRun.start(Homepage_used_car_View.class, in);
        waitFor(s, "本田CR-V 2.0L");
        EditText search = s.findViewById(R.id.searchET);
        search.setText("朗逸");
        search.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        // The search is done once the car that does not match has left the list.
        AppRun.until(() -> AppRun.find(s.getWindow().getDecorView(), "本田CR-V 2.0L") == null);
        pick(s, "大众朗逸 1.6L");
        waitFor(s, "6.8万元");
        s.findViewById(R.id.used_car_phone_btn).performClick();
        // The phone button opens a call popup; only that popup's callphone_btn starts the dial
        // intent.
        AppRun.until(() -> s.findViewById(R.id.callphone_btn).isShown());
        s.findViewById(R.id.callphone_btn).performClick();
        // started() gives the dial intent, whose data string is the tel: URI.
        assertEquals("tel:0575-87000004", started().getDataString());
    }

    @Test
    public void storeCommentAndOwnerReplyAfterLogin() throws InterruptedException {
        AppRun.server();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Homepage_store_View.class)
                .putExtra("type", "0").putExtra("isDetail", "0").putExtra("cid", "0").putExtra("cName", "网上商城");
        // the news marquee of a store stops when the screen is closed
        ActivityController<Homepage_store_View> shut = Robolectric.buildActivity(Homepage_store_View.class, in).setup();
        pick(shut.get(), "美食餐饮");
        pick(shut.get(), "西施豆腐店");
        View marquee = shut.get().findViewById(R.id.layout);
        // Waits until the marquee has moved, so a scroller is running before the screen is
        // destroyed.
        AppRun.until(() -> marquee.getScrollX() != 0);
        shut.destroy();
        // Takes the offset right after destroy; a scroller still running would change it during
        // the 1.5 s wait.
        int x = marquee.getScrollX();
        Thread.sleep(1500);
        assertEquals(x, marquee.getScrollX());

        // one number with a trailing comma; a picture in the intro, fetched from its own address
        JsonObject store = row("ozStores", r -> "西施豆腐店".equals(r.get("companyName").getAsString()));
        // The store row is edited in place on the server's state, so the screen started next loads
        // the edited phone and intro.
        store.addProperty("telephone", "0575-87001111,");
        // The intro is HTML-escaped markup containing an img tag; the test expects the screen to
        // fetch that image address, which the server lists in served.
        store.addProperty("content", "豆腐包子每天现做。&lt;img src=&quot;http://pics.example/img/store-front.png&quot;&gt;");
        Homepage_store_View a = AppRun.start(Homepage_store_View.class, in);
        pick(a, "美食餐饮");
        pick(a, "西施豆腐店");
        AppRun.until(() -> AppRun.server().served.contains("http://pics.example/img/store-front.png"));
        // The trailing comma is dropped and the number ends with a line break: "N," shows as "N"
        // followed by "\n".
        assertEquals("0575-87001111\n", ((TextView) a.findViewById(R.id.phone_tv)).getText().toString());
        a.findViewById(R.id.comment).performClick();
        a.findViewById(R.id.toAddComment).performClick();
        ((EditText) a.findViewById(R.id.reply_add_username_et)).setText("老食客");
        ((EditText) a.findViewById(R.id.reply_add_comment_et)).setText("豆腐包子很好吃");
        a.findViewById(R.id.rightBtn).performClick();
        // Posting a comment brings up a dialog, which must be confirmed before the list can be
        // picked from.
        AppRun.until(() -> AppRun.dialog() != null);
        AppRun.click(AppRun.dialog().getWindow().getDecorView(), "确定");
        // Picking the comment asks to reply, and replying needs the store login first.
        pick(a, "豆腐包子很好吃");
        // replying is for the store's owner, after the store login
        LoginActivity login = (LoginActivity) AppRun.next();
        ((EditText) login.findViewById(R.id.login_username)).setText("诸暨小编");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("zhuji123");
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.click(alert().getWindow().getDecorView(), "确定");
        // After logging in, the comment is picked again to open the reply form.
        pick(a, "豆腐包子很好吃");
        ((EditText) a.findViewById(R.id.reply_add_comment_et)).setText("谢谢光临");
        a.findViewById(R.id.rightBtn).performClick();
        // The reply is stored in the df field of the same ozLifeLy row; the has("df") check skips
        // rows without a reply.
        AppRun.until(() -> row("ozLifeLy", r -> "谢谢光临".equals(r.has("df") ? r.get("df").getAsString() : null)) != null);
        // The row that holds the reply must also hold the original comment text in ly.
        assertEquals("豆腐包子很好吃", row("ozLifeLy", r -> r.has("df") && "谢谢光临".equals(r.get("df").getAsString())).get("ly").getAsString());
    }

    @Test
    public void groupBuyOrderGoesToAlipayAndStaysUnpaid() {
        AppRun.server();
        Homepage_tuan_View a = AppRun.start(Homepage_tuan_View.class, null);
        pick(a, "西施豆腐宴四人套餐");
        waitFor(a, "西施豆腐宴四人套餐");
        a.findViewById(R.id.btn_buy).performClick();
        // buying needs the group-buy login
        LoginActivity login = (LoginActivity) AppRun.next();
        waitFor(login, "团购登录");
        ((EditText) login.findViewById(R.id.login_username)).setText("西施故里");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.click(alert().getWindow().getDecorView(), "确定");
        // One press on jia raises the quantity to 2, which the order's number field must then
        // show.
        a.findViewById(R.id.jia).performClick();
        a.findViewById(R.id.btn_buy).performClick();
        // The order is matched by buyer (createrId 2, the logged-in account) and by quantity 2.
        AppRun.until(() -> row("ozTuanOrders", r -> "2".equals(r.get("createrId").getAsString()) && "2".equals(r.get("number").getAsString())) != null);
        // Gives the screen's own follow-up work after the order a second to run before the row is
        // read.
        AppRun.settle(1000);
        JsonObject order = row("ozTuanOrders", r -> "2".equals(r.get("number").getAsString()));
        assertEquals("1", order.get("teamId").getAsString());
        // No payment is completed in the test, so express stays "unpay".
        assertEquals("unpay", order.get("express").getAsString());
    }
}
