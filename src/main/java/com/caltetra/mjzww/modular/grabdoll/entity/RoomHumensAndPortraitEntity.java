/*
 * Carries a success flag, error code and text around one record with a count and a list of
 * portrait Strings; nothing ties count to the size of the list.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class RoomHumensAndPortraitEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {

        public int count;
        public List<String> portrait;
    }
}
