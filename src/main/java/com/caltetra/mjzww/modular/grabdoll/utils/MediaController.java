/*
 * Plays app audio through one shared instance holding two static MediaPlayers. sMediaPlayer
 * carries background music and most effects, and each new clip replaces it. actionMediaPlayer
 * caches the last short effect, keyed by rawActionId, so a repeat of the same sound restarts it
 * instead of reloading it. Play calls check the user's music switches in SettingUtils. Playback
 * goes through playMedia, which starts and then immediately pauses when shouldNotPlayMusic holds.
 * isRepeat records whether the last start looped, and resume only restarts in that case.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.grabdoll.view.BaseDanmuLayout;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import com.caltetra.mjzww.modular.system.utils.SettingUtils;

import java.util.Random;

/**
 * 音乐
 */
public class MediaController {
    private static final String TAG = "MediaController";

    /**
     * Created eagerly; the players are static, so every caller shares the same audio state.
     */
    private static MediaController instance = new MediaController();
    private static MediaPlayer sMediaPlayer;
    private static MediaPlayer actionMediaPlayer;
    private static int rawActionId;
    private boolean isRepeat;
    private Random mRandom = new Random();

    private int[] bgms = new int[]{R.raw.bgm_1, R.raw.bgm_2, R.raw.bgm_3};


    /**
     * Recreates sMediaPlayer if destroy has nulled it, so start and pause have an object to
     * release or query afterwards.
     */
    public static MediaController getInstance() {
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        }

        return instance;
    }

    /**
     * Always plays the first entry of bgms with looping. Only the BGM switch is checked here;
     * blocked conditions are handled later by playMedia.
     */
    public void playBGMMusic(Context context) {
        if (SettingUtils.getMusicBgmSwitch(context)) {
            start(context, bgms[0], true);
        }
    }

    public void playBGMMusic(Context context, @RawRes int rawId) {
        if (SettingUtils.getMusicBgmSwitch(context)) {
            start(context, rawId, true);
        }
    }


    public void playActionMusic(Context context, @RawRes int rawID) {
        if(shouldNotPlayMusic()){return;}

        if (SettingUtils.getMusicActionSwitch(context)) {
            start(context, rawID, false);
        }

    }

    /**
     * With createNew false, the current player is kept and only the prepared and completion
     * listeners are attached, so the listener hears the current clip's completion.
     */
    public void playActionMusic(Context context, @RawRes int rawID, boolean createNew, MediaStatusListener listener) {
        if(shouldNotPlayMusic()){return;}

        if (SettingUtils.getMusicActionSwitch(context)) {
            start1(context, rawID, false, createNew, listener);
        }

    }

    public void playActionMediaMusic(Context context, @RawRes int rawID) {
        if(shouldNotPlayMusic()){return;}

        if (!SettingUtils.getMusicActionSwitch(context)) {
            return;
        }

        // Non-positive ids are rejected, which also means rawActionId 0 (set by destroy) never
        // matches a real sound.
        if (rawID <= 0) {
            return;
        }

        // Same sound with a live player: rewind near the start and play again, which avoids
        // decoding the resource on every tap.
        if (actionMediaPlayer != null && rawID == MediaController.rawActionId) {
            if (actionMediaPlayer != null) {
                actionMediaPlayer.seekTo(1);
                actionMediaPlayer.start();
            }
        } else {
            try {
                // The id is stored before creation. If create fails and start throws,
                // actionMediaPlayer stays null, so the next call takes this branch again instead
                // of reusing.
                MediaController.rawActionId = rawID;
                if (actionMediaPlayer != null) {
                    actionMediaPlayer.release();
                }
                actionMediaPlayer = MediaPlayer.create(context, rawID);
                actionMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //循环播放
    public void startLong(Context context, @RawRes int rawID) {
        if (SettingUtils.getMusicActionSwitch(context)) {
            try {
                if (sMediaPlayer != null) {
                    sMediaPlayer.release();
                }
                sMediaPlayer = MediaPlayer.create(context, rawID);
                if (sMediaPlayer != null) {
                    sMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            try {
                                sMediaPlayer.setLooping(true);
                                playMedia();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starting before checking means a blocked state still ends paused, ready for resume.
     */
    private void playMedia() {
        sMediaPlayer.start();
        if(shouldNotPlayMusic()){
            MediaController.getInstance().pause();
        }
    }


    /**
     * The old player is stopped and released before being replaced. isRepeat is recorded so resume()
     * restarts only looping background music.
     */
    private void start(Context context, @RawRes int rawID, boolean repeat) {
        try {
            // If sMediaPlayer is null the exception is caught before create runs, so the null
            // check below skips setup.
            if (sMediaPlayer.isPlaying()) {
                sMediaPlayer.stop();
            }
            sMediaPlayer.release();
            sMediaPlayer = MediaPlayer.create(context, rawID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sMediaPlayer != null) {

            // Set only when a player was created, so a failed load keeps the previous repeat flag.
            this.isRepeat = repeat;

            sMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        sMediaPlayer.setLooping(repeat);
                        playMedia();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Unlike start, create sits outside the try, so a failed release still loads the new clip.
     */
    private void start1(Context context, @RawRes int rawID, final boolean repeat, boolean isCreate, final MediaStatusListener listener) {
        if (isCreate) {
            try {
                if (sMediaPlayer.isPlaying()) {
                    sMediaPlayer.stop();
                }
                sMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sMediaPlayer = MediaPlayer.create(context, rawID);
        }

        if (sMediaPlayer != null) {
            sMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        sMediaPlayer.setLooping(repeat);
                        playMedia();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            sMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.complete();
                    }
                }
            });
        }
    }

    public void start() {
        try {
            playMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks foreground again even though shouldNotPlayMusic covers it. Effects started without
     * looping are not restarted.
     */
    public void resume() {
        if(shouldNotPlayMusic()){return;}

        if(!ApplicationEntrance.isAppForeground()){return;}

        try {
            if (isRepeat) {
                playMedia();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 通话状态 5、4、3 时、弹幕播放音乐时或应用不在前台时不播放
    private boolean shouldNotPlayMusic() {
        return (   VoiceCallUtils.getCurrentState() == 5
                || VoiceCallUtils.getCurrentState() == 4
                || VoiceCallUtils.getCurrentState() == 3
                || BaseDanmuLayout.sInPlayMusic
                || !ApplicationEntrance.isAppForeground());
    }

    /**
     * Pauses only while playing; a null or released player throws inside the try and is ignored.
     */
    public void pause() {
        try {
            if (sMediaPlayer.isPlaying()) {
                sMediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void stop() {
        try {
            if (sMediaPlayer.isPlaying()) {
                sMediaPlayer.stop();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sMediaPlayer is released first; if that throws, the action player and rawActionId are left
     * untouched.
     */
    public void destroy() {
        try {
            sMediaPlayer.release();
            sMediaPlayer = null;
            if (actionMediaPlayer != null) {
                rawActionId = 0;
                actionMediaPlayer.release();
                actionMediaPlayer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only start1 wires this to onCompletion; other play methods never call it.
     */
    public interface MediaStatusListener {
        void complete();
    }
}
