/*
 * Models a user-centre response whose data carries account, balance, level and switch fields, a
 * nested goods model, a payment method list and a huokeModel. getQyGift merges two possible
 * sources of the same reward text into one value.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import com.caltetra.mjzww.modular.user.bean.PayMethodBean;

import java.util.List;

public class UserCenterInfoEntity {

    /**
     * data stays null unless assigned, so callers must check it before reading any nested field.
     */
    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {

        public int userId;
        public int hasNewCard;
        public int abcDiscount;
        public int invitationAmount;
        public int wechatPayMethod;
        public int growthValue;
        public int grabSuccessCount;
        public int balance;
        /**
         * gashaponBalance is a String while balance is an int, so the two cannot be combined
         * without parsing.
         */
        public String gashaponBalance;
        public int helpFansCount;
        public int likedAmount;
        public int strangeMessageStatus;
        public String uid;
        public int levelCondition;
        public int bindingPhoneAmount;
        public String mobileNum;
        public int levelEffectClosed;
        public int userLevel;
        public int roomFollowStatus;
        public int recoveryVitality;
        public PersonalNewGoodsModelBean personalNewGoodsModel;
        public int levelUp;
        public String levelExpireDate;
        public int nextLevelCondition;
        public int nextLevelLess;
        public int helpFansAmount;
        public String portrait;
        public String activitySwitch;
        public int systemSwitch;
        public int nextLevel;
        public String nickName;
        public List<PayMethodBean> payMethodList;
        public int bonusPoint;//积分
        public int hasNewService;//客服有新消息
        public int nickNameUpdateStatus;//1:昵称审核中
        public int portraitUpdateStatus;//1:头像审核中
        public int loginOutFailUserStatus;//1:不能注销账号
        public int qySwitch;//企业微信入口
        public String qyGift;//添加企业微信的奖励
        /**
         * huokeModel is a second source for the reward text read by getQyGift, and it may be null.
         */
        public caltetra.com.coinparty.bean.HuoKeBean huokeModel;

        /**
         * 企业微信奖励:顶层的优先,没有时用 huokeModel 的
         */
        public String getQyGift() {
            // TextUtils.isEmpty treats a null or zero-length qyGift as missing. For example, if
            // qyGift has no characters and huokeModel.qyGift is "X", the method returns "X".
            if (!android.text.TextUtils.isEmpty(qyGift)) {
                return qyGift;
            }
            // A null huokeModel yields null instead of throwing; a null huokeModel.qyGift also
            // returns null.
            return huokeModel == null ? null : huokeModel.qyGift;
        }

        public static class PersonalNewGoodsModelBean {

            public String goodsTitle;
            public String goodsContent;
            public String market;
            public int goodsId;
            public String goodsPic;
        }
    }
}
