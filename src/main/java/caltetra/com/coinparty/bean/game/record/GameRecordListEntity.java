/*
 * Response envelope for game records, each with prize, goods, shipping, appeal, tracking and room
 * details and an attached game description. The entity and its record type implement Serializable
 * so records can go through Java serialization, which works only if every field value is
 * serializable as well.
 */
package caltetra.com.coinparty.bean.game.record;

import java.io.Serializable;
import java.util.List;

import caltetra.com.coinparty.bean.home.MainGameBean;

public class GameRecordListEntity implements Serializable {
    public String errorCode;
    public String errorInfo;
    public boolean success;
    /**
     * The runtime List behind data must itself be serializable, or serializing the entity throws
     * NotSerializableException.
     */
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String videoUrl;
        public int prizeType;
        public int goodsId;
        public String giftName;
        public String thumb;
        public String orderNumber;          //订单编号
        public int convertMoney;            // 已兑换的娃娃币
        public int userId;
        public int amount;
        public String consigneeName;
        public String consigneePhone;
        public String consigneeAddress;
        public int isSend;
        /**
         * Compare status against these numeric codes; isSend and appealStatus are separate fields
         * and are not derived from it here.
         */
        public int status;          //0，待兑换；1，待发货；2，待付邮；3，待收货；4，已发货 5不包邮；6录入中物流单号
        public long submitTime;
        public long createTime;
        public long spendTime;      //加入时间
        public int isAppeal;//是否申诉
        public String appealInfo;//申诉理由
        public int appealStatus;//审核状态
        public String trackingNumber;//物流单号
        public int roomType;//房间类型

        //检查规则,0：成就，1所有游戏
        public int subType;
        public String  codeNum;  //检查码

        public int grabId;
        public int machineId;
        public int roomId;

        /**
         * MainGameBean is Serializable too, so a DataBean carrying it can go through Java
         * serialization.
         */
        public MainGameBean h5GameBean;//玩法

        public String appealType;//申诉类型
    }
}
