/*
 * Wraps one EggOptionReMessage in a public field assigned by the only constructor; null is not
 * rejected.
 */
package com.caltetra.mjzww.modular.grabdoll.event;

import com.caltetra.mjzww.modular.mpush.message.custom.EggOptionReMessage;

public class EggRoomOptionResultEvent {
    public EggOptionReMessage optionReMessage;
    public EggRoomOptionResultEvent(EggOptionReMessage optionReMessage){
        this.optionReMessage = optionReMessage;
    }
}
