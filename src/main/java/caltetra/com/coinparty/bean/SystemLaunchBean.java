/*
 * Holds launch settings: a game jump URL, a float display switch and a game type.
 */
package caltetra.com.coinparty.bean;

public class SystemLaunchBean {
    public String gameJumpUrl;
    public int singleGameFloatDisplay;// 0-关闭，1-开启
    public int gameType;// 0-默认，1-618钻石
}
