/*
 * Carries a success flag, error code and text plus one record of main page state: card flags,
 * unread count, switches, prize details, pay methods, an insurance card model and a sign-in model.
 * The sign-in model reuses SignInfoEntity.DataBean, and the pay method list reuses PayMethodBean
 * from the user module. Changing either of those types changes the shape of this record.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import com.caltetra.mjzww.modular.user.bean.PayMethodBean;

import java.util.List;

public class MainPageInfoEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;


    public static class DataBean {

        public int abcDiscount;
        public String giftPic;
        public int giftType;
        public String goodsName;
        public String goodsPic;
        /**
         * 朋友推送开关 0:关;1:开
         */
        public int hasPushCard;
        /**
         * 是否有免拣卡
         */
        public int hasGashaponCard;
        /**
         * 是否有娃娃卡
         */
        public int hasWawaCard;
        /**
         * 是否有免手续费卡
         */
        public int hasFeeFreeCard;
        /**
         * 是否有优惠卡 用于判断是否需要零钱支付，1有，0否
         */
        public int hasCouponCard;
        /**
         * 是否有转映卡 0-没有开通，1-已开通
         */
        public int hasGiveInsuranceCard;
        /**
         * 是否有商城优惠券 0-没有开通，1-已开通
         */
        public int hasShopCoupon;
        public int msgUnreadCount;
        public String nickName;
        /**
         * 推流开关
         */
        public String onlinePushSwitch;
        public String password;
        /**
         * prizeId and prizeTime are longs while most other ids in this record are ints or Strings.
         */
        public long prizeId;
        public long prizeTime;
        public int rankAmount;
        public int rankType;
        public long time;
        public String uid;
        public String sig;
        public int privacyPolicy;
        public String forwardTypeStr;
        public int replaySwitch;
        public String voiceSwitch;
        public String prizeGiftName;
        public String privacyVersion;
        /**
         * This is a reference field, so it stays null when no value is assigned; check it before
         * iterating.
         */
        public List<PayMethodBean> payMethodList;
        public InsuranceCardModelBean insuranceCardModel;
        public SignInfoEntity.DataBean userSignModel;

        /**
         * Has the same fields and types as RoomDetailEntity.DataBean.InsuranceCardModelBean but is
         * a separate type that does not implement Serializable, so values must be copied field by
         * field to move between the two.
         */
        public static class InsuranceCardModelBean {
            /**
             * 转映卡信息
             */
            public String cardId;
            public int goodsId;
            public String goodsName;
            public int roomId;
            public int roomType;
            public int maxGrabCount;
            public int nowGrabCount;
            // 卡状态：0-失效，1-在用
            public int status;
            /**
             * Expiry and current time are both Strings, so comparing them needs parsing first.
             */
            public String expirationDate;
            public String currentTime;

        }
    }


}
