/*
 * Models a user-info response. DataBean carries profile, level, balance, account-state and
 * display-switch fields, and several of them are int codes whose meanings are noted beside them.
 * Two public constants give follow-state values.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class UserInfoEntity {

    /**
     * USER_STATE_YES_FOLLOW is 0 and USER_STATE_YES is 1; no field here refers to them.
     */
    public static final int USER_STATE_YES_FOLLOW = 0;
    public static final int USER_STATE_YES =        1;


    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        public String systemNoticeInfo;
        /**
         * 用户等级
         * 0 - 普通用户
         * 1 - 白银/青铜
         * 2 - 黄金
         * 3 - 白金
         * 4 - 钻石
         * 5 - 至尊
         * 6 - 原画师
         */
        public int userLevel;

        public int pushDismiss;


        public String userId;
        //是否有新卡返(2:无权限领取，1:已开通新卡返，0:已领取未开通，-1:未领取）
        public int hasNewCard;
        public int status;
        public int userStatus;
        //是否开通返20，1=开通 0=未开通
        public int faceChecked = -1;
        public int upperLimitAmount;

        public int dismiss;
        public String regVersion;
        public int vitality;
        //新手引导是否显示  1= 显示 0=不显示
        public int helpShow;
        public String role;
        public boolean totalSwitch;
        public int levelUp;
        public int commentStatus;
        public int balance;
        public int rechargeAmount;
        //签到是否显示弹屏引导   1= 显示 0=不显示
        public int signShow;
        public int hasPersonalMachine;
        public String gashaponBalance;
        public String portrait;
        public int grabCount;
        public String sex;
        //是否弹屏引导鉴赏家文案  1= 显示 0=不显示
        public int econnoisseur;
        //是否展示商铺标志   0：展示 1：不展示默认
        public int showChatShopFlag;

        public String nickName;
        public String realName;
        public String idCardNum;
        public String mobileNum;
        public String city;
        public String province;
        public String netEaseAccId;
        //账号禁封状态   1=已封号 0=未封号
        public int identityStatus;
        //是否同意用户协议  1=同意 0=不同意
        public int userTreaty=-1;
        //消息设置的状态  0=通知关闭 1=通知开启
        public int messageStatus;

        /**
         * balanceReal is a separate int from balance, so updating one does not change the other.
         */
        public int balanceReal;//扭蛋币实付

        public String netEaseToken;
        /**
         * birth is a plain String in the year-month-day form shown, not a parsed date, so any
         * ordering or comparison needs parsing first.
         */
        public String birth;//生日1990-06-01
    }
}
