package com.caltetra.mjzww.modular.mpush.coreoption;

/**
 * 房间状态结果指令
 * <p>
 */
public class RoomStatusResultEnum {
    /**
     * 开始占领房间
     */
    public static final int OPTION_YES = 1;
    /**
     * 抢占失败
     */
    public static final int OPTION_NO = 2;
    /**
     * 消息不完整（或者格式不正确）
     */
    public static final int OPTION_PARAMS_ERROR = 3;
    /**
     * 已经占领了其他房间
     */
    public static final int OPTION_USER_OPTIONING = 4;
    /**
     * 身份不合法
     */
    public static final int OPTION_REJECT = 5;
    /**
     * token 错误
     */
    public static final int OPTION_TOKEN_ERR = 6;
    /**
     * 占领成功
     */
    public static final int OPTION_HOLD_SUCCESS = 7;
    /**
     * 占领失败
     */
    public static final int OPTION_MULTI_FAILED = 8;
}
