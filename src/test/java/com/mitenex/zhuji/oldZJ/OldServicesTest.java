/*
 * Starts the oldest version's service screens one at a time against the in-process server and
 * checks what each shows, dials, starts or stores: tickets and transport times, phone directories,
 * the fund query, traffic violations, videos with comments, and hospitals. Dialing and playing are
 * checked through started(), which returns the intent the screen asked to launch. The video and
 * hospital screens show their parts as support fragments, found by tag through OldSteps.fragment
 * once their views exist. The last test builds its activity with a Robolectric controller so that
 * it can recreate the screen and look the fragment up again.
 */
package com.mitenex.zhuji.oldZJ;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.AppTestRunner;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_peccancy_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_phone_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_service_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_service_selector_view;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_shiping_view;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_ticket_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_traffic_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_yiliao_view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.mitenex.zhuji.oldZJ.OldSteps.started;
import static com.mitenex.zhuji.oldZJ.OldSteps.fragment;
import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.row;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's service screens as its home grid starts them: tickets, traffic, phones, services, violations, videos, hospitals. */
@RunWith(AppTestRunner.class)
public class OldServicesTest {

    @Test
    public void ticketsAndTraffic() {
        AppRun.server();
        Homepage_ticket_View t = AppRun.start(Homepage_ticket_View.class, null);
        t.findViewById(R.id.query_btn).performClick();
        // The ticket query dials a number instead of searching, so the started intent's tel: data
        // is checked.
        assertEquals("tel:0000-00000000", started().getDataString());

        Homepage_traffic_View a = AppRun.start(Homepage_traffic_View.class, null);
        waitFor(a, "火车站-人民路-西施故里-城东客运站");
        a.findViewById(R.id.kuaike_btn).performClick();
        waitFor(a, "诸暨 — 杭州");
        a.findViewById(R.id.train_btn).performClick();
        ((EditText) a.findViewById(R.id.start_city_et)).setText("杭州");
        ((EditText) a.findViewById(R.id.to_city_et)).setText("诸暨");
        a.findViewById(R.id.query_railway_station_btn).performClick();
        // The route and the time line must both appear for the Hangzhou to Zhuji query.
        waitFor(a, "G7353");
        waitFor(a, "杭州东 - 金华");
        // a second query finding as many trains shows its own times
        a.findViewById(R.id.train_btn).performClick();
        ((EditText) a.findViewById(R.id.start_city_et)).setText("诸暨");
        ((EditText) a.findViewById(R.id.to_city_et)).setText("义乌");
        a.findViewById(R.id.query_railway_station_btn).performClick();
        // The second query's own departure and arrival times must appear, not the first query's.
        waitFor(a, "08:42 - 09:01");
        a.findViewById(R.id.airplane_btn).performClick();
        ((EditText) a.findViewById(R.id.plane_start_city_et)).setText("杭州");
        ((EditText) a.findViewById(R.id.plane_to_city_et)).setText("北京");
        ((TextView) a.findViewById(R.id.plane_time_et)).setText("2030-05-01");
        // The flight date is written straight into the field's text, the same way dates are set in
        // the other tests.
        a.findViewById(R.id.plane_city_query_btn).performClick();
        waitFor(a, "MU5401");
    }

    @Test
    public void phoneDirectoriesAndServices() {
        AppRun.server();
        Homepage_phone_View p = AppRun.start(Homepage_phone_View.class, null);
        pick(p, "外卖快餐");
        pick(p, "次坞打面馆");
        AppRun.until(() -> p.findViewById(R.id.callphone_btn).isShown());
        p.findViewById(R.id.callphone_btn).performClick();
        assertEquals("tel:0575-87003333", started().getDataString());

        Homepage_service_selector_view sel = AppRun.start(Homepage_service_selector_view.class, null);
        sel.findViewById(R.id.ll_4s_phone).performClick();
        // The 4S phone list opens as a new activity, which AppRun.next() returns so it can be
        // searched.
        android.app.Activity fours = AppRun.next();
        pick(fours, "暨阳汽车4S店");
        AppRun.until(() -> fours.findViewById(R.id.callphone_btn).isShown());
        fours.findViewById(R.id.callphone_btn).performClick();
        assertEquals("tel:0575-87004444", started().getDataString());
        sel.findViewById(R.id.ll_lpdh).performClick();
        waitFor(AppRun.next(), "望云花园售楼处");

        sel.findViewById(R.id.ll_gjjcx).performClick();
        Homepage_service_View gjj = (Homepage_service_View) AppRun.next();
        // an ID card number ending in X is a valid one: it is queried, not refused
        ((EditText) gjj.findViewById(R.id.gongjj_name)).setText("王小姐");
        ((EditText) gjj.findViewById(R.id.gongjj_id_num)).setText("33068119960302123X");
        gjj.findViewById(R.id.gongjj_searchBtn).performClick();
        // Only the absence of the ID-error toast is asserted for the X-ending number; the test
        // then waits for any dialog to close before the second query.
        assertNotEquals("身份证输入有误", ShadowToast.getTextOfLatestToast());
        // Waiting until no dialog remains lets the first query finish before the fields are filled
        // again.
        AppRun.until(() -> AppRun.dialog() == null);
        ((EditText) gjj.findViewById(R.id.gongjj_name)).setText("王小姐");
        ((EditText) gjj.findViewById(R.id.gongjj_id_num)).setText("330681199603021234");
        gjj.findViewById(R.id.gongjj_searchBtn).performClick();
        // The balance must be shown for the second number, and the assertion after it checks that
        // the query went to the fund host over https.
        waitFor(gjj, "35620.50");
        assertTrue(AppRun.server().served.contains("https://service-host.example/project/phoneAction!selectgjj.action"));
        AppRun.tap(sel.getWindow().getDecorView(), "今日影讯");
        waitFor(AppRun.next(), "流浪地球");
    }

    @Test
    public void trafficViolations() {
        AppRun.server();
        Homepage_peccancy_View a = AppRun.start(Homepage_peccancy_View.class, null);
        ((EditText) a.findViewById(R.id.number_et)).setText("12345");
        ((EditText) a.findViewById(R.id.vnumber_et)).setText("000001");
        ((TextView) a.findViewById(R.id.type_et)).setText("小型汽车");
        a.findViewById(R.id.pec_query_btn).performClick();
        waitFor(a, "闯红灯");
    }

    @Test
    public void videosAndComments() {
        AppRun.server();
        Homepage_shiping_view a = AppRun.start(Homepage_shiping_view.class, null);
        pick(a, "诸暨新闻");
        pick(a, "诸暨新闻联播");
        // The program list shows its comments in a fragment tagged vedioPingFragment, whose view
        // only exists once it is added.
        View ping = fragment(a, "vedioPingFragment");
        waitFor(ping, "节目很好看");
        ping.findViewById(R.id.rightBtn).performClick();
        View add = fragment(a, "addvedioPingFragment");
        ((EditText) add.findViewById(R.id.pingedit)).setText("画面真清楚");
        add.findViewById(R.id.rightBtn).performClick();
        // row polls the ozLy table until the new comment is stored, before the list is checked for
        // it.
        AppRun.until(() -> row("ozLy", r -> r.toString().contains("画面真清楚")) != null);
        waitFor(ping, "画面真清楚");
        ping.findViewById(R.id.play).performClick();
        Intent play = started();
        // The play button starts a video intent typed video/mp4 instead of playing inside the
        // screen.
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void hospitalsAndDutyExperts() {
        AppRun.server();
        Homepage_yiliao_view a = AppRun.start(Homepage_yiliao_view.class, null);
        waitFor(a, "诸暨市人民医院");
        AppRun.click(a.getWindow().getDecorView(), "医院简介");
        View intro = fragment(a, "yiLiaoDetailFragment");
        waitFor(intro, "诸暨市人民医院");
        // The introduction is loaded into the WebView with loadDataWithBaseURL, so its HTML data
        // is checked rather than a loaded URL.
        assertTrue(shadowOf((android.webkit.WebView) intro.findViewById(R.id.t_content)).getLastLoadDataWithBaseURL().data.contains("三级乙等综合医院"));
        a.onBackPressed();
        // After the back press, settle lets the fragment change finish before the experts entry is
        // clicked.
        AppRun.settle(50);
        AppRun.click(a.getWindow().getDecorView(), "坐诊专家");
        View zj = fragment(a, "zjFragment");
        pick(zj, "心内科");
        View duty = fragment(a, "zjDetailFragment");
        waitFor(duty, "陈主任医师");
    }

    /** The hospital's introduction stays shown when Android recreates the screen, as on a rotation. */
    @Test
    public void hospitalIntroductionAfterRecreation() {
        AppRun.server();
        // buildActivity with setup is used instead of AppRun.start, because only the controller
        // can recreate the activity.
        ActivityController<Homepage_yiliao_view> c = Robolectric.buildActivity(Homepage_yiliao_view.class).setup();
        waitFor(c.get(), "诸暨市人民医院");
        AppRun.click(c.get().getWindow().getDecorView(), "医院简介");
        fragment(c.get(), "yiLiaoDetailFragment");
        c.recreate();
        // After recreate, c.get() returns a new activity, so the fragment is found again from it
        // and its WebView must still hold the introduction.
        View intro = fragment(c.get(), "yiLiaoDetailFragment");
        assertTrue(shadowOf((android.webkit.WebView) intro.findViewById(R.id.t_content)).getLastLoadDataWithBaseURL().data.contains("三级乙等综合医院"));
    }
}
