/*
 * Replacement for JiaoZiVideoPlayer's JzvdStd (cn.jzvd; the app was built on a modified 6.x that
 * Maven Central does not serve): the player with its controls, built in code. Thumbnail, title,
 * play count (tv_playnum), length (tv_playtime), elapsed time, a thin progress bar, a clock shown in
 * full screen, a play/pause button and a full-screen button. Tapping the player plays or pauses.
 */
package cn.jzvd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The controls here stay on screen instead of hiding after a few seconds as in JiaoZiVideoPlayer's
 * JzvdStd, and there is no seek bar to drag, no swipe gesture for seeking, volume or brightness,
 * and no battery level beside the full-screen clock.
 */
public class JzvdStd extends Jzvd {
    public ImageView thumbImageView;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;
    public LinearLayout batteryTimeLayout;
    public TextView videoCurrentTime;
    /** 播放次数 */
    public TextView tv_playnum;
    /** 视频时长 */
    public TextView tv_playtime;

    private TextView startButton;
    private TextView fullscreenButton;
    private TextView clockText;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 顶部：标题和全屏时的时间
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        top.setPadding(dp(10), dp(6), dp(10), dp(6));
        titleTextView = text(context, 15);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        batteryTimeLayout = new LinearLayout(context);
        clockText = text(context, 12);
        batteryTimeLayout.addView(clockText);
        batteryTimeLayout.setVisibility(GONE);
        top.addView(batteryTimeLayout);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = text(context, 36);
        startButton.setGravity(Gravity.CENTER);
        startButton.setOnClickListener(v -> togglePlay());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 底部：播放次数、已播放时间、时长、全屏按钮
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        bottom.setPadding(dp(10), dp(4), dp(10), dp(4));
        tv_playnum = text(context, 12);
        bottom.addView(tv_playnum, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        videoCurrentTime = text(context, 12);
        bottom.addView(videoCurrentTime);
        tv_playtime = text(context, 12);
        tv_playtime.setPadding(dp(6), 0, 0, 0);
        bottom.addView(tv_playtime);
        fullscreenButton = text(context, 12);
        fullscreenButton.setPadding(dp(12), 0, 0, 0);
        fullscreenButton.setOnClickListener(v -> {
            if (isFullscreen()) {
                exitFullscreen();
            } else {
                enterFullscreen();
            }
        });
        bottom.addView(fullscreenButton);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        bottomParams.bottomMargin = dp(2);
        addView(bottom, bottomParams);

        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));

        // A tap anywhere on the player plays or pauses in this stub, whereas in
        // JiaoZiVideoPlayer's JzvdStd a tap on the player shows or hides its controls.
        setOnClickListener(v -> togglePlay());
        onScreenChanged();
        onStateNormal();
    }

    @Override
    protected void onSetUp() {
        titleTextView.setText(jzDataSource.title);
        tv_playnum.setText(TextUtils.isEmpty(jzDataSource.hits) ? "" : jzDataSource.hits + "次播放");
        tv_playtime.setText(jzDataSource.videotime);
        videoCurrentTime.setText(formatTime(0));
        bottomProgressBar.setProgress(0);
    }

    @Override
    protected void onStateNormal() {
        thumbImageView.setVisibility(VISIBLE);
        showStartButton("▶", 36);
        bottomProgressBar.setProgress(0);
        videoCurrentTime.setText(formatTime(0));
    }

    @Override
    protected void onStatePlaying() {
        thumbImageView.setVisibility(GONE);
        startButton.setVisibility(GONE);
    }

    @Override
    protected void onStatePause() {
        showStartButton("▶", 36);
    }

    @Override
    protected void onStateError() {
        showStartButton("播放失败，点击重试", 14);
    }

    @Override
    protected void onProgress(int position, int duration) {
        videoCurrentTime.setText(formatTime(position));
        bottomProgressBar.setProgress(duration > 0 ? (int) (position * 100L / duration) : 0);
    }

    @Override
    protected void onScreenChanged() {
        boolean full = isFullscreen();
        fullscreenButton.setText(full ? "退出全屏" : "全屏");
        if (full) {
            clockText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        }
        batteryTimeLayout.setVisibility(full ? VISIBLE : GONE);
    }

    private void showStartButton(String label, int sp) {
        startButton.setVisibility(VISIBLE);
        startButton.setText(label);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(0xffffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
