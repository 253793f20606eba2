/*
 * Event object carrying one moment id, stored as given.
 */
package com.caltetra.mjzww.modular.moments.event;

public class NotifyDeleteMomentsEvent {

    public int momentsID;

    public NotifyDeleteMomentsEvent(int momentsID) {
        this.momentsID = momentsID;
    }
}
