/*
 * Process-wide singleton that plays audio-message attachments through BaseAudioControl and adds a
 * delayed start. startPlayAudioDelay stops current playback, then posts a task on the shared
 * main-thread handler that calls startAudio. stopAudio also cancels that pending task, so only the
 * latest request plays.
 */
package com.caltetra.mjzww.nim.uikit.business.session.audio;

import android.content.Context;

import com.caltetra.mjzww.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.caltetra.mjzww.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 播放语音消息
 */
public class MessageAudioControl extends BaseAudioControl<MessageAudioControl.AudioMessagePlayable> {

    private static MessageAudioControl sInstance;

    private Runnable mPlayTask;

    /**
     * Lazy creation under the class lock; the first Context passed is used, and the base class
     * keeps only its application context.
     */
    public static synchronized MessageAudioControl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageAudioControl(context);
        }
        return sInstance;
    }

    private MessageAudioControl(Context context) {
        super(context);
    }

    /**
     * delayMillis 毫秒后播放 message 的语音；不是语音消息时不播。先停掉正在播的和还在等的，只播这一条
     */
    public void startPlayAudioDelay(long delayMillis, final IMMessage message, final AudioControlListener listener) {
        // Null messages and non-audio attachments return before anything is stopped.
        if (message == null || !(message.getAttachment() instanceof AudioAttachment)) {
            return;
        }
        final AudioMessagePlayable playable = new AudioMessagePlayable(message);
        // Ends current playback with onEndPlay to its listener and removes the previous pending
        // task.
        stopAudio();
        // mPlayTask keeps the newest task so that a later stopAudio can remove it.
        mHandler.postDelayed(mPlayTask = new Runnable() {
            @Override
            public void run() {
                startAudio(playable, listener);
            }
        }, delayMillis);
    }

    /**
     * 停止播放，并取消还没到时间的延时播放
     */
    @Override
    public void stopAudio() {
        mHandler.removeCallbacks(mPlayTask);
        super.stopAudio();
    }

    /**
     * 语音消息作为可播放的音频
     */
    public static class AudioMessagePlayable implements Playable {

        private final IMMessage message;

        public AudioMessagePlayable(IMMessage message) {
            this.message = message;
        }

        public IMMessage getMessage() {
            return message;
        }

        @Override
        public long getDuration() {
            // startPlayAudioDelay checks the attachment type before wrapping, so on that path
            // these casts hold.
            return ((AudioAttachment) message.getAttachment()).getDuration();
        }

        @Override
        public String getPath() {
            // The attachment URL becomes the MediaPlayer data source.
            return ((AudioAttachment) message.getAttachment()).getUrl();
        }
    }
}
