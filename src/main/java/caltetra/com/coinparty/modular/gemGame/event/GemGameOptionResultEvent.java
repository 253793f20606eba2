/*
 * Wraps one pushed operate message as an event; the field stays public, so receivers can read or
 * replace it.
 */
package caltetra.com.coinparty.modular.gemGame.event;

import caltetra.com.coinparty.modular.mpush.message.custom.GemGameOperateMessage;

public class GemGameOptionResultEvent {
    public GemGameOperateMessage optionReMessage;

    public GemGameOptionResultEvent(GemGameOperateMessage optionReMessage) {
        this.optionReMessage = optionReMessage;
    }
}
