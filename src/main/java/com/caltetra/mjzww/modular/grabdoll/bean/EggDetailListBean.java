/*
 * Serializable detail for an egg room: three lists of goods image or name strings, one per egg
 * kind, plus notice text and link fields and the room id.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;
import java.util.List;

public class EggDetailListBean implements Serializable {


    public List<String> goldGoods;//金蛋
    public List<String> blackGoods;//彩蛋
    public List<String> whiteGoods;//普蛋

    public String noticeUrl;
    public String experienceCardIds;
    public String noticeText;
    public String noticeLinkType;
    public boolean gameCommentSwitch;//false-游戏评价开关，false：没有体验卡，true:有体验卡

    public int roomId;
}
