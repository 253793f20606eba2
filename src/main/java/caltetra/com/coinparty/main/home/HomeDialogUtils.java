/*
 * Runs the lobby's start-up dialogs as a chain of steps kept in static state, with one instance
 * per lobby. startShowDlg either shows the dialog of a step, records the following step and hooks
 * dismissListener, or moves straight on. A dismissal posts MSG_DLG_ONRESUME, and the handler calls
 * startShowDlg(step) 500 ms later, but only while isUIVisible is true. The version check and the
 * first recharge offer are requests whose callbacks continue the chain. onResume restarts a
 * stalled chain and onDestroy clears it; the static user info decides whether step 3 runs.
 */
package caltetra.com.coinparty.main.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.bean.home.UpdateBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.main.MainActivity;
import caltetra.com.coinparty.main.home.dialog.HomeShowDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import com.caltetra.mjzww.modular.update.AppUpdateManager;
import caltetra.com.coinparty.modular.update.UpdateDialogUtils;
import caltetra.com.coinparty.modular.update.UpdateEntity;

import okhttp3.ResponseBody;

/**
 * Runs the lobby dialogs one after the other: 1 version check, 2 activity dialog, 3 first
 * recharge offer; each dialog's dismissal moves on to the next step (500 ms later, while the lobby
 * is visible). Also holds the user and main-page info that the lobby loaded, for the other screens.
 */
public class HomeDialogUtils {
    private static final String TAG = "HomeDialogUtils";
    /**
     * The only message id the handler reacts to; both a dismissal and onResume post it.
     */
    public static final int MSG_DLG_ONRESUME = 0;

    public static final int STEP_UPDATE = 1;
    public static final int STEP_ACTIVITY = 2;
    public static final int STEP_FIRST_RECHARGE = 3;
    public static final int STEP_END = 4;

    /**
     * Singleton; it keeps the context of the first getInstance call until onDestroy clears it.
     */
    private static HomeDialogUtils homeDialogUtils;
    public static UserInfoEntity sUserInfoEntity;
    public static MainPageInfoEntity.DataBean mMainInfoEntity;
    /**
     * False while the dialog sequence runs.
     */
    public static boolean isShowDlgDone = true;
    /**
     * True once the version check of this run has answered (and its dialog, if any, was closed).
     */
    public static boolean hasCheckUpdateDlg = false;
    /**
     * The step the handler resumes at: set to the step being run, then to the following step once
     * a dialog is on screen, so a dismissal continues after it.
     */
    private static int step = STEP_UPDATE;

    /**
     * Activity dialogs of the lobby's banner config; the first one is shown in step 2.
     */
    public List<BannerBean> activityDialogModels;

    private final Context mContext;
    private Dialog currDlg;
    private boolean isUIVisible = true;
    /**
     * Keeps this instance from showing the activity dialog a second time until resetData clears
     * it.
     */
    private boolean mShowActivityDialog;
    private AppUpdateManager mUpdateManager;
    /**
     * True while the version check or the first recharge request is in flight; onResume does not
     * restart the chain then.
     */
    private boolean isRequesting;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the lobby is hidden are dropped; onResume posts a new one
            // when the lobby returns.
            if (isUIVisible && msg.what == MSG_DLG_ONRESUME) {
                startShowDlg(step);
            }
        }
    };

    private final DialogInterface.OnDismissListener dismissListener = dialog -> {
        // Removing any pending message first keeps a single resume queued, even when several
        // dismissals or an onResume happen within 500 ms.
        mHandler.removeMessages(MSG_DLG_ONRESUME);
        mHandler.sendEmptyMessageDelayed(MSG_DLG_ONRESUME, 500);
    };

    private HomeDialogUtils(Context context) {
        mContext = context;
    }

    public static HomeDialogUtils getInstance(Context context) {
        // Later calls ignore their context and return the existing instance.
        if (homeDialogUtils == null) {
            homeDialogUtils = new HomeDialogUtils(context);
        }
        return homeDialogUtils;
    }

    /**
     * Shows the dialog of step index, or goes on to the next step when it has none.
     */
    public void startShowDlg(int index) {
        Log.e(TAG, "startShowDlg====" + index);
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        // Dialogs need a live Activity; with any other context, or a finishing or destroyed
        // activity, the call does nothing and the sequence state is left as it was.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        isShowDlgDone = false;
        step = index;
        // Trace: startShowDlg(1) finds no update and calls startShowDlg(2); the poster shows and
        // step becomes 3; on dismissal, 500 ms later, startShowDlg(3) sees rechargeAmount 0 and
        // the offer shows with step 4; its dismissal runs startShowDlg(4), which ends the run.
        if (index == STEP_UPDATE) {
            checkUpdate();
        } else if (index == STEP_ACTIVITY) {
            BannerBean activityBean = ListUtils.isEmpty(activityDialogModels) ? null : activityDialogModels.get(0);
            if (activityBean != null && !mShowActivityDialog && !TextUtils.isEmpty(activityBean.bannerPic)) {
                mShowActivityDialog = true;
                currDlg = HomeShowDialogUtils.showActivityDialog(activity, activityBean);
                // step points past this dialog so that its dismissal, through the handler, runs
                // step 3.
                step = index + 1;
                currDlg.setOnDismissListener(dismissListener);
            } else {
                startShowDlg(index + 1);
            }
        } else if (index == STEP_FIRST_RECHARGE) {
            // The offer is requested only when user info is loaded and rechargeAmount is 0; with
            // user info missing, the chain skips straight to the end.
            if (sUserInfoEntity != null && sUserInfoEntity.data != null && sUserInfoEntity.data.rechargeAmount == 0) {
                checkUserFirstRecharge(index + 1);
            } else {
                startShowDlg(index + 1);
            }
        } else {
            // Any index from 4 upward ends the run.
            step = STEP_END;
            isShowDlgDone = true;
        }
    }

    /**
     * Goes on with the step after the current one (the lobby calls it when it closed a guide of
     * its own).
     */
    public void nextStep() {
        if (!isShowDlgDone) {
            // Uses the static step, so it continues after the step last recorded.
            startShowDlg(step + 1);
        }
    }

    private void checkUpdate() {
        isRequesting = true;
        HttpFactory.getHttpApi().checkUpdate(ApiConfig.getCommParamAuthMap(mContext))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        isRequesting = false;
                        // Set on every outcome of the check: success, failure and error.
                        hasCheckUpdateDlg = true;
                        UpdateEntity entity = null;
                        try {
                            // A parse failure is only logged; entity stays null and the chain goes
                            // on to step 2.
                            entity = new com.google.gson.Gson().fromJson(data, UpdateEntity.class);
                        } catch (Exception e) {
                            Log.e(TAG, "checkUpdate " + e.getMessage());
                        }
                        UpdateBean updateBean = entity == null ? null : entity.data;
                        // When the lobby is hidden, an available update is not shown in this run
                        // and the chain moves on to step 2.
                        if (updateBean != null && updateBean.update && isUIVisible) {
                            mUpdateManager = AppUpdateManager.getInstance(mContext);
                            // The update manager is set up and registered before the dialog gets
                            // it; from then on onResume and onPause forward to it.
                            mUpdateManager.updateManagerInit();
                            mUpdateManager.registerObservable();
                            currDlg = UpdateDialogUtils.showUpdateDialog(mContext, mUpdateManager, updateBean);
                            step = STEP_UPDATE + 1;
                            currDlg.setOnDismissListener(dismissListener);
                        } else {
                            startShowDlg(STEP_UPDATE + 1);
                        }
                    }

                    @Override
                    protected boolean showFailedTip() {
                        // Answers false to the base subscriber; onFailed below does not call super
                        // and only continues the chain.
                        return false;
                    }

                    @Override
                    public void onFailed(String msg) {
                        isRequesting = false;
                        hasCheckUpdateDlg = true;
                        startShowDlg(STEP_UPDATE + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRequesting = false;
                        hasCheckUpdateDlg = true;
                        startShowDlg(STEP_UPDATE + 1);
                    }
                });
    }

    /**
     * Offers the first-recharge amount (api/banner/user/recharge/index). nextStep &gt; 0 continues
     * the sequence there after the offer; -1 shows the offer alone.
     */
    public void checkUserFirstRecharge(final int nextStep) {
        isRequesting = true;
        HttpFactory.getHttpApi().firstRecharge(ApiConfig.getCommParamAuthMap(mContext))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        isRequesting = false;
                        CommonResponse4List<RechargeTypeListEntity.DataBean.AmountListBean> response =
                                CommonResponse4List.fromJson(data, RechargeTypeListEntity.DataBean.AmountListBean.class);
                        List<RechargeTypeListEntity.DataBean.AmountListBean> amounts = response == null ? null : response.getData();
                        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                        // With no amounts, or no live activity, no dialog is shown and the chain
                        // continues only when nextStep > 0.
                        if (ListUtils.isEmpty(amounts) || activity == null || activity.isFinishing()) {
                            goOn(nextStep);
                            return;
                        }
                        PayUtils.RechargeListenerWithSourceListener listener = activity instanceof PayUtils.RechargeListenerWithSourceListener
                                ? (PayUtils.RechargeListenerWithSourceListener) activity : null;
                        currDlg = RechargeDlgUtils.showRechargeDiscountDlg(activity, "index", "first_recharge", "", null,
                                amounts.get(0), false, listener);
                        // With nextStep -1 no dismiss listener is set, so closing the offer leaves
                        // the sequence alone; with checkUserFirstRecharge(4), step becomes 4 and
                        // the dismissal ends the run.
                        if (currDlg != null && nextStep > 0) {
                            step = nextStep;
                            currDlg.setOnDismissListener(dismissListener);
                        } else {
                            goOn(nextStep);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        isRequesting = false;
                        super.onFailed(msg);
                        goOn(nextStep);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRequesting = false;
                        super.onError(e);
                        goOn(nextStep);
                    }
                });
    }

    private void goOn(int nextStep) {
        // -1 (the offer shown on its own) stops here; any positive value resumes the sequence at
        // that step.
        if (nextStep > 0) {
            startShowDlg(nextStep);
        }
    }

    public void onResume() {
        isUIVisible = true;
        // Restarts the chain 500 ms after the lobby returns, only when the chain is unfinished, no
        // request is in flight and none of its dialogs is on screen, for example after a message
        // was dropped while hidden.
        if (!isShowDlgDone && !isRequesting && (currDlg == null || !currDlg.isShowing())) {
            mHandler.removeMessages(MSG_DLG_ONRESUME);
            mHandler.sendEmptyMessageDelayed(MSG_DLG_ONRESUME, 500);
        }
        if (mUpdateManager != null) {
            mUpdateManager.resume();
        }
    }

    public void onPause() {
        isUIVisible = false;
        if (mUpdateManager != null) {
            mUpdateManager.onPause();
        }
    }

    /**
     * Clears the singleton and the sequence state; the next getInstance starts over.
     */
    public void onDestroy() {
        // Pending resume messages are cleared first so no step starts after the lobby is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (currDlg != null && currDlg.isShowing()) {
            try {
                // dismiss may throw once the window is gone, so a failure is only logged.
                currDlg.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "onDestroy " + e.getMessage());
            }
        }
        sUserInfoEntity = null;
        isShowDlgDone = true;
        hasCheckUpdateDlg = false;
        step = STEP_UPDATE;
        homeDialogUtils = null;
    }

    public void resetData() {
        // Lets the activity dialog appear again in a later run, drawn from a newly set
        // activityDialogModels.
        mShowActivityDialog = false;
        activityDialogModels = null;
    }

    /**
     * True for an unverified identity of a user who has recharged but may not play on without
     * verification.
     */
    public static boolean isAmountIdentityCheck(UserInfoEntity userInfoEntity) {
        // All three fields must match: identityStatus 0, needVerifiedMark 0 and rechargeAmount 5
        // give true, while a rechargeAmount of 0 gives false.
        return userInfoEntity != null && userInfoEntity.data != null
                && userInfoEntity.data.identityStatus == 0
                && userInfoEntity.data.needVerifiedMark == 0
                && userInfoEntity.data.rechargeAmount != 0;
    }

    public static void setsUserInfoEntity(UserInfoEntity userInfoEntity) {
        sUserInfoEntity = userInfoEntity;
    }

    /**
     * The user info request failed: a sequence waiting for it goes on without it.
     */
    public static void setUserInfoInfoError() {
        // Acts only while the chain is running, none of its dialogs is on screen and step is
        // recorded as 3.
        if (homeDialogUtils != null && !isShowDlgDone && !isCurrentShow() && step == STEP_FIRST_RECHARGE) {
            homeDialogUtils.startShowDlg(STEP_FIRST_RECHARGE + 1);
        }
    }

    public static UserInfoEntity getsUserInfoEntity() {
        return sUserInfoEntity;
    }

    public static void setMainInfoEntity(MainPageInfoEntity mainPageInfoEntity) {
        // A null entity clears the stored info.
        mMainInfoEntity = mainPageInfoEntity == null ? null : mainPageInfoEntity.data;
    }

    public static void setMainInfoEntity(MainPageInfoEntity.DataBean dataBean) {
        mMainInfoEntity = dataBean;
    }

    public static MainPageInfoEntity.DataBean getmMainInfoEntity() {
        return mMainInfoEntity;
    }

    /**
     * True while a dialog of the sequence is on screen.
     */
    public static boolean isCurrentShow() {
        return homeDialogUtils != null && homeDialogUtils.currDlg != null && homeDialogUtils.currDlg.isShowing();
    }
}
