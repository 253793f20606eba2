package caltetra.com.coinparty.modular.mpush.coreoption;

public enum PushCoinOptionEnum {
    OPTION_GAME_START((byte) 1),//上游戏币
    OPTION_ADD_COIN((byte) 2),//押注
    OPTION_WIPER((byte) 3),//抹币器
    OPTION_DEPLANE((byte) 4);//退出推币游戏

    public byte cmd;

    PushCoinOptionEnum(byte cmd) {
        this.cmd = cmd;
    }
}
