/*
 * Response envelope whose data is a list of goods entries, each with a checked flag, a name, a
 * picture, an id and a height.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class ExchangeDollListEntity {

    /**
     * data : [{"isChecked":true,"goodsName":"阿童木","goodsId":30,"height":"1.5"},{"isChecked":true,"goodsName":"凉皮","goodsId":47,"height":"1.2"}]
     * success : true
     * errorCode :
     * errorInfo :
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * isChecked : true
         * goodsName : 阿童木
         * goodsId : 30
         * height : 1.5
         */

        public boolean isChecked;
        public String goodsName;
        public String goodsPic1;
        public int goodsId;
        public String height;
    }
}
