/*
 * Plain data holder for one marquee entry on the home page: the room, its image, a link, a minimum
 * amount and a nested viewer summary.
 */
package com.caltetra.mjzww.modular.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页跑马灯数据
 */
public class HomeRunItemBean implements Serializable {
    public static final int TYPE_ROOM_DEVIL = 2; // 娃娃机跳转到房间

    public int type;
    public int roomId;
    public String roomName;
    public String thumb;
    public String bannerLinkUrl;
    public String minAmount;
    public RoomUserCountModelBean roomUserCountModel;

    /**
     * Nothing ties count to the size of portrait, so the two can differ.
     */
    public static class RoomUserCountModelBean {
        public int count;
        public List<String> portrait;
    }
}
