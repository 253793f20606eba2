/*
 * Response envelope whose DataBean holds a gift type and a gift picture, plus four int constants 0
 * to 3. The envelope and DataBean are Serializable.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;

public class HomeGiftBean implements Serializable {

    /**
     * data : {"giftType":1}
     * success : true
     * errorCode :
     * errorInfo :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean implements Serializable {
        /**
         * giftType : 1
         */

        public int giftType;
        public String giftPic;
    }

    /**
     * The static constants belong to the class, not to an instance, so they are never part of the
     * serialized data.
     */
    public static final int TYPE_TRUE_GOODS = 0; //实物
    public static final int TYPE_GAME_COIN = 1; //g币
    public static final int TYPE_YUANQI = 2; //元气
    public static final int TYPE_TICKET = 3; //体验券
}
