/*
 * Runs a numbered chain of home-screen dialogs while MainEggActivity is alive, one step at a time.
 * It starts at step 1, which fetches the main-page info, and ends at step 16, the shop coupon.
 * startShowDlg(index) runs one step. A step that shows a dialog stores the follow-up step in the
 * shared static step through MDismissListener, and closing that dialog posts MSG_DLG_ONRESUME so
 * mHandler calls startShowDlg(step) 500 ms later. A step with nothing to show calls the next index
 * directly. mHandler drops messages while the UI is hidden, and onResume reschedules the current
 * step when the chain is unfinished and no dialog is showing. Main-page data from step 1 and user
 * info pushed in through setsUserInfoEntity sit in static fields that later steps read, and the
 * user-info callbacks can restart the chain from step 2.
 */
package com.caltetra.mjzww.modular.user.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.fragment.HomeFragment;
import com.caltetra.mjzww.modular.grabdoll.bean.ADBannerBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.DaShenNoticeEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.MainPageInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.event.HomeShowPopEvent;
import com.caltetra.mjzww.modular.grabdoll.event.HomeTabChangeEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.home.event.CheckShowEggCardEvent;
import com.caltetra.mjzww.modular.home.event.ShowNewUserImageGuideEvent;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.update.AppUpdateManager;
import com.caltetra.mjzww.modular.user.ui.LoginActivity;
import com.caltetra.mjzww.nim.avchatkit.common.log.LogUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared instance, created by getInstance and dropped by onDestroy; part of its state is
 * static and outlives the instance.
 */
public class HomeDialogUtils {

    /**
     * mHandler message codes: MSG_DLG_ONRESUME reruns startShowDlg(step), MSG_DLG_DELAY retries
     * only the step-2 privacy check.
     */
    public static final int MSG_DLG_ONRESUME = 0;
    public static final int MSG_DLG_DELAY = 1;
    private static final String TAG = "HomeDialogUtils";
    private static HomeDialogUtils homeDialogUtils;
    public static UserInfoEntity sUserInfoEntity;
    /**
     * False from the moment a step starts until the chain ends at step 16, at step 6 for new
     * users, or at step 3's verified-reward dialog when the ad was already shown; onResume and
     * setsUserInfoEntity read it.
     */
    public static boolean isShowDlgDone = true;
    /**
     * Set outside this class; step 15 shows the level-up dialog only when it equals 1 and then
     * resets it to 0, so one level-up gives one dialog.
     */
    public static int levelUp;
    /**
     * Filled by the step-1 request and cleared at step 16; step 2 waits for it and steps 4 and 6
     * through 16 read it.
     */
    public static MainPageInfoEntity mMainInfoEntity;
    private Dialog currDlg;
    /**
     * Step to run next; startShowDlg overwrites it with its index, MDismissListener with the
     * follow-up step, and the static callbacks compare it with 3.
     */
    private static int step = 1;
    private boolean isUIVisible = false;
    /**
     * Set when step 3 shows the new-user begin dialog or the treaty dialog; while set, steps 4 and
     * 5 are skipped and the chain ends at step 6.
     */
    private boolean isShowNewUserDlg = false;
    private boolean mShowUserTreatyDialog = false;        //显示用户协议弹窗
    private boolean mShowRechargeAmountDialog = false;     //显示充值额度弹窗-大神认证
    private boolean mShowRechargeAmountActiveDialog = false;     //显示充值额度弹窗_主动认证
    public  boolean mAlreadyShowAd = false; //是否已经显示广告弹窗
    /**
     * Restart point: step 2 runs the privacy check and then passes to step 3.
     */
    public static final int HOME_INFO_STEP = 2;
    /**
     * Step 3 jumps here when the ad was already shown, skipping the account and ad steps.
     */
    public static final int HOME_INFO_GO_STEP = 6;
    private MDismissListener dismissListener;
    private Context mContext;
    /**
     * Set when step 3 needs the treaty dialog but sUserInfoEntity is still null;
     * setsUserInfoEntity or setsUserInfoEntityError clears it and restarts from step 2.
     */
    private static boolean sShouldShowFirstTreatyCheckIdentity;
    /**
     * Set by setsUserInfoEntityError so that step 3 shows the treaty dialog without user info
     * instead of parking again.
     */
    private static boolean sShouldShowFirstTreatyCheckIdentityError;
    /**
     * Set by setsUserInfoEntity when new user info requires step 3 to run again; step 16 or the
     * coupon dialog's listener consumes it and restarts from step 2.
     */
    private static boolean mNetLowlyRetryCheckAmount;
    private AppUpdateManager mUpdateManager;

    /**
     * The context given here serves all dialogs, preference reads and network calls for the life
     * of the instance.
     */
    private HomeDialogUtils(Context context) {
        mContext = context;
        dismissListener = new MDismissListener();
    }

    /**
     * Only the first call's context is kept; later calls return the same instance until onDestroy
     * clears it. mHandler is built with the instance, so the first call must run on a thread that
     * has a Looper.
     */
    public static HomeDialogUtils getInstance(Context mContext) {
        if (homeDialogUtils == null) {
            homeDialogUtils = new HomeDialogUtils(mContext);
        }
        return homeDialogUtils;
    }

    /**
     * Runs exactly one step and returns. An index outside 1 to 16 matches no branch, which leaves
     * isShowDlgDone false with nothing shown.
     */
    public void startShowDlg(int index) {
        Log.e(TAG, "startShowDlg====" + index);
        // Returns without touching any state when MainEggActivity is gone or closing, so the chain
        // continues only through a later call.
        Activity activity = AppManager.getActivity(MainEggActivity.class);
        if (activity == null ) { //防止activity已经回收
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Marks the chain as running before dispatch; only the branches that end the chain set it
        // back to true.
        isShowDlgDone = false;
        step = index;
        // Step 1 is asynchronous; mainPageInfo moves on to step 2 from its callbacks.
        if (index == 1) {
            mainPageInfo(index);
            return;
        }

        // 隐私协议弹窗，首页信息未获取到时延迟显示
        if (index == HOME_INFO_STEP) {

            // Waits 1.5 s for step-1 data. The delayed message goes straight to
            // doShowUserPrivateDlg, which passes to step 3 if the data is still missing.
            if (mMainInfoEntity == null) {
                mHandler.removeMessages(MSG_DLG_DELAY);
                mHandler.sendEmptyMessageDelayed(MSG_DLG_DELAY, 1500);
                return;
            }
            else
            {
                doShowUserPrivateDlg();
                return;
            }

        }

        //判断用户条约新用户流程
        if (index == 3 ) {

            // Three independent triggers: the treaty is not yet accepted, the recharge has reached
            // its limit with identityStatus 0, or faceChecked is 0. Each matching dialog is shown
            // once per instance through its mShow flag.
            boolean isShowNewUserPrivate = UserUtils.getUserTreaty(mContext) == 0 && !mShowUserTreatyDialog;
            boolean isShowRechargeAmount = isAmountIdentityCheck(sUserInfoEntity) ;
            boolean isShowRechargeAmountActive = isAmountIdentityActiveCheck(sUserInfoEntity);
            // The preference is set to 1 before the begin dialog shows, so this branch is taken
            // only once.
            if(UserUtils.isNewRewardDlg(mContext) && SPUtil.getInt(mContext,"new_user_video_guide_wawa") == 0 ){
                SPUtil.setInt(mContext,"new_user_video_guide_wawa",1);
                isShowNewUserDlg = true;
                // A tap detaches the dismiss listener before closing, handing control to the
                // new-user flow without advancing; isShowDlgDone stays false, so a later onResume
                // reruns step 3.
                currDlg = ComDlgUtils.showNewUserBeginDlg(mContext, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        NewUserFlowUtils.setInNewUserFlowStep(2);
                        HomeTabChangeEvent homeTabChangeEvent = new HomeTabChangeEvent();
                        homeTabChangeEvent.tabId = 3;
                        EventBus.getDefault().postSticky(homeTabChangeEvent);
                        // The claw tab and its guide are in MainActivity's HomeFragment.
                        MainActivity.start(mContext);
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            EventBus.getDefault().post(new ShowNewUserImageGuideEvent());
                        },1000);
                        //关闭
                        currDlg.setOnDismissListener(null);
                        currDlg.dismiss();
                    }
                });
                // Closing the dialog any other way reruns step 3, which now skips this branch
                // because the preference is 1.
                dismissListener.setStep(index);
                currDlg.setOnDismissListener(dismissListener);
            }else if(NewUserFlowUtils.getInNewUserFlowStep() ==-1 || NewUserFlowUtils.getInNewUserFlowStep()>=3) {
                // Entered while at least one trigger is due and its dialog not yet shown. Example:
                // with the treaty and the recharge limit both due, the first pass shows the treaty
                // (type 0), the rerun shows the recharge dialog (type 1), and the third pass falls
                // through to the branches below.
                if ((!mShowUserTreatyDialog && isShowNewUserPrivate || !mShowRechargeAmountDialog && isShowRechargeAmount || !mShowRechargeAmountActiveDialog && isShowRechargeAmountActive)) {
                    //1.用户协议流程
                    if (isShowNewUserPrivate) {
                        //检查协议前先检查用户身份证信息
                        if (sShouldShowFirstTreatyCheckIdentityError || sUserInfoEntity != null) {
                            mShowUserTreatyDialog = true;
                            isShowNewUserDlg = true;
                        }else{
                            //记录阻止状态弹框
                            sShouldShowFirstTreatyCheckIdentityError = false;
                            sShouldShowFirstTreatyCheckIdentity = true;
                            return;
                        }
                    }

                    //2大神认证流程
                    if(isShowRechargeAmountActive){
                        mShowRechargeAmountActiveDialog = true;
                    }else if(isShowRechargeAmount && !isShowNewUserPrivate ){
                        mShowRechargeAmountDialog = true;
                    }
                    UserUtils.setUserTestShowNewUserContract(mContext, true);

                    // The type follows a fixed priority: 0 for the treaty, 2 for faceChecked,
                    // otherwise 1. Without user info the name and ID fields become empty strings
                    // and the status becomes -1.
                    currDlg = ComDlgUtils.showNewUserDoneRewardDlg(mContext, false, (isShowNewUserPrivate ? 0 : isShowRechargeAmountActive ? 2 : 1),
                            true, sUserInfoEntity == null ? "" : sUserInfoEntity.data.realName, sUserInfoEntity == null ? "" : sUserInfoEntity.data.idCardNum, sUserInfoEntity == null ? -1 : sUserInfoEntity.data.identityStatus);
                    // Closing reruns step 3 so the remaining due dialogs get their turn.
                    dismissListener.setStep(index);
                    currDlg.setOnDismissListener(dismissListener);
                } else if(UserUtils.getSpShouldShowTreatyRewardDialog(mContext)){
                    // Reached only when no step-3 dialog is due.
                    currDlg = ComDlgUtils.showVerifiedRewardDialog(mContext);

                    // If the ad already showed in an earlier pass, the chain ends with this
                    // dialog. Otherwise mAlreadyShowAd is false at this point, so closing
                    // continues at step 4.
                    if(mAlreadyShowAd){
                        isShowDlgDone = true;
                        return;
                    }
                    dismissListener.setStep(mAlreadyShowAd ? HOME_INFO_GO_STEP : index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                } else if(!mAlreadyShowAd){
                    startShowDlg(index + 1);
                }else{
                    //跳过广告弹窗
                    startShowDlg(HOME_INFO_GO_STEP);
                }
            }
            return;
        }

        if (index == 4) {//用户账号弹窗
            // Step 4 is skipped while a new-user dialog from step 3 is in play.
            if (isShowNewUserDlg) {
                startShowDlg(index + 1);//新用户弹窗优先
            } else {
                doShowUserAccountDlg();
            }
            return;
        }

        // 广告弹窗
        if (index == 5) {
            // The ad step requires no new-user dialog in play, no banner yet recorded by
            // ApplicationEntrance, and Constans.MARKET_APPLY off. The local paths call setShowAd
            // at once; the request path calls it only inside onSuccess.
            if (!isShowNewUserDlg && !ApplicationEntrance.hasShowADBanner() && !Constans.MARKET_APPLY) {
                // The banner list cached in the system info is preferred; only a null or empty
                // list triggers a request for banner type 2.
                List<ADBannerBean> mADBannerList = ApplicationEntrance.getSystemInfoBean().getADBannerBeanList();//首页广告弹窗
                if (mADBannerList == null || mADBannerList.isEmpty()) {
                    //从接口获取广告信息
                    SystemAPI.getUserBannerData(mContext, 2, new SystemAPI.BannerDataCallback() {
                        @Override
                        public void onSuccess(String response) {
                            setShowAd();
                            // A missing or empty list in the response moves straight on to step 6.
                            List<ADBannerBean> beanList = CommonResponse4List.fromJson(response, ADBannerBean.class).getData();
                            if (beanList != null && !beanList.isEmpty()) {
                                currDlg = DialogUtils.showAdvertDialog(mContext, beanList, null);
                                dismissListener.setStep(index + 1);
                                currDlg.setOnDismissListener(dismissListener);
                            } else {
                                startShowDlg(index + 1);//到下一步
                            }
                        }
                    });
                } else {
                    setShowAd();
                    currDlg = DialogUtils.showAdvertDialog(mContext, mADBannerList, null);
                    dismissListener.setStep(index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                }
            } else {
                setShowAd();
                startShowDlg(index + 1);//到下一步
            }
            return;
        }

        // 新用户签到
        if (index == 6) {//新用户签到

            // The sign-in dialog is only for level-0 users, and only when sign-in is enabled and
            // step 1 reported signStatus false.
            if (UserUtils.getUserLevel(mContext) == 0) {

                boolean newUserSign = UserUtils.getSignEnable(mContext) == 1;
                if (newUserSign && mMainInfoEntity != null && mMainInfoEntity.data != null && mMainInfoEntity.data.userSignModel != null && !mMainInfoEntity.data.userSignModel.signStatus) {

                    //是否有签到机会,当天只有机会签到一次
                    long lastShowSignDialogTime = SPUtil.getLong(mContext,"show_home_sign_dialog_" + UserUtils.getUserId(mContext));
                    boolean hasSignTime = true;
                    if(lastShowSignDialogTime > 0){
                        //大于1天，可以再次签到
                        long gapTime = DateUtils.getGapCount(new Date(lastShowSignDialogTime),new Date(System.currentTimeMillis()));
                        hasSignTime = gapTime > 0;
                    }
                    if(hasSignTime){
                        currDlg = UserDialogUtils.showNewUserSignDlg(mContext, mMainInfoEntity.data.userSignModel, null);
                        SPUtil.setLong(mContext,"show_home_sign_dialog_" + UserUtils.getUserId(mContext), System.currentTimeMillis());
                        // For a new user the chain ends at step 6: isShowDlgDone is set and
                        // HomeShowPopEvent is posted one second after the sign dialog closes,
                        // instead of going on to step 7.
                        if(isShowNewUserDlg){
                            isShowDlgDone = true;
                            isShowNewUserDlg = false;
                             currDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                 @Override
                                 public void onDismiss(DialogInterface dialog) {
                                     Handler handler = new Handler();
                                     handler.postDelayed(() -> {
                                         EventBus.getDefault().post(new HomeShowPopEvent());
                                     },1000);
                                 }
                             });
                        }else{
                            dismissListener.setStep(index + 1);
                            currDlg.setOnDismissListener(dismissListener);
                        }

                    }else{
                        // Same new-user ending as above, but the event is posted at once because
                        // no dialog is open.
                        if(isShowNewUserDlg){
                            isShowDlgDone = true;
                            isShowNewUserDlg = false;
                            EventBus.getDefault().post(new HomeShowPopEvent());
                        }else{
                            startShowDlg(index + 1);//到下一步
                        }
                    }
                } else {
                    if(isShowNewUserDlg){
                        isShowDlgDone = true;
                        isShowNewUserDlg = false;
                        EventBus.getDefault().post(new HomeShowPopEvent());
                    }else{
                        startShowDlg(index + 1);//到下一步
                    }
                }

            } else {
                // Users above level 0 take the same new-user ending or continue at step 7.
                if(isShowNewUserDlg){
                    isShowDlgDone = true;
                    isShowNewUserDlg = false;
                    EventBus.getDefault().post(new HomeShowPopEvent());
                }else{
                    startShowDlg(index + 1);//到下一步
                }
            }
            return;
        }

        // 大神弹窗
        if (index == 7) {//大神弹窗
            if (mMainInfoEntity == null) {
                startShowDlg(index + 1);//到下一步
                return;
            }
            // rankType 1 in the main-page data triggers the notice, built locally from rankAmount
            // with rankType 0.
            if (mMainInfoEntity.data != null && mMainInfoEntity.data.rankType == 1) {//上榜用户

                DaShenNoticeEntity.DataBean noticeEntity = new DaShenNoticeEntity.DataBean();
                noticeEntity.rankAmount = mMainInfoEntity.data.rankAmount;
                noticeEntity.rankType = 0;
                currDlg = SystemAPI.showDialog(mContext, noticeEntity);
                dismissListener.setStep(index + 1);
                currDlg.setOnDismissListener(dismissListener);
            } else {
                startShowDlg(index + 1);//到下一步
            }
            return;
        }

        // 推币体验卡弹窗
        if (index == 8) {
            // Steps 8 to 14 share one rule: show the dialog when its main-page flag equals 1 or
            // its text field is non-empty; otherwise, or without data, go straight to the next
            // step.
            if (mMainInfoEntity != null && mMainInfoEntity.data != null) {
                if (mMainInfoEntity.data.hasPushCard == 1) {
                    currDlg = ComDlgUtils.showPushCoinExperienceDlg(mContext);
                    dismissListener.setStep(index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                } else {
                    startShowDlg(index + 1);//到下一步
                }
            } else {
                startShowDlg(index + 1);//到下一步
            }
            return;
        }

        // 扭蛋卡弹窗
        if (index == 9) {

            if (mMainInfoEntity != null && mMainInfoEntity.data != null) {
                if (mMainInfoEntity.data.hasGashaponCard == 1) {
                    currDlg = ComDlgUtils.showFreeShakeEggDlg(mContext);
                    dismissListener.setStep(index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                } else {
                    startShowDlg(index + 1);//到下一步
                }
            } else {
                startShowDlg(index + 1);//到下一步
            }
            return;
        }

        // 充值优惠卡弹窗
        if (index == 10) {

            if (mMainInfoEntity != null && mMainInfoEntity.data != null) {
                if (mMainInfoEntity.data.hasCouponCard == 1) {
                    currDlg = ComDlgUtils.showRechargeDiscountDlg(mContext);
                    dismissListener.setStep(index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                } else {
                    startShowDlg(index + 1);//下一步
                }
            } else {
                startShowDlg(index + 1);//下一步
            }
            return;
        }

        // 包邮卡弹窗
        if (index == 11) {

            if (mMainInfoEntity != null && mMainInfoEntity.data != null) {
                if (mMainInfoEntity.data.hasFeeFreeCard == 1) {
                    currDlg = ComDlgUtils.showFreeShippingDlg(mContext);
                    dismissListener.setStep(index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                } else {
                    startShowDlg(index + 1);//下一步
                }
            } else {
                startShowDlg(index + 1);//下一步
            }
            return;
        }

        // 娃娃赠送弹窗
        if (index == 12) {//送娃
            if (mMainInfoEntity != null && mMainInfoEntity.data != null) {
                if (!StringUtil.isEmpty(mMainInfoEntity.data.nickName)) {
                    currDlg = ComDlgUtils.showHomeDollGiftDialog(mContext, mMainInfoEntity.data.nickName, mMainInfoEntity.data.goodsName, mMainInfoEntity.data.goodsPic,mMainInfoEntity.data.forwardTypeStr);
                    dismissListener.setStep(index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                } else {
                    startShowDlg(index + 1);//到下一步
                }
            } else {
                startShowDlg(index + 1);//到下一步
            }
            return;
        }

        // 娃娃卡弹窗
        if (index == 13) {
            if (mMainInfoEntity != null && mMainInfoEntity.data != null) {
                if (mMainInfoEntity.data.hasWawaCard == 1) {
                    currDlg = ComDlgUtils.showWawaCardDlg(mContext);
                    dismissListener.setStep(index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                } else {
                    startShowDlg(index + 1);//到下一步
                }
            } else {
                startShowDlg(index + 1);//到下一步
            }
            return;
        }

        // 礼物弹窗
        if (index == 14) {
            if (mMainInfoEntity != null && mMainInfoEntity.data != null) {
                if (!StringUtil.isEmpty(mMainInfoEntity.data.giftPic)) {
                    currDlg = ComDlgUtils.showHomeGiftDialog(mContext, mMainInfoEntity.data.giftPic, mMainInfoEntity.data.giftType);
                    dismissListener.setStep(index + 1);
                    currDlg.setOnDismissListener(dismissListener);
                } else {
                    startShowDlg(index + 1);//到下一步
                }
            } else {
                startShowDlg(index + 1);//到下一步
            }
            return;
        }

        // user level up 弹窗
        if (index == 15) {
            if (levelUp == 1) {
                currDlg = ComDlgUtils.showUserLevelUpDlg(mContext, UserUtils.getUserLevel(mContext));
                dismissListener.setStep(index + 1);
                currDlg.setOnDismissListener(dismissListener);
                levelUp = 0;
            } else {
                startShowDlg(index + 1);//到下一步
            }
            return;
        }

        // 店铺折扣券弹窗
        if (index == 16) {
            // Final step: no MDismissListener is attached, so no numbered step follows this
            // dialog.
            if (mMainInfoEntity != null && mMainInfoEntity.data != null) {
                if (mMainInfoEntity.data.hasShopCoupon == 1) {
                    currDlg = ComDlgUtils.showShopDiscountDlg(mContext);
                    // Handles a retry requested while this dialog is open. The flag is consumed
                    // below before the dialog can close, so only a later setsUserInfoEntity call
                    // can make this listener restart.
                    currDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(!mNetLowlyRetryCheckAmount){
                                return;
                            }
                            mNetLowlyRetryCheckAmount = false;
                            startShowDlg(HOME_INFO_STEP);
                        }
                    });
                }
                // After clearing, a restart from step 2 waits 1.5 s and then passes to step 3
                // without data, and the later steps then find no main-page data.
                mMainInfoEntity = null;
            }
            EventBus.getDefault().post(new CheckShowEggCardEvent());

            // Marks the end before any restart below; the restart's startShowDlg sets it back to
            // false.
            isShowDlgDone = true;

            // A pending retry is consumed once and restarts from step 2, which brings step 3 back
            // with the new user info.
            if (mNetLowlyRetryCheckAmount) {
                mNetLowlyRetryCheckAmount = false;
                try {
                    startShowDlg(HOME_INFO_STEP);
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
    }

    /**
     * The first call resets HomeFragment.mUserInfoMainPageInfoLoadStatus to 0; later calls only
     * keep mAlreadyShowAd true.
     */
    private void setShowAd(){
        if(!mAlreadyShowAd){
            HomeFragment.mUserInfoMainPageInfoLoadStatus = 0;
        }
        mAlreadyShowAd = true;
    }

    /**
     * True for identityStatus 0 with a non-zero recharge at or above a non-zero limit. Example:
     * 100 recharged against a limit of 100 qualifies, 50 against 100 does not, and 0 against 0
     * does not.
     */
    private static boolean isAmountIdentityCheck(UserInfoEntity userInfoEntity) {
        return userInfoEntity != null && userInfoEntity.data.identityStatus == 0
                && userInfoEntity.data.rechargeAmount >= userInfoEntity.data.upperLimitAmount//充值达到额度
                && userInfoEntity.data.rechargeAmount != 0 //已充值
                && userInfoEntity.data.upperLimitAmount != 0;
    }

    /**
     * faceChecked 0 triggers this check; a null entity never does.
     */
    private static boolean isAmountIdentityActiveCheck(UserInfoEntity userInfoEntity) {
        return userInfoEntity != null && userInfoEntity.data.faceChecked == 0;
    }

    private static boolean hasIdentityState(UserInfoEntity userInfoEntity) {
        return userInfoEntity != null && userInfoEntity.data.identityStatus == 0;
    }

    /**
     * Step 1 posts userId and clientUserId, plus the shared parameters added by ApiConfig, to the
     * main-page endpoint on the IO schedulers. Both callbacks lead to step 2, either directly or
     * after the account dialog closes.
     */
    private void mainPageInfo(final int index) {

        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("clientUserId", UserUtils.getTencentUid(mContext));

        paramMap = ApiConfig.getParamMap(mContext, paramMap);
        HttpFactory.getHttpApi().mainPageInfo(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // The parsed entity is stored in the static field whether or not success
                        // is true.
                        mMainInfoEntity = new Gson().fromJson(response, MainPageInfoEntity.class);
                        if (mMainInfoEntity != null && mMainInfoEntity.success) {
                            //开关打开时显示用户账号弹窗
                            boolean supportYiYuan = SPUtil.getInt(mContext, "SP_USER_YIYUAN_SWITCH") == 1 ? true : false;
                            if (supportYiYuan) {
                                currDlg = UserDialogUtils.showUserAccountDlg(mContext, mMainInfoEntity.data.uid, mMainInfoEntity.data.password);
                                dismissListener.setStep(index + 1);
                                currDlg.setOnDismissListener(dismissListener);
                            } else {
                                startShowDlg(index + 1);//到下一步
                            }
                        } else {
                            startShowDlg(index + 1);//下一步
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        startShowDlg(index + 1);//下一步
                    }
                });
    }

    /**
     * When the chain is unfinished and nothing is showing, reruns the current step after 500 ms.
     * Pending reruns are removed first, so repeated resumes queue only one.
     */
    public void onResume() {
        isUIVisible = true;
        if (!isShowDlgDone) {
            Log.e(TAG, "onResume====" + step);
            if (currDlg == null || !currDlg.isShowing()) {
                mHandler.removeMessages(MSG_DLG_ONRESUME);
                mHandler.sendEmptyMessageDelayed(MSG_DLG_ONRESUME, 500);
            }
        }
        if(null != mUpdateManager){
            mUpdateManager.resume();
        }
    }

    /**
     * While paused, mHandler drops every message until the next onResume reschedules.
     */
    public void onPause(){
        isUIVisible = false;
        if(null != mUpdateManager){
            mUpdateManager.onPause();
        }
    }

    public boolean isUIVisible() {
        return isUIVisible;
    }

    /**
     * Exceptions from dismiss are ignored. Clearing the statics lets the next getInstance start
     * fresh, while step, mMainInfoEntity, levelUp and the identity-hold flags keep their values.
     */
    public void onDestroy() {
        if (currDlg != null && currDlg.isShowing()) {
            try {
                currDlg.dismiss();
            } catch (Exception e) {
            }
        }
        sUserInfoEntity = null;
        isShowDlgDone = true;
        homeDialogUtils = null;
        mNetLowlyRetryCheckAmount = false;
        mAlreadyShowAd = false;
        mShowRechargeAmountDialog = false;
    }

    /**
     * Acts on the static singleton, not on this, and leaves mShowRechargeAmountActiveDialog set.
     * Afterwards the treaty, recharge-limit and ad dialogs can appear again.
     */
    public void resetData() {
        homeDialogUtils.mShowUserTreatyDialog = false;
        homeDialogUtils.mShowRechargeAmountDialog = false;
        homeDialogUtils.mAlreadyShowAd = false;
    }

    /**
     * Also clears the recharge and ad flags through resetData.
     */
    public void resetUserTreatyDialog() {
        mShowUserTreatyDialog = false;
        resetData();
    }

    /**
     * Step 4 body: picks step 5 as the follow-up from the static step (4 here), not from a
     * parameter.
     */
    private void doShowUserAccountDlg() {
        boolean supportYiYuan = SPUtil.getInt(mContext, "SP_USER_YIYUAN_SWITCH") == 1 ? true : false;
        if (mMainInfoEntity != null && mMainInfoEntity.data != null && supportYiYuan) {
            currDlg = UserDialogUtils.showUserAccountDlg(mContext, mMainInfoEntity.data.uid, mMainInfoEntity.data.password);
            dismissListener.setStep(step + 1);
            currDlg.setOnDismissListener(dismissListener);
        } else {
            startShowDlg(step + 1);//到下一步
        }
    }

    /**
     * 用户信息获取失败时，继续被阻塞的协议弹窗流程
     */
    public static void setsUserInfoEntityError() {

        // Acts only while step 3 is parked waiting for user info; the error flag then lets step 3
        // show the treaty dialog without that info.
        if (step == 3 && sShouldShowFirstTreatyCheckIdentity) {
            sShouldShowFirstTreatyCheckIdentity = false;
            sShouldShowFirstTreatyCheckIdentityError = true;
            if (null != homeDialogUtils) {
                homeDialogUtils.startShowDlg(HOME_INFO_STEP);
            }
        }
    }

    /**
     * 接口再调显示真人、大神弹窗
     */
    public static void setsUserInfoEntity(UserInfoEntity userInfoEntity) {

        // Stores the latest user info and decides whether the dialog sequence must use it. If the
        // treaty check was held back at step 3, the flow restarts from step 2. Otherwise this only sets or
        // clears mNetLowlyRetryCheckAmount, which step 16 reads.
        sUserInfoEntity = userInfoEntity;

        if (step == 3 && sShouldShowFirstTreatyCheckIdentity) {
            sShouldShowFirstTreatyCheckIdentity = false;
            if (null != homeDialogUtils) {
                homeDialogUtils.startShowDlg(HOME_INFO_STEP);
            }
            return;
        }

        // Before step 3 has run, with no ad shown, nothing more is needed, because step 3 reads
        // sUserInfoEntity itself.
        if (homeDialogUtils == null || (step < 3 && !homeDialogUtils.mAlreadyShowAd)) {
            return;
        }

        //弹窗流程已结束且当前无弹窗时，不再重新走一遍流程
        if (homeDialogUtils != null && homeDialogUtils.mAlreadyShowAd && isShowDlgDone) {
            if (homeDialogUtils.currDlg == null || !homeDialogUtils.currDlg.isShowing()) {
                if (isAmountIdentityCheck(userInfoEntity) && !homeDialogUtils.mShowRechargeAmountDialog || userInfoEntity.data.userTreaty == 0) {
                    LogUtil.e("setsUserInfoEntity  ", "不需要再来");
                    mNetLowlyRetryCheckAmount = false;
                    return;
                }
            }
        }
        // A recharge-limit check that is due and not yet shown, or else an unaccepted treaty,
        // requests a restart from step 2 at the end of the chain.
        if (isAmountIdentityCheck(userInfoEntity)) {
            if (homeDialogUtils != null && !homeDialogUtils.mShowRechargeAmountDialog) {
                LogUtil.e("setsUserInfoEntity  ", "再来_实名");
                mNetLowlyRetryCheckAmount = true;
            }

        } else if (userInfoEntity.data.userTreaty == 0) {
            LogUtil.e("setsUserInfoEntity  ", "再来");
            mNetLowlyRetryCheckAmount = true;
        }

    }

    /**
     * Step 2 body, reached from startShowDlg and from the delayed retry. Without main-page data,
     * or with privacyPolicy other than 1, it moves to step+1.
     */
    private void doShowUserPrivateDlg() {

        if (mMainInfoEntity != null && mMainInfoEntity.data != null && mMainInfoEntity.data.privacyPolicy == 1) {
        } else {
            startShowDlg(step + 1);//到下一步
            return;
        }

        boolean isLoginShowPrivate = SPUtil.getBoolean(mContext, "login_in_privateVersion", false);
        String savePrivacyVersion = SPUtil.getString(mContext, "SP_PRIVATE_RULE_VERSION");
        final String privacyVersionStr = mMainInfoEntity.data.privacyVersion;

        // No dialog appears when the policy was just shown at login (the login flag is consumed
        // and this version saved), when no version is given, or when the saved version matches.
        if (isLoginShowPrivate || StringUtil.isEmpty(privacyVersionStr) || savePrivacyVersion.equals(privacyVersionStr)) {
            if (isLoginShowPrivate) {
                SPUtil.setBoolean(mContext, "login_in_privateVersion", false);
                SPUtil.setString(mContext, "SP_PRIVATE_RULE_VERSION", privacyVersionStr);
            }
            startShowDlg(step + 1);//到下一步
            return;
        }

        // The callback saves the version whatever the choice, so this version will not prompt
        // again. what 1 records refusal, logs out, exits the app and opens LoginActivity in a new
        // task; what 0 records agreement.
        currDlg = ComDlgUtils.showUserHomePrivateDlg(mContext, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                SPUtil.setString(mContext, "SP_PRIVATE_RULE_VERSION", privacyVersionStr);
                if (msg.what == 1) {
                    //用户不同意,退出APP
                    SPUtil.setBoolean(mContext, "SP_HAS_AGREE_PRIVATE_RULE_NEW", false);
                    SPUtil.setBoolean(mContext, "shouldNotShowLoginRule", true);

                    SystemAPI.logoutApp(mContext);
                    AppManager.getInstance().AppExit();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                } else if (msg.what == 0) {
                    SPUtil.setBoolean(mContext, "SP_HAS_AGREE_PRIVATE_RULE_NEW", true);
                }
                return false;
            }
        });
        // Closing continues at step 3, since step is 2 on both paths into this method.
        dismissListener.setStep(step + 1);
        currDlg.setOnDismissListener(dismissListener);

    }

    /**
     * Inner class so that it can post to mHandler; setStep writes the shared static step that the
     * next MSG_DLG_ONRESUME reads.
     */
    class MDismissListener implements DialogInterface.OnDismissListener {

        public void setStep(int index) {
            step = index;
        }


        @Override
        public void onDismiss(DialogInterface dialog) {
            // Reruns startShowDlg(step) after 500 ms, provided the UI is visible by then.
            mHandler.sendEmptyMessageDelayed(MSG_DLG_ONRESUME, 500);
        }
    }

    /**
     * Bound to the Looper of the thread that builds the instance. While the UI is hidden, messages
     * are consumed without effect, and onResume reschedules.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isUIVisible) {
                return;
            }
            if (msg.what == MSG_DLG_ONRESUME) {
                startShowDlg(step);
            } else if (msg.what == MSG_DLG_DELAY) {
                doShowUserPrivateDlg();
            }
        }
    };

    public static UserInfoEntity getsUserInfoEntity() {
        return sUserInfoEntity;
    }

    /**
     * False when there is no instance or no dialog has been created yet.
     */
    public static boolean isCurrentShow() {
        if (null != homeDialogUtils) {
            if (null != homeDialogUtils.currDlg) {
                return homeDialogUtils.currDlg.isShowing();
            }
        }

        return false;
    }
}
