/*
 * Plays one Playable at a time with MediaPlayer, on a main-thread handler. startAudio stops any
 * current playback, prepares the player asynchronously, starts it when prepared, then posts a
 * progress task every 200 ms. Completion, error and failed setup all go through stopAudio, which
 * releases the player, clears state and sends onEndPlay once. mPlayer, mPlaying and mListener are
 * shared state; each callback compares its own player with mPlayer, so callbacks from stale
 * players are ignored.
 */
package com.caltetra.mjzww.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 播放一段音频，并向监听者报告准备好、进度和结束
 */
public class BaseAudioControl<T extends Playable> {

    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long curPosition);
    }

    /**
     * Milliseconds between progress reports, that is five per second.
     */
    private static final long PROGRESS_INTERVAL = 200;

    protected final Context mContext;

    /**
     * Main-looper handler, so progress and delayed tasks run on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer mPlayer;

    private T mPlaying;

    private AudioControlListener mListener;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once stopAudio has cleared the player or the listener.
            if (mPlayer != null && mListener != null) {
                mListener.updatePlayingProgress(mPlaying, mPlayer.getCurrentPosition());
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    protected BaseAudioControl(Context context) {
        // Keeps the application context, so a singleton subclass holds no activity.
        this.mContext = context.getApplicationContext();
    }

    public boolean isPlayingAudio() {
        // True from startAudio until stopAudio, including while the player is still preparing.
        return mPlayer != null;
    }

    /**
     * 停掉正在播的，再播 playable
     */
    protected void startAudio(T playable, AudioControlListener listener) {
        // Stopping first ends the previous item and sends onEndPlay to its listener before the new
        // state is set.
        stopAudio();
        mPlaying = playable;
        mListener = listener;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(playable.getPath());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Ignores a prepared event from a player that is no longer current.
                    if (mPlayer != mp) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onAudioControllerReady(mPlaying);
                    }
                    mp.start();
                    // Progress polling starts only after playback begins.
                    mHandler.post(mProgressTask);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayer == mp) {
                        stopAudio();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mPlayer == mp) {
                        stopAudio();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion.
                    return true;
                }
            });
            // Prepares asynchronously so a network URL does not block the main thread; playback
            // continues in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or a setup failure ends this attempt through stopAudio, so the listener
            // still gets onEndPlay.
            stopAudio();
        }
    }

    /**
     * 停止播放，通知监听者播放结束
     */
    public void stopAudio() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer == null) {
            return;
        }
        MediaPlayer player = mPlayer;
        // mPlayer is cleared before stop and release, so any callback from this player sees a
        // mismatch and returns.
        mPlayer = null;
        try {
            // stop throws IllegalStateException if the player was never prepared or started, for
            // example while still preparing; release follows either way.
            player.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        player.release();
        // The listener and item are copied and cleared before onEndPlay, so a listener that starts
        // new audio inside onEndPlay keeps its new state.
        AudioControlListener listener = mListener;
        T playing = mPlaying;
        mListener = null;
        mPlaying = null;
        if (listener != null) {
            listener.onEndPlay(playing);
        }
    }
}
