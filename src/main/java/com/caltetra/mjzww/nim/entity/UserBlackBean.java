/*
 * Serializable profile row with public fields: user id, nickname, portrait, level, location, sex
 * and a birth string.
 */
package com.caltetra.mjzww.nim.entity;

import java.io.Serializable;

public class UserBlackBean implements Serializable {
    /**
     * userId is an int here, unlike the String userId in NimUserExBean.
     */
    public int userId;
    public String nickName;
    public String portrait;
    public int level;
    public int effectClosed;
    public String province;
    public String city;
    public int sex;
    public String birth;


    public UserBlackBean() {
    }
}
