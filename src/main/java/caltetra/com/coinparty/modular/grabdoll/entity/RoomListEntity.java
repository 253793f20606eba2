/*
 * Room list response: success and error fields wrap a list of Serializable DataBean rooms,
 * alongside String status codes and int room-type constants. DataBean is also what
 * RoomDetailEntity.DataBean.toRoomListEntity produces, and its alternate Gson keys let the same
 * fields fill from either naming. Its equals compares a chosen set of fields together with the
 * room's HallowUserEntity count model. processWebrtcMessage fills the video pull URLs from a
 * Message payload or from the shared WebRTC list.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import caltetra.com.coinparty.bean.AppVideoConfigBean;
import caltetra.com.coinparty.bean.AppVideoWebRtcBean;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.utils.GameAppUtils;

public class RoomListEntity implements Serializable {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    /**
     * ROOM_STATUS_FREE and the two use codes are Strings, so compare them with equals or
     * TextUtils.equals rather than ==; the room kinds after them are ints.
     */
    public static final String ROOM_STATUS_FREE = "0";
    // 房间使用类型：1为正常使用
    public static final String TYPE_ROOM_PLAYING = "1";
    // 房间使用类型：2为娃娃机未绑定商品
    public static final String TYPE_ROOM_NO_GOODS = "2";
    // 房间类型：1 活动房间
    public static final int TYPE_ROOM_ACTIVITY = 1;
    // 房间类型：2 恶魔存钱罐
    public static final int TYPE_ROOM_DEVIL = 2;
    // 房间类型：3 魔法球房间
    public static final int TYPE_ROOM_MAGIC_BALL = 3;
    // 房间类型：4 宝石游戏
    public static final int TYPE_ROOM_GEM_GAME = 4;
    // 房间类型：5 夹币机
    public static final int TYPE_ROOM_COIN_COW = 5;


    public static class DataBean implements Serializable {
        public int roomId;
        public int machineId;
        public String mac;
        public String goodsId;
        public String goodsName;
        public int goodsType;
        /**
         * Gson reads name from either name or roomName and writes it as name; status and amount
         * below take status/roomStatus and amount/minAmount in the same way.
         */
        @SerializedName(alternate = {"roomName"}, value = "name")
        public String name;
        public int timeLimit;
        @SerializedName(alternate = {"roomStatus"}, value = "status")
        public String status;
        public int roomType;
        public int type;
        /**
         * Null when the response has no count data; equals treats null on both sides as a match
         * and null on only one side as a difference.
         */
        public HallowUserEntity roomUserCountModel;

        public int getCanPlayUserLevel() {
            return userLevel;
        }

        public int userLevel;

        public int balance;


        @SerializedName(alternate = {"minAmount"}, value = "amount")
        public String amount;

        /**
         * 线程ID
         */
        public String zegoRoomId;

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
        public String portrait;
        public String label;
        public String params;

        public String bannerLinkType;
        public String bannerLinkUrl;
        public String bannerPic;

        public JSONArray portraits;

        /**
         * 是否随机|翻倍|普通(null废弃)
         */
        public String isRandDistribution;

        public int couponState;

        /**
         * 捕获方式
         */
        public int graspType;
        /**
         * 捕获方式的值
         */
        public String graspValue;

        public String goodsPic1;
        public String goodsPic2;
        public String goodsPic3;

        /**
         * Boxed, so it stays null when absent; unboxing a null value into an int throws
         * NullPointerException.
         */
        public Integer randomCharacter;

        public String c;
        public String videoPositive;
        public String videoReverse;

        public int subType;

        //ID套装
        public List<String> images;
        /**
         * 视频服务地址,
         */
        public String videoPullUrl;
        public String videoPullUrlSRS;
        public String videoPullUrlSRSSecond;
        /**
         * 视频拉流类型
         */
        public int videoType;
        public int videoMode;

        public String linkMachineId;
        public String linkMachineJpNum;
        public int linkMachineLabel;

        public boolean isChecked;

        public String useType;

        public AppVideoConfigBean videoConfig;

        public int roomLevel;

        public boolean inPlaying;

        /**
         * Two beans are equal when roomId, roomLevel, roomType, amount, name and status match and
         * their count models match; every other field, such as thumb or videoPullUrl, is ignored.
         * TextUtils.equals treats two null strings as equal. The count check runs from this bean's
         * side, so portraits [a,b] here against [a] there match, while the reverse comparison does
         * not. Any other type falls back to Object identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RoomListEntity.DataBean) {
                RoomListEntity.DataBean entity = (RoomListEntity.DataBean) obj;
                if (roomId == entity.roomId
                        && roomLevel == entity.roomLevel
                        && roomType == entity.roomType
                        && TextUtils.equals(amount, entity.amount)
                        && TextUtils.equals(name, entity.name)
                        && TextUtils.equals(status, entity.status)) {
                    if (roomUserCountModel == null && entity.roomUserCountModel == null) {
                        // neither has a user count model: treated as equal
                    } else if (roomUserCountModel == null) {
                        return false;
                    } else if (entity.roomUserCountModel == null) {
                        return false;
                    } else {
                        if (!roomUserCountModel.isArcadeRoomSameItem(entity.roomUserCountModel)) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
            return super.equals(obj);
        }

        /**
         * Same steps as the detail bean. A String payload sets videoType to 5 and splits on ';',
         * taking the first part as the primary URL and the second part only when there are exactly
         * two parts. "a;" splits to one part, because String.split drops trailing empty strings,
         * so the second URL becomes empty.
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

                // An empty primary URL falls back to the first shared WebRTC pullUrl when that
                // list has entries.
                if (TextUtils.isEmpty(videoPullUrlSRS)) {
                    List<AppVideoWebRtcBean> webrtcList =  GameAppUtils.getGameAppUtils().webRtcBeans;
                    if (!ListUtils.isEmpty(webrtcList)) {
                        videoPullUrlSRS = webrtcList.get(0).pullUrl;
                    }
                }
            } else {
                // A null or non-String payload touches nothing unless the shared list has entries;
                // in that case it sets videoType to 5 and the primary URL, but keeps the second
                // URL.
                List<AppVideoWebRtcBean> webrtcList =  GameAppUtils.getGameAppUtils().webRtcBeans;
                if (!ListUtils.isEmpty(webrtcList)) {
                    videoType = 5;
                    videoPullUrlSRS = webrtcList.get(0).pullUrl;
                }
            }
        }
    }
}
