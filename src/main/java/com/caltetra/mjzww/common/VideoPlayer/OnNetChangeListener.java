/*
 * Callbacks chosen by MNViderPlayer's connectivity receiver; the player argument may be null.
 */
package com.caltetra.mjzww.common.VideoPlayer;

import android.media.MediaPlayer;

/**
 * 播放中网络切换：WiFi、移动网络、无网络
 */
public interface OnNetChangeListener {
    void onWifi(MediaPlayer mediaPlayer);

    void onMobile(MediaPlayer mediaPlayer);

    void onNoAvailable(MediaPlayer mediaPlayer);
}
