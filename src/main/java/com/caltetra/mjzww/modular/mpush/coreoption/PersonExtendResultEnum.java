package com.caltetra.mjzww.modular.mpush.coreoption;

/**
 * 个人状态扩展信息
 * <p>
 */
public class PersonExtendResultEnum {

    // Tip: 请确保与服务器代码保持一致
    /**
     * 系统错误，请重新登录
     */
    public static final int SYSTEM_ERROR = 1;;
    /**
     * 账号有异常，被禁止更新
     */
    public static final int FORBIDEM_UPDATE = 2;
    /**
     * 到期结果通知
     */
    public static final int CARD_EXPIRED = 3;

    /**
     * 云信语音聊天室审核反馈 审核成功
     */
    public static final int NIM_AUDIO_MSG_CHECK_SUS = 4;

    /**
     * 云信语音聊天室审核反馈 审核失败
     */
    public static final int NIM_AUDIO_MSG_CHECK_FAIL = 5;

}
