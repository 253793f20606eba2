/*
 * Event wrapper that holds one RunMeetingRoomNotifyMessage, passed to the constructor and exposed
 * as a public field.
 */
package com.caltetra.mjzww.modular.runGame.event;

import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomNotifyMessage;

public class RunMeetingRoomNotifyEvent {

    public RunMeetingRoomNotifyMessage notifyMessage;

    public RunMeetingRoomNotifyEvent(RunMeetingRoomNotifyMessage notifyMessage) {
        this.notifyMessage = notifyMessage;
    }
}
