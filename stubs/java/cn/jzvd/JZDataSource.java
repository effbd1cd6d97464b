/*
 * Replacement for JiaoZiVideoPlayer's JZDataSource (cn.jzvd; the app was built on a modified 6.x
 * that Maven Central does not serve): what one player plays, with the texts it shows.
 */
package cn.jzvd;

public class JZDataSource {
    public String url;
    public String title;
    /** 播放次数 */
    public String hits;
    /** 视频时长，如 "3:25" */
    public String videotime;

    public JZDataSource(String url, String title, String hits, String videotime) {
        this.url = url;
        this.title = title;
        this.hits = hits;
        this.videotime = videotime;
    }

    public boolean containsTheUrl(Object url) {
        return url != null && url.equals(this.url);
    }
}
