/*
 * Holds the current and next task of a timed task run with its end and countdown times. Star,
 * claim and game queries are forwarded to currentTask, and each returns an empty default when
 * currentTask is null.
 */
package caltetra.com.coinparty.bean.task;

/**
 * @description: 去客服任务(当前关/下一关)
 */
public class GoCustomerTaskWrapBean {
    public long endTime;//结束时间
    public long showEndTime;//显示结束时间
    public long taskStartCountdown;//任务开始倒计时
    public GoCustomerTaskBean currentTask;//当前任务
    public GoCustomerTaskBean nextTask;//后一个任务

    public boolean hasNextTask() {
        return nextTask != null;
    }

    public int getUnlimitedLevelStarCount() {
        return currentTask == null ? 0 : currentTask.getUnlimitedLevelStarCount();
    }

    public Boolean[] getUnlimitedLevelStar() {
        if (currentTask == null) {
            // With no current task the answer is three false entries, so callers that index three
            // stars never receive null.
            return new Boolean[]{false, false, false};
        }
        return currentTask.getUnlimitedLevelStar();
    }

    public boolean hadUnGetUnlimitedLevelTask() {
        return currentTask != null && currentTask.hadUnGetUnlimitedLevelTask();
    }

    public boolean showInCurrentGame(int gameType) {
        return currentTask != null && currentTask.showInCurrentGame(gameType);
    }
}
