/*
 * Carries the coin amount granted when a puzzle reward is claimed.
 */
package caltetra.com.coinparty.bean;

public class PuzzleGetRewardResultBean {
    /**
     * 币数量
     */
    public String coinNum;//实际获得的币,给虚拟猫开的，所以不会带单位
}
