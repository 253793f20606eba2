/*
 * Login/initialisation response envelope. Its DataBean carries a code, message and request id, a
 * nested user model and a list of vendor config entries. code is a String even though the sample
 * value 200 is numeric.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class AliyunInitEntity {
    /**
     * success : true
     * errorCode :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * 登录返回值
         * code : 200
         */

        public String code;
        public String message;
        public String requestId;
        public userModelBean userModel;
        public List<VendorConfigDTOsBean> vendorConfigDTOs;
        /**
         * userId : 8710
         * amount : 0
         * isNew : 0
         */

        public static class userModelBean {
            public int userId;
            public String nickname;
            public String avatarPic;
            public int amount;
            public int isNew;
            public String token;
            public String uid;
        }

        /**
         * Each entry pairs a keyParam with a vendor key, access id and access secret, all as
         * strings. The list is null when the key is absent.
         */
        public static class VendorConfigDTOsBean {
            /**
             * keyParam : APNS
             * vendorAccessId :
             * vendorAccessSecret :
             * vendorKey : testDevelopment
             */

            public String keyParam;
            public String vendorAccessId;
            public String vendorAccessSecret;
            public String vendorKey;
        }
    }
}
