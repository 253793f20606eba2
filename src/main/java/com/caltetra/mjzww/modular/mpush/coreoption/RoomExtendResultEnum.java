package com.caltetra.mjzww.modular.mpush.coreoption;

/**
 * 房间状态扩展信息
 * <p>
 */
public class RoomExtendResultEnum {

    // Tip: 请确保与服务器代码保持一致
    /**
     * 系统正常
     */
    public static final int SYSTEM_NORMAL = 0;
    /**
     * 系统错误
     */
    public static final int SYSTEM_ERROR = 1;
    /**
     * 房间卡住
     */
    public static final int HOLD_FAILED = 2;

}
