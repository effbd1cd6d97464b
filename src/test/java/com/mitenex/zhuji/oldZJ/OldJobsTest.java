/*
 * Checks the job-seeker detail's contact gate and the recruitment screens against the local
 * server. A guest gets a toast and is sent to LoginActivity; an ordinary company member gets a
 * different toast. Only after the account's vip is set to 2 on the server and the user logs in
 * again do the contacts show. loginTalents sets the login category on ZhujiApp's data service
 * before starting the login screen, and waits for that screen to finish.
 */
package com.mitenex.zhuji.oldZJ;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.AppTestRunner;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_findJob_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhaopin_View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import zhuji.server.ZjServer;

import static com.mitenex.zhuji.oldZJ.OldSteps.alert;
import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.started;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The oldest version's jobs: job seekers (contacts only for an approved company member) and recruitment. */
@RunWith(AppTestRunner.class)
public class OldJobsTest {

    /** Logs in on the oldest version's login screen for the talent site (category 2), as a company account. */
    private static void loginTalents(String user, String pwd) {
        // Category 2 is set before LoginActivity starts, so the login goes to the talent site.
        ZhujiApp.getIns().getDaoService().setLoginCate(2);
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_login_btn).performClick();
        // Confirms the success alert through its positive button.
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Login is done only once the screen finishes, so the next step does not race it.
        AppRun.until(login::isFinishing);
        // The local store must hold a record under key 6 after the login.
        assertTrue(ZhujiApp.getIns().getDaoService().find(6) != null);
    }

    @Test
    public void seekersWithMembershipGate() {
        AppRun.server();
        Homepage_findJob_View a = AppRun.start(Homepage_findJob_View.class, null);
        View root = a.getWindow().getDecorView();
        pick(root, "求职：销售代表");
        AppRun.until(() -> a.findViewById(R.id.find_job_detail_layout).isShown());
        assertEquals("张先生", ((TextView) a.findViewById(R.id.findjob_nickname_tv)).getText().toString());

        // a guest is sent to log in
        a.findViewById(R.id.findjob_link_btn).performClick();
        assertEquals("请先登录诸暨人才网企业账户", ShadowToast.getTextOfLatestToast());
        // started() returns the intent the gate started, which must target LoginActivity.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(a.findViewById(R.id.link_view).isShown());

        // an ordinary company member still sees no contacts
        loginTalents("诸暨小编", "zhuji123");
        a.findViewById(R.id.findjob_link_btn).performClick();
        assertEquals("您目前为诸暨人才网普通会员，暂无权限查看人才联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.link_view).isShown());

        // a paid member (vip 2 on the server) does
        ZjServer s = AppRun.server();
        synchronized (s.state) {
            // The vip of account uid 4 is raised to 2 under the state lock; the next login is
            // expected to pick it up.
            s.state.find("ozAccounts", "uid", 4).addProperty("vip", 2);
        }
        // The basics tab is clicked before logging in again and pressing the link button once
        // more.
        a.findViewById(R.id.findjob_basics_btn).performClick();
        loginTalents("暨阳记者", "123456");
        a.findViewById(R.id.findjob_link_btn).performClick();
        assertTrue(a.findViewById(R.id.link_view).isShown());
        // Both numbers are shown in one text, joined by a full-width comma.
        assertEquals("13800000003，0575-87000003", ((TextView) a.findViewById(R.id.tel_tv)).getText().toString());
    }

    @Test
    public void recruitment() {
        AppRun.server();
        Homepage_zhaopin_View a = AppRun.start(Homepage_zhaopin_View.class, null);
        View root = a.getWindow().getDecorView();
        pick(root, "电商运营");
        waitFor(root, "李经理");
        a.findViewById(R.id.company_introduce_btn).performClick();
        waitFor(root, "诸暨袜业有限公司");
        a.findViewById(R.id.other_job_btn).performClick();
        waitFor(root, "跟单员");
        a.findViewById(R.id.phone_btn).performClick();
        // The phone button opens a call popup; its callphone_btn starts the dial intent checked
        // below.
        AppRun.until(() -> a.findViewById(R.id.callphone_btn).isShown());
        a.findViewById(R.id.callphone_btn).performClick();
        assertEquals("tel:0575-87000001", started().getDataString());
    }
}
