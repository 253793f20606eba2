package caltetra.com.coinparty.modular.grabdoll.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.gson.Gson;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.bean.user.UserBalanceBean;
import caltetra.com.coinparty.common.Api.BaseReturnSubscriber;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.EdgeScrollUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.SystemNoticeView;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.main.home.event.SystemNoticeChangeEvent;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.PersonExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.PlayingUserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.event.PersonExtendEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DollDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.RoomExtendEnum;
import caltetra.com.coinparty.modular.recharge.RechargePresenter;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.FunPlayingInfoBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter>
        implements PayUtils.RechargeListenerWithSourceListener, IBaseView, OnLookersUtils.SupportBanOnlookers,
        GameRoomContract.IGameRoomView, WWPushActivityInterface {

    /**
     * Static, so the value is shared by every instance of this activity. jumpToRoom refuses to
     * switch rooms while it is true.
     */
    public static boolean isSelfGaming = false;
    public boolean isVideoComplete;
    public boolean isForcibiling;
    public OperationLayout mOperationLayout;
    public OperationPushLayout mOperationPushLayout;
    public String mMac;
    public int mRoomId;
    public int mRoomType;
    public int mGameTimeLimit;
    public int mGameId;
    /**
     * 占用用户ID
     */
    public int mPlayingUserId;
    /**
     * 占用用户总金额
     */
    public int mPlayingTotalAmount;
    /**
     * 占用用户名
     */
    public String mPlayingUserName;
    public int mForcibilyTime = 40;
    public int mCountDown;
    public boolean isForceCharge;
    public boolean isForceRechargeWating;
    public int canForcibily;
    public boolean isFunPlaying;
    public boolean isPushFix;//当前是否正在修复
    public int curScore = 0;
    /**
     * In seconds. Replaced by the server's haveFunTimes, which is converted from milliseconds.
     */
    public int funPlayingTime = 30 * 60;
    public int funPlayingCoin;
    public String isRoomNotExitStr = null;
    private GrabCommHeaderLayout headerLayout;
    private DanmuLayout mDanmuLayout;
    private Dialog roomChargeDlg;
    private SystemNoticeView mSystemNoticeView;
    /**
     * 屏蔽边滑功能
     */
    private EdgeScrollUtils mEdgeScrollUtils;
    private int mScreenHieght;
    private CommonHandler mCommonHandler = new CommonHandler();
    /**
     * Seconds to wait for a push-machine fix. setTimeCount replaces it only with a positive
     * remainTime.
     */
    private int pushFixWaitTime = 15 * 60;

    @Override
    public void showGetTaskRewardAnim(int coinAmount, boolean isIntegral) {
        // No reward flight is shown while fun playing.
        if (isFunPlaying) {
            return;
        }

        // All three positions are read once, before anything is posted, so all three icons fly the
        // same path.
        int[] taskLoc = new int[2];
        int[] taskGetLoc = new int[2];

        int[] finalLoc = new int[2];
        headerLayout.getTaskView().getLocationOnScreen(taskLoc);
        View finalView = mOperationPushLayout.getAmountView(isIntegral);
        finalView.getLocationOnScreen(finalLoc);
        headerLayout.mImgTaskGet.getLocationInWindow(taskGetLoc);
        startGetReawrdAnim(taskGetLoc, finalLoc, finalView, isIntegral);
        // A second and third icon follow at 50 ms and 100 ms, giving a staggered trail.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startGetReawrdAnim(taskGetLoc, finalLoc, finalView, isIntegral);
            }
        }, 50);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startGetReawrdAnim(taskGetLoc, finalLoc, finalView, isIntegral);
            }
        }, 100);
        showProgressDialog();
        // Passing true also refreshes the playing user's header after the balance reloads.
        updateUserInfo(true);
    }

    @Override
    public void startGetReawrdAnim(int[] fromLoc, int[] toLoc, View toView, final boolean isIntegral) {
        final ImageView imgGet = new ImageView(mContext);
        imgGet.setImageResource(isIntegral ? caltetra.com.coinparty.R.drawable.integral
                : caltetra.com.coinparty.R.drawable.coin_amount);
        int imgW = DensityUtils.dp2px(15);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgW, imgW);
        // The icon starts just below the task-get image.
        int r = fromLoc[1] + headerLayout.mImgTaskGet.getHeight();
        int c = fromLoc[0];
        params.topMargin = r;
        params.leftMargin = c;
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(imgGet, params);
        // Centres the icon on the target view. For example, with target x 300, target width 100,
        // icon 30 px and start x 50: 300 - 15 - 50 + 50 = 285 px of travel.
        ObjectAnimator aX = ObjectAnimator.ofFloat(imgGet, "translationX", 0, toLoc[0] - imgW / 2 - c + toView.getWidth() / 2);
        ObjectAnimator aY = ObjectAnimator.ofFloat(imgGet, "translationY", 0, toLoc[1] - r);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(aX, aY);
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flying icon is added to the content view for each call, so it is removed
                // when its animation ends.
                ActivityUtils.safeRemoveViewInAnim(imgGet);
            }
        });
        set.start();
    }

    @Override
    public void setCurScore(int curScore) {
        this.curScore = curScore;
    }

    public boolean inFix() {
        return mDanmuLayout.inFix();
    }

    private void setUserAmount() {
        setUserAmount(false);
    }

    /**
     * Push rooms (type 5) show amounts in the push layout. All other room types use
     * mOperationLayout.
     */
    private void setUserAmount(boolean doProgress) {
        if (mRoomType == 5) {
            mOperationPushLayout.setUserAmount(doProgress, false);
        } else {
            mOperationLayout.setUserAmount();
        }
    }

    private void checkRoomExit(String errorStr) {
        if (!StringUtil.isEmpty(errorStr)) {
            try {
                JSONObject obj = new JSONObject(errorStr);
                // Only error code 80010 stores the server's message. Other codes and malformed
                // JSON leave isRoomNotExitStr unchanged.
                if ("80010".equals(obj.optString("errorCode"))) {
                    isRoomNotExitStr = obj.optString("errorInfo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The jump is ignored for non-positive ids, while this user is playing, or for the room
     * already open. Jumps with isFromBufferList set do nothing here.
     */
    public void jumpToRoom(int gameId, boolean isFromBufferList, final int roomType) {
        if (gameId <= 0) {
            return;
        }

        if (isSelfGaming) {
            return;
        }
        if (gameId == mRoomId) {
            return;
        }

        if (!isFromBufferList) {
            GrabDollApi.roomDetail(mContext, gameId + "", roomType, new GrabDollApi.GrabDollCallback() {
                @Override
                public void onSuccess(String json) {
                    final RoomDetailEntity entity = new Gson().fromJson(json, RoomDetailEntity.class);
                    if (entity != null && entity.data != null) {
                        int canPlayUserLevel = entity.data.getCanPlayUserLevel();
                        int userLevel = UserUtils.getUserLevel(mContext);
                        // The level gate applies only when the home config exists and its tips
                        // switch is 1.
                        if (canPlayUserLevel > userLevel && HomeDialogUtils.mMainInfoEntity != null && HomeDialogUtils.mMainInfoEntity.playLevelUpTipsSwitch == 1) {
                            PushCoinDlgUtils.showPushLevelLimitDlg(mContext, canPlayUserLevel);
                            return;
                        }
                        GrabDollApi.getVideosConfig(mContext, entity.data.machineId, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                entity.data.processWebrtcMessage(msg);
                                // The video-config reply is asynchronous, so the activity may have
                                // finished by then. The new room opens, and this one exits only
                                // when an intent was built.
                                if (ActivityUtils.checkNoFinish(mContext)) {
                                    CommUtils.initVideoConfig(entity.data.videoConfig);
                                    Intent intent = CommUtils.grabDollDetailIntent(mContext, entity.data);
                                    if (intent != null) {
                                        mContext.startActivity(intent);
                                        exitRoom(true);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                }
            });
        }
    }

    private void getPlayingUserInfo(int roomId, final String mac) {
        // The request always uses the current mRoomId, mRoomType and mMac fields. The arguments
        // only feed canContinue.
        if (canContinue(roomId, mac)) {
            GrabDollApi.getPlayingUserInfo(mContext, mRoomId, mRoomType, mMac, new GrabDollApi.GrabDollCallback() {
                @Override
                public void onSuccess(String json) {
                    PlayingUserInfoEntity entity = new Gson().fromJson(json, PlayingUserInfoEntity.class);
                    // These values overwrite the hold defaults. For example, mForcibilyTime starts
                    // at 40 s and becomes holdSecond.
                    canForcibily = entity.data.canHoldRoom;
                    mForcibilyTime = entity.data.holdSecond;
                    mPlayingUserId = entity.data.userId;
                    mPlayingTotalAmount = entity.data.totalMoney;
                    mPlayingUserName = entity.data.nickName;
                    headerLayout.setPlayingUserInfo(entity.data.userLevel, entity.data.effectLevelPortrait, entity.data.portrait, entity.data.photo, mPlayingUserName, mPlayingUserId);
                }
            });
        }
    }

    @Override
    public void showRoomRechargeDlg(boolean showTimeCount, String titleStr, String sourcePage, boolean showBtnExchange) {
        // No recharge dialog is shown while isInApply returns true.
        if (UserUtils.isInApply(mContext)) {
            return;
        }
        //充值来源暗埋点
        BuriedPointUtils.recharge_sourcePage("recharge_page_pushroom", sourcePage);

        isForceCharge = false;
        if (mRoomType == 3) {
            BuriedPointUtils.claw_start_recharge();
            UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Claw", UserUtils.getUserLevel(mContext));
        } else if (mRoomType == 5) {
            if (isSelfGaming) {
                BuriedPointUtils.dozer_ing_recharge();

            } else {
                BuriedPointUtils.dozer_start_recharge();
            }
            UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Dozer", UserUtils.getUserLevel(mContext));
        }
        showProgressDialog();
        addSubscribe(HttpFactory.getHttpApi().rechargeMoneyList(RechargePresenter.getRechargeParams(1))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // The list arrives off the UI call stack. The progress dialog is hidden
                        // only when the activity is still alive.
                        if (ActivityUtils.checkNoFinish(mContext)) {
                            GrabDollDetailActivity.this.hideProgressDialog();
                            RechargeTypeListEntity listEntity = (new Gson()).fromJson(json, RechargeTypeListEntity.class);
                            //需要倒计时
                            if (showTimeCount && mCountDown >= 5) {
                                roomChargeDlg = CountdownDlgUtils.showRoomRechargeDlg(GrabDollDetailActivity.this, "recharge_page_pushroom", sourcePage, mCountDown, titleStr, showBtnExchange, listEntity.data,
                                        GrabDollDetailActivity.this);
                            } else {
                                roomChargeDlg = DollDialogUtils.showRoomRechargeDlg(GrabDollDetailActivity.this, "recharge_page_pushroom", sourcePage, titleStr, showBtnExchange, listEntity.data, false,
                                        GrabDollDetailActivity.this);
                            }
                        }
                    }
                }));
    }

    @Override
    public void showProgressDialogMsg(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public int funPlayingTime() {
        return funPlayingTime;
    }

    @Override
    public int mGameTimeLimit() {
        return mGameTimeLimit;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(SystemNoticeChangeEvent event) {
        if (isVideoComplete) {
            mSystemNoticeView.fillRoom(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserExtendEvent(PersonExtendEvent event) {
        PersonExtendResultEntity entity = event.personExtendResultEntity;
        Log.v("GrabDollDetailActivity", "UserExtendEvent: " + entity);
        // Only results 17 and 18 are handled. Any other result just logs.
        switch (entity.result) {
            case 17://在线奖励
                PushCoinDlgUtils.showOnlineRewardDlg(mContext, entity.content, new DialogUtils.DialogNoticeCallbackWithView() {
                    @Override
                    public void positive(Dialog dialog, View v) {
                        DialogUtils.dismissDialog(dialog);
                        // Both buttons dismiss the dialog and reload the balance, so the reward
                        // shows either way.
                        updateUserInfo();
                    }

                    @Override
                    public void negative(Dialog dialog, View v) {
                        DialogUtils.dismissDialog(dialog);
                        updateUserInfo();
                    }
                });
                break;
            case 18://缓冲奖励
                mDanmuLayout.onBufferReward(entity.content);
                // Content has the form "userId@#…". The balance reloads only when the first
                // segment is the current user.
                if (!TextUtils.isEmpty(entity.content)) {
                    String userId = entity.content.split("@#")[0];
                    if (userId.equals(UserUtils.getUserId())) {
                        updateUserInfo();
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isTaskDone = headerLayout.checkHideOtherPushTask(ev);

        // When the header hides a task popup, the event still reaches the views, but true is
        // returned either way.
        if (isTaskDone) {
            super.dispatchTouchEvent(ev);
            return true;
        }

        //推币机防止滑动退出
        if (!isSelfGaming) {
            // Screen height is read once, on the first touch outside a game, and reused
            // afterwards.
            if (mEdgeScrollUtils == null) {
                mScreenHieght = SystemUtil.getScreenHeight(this);
                mEdgeScrollUtils = new EdgeScrollUtils();
            }
            // Returning true swallows edge swipes so the room cannot be swiped away. This applies
            // only once mOperationLayout exists.
            if (mOperationLayout != null && mEdgeScrollUtils.checkScrollWithEdge(ev, this, 0, mScreenHieght)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void finishForcibily() {
        // Both hold flags are cleared before the hold-end command is sent.
        isForcibiling = false;
        isForceRechargeWating = false;
        roomExtend(RoomExtendEnum.OPTION_HOLD_END.cmd);
    }

    /**
     * Only push rooms (type 5) use this. Pending messages 91 and 93 are cleared first, so at most
     * one of each is ever queued. When the state has not changed, the countdown restarts from the
     * full game limit and 91 is sent at once.
     */
    public void setTimeCount(boolean isStatusChange, int remainTime) {
        if (mRoomType != 5) {
            return;
        }
        Log.e("GrabDollDetailActivity", "Fix setTimeCount====" + isStatusChange + "===" + remainTime);
        logPushFixState(isStatusChange, remainTime);
        mCommonHandler.removeMessages(91);
        mCommonHandler.removeMessages(93);

        if (isFunPlaying) {
            if (!isStatusChange) {
                mCommonHandler.sendEmptyMessage(91);
            } else if (remainTime > 0) {
                // During fun play there is no game countdown to subtract, so 93 is due after the
                // full remainTime.
                pushFixWaitTime = remainTime;
                mCommonHandler.sendEmptyMessageDelayed(93, remainTime * 1000);
            }
            return;
        }


        if (!isStatusChange) {
            mCountDown = mGameTimeLimit;
            mCommonHandler.sendEmptyMessage(91);
        } else {
            // A zero or negative remainTime keeps the previous wait, which starts at 900 s.
            if (remainTime > 0) {
                pushFixWaitTime = remainTime;
            }
            int waitTime = pushFixWaitTime;
            mCountDown = mGameTimeLimit;
            headerLayout.setTimeCount(mCountDown);
            // Message 93 fires one game length before the wait ends. For example, the default 900
            // s wait with a 60 s limit gives 840 s. If the wait is shorter than the limit, the
            // delay is negative, and Handler sends it at once.
            mCommonHandler.sendEmptyMessageDelayed(93, (waitTime - mCountDown) * 1000);
        }
    }

    private void checkPushFixTime(int waitTime) {
        // Fix handling runs only when the wait outlasts one game. For example, 900 s minus a 60 s
        // limit gives 840 s. Otherwise nothing changes.
        int delay = waitTime - mGameTimeLimit;

        if (delay > 0) {
            isPushFix = true;
            boolean inFix = mDanmuLayout.inFix();
            // If the danmu layout is already in a fix, it is marked as self-called and the repair
            // status is forced to 1. Otherwise its current status is kept.
            if (inFix) {
                mDanmuLayout.mSelfCallFix = true;
            }
            mDanmuLayout.setFixTime(delay);
            mDanmuLayout.setRepairStatus(inFix ? 1 : mDanmuLayout.mRepairStatus);

            mCommonHandler.removeMessages(91);
            if (!isFunPlaying) {
                mCountDown = mGameTimeLimit;
                headerLayout.setTimeCount(mCountDown);
            }
            // Any queued 93 is replaced, so only the newest fix delay ends the wait.
            mCommonHandler.removeMessages(93);
            mCommonHandler.sendEmptyMessageDelayed(93, delay * 1000);
        }
    }

    @Override
    public void updateUserInfo() {
        updateUserInfo(false);
    }

    @Override
    public int getFunPlayingCoin() {
        return funPlayingCoin;
    }

    @Override
    public void updateUserInfo(final boolean checkUserPlaying) {
        // Fun play in a push room reads its own coins and score. A game id of 0 or less skips the
        // refresh entirely.
        if (isFunPlaying && mRoomType == 5) {
            if (mGameId > 0) {
                UserServerAPI.funPlayingInfo(mContext, String.valueOf(3), String.valueOf(mGameId), new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        if (ActivityUtils.checkNoFinish(mContext)) {
                            if (!StringUtil.isEmpty(json)) {
                                CommonResponse info = CommonResponse.fromJson(json, FunPlayingInfoBean.class);
                                if (info != null && info.success) {
                                    FunPlayingInfoBean data = (FunPlayingInfoBean) info.getData();
                                    if (data != null) {
                                        funPlayingCoin = data.amount;
                                        curScore = data.bonusPoint;
                                        if (data.haveFunTimes > 0) {
                                            // Milliseconds to seconds, for example 90000 becomes
                                            // 90. Zero or less keeps the previous time.
                                            funPlayingTime = data.haveFunTimes / 1000;
                                        }
                                        setUserAmount(true);
                                        if (checkUserPlaying) {
                                            headerLayout.updateUserPlayHeadView();
                                        }
                                        headerLayout.checkFunPlayingBtn();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else {
            UserServerAPI.getUserSimpleInfo(mContext, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (mContext != null && !mContext.isFinishing()) {
                        if (msg != null && msg.obj != null) {
                            CommonResponse codeInfo = CommonResponse.fromJson(msg.obj.toString(), UserBalanceBean.class);
                            if (codeInfo != null) {
                                UserBalanceBean data = (UserBalanceBean) codeInfo.getData();
                                if (data != null) {
                                    // The balance is saved to preferences before the amount views
                                    // read it.
                                    UserServerAPI.updateUserInfoBalanceSP(mContext, data);
                                    setUserAmount(true);
                                    if (checkUserPlaying) {
                                        headerLayout.updateUserPlayHeadView();
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }
}
