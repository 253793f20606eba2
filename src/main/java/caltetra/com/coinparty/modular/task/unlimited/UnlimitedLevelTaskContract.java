/*
 * Pairs the presenter requests of the unlimited level task screen with the view callbacks that
 * receive their results. The requests cover the task page, its leaderboard, activating a subtask
 * and claiming its reward.
 */
package caltetra.com.coinparty.modular.task.unlimited;

import java.util.List;

import caltetra.com.coinparty.bean.UnlimitedLevelRankBeanWrapBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskWrapBean;
import caltetra.com.coinparty.common.mvp.IBaseView;

public interface UnlimitedLevelTaskContract {
    /**
     * 无限等级
     */
    interface IUnlimitedLevelTask {
        //获得无限等级Task
        void queryUnlimitedLevelTask();

        //获得无限等级排行数据
        void queryUnlimitedLevelTaskRank(GoCustomerTaskBean task);

        //激活无限等级
        void activeUnlimitedLevelTask(String subTaskId);

        /**
         * Claims the reward of taskBean, and the view callback gets both arguments back with the
         * reward list.
         */
        void getUnlimitedLevelTaskReward(GoCustomerTaskWrapBean taskWrap, GoCustomerTaskBean taskBean);
    }


    interface IUnlimitedLevelTaskView extends IBaseView {
        //获得无限等级页面数据
        void queryUnlimitedLevelTaskSuccess(GoCustomerTaskWrapBean wrapBean);

        //获得无限等级排行数据
        void queryUnlimitedLevelTaskRankSuccess(UnlimitedLevelRankBeanWrapBean wrapBean);

        //激活无限等级成功
        void activeUnlimitedLevelTaskSuccess(String subTaskId);

        /**
         * Receives the same wrapper and task that were passed to the reward request, so the view
         * knows which task the rewards belong to.
         */
        void getUnlimitedLevelTaskRewardSuccess(GoCustomerTaskWrapBean taskWrap, GoCustomerTaskBean taskBean, List<GoCustomerTaskRewardBean> rewards);
    }
}
