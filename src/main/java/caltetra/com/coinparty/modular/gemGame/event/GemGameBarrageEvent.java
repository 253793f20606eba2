/*
 * Wraps one pushed barrage message as an event; the constructor stores the given reference as is,
 * without a null check.
 */
package caltetra.com.coinparty.modular.gemGame.event;

import caltetra.com.coinparty.modular.mpush.message.custom.GemGameBarrageMessage;

public class GemGameBarrageEvent {
    public GemGameBarrageMessage barrageMessage;

    public GemGameBarrageEvent(GemGameBarrageMessage barrageMessage) {
        this.barrageMessage = barrageMessage;
    }
}
