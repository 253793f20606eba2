/*
 * Serializable holder of one red packet's id, sender, amount, grab value and remaining seconds.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.io.Serializable;

public class RedPacketBean implements Serializable {
    public String redPacketId;
    public String redPacketUserId;
    public String redPacketNickName;
    public double amount;
    public int grab;
    public int remainSecond;
}
