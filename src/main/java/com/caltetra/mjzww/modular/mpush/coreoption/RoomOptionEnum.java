/*
 * Room login (1) and logout (2) command bytes.
 */
package com.caltetra.mjzww.modular.mpush.coreoption;

/**
 * 房间操作指令
 * <p>
 */
public enum RoomOptionEnum {
    OPTION_LOGIN((byte) 1),//用户登录
    OPTION_LOGOUT((byte) 2);//用户退出

    public byte cmd;

    RoomOptionEnum(byte cmd) {
        this.cmd = cmd;
    }


    /**
     * True only when the byte equals one of these commands; 0, 3 or any other value gives false.
     */
    public static boolean contain(byte cmd){
        for(RoomOptionEnum excle : values()){
            if(excle.cmd == cmd){
                return true;
            }
        }
        return false;
    }
}
