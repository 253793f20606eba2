/*
 * Carries one DevilIORoomMessage, which the constructor stores as given in the public roomMessage
 * field.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.event;

import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;

//用户进出房间推送
public class DevilIORoomResultEvent {

    public DevilIORoomMessage roomMessage;

    public DevilIORoomResultEvent(DevilIORoomMessage roomMessage) {
        this.roomMessage = roomMessage;
    }
}
