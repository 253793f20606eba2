/*
 * Holds the claim time and task status of the challenge recharge pack, which its dialog reads.
 */
package caltetra.com.coinparty.modular.task.gocustomer;

import java.io.Serializable;

/**
 * @description: 闯关充值礼包(挑战任务奖励里的充值礼包)
 */
public class RushLevelChargeBean implements Serializable {
    public long receiveTime;//领取时间
    public int taskStatus;//任务状态
}
