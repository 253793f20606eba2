/*
 * Plays the device's default ringtone on a loop through one MediaPlayer held by a lazily created
 * singleton. play first stops and releases any current player, so at most one ring sounds at a
 * time. stop does nothing when nothing is playing.
 */
package com.caltetra.mjzww.nim.avchatkit.controll;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.caltetra.mjzww.ApplicationEntrance;

/**
 * 通话铃声：用系统默认铃声循环播放
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        RING
    }

    private static AVChatSoundPlayer sInstance;

    private MediaPlayer mPlayer;

    public static synchronized AVChatSoundPlayer instance() {
        if (sInstance == null) {
            sInstance = new AVChatSoundPlayer();
        }
        return sInstance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // If the device has no default ringtone, nothing plays.
        if (uri == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            // Uses the ring stream, so the volume follows the ringer setting.
            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.setDataSource(ApplicationEntrance.getInstance(), uri);
            player.setLooping(true);
            player.prepare();
            player.start();
            mPlayer = player;
        } catch (Exception e) {
            // Any setup failure releases the half-built player, and mPlayer stays null because
            // stop has already cleared it.
            player.release();
        }
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException on a player that never started; release still
                // runs afterwards.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
