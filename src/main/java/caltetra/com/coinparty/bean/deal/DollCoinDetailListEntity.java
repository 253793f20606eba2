/*
 * Response envelope for a list of doll coin records, each with id, time, description, type code
 * and amount.
 */
package caltetra.com.coinparty.bean.deal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DollCoinDetailListEntity{
    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {
        public int recordId;
        public long createTime;
        public String useDescribe;
        /* 气泡类型
         * 1：金币币充值；2：金主指定转增；3：系统自动转增；4：玩游戏消耗币；5：玩游戏退币；
         */
        public int type;

        /**
         * Gson fills money from either the money key or the bonusPoint key, and writes it back
         * under money.
         */
        @SerializedName(value = "money", alternate = {"bonusPoint"})
        public String money;   //娃娃币的值
    }
}
