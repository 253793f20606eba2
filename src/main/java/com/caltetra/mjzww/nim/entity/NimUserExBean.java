/*
 * Serializable set of public user attributes: level, two ids, role, status flags and non-friend
 * send and receive counts.
 */
package com.caltetra.mjzww.nim.entity;

import java.io.Serializable;

public class NimUserExBean implements Serializable{

    public int level;

    public String userId;

    public int effectClosed;

    public int roomFollowStatus;
    public String uid;

    public int strangeMessageStatus;
    public String role;

    public int notFriendSendCount;
    public int notFriendReceiveCount;

    public int friendUserFansStatus;
    public int userFansStatus;

    public int userStatus;//0:未关注,1:被关注,2:关注,3:互相关注


    public NimUserExBean() {
    }

    /**
     * Prints only level, userId, effectClosed, roomFollowStatus, uid and role. The
     * strange-message, non-friend count, fans and userStatus fields never appear in the output.
     */
    @Override
    public String toString() {
        return "NimUserExBean{" +
                "level=" + level +
                ", userId='" + userId + '\'' +
                ", effectClosed=" + effectClosed +
                ", roomFollowStatus=" + roomFollowStatus +
                ", uid='" + uid + '\'' +
                ", role='" + role + '\'' +
                '}';
    }
}
