/*
 * Serializable response wrapper with a success flag, an error code and error text, and a nested
 * DataBean carrying a nickname, a goods picture and a goods name.
 */
package com.caltetra.mjzww.modular.user.bean;

import java.io.Serializable;

public class HomeGiftDollBean implements Serializable {
    public String errorCode;
    public String errorInfo;
    /**
     * data : {"nickName":"...","goodsPic":"...","goodsName":"鲲鱼"}
     * success : true
     */

    public DataBean data;
    public boolean success;

    /**
     * Also Serializable, so an outer bean holding it can be serialized along with it.
     */
    public static class DataBean implements Serializable {
        /**
         * nickName : 用户昵称
         * goodsPic : 商品图片地址
         * goodsName : 鲲鱼
         */

        public String nickName;
        public String goodsPic;
        public String goodsName;
    }
}
