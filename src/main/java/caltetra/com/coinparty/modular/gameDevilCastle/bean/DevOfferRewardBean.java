package caltetra.com.coinparty.modular.gameDevilCastle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Task info for the rush-level offer, returned by rushLevelDevInfo. The view receives null instead
 * of an instance when that request fails.
 */
public class DevOfferRewardBean implements Serializable {
    /**
     * configId : 任务ID，用于任务记录
     * coinNum : 游戏币
     * status : 1，已完成，2-未完成,5-已领取
     * lessMs : 剩余时间(ms)
     * configLevel : 配置档次(1-免费,2-预充值,3-专供)
     * configSort : 配置顺序
     * configName : 任务名称
     */

    public String configId;
    public String giftId;
    public int coinNum;
    public int status;
    public long lessMs;
    /**
     * Kept as a String, although the documented levels are the numbers 1 to 3.
     */
    public String configLevel;
    public int configSort;
    public String pic;
    public String configName;
    public int timeLimit;
    /**
     * Per-subtask progress, where finish counts toward num.
     */
    public List<TaskOfferBean> typeList;
    public static class TaskOfferBean {
        /**
         * finish : 完成任务数
         * name : 任务名称
         * num : 任务数量
         */

        public int finish;
        public String name;
        public int num;
        public int type;
    }
}
