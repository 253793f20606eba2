/*
 * Carries a success flag, error code and text around one record of recharge options: balance,
 * discount values, a first-charge picture, and lists of banners, cards, pay methods, amounts and
 * cyclical cards. Every class here implements Serializable. The only behavior is
 * CyclicalCardsBean.isWeekCard, which classifies a card by its configType.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;
import java.util.List;

public class RechargeTypeListEntity implements Serializable {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean implements Serializable {

        public long time;
        public int balance;
        public int discountSwitch;
        public int abcDiscount;
        public String firstChargePic;
        public List<BannerRedisModelsBean> bannerRedisModels;
        public List<CardModelsBean> cardModels;
        /**
         * This is a nested type of its own, not the PayMethodBean list carried by
         * MainPageInfoEntity, so the two lists cannot be assigned to each other.
         */
        public List<PayMethodListBean> payMethodList;
        public List<AmountListBean> amountList;
        public List<CyclicalCardsBean> cyclicalCards;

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

        public static class CardModelsBean implements Serializable {

            /**
             * This is a double here but a String in MyTicketEntity's DataBean.
             */
            public double cardConfigDisCount;
            public String cardConfigName;
            public int cardConfigType;
            public int cardId;
            public long createDateTime;
            public String createTime;
            public String expirationDate;
            public long expirationDateTime;
            public int expirationDay;
            public int number;
            public int status;
        }

        public static class PayMethodListBean implements Serializable {

            public int methodId;
            public String pic;
            public int seqNum;
        }

        /**
         * Has every field of RoomDetailEntity's RechargeAmountModelsBean with the same types, plus
         * largeAmount.
         */
        public static class AmountListBean implements Serializable {

            public int configId;
            public int convertAmount;
            public int defaultFlag;
            public String rechargeContent;
            public String rechargeDescribe;
            /**
             * A double cannot hold every decimal exactly; for example, 0.1 + 0.2 yields
             * 0.30000000000000004, so format or round before display or comparison.
             */
            public double rechargeMoney;
            public int largeAmount;
            public int giftAmount;
            public int firstRechargeGift;
            public boolean mostPopular;
            public boolean firstRechargeStatus;
        }


        public static class CyclicalCardsBean implements Serializable{

            public int configId;
            public int configType;
            public int dayAmount;
            public int firstAmount;
            public double rechargeMoney;
            public int totalAmount;
            public long expirationTime;

            /**
             * Returns true only when configType is 0 or 3. For example, configType 3 gives true,
             * while 1, 2 or any negative value gives false.
             */
            public boolean isWeekCard(){
                return configType == 0 || configType == 3;
            }
        }
    }
}
