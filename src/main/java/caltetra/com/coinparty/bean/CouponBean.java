/*
 * Models one coupon card with its type, status, expiry and recharge limits. It offers two helpers:
 * a check that a payment amount lies within the card's recharge range, and a count of cards across
 * a list in which each bean may stand for several cards.
 */
package caltetra.com.coinparty.bean;

import java.io.Serializable;
import java.util.List;

import com.caltetra.mjzww.common.utils.ListUtils;

public class CouponBean implements Serializable {
    public static final int TYPE_OFF = 1;// 卡券类型 1-打折卡（百分比）
    public static final int TYPE_PUSH = 4;// 卡券类型 4-一币推币
    public static final int TYPE_RECHARGE = 5;// 卡券类型 5-优惠充值（直减）
    public static final int TYPE_CARD_COIN = 6;// 卡券类型 6-足币卡
    public static final int TYPE_GEM_CHARTER_TIME = 7;// 卡券类型 7-宝石飞车包时卡
    public static final int TYPE_GEM_CHARTER_NUM = 8;// 卡券类型 8-宝石飞车包次卡
    public static final int TYPE_COW_CHARTER_TIME = 9;// 卡券类型 9-新牛牛包时卡
    public static final int TYPE_COW_CHARTER_NUM = 10;// 卡券类型 10-新牛牛包次卡
    public static final int TYPE_DEVIL_CHARTER_TIME = 11;// 卡券类型 11-桃花神包时卡
    public static final int TYPE_DOLL_CHARTER_NUM = 12;// 卡券类型 12-新布娃娃包次卡



    public String userId;// 用户id
    public String expirationDate;// 到期时间 yyyy-MM-dd HH:mm:ss
    public int status;// 卡券状态 0-未兑换，1-正常，2-已失效，3-已锁定，4-使用中，5-未启用，6-已删除
    public String cardId;// 卡券id
    public String cardConfigId;
    public String pushCardEffectiveMinutes;//一币推币卡的时效时间
    public String receiveEndTime;//兑换上限时间

    public double rechargeMax;//兑换上限金额，
    public double rechargeMin;//兑换下限金额，
    public String cardConfigDisCount;
    public int limitCount;//单个用户最多绑定张数
    public String rechargeAmount;//充值金额限制
    //卡配置类型 1-打折卡（百分比）
    public int cardConfigType;
    public int limitMinute;//有效分钟数
    public int giveCoinText;//赠送足币数量
    public int number;// 当前卡券的卡数量，默认是1
    public long sysMs;
    public long expirationDateTime;

    public boolean unfold;//用户是否展开列表折叠
    public String roomId;//	包时卡限制的房间ID


    /**
     * Returns false for any amount of zero or less. A minimum of zero never rejects anything, and
     * a maximum of zero or less means there is no upper limit. Example: with min 10 and max 0, 500
     * passes and 5 fails; with min 10 and max 100, 150 fails.
     */
    public boolean inLimitRecharge(double payMoney) {
        boolean rightMoney = payMoney > 0;
        if (rightMoney) {
            double rechargeMin = getRechargeMin();
            if (rechargeMin > payMoney) {
                rightMoney = false;
            }
        }
        if (rightMoney) {
            double rechargeMax = getRechargeMax();
            if (rechargeMax < payMoney && this.rechargeMax > 0) {
                rightMoney = false;
            }
        }
        return rightMoney;
    }

    public double getRechargeMin() {
        return rechargeMin;
    }

    public double getRechargeMax() {
        return rechargeMax;
    }

    /**
     * Sums number over the list, treating 0 as 1 and writing that 1 back into the bean. It returns
     * 0 when ListUtils.isEmpty reports the list empty. Example: numbers 0, 3 and 2 give 6, and the
     * first bean now holds 1.
     */
    public static int getAllCouponNumber(List<CouponBean> lists) {
        if (!ListUtils.isEmpty(lists)) {
            int index = 0;
            for (CouponBean couponBean : lists) {
                if (couponBean.number == 0) {
                    couponBean.number = 1;
                }
                index += couponBean.number;
            }
            return index;
        }
        return 0;
    }


}
