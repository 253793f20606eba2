/*
 * Event object carrying a single int count set at construction.
 */
package com.caltetra.mjzww.modular.moments.event;

public class NewFollowMsgEvent {
    public int count;

    public NewFollowMsgEvent(int count) {
        this.count = count;
    }
}
