/*
 * Serializable holder for three lists of room tip strings, grouped as doll, push and egg rooms,
 * plus a long ids value, all set together by the constructor.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;
import java.util.List;

public class RoomTipBean implements Serializable {
    public List<String> roomWawa;
    public List<String> roomPush;
    public List<String> roomEgg;
    private static final long serialVersionUID = -7687554311058656574L;
    public long ids;

    public RoomTipBean(List<String> roomWawa, List<String> roomPush, List<String> roomEgg, long ids) {
        this.roomWawa = roomWawa;
        this.roomPush = roomPush;
        this.roomEgg = roomEgg;
        this.ids = ids;
    }
}
