/*
 * Data holder for one push message: the app and message types, the send type, a title, a body, a
 * link and an extra data string. It has only getters, so nothing here sets the fields.
 */
package com.caltetra.mjzww.thirdPart.entity;

import java.io.Serializable;

/**
 * 推送消息（透传内容的 JSON）
 */
public class PushObj implements Serializable {

    /**
     * 推送类型（sendType 的取值）
     */
    public enum SendType {
        /**
         * Values run from 1 to 14 in declaration order. There is no lookup from an int back to a
         * constant, so compare getSendType() with each constant's getValue().
         */
        SYSTEM(1),//系统公告
        REBATES(2),//返利
        FIFT_COINS(3),//赠送金币
        LOGISTICS(4),//物流
        FIRST_LOGIN(5),//首次登录
        RECHARGE_NOT_LOGGED(6),//充值用户未登录
        UNRECHARGE_NOT_LOGGED(7),//未充值用户未登录
        EXPIRY_DATE(8),//到期提醒
        DAILY_TASK(9),//每日任务
        ACTIVITY(10),//活动
        PRESENT_CARD(11),//赠送卡券
        MOMENT_COMMENT(12),//动态评论
        REPLY_COMMENT(13),//回复评论
        MOMENT_PRAISE(14);//动态点赞

        private final int value;

        SendType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int appType;
    private int type;
    private int sendType;
    private String title;
    private String body;
    private String url;
    private String data;

    public int getAppType() {
        return appType;
    }

    public int getType() {
        return type;
    }

    public int getSendType() {
        return sendType;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
