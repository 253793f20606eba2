/*
 * Event posted on EventBus after a follow change for the user in userID: status 1 means followed,
 * 0 means unfollowed.
 */
package com.caltetra.mjzww.modular.user.personlinfo.focus;

/**
 * 0取消关注
 * 1关注
 * */
public class FocusStatusChangeEvent {
    public int status;
    //目标用户的userID
    public String userID;

    public FocusStatusChangeEvent(int status, String userID) {
        this.status = status;
        this.userID = userID;
    }
}
