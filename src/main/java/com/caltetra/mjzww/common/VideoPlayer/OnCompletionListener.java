/*
 * Callback that MNViderPlayer forwards from MediaPlayer's end-of-playback event.
 */
package com.caltetra.mjzww.common.VideoPlayer;

import android.media.MediaPlayer;

/**
 * 播放到结尾
 */
public interface OnCompletionListener {
    void onCompletion(MediaPlayer mediaPlayer);
}
