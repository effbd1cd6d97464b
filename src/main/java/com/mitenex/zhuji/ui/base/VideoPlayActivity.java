/*
 * Plays the video whose URL arrives in the "videourl" intent extra and keeps the screen on while
 * it plays. A covering view is hidden once playback is ready. The video restarts each time it
 * ends, and a tap on the frame closes the screen.
 */
package com.mitenex.zhuji.ui.base;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.utils.StatusBarUtil;

public class VideoPlayActivity extends BaseActivity {


    @BindView(R.id.video_view)
    VideoView video_view;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.fl)
    FrameLayout fl;

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, Color.rgb(0, 0, 0), 0);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String videourl = getIntent().getStringExtra("videourl");
        video_view.setVideoURI(Uri.parse(videourl));
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Removes the cover once the stream is ready.
                view.setVisibility(View.GONE);
                video_view.start();
            }
        });
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop until the screen is closed.
                video_view.start();
            }
        });
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
