/*
 * Replacement for JiaoZiVideoPlayer's JzvdMgr (cn.jzvd, modified 6.x not served): keeps the one
 * player that is playing now.
 */
package cn.jzvd;

public class JzvdMgr {
    private static Jzvd currentJzvd;

    public static Jzvd getCurrentJzvd() {
        return currentJzvd;
    }

    static void setCurrentJzvd(Jzvd jzvd) {
        currentJzvd = jzvd;
    }
}
