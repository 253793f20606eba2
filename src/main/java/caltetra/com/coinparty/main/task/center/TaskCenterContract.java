package caltetra.com.coinparty.main.task.center;

import caltetra.com.coinparty.bean.task.TaskProgressBean;
import caltetra.com.coinparty.bean.task.TaskTypeBean;
import caltetra.com.coinparty.bean.task.TaskWrapBean;
import caltetra.com.coinparty.common.mvp.IBaseView;

/**
 * The user's tasks (task centre and the rooms' task header): the list and the reward claim.
 */
public interface TaskCenterContract {

    interface ITaskCenterPresenter {
        void userTaskList();

        /**
         * @param position row of the claimed task (-1 the header task, -2 the claw room's task)
         */
        void userGetTaskReward(int position, TaskTypeBean task);
    }

    interface TaskCenterView extends IBaseView {
        void filUserTaskListSuccess(TaskWrapBean data);

        void filUserTaskListFailed();

        void userGetTaskRewardSuccess(int position, TaskTypeBean taskItem, TaskProgressBean progressModel);

        void userGetTaskRewardFailed(int position, TaskTypeBean taskItem, TaskProgressBean progressModel);
    }
}
