/*
 * Splits the room task list by taskShowType into daily tasks and the new-user task, and checks for
 * claimable rewards; each method treats a null list as empty.
 */
package caltetra.com.coinparty.bean.task;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 房间任务列表
 */
public class TaskWrapBean {
    public List<TaskTypeBean> taskModelList;

    /**
     * 每日任务(非新手任务)
     */
    public List<TaskTypeBean> getDailyTask() {
        // Always returns a new list, possibly empty, so callers can iterate it without a null
        // check.
        List<TaskTypeBean> list = new ArrayList<>();
        if (taskModelList != null) {
            for (TaskTypeBean task : taskModelList) {
                if (task.taskShowType != TaskTypeBean.TASK_SHOW_TYPE_NEW_USER) {
                    list.add(task);
                }
            }
        }
        return list;
    }

    public TaskTypeBean getTaskNewUser() {
        if (taskModelList != null) {
            for (TaskTypeBean task : taskModelList) {
                if (task.taskShowType == TaskTypeBean.TASK_SHOW_TYPE_NEW_USER) {
                    // When several new-user tasks are present, only the first is returned.
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * 是否有可领取奖励的任务
     */
    public boolean hadReward() {
        if (taskModelList != null) {
            for (TaskTypeBean task : taskModelList) {
                TaskProgressBean progress = task.getCurrentShowTask();
                // Only the shown stage is checked, so a later stage with status 1 is missed when
                // an earlier stage is still at status 0.
                if (progress != null && progress.status == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
