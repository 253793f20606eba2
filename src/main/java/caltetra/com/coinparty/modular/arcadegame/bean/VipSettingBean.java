/*
 * Serializable holder of VIP red packet limits: minimum and maximum amount and count, send and
 * receive counts, a time limit in seconds and two switches.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.io.Serializable;

public class VipSettingBean implements Serializable {
    public int minAmount;
    public int minCount;
    public int maxCount;
    public int vipEffectSwitch;
    public int recevieCount;
    public int sendCount;
    public int limitSecond;
    public int maxAmount;
    public int redPacketSwitch;
}
