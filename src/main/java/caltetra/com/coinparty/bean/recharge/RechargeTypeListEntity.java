/*
 * Models the response of a coin recharge query, with a success flag, error code and text, and a
 * data payload. The payload holds the balance, recharge tiers, banners, payment methods, periodic
 * cards and coupon models. Tier entries derive a tracking label and a total coin count from their
 * own fields.
 */
package caltetra.com.coinparty.bean.recharge;

import java.io.Serializable;
import java.util.List;

import caltetra.com.coinparty.bean.CouponBean;

/**
 * @description: 充币
 */
public class RechargeTypeListEntity implements Serializable {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;


    public static class DataBean implements Serializable {

        public int balance;
        public int displayType;
        public long time;
        public int discountSwitch;
        public int abcDiscount;
        public String firstChargePic;
        public List<AmountListBean> amountList;
        public List<BannerRedisModelsBean> bannerRedisModels;
        public List<PayMethodListBean> payMethodList;
        public List<CyclicalCardsBean> cyclicalCards;// 显示的月卡
        public List<CouponBean> cardModels;


        /**
         * One purchasable recharge tier: price, coins granted and bonus or activity flags.
         */
        public static class AmountListBean implements Serializable {
            public int activityStatus;
            public int alipayGiftAmount;
            public int haveFunNum;
            public int haveFunRoomId;
            public int haveFunDisCount;
            public int convertAmount;
            public int firstRechargeGift;
            public int largeAmount;
            public double rechargeMoney;
            public boolean firstRechargeStatus;
            public double originalPrice;
            public String rechargePic;
            public String rechargeWebContent;
            public int funPlayingTime;
            public int levelFlag;
            public String rechargeContentCus;

            public String rechargeDescribe;

            public int configId;

            public int giftAmount;

            /**
             * Starts at -1 rather than 0 unless it is assigned.
             */
            public int payType = -1;

            public int defaultFlag;// 是否默认
            public int rank;//排名

            /**
             * Starts as true unless it is assigned.
             */
            public boolean showRechargeContent = true;

            /**
             * Needs both a positive first-recharge gift and a true firstRechargeStatus.
             */
            public boolean isFirstRecharge(){
                return firstRechargeGift > 0 && firstRechargeStatus;
            }
            /**
             * Only an activityStatus of exactly 1 counts.
             */
            public boolean isActivity(){
                return activityStatus == 1;
            }

            /**
             * A first-recharge tier takes priority and gives "first", and an activity tier gives
             * "act". Any other tier gives its convertAmount as text, e.g. 600 gives "600".
             */
            public String getBuriedPointStr(){
                if(isFirstRecharge()){
                    return "first";
                }
                if(isActivity()){
                    return "act";
                }
                return String.valueOf(convertAmount);
            }

            /**
             * Sums the base, first-recharge and gift coins, e.g. 600 + 60 + 30 = 690.
             */
            public int getAllCoin(){
                return convertAmount + firstRechargeGift + giftAmount;
            }
        }

        public static class BannerRedisModelsBean implements Serializable {

            public int bannerId;
            public int bannerLinkType;
            public String bannerLinkUrl;
            public String bannerPic;
            public String bannerQQKey;
            public String bannerTitle;
            public int filterType;
            public String params;
        }

        public static class PayMethodListBean implements Serializable {

            public int methodId;
            public String pic;
            public int seqNum;
        }

        /**
         * A periodic card as shown on the recharge page, using MMMonthCardsBean type codes.
         */
        public static class CyclicalCardsBean implements Serializable {
            public int configType;
            public int configId;

            public int hasCard;// 是否已经购买过
            public int getStatus;// 今日是否领取
            public double rechargeMoney;//充值所需RMB
            public int firstAmount;//首次送出的币
            public int totalAmount;//总币
            public int dayAmount;//日送出的币
            public int alipayGiftAmount;//alipay的额外赠币
            public long expirationTime;//到期时间
            public long expirationTimeNext;// 续费到期时间

            /**
             * Only the base normal and new week codes (0 and 2) match, so super week and _REC week
             * cards give false here, unlike MMMonthCardsBean.isWeekCard.
             */
            public boolean isWeekCard() {
                if (this.configType == MMMonthCardsBean.TYPE_CARD_NOR_WEEK
                        || this.configType == MMMonthCardsBean.TYPE_CARD_NEW_WEEK) {
                    return true;
                }
                return false;
            }
        }
    }
}
