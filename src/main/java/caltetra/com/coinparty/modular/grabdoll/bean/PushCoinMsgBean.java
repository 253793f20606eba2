/*
 * Holds a server reply for a push-coin room. The success flag and the error code and text form the
 * envelope, and DataBean carries the room state in groups: prize pools, charter, fun play,
 * challenge, push frequency and notice. No method here checks or converts a value, and getData
 * returns the nested object as held, so data stays null unless it was set.
 */
package caltetra.com.coinparty.modular.grabdoll.bean;

import java.util.List;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinLinkInfo;

/**
 * @description: 推币房间信息(envelope + data)
 */
public class PushCoinMsgBean {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    /**
     * Returns the flag alone; errorCode and errorInfo are not consulted.
     */
    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int onlookerSwitch;//围观开关
        public int repairStatus;//维修状态
        public int showPushCoinAuto;//1:显示自动推币
        public String videoToken;
        public List<PushCoinLinkInfo> linkInfoList;//联机房
        /**
         * 奖池
         */
        public int poolNumJp1;
        public int poolNumJp2;
        public int poolNumJp3;
        public int poolNumAll;
        public int poolLimitGift;
        /**
         * 包机
         */
        public String pushLimitCardIds;
        public String experienceCardIds;
        public int pushLimitTime;
        public long pushLimitTimeLeft;//包机剩余时间，毫秒
        public long pushLimitUserId;
        public int pushLimitUserLevel;
        public String pushLimitNickName;
        public int effectLevelPortrait;
        public String photo;
        public List<String> portraits;//包机老板头像
        /**
         * 趣味玩法
         */
        public int haveFunPushSwitch;
        public int haveFunPushGuideSwitch;
        public int haveFunGuideGame;
        public int haveFunRoom;//正在趣味玩法的房间
        public int haveFunTimes;//毫秒
        /**
         * 挑战
         */
        public long challengeGameRoom;
        public long challengeGameMs;
        /**
         * 推币频率
         */
        public int onceFrequentlyMs;
        public int multiFrequentlyMs;
        /**
         * 房间公告
         */
        public int pushNoticeLinkType;//1:无链接 3:App 内跳转 其他:网页
        /**
         * These three are private and are read only through the getters below; this class has no
         * setter for them.
         */
        private boolean pushNoticeSwitch;
        private String pushNoticeText;
        private String pushNoticeUrl;

        public boolean isPushNoticeSwitch() {
            return pushNoticeSwitch;
        }

        public String getPushNoticeText() {
            return pushNoticeText;
        }

        public String getPushNoticeUrl() {
            return pushNoticeUrl;
        }
    }
}
