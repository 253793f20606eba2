/*
 * Holds integer codes for room levels, game modes, stream quality, record room types and the
 * mini-program system type. It also has one mapping from a game mode code to a room subtype
 * number. The mode codes do not run in one sequence, so the mapping keys on each constant rather
 * than on ranges.
 */
package caltetra.com.coinparty.modular.arcadegame.base;

public class GameConfig {

    public static final int TYPE_LEVEL_ROOM_NEW = 0;
    public static final int TYPE_LEVEL_ROOM_PRIMARY = 1;
    public static final int TYPE_LEVEL_ROOM_MID = 2;

    public static final int TYPE_MODE_WAWA = 3;

    public static final int TYPE_MODE_SEA = 13;
    public static final int TYPE_MODE_CANDY = 14;
    public static final int TYPE_MODE_DRAGON_KING = 15;
    public static final int TYPE_MODE_JUNGLE = 16;
    public static final int TYPE_MODE_DOUBLE_DRAGON = 17;
    public static final int TYPE_MODE_XI_YOU = 18;
    public static final int TYPE_MODE_NICE = 19;
    public static final int TYPE_MODE_SANGUO = 20;
    public static final int TYPE_MODE_JIXIANG = 21;
    public static final int TYPE_MODE_PUSH_COIN = 5;
    public static final int TYPE_MODE_DEVIL = 6;
    public static final int TYPE_MODE_SHUIHU_LINK = 11;
    public static final int TYPE_MODE_GO_LINK = 12;
    public static final int TYPE_MODE_GEM = 9;

    public static int MM_STATE_YES = 1;


    public static final int ZEGO_STREAM_QUALITY_VERY_GOOD = 0;
    public static final int ZEGO_STREAM_QUALITY_GOOD = 1;
    public static final int ZEGO_STREAM_QUALITY_NORMAL = 2;
    public static final int ZEGO_STREAM_QUALITY_BAD = 3;

    public final static int WECHAT_MINI_SYSTEM_TYPE = 1;

    public static final int RECORD_ROOM_TYPE_WAWA = 0;
    public static final int RECORD_ROOM_TYPE_PUSH = 3;
    public static final int RECORD_ROOM_TYPE_DEVIL = 6;
    public static final int RECORD_ROOM_TYPE_MAGIC_BALL = 8;


    /**
     * Maps a game mode code to a room subtype through a switch. GO_LINK (12) gives 1, CANDY (14)
     * through JIXIANG (21) give 3 through 10 in order, and the literal 2 gives 13. Any other code,
     * such as SEA (13) or PUSH_COIN (5), keeps the starting value 0. For example, JUNGLE (16)
     * returns 5.
     */
    public static int gameTypeToRoomSubType(int gameType) {
        int roomSubType = 0;

        switch (gameType) {
            case GameConfig.TYPE_MODE_GO_LINK:
                roomSubType = 1;
                break;
            case GameConfig.TYPE_MODE_CANDY:
                roomSubType = 3;
                break;
            case GameConfig.TYPE_MODE_DRAGON_KING:
                roomSubType = 4;
                break;
            case GameConfig.TYPE_MODE_JUNGLE:
                roomSubType = 5;
                break;
            case GameConfig.TYPE_MODE_DOUBLE_DRAGON:
                roomSubType = 6;
                break;
            case GameConfig.TYPE_MODE_XI_YOU:
                roomSubType = 7;
                break;
            case GameConfig.TYPE_MODE_NICE:
                roomSubType = 8;
                break;
            case GameConfig.TYPE_MODE_SANGUO:
                roomSubType = 9;
                break;
            case GameConfig.TYPE_MODE_JIXIANG:
                roomSubType = 10;
                break;
            // Keyed on the literal 2, not on a named mode constant; falling into default only
            // breaks, so 13 is kept.
            case 2:
                roomSubType = 13;
            default:
                break;
        }

        return roomSubType;
    }


}
