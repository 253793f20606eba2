package caltetra.com.coinparty.modular.system.utils;

import caltetra.com.coinparty.common.utils.HexDumpUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.utils.GameAppUtils;

/**
 * Sign keys of the Zego (L3) video rooms. The app holds no key of its own: the server sends it
 * with the video configuration (videoSecret), which is stored under SP_VIDEO_ZG_SECRET.
 */
public class ZegoAppHelper {
    /** The key used when the server's key can't be read: none. */
    public static final byte[] UDP_SIGN_KEY = new byte[0];

    /**
     * The stored key of the configured app. The key belongs to the app id the server sent with
     * it; for any app id it is the one stored, else UDP_SIGN_KEY.
     */
    public static byte[] requestSignKey(long appID) {
        String signKey = SPUtil.getString(GameAppUtils.getInstance(), "SP_VIDEO_ZG_SECRET");
        return HexDumpUtils.getHexStringBytes(signKey, UDP_SIGN_KEY);
    }
}
