package caltetra.com.coinparty.modular.system.utils;

import android.content.Context;
import android.os.Vibrator;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.utils.SPUtil;

/**
 * Each switch is a boolean preference. Every getter defaults to true, so a feature stays on until
 * the user turns it off.
 */
public class SettingUtils {

    /**
     * These keys name stored values. Renaming one loses the setting already saved under it.
     */
    public static final String SP_MUSIC_BGM = "sp_music_bgm";
    public static final String SP_MUSIC_ACTION = "sp_music_action";
    public static final String SP_VIBRATOR_ACTION = "sp_vibrator_action";
    public static final String SP_SCREEN_RECORD = "sp_screen_record";
    public static final String SP_VIDEO = "sp_video";

    public static void setMusicBgmSwitch(Context context, boolean isOn) {
        SPUtil.setBoolean(context, SP_MUSIC_BGM, isOn);
    }

    public static boolean getMusicBgmSwitch(Context context) {
        return SPUtil.getBoolean(context, SP_MUSIC_BGM, true);
    }

    public static void setMusicActionSwitch(Context context, boolean isOn) {
        SPUtil.setBoolean(context, SP_MUSIC_ACTION, isOn);
    }

    public static boolean getMusicActionSwitch(Context context) {
        return SPUtil.getBoolean(context, SP_MUSIC_ACTION, true);
    }

    public static void setVibratorActionSwitch(Context context, boolean isOn) {
        SPUtil.setBoolean(context, SP_VIBRATOR_ACTION, isOn);
    }

    public static boolean getVibratorActionSwitch(Context context) {
        return SPUtil.getBoolean(context, SP_VIBRATOR_ACTION, true);
    }

    public static void setScreenRecordSwitch(Context context, boolean isOn) {
        SPUtil.setBoolean(context, SP_SCREEN_RECORD, isOn);
    }

    public static boolean getScreenRecordSwitch(Context context) {
        return SPUtil.getBoolean(context, SP_SCREEN_RECORD, true);
    }

    public static void setVideoSwitch(Context context, boolean isOn) {
        SPUtil.setBoolean(context, SP_VIDEO, isOn);
    }

    public static boolean getVideoSwitch(Context context) {
        return SPUtil.getBoolean(context, SP_VIDEO, true);
    }

    /**
     * @param vibrator           震动
     * @param milliseconds　　　　震动时间
     */
    public static void showVibrator(Vibrator vibrator, long milliseconds) {
        if (null != vibrator) {
            // Any ongoing vibration is cancelled first, even when the setting is off. Turning the
            // setting off therefore also stops a running buzz.
            vibrator.cancel();
            // The setting is read through the application instance, not through a context supplied
            // by the caller.
            if (SettingUtils.getVibratorActionSwitch(ApplicationEntrance.getInstance())) {
                vibrator.vibrate(milliseconds);
            }
        }
    }

}
