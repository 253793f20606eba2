/*
 * Serializable record for one notice row: giver and receiver names, VIP inputs, goods name and
 * picture.
 */
package com.caltetra.mjzww.modular.moments.notice;

import java.io.Serializable;

public class MomentsNoticeBean implements Serializable {

    public String nickName;
    public int vip;
    public int effectClosed; //关闭vip效果
    public String giveNickname;
    public String goodsName;
    public String goodsPic;

}
