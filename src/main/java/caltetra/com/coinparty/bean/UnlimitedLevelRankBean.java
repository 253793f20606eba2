/*
 * One ranking row: user id, nickname, portrait, level, star portrait id and a time value.
 */
package caltetra.com.coinparty.bean;

public class UnlimitedLevelRankBean {
    public String userId;
    public String nickName;
    public String portrait;
    public int userLevel;
    // 星级头像id：0-默认，1,2,3...6
    public int effectLevelPortrait;
    public long nearlyTime;
}
