/*
 * Shows the player's current level in an endless task ladder: three star icons, the stage number,
 * a claim button and tip texts. Level data comes from the presenter's query and flows through
 * onNewUnlimitedLevelTask, which renders it, restarts a one-second end-time countdown and may
 * activate the current or next level. Game events (coin pushes, boss pushes, devil presses, gem
 * wins, game over) update progress counters on the held wrapper and ask the server again 500 ms
 * later. The host calls setTxtTip before data arrives, then onVideoComplete to create the
 * presenter and fetch, and onDestroy to release timers and the presenter.
 */
package caltetra.com.coinparty.modular;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.UnlimitedLevelRankBeanWrapBean;
import caltetra.com.coinparty.bean.UnlimitedLevelTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerBossTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskWrapBean;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.SPKeyUtils;
import caltetra.com.coinparty.databinding.WeightUnlimitedLevelGoCustomerBinding;
import caltetra.com.coinparty.main.bean.MainConfigBase;
import caltetra.com.coinparty.main.home.MainConfigUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.task.unlimited.UnlimitedLevelTaskContract;
import caltetra.com.coinparty.modular.task.unlimited.UnlimitedLevelTaskPresenter;
import caltetra.com.coinparty.modular.utils.guide.ArcadeJumpPresenter;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.ThreadUtils;
import caltetra.com.coinparty.utils.UnlimitedLevelGoCustomerUtils;
import caltetra.com.coinparty.weight.OnFilterMultipleClickListener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 无限关卡任务
 */
public class UnlimitedLevelGoCustomerTaskView extends ConstraintLayout {

    /**
     * Prefix for the per-user, per-game-type key whose daily count limits how often the
     * unsupported-game tip appears.
     */
    private static final String SP_KEY_NOT_SUPPORT_GAME = "SP_KEY_NOT_SUPPORT_GAME";
    /**
     * Filled by index in fillContent, in the same order as the array from getUnlimitedLevelStar.
     */
    private ImageView[] viewRatings;
    /**
     * Latest server wrapper; the countdown and the progress methods change its fields in place
     * until the next query replaces it.
     */
    private GoCustomerTaskWrapBean mWrapBean;
    private Context mContext;
    /**
     * Set from hadUnGetUnlimitedLevelTask on each update; a click on the claim button does nothing
     * while it is false.
     */
    private boolean hasUnGetReward;
    private UnlimitedLevelTaskPresenter mPresenter;
    private Subscription mSubscriptionCountDown;
    private Dialog mDialog;
    private int roomAmount;
    private WeightUnlimitedLevelGoCustomerBinding mBinding;
    private boolean mLandscape;
    private ComDlgMMBack dlgMMBack;
    /**
     * Room amount from onVideoComplete, used to filter rules through inRoomAmountRange.
     */
    private int mRoomAmount;
    /**
     * Game type from setType, used for the display config, the supported-game check, the rule
     * filters and the tip key.
     */
    private int mType;
    private ArcadeJumpPresenter jumpPresenter;
    /**
     * Star count from the previous update; -1 means no data yet, so the first load never counts as
     * a new change in stars.
     */
    private int mStarCount = -1;
    /**
     * Level ids already warned as unsupported, so the warning can appear at most once per level
     * while this view lives.
     */
    private List<String> mHadShowUnSupportIds = new ArrayList<>();
    private boolean inPreview;
    private TextView mTxtTip;
    private Handler mHandlerTip;
    private Runnable mRunnable;
    private boolean mShow;
    private View mViewAutoCancel;
    /**
     * Non-null only while the auto-next countdown runs; cancelAutoCountdown uses it as that flag.
     */
    private Subscription mSubscriptionAutoCancel;

    public UnlimitedLevelGoCustomerTaskView(@NonNull Context context) {
        this(context, null);
    }

    public UnlimitedLevelGoCustomerTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnlimitedLevelGoCustomerTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mBinding = WeightUnlimitedLevelGoCustomerBinding.inflate(LayoutInflater.from(context), this, true);
        init(context, attrs);
    }

    /**
     * Must be called before an update can start the auto-next countdown, because
     * startAutoCancelCountdown uses both views without null checks; tapping either view stops that
     * countdown.
     */
    public void setTxtTip(TextView txtTip, View viewAutoCancel) {
        mTxtTip = txtTip;
        mViewAutoCancel = viewAutoCancel;
        mTxtTip.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View v) {
                cancelAutoCountdown();
            }
        });
        mViewAutoCancel.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View v) {
                cancelAutoCountdown();
            }
        });
    }

    /**
     * mShow becomes true only when the config shows the task for this type and the current time is
     * past challengeTaskStartTimeUnlimit; with no config, mShow keeps its old value.
     */
    public void setType(int type) {
        this.mType = type;
        MainConfigBase mainConfigBean = MainConfigUtils.getInstance().getMainConfigBean();
        if (mainConfigBean != null) {
            mShow = mainConfigBean.showGoCustomerTask(true, mType, true);
            if (mShow) {//页面指定的type显示
                mShow = System.currentTimeMillis() > mainConfigBean.challengeTaskStartTimeUnlimit;
            }
        }
    }

    /**
     * The view stays hidden until onNewUnlimitedLevelTask gets usable data, except in the layout
     * editor preview.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        if (!isInEditMode()) {
            setVisibility(GONE);
        }
        viewRatings = new ImageView[]{mBinding.imgRating0, mBinding.imgRating1, mBinding.imgRating2};
        mContext = context;
        initEvent();
    }

    public void initParams(int roomAmount) {
        this.roomAmount = roomAmount;
    }

    private void initEvent() {
        // Rewards are claimed for the current level; getUnlimitedLevelTaskRewardSuccess then hides
        // the button.
        mBinding.txtTaskGet.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View v) {
                if (hasUnGetReward && mWrapBean != null) {
                    mPresenter.getUnlimitedLevelTaskReward(mWrapBean, mWrapBean.currentTask);
                }
            }
        });
        // The dialog's refresh callback sends new data through the same onNewUnlimitedLevelTask
        // path used by query results.
        mBinding.cytContent.setOnClickListener(new OnFilterMultipleClickListener() {
            @Override
            protected void onFilterMultipleClick(View view) {
                cancelAutoCountdown();
                UnlimitedLevelGoCustomerUtils.showUnlimitedLevelDialog(mContext, mWrapBean, mWrapBean.currentTask, mType, new UnlimitedLevelGoCustomerUtils.OnUnlimitedLevelRefreshListener() {
                    @Override
                    public void onUnlimitedLevelRefreshListener(GoCustomerTaskWrapBean wrapBean) {
                        onNewUnlimitedLevelTask(wrapBean);
                    }
                });
            }
        });
    }

    /**
     * Entry point for the data flow: when setType leaves mShow false, no presenter is made and the
     * view stays hidden.
     */
    public void onVideoComplete(int type, int roomAmount) {
        this.mRoomAmount = roomAmount;
        setType(type);
        if (mShow) {
            initPresenter();
        }
    }

    /**
     * Creates the presenter and its callback object only once, but each call runs a new query.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new UnlimitedLevelTaskPresenter();
            UnlimitedLevelTaskContract.IUnlimitedLevelTaskView taskView = new UnlimitedLevelTaskContract.IUnlimitedLevelTaskView() {
                @Override
                public void activeUnlimitedLevelTaskSuccess(String subTaskId) {
                    // Activating the shown level marks it and every rule active (status 1) locally
                    // without a query; activating any other id, such as the next level, needs a
                    // new query because the current task changes.
                    if (TextUtils.equals(subTaskId, mWrapBean.currentTask.subtaskId)) {
                        mWrapBean.currentTask.taskStatus = 1;
                        for (UnlimitedLevelTaskBean unlimitModel : mWrapBean.currentTask.unlimitModels) {
                            unlimitModel.ruleStatus = 1;
                        }
                    } else if (mPresenter != null) {
                        mPresenter.queryUnlimitedLevelTask();
                    }
                }

                @Override
                public void hideProgressDialog() {

                }

                @Override
                public void queryUnlimitedLevelTaskSuccess(GoCustomerTaskWrapBean wrapBean) {
                    // An answer that comes after onDestroy, which drops the presenter, is ignored.
                    if (mPresenter != null) {
                        onNewUnlimitedLevelTask(wrapBean);
                    }
                }

                @Override
                public void queryUnlimitedLevelTaskRankSuccess(UnlimitedLevelRankBeanWrapBean response) {

                }

                @Override
                public void getUnlimitedLevelTaskRewardSuccess(GoCustomerTaskWrapBean wrapBean, GoCustomerTaskBean task, List<GoCustomerTaskRewardBean> rewards) {
                    if (mWrapBean == null) {
                        return;
                    }
                    // Marks the rewards as taken on the rule models before the reward result is
                    // shown, so a later render will not offer the claim again.
                    UnlimitedLevelGoCustomerUtils.processGot(mWrapBean.currentTask.unlimitModels);
                    mBinding.txtTaskGet.setVisibility(GONE);
                    hasUnGetReward = false;
                    UnlimitedLevelGoCustomerUtils.getUnlimitedLevelTaskSuccess(mContext, rewards, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void showProgressDialog() {

                }

                @Override
                public void showToast(String str) {

                }

            };
            mPresenter.setView(taskView);
        }
        mPresenter.queryUnlimitedLevelTask();
    }

    private void onNewUnlimitedLevelTask(GoCustomerTaskWrapBean wrapBean) {
        // When the level id changes, the baseline becomes the new level's own star count, so the
        // old level's stars are not read as a change.
        if (mWrapBean != null && mWrapBean.currentTask != null && wrapBean != null && wrapBean.currentTask != null && !TextUtils.equals(mWrapBean.currentTask.subtaskId, wrapBean.currentTask.subtaskId)) {//已经通关了
            mStarCount = wrapBean.currentTask.getUnlimitedLevelStarCount();
        }
        mWrapBean = wrapBean;
        // Needs a positive end time and a current task with rules; otherwise the view hides and no
        // countdown is started.
        if (wrapBean.endTime > 0 && wrapBean.currentTask != null && !ListUtils.isEmpty(wrapBean.currentTask.unlimitModels)) {
            if (!wrapBean.showInCurrentGame(mType) && mTxtTip != null && !mHadShowUnSupportIds.contains(wrapBean.currentTask.subtaskId)) {
                mHadShowUnSupportIds.add(wrapBean.currentTask.subtaskId);
                String key = getNotSupportGameKey(mType);
                int count = DateUtils.getDayCount(key);
                // Example: with a daily limit of 2 and a stored count of 0, the tip shows and 1 is
                // saved; once the count reaches 2, the id is still recorded but no tip appears.
                if (count < GameAppUtils.getSystemInfoBean().unlimitChallengeDailyTipTimes) {//某些游戏不支持
                    setTipAndDelayDismiss(R.string.unlimited_not_support_game_tip);
                    DateUtils.setDayCount(key, count + 1);
                }
            }
            boolean autoStart = false;
            //关卡星星数量变化
            int starCount = wrapBean.getUnlimitedLevelStarCount();
            // Example: going from 2 stars to 3 with a next level sets autoStart; with no next
            // level, the final-level tip shows instead. At baseline 3 or -1, autoStart is set only
            // when a next level exists but cannot start yet.
            if (starCount == 3) {
                if (mStarCount != 3 && mStarCount != -1) {//刚开始3星前
                    if (wrapBean.nextTask == null) {//没有下一关提示三星通关(已通最后一关)
                        setTipAndDelayDismiss(R.string.unlimited_rating_3_tip);
                    } else {//自动激活
                        autoStart = true;
                    }
                } else {//服务器刷新为3星
                    if (wrapBean.nextTask != null && !wrapBean.nextTask.canStartUnlimitedLevelTask()) {//下一关未激活，自动激活
                        autoStart = true;
                    }
                }
            } else if (starCount == 1 || starCount == 2) {
                // Going from 0 stars to 1 or 2 starts the cancellable five-second countdown for
                // the next level; a first load (-1) does not.
                if (mStarCount == 0) {//未满三星，倒计时后激活下一关
                    if (mWrapBean.nextTask != null) {
                        startAutoCancelCountdown(mWrapBean.nextTask.subtaskId);
                    }
                }
            }
            // The baseline must be updated before the activation calls below, whose success leads
            // to another query and another comparison.
            mStarCount = starCount;
            setVisibility(VISIBLE);
            // Restarted on each update; initCountDown cancels the old subscription first, so end
            // times are not reduced twice per second.
            initCountDown();
            if (mWrapBean.hadUnGetUnlimitedLevelTask()) {
                hasUnGetReward = true;
            } else {
                hasUnGetReward = false;
            }
            fillContent();
            // Activation runs after rendering; its callback sees a different id than the current
            // task and queries again.
            if (autoStart) {
                mPresenter.activeUnlimitedLevelTask(mWrapBean.nextTask.subtaskId);
            } else {
                // A first level (taskSort 1) that cannot start yet is activated without user
                // action.
                if (wrapBean.currentTask.taskSort == 1 && !wrapBean.currentTask.canStartUnlimitedLevelTask()) {//第一关未激活
                    mPresenter.activeUnlimitedLevelTask(mWrapBean.currentTask.subtaskId);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Any pending hide is removed first, so the newest tip always stays for the full 5000 ms; the
     * Handler uses the looper of the calling thread.
     */
    private void setTipAndDelayDismiss(int tipResId) {
        if (mTxtTip != null) {
            mTxtTip.setText(tipResId);
            mTxtTip.setVisibility(VISIBLE);
            if (mHandlerTip != null) {
                mHandlerTip.removeCallbacks(mRunnable);
            }
            mHandlerTip = new Handler();
            mRunnable = () -> mTxtTip.setVisibility(GONE);
            mHandlerTip.postDelayed(mRunnable, 5000);
        }
    }

    private void fillContent() {
        if (hasUnGetReward) {
            mBinding.txtTaskGet.setVisibility(VISIBLE);
        } else {
            mBinding.txtTaskGet.setVisibility(GONE);
        }
        // The stars array must have at least three entries, and they are unboxed, so a null entry
        // would fail here.
        Boolean[] unlimitedLevelStar = mWrapBean.getUnlimitedLevelStar();
        for (int i = 0; i < 3; i++) {
            Boolean currentStar = unlimitedLevelStar[i];
            viewRatings[i].setImageResource(currentStar ? R.drawable.level_rating : R.drawable.level_rating_lock);
        }
        mBinding.txtStage.setText(String.valueOf(mWrapBean.currentTask.taskSort));
    }


    /**
     * Counts coins only for active rules of type 3 that match the room amount and game type.
     * Example: costCoins 100, finished 95, push 10 gives 105, which is clamped to 100, is then
     * equal, and asks for a refresh.
     */
    public void pushCoin(int coin) {
        if (getVisibility() == VISIBLE && mWrapBean != null && mWrapBean.currentTask != null) {
            boolean refresh = false;
            for (UnlimitedLevelTaskBean model : mWrapBean.currentTask.unlimitModels) {
                if (model.ruleStatus == 1 && model.ruleType == 3 && model.inRoomAmountRange(mRoomAmount) && model.inCurrentGame(mType)) {
                    model.finishedCount += coin;
                    if (model.finishedCount > model.costCoins) {
                        model.finishedCount = model.costCoins;
                    }
                    // A rule that was already full is clamped again on later pushes, so it asks
                    // for a refresh again.
                    if (model.costCoins == model.finishedCount) {
                        refresh = true;
                    }
                }
            }
            if (refresh) {
                delayRefreshTask();
            }
        }
    }

    /**
     * The first tick comes at once (initial delay 0), so both end times drop by 1000 ms right
     * away; ticks are handled after ThreadUtils.io2Main.
     */
    private void initCountDown() {
        cancelCountDown();
        mSubscriptionCountDown = Observable.interval(0, 1, TimeUnit.SECONDS).compose(ThreadUtils.io2Main()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (mWrapBean != null) {
                    mWrapBean.endTime -= 1000;
                    mWrapBean.showEndTime -= 1000;
                    boolean inCountDown = false;
                    // While taskStartCountdown is positive, the task counts as not started and the
                    // end check is skipped for that tick.
                    if (mWrapBean.taskStartCountdown > 0) {//任务倒计时还没开启
                        inCountDown = true;
                        mWrapBean.taskStartCountdown -= 1000;
                    }
                    // At the end, onDestroy drops the presenter, so later queries and callbacks
                    // stop until onVideoComplete builds a new one.
                    if (!inCountDown && mWrapBean.endTime <= 0) {//结束
                        onDestroy();
                        setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * 停止倒计时
     */
    private void cancelCountDown() {
        if (mSubscriptionCountDown != null) {
            mSubscriptionCountDown.unsubscribe();
            mSubscriptionCountDown = null;
        }
    }

    /**
     * Releases the timer, presenter, dialog and pending tip hide; onVideoComplete can later start
     * things again with a new presenter.
     */
    public void onDestroy() {
        cancelCountDown();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        if (mDialog != null) {
            DialogUtils.hideDialog(mDialog);
        }
        if (mHandlerTip != null) {
            mHandlerTip.removeCallbacks(mRunnable);
        }
    }

    private void showGet(boolean show) {
        mBinding.txtTaskGet.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //开始游戏，半秒后刷新数据
    public void onStartPlayingStatus() {
        // The 500 ms delay runs on the looper of the calling thread; refreshTask then checks the
        // presenter and visibility.
        new Handler().postDelayed(() -> refreshTask(), 500);
    }

    /**
     * Queries only while a presenter exists and the view is visible, so a hidden or destroyed view
     * sends no request.
     */
    public void refreshTask() {
        if (mPresenter != null) {
            if (getVisibility() == VISIBLE) {
                mPresenter.queryUnlimitedLevelTask();
            }
        }
    }

    public void setLandscape(boolean landscape) {
        this.mLandscape = landscape;
    }

    public void setShowAtLeft(boolean showAtLeft) {
    }

    public void setDlgMMBack(ComDlgMMBack back) {
        this.dlgMMBack = back;
    }

    public void checkBossPush(String pushStr) {
        // The push string is turned into a reward type that is matched against each entry's
        // dataId.
        int rewardType = CommUtils.getPushRewardType(pushStr);
        checkBossType(rewardType);
    }

    /**
     * Checks active push-reward rules in the room range, without a game-type filter, and counts
     * matching entries. It returns true only if at least one such rule has entries and no entry in
     * any of them is below its count. Example: A at 1/2 and B at 2/2, push A makes 2/2, so a
     * refresh is asked for.
     */
    private boolean checkBossType(int pushRewardType) {
        if (!canCheckTask()) {
            return false;
        }
        boolean allFinish = false;
        boolean hasUnfinished = false;
        for (UnlimitedLevelTaskBean levelTaskBean : mWrapBean.currentTask.unlimitModels) {
            if (levelTaskBean.ruleStatus == 1 && UnlimitedLevelGoCustomerUtils.isPushRewardTask(levelTaskBean.ruleType) && levelTaskBean.inRoomAmountRange(mRoomAmount)) {
                if (!ListUtils.isEmpty(levelTaskBean.ruleDataIdList)) {
                    allFinish = true;
                    for (GoCustomerBossTaskBean bossDataBean : levelTaskBean.ruleDataIdList) {
                        if (bossDataBean.dataId == pushRewardType) {
                            bossDataBean.finishedCount++;
                        }
                        if (bossDataBean.finishedCount < bossDataBean.count) {
                            hasUnfinished = true;
                        }
                    }
                }
            }
        }
        allFinish = allFinish && !hasUnfinished;
        if (allFinish) {
            delayRefreshTask();
        }
        return allFinish;
    }

    /**
     * Unlike checkBossType, allFinish is set back to true at each matching rule, so the result
     * follows the last matching rule that has entries.
     */
    public void checkDevilPress(int dataId) {//恶魔推
        if (!canCheckTask()) {
            return;
        }
        boolean allFinish = false;
        for (UnlimitedLevelTaskBean levelTaskBean : mWrapBean.currentTask.unlimitModels) {
            if (levelTaskBean.ruleStatus == 1 && UnlimitedLevelGoCustomerUtils.isDevilWinKillTask(levelTaskBean.ruleType) && levelTaskBean.inRoomAmountRange(mRoomAmount)) {
                if (!ListUtils.isEmpty(levelTaskBean.ruleDataIdList)) {
                    allFinish = true;
                    for (GoCustomerBossTaskBean bossDataBean : levelTaskBean.ruleDataIdList) {
                        if (bossDataBean.dataId == dataId) {
                            bossDataBean.finishedCount++;
                        }
                        if (bossDataBean.finishedCount < bossDataBean.count) {
                            allFinish = false;
                        }
                    }
                }
            }
        }
        if (allFinish) {
            delayRefreshTask();
        }
    }

    /**
     * The gem count itself is matched against each entry's dataId, with the same counting as
     * checkDevilPress.
     */
    public void winGemReward(int gemNum) {
        if (!canCheckTask()) {
            return;
        }
        boolean allFinish = false;
        for (UnlimitedLevelTaskBean levelTaskBean : mWrapBean.currentTask.unlimitModels) {
            if (levelTaskBean.ruleStatus == 1 && UnlimitedLevelGoCustomerUtils.isGemWinRewardTask(levelTaskBean.ruleType) && levelTaskBean.inRoomAmountRange(mRoomAmount)) {
                if (!ListUtils.isEmpty(levelTaskBean.ruleDataIdList)) {
                    allFinish = true;
                    for (GoCustomerBossTaskBean bossDataBean : levelTaskBean.ruleDataIdList) {
                        if (bossDataBean.dataId == gemNum) {
                            bossDataBean.finishedCount++;
                        }
                        if (bossDataBean.finishedCount < bossDataBean.count) {
                            allFinish = false;
                        }
                    }
                }
            }
        }
        if (allFinish) {
            delayRefreshTask();
        }
    }

    /**
     * Common guard for the progress methods: visible, with a current task that has at least one
     * rule.
     */
    private boolean canCheckTask() {
        return getVisibility() == VISIBLE && mWrapBean != null && mWrapBean.currentTask != null && !ListUtils.isEmpty(mWrapBean.currentTask.unlimitModels);
    }

    public void onGameOver() {//游戏完成
        if (!canCheckTask()) {
            return;
        }
        // Asks the server again after a game ends, with no local counting, so it can show progress
        // that only the server knows.
        delayRefreshTask();
    }

    /**
     * Waits 500 ms before the query; the cast needs mContext to be an Activity, and checkCanUse
     * skips the query when that Activity can no longer be used.
     */
    private void delayRefreshTask() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null && ActivityUtils.checkCanUse((Activity) mContext)) {
                    mPresenter.queryUnlimitedLevelTask();
                }
            }
        }, 500);
    }

    private static String getNotSupportGameKey(int type) {
        // The type suffix gives each game type its own daily tip count, and getKeyBindUser ties
        // the key to the user.
        return SPKeyUtils.getKeyBindUser(SP_KEY_NOT_SUPPORT_GAME + "_" + type);
    }

    /**
     * 启动倒计时，5s后启动下一个任务
     */
    private void startAutoCancelCountdown(String nextSubTaskId) {
        // interval(1, 1).take(6) gives ticks 0 to 5, one per second after a one-second delay. The
        // tip starts at 5 and counts down. At tick 5, about six seconds in, the countdown stops
        // and the next level is activated only if the presenter is still alive and the wrapper's
        // next level still has the same id.
        cancelAutoCountdown();
        mTxtTip.setVisibility(View.VISIBLE);
        mViewAutoCancel.setVisibility(View.VISIBLE);
        mTxtTip.setText(mContext.getString(R.string.unlimited_auto_next_tip, 5));
        mViewAutoCancel.setVisibility(View.VISIBLE);
        mSubscriptionAutoCancel = Observable.interval(1, 1, TimeUnit.SECONDS).take(6).compose(ThreadUtils.io2Main()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (aLong == 5) {
                    cancelAutoCountdown();
                    if (mPresenter != null && mWrapBean != null && mWrapBean.nextTask != null && TextUtils.equals(mWrapBean.nextTask.subtaskId, nextSubTaskId)) {
                        mPresenter.activeUnlimitedLevelTask(mWrapBean.nextTask.subtaskId);
                    }
                }
                // The value shown is 5 minus the tick minus 1; for example, tick 0 shows 4 and
                // tick 3 shows 1.
                mTxtTip.setText(mContext.getString(R.string.unlimited_auto_next_tip, 5 - aLong - 1));
            }
        });
    }

    private void cancelAutoCountdown() {
        // Views are hidden only while a countdown runs, so a tap with no countdown leaves a plain
        // tip as it is.
        if (mSubscriptionAutoCancel != null) {
            mTxtTip.setVisibility(View.GONE);
            mViewAutoCancel.setVisibility(View.GONE);
            mSubscriptionAutoCancel.unsubscribe();
            mSubscriptionAutoCancel = null;
        }
    }
}
