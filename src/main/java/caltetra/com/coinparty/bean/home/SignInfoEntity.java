/*
 * Response envelope for sign-in state: whether and how often the user signed, totals, a per-day
 * reward list and the next check time.
 */
package caltetra.com.coinparty.bean.home;

import java.io.Serializable;
import java.util.List;

public class SignInfoEntity implements Serializable {
    public String errorCode;
    public String errorInfo;
    public boolean success;
    public DataBean data;

    public static class DataBean implements Serializable{
        public boolean signStatus;
        public int signNum;
        public int totalAmount;
        public List<RewardListBean> rewardList;
        public long nextCheckTime;
        public int isSignStatus;
        public int isSignStatusV2 = 0;

        //判断签到是否全被签
        public boolean allSigned() {
            // Stops at the first reward whose status is not 1; an empty list gives true, and a
            // null rewardList throws NullPointerException.
            boolean allChecked = true;
            for(RewardListBean signReward: rewardList ) {
                if(signReward.status != 1) {
                    allChecked = false;
                    break;
                }
            }
            return  allChecked;
        }

        public static class RewardListBean implements Serializable{
            public int amount;
            public int day;
            public int status;
            public int nextIndex;
            public int signIndex;
        }
    }
}
