/*
 * Holds the state of the home gift reward: today's status, a cyclical card, and a list of
 * recharge-day tiers. canGetReward checks the sources in a fixed order and returns true at the
 * first one that can be claimed.
 */
package caltetra.com.coinparty.modular.recharge.bean;

import java.util.List;

import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;

public class HomeBigGiftBean{
    public static final int STATUS_ALREADY_GET = 2;// 已领取
    public int status;// 0  可领取今日{今日团队大礼}；1：领取下一档次{已领取 不可领取}
    public int freeWeekBonus;// 每周{免费}获得的珍珠金额
    public RechargeTypeListEntity.DataBean.CyclicalCardsBean cyclicalCard;// 循环卡信息
    public List<RechargeDaysModelsBean> rechargeDaysModels;//档次列表;status :0、未充值不可领取 1、充值可领取未领取 2：已领取
    public int lessDays;// 最小充值天数 限制

    /**
     * The order of checks is: status 0, then a cyclical card whose getStatus is 0, then any tier
     * with status 1. For example, status 1 with no card and one tier at status 1 returns true.
     */
    public  boolean  canGetReward(){//今日是否可以领取奖励
        if(status==0){
            return true;
        }

        if(cyclicalCard!=null&&cyclicalCard.getStatus==0){
            return  true;
        }

        return canGetContinueReward();
    }

    /**
     * A null list and an empty list both return false.
     */
    public boolean canGetContinueReward() {
        if (rechargeDaysModels == null) {
            return false;
        }
        for (RechargeDaysModelsBean model1 : rechargeDaysModels) {
            if (model1.status == 1) {
                return true;
            }
        }
        return false;
    }

    public static class RechargeDaysModelsBean{
        //档次id
        public int configId;

        /**
         * Kept next to configId for each tier. Neither is read by the code in this class.
         */
        public int cardConfigId;
        //可获得钻石金额
        public int amount;
        //档次
        public int days;
        //领取状态 0不可领取 1可领取 2已领取
        public int status;
    }
}
