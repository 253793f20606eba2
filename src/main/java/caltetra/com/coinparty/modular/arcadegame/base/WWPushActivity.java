/*
 * Defines three integer codes that select the video playback path; the class has no behavior.
 */
package caltetra.com.coinparty.modular.arcadegame.base;

public class WWPushActivity {
    public static final int VIDEO_COCOS = -1;
    public static final int VIDEO_JEGO = 1;
    public static final int VIDEO_WEBRTC = 5;
}
