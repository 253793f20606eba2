/*
 * Implements the four unlimited level task requests. Each one calls an endpoint with the common
 * parameter map, adding subTaskId where a task is involved, composes ThreadUtils.io2Main, and
 * registers the subscription through addDisposable. A success is handed to the view through
 * checkView. Every onFailed is empty, so a failed request produces no view callback.
 */
package caltetra.com.coinparty.modular.task.unlimited;

import java.util.List;

import caltetra.com.coinparty.bean.UnlimitedLevelRankBeanWrapBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskWrapBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import caltetra.com.coinparty.common.mvp.BasePresenter;
import caltetra.com.coinparty.utils.ThreadUtils;

/**
 * 无限等级任务
 */
public class UnlimitedLevelTaskPresenter extends BasePresenter<UnlimitedLevelTaskContract.IUnlimitedLevelTaskView> implements UnlimitedLevelTaskContract.IUnlimitedLevelTask {
    @Override
    public void queryUnlimitedLevelTask() {
        addDisposable(mRetrofitApi.unlimitedLevelTasks(HttpParamsConfig.getCommParamMap())
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<GoCustomerTaskWrapBean>() {
                    // Only this request overrides toastFrequentlyAccessed to return false; the
                    // other three keep BaseSubscribe's default.
                    @Override
                    public boolean toastFrequentlyAccessed() {
                        return false;
                    }

                    @Override
                    public void onSucceeded(final GoCustomerTaskWrapBean bean) {
                        checkView(view -> view.queryUnlimitedLevelTaskSuccess(bean));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<GoCustomerTaskWrapBean> resultBean) {
                    }
                }));
    }

    @Override
    public void queryUnlimitedLevelTaskRank(GoCustomerTaskBean task) {
        // The parameter is read from task.subtaskId, so a null task throws here before any request
        // is made.
        addDisposable(mRetrofitApi.unlimitedLevelTaskRank(HttpParamsConfig.getCommParamMap("subTaskId", task.subtaskId))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<UnlimitedLevelRankBeanWrapBean>() {
                    @Override
                    public void onSucceeded(final UnlimitedLevelRankBeanWrapBean bean) {
                        checkView(view -> view.queryUnlimitedLevelTaskRankSuccess(bean));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<UnlimitedLevelRankBeanWrapBean> resultBean) {
                    }
                }));
    }

    @Override
    public void activeUnlimitedLevelTask(String subTaskId) {
        addDisposable(mRetrofitApi.unlimitedLevelTaskActive(HttpParamsConfig.getCommParamMap("subTaskId", subTaskId))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<Object>() {
                    @Override
                    public void onSucceeded(final Object bean) {
                        // The response body is typed as Object and is not used, so the callback
                        // reports the subTaskId argument captured from the call instead.
                        checkView(view -> view.activeUnlimitedLevelTaskSuccess(subTaskId));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<Object> resultBean) {
                    }
                }));
    }

    @Override
    public void getUnlimitedLevelTaskReward(GoCustomerTaskWrapBean wrapBean, GoCustomerTaskBean taskBean) {
        // Reads taskBean.subtaskId for the request, while wrapBean is only carried through to the
        // callback.
        addDisposable(mRetrofitApi.unlimitedLevelTaskGetReward(HttpParamsConfig.getCommParamMap("subTaskId", taskBean.subtaskId))
                .compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<List<GoCustomerTaskRewardBean>>() {
                    @Override
                    public void onSucceeded(final List<GoCustomerTaskRewardBean> list) {
                        // wrapBean and taskBean are the objects captured when the request was
                        // made. They are returned with the server's reward list so the view can
                        // tie the rewards to the task they were claimed for.
                        checkView(view -> view.getUnlimitedLevelTaskRewardSuccess(wrapBean, taskBean, list));
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<List<GoCustomerTaskRewardBean>> resultBean) {
                    }
                }));
    }
}
