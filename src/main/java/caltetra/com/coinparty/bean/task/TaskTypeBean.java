/*
 * Room task with its ordered progress stages. getCurrentShowTask picks the stage to display and
 * getCompleteTask the last one, and TaskWrapBean reads the first to find claimable rewards.
 */
package caltetra.com.coinparty.bean.task;

import java.util.List;

/**
 * @description: 房间任务
 */
public class TaskTypeBean {
    public static final int TASK_SHOW_TYPE_NEW_USER = 0;//新手任务
    public static final int TASK_TYPE_WIN_REWARD = 2;//按中奖计数的任务(不按推币次数)

    public String taskId;
    public int taskType;
    public int taskShowType;
    public String taskDesc;
    public Long expireTime;//提前领取剩余时间(毫秒),null 表示不限时
    public long endTime;//任务剩余时间(毫秒)
    public List<TaskProgressBean> progressModelList;

    public boolean newUserTask;//本地:是否作为新手任务显示
    public int localCount;//本地:未上报的推币次数

    /**
     * 当前显示的进度:第一个未领取的进度,全部领取时为最后一个
     */
    public TaskProgressBean getCurrentShowTask() {
        if (progressModelList == null || progressModelList.isEmpty()) {
            return null;
        }
        // Stages are scanned in list order; status 2 means claimed, so the first stage with status
        // 0 or 1 wins. Example: statuses [2, 1, 0] return the second stage.
        for (TaskProgressBean bean : progressModelList) {
            if (bean.status != 2) {
                return bean;
            }
        }
        // When every stage is claimed, the last one is still shown.
        return progressModelList.get(progressModelList.size() - 1);
    }

    /**
     * 任务的最后一个进度(完成整个任务的那一步)
     */
    public TaskProgressBean getCompleteTask() {
        if (progressModelList == null || progressModelList.isEmpty()) {
            return null;
        }
        return progressModelList.get(progressModelList.size() - 1);
    }

    public boolean isWinReward() {
        return taskType == TASK_TYPE_WIN_REWARD;
    }
}
