/*
 * Wraps a UnifiedGameBarrageBroadcastMessage in a public, mutable field that is set by the
 * constructor.
 */
package caltetra.com.coinparty.modular.arcadegame.event;

import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameBarrageBroadcastMessage;

public class NotifyGameRoomEvent {
    public UnifiedGameBarrageBroadcastMessage roomResultMessage;

    public NotifyGameRoomEvent(UnifiedGameBarrageBroadcastMessage roomResultMessage) {
        this.roomResultMessage = roomResultMessage;
    }
}
