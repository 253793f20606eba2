/*
 * Serializable carrier for opening a chat: the local account id and token plus the friend's
 * account id and display name. Each field is read and written through plain getters and setters
 * that do no checking.
 */
package com.caltetra.mjzww.nim.entity;

import java.io.Serializable;

public class NimChatBeginBean implements Serializable {
    private String userAccid;//我的id
    private String userToken;//我的token

    private String userFriendAccid;//朋友的id
    private String userFriendName;


    /**
     * The no-argument constructor leaves every field null until the setters fill them in.
     */
    public NimChatBeginBean() {

    }

    public String getUserAccid() {
        return userAccid;
    }

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserFriendAccid() {
        return userFriendAccid;
    }

    public void setUserFriendAccid(String userFriendAccid) {
        this.userFriendAccid = userFriendAccid;
    }

    public String getUserFriendName() {
        return userFriendName;
    }

    public void setUserFriendName(String userFriendName) {
        this.userFriendName = userFriendName;
    }
}
