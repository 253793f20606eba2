/*
 * Serializable holder linking a red packet id to a room id and room type.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.io.Serializable;

public class RedPacketRoomBean implements Serializable {
    public String redPacketId;
    public int roomId;
    public int roomType;
}
