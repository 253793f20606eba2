/*
 * Activity details kept as four Strings, including amount and totalCost.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

public class PushCoinActivityBean {

    public String rule;//{活动规则），返回过来后用了页面富文本
    public String giftName;//{活动奖励),
    public String amount;//{数量)
    public String totalCost;//{总价)
}
