/*
 * Mutable state of a user's play session in a room: ids, time limit and counter, exit time,
 * whether a catch happened, and the two-grab stage.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

public class PlayingUserBean {

    public PlayingUserBean() {
    }

    public int roomId;
    public int sessionId;

    public int timeLimit;
    public int currentCountTime;
    public long exitTime;
    public boolean hasCatched;
    public String grabId;
    public int twoGrabState;//0：没操作，1：开始双抓 2：开始倒计时 3：退出或者超时

    /**
     * Leaves out sessionId and twoGrabState, so those two values do not appear in its output.
     */
    @Override
    public String toString() {
        return "PlayingUserBean{" +
                "roomId=" + roomId +
                ", timeLimit=" + timeLimit +
                ", currentCountTime=" + currentCountTime +
                ", exitTime=" + exitTime +
                ", hasCatched=" + hasCatched +
                ", grabId=" + grabId +
                '}';
    }
}
