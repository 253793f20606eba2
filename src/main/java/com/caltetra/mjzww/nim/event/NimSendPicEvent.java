/*
 * Event wrapping one IMMessage, kept as given in a public field.
 */
package com.caltetra.mjzww.nim.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimSendPicEvent {
    public IMMessage message;


    public NimSendPicEvent(IMMessage message) {
        this.message = message;
    }
}
