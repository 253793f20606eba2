package caltetra.com.coinparty.modular.mpush.coreoption;

/**
 * 房间扩展信息
 *
 */
public enum RoomExtendEnum {
    OPTION_HOLD_BEGIN((byte) 1),//预占住房间
    OPTION_HOLD_END((byte) 2),//释放房间
    OPTION_HOLD_FINISH((byte) 3),//占用结束
    OPTION_GRAB_PROTECT((byte) 4),//保护开启
    OPTION_PUSH_END((byte) 5);//退出推币游戏

    public byte cmd;

    RoomExtendEnum(byte cmd) {
        this.cmd = cmd;
    }
}
