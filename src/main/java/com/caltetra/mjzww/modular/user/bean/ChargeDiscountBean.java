package com.caltetra.mjzww.modular.user.bean;

import java.io.Serializable;

/**
 * Fields mirror the sample payload above. rechargeMoney is a double while the amount fields are
 * int.
 */
public class ChargeDiscountBean implements Serializable {
    /**
     * configId : 2
     * rechargeMoney : 10.0
     * giftAmount : 0
     * convertAmount : 0
     * defaultFlag : 0
     * rechargeContent : 后元2
     * mostPopular : false
     * rechargeDescribe : 转10钻
     * firstRechargeGift : null
     * firstRechargeStatus : false
     */

    public int configId;
    public double rechargeMoney;
    public int giftAmount;
    public int convertAmount;
    public int defaultFlag;
    public String rechargeContent;
    public boolean mostPopular;
    public String rechargeDescribe;
    /**
     * Left as Object because the sample above only shows null; expect null here.
     */
    public Object firstRechargeGift;
    public boolean firstRechargeStatus;
}
