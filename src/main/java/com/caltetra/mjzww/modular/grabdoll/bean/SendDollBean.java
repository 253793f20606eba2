/*
 * Serializable response shape with a success flag, an error code and info, and a data payload that
 * holds a total count string and a list of user entries with profile fields, a level and an
 * effectClosed int.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;
import java.util.List;

public class SendDollBean implements Serializable {
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public FansInfoModels data;

    public static class FansInfoModels implements Serializable {
        public String numberTotal;
        public List<DataBean> userFansInfoModels;
    }

    public static class DataBean implements Serializable {
        public String userId;
        public String nickName;
        public String sex;
        public String portrait;
        public String city;
        public String zodiac;
        public String country;
        public String province;
        public String perfectStatus;
        public int level;
        public int effectClosed;

    }
}
