/*
 * Task centre screen: initData asks the presenter for the list, and the presenter's callbacks fill
 * a PushTaskAdapter. Tapping a row whose current progress has status 1 starts a claim with that
 * row's index. A successful claim shows the reward, refreshes the stored balance and reloads the
 * list so the row shows its new state. The empty label follows the adapter: it shows when a load
 * returns no tasks, or when a load fails while nothing is loaded yet.
 */
package caltetra.com.coinparty.main.task.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.task.TaskProgressBean;
import caltetra.com.coinparty.bean.task.TaskTypeBean;
import caltetra.com.coinparty.bean.task.TaskWrapBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.main.task.TaskCenterPresenter;
import caltetra.com.coinparty.modular.grabdoll.task.PushTaskAdapter;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;

/**
 * Task centre: the user's tasks with their progress; a tap on a claimable task claims its reward.
 */
public class TaskCenterActivity extends BaseMvpActivity<TaskCenterContract.TaskCenterView, TaskCenterPresenter>
        implements TaskCenterContract.TaskCenterView {

    /**
     * Created in initView; initEvent and every view callback dereference it, so initView must run
     * before them.
     */
    private PushTaskAdapter mAdapter;
    /**
     * Empty-state label, toggled on every list load and every failed load.
     */
    private View mTvEmpty;

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        // A context that is not an Activity, such as the application, cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public TaskCenterPresenter createPresenter() {
        // A new presenter per screen; the base class attaches this activity as its view.
        return new TaskCenterPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.cp_activity_task_center;
    }

    @Override
    protected void initView() {
        mCommonTitle.setMiddleTitle(getString(R.string.cp_room2_task_title));
        mTvEmpty = findViewById(R.id.tv_task_empty);
        RecyclerView rvTask = findViewById(R.id.rv_task);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        // One adapter for the screen's lifetime; later loads replace its data and never create a
        // new adapter.
        mAdapter = new PushTaskAdapter();
        rvTask.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        // The click gives a row index, which is always zero or more, so claims from this screen
        // use the normal reward endpoint and never the grab-room one.
        mAdapter.setBaseOnItemClickListener(position -> {
            TaskTypeBean task = mAdapter.getItem(position);
            // A missing item or missing progress makes the tap do nothing.
            TaskProgressBean progress = task == null ? null : task.getCurrentShowTask();
            // Only status 1 starts a claim; a tap on a row with any other status, for example 0 or
            // 2, is ignored.
            if (progress != null && progress.status == 1) {
                presenter.userGetTaskReward(position, task);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.userTaskList();
    }

    @Override
    public void filUserTaskListSuccess(TaskWrapBean data) {
        // data is never null here, because the presenter calls this only with a non-null wrapper;
        // a null or empty taskModelList counts as empty.
        boolean empty = ListUtils.isEmpty(data.taskModelList);
        mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // A null list is swapped for a fresh empty list, so the adapter never receives null.
        mAdapter.setData(empty ? new ArrayList<>() : data.taskModelList);
    }

    @Override
    public void filUserTaskListFailed() {
        // Rows from an earlier load stay on screen; the label appears only if nothing was ever
        // loaded.
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void userGetTaskRewardSuccess(int position, TaskTypeBean taskItem, TaskProgressBean progressModel) {
        if (progressModel != null) {
            // The coin amount wins when it is above zero; otherwise the points amount is shown.
            // For example, coin 0 and integrate 50 give the points message with 50.
            showToast(progressModel.coin > 0 ? getString(R.string.cp_room2_task_reward_coin, progressModel.coin)
                    : getString(R.string.cp_room2_task_reward_integral, progressModel.integrate));
        }
        // The balance changed on the server, so the locally stored balance is refreshed.
        UserServerAPI.updateUserInfoBalance(mContext);
        // The list is reloaded so the claimed row shows its new status; the reload replaces the
        // whole adapter data.
        presenter.userTaskList();
    }

    @Override
    public void userGetTaskRewardFailed(int position, TaskTypeBean taskItem, TaskProgressBean progressModel) {
    }
}
