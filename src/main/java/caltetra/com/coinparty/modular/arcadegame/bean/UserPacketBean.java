/*
 * Serializable holder of a user's profile, effect levels, paid and free red packet counts and
 * amounts, a VIP setting and a red packet role.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.io.Serializable;

public class UserPacketBean implements Serializable {
    public String userId;
    public String nickName;
    public int level;
    public String portrait;
    public int effectLevelPortrait;
    public int effectLevelRoom;
    public int payFinshCount;
    public String freeAmount;
    public int freeCount;
    public int freeFinshAmount;
    public VipSettingBean vipSetting;
    public int payFinshAmount;
    public int freeFinshCount;
    public int redPacketRole;
}
