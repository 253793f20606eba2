/*
 * Response envelope for the home page info, whose data part carries sign-in state, card ownership
 * flags, message counts, many switches, active user counts and portraits per game, an insurance
 * card pop-up and invite gift fields. A few methods turn these values into display decisions:
 * which gift text to use and whether the qy contact entry or the puzzle entries show.
 * BannerPresenter reads the same data through HomeDialogUtils and drops a banner when showQyWx is
 * false.
 */
package caltetra.com.coinparty.bean.home;

import java.util.List;

import caltetra.com.coinparty.bean.HuoKeBean;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;

public class MainPageInfoEntity {
    public String errorCode;
    public String errorInfo;
    public boolean success;
    public DataBean data;

    public static class DataBean {
        public SignInfoEntity.DataBean userSignModel;
        /**
         * Private; outside code reads it through getQyGift, which prefers the huokeModel gift when
         * that applies.
         */
        private String qyGift;
        public String qyCode;
        public int qyCrowdStatus;//	qyCrowdStatus	int	活动类型（营销渠道 1：河北，3其余地区 0:不展示）
        public String giftPic;
        public int giftType; //0：优惠券，1：额度卡，2：金币，3：保险卡，4：推币券
        public String goodsName;
        public String nickName;
        public long time;
        public String sig;
        /**
         * Starts at 1, so until the server sends 0 the qySwitch clause of showQyWx stays false.
         */
        public int qyStatus = 1;
        public String uid;
        public int qySwitch;
        public int qySwitchScheme;

        public int hasFullDiscountCard;  //有满减卡

        public int hasFeeFreeCard; //有免运费卡
        public int hasWawaCard; //有娃娃卡
        public int hasPushCard;//有推币卡
        public int hasCouponCard;
        public int hasGashaponCard;
        public int hasGiveInsuranceCard;
        public int hasPushLimitCard;
        public int rankAmount;//0 未上榜 type = 1 0 空 type=2 0 空
        public int rankMsg;//0 不展示 1 展示
        public int msgUnreadCount;//未读消息数
        public int teenMode;//1/3 1青少年模式 3 限制模式

        public int msgUnGetCount;//未领取的系统消息数量

        public int invitationAddressSwitch;  //邀请好友固定海报

        public long prizeId;  //中奖的id
        public long prizeTime;
        public int rankType;//	排行榜类型
        public HuoKeBean huokeModel;
        public String password;  //密码
        public List<PayMethodBean> payMethodList;
        public int badgeMark;  //是否展示new's

        public int luckyPushMark;  //幸运福袋 推币机入口
        public int luckyArcadeMark;  //幸运福袋 居家 娃娃机入口

        public int manyDailyPkgShowSwitch;  //直开阳光房开启每日系列礼包
        public int manyDailyPkgShowSwitchRoom;  //流程游戏项目开启每日系列礼包
        public int manyDailyPkgSwitch;
        public int dailyPackageShowSwitch;
        public int bonusRate;

        /**
         * Returns huokeModel.qyGift when huokeModel exists and its showQyWeChat is true; otherwise
         * this object's own qyGift, which may be null.
         */
        public String getQyGift() {
            if (huokeModel != null && huokeModel.showQyWeChat()) {
                return huokeModel.qyGift;
            } else {
                return qyGift;
            }
        }

        /**
         * True when qySwitch is 1 and qyStatus is 0, or when huokeModel exists and reports
         * showQyWeChat; e.g. qySwitch 1 with the default qyStatus 1 and no huokeModel gives false.
         */
        public boolean showQyWx() {
            if ((qySwitch == 1 && (qyStatus == 0))
                    || (huokeModel != null && huokeModel.showQyWeChat())) {
                return true;
            }
            return false;
        }

        //拼图界面
        public boolean showPuzzle() {
            // True if either mark equals 1; any other value, including the default 0, keeps both
            // entries hidden.
            return showPuzzlePush() || showPuzzleDevil();
        }

        public boolean showPuzzlePush() {
            return luckyPushMark == 1;
        }

        public boolean showPuzzleDevil() {
            return luckyArcadeMark == 1;
        }

        //首冲立减
        public int abcDiscount;
        public int openSysMessage;      //是否可以跳转消息页面
        /**
         * Kept as a String, unlike most switches here, so it must be compared as text; voiceSwitch
         * below is a String too.
         */
        public String onlinePushSwitch;  // 是否开启线上推币机
        public int playLevelUpTipsSwitch;  //首页开启展示用户等级引导

        public long invalidLessHour;   //过期时间

        //保险卡信息弹窗
        public InsuranceCardModelBean insuranceCardModel;
        //抓娃娃活跃用户
        public int activeUserCount;
        /**
         * Each game below has its own count and list of ActiveUserBean portraits; nothing here
         * ties a count to its list's size.
         */
        public List<ActiveUserBean> activeUserModels;
        public static class ActiveUserBean {
           public String portrait;
        }

        //保险卡信息弹窗
        public static class InsuranceCardModelBean {
            public String cardId;  //保险卡id
            public int goodsId;
            public String goodsName;
            public String expirationDate;  //过期时间
            public int maxGrabCount;
            public int nowGrabCount;
            public int status;    //状态（1：正在使用；2：过期）
            public String currentTime;
            public int roomId;  //直开进去
            public int roomType;  //直开进去 1/2 直开房间、投币机;3/4娃娃机
        }

        public int videoZegoL3Switch;//	视频连麦	int	0关闭,1开启

        public int getStatusShow; //是否一键提取 0：隐藏，1：显示
        //每日充值提示选择礼包
        public  HomeDailyRechargeGiftPackEntity homeDailyRechargeGiftPackEntity;

        public String voiceSwitch;//	语音房缩小展示 0-关闭 1-开启

        //普通场活动
        public List<ActiveUserBean> pushActiveUserModels;
        public int pushActiveUserCount;

        public int otherActiveUserCount;
        public List<ActiveUserBean> otherActiveUserModels;

        public int jjxjActiveUserCount;//新手副本
        public List<ActiveUserBean> jjxjActiveUserModels;

        public int tcdxcActiveUserCount;//连连碎
        public List<ActiveUserBean> tcdxcActiveUserModels;

        public int tankActiveUserCount;//机甲坦克
        public List<ActiveUserBean> tankActiveUserModels;

        public int fkdqjActiveUserCount;//飞刀大乾坤
        public List<ActiveUserBean> fkdqjActiveUserModels;

        public int devilActiveUserCount;//抓娃娃
        public List<ActiveUserBean> devilActiveUserModels;

        public int devilCrushActiveUserCount;//火柴人
        public List<ActiveUserBean> devilCrushActiveUserModels;

        public int hcrActiveUserCount;


        //统一大厅
        public int unifiedActiveUserCount;
        /**
         * Same pattern as the per-game pairs above, for the unified hall.
         */
        public List<ActiveUserBean> unifiedActiveUserModels;


        public List<ActiveUserBean> hcrActiveUserModels;

        //邀请新人海报
        public int newUserGift;
        public int newUserGiftAmount;
        public String newUserGiftPic;   //海报图
        public int newUserGiftPacksSwitch;  //邀请新人海报开关

        /**
         * Shares these names with ActivityDialogResultBean, which carries the same new and
         * returning user fields.
         */
        public int returnUser;//	int	新老用户标识(0未下载APP，1新用户，2老用户)
        public int returnBonus;//	int	金额

        public int hasReceivedMsgGift;  //是否已经领取（1：已领取；0：未领取）
        public int taskFinishPoint;  //完成任务点 (升级玩法)

    }
}
