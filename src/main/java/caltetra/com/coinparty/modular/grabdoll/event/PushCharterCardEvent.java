/*
 * Carries the room id as a string and a used card count; the constructor stores its roomId
 * argument in mRoomID.
 */
package caltetra.com.coinparty.modular.grabdoll.event;

public class PushCharterCardEvent {
    public String mRoomID;
    public int useCardCount;

    public PushCharterCardEvent(String roomId, int useCardCount) {
        this.mRoomID = roomId;
        this.useCardCount = useCardCount;
    }
}
