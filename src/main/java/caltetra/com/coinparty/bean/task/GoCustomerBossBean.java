/*
 * Describes a boss stage: its name, picture, room type, price range and the task entries it needs.
 */
package caltetra.com.coinparty.bean.task;

import java.util.List;

public class GoCustomerBossBean {
    public String bossTaskName; // boss关卡名称
    public String bossPicSmall; // boss图片
    public int roomType;        // 场次
    public int roomPriceMin;    // 场次vip间最小价格
    public int roomPriceMax;    // 场次vip间最大价格
    public List<GoCustomerBossTaskBean> ruleDataIdList ;
}
