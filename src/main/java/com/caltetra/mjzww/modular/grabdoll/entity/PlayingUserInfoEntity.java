/*
 * Carries a success flag, error code and text around one user record with id, nickname, portrait,
 * level, fans count, total money, and the room-holding values canHoldRoom and holdSecond.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class PlayingUserInfoEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {

        public int canHoldRoom;
        public int effectClosed;
        public int fansCount;
        public int holdSecond;
        public String nickName;
        public String portrait;
        public int totalMoney;
        public int userId;
        public int userLevel;
    }
}
