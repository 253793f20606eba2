/*
 * Wraps a UnifiedGameOperateMessage in a public, mutable field that is set by the constructor.
 */
package caltetra.com.coinparty.modular.arcadegame.event;

import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameOperateMessage;

public class OptionGameRoomEvent {
    public UnifiedGameOperateMessage roomResultMessage;

    public OptionGameRoomEvent(UnifiedGameOperateMessage roomResultMessage) {
        this.roomResultMessage = roomResultMessage;
    }
}
