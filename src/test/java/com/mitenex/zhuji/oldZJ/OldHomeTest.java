package com.mitenex.zhuji.oldZJ;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabsActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_Homepage;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhaopin_View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** O1 the oldest version's tab host and home grid with its ads; O2 its info tab with news and comments. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    private static String text(View root) {
        return String.join("|", AppRun.texts(root));
    }

    @Test
    public void tabHostAndHomeGridWithAds() {
        AppRun.server();
        MainTabsActivity tabs = AppRun.start(MainTabsActivity.class, null);
        String bar = text(tabs.findViewById(R.id.main_radio));
        assertEquals("首页|资讯|发布|个人|更多", bar);

        MainTabs_Homepage home = AppRun.start(MainTabs_Homepage.class, null);
        AppRun.until(() -> MediaCenter.getIns().getGuanggaoMap().get("1") != null);
        List<String> ads = MediaCenter.getIns().getGuanggaoMap().get("1");
        assertEquals(1, ads.size());
        assertTrue(ads.get(0), ads.get(0).endsWith("images/ad1.png"));

        AppRun.tap(home.getWindow().getDecorView(), "招聘");
        Activity jobs = AppRun.next();
        assertTrue(String.valueOf(jobs), jobs instanceof Homepage_zhaopin_View);
    }
}
