package com.mitenex.zhuji.oldZJ;

import android.view.View;
import android.webkit.WebView;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_zhengwu_view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.mitenex.zhuji.oldZJ.OldSteps.fragment;
import static com.mitenex.zhuji.oldZJ.OldSteps.pick;
import static com.mitenex.zhuji.oldZJ.OldSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oldest version's government affairs and real estate screens as its home grid starts them. */
@RunWith(RobolectricTestRunner.class)
public class OldAffairsTest {

    private static void back(Homepage_zhengwu_view a) {
        a.onBackPressed();
        AppRun.settle(50);
    }

    /** The page a detail's web view was given, once it is there. */
    private static String page(View detail) {
        WebView web = detail.findViewById(R.id.t_content);
        AppRun.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void governmentAffairs() {
        AppRun.server();
        Homepage_zhengwu_view a = AppRun.start(Homepage_zhengwu_view.class, null);
        pick(a, "行政服务中心搬迁公告");
        assertTrue(page(fragment(a, "detailFragment")).contains("六月起迁至新址办公"));
        back(a);

        a.findViewById(R.id.item2).performClick();
        pick(fragment(a, "banzhenFragment"), "户籍证件");
        pick(fragment(a, "banZhenContentFragment"), "办理居住证须知");
        assertTrue(page(fragment(a, "banzDetailFragment")).contains("携带身份证和租房合同"));
        back(a);
        back(a);
        back(a);

        a.findViewById(R.id.item3).performClick();
        pick(fragment(a, "chuankouFragment"), "公积金窗口");
        assertEquals("tel:0575-87011112", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        back(a);

        a.findViewById(R.id.item4).performClick();
        pick(fragment(a, "paiMaiFragment"), "店口镇一宗工业用地拍卖公告");
        assertTrue(page(fragment(a, "paiMaiDetailFragment")).contains("起拍价一千五百万元"));
        back(a);
        back(a);

        a.findViewById(R.id.item5).performClick();
        pick(fragment(a, "tbFragment"), "城东小学扩建工程招标公告");
        assertTrue(page(fragment(a, "tbDetailFragment")).contains("投标截止日期五月三十日"));
        back(a);
        back(a);

        a.findViewById(R.id.item6).performClick();
        pick(fragment(a, "bmFragment"), "办事窗口");
        View bm = fragment(a, "bmDetailFragment");
        AppRun.click(bm, "相关事项");
        pick(bm, "户籍窗口");
        waitFor(fragment(a, "bmDetailDetailFragment"), "0575-87010001");
    }
}
