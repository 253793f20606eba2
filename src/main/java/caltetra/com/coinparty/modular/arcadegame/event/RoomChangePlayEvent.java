/*
 * Carries a playIndex integer, and the constant PLAY_INDEX_ZEGO marks the special value -1.
 */
package caltetra.com.coinparty.modular.arcadegame.event;

public class RoomChangePlayEvent {
    public static final int PLAY_INDEX_ZEGO = -1;
    public int playIndex;


    public RoomChangePlayEvent(int playIndex) {
        this.playIndex = playIndex;
    }
}
