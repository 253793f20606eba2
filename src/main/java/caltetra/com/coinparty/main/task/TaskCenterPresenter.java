/*
 * Loads the user's task list and submits reward claims through mApi, then reports each outcome to
 * the attached view. For the list, the response text is parsed into a CommonResponse of
 * TaskWrapBean, and a missing response or missing data counts as a failure. For a claim, the
 * endpoint is chosen by the row position, and the task's current progress is read once before the
 * request starts. Both the success and the failure callback receive that same progress object.
 * Each subscription is registered through addSubscribe, and each view call goes through
 * ifViewAttached, so no callback runs without a view.
 */
package caltetra.com.coinparty.main.task;

import caltetra.com.coinparty.bean.task.TaskProgressBean;
import caltetra.com.coinparty.bean.task.TaskTypeBean;
import caltetra.com.coinparty.bean.task.TaskWrapBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;
import caltetra.com.coinparty.main.task.center.TaskCenterContract;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * Task list (api/user/task/new/list) and reward claims: the claw room's task goes to
 * api/user/room/task, every other task to api/user/task/new/receive/other.
 */
public class TaskCenterPresenter extends WrapMvpBasePresenter<TaskCenterContract.TaskCenterView> implements TaskCenterContract.ITaskCenterPresenter {

    /**
     * Sentinel row value that sends a claim to the grab-room endpoint; adapter rows are zero or
     * more, so a real row never matches it.
     */
    public static final int POSITION_GRAB_ROOM = -2;

    @Override
    public void userTaskList() {
        // The list request sends only the common authenticated parameters; the false passed to the
        // transformer differs from the true used for claims.
        addSubscribe(mApi.userTaskList(ApiConfig.getCommParamAuthMap(mApplication))
                .compose(processLoadAndCompleteAndThread(false))
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // A null parse result and a null data field lead to the same failure
                        // callback; an empty task list still counts as a success and is left to
                        // the view.
                        CommonResponse<TaskWrapBean> response = CommonResponse.fromJson(data, TaskWrapBean.class);
                        TaskWrapBean wrapBean = response == null ? null : response.getData();
                        if (wrapBean == null) {
                            // ifViewAttached skips the call when no view is attached by the time
                            // the response arrives.
                            ifViewAttached(view -> view.filUserTaskListFailed());
                        } else {
                            ifViewAttached(view -> view.filUserTaskListSuccess(wrapBean));
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The base handling runs first, then the view is told, so the view also
                        // learns of a network failure.
                        super.onFailed(msg);
                        ifViewAttached(view -> view.filUserTaskListFailed());
                    }
                }));
    }

    @Override
    public void userGetTaskReward(final int position, final TaskTypeBean task) {
        // A null task returns at once; no request is made and the view gets no callback.
        if (task == null) {
            return;
        }
        // Read before the request, so both callbacks get the progress that was claimed, whatever
        // the task holds later.
        final TaskProgressBean progress = task.getCurrentShowTask();
        // taskId is added to the common authenticated parameters.
        java.util.Map<String, String> params = ApiConfig.getCommParamAuthMap(mApplication, "taskId", task.taskId);
        // For example, position -2 uses userGetTaskRewardGrab, while position 3 and the header's
        // -1 both use userGetTaskReward.
        Observable<ResponseBody> observable = position == POSITION_GRAB_ROOM
                ? mApi.userGetTaskRewardGrab(params) : mApi.userGetTaskReward(params);
        addSubscribe(observable
                .compose(processLoadAndCompleteAndThread(true))
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // The response body is not read; the view shows the reward from the
                        // progress captured earlier.
                        ifViewAttached(view -> view.userGetTaskRewardSuccess(position, task, progress));
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        // The failure callback receives the same position, task and captured
                        // progress as the success callback.
                        ifViewAttached(view -> view.userGetTaskRewardFailed(position, task, progress));
                    }
                }));
    }
}
