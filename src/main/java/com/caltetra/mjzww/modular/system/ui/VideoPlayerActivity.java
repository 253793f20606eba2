/*
 * Plays one video whose URL comes from the EXTRA_VIDEO intent extra, using the MNViderPlayer view
 * from activity_video_player. initViews finds the player with findViewById, so it needs the layout
 * that onCreate sets. It then configures the 16:9 ratio, the battery and network listeners and the
 * data source. The lifecycle methods share the single player field: onPause pauses it, while
 * onBackPressed and onDestroy destroy it and set it to null, so whichever runs second skips the
 * destroy.
 */
package com.caltetra.mjzww.modular.system.ui;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.VideoPlayer.MNViderPlayer;
import com.caltetra.mjzww.common.VideoPlayer.OnCompletionListener;
import com.caltetra.mjzww.common.VideoPlayer.OnNetChangeListener;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.toast.Toaster;

/**
 * 视频播放页面
 */
public class VideoPlayerActivity extends BaseActivity {
    /**
     * Intent extra key under which callers put the video URL string.
     */
    public static final String EXTRA_VIDEO = "video_url";
    private MNViderPlayer mnViderPlayer;
    private String mVideoUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
    }

    @Override
    protected void initViews() {
        try {
            // If the extra is absent, mVideoUrl stays null and is still handed to setDataSource
            // below.
            mVideoUrl = getIntent().getStringExtra(EXTRA_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mnViderPlayer = findViewById(R.id.mn_videoplayer);
        mnViderPlayer.setWidthAndHeightProportion(16, 9);//设置显示宽高比例
        mnViderPlayer.setIsNeedBatteryListen(true);// 设置是否需要监听手机电池电量广播
        mnViderPlayer.setIsNeedNetChangeListen(true);// 设置是否需要网络变化广播
        mnViderPlayer.setDataSource(mVideoUrl, "视频播放");//设置播放源和视频标题
        // When playback ends the player is reset rather than the activity finished, so the user
        // stays on this page.
        mnViderPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                reset();
            }
        });
        mnViderPlayer.setOnNetChangeListener(new OnNetChangeListener() {
            @Override
            public void onWifi(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onMobile(MediaPlayer mediaPlayer) {
                // Only the switch to mobile data and the loss of network produce a toast; onWifi
                // does nothing.
                Toaster.toast("请注意,当前网络状态切换为3G/4G网络");
            }

            @Override
            public void onNoAvailable(MediaPlayer mediaPlayer) {
                Toaster.toast("当前网络不可用,检查网络设置");
            }
        });

    }

    /**
     * The null guard is needed because the field is cleared once the player has been destroyed on
     * back press or destroy.
     */
    private void reset() {
        if (mnViderPlayer != null) {
            mnViderPlayer.resetMediaPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mnViderPlayer != null) {
            mnViderPlayer.pauseVideo();
        }
    }

    @Override
    public void onBackPressed() {
        if (mnViderPlayer != null) {
            // Destroying and clearing here means the later onDestroy finds null and does not
            // destroy the player a second time.
            mnViderPlayer.destroyVideo();
            mnViderPlayer = null;
        }
        super.onBackPressed();
        finish();
    }

    public void setFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {

        if (mnViderPlayer != null) {
            mnViderPlayer.destroyVideo();
            mnViderPlayer = null;
        }
        super.onDestroy();
    }
}
