/*
 * Wraps one DevilBarrageMessage; the constructor stores it as given in the public barrageMessage
 * field.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.event;

import com.caltetra.mjzww.modular.mpush.message.custom.DevilBarrageMessage;

public class DevilBarrageEvent {

    public DevilBarrageMessage barrageMessage;

    public DevilBarrageEvent(DevilBarrageMessage barrageMessage) {
        this.barrageMessage = barrageMessage;
    }
}
