/*
 * Plain holder of a success flag, error code and text, and a list of records. In each record,
 * roomId, machineId, goodsId and grabId are Strings, while userId is an int and createTime a long,
 * so matching them against int ids from other beans needs parsing or formatting.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import java.util.List;

public class RoomRecordListEntity {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    public static class DataBean {
        public String pushResultType;
        public String nickName;
        public String isSend;
        public String thumb;
        public int resultType;
        public String codeNum;
        public String isAppeal;
        public String portrait;
        public String money;
        public int userId;
        public String spaceTime;
        public String videoUrl;
        public String roomId;
        public int convertMoney;
        public String goodsId;
        public String goodsName;
        public String grabId;
        public String status;
        public long createTime;
        public String machineId;
    }
}
