/*
 * Builds the launch parameters for a Unity game from the user's settings, the system push coin
 * address and the logged-in user. After construction, the caller sets the game type, which fixes
 * the orientation and any extra data.
 */
package caltetra.com.coinparty.bean;

import android.text.TextUtils;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.modular.system.SystemSingleton;
import com.caltetra.mjzww.modular.system.utils.SettingUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class UnityGameBaseBean {
    public long userId;
    public String token;
    public long machineId;
    public long roomId;
    public String ip;
    public Integer port;
    public String roomName;
    public int roomAmount;
    public String language;
    public int bgmSwitch;// 背景音乐开关
    public int soundEffectSwitch;// 音效开关
    public int gameType;
    // 竖屏-1 横屏-0，1=竖屏游戏,0=横屏游戏
    // 百变剪刀手 和 打牛牛，是横竖屏通用的
    public int screenOrientation;
    public String extras;

    /**
     * Reads global singletons, so the system info and a logged-in user must already exist. A
     * non-numeric user id makes Long.parseLong throw.
     */
    public UnityGameBaseBean(long machineId, long roomId, int roomAmount, String roomName) {
        ApplicationEntrance context = ApplicationEntrance.getInstance();
        this.language = "zh-CN";
        this.bgmSwitch = SettingUtils.getMusicBgmSwitch(context) ? 1 : 0;
        this.soundEffectSwitch = SettingUtils.getMusicActionSwitch(context) ? 1 : 0;
        String urlVgPushCoin = SystemSingleton.getInstance().getSystemInfo().urlVgPushCoinV2;
        this.ip = urlVgPushCoin;
        // Splits host:port at the colon. Example: host:9000 gives ip host and port 9000. Without a
        // port part, port stays null, and a non-numeric port throws NumberFormatException.
        if (!TextUtils.isEmpty(urlVgPushCoin) && ip.contains(":")) {
            String[] ipSplit = ip.split(":");
            this.ip = ipSplit[0];
            if (ipSplit.length > 1 && !TextUtils.isEmpty(ipSplit[1])) {
                this.port = Integer.parseInt(ipSplit[1]);
            }
        }
        this.userId = Long.parseLong(UserUtils.getUserId());
        this.token = UserUtils.getUserToken();
        this.machineId = machineId;
        this.roomId = roomId;
        this.roomName = roomName;
        this.roomAmount = roomAmount;
    }

    /**
     * Type 3 runs in landscape (0). Every other type runs in portrait (1), and type 4 also copies
     * virtualCandyExtras into extras. Call this after construction, because until then
     * screenOrientation stays 0.
     */
    public void setGameType(int gameType) {
        this.gameType = gameType;
        if (this.gameType == 3) {//百变剪刀手
            this.screenOrientation = 0;//横屏，百变剪刀手，在横屏下显示效果好一点
        } else {
            if (gameType == 4) {//虚拟猫猫需要一些扩展字段
                this.extras = GameAppUtils.getSystemInfoBean().virtualCandyExtras;
            }
            this.screenOrientation = 1;
        }
    }
}
