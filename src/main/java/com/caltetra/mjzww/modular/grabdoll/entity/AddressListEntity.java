/*
 * Response envelope around a list of address records, each with consignee details, level-id
 * strings, a default flag and postage. The outer class and DataBean both implement Serializable,
 * so a whole response can go through Java serialization together with its list.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;
import java.util.List;

public class AddressListEntity implements Serializable {
    /**
     * data : [{"addressId":34,"createTime":1515468023000,"defaultFlag":0,"lastModifyTime":1518155642000,"consigneeAddress":"vvc","consigneeName":"name","consigneePhone":"13333333333","fourthLevelId":"1,28331,35372,42629,1251","thirdLevelId":"8,999,39362,1251","userId":970,"secondLevelId":"9,28331","firstLevelId":"6,2135","postage":180},{"addressId":60,"createTime":1516175206000,"defaultFlag":0,"lastModifyTime":1516175206000,"consigneeAddress":"iiiiiiiiiiii","consigneeName":"【】","consigneePhone":"19999999999","fourthLevelId":"1,28332,35375,35376,1251","thirdLevelId":"8,998,39365,1251","userId":970,"secondLevelId":"9,28332","firstLevelId":"6,2139","postage":380}]
     * success : true
     * errorCode : SUCCESS
     */

    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;
    public boolean success;

    /**
     * DataBean has to be Serializable because a list of them is a field of the Serializable outer
     * class. Otherwise serializing the outer object throws NotSerializableException.
     */
    public static class DataBean implements Serializable{
        /**
         * addressId : 34
         * createTime : 1515468023000
         * defaultFlag : 0
         * lastModifyTime : 1518155642000
         * consigneeAddress : vvc
         * consigneeName : name
         * consigneePhone : 13333333333
         * fourthLevelId : 1,28331,35372,42629,1251
         * thirdLevelId : 8,999,39362,1251
         * userId : 970
         * secondLevelId : 9,28331
         * firstLevelId : 6,2135
         * postage : 180
         */

        public int addressId;
        /**
         * Times are epoch milliseconds held in longs: 1515468023000 is far above Integer.MAX_VALUE
         * (2147483647), so an int field could not hold it.
         */
        public long createTime;
        public int defaultFlag;
        public long lastModifyTime;
        public String consigneeAddress;
        public String consigneeName;
        public String consigneePhone;
        /**
         * The level ids stay as comma-separated text, such as "9,28331", and nothing here splits
         * them. A missing key leaves them null, and missing int fields such as postage read 0.
         */
        public String fourthLevelId;
        public String thirdLevelId;
        public int userId;
        public String secondLevelId;
        public String firstLevelId;
        public int postage;
    }
}
