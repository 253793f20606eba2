/*
 * Log record for one call and its response: the source and app type, module, device and user, then
 * the call time and parameters, and the return time and content. Every field is private and is
 * reached through a plain getter and setter that does no checking. Times are kept as Strings, so
 * this class does not enforce any format.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

public class LogBean {

    /*1 微信登录
    2一键登录
    3 手机登录

    4 破冰卷

    5 微信分享
    6立即邀请
    7立即申请

    8支付宝
    9微信支付
    10银联

    18 翻牌抽奖
    19原石抽奖
    20青铜抽奖
    21黄金抽奖
    22钻石抽奖
    23小轮盘
    24年中抽奖
    25小轮盘

    26 A抢聊 B抢聊
    27要财神爷
    28盲抽道具
    29迎财神
    30一键开拍

    31破冰券
    32盲盒道具*/

    private int sourceId;
    /**
     * A plain int; this class does not limit which values it can take.
     */
    private int appType;
    private int module;
    private int device;
    private String userId;
    /**
     * Stored as given; nothing here checks or converts it.
     */
    private String callTime;
    private String callParam;
    /**
     * Stored as given; nothing here checks or converts it.
     */
    private String backTime;
    private String backContent;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallParam() {
        return callParam;
    }

    public void setCallParam(String callParam) {
        this.callParam = callParam;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public String getBackContent() {
        return backContent;
    }

    public void setBackContent(String backContent) {
        this.backContent = backContent;
    }

    /**
     * Prints all nine fields, with String values in single quotes.
     */
    @Override
    public String toString() {
        return "LogBean{" +
                "sourceId=" + sourceId +
                ", appType=" + appType +
                ", moudle=" + module +
                ", device=" + device +
                ", userId='" + userId + '\'' +
                ", callTime='" + callTime + '\'' +
                ", callParam='" + callParam + '\'' +
                ", backTime='" + backTime + '\'' +
                ", backContent='" + backContent + '\'' +
                '}';
    }
}
