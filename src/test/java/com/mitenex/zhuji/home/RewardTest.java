/*
 * Tests tipping gold coins from a thread and the list of tips, checking the toasts as well as the
 * users and rewards tables on the test server. gold() reads a user's balance through
 * NewsDetailTest.row. rewards() counts the tips for a thread by one user under the State lock.
 * Each test compares these values before and after the screens act.
 */
package com.mitenex.zhuji.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mitenex.zhuji.AppRun;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.ui.base.RewardActivity;
import com.mitenex.zhuji.ui.base.RewardListActivity;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zhuji.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reward: tipping coins from a thread's detail (the balance is checked) and the list of tips. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private static int gold(int uid) {
        return NewsDetailTest.row("users", "uid", uid).get("gold").getAsInt();
    }

    private static int rewards(int tid, int uid) {
        State st = AppRun.server().state;
        synchronized (st) {
            return st.where("rewards", r -> r.get("tid").getAsInt() == tid && r.get("uid").getAsInt() == uid).size();
        }
    }

    @Test
    public void coinsAreTippedToTheAuthor() {
        AppRun.login("西施故里", "123456");
        NewsDetailActivity detail = NewsDetailTest.open(2, "0");
        // uid 2 is the logged-in 西施故里 and uid 4's balance is held as the author's; a tip of 5
        // moves exactly 5 coins from one to the other and adds one rewards row.
        int mine = gold(2), authors = gold(4);
        detail.findViewById(R.id.iv_newsreward).performClick();
        Activity reward = AppRun.next();
        assertTrue(reward instanceof RewardActivity);
        ((EditText) reward.findViewById(R.id.et_num)).setText("5");
        ((EditText) reward.findViewById(R.id.et_message)).setText("写得好");
        reward.findViewById(R.id.btn).performClick();
        AppRun.until(reward::isFinishing);
        assertEquals("打赏成功，已打赏5金币", ShadowToast.getTextOfLatestToast());
        // After a successful tip, RewardActivity finishes with result code 23.
        assertEquals(23, shadowOf(reward).getResultCode());
        assertEquals(1, rewards(2, 2));
        assertEquals(mine - 5, gold(2));
        assertEquals(authors + 5, gold(4));
    }

    @Test
    public void tipsBeyondTheBalanceOrBelowOneAreRefused() {
        AppRun.login("浣纱江畔", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("aid", "1").putExtra("tid", "5");
        RewardActivity reward = AppRun.start(RewardActivity.class, intent);
        int mine = gold(3);
        EditText num = reward.findViewById(R.id.et_num);
        // The send button is disabled before any amount is typed.
        assertFalse(reward.findViewById(R.id.btn).isEnabled());
        // Three refusals in turn. 0 is below the minimum of 1. For 99999999999, which exceeds the
        // int maximum 2147483647, the test only checks that the screen stays open. The balance
        // plus one, e.g. 11 against a balance of 10, is refused with a toast naming the balance:
        // "金币不足，当前金币10".
        num.setText("0");
        reward.findViewById(R.id.btn).performClick();
        assertEquals("打赏的金币不能小于1", ShadowToast.getTextOfLatestToast());
        num.setText("99999999999");
        reward.findViewById(R.id.btn).performClick();
        assertFalse(reward.isFinishing());
        num.setText(String.valueOf(mine + 1));
        reward.findViewById(R.id.btn).performClick();
        AppRun.until(() -> ("金币不足，当前金币" + mine).equals(ShadowToast.getTextOfLatestToast()));
        // After all three attempts there is no rewards row for thread 5 by uid 3, and the balance
        // is unchanged.
        assertEquals(0, rewards(5, 3));
        assertEquals(mine, gold(3));
    }

    @Test
    public void theRewardListShowsWhoTipped() {
        NewsDetailActivity detail = NewsDetailTest.open(1, "0");
        // tv_text opens the list; the expected texts come from reward id 1 and its user: the
        // tipper's name, the credit inside the fixed 打赏了诸暨小编 sentence, and the message.
        detail.findViewById(R.id.tv_text).performClick();
        Activity list = AppRun.next();
        assertTrue(list instanceof RewardListActivity);
        JsonObject tip = NewsDetailTest.row("rewards", "id", 1);
        String who = NewsDetailTest.row("users", "uid", tip.get("uid").getAsInt()).get("username").getAsString();
        AppRun.until(() -> AppRun.texts(list.getWindow().getDecorView()).containsAll(java.util.List.of(
                "打赏列表", who, "打赏了诸暨小编 " + tip.get("credit").getAsString() + "金币", tip.get("message").getAsString())));
    }
}
