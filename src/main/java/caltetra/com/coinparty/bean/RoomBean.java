/*
 * Models a game room as the server sends it, plus client-side flags. Gson alternate names let
 * several JSON keys fill the same field. Its helpers pick a display name, compare two rooms for
 * identity and choose a list layout type. One more helper sets WebRTC pull URLs from a handler
 * message, falling back to the shared WebRTC bean list that GameAppUtils holds.
 */
package caltetra.com.coinparty.bean;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.modular.arcadegame.adapter.UnifiedGameAdapter;
import caltetra.com.coinparty.modular.grabdoll.entity.HallowUserEntity;
import caltetra.com.coinparty.utils.GameAppUtils;

public class RoomBean implements Serializable {
    /**
     * Status values that the status string field is compared against.
     */
    public static final String ROOM_STATUS_FREE = "0";
    public static final String ROOM_STATUS_PLAYING = "1";
    public static final String ROOM_STATUS_REPAIR = "2";

    public String params;// 默认是null
    /**
     * Gson fills this from mac, c or machineCode, whichever key the JSON contains.
     */
    @SerializedName(value = "mac", alternate = {"c", "machineCode"})
    public String mac;//设备
    public String portrait, shareUrl, monitorAddress, zegoRoomId;
    public String videoPositive, videoReverse;
    public String remark;//测试房间
    public int machineId;
    public String useType;//是否是转盘机器(1转盘,0非转盘)使用这个字段来判断商店界面的样式
    @SerializedName(value = "status", alternate = "roomStatus")
    public String status;//房间的状态(0空闲;1占用;2锁定;3:故障,4传币)----2代表房间正忙/维修
    @SerializedName(value = "name", alternate = "roomName")
    public String name;
    public String goodsPic1, goodsPic2, goodsPic3, graspValue, shareContent, introduction;// 测试房间
    public String thumb;
    /**
     * Accepts amount, minAmount or roomAmount, and keeps the value as a string.
     */
    @SerializedName(value = "amount", alternate = {"minAmount", "roomAmount"})
    public String amount;//15
    public String shareTitle;//瞅一眼~
    public String shareIcon;
    public int userLevel;//0
    public int videoType;//0普通（旧mina服务）,1直播（声网单独直播，待废弃）,2retrofit（网络请求播放器）第三方 4,mac-retrofit（声网服务器）
    public String videoRoomCode;//video_room_code32	string 视频房间code
    public int videoMode;//0直播1回放
    public Integer randomCharacter;//是否开启随机玩法（0未开启，1开启）
    public String goodsId;//	47	string	产品id
    public String goodsName;//	牛牛	string	商品名
    public int goodsType;
    public String bannerPic;//图片
    public String bannerLinkType;//跳转方式：1.内跳；2.外跳
    public String bannerLinkUrl;//跳转Urlurl
    public int couponState;//0-没有可用年卡；1-有可用年卡
    public int rePacketState;//是否显示红包，1展示，0或者是null不显示
    public int subType;//房间子类型
    public int roomSubType;
    public String label;//锁的内容
    public int position;//排序

    // 只有同一种类型的 房间，这些字段才会有值
    public int type;
    public int typeId;
    public int timeLimit;
    public int posNum;
    public int roomId;
    public List<String> images;//备注：images可能有多张
    public List<String> portraits;

    public String videoPullUrl, videoPullUrlSRS, videoPullUrlSRSSecond;
    public int displaySort;// 房间顺序值,小-前
    public int balance;

    public boolean inPlaying;// 自定义：正在游戏中
    public boolean showCancel;// 自定义：显示取消下币
    public String isRandDistribution;// 是否是随机分配房间（0：不是，1：是）

    public String linkMachineId;//	0	string	关联其它机器id
    public String linkMachineJpNum;//	0	string	关联其它机器jp值
    public int linkMachineLabel;//	0	int	是否联动机器，0-否，1-是
    public int vgType;// 实物类型 0-机器，1-商品，2-实物币排队

    public String code;
    public int roomType;// 渠道类型 0-默认，1-One币，2-XTrade，3-实物币，4-抽奖娃娃，999-其他（hbm定义），
    //998-其他（hbm定义）（后面合并到998）；
    // 百元娃娃 使用type分页，世界杯，动漫/ 电器 使用subType差异
    public int roomLevel;// 房间等级 0-普通 1-热门 2-超冷 4-推荐 5-福利 6-精选打卡 7-新版本
    public int graspType;//抓取属性1.需要2.无需3.拉取
    public boolean favoriteEmptyRoom;//自定义，针对增加收藏的房间使用

    public int shareType;// 分享类型 0-默认，1-100元领币房，2-XTrade，3-实物币，4-一币推币房，

    public boolean isChecked;//转化理线使用，解释为是否被选择

    public AppVideoConfigBean videoConfig;//视频配置信息

    public int getCanPlayUserLevel() {
        return userLevel;
    }

    public HallowUserEntity roomUserCountModel;

    /**
     * Prefers the room code when it is non-empty and otherwise falls back to name.
     */
    public String getShowName() {
        return !TextUtils.isEmpty(code) ? code : name;
    }

    /**
     * Two rooms that both have shareType 1 match by name; any other pair matches by roomId.
     * Example: two shareType 1 rooms with equal names match even with roomIds 5 and 9. Both
     * arguments must be non-null.
     */
    public static boolean isOneCoinPushRoom(RoomBean oldData, RoomBean newData) {
        if (oldData.shareType == 1 && newData.shareType == 1) {
            return TextUtils.equals(oldData.name, newData.name);
        } else {
            return oldData.roomId == newData.roomId;
        }
    }

    /**
     * 根据消息作出赋值
     *
     * @param msg
     */
    public void processWebrtcMessage(Message msg) {
        // A string payload holds one or two pull URLs separated by ; and switches the room to
        // videoType 5. Example: a;b sets a as the primary and b as the backup.
        if (msg.obj instanceof String) {
            String webrtc_urls = (String) msg.obj;
            videoType = 5;
            // With three or more parts, only the first is kept and the backup is cleared. An empty
            // string yields one empty part, which the fallback below replaces.
            String[] type_pull_urls = webrtc_urls.split(";");
            if (type_pull_urls.length == 2) {//代表有备用
                this.videoPullUrlSRS = type_pull_urls[0];
                this.videoPullUrlSRSSecond = type_pull_urls[1];
            } else {
                this.videoPullUrlSRS = type_pull_urls[0];
                this.videoPullUrlSRSSecond = "";//默认设置为没有
            }
            // An empty primary, as from ;b, is replaced by the first shared WebRTC pull URL when
            // that list has entries, and the backup keeps its parsed value.
            if (TextUtils.isEmpty(this.videoPullUrlSRS)) {
                List<AppVideoWebRtcBean> webRtcBeans = GameAppUtils.getGameAppUtils().webRtcBeans;
                if (!ListUtils.isEmpty(webRtcBeans)) {
                    this.videoPullUrlSRS = webRtcBeans.get(0).pullUrl;
                }
            }
        } else {//旧版默认第一个值
            // Without a string payload, videoType changes only when the shared list has an entry,
            // whereas the branch above always sets it.
            List<AppVideoWebRtcBean> webRtcBeans = GameAppUtils.getGameAppUtils().webRtcBeans;
            if (!ListUtils.isEmpty(webRtcBeans)) {
                videoType = 5;
                this.videoPullUrlSRS = webRtcBeans.get(0).pullUrl;
            }
        }
    }

    /**
     * Sub types 1, 2 and 4 to 7 map to the match layout. 3, 0 and every other value map to the
     * normal layout.
     */
    public int getRoomListType() {
        // 赛事类房间子类型
        switch (roomSubType) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                return UnifiedGameAdapter.TYPE_MATCH;
        }
        return UnifiedGameAdapter.TYPE_NORMAL;
    }

}
