/*
 * A FrameLayout that stacks a full-size SurfaceView under a top title TextView and plays a URL
 * through a MediaPlayer that is rebuilt on each playVideo and prepared asynchronously. Playback
 * needs both a URL and a valid surface: setDataSource starts at once if the surface is valid,
 * otherwise surfaceCreated starts it. isPrepared gates every start and pause and is cleared
 * whenever the player is released. Battery and connectivity receivers are registered while the
 * view is attached and its flags ask for them, and removed on detach or destroyVideo. The battery
 * and net registered flags keep each receiver registered at most once.
 */
package com.caltetra.mjzww.common.VideoPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caltetra.mjzww.common.utils.Log;

/**
 * 视频播放控件：SurfaceView + MediaPlayer，点击画面暂停/继续；标题栏显示标题和（需要时）电量；
 * 可按宽高比例测量，可监听网络变化。
 */
public class MNViderPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "MNViderPlayer";

    private SurfaceView mSurfaceView;
    private TextView mTitleView;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;

    private String mVideoUrl;
    private String mVideoTitle;
    /**
     * Zero or negative in either proportion turns proportional measuring off.
     */
    private int mWidthProportion;
    private int mHeightProportion;
    /**
     * True only after the current player reports prepared. Calling start or pause on a MediaPlayer
     * before that throws IllegalStateException.
     */
    private boolean isPrepared;
    private boolean isNeedBatteryListen;
    private boolean isNeedNetChangeListen;
    /**
     * -1 means no battery reading yet, so the title shows no percentage.
     */
    private int mBatteryLevel = -1;
    /**
     * -1 means no connected network, as returned by getNetType.
     */
    private int mLastNetType = -1;

    private OnCompletionListener onCompletionListener;
    private OnNetChangeListener onNetChangeListener;

    public MNViderPlayer(Context context) {
        this(context, null);
    }

    public MNViderPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MNViderPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        // The surface is added before the title, so the title draws on top of the video.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setPadding(20, 20, 20, 20);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before preparation, or with no player, do nothing.
                if (mMediaPlayer == null || !isPrepared) return;
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.start();
                }
            }
        });
    }

    /**
     * 宽高比例，如 16:9；宽度取父布局给的宽度
     */
    public void setWidthAndHeightProportion(int width, int height) {
        mWidthProportion = width;
        mHeightProportion = height;
        requestLayout();
    }

    public void setIsNeedBatteryListen(boolean isNeedBatteryListen) {
        this.isNeedBatteryListen = isNeedBatteryListen;
        // Only adds receivers: setting a flag to false does not remove a receiver that is already
        // registered.
        if (isAttachedToWindow()) {
            registerReceivers();
        }
    }

    public void setIsNeedNetChangeListen(boolean isNeedNetChangeListen) {
        this.isNeedNetChangeListen = isNeedNetChangeListen;
        if (isAttachedToWindow()) {
            registerReceivers();
        }
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnNetChangeListener(OnNetChangeListener onNetChangeListener) {
        this.onNetChangeListener = onNetChangeListener;
    }

    /**
     * 设置播放地址和标题；画面准备好后开始播放
     */
    public void setDataSource(String url, String title) {
        mVideoUrl = url;
        mVideoTitle = title;
        updateTitle();
        // Without a valid surface, playback waits for surfaceCreated, which sees mVideoUrl and
        // starts it.
        if (mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            playVideo(true);
        }
    }

    private void playVideo(boolean autoStart) {
        // Only one player exists at a time. Releasing first also clears isPrepared before the new
        // player begins preparing.
        releaseMediaPlayer();
        if (mVideoUrl == null) return;
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            // With autoStart, this view's onPrepared starts playback. Otherwise the player is only
            // marked prepared and waits at the start for a tap.
            mMediaPlayer.setOnPreparedListener(autoStart ? this : new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                }
            });
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setDataSource(mVideoUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure such as a bad URL only logs. mMediaPlayer stays set but never becomes
            // prepared, so taps and pauseVideo have no effect.
            Log.e(TAG, "playVideo failed: " + e);
        }
    }

    public void pauseVideo() {
        if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 回到开头，等用户点击再播
     */
    public void resetMediaPlayer() {
        playVideo(false);
    }

    /**
     * 释放播放器并注销广播
     */
    public void destroyVideo() {
        releaseMediaPlayer();
        unregisterReceivers();
    }

    private void releaseMediaPlayer() {
        isPrepared = false;
        if (mMediaPlayer != null) {
            try {
                // stop() throws IllegalStateException in some states. It is ignored so that
                // release() still runs.
                mMediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void updateTitle() {
        String title = mVideoTitle == null ? "" : mVideoTitle;
        // Example: title "Clip" at level 90 gives "Clip  90%". A non-negative level shows only
        // while battery listening is on.
        if (isNeedBatteryListen && mBatteryLevel >= 0) {
            title = title + "  " + mBatteryLevel + "%";
        }
        mTitleView.setText(title);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError what=" + what + " extra=" + extra);
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the surface comes back, an existing player is only reattached. It stays paused
        // because surfaceDestroyed paused it.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        } else if (mVideoUrl != null) {
            playVideo(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            // Pauses first, then detaches the display, so the player does not keep rendering to a
            // surface that is going away.
            pauseVideo();
            mMediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidthProportion > 0 && mHeightProportion > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width == 0) {
                // An unconstrained width of 0 falls back to the screen width.
                width = getResources().getDisplayMetrics().widthPixels;
            }
            // Integer division: 1080 wide at 16:9 gives 1080*9/16 = 607.
            int height = width * mHeightProportion / mWidthProportion;
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adds only the receivers whose flags are already set.
        registerReceivers();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Receivers go before super, while the context is still the one they were registered on.
        unregisterReceivers();
        super.onDetachedFromWindow();
    }

    private boolean batteryRegistered;
    private boolean netRegistered;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                // Scales to a percentage: level 45 with scale 50 gives 90. A missing level (-1) or
                // a scale of 0 is ignored.
                mBatteryLevel = level * 100 / scale;
                updateTitle();
            }
        }
    };

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = getNetType(context);
            // The state read on registering, or a repeat of it, is not a change.
            if (type == mLastNetType) {
                return;
            }
            mLastNetType = type;
            if (onNetChangeListener == null) return;
            if (type == -1) {
                // The listener receives the current player, which is null if nothing has been
                // loaded or it was released.
                onNetChangeListener.onNoAvailable(mMediaPlayer);
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                onNetChangeListener.onWifi(mMediaPlayer);
            } else {
                onNetChangeListener.onMobile(mMediaPlayer);
            }
        }
    };

    private void registerReceivers() {
        Context context = getContext();
        if (isNeedBatteryListen && !batteryRegistered) {
            context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            batteryRegistered = true;
        }
        if (isNeedNetChangeListen && !netRegistered) {
            // Records the state at registration, so netReceiver compares later broadcasts against
            // it.
            mLastNetType = getNetType(context);
            context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            netRegistered = true;
        }
    }

    /**
     * -1 无网络，否则 ConnectivityManager.TYPE_*
     */
    private static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        return (info == null || !info.isConnected()) ? -1 : info.getType();
    }

    private void unregisterReceivers() {
        Context context = getContext();
        if (batteryRegistered) {
            // Guarded by the flag, because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            context.unregisterReceiver(batteryReceiver);
            batteryRegistered = false;
        }
        if (netRegistered) {
            context.unregisterReceiver(netReceiver);
            netRegistered = false;
        }
    }
}
