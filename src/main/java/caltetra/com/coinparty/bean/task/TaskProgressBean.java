package caltetra.com.coinparty.bean.task;

/**
 * @description: 房间任务的一个进度(阶段)
 */
public class TaskProgressBean {
    public int status;//0:进行中 1:可领取 2:已领取
    public int finishNum;//已完成数量
    public int progressNum;//目标数量
    public int coin;//奖励币
    public int integrate;//奖励积分
    public int configId;//提前领取对应的充值配置
    public String amount;//提前领取充值获得的币
    public String giftAmount;//提前领取充值赠送的币
    public int alipayGiftAmount;
    public double money;//提前领取充值金额
}
