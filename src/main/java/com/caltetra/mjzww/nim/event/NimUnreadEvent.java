/*
 * Field-less event type with an explicit empty no-argument constructor.
 */
package com.caltetra.mjzww.nim.event;

public class NimUnreadEvent {
    public NimUnreadEvent() {

    }
}
