/*
 * Holds the response for a personal machine preview. Its DataBean feeds
 * PreviewPersonalMachineAdapter, where banner, portrait, pendant and personalName fill the header
 * and roomModels supplies the room cards.
 */
package com.caltetra.mjzww.modular.personalMachine.bean;

import java.io.Serializable;
import java.util.List;

public class PreviewPersonalMachineEntity implements Serializable {

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    /**
     * Serializable like its nested RoomModelsBean, so the whole bean can be written out as one
     * object graph.
     */
    public static class DataBean implements Serializable {
        public int userId;
        public double balance;
        public String banner;
        public String portrait;
        public String isNew;
        public String personalName;
        /**
         * roomIds is a single string, unlike the roomModels list below.
         */
        public String roomIds;
        public String market;
        public String alipay;
        public String pendant;
        /**
         * When this is null the adapter shows only its header row; otherwise each entry becomes
         * one card, in list order.
         */
        public List<RoomModelsBean> roomModels;
        public String background;
        public String phone;

        public static class RoomModelsBean implements Serializable {
            /**
             * The adapter reads only name, thumb and amount; amount is a string inserted into the
             * card's HTML price text.
             */
            public String amount;
            public String height;
            public int goodsType;
            public String name;
            public long lastModifyTime;
            public int machineId;
            public Object images;
            public String zegoRoomId;
            public int status;
            public String width;
            public String code;
            public String isRandDistribution;
            public String introduction;
            public int displaySort;
            public String category;
            public String moveMaxpowerPercent;
            public boolean isChecked;
            public int timeLimit;
            public double recoveryAmount;
            public String thumb;
            public String videoReverse;
            public double rate;
            public String monitorAddress;
            public int roomId;
            public String length;
            public String falseMoveMaxpowerPercent;
            public String videoPositive;
            public String goodsId;
            public String shareTitle;
            public String shareContent;
            public String shareIcon;
            public String shareUrl;
            public String goodsPic1;
            public String goodsPic2;
            public String goodsPic3;
        }
    }
}
