/*
 * Event object carrying a moment id and a comment id, both stored exactly as given.
 */
package com.caltetra.mjzww.modular.moments.event;

public class NotifyDeleteComentEvent {

    public int momentsID;
    public int commentID;

    public NotifyDeleteComentEvent(int momentsID, int commentID) {
        this.momentsID = momentsID;
        this.commentID = commentID;
    }
}
