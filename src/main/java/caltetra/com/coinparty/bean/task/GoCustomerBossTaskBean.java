/*
 * Records one task's id, its target count and its finished count.
 */
package caltetra.com.coinparty.bean.task;

public class GoCustomerBossTaskBean {
    public int dataId;      // id
    public int count;      // 任务要完成的量
    public int finishedCount; // 任务完成的量
}
