/*
 * Replacement for JiaoZiVideoPlayer's Jzvd (cn.jzvd; the app was built on a modified 6.x that Maven
 * Central does not serve): a FrameLayout that plays one video with Android's VideoView. One player
 * plays at a time (JzvdMgr); full screen moves the player over the window's content, and
 * backPress() brings it back.
 */
package cn.jzvd;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Unlike the library's Jzvd, which inflates its own control layout and records a playback state in
 * each state change, this stub holds only a bare VideoView and leaves every state and progress
 * hook empty, so subclasses draw all the controls.
 */
public class Jzvd extends FrameLayout {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_LIST = 1;
    public static final int SCREEN_FULLSCREEN = 2;

    public int currentScreen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;

    protected final VideoView videoView;

    // 全屏前的位置
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalScreen;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!isAttachedToWindow()) {
                return;
            }
            if (videoView.isPlaying()) {
                onProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
            postDelayed(this, 300);
        }
    };

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> onProgress(0, mp.getDuration()));
        videoView.setOnCompletionListener(mp -> {
            if (JzvdMgr.getCurrentJzvd() == this) {
                releaseAllVideos();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (JzvdMgr.getCurrentJzvd() == this) {
                releaseAllVideos();
            }
            onStateError();
            return true;
        });
    }

    public void setUp(String url, String title, int screen, String hits, String videotime) {
        setUp(new JZDataSource(url, title, hits, videotime), screen);
    }

    public void setUp(JZDataSource dataSource, int screen) {
        // 列表刷新时同一视频重新绑定，正在播放的不中断
        boolean same = JzvdMgr.getCurrentJzvd() == this && dataSource.containsTheUrl(jzDataSource.url);
        if (JzvdMgr.getCurrentJzvd() == this && !same) {
            releaseAllVideos();
        }
        jzDataSource = dataSource;
        if (isFullscreen()) {
            normalScreen = screen;
        } else {
            currentScreen = screen;
        }
        onSetUp();
        if (!same) {
            onStateNormal();
        }
    }

    public void startVideo() {
        if (jzDataSource == null) {
            return;
        }
        if (JzvdMgr.getCurrentJzvd() != this) {
            releaseAllVideos();
            JzvdMgr.setCurrentJzvd(this);
        }
        videoView.setVideoURI(Uri.parse(jzDataSource.url));
        videoView.start();
        removeCallbacks(progressTask);
        post(progressTask);
        onStatePlaying();
    }

    /** 播放中则暂停，暂停中则继续，未播放则开始 */
    protected void togglePlay() {
        if (JzvdMgr.getCurrentJzvd() != this) {
            startVideo();
        } else if (videoView.isPlaying()) {
            videoView.pause();
            onStatePause();
        } else {
            videoView.start();
            onStatePlaying();
        }
    }

    public static void releaseAllVideos() {
        Jzvd current = JzvdMgr.getCurrentJzvd();
        JzvdMgr.setCurrentJzvd(null);
        if (current != null) {
            if (current.normalParent != null) {
                current.exitFullscreen();
            }
            current.removeCallbacks(current.progressTask);
            current.videoView.stopPlayback();
            current.onStateNormal();
        }
    }

    /** 全屏时退出全屏并返回 true */
    public static boolean backPress() {
        Jzvd current = JzvdMgr.getCurrentJzvd();
        if (current != null && current.normalParent != null) {
            current.exitFullscreen();
            return true;
        }
        return false;
    }

    protected boolean isFullscreen() {
        return normalParent != null;
    }

    /**
     * The library's full screen also turns the screen to landscape and hides the bars, using a
     * second player instance; this stub moves the same view over the content and leaves the
     * orientation as it is.
     */
    protected void enterFullscreen() {
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        if (normalParent != null || content == null || getParent() == null) {
            return;
        }
        if (JzvdMgr.getCurrentJzvd() != this) {
            startVideo();
        }
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalScreen = currentScreen;
        normalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_FULLSCREEN;
        resumeAt(position, playing);
        onScreenChanged();
    }

    protected void exitFullscreen() {
        int position = videoView.getCurrentPosition();
        boolean playing = videoView.isPlaying();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        normalParams = null;
        currentScreen = normalScreen;
        resumeAt(position, playing);
        onScreenChanged();
    }

    /** 移动后画面重建，从原位置继续 */
    private void resumeAt(int position, boolean playing) {
        videoView.seekTo(position);
        if (playing) {
            videoView.start();
        }
    }

    static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        return hours > 0
                ? String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    protected void onSetUp() {
    }

    protected void onStateNormal() {
    }

    protected void onStatePlaying() {
    }

    protected void onStatePause() {
    }

    protected void onStateError() {
    }

    protected void onProgress(int position, int duration) {
    }

    protected void onScreenChanged() {
    }
}
