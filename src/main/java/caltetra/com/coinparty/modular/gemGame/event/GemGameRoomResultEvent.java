/*
 * Wraps one pushed room in/out message as an event, storing the given reference without a copy.
 */
package caltetra.com.coinparty.modular.gemGame.event;

import caltetra.com.coinparty.modular.mpush.message.custom.GemGameIORoomMessage;

public class GemGameRoomResultEvent {
    public GemGameIORoomMessage roomMessage;

    public GemGameRoomResultEvent(GemGameIORoomMessage roomMessage) {
        this.roomMessage = roomMessage;
    }
}
