/*
 * Event wrapper that stores the given RunMeetingRoomResultMessage in its public roomStatusEntity
 * field.
 */
package com.caltetra.mjzww.modular.runGame.event;

import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomResultMessage;

public class RunMeetingRoomResultEvent {

    public RunMeetingRoomResultMessage roomStatusEntity;

    public RunMeetingRoomResultEvent(RunMeetingRoomResultMessage one) {
        this.roomStatusEntity = one;
    }
}
