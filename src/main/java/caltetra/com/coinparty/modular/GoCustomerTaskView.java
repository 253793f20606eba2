/*
 * Keeps one small label inside a ConstraintLayout, and uses the view's visibility as its state:
 * progress counting and refreshTask act only while the label is VISIBLE. onVideoComplete sets the
 * game type and either queries the task or hides the view. Each query cancels the previous one,
 * and onNewTask stores the result in mWrapBean, shows the stage and starts a one-second countdown
 * that hides the view when endTime runs out. The coin and boss counters change mWrapBean in place
 * and post a query 500 ms after a goal is met. The host must call onDestroy to drop pending posts,
 * subscriptions and the dialog.
 */
package caltetra.com.coinparty.modular;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.task.GoCustomerBossTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskWrapBean;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.main.bean.MainConfigBase;
import caltetra.com.coinparty.main.home.MainConfigUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.task.gocustomer.GoCustomerTaskDialogUtils;
import caltetra.com.coinparty.utils.ThreadUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 闯关任务: the entry of the challenge task in a game room. It shows the current stage while a
 * challenge runs for the room's game type (6 = devil castle, which has its own task list), and
 * opens the task page on a tap. Progress of the room (coins pushed, boss rewards, devils killed)
 * is counted locally and the task is queried again when a goal is reached.
 */
public class GoCustomerTaskView extends ConstraintLayout {
    /**
     * Selects both the devil config check and the devil task-list endpoint.
     */
    private static final int TYPE_DEVIL = 6;

    private final Context mContext;
    private final TextView mTxtTask;
    private boolean mLandscape;
    /**
     * Host callback used when the task page asks to leave for the boss; it may be null, and then
     * nothing is called.
     */
    private ComDlgMMBack dlgMMBack;
    /**
     * Sent as the roomAmount parameter; it stays 0 unless initParams runs before the first query.
     */
    private int mRoomAmount;
    /**
     * -1 means no game type yet; refreshTask does nothing while it is -1.
     */
    private int mType = -1;
    /**
     * Latest task from the server, changed locally by the countdown and the counters until the
     * next query replaces it.
     */
    private GoCustomerTaskWrapBean mWrapBean;
    /**
     * Kept so that a new query cancels the one still running, and a stale response cannot
     * overwrite a newer one.
     */
    private Subscription mSubscriptionQuery;
    /**
     * Kept so that each new task restarts the timer instead of adding a second one.
     */
    private Subscription mSubscriptionCountDown;
    /**
     * The task page last opened, hidden in onDestroy if it exists.
     */
    private Dialog mDialog;
    /**
     * Bound to the looper of the thread that builds the view; it runs the delayed refreshes.
     */
    private final Handler mHandler = new Handler();

    public GoCustomerTaskView(@NonNull Context context) {
        this(context, null);
    }

    public GoCustomerTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoCustomerTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mTxtTask = new TextView(context);
        mTxtTask.setTextColor(Color.WHITE);
        mTxtTask.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTxtTask.setGravity(Gravity.CENTER);
        // 6 dp horizontally and half that vertically; with integer division, 17 px gives 8 px top
        // and bottom.
        int padding = DensityUtils.dp2px(context, 6);
        mTxtTask.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        // Translucent black pill behind white text.
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(DensityUtils.dp2px(context, 10));
        mTxtTask.setBackground(background);
        addView(mTxtTask, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until a running task arrives, but shown in the layout editor.
        if (!isInEditMode()) {
            setVisibility(GONE);
        }
        // A tap opens the task page with the current mType.
        mTxtTask.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View v) {
                showTaskDialog();
            }
        });
    }

    public void setLandscape(boolean landscape) {
        mLandscape = landscape;
    }

    public void setDlgMMBack(ComDlgMMBack back) {
        this.dlgMMBack = back;
    }

    /**
     * Call this before onVideoComplete, or the first query sends roomAmount 0.
     */
    public void initParams(int roomAmount) {
        mRoomAmount = roomAmount;
    }

    /**
     * Called once the room video plays: shows the task when the challenge is open for the
     * game type.
     */
    public void onVideoComplete(int type) {
        // Stored even when the task stays hidden, so the dialog and later refreshes use this type.
        mType = type;
        MainConfigBase configBean = MainConfigUtils.getInstance().getMainConfigBean();
        // A missing config hides the view; type 6 checks showDevilChallenge, and every other type
        // passes itself to showGoCustomerTask.
        boolean show = configBean != null && (type == TYPE_DEVIL ? configBean.showDevilChallenge(true) : configBean.showGoCustomerTask(true, type));
        if (show) {
            queryTask();
        } else {
            setVisibility(GONE);
        }
    }

    private void queryTask() {
        // Only one query is live at a time.
        cancelQuery();
        Map<String, String> params = HttpParamsConfig.getCommParamMap("roomType", String.valueOf(mType),
                "roomAmount", String.valueOf(mRoomAmount));
        // Devil rooms have their own list endpoint; both endpoints return the same wrapper type.
        Observable<HttpParamsResultBean<GoCustomerTaskWrapBean>> observable = mType == TYPE_DEVIL
                ? HttpFactory.getHttpApi().getGoCustomerTaskDevilList(params)
                : HttpFactory.getHttpApi().getGoCustomerTaskList(params);
        mSubscriptionQuery = observable.compose(ThreadUtils.io2Main())
                .subscribe(new BaseSubscribe<GoCustomerTaskWrapBean>(false) {
                    @Override
                    public boolean toastFrequentlyAccessed() {
                        return false;
                    }

                    @Override
                    public void onSucceeded(GoCustomerTaskWrapBean bean) {
                        onNewTask(bean);
                    }

                    // On failure the current task, countdown and visibility stay as they were.
                    @Override
                    public void onFailed(HttpParamsResultBean<GoCustomerTaskWrapBean> bean) {
                    }
                });
    }

    private void onNewTask(GoCustomerTaskWrapBean wrapBean) {
        // Stored even when null or expired; that disables the counters through canCheckTask and
        // makes the countdown's ticks return.
        mWrapBean = wrapBean;
        // endTime is milliseconds left, since each tick subtracts 1000; a task with endTime 0 or
        // less is not shown.
        if (wrapBean != null && wrapBean.currentTask != null && wrapBean.endTime > 0) {
            // The label is the title followed by the stage's taskSort.
            mTxtTask.setText(mContext.getString(R.string.go_customer_title) + " " + wrapBean.currentTask.taskSort);
            setVisibility(VISIBLE);
            initCountDown();
        } else {
            setVisibility(GONE);
        }
    }

    private void initCountDown() {
        cancelCountDown();
        // First tick after one second, then one tick every second.
        mSubscriptionCountDown = Observable.interval(1, 1, TimeUnit.SECONDS).compose(ThreadUtils.io2Main())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks can still arrive after onNewTask stored a null wrapper; those
                        // ticks do nothing.
                        if (mWrapBean == null) {
                            return;
                        }
                        // For example, 2500 goes to 1500, then 500, then -500, and the view hides
                        // on the third tick.
                        mWrapBean.endTime -= 1000;
                        if (mWrapBean.endTime <= 0) {
                            // Stops the timer; hiding the view also stops counting and makes
                            // refreshTask do nothing until onVideoComplete runs again.
                            cancelCountDown();
                            setVisibility(GONE);
                        }
                    }
                });
    }

    private void showTaskDialog() {
        mDialog = GoCustomerTaskDialogUtils.showGoCustomerTaskDlg(mContext, mType, new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // The page asks to take on the boss: the room is left through the host's callback.
                DialogUtils.hideDialog(mDialog);
                if (dlgMMBack != null) {
                    dlgMMBack.onBtnMMBack(mDialog, GoCustomerTaskView.this, 0);
                }
                // Returning true marks the message as handled.
                return true;
            }
        });
    }

    /**
     * Starting a game counts on the server; the task is queried again half a second later.
     */
    public void onStartPlayingStatus() {
        // The visibility and type checks happen when the post runs, not when it is scheduled.
        mHandler.postDelayed(this::refreshTask, 500);
    }

    public void refreshTask() {
        // A hidden view is not queried again, and neither is one whose type is still -1.
        if (getVisibility() == VISIBLE && mType != -1) {
            queryTask();
        }
    }

    /**
     * Counts pushed coins against the coin goal of the current stage.
     */
    public void pushCoin(int coin) {
        if (!canCheckTask()) {
            return;
        }
        // Counted locally until the next query replaces the task. For example, target 100,
        // costTotal 90 and a push of 10 reach 100, which schedules a refresh.
        mWrapBean.currentTask.costTotal += coin;
        // A target of 0 or less means the stage has no coin goal, so pushing coins never triggers
        // a refresh.
        if (mWrapBean.currentTask.targetCoinNum > 0 && mWrapBean.currentTask.costTotal >= mWrapBean.currentTask.targetCoinNum) {
            // Every push after the goal schedules another refresh, but each query cancels the one
            // before it, so only the latest response is used.
            delayRefreshTask();
        }
    }

    /**
     * Counts a push reward (its code as the machine reports it) against the boss goal.
     */
    public void checkBossPush(String pushStr) {
        // CommUtils turns the reported push into a data id, which is then counted the same way as
        // a devil kind.
        checkBossData(CommUtils.getPushRewardType(pushStr));
    }

    /**
     * Counts a killed devil of the given kind against the boss goal.
     */
    public void checkDevilPress(int killType) {
        checkBossData(killType);
    }

    private void checkBossData(int dataId) {
        // A task without a rule or with an empty rule list has no boss goal, so the event is
        // dropped.
        if (!canCheckTask() || mWrapBean.currentTask.ruleModel == null
                || ListUtils.isEmpty(mWrapBean.currentTask.ruleModel.ruleDataIdList)) {
            return;
        }
        // Every entry is checked, with no early exit, so each entry with a matching dataId is
        // counted.
        boolean allFinish = true;
        for (GoCustomerBossTaskBean bossTaskBean : mWrapBean.currentTask.ruleModel.ruleDataIdList) {
            if (bossTaskBean.dataId == dataId) {
                bossTaskBean.finishedCount++;
            }
            // For example, entries {id 3, count 2, done 1} and {id 5, count 1, done 1} become
            // complete when id 3 arrives. An id that matches no entry still triggers a refresh if
            // every entry was already complete.
            if (bossTaskBean.finishedCount < bossTaskBean.count) {
                allFinish = false;
            }
        }
        if (allFinish) {
            delayRefreshTask();
        }
    }

    private boolean canCheckTask() {
        // The task must be shown and must still hold a current stage.
        return getVisibility() == VISIBLE && mWrapBean != null && mWrapBean.currentTask != null;
    }

    private void delayRefreshTask() {
        mHandler.postDelayed(() -> {
            // A context that is not an Activity always queries; an Activity queries only when
            // ActivityUtils.checkCanUse accepts it.
            if (!(mContext instanceof Activity) || ActivityUtils.checkCanUse((Activity) mContext)) {
                queryTask();
            }
        }, 500);
    }

    private void cancelQuery() {
        if (mSubscriptionQuery != null) {
            mSubscriptionQuery.unsubscribe();
            // Cleared so that a second cancel does nothing.
            mSubscriptionQuery = null;
        }
    }

    private void cancelCountDown() {
        if (mSubscriptionCountDown != null) {
            mSubscriptionCountDown.unsubscribe();
            mSubscriptionCountDown = null;
        }
    }

    public void onDestroy() {
        // The null token removes every pending post, including delayed refreshes, so none runs
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        cancelQuery();
        cancelCountDown();
        // mDialog is null when the page was never opened.
        if (mDialog != null) {
            DialogUtils.hideDialog(mDialog);
        }
    }
}
