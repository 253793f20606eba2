/*
 * Byte command codes 2 to 8 for controlling a machine, with getByOption mapping a received byte
 * back to its constant.
 */
package com.caltetra.mjzww.modular.mpush.coreoption;

public enum OptionEnum {
    OPTION_GAME_START((byte) 2),//游戏开始
    OPTION_FRONT((byte) 3),//爪子前
    OPTION_RIGHT((byte) 4),//爪子右
    OPTION_BACK((byte) 5),//爪子后
    OPTION_LEFT((byte) 6),//爪子左

    OPTION_CATCH((byte) 7),//抓取
    OPTION_RESULT((byte) 8);//请求结果

    public byte cmd;

    OptionEnum(byte cmd) {
        this.cmd = cmd;
    }

    /**
     * Scans every constant in turn; a byte with no constant, such as 1 or 9, gives null.
     */
    public static OptionEnum getByOption(byte cmd){
        for(OptionEnum excle : values()){
            if(excle.cmd == cmd){
                return excle;
            }
        }
        return null;
    }
}
