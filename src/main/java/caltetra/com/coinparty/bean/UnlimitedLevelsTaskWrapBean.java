/*
 * Groups the task schedule times with the current and next task, the full task list and the
 * finished tasks.
 */
package caltetra.com.coinparty.bean;

import java.util.List;

import caltetra.com.coinparty.bean.task.GoCustomerTaskBean;

public class UnlimitedLevelsTaskWrapBean {
    public long endTime;//结束时间
    public long showEndTime;//显示结束时间
    public long taskStartCountdown;//任务开始倒计时
    public GoCustomerTaskBean currentTask;//当前任务,会和 nextTask 交替出现
    public GoCustomerTaskBean nextTask;//后一个任务
    public List<GoCustomerTaskBean> lists;//任务列表

    public List<GoCustomerTaskBean> finishedTasks;//完成任务列表
}
