package com.mitenex.zhuji.discover;

import android.app.Activity;
import android.view.View;

import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.MainActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.home.HomeFragment;
import com.mitenex.zhuji.ui.im.IMContactActivity;
import com.mitenex.zhuji.ui.im.TUIUtils;
import com.mitenex.zhuji.ui.im_msg.ReportActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat tab and the contacts on the IM stand-in, adding a friend, the way to the report screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatTabShowsTheConversationsAndLeadsToContactsAndReport() {
        String uid = AppRun.login("浣纱江畔", "123456").getString("uid", "");
        // logging in also gives the user an IM account on the server
        AppRun.until(() -> {
            synchronized (AppRun.server().state) {
                return AppRun.server().state.find("imUsers", "uid", uid) != null;
            }
        });
        MainActivity main = AppRun.main();
        View root = main.getWindow().getDecorView();
        AppRun.tap(root, "聊天");
        AppRun.settle(100);
        assertEquals("聊天", ((android.widget.TextView) main.findViewById(R.id.titleTextView)).getText().toString());
        assertTrue(AppRun.texts(root).containsAll(List.of("举报", "聊天功能暂不可用")));

        main.findViewById(R.id.rightImage).performClick();
        Activity contacts = AppRun.next();
        assertTrue(contacts instanceof IMContactActivity);
        assertTrue(AppRun.texts(contacts.getWindow().getDecorView()).containsAll(List.of("通讯录", "聊天功能暂不可用，通讯录无法显示")));

        AppRun.tap(root, "举报");
        assertTrue(AppRun.next() instanceof ReportActivity);

        // adding a friend goes to the IM service, which this machine does not have
        TUIUtils.addFriend("2", "西施故里", "2");
        assertEquals("聊天功能暂不可用，无法添加好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatTabAsksToLogIn() {
        MainActivity main = AppRun.main();
        AppRun.tap(main.getWindow().getDecorView(), "聊天");
        assertTrue(AppRun.next() instanceof LoginActivity);
        // the home page stays shown behind the login
        AppRun.settle(100);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && !f.isHidden()));
    }
}
