/*
 * Wraps a UnifiedGameRoomResultMessage in a public, mutable field that is set by the constructor.
 */
package caltetra.com.coinparty.modular.arcadegame.event;

import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameRoomResultMessage;

public class IoGameRoomEvent {
    public UnifiedGameRoomResultMessage roomResultMessage;

    public IoGameRoomEvent(UnifiedGameRoomResultMessage roomResultMessage) {
        this.roomResultMessage = roomResultMessage;
    }
}
