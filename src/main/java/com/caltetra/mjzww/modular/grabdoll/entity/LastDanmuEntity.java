/*
 * Wraps a success flag, error code and text around a list of entries, each with a message, room id
 * and type.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class LastDanmuEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public String message;
        public int roomId;
        public int type;
    }
}
