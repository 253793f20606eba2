/*
 * Serializable holder of one reward offer's ids, coin amount, config details, status and remaining
 * time. It also carries a nested list of task entries, each with a name, type, target number and
 * finished value.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.io.Serializable;
import java.util.List;

public class DevOfferRewardBean implements Serializable {

    public String giftId;
    public String configId;
    public long lessMs;

    public int coinNum;
    public String configName;
    public String configLevel;

    public int status;
    public int configSort;
    public int timeLimit;
    public String pic;

    public List<TaskOfferBean> typeList;

    public static class TaskOfferBean {

        public String name;
        public int num;
        public int finish;
        public int type;

    }
}
