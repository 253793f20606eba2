/*
 * Event that carries one RunMeetingOptionReMessage, set by its constructor and read through a
 * public field.
 */
package com.caltetra.mjzww.modular.runGame.event;

import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingOptionReMessage;

public class RunMeetingOptionResultEvent {

    public RunMeetingOptionReMessage optionReMessage;

    public RunMeetingOptionResultEvent(RunMeetingOptionReMessage optionReMessage) {
        this.optionReMessage = optionReMessage;
    }

}
