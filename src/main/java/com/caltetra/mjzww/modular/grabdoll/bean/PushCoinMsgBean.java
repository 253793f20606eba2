/*
 * Holds the push-coin room's info response as plain data. The outcome flag and error fields wrap a
 * DataBean that carries the room's settings: card id strings, a video token, status codes, the
 * owner portraits as a raw fastjson array, an activity model and a list of link entries. Most
 * fields are public. The three notice fields are private and are read through accessors.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;


import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * The push-coin room's info answer: envelope plus the room's settings in data.
 */
public class PushCoinMsgBean {

    /**
     * Only this flag and data have getters; errorCode and errorInfo are read as public fields.
     */
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 包机剩余时间，毫秒
         */
        public long pushLimitTimeLeft;
        /**
         * Both card-id fields are single strings, not lists, and are kept exactly as they arrive.
         */
        public String experienceCardIds;
        public String pushLimitCardIds;
        public String videoToken;
        public int showPushInvitation;
        public boolean gameCommentSwitch;
        public int pushOutType;
        public int repairStatus;
        public int pushNoticeLinkType;
        /**
         * 包机老板头像
         */
        public JSONArray portraits;
        public PushCoinActivityBean userPushModel;
        public List<PushCoinLinkInfo> linkInfoList;
        /**
         * The switch has a getter but no setter, unlike the notice text and URL below.
         */
        private boolean pushNoticeSwitch;
        private String pushNoticeText;
        private String pushNoticeUrl;

        public boolean isPushNoticeSwitch() {
            return pushNoticeSwitch;
        }

        public String getPushNoticeText() {
            return pushNoticeText;
        }

        public void setPushNoticeText(String pushNoticeText) {
            this.pushNoticeText = pushNoticeText;
        }

        public String getPushNoticeUrl() {
            return pushNoticeUrl;
        }

        public void setPushNoticeUrl(String pushNoticeUrl) {
            this.pushNoticeUrl = pushNoticeUrl;
        }
    }
}
