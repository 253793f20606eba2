/*
 * User profile response: success and error fields wrap a DataBean of balance, level, identity,
 * push-game, moderation and guide flags, mostly ints whose codes are listed in the field notes.
 * Its only logic is faceChecked, which reads needFaceMark. Two constructors either leave fields at
 * their defaults or preset portrait.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import caltetra.com.coinparty.modular.recharge.bean.RoomBannerChargeBean;

public class UserInfoEntity {

    public static final int USER_STATE_YES = 1;

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static class DataBean {

        // 真余额
        public int balance;
        public String bonusPoint;
        public String nickName;
        public int userLevel;
        public String levelRechargeReward;
        public int status;
        public int dismiss;
        public int showProsSwitch;
        public String idCardNum;
        public String realName;
        public int identityStatus;

        /**
         * 	0-非新用户；1-新用户
         */
        public int signShow;
        public String registerMarket;

        /**
         * levelAmount and upperLevelLimitAmount are floats, so amounts lose precision past about
         * seven significant digits.
         */
        public float levelAmount;
        public float upperLevelLimitAmount;

        // 1 未绑定
        // 2 已绑定
        // 3 已认证
        public int verifiedPhoneNumberFlag;

        public String regVersion;

        // 僵尸号标识 0：否 1： 是
        public int lowValueUser;

        public int guideDisplayStatus;

        /**
         * 新的  融合接口.
         */
        public int userStatus;

        public String mobileNum;
        public String systemNoticeInfo;

        // 用户类型 0：普通用户，1：娃娃机店家
        public int userTreaty = -1;

        // 飞鸽传书指定跳转url（null或者空字符串表示不做跳转动作）
        public String jumpUrl;

        /**
         * tv 模式
         */
        public int pushNum = 1;
        public int pushDismiss;
        public int pushLimitTime;
        public int pushGameNum;
        public String role;

        public String portrait;
        public String token;

        public int effectLevelRoom;

        // 头像挂件默认关闭
        public int effectPortrait;

        public int effectLevelPortrait;

        public int messageStatus;

//        1: 人脸对比中
//        2: 人脸比对不通过
//        3: 人脸比对成功/不需要人脸识别
        public int needFaceMark;
        // 0:无料游玩权  1:有游玩权
        public int needVerifiedMark;


        /**
         * True only for 3; the default 0 and the codes 1 and 2 all give false, so a user with no
         * face data fails this check.
         */
        public boolean faceChecked() {
            return needFaceMark == 3;
        }

        /**
         * 推币机游戏场次
         */
        public int pushMiddleFlag;

        /**
         * 推币机该效果最新时间
         */
        public long pushGameTime;

        /**
         * 是否第一次游戏结束
         */
        public int econnoisseur;

        public int hasNewCard;

        public int hasNewProps;

        public int rechargeAmount;

        public String currency;


        /**
         * 	0-正常，1-封禁
         */
        public int commentStatus;

        public int banOnlookerSwitch;
        public int userBanOnlookerSwitch;

        public int guideCoinAmount;

        /**
         * -1:未见过
         * 	0:没未完成任务
         * 	1:有未完成任务
         */
        public int finishNewTaskV2;

        // 1 true   2 false
        public int rechargeNormalFlag;

        public String userId;

        public String teenModePwd;

        public int wawaRoomListPushGuideSwitch;
        public int wawaRoomPushGuideSwitch;

        // 余额礼包信息
        public RoomBannerChargeBean newBoxBean;

        public int limitCardLTBalance;

        /**
         * Both constructors run the field initializers, so userTreaty starts at -1 and pushNum at
         * 1 rather than 0; this one also sets portrait, and every other field stays at its
         * default.
         */
        public DataBean(String mPortrait) {
            this.portrait = mPortrait;
        }

        /**
         * The no-arg constructor keeps those initializers in effect for code that builds the bean
         * reflectively through it, such as Gson. Without it, Gson would allocate the object
         * without running them, leaving userTreaty and pushNum at 0.
         */
        public DataBean() {
        }
    }
}
