package caltetra.com.coinparty.modular.mpush.coreoption;

/**
 * 房间操作指令
 */
public enum RoomOptionEnum {
    OPTION_LOGIN((byte) 1),//用户登录
    OPTION_LOGOUT((byte) 2);//用户退出

    public byte cmd;

    RoomOptionEnum(byte cmd) {
        this.cmd = cmd;
    }
}
