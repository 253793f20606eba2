/*
 * Plays a moment's video full screen. start puts the serializable video info in the intent and,
 * when the cover view in the list has been laid out, scales the new screen up from that view's
 * bounds. onCreate builds a black FrameLayout with the VideoView under a cover ImageView, shows
 * the thumbnail and sets the video URI. The prepared callback hides the cover and starts playback,
 * while completion, an error or a tap on the root finishes the activity. onPause pauses playback
 * and onDestroy stops it.
 */
package com.caltetra.mjzww.modular.moments.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;

/**
 * 动态视频全屏播放：先显示封面，准备好后播放；播完或点封面外的区域关闭
 */
public class VideoPlayActivity extends BaseActivity {

    private static final String EXTRA_VIDEO_INFO = "videoInfo";

    private VideoView mVideoView;

    /**
     * view 为列表里的封面，界面从它的位置放大打开
     */
    public static void start(Activity activity, View view, MomentListEntity.DataBean.VideoInfo videoInfo) {
        // Without a URL nothing is launched, so this path never opens the screen with an empty
        // video.
        if (activity == null || videoInfo == null || TextUtils.isEmpty(videoInfo.getUrl())) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra(EXTRA_VIDEO_INFO, videoInfo);
        // A zero width means the view has not been laid out yet, so the scale-up would start from
        // an empty rectangle; the plain start is used instead.
        if (view != null && view.getWidth() > 0) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MomentListEntity.DataBean.VideoInfo videoInfo =
                (MomentListEntity.DataBean.VideoInfo) getIntent().getSerializableExtra(EXTRA_VIDEO_INFO);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The cover is added after the VideoView so it is drawn on top of it until the video is
        // prepared.
        final ImageView ivThumb = new ImageView(this);
        ivThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(ivThumb, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);
        root.setOnClickListener(v -> finish());

        if (videoInfo == null) {
            finish();
            return;
        }
        ViewHelper.display(videoInfo.getThumbnail(), ivThumb, R.drawable.iv_room_holder);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(mp -> {
            ivThumb.setVisibility(View.GONE);
            mVideoView.start();
        });
        mVideoView.setOnCompletionListener(mp -> finish());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            finish();
            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog.
            return true;
        });
        mVideoView.setVideoURI(Uri.parse(videoInfo.getUrl()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
