package com.caltetra.mjzww.nim.config;

import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimConstConfig {
    public static final boolean NIM_EMOJI_ENABLE = false;


    //nim 发送图片消息 审核
    public static final String NIM_MESSAGE_CHECK_FAIL = "nim_fail";//不正常
    public static final String NIM_MESSAGE_CHECK_SUC = "normal";//正常
    public static final String KEY_USER_ID = "key_user_id";

    public static final String KEY_COME_FRIEND="WWMessageLikeTag";

    public static final boolean NIM_MASSAGE_ENABLE_PUSH = false;




    public static final int STATE_YES = 1;//成功

    public static final boolean NIM_MSG_AUDIO_NUMBER=false;

    static CustomMessageConfig messageConfig;

    /**
     * 设置nim消息是否推送
     * @param message
     */

    public static void setNimMsgPushEnable(IMMessage message) {
        if (messageConfig == null) {
            messageConfig = new CustomMessageConfig();
        }
        messageConfig.enablePush = NIM_MASSAGE_ENABLE_PUSH;
        message.setConfig(messageConfig);
    }

    /**
     * 设置nim消息是否计数
     * @param message
     * @param enable
     */
    public static void setNimMsgUnReadCount(IMMessage message, boolean enable) {
        if (enable) {
            if (messageConfig == null) {
                messageConfig = new CustomMessageConfig();
            }
            messageConfig.enableUnreadCount = enable;
            message.setConfig(messageConfig);
        }
    }





}
