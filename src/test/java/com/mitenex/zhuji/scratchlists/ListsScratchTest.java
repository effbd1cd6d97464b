package com.mitenex.zhuji.scratchlists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.forum.ForumChannelActivity;
import com.mitenex.zhuji.ui.login.SystemActivity;
import com.mitenex.zhuji.ui.base.RewardListActivity;
import com.mitenex.zhuji.ui.zhujicircle.CircleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import zhuji.server.ZjServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ListsScratchTest {

    private static void more(ZjServer s, int fid, int n) {
        JsonObject base = s.state.find("threads", "tid", 8);
        int max = 0;
        for (JsonObject t : s.state.t("threads")) max = Math.max(max, t.get("tid").getAsInt());
        for (int i = 1; i <= n; i++) {
            JsonObject t = base.deepCopy();
            t.addProperty("tid", max + i);
            t.addProperty("fid", fid);
            t.addProperty("subject", "帖子" + i + " " + "很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容很长的内容");
            s.state.t("threads").add(t);
        }
    }

    @Test
    @org.junit.Ignore public void forumChannel0() {}
    public void forumChannel() {
        ZjServer s = AppRun.server();
        more(s, 37, 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumChannelActivity.class);
        intent.putExtra("place", "百姓话题");
        intent.putExtra("fid", "37");
        Activity a = AppRun.start(ForumChannelActivity.class, intent);
        RecyclerView rv = a.findViewById(R.id.recycler);
        AppRun.until(() -> rv.getAdapter().getItemCount() > 0);
        AppRun.settle(300);
        System.out.println("[fc] count=" + rv.getAdapter().getItemCount() + " " + AppRun.texts(a.getWindow().getDecorView()).subList(0, 6));
        for (int i = 0; i < 30; i++) { rv.scrollBy(0, 2000); AppRun.settle(100); }
        System.out.println("[fc] after scroll count=" + rv.getAdapter().getItemCount() + " last=" + AppRun.texts(rv));
        a.findViewById(R.id.rightImage).performClick();
        System.out.println("[fc] next=" + org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void circle() {
        ZjServer s = AppRun.server();
        more(s, 51, 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class);
        intent.putExtra("fid", "51");
        intent.putExtra("name", "随手拍");
        Activity a = AppRun.start(CircleActivity.class, intent);
        RecyclerView rv = a.findViewById(R.id.recycler);
        AppRun.until(() -> rv.getAdapter().getItemCount() > 0);
        AppRun.settle(500);
        System.out.println("[circle] count=" + rv.getAdapter().getItemCount() + " " + AppRun.texts(rv));
        View full = AppRun.find(rv, "全文");
        View c = a.findViewById(R.id.contentTv);
        System.out.println("[circle] contentTv " + c + " h=" + c.getHeight() + " lines=" + ((android.widget.TextView)((ViewGroup) c).getChildAt(0)).getLineCount());
        System.out.println("[circle] 全文 " + full);
        if (full != null) { full.performClick(); AppRun.settle(100); System.out.println("[circle] now " + AppRun.find(rv, "收起")); }
    }

    public void system() {
        AppRun.server();
        Activity a = AppRun.start(SystemActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemActivity.class));
        RecyclerView rv = a.findViewById(R.id.recycler);
        AppRun.until(() -> rv.getAdapter().getItemCount() > 0);
        AppRun.settle(300);
        System.out.println("[sys] " + AppRun.texts(rv));
        Intent ri = new Intent(RuntimeEnvironment.getApplication(), RewardListActivity.class);
        ri.putExtra("tid", "1");
        ri.putExtra("author", "诸暨小编");
        Activity r = AppRun.start(RewardListActivity.class, ri);
        RecyclerView rr = r.findViewById(R.id.recycler);
        AppRun.until(() -> rr.getAdapter().getItemCount() > 0);
        AppRun.settle(300);
        System.out.println("[reward] " + AppRun.texts(rr));
    }

    @Test
    public void main() {
        AppRun.server();
        Activity w = AppRun.start(com.mitenex.zhuji.ui.base.WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), com.mitenex.zhuji.ui.base.WelcomeActivity.class));
        Activity a = w;
        for (int i = 0; i < 60; i++) {
            AppRun.settle(200);
            android.app.Dialog dialog = AppRun.dialog();
            if (dialog != null && AppRun.find(dialog.getWindow().getDecorView(), "同意") != null) AppRun.click(dialog.getWindow().getDecorView(), "同意");
            Activity next = AppRun.next();
            if (next != null) a = next;
        }
        com.mitenex.zhuji.widget.ColorClipTabLayout tab = a.findViewById(R.id.tab_home);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tab.getTabCount(); i++) sb.append(((com.mitenex.zhuji.widget.ColorClipView) tab.getTabAt(i).getCustomView()).getText()).append(tab.getTabAt(i).isSelected() ? "*" : "").append(",");
        System.out.println("[home] tabs " + sb + " sel=" + tab.getSelectedTabPosition());
        tab.setCurrentItem(2);
        AppRun.settle(500);
        System.out.println("[home] sel=" + tab.getSelectedTabPosition() + " pager=" + ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_home)).getCurrentItem());
        ((View) AppRun.find(a.getWindow().getDecorView(), "论坛").getParent()).performClick();
        for (int i = 0; i < 20; i++) AppRun.settle(200);
        System.out.println("[forum] " + AppRun.texts(a.getWindow().getDecorView()));
        ((View) AppRun.find(a.getWindow().getDecorView(), "诸暨圈").getParent()).performClick();
        for (int i = 0; i < 20; i++) AppRun.settle(200);
        System.out.println("[zjq] " + AppRun.texts(a.getWindow().getDecorView()));
    }
}
