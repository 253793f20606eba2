/*
 * Data bean carried as BaseEntity's type parameter, holding two expiry times, two NewUserTaskBean
 * entries, a recharge amount entry and a list of further tasks, with no logic.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import java.util.List;

import caltetra.com.coinparty.bean.home.NewUserTaskBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import com.caltetra.mjzww.common.base.BaseEntity;

public class RoomPushTaskEntity extends BaseEntity<RoomPushTaskEntity.RoomPushTaskBean> {

    /**
     * rechargeExpireTime is a boxed Long that can stay null, unlike the primitive taskExpireTime,
     * which defaults to 0; unboxing a null Long throws NullPointerException.
     */
    public static class RoomPushTaskBean {
        /**
         * 首充下发时间(新人引导推首充)
         */
        public Long rechargeExpireTime;

        /**
         * 新手任务有效截止时间
         */
        public long taskExpireTime;

        /**
         * 老玩家任务
         */
        public NewUserTaskBean userTaskV2Model;

        /**
         * 该条任务为新人引导推送任务
         */
        public NewUserTaskBean userTaskV2ModelNew;

        /**
         * 新人指引推送的充值金额条目(新人引导推首充)
         */
        public RechargeTypeListEntity.DataBean.AmountListBean rechargeAmountV2Model;

        /**
         * 其他的日常任务
         */
        public List<NewUserTaskBean> dailyRewardTaskList;
    }
}
