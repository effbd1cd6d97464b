/*
 * Replacement for JiaoZiVideoPlayer's JZMediaManager (cn.jzvd, modified 6.x not served): tells
 * which URL is playing now.
 */
package cn.jzvd;

public class JZMediaManager {

    public static Object getCurrentUrl() {
        Jzvd current = JzvdMgr.getCurrentJzvd();
        return current == null || current.jzDataSource == null ? null : current.jzDataSource.url;
    }
}
