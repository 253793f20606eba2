package com.caltetra.mjzww.modular.moments.notice;

/**
 * One notice: giveNickname gave a gift to nickName.
 */
public class MomentsNoticeBean {

    public String nickName;
    public int vip;
    public int effectClosed; //关闭vip效果
    public String giveNickname;
    public String goodsName;
    public String goodsPic;

}
