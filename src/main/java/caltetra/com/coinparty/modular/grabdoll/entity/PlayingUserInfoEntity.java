/*
 * Plain holder of a success flag, error code and text, and one DataBean describing a user: ids,
 * level, money, nickname, photo, portrait and several int counters and flags.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

public class PlayingUserInfoEntity {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static class DataBean {
        public int userId;
        public int userLevel;
        public int totalMoney;
        public String nickName;
        public String photo;
        public int canHoldRoom;
        public int fansCount;
        public int holdSecond;
        public int effectClosed;
        public String portrait;
        public int effectLevelPortrait;
    }
}
