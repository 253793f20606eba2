/*
 * Detail of one room: a success flag and error fields wrap a Serializable DataBean of room, goods,
 * video, share, recharge and insurance-card settings. DataBean adds two behaviours.
 * toRoomListEntity copies it into RoomListEntity.DataBean through a Gson round trip.
 * processWebrtcMessage rewrites the video pull fields from a Message payload, or else from the
 * first entry of the shared GameAppUtils webRtcBeans list. Everything else is data read and
 * written by field.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.bean.AppVideoConfigBean;
import caltetra.com.coinparty.bean.AppVideoWebRtcBean;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class RoomDetailEntity implements Serializable {
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static final int DOLL_SUPPORT_ROCKER = 1;

    public static class DataBean implements Serializable {
        public int roomId;
        public int machineId;
        public int goodsId;
        public String goodsPic1;
        public String goodsPic2;
        public String goodsPic3;
        public int goodsType;
        public String name;
        /**
         * Gson reads this from the roomType key, or from gameType when that key is used instead,
         * and always writes it as roomType.
         */
        @SerializedName(alternate = {"gameType"}, value = "roomType")
        public int roomType;

        public int getCanPlayUserLevel() {
            return userLevel;
        }

        /**
         * 可参与游戏的最低等级
         */
        public int userLevel;
        // 以秒为单位
        public int timeLimit;

        public int videoMode;

        public String videoPullUrlSRS;
        public String videoPullUrlSRSSecond;
        public String videoToken;


        /**
         * 是否开启遥控
         */
        public int joystickSwitch;

        /**
         * 设备线程ID
         */
        public String zegoRoomId;
        /**
         * 资费
         */
        public String bonusPoint;
        /**
         * 资费(舍弃|重复)
         */
        public int rate;
        /**
         * 房间状态  0可加入空闲；1不可加入游戏中；2不可加入机器不能玩耍
         */
        public String status;
        /**
         * 分享类型
         */
        public int shareType;
        /**
         * 分享标题
         */
        public String shareTitle;
        /**
         * 分享内容
         */
        public String shareContent;
        /**
         * 分享图标
         */
        public String shareIcon;
        /**
         * 分享链接
         */
        public String shareUrl;

        /**
         * 缩略图
         */
        public String thumb;
        /**
         * 监控链接
         */
        public String monitorAddress;
        public String remark;
        public String code;
        public String introduction;
        public boolean isFunPlaying;
        public String amount;

        /**
         * 折扣信息
         */
        public String label;

        /**
         * 是否随机|翻倍|普通
         */
        public String isRandDistribution;

        public String length;
        public String width;
        public String height;

        /**
         * 抓取方式
         */
        public int graspType;

        public int videoType;

        public String c;
        public String videoPositive;
        public String videoReverse;
        public String linkMachineId;

        //ID套装
        public List<String> images;

        /**
         * Typed Object, so Gson keeps whatever JSON arrives: a number becomes a Double and an
         * object becomes a map; callers must check the type before use.
         */
        public Object moveMaxpowerPercent;
        public Object falseMoveMaxpowerPercent;

        public int useType;

        public String failRemindText;

        public List<RechargeAmountModelsBean> rechargeAmountModels;
        /**
         * Nested beans implement Serializable so that a whole DataBean can pass through Java
         * serialization; a field whose runtime type is not serializable would throw
         * NotSerializableException when written.
         */
        public static class RechargeAmountModelsBean implements Serializable {
            public boolean mostPopular;

            public double rechargeMoney;
            public String rechargeContent;

            public int configId;
            public int defaultFlag;

            public int convertAmount;
            public int giftAmount;
            public int firstRechargeGift;

            public String rechargeDescribe;
            public boolean firstRechargeStatus;
        }

        public String giftPic;

        public int recoveryAmount;

        public int roomLevel;

        public InsuranceCardModelBean insuranceCardModel;
        public static class InsuranceCardModelBean implements Serializable {
            public int status;
            public String cardId;
            public String goodsName;
            public int roomType;
            public String currentTime;
            public String expirationDate;
            public int goodsId;
            public int maxGrabCount;
            public int nowGrabCount;
            public int roomId;
        }

        public int outVitality;
        public int recoveryVitality;

        public int onlookerSwitch;

        /**
         * Copies by serializing this bean to JSON and parsing the result into the list bean, so
         * fields match by JSON key. roomId, name, status, amount and roomType carry over, and an
         * int goodsId of 12 arrives as the String "12". Detail-only keys such as
         * rechargeAmountModels are dropped, and list-only fields such as mac stay at their
         * defaults. The whole bean is serialized on every call.
         */
        public RoomListEntity.DataBean toRoomListEntity() {
            Gson gson = ApplicationEntrance.getInstance().getGson();
            String json = gson.toJson(this);
            return gson.fromJson(json, RoomListEntity.DataBean.class);
        }

        /**
         * Updates videoType and the two SRS pull URLs from msg.obj. A String payload always sets
         * videoType to 5 and is split on ';': "a;b" gives a and b, "a" gives a and an empty second
         * URL, and "a;b;c" keeps only a, with an empty second URL.
         */
        public void processWebrtcMessage(Message msg) {
            if (msg.obj instanceof String) {
                String serviceBack = (String) msg.obj;
                videoType = 5;
                String[] split = serviceBack.split(";");
                if (split.length == 2) {
                    videoPullUrlSRS = split[0];
                    videoPullUrlSRSSecond = split[1];
                } else {
                    videoPullUrlSRS = split[0];
                    videoPullUrlSRSSecond = "";
                }

                // An empty first part, as in ";b", is replaced by the pullUrl of the first shared
                // WebRTC bean when that list has entries; the second URL keeps b.
                if (TextUtils.isEmpty(videoPullUrlSRS)) {
                    List<AppVideoWebRtcBean> webrtcList =  GameAppUtils.getGameAppUtils().webRtcBeans;
                    if (!ListUtils.isEmpty(webrtcList)) {
                        videoPullUrlSRS = webrtcList.get(0).pullUrl;
                    }
                }
            } else {
                // A null or non-String payload changes nothing unless the shared list has entries;
                // in that case videoType becomes 5 and the first pullUrl is used, while
                // videoPullUrlSRSSecond is left as it was.
                List<AppVideoWebRtcBean> webrtcList =  GameAppUtils.getGameAppUtils().webRtcBeans;
                if (!ListUtils.isEmpty(webrtcList)) {
                    videoType = 5;
                    videoPullUrlSRS = webrtcList.get(0).pullUrl;
                }
            }
        }

        public long lastModifyTime;

        public Object displaySort;

        public AppVideoConfigBean videoConfig;
    }
}
