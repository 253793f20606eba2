/*
 * Wraps the ranking list together with the count of three-star users.
 */
package caltetra.com.coinparty.bean;

import java.util.List;

public class UnlimitedLevelRankBeanWrapBean {
    public int threeStarPeoples;//达到三星级的用户人数（不包含大于三星级的人数）
    public List<UnlimitedLevelRankBean> rankList;
}
