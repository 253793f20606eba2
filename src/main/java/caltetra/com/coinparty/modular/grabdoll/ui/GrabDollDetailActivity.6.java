package caltetra.com.coinparty.modular.grabdoll.ui;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import java.util.List;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponNumTimeInfoBean;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.CouponNumTimePresenter;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.bean.DialogSceneBean;
import caltetra.com.coinparty.modular.grabdoll.bean.NetworkUploadBean;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.MediaController;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.system.utils.TrafficUtil;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter>
        implements PayUtils.RechargeListenerWithSourceListener, IBaseView, OnLookersUtils.SupportBanOnlookers, GameRoomContract.IGameRoomView, WWPushActivityInterface {
    private boolean isGameUseCard;
    private long requestTime;
    private NetworkUploadBean networkInfoBean = new NetworkUploadBean();

    public boolean isDialogWaiting;
    private int newRoomId;
    private String newZegoRoomId;
    private int mPlayCount;
    private long mPlayDuration;
    private boolean mShowPushGuideLoad;
    public DialogSceneBean mSceneBean = new DialogSceneBean();

    public static boolean shouldToastRoomChange;
    public boolean isForceCharge;
    public int mCountDown;
    public OperationLayout mOperationLayout;
    public OperationPushLayout mOperationPushLayout;
    public BasePlayerLayout mPlayerLayout;
    private View mViewRewardGuideTip;
    private CommonHandler mCommonHandler = new CommonHandler();
    public Runnable mRunnableHideReward = new Runnable() {
        @Override
        public void run() {
            // Skips view removal once the activity is finishing.
            if (ActivityUtils.checkNoFinish(mContext)) {
                ActivityUtils.safeRemoveViewInAnim(mViewRewardGuideTip);
            }
        }
    };


    /*------------------------------------辅助方法--------------------------------------------*/


    @Override
    public void goBack(boolean closeActivity) {
        // Scene 30 marks the exit-room notice for DialogUtils.
        mSceneBean.sceneEnum = 30;
        if (isSelfGaming) {
            // Set before the fix-tip check so that an exit from that dialog also sees whether the
            // close button was used.
            if (mRoomType == 5) {
                mClickClose = closeActivity;
            }
            // While a fix call is pending in a coin-pusher room, that dialog replaces the normal
            // exit notice.
            if (showCallFixBackTipDialog(true)) return;

            if (mRoomType == 5) {
                mClickClose = closeActivity;
                if (roomTypeTry == 2) {
                    mSceneBean.noticeContent = getString(R.string.push_exitroom_try_content_tip);
                } else {
                    mSceneBean.noticeContent = getString(isFunPlaying ?
                            R.string.fun_playing_exit_content : R.string.push_exitroom_tip);

                }
            } else {
                mSceneBean.noticeContent = getString(R.string.doll_exitroom_tip);
            }
            mSceneBean.positiveText = getString(mRoomType == 5 ?
                    R.string.continue_play : R.string.common_confirm);
            mSceneBean.negativeText = mRoomType == 5 ? getString(isFunPlaying ?
                    R.string.fun_playing_exit_neg : R.string.push_deplane) : getString(R.string.common_cancel);

            DialogUtils.showCommonNoticeDialog(mContext, mSceneBean, new DialogUtils.DialogNoticeCallback() {
                @Override
                public void positive() {
                    // In a claw room the positive button confirms leaving. In other rooms it means
                    // "continue playing" and only logs an event.
                    if (mRoomType == 3) {
                        mPlayerLayout.stopRecord(mVideoId);
                        gameOver();
                        exitRoom(false);
                    } else {
                        UMStatisticsHelper.onEvent(mContext, "pushcoins_continue");
                    }
                }

                @Override
                public void negative() {
                    // Only coin-pusher rooms exit from the negative button. Elsewhere it is a
                    // plain cancel.
                    if (mRoomType == 5) {
                        gameOver();
                        if (isFunPlaying) {
                            UMStatisticsHelper.onEvent(mContext, "dozer_allplay_quit");
                        }
                        exitRoom(false);
                    }
                }
            });
        } else {
            if (showCallFixBackTipDialog(false)) return;
            exitRoom(false);
        }
    }

    @Override
    public String getRoomName() {
        return mRoomName;
    }

    @Override
    public int getRoomType() {
        return mRoomType;
    }

    @Override
    public int getRoomId() {
        return mRoomId;
    }

    @Override
    public int getRoomLevel() {
        return roomLevel;
    }

    @Override
    public CharSequence getZegoRoomId() {
        return mZegoRoomId;
    }

    @Override
    public boolean isWholeScreen() {
        return isWholeScreen;
    }

    @Override
    public boolean isRechargeSuccess() {
        return isRechargeSuccess;
    }


    /**
     * true:请求的是pushFix
     */
    private boolean showCallFixBackTipDialog(final boolean isPlaying) {
        // Returns true only when the dialog is shown, so callers must stop their own exit
        // handling.
        if (mRoomType == 5 && mDanmuLayout.mSelfCallFix) {
            new CommonDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.common_tip))
                    .setMessageColor(ContextCompat.getColor(mContext, R.color.home_bg))
                    .setTitleColor(ContextCompat.getColor(mContext, R.color.home_bg))
                    .setMessage(mContext.getString(R.string.push_fix_dialog_tip_back_room))
                    .setPositiveButton(mContext.getString(R.string.push_fix_dialog_tip_back_pos), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.push_fix_dialog_tip_back_neg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The game is ended before leaving only if the player was in a round.
                            // The positive button does nothing, which keeps the user in the room.
                            if (isPlaying) {
                                gameOver();
                            }
                            exitRoom(false);
                        }
                    })
                    .create()
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 仅抓娃娃房间发送房间扩展指令
     */
    private void roomExtend(byte option) {
        // Claw rooms (type 3) only. Calls from other room types are ignored.
        if (mRoomType == 3) {
            CoreOptionUtil.getInstance(mContext).roomExtend(option, (byte) 0, mRoomId, "");
        }
    }

    /**
     * 是否可以继续操作
     */
    public boolean canContinue(int roomId, String msgid) {
        // Only claw and coin-pusher rooms qualify, and only for messages about the room currently
        // shown.
        if ((mRoomType == 3 || mRoomType == 5)
                && roomId == mRoomId) {
            return true;
        } else {
            return false;
        }
    }


    private void refreshBtnStartStatus(boolean canPlay, int roomId, String msgId) {
        // Updates for another room are ignored. Coin-pusher rooms refresh the push layout, all
        // others the claw layout.
        if (canContinue(roomId, msgId)) {
            if (mRoomType != 5) {
                mOperationLayout.refreshBtnStartStatus(canPlay);
            } else {
                mOperationPushLayout.refreshBtnStartStatus(canPlay);
            }

        }

    }

    @Override
    public OperationPushLayout getOperationPushLayout(){
        return mOperationPushLayout;
    }

    private void reFreshNewRoomState() {
        // Acts only on a positive room id that differs from the current one.
        if (mRoomId != newRoomId && newRoomId > 0) {
            mRoomId = newRoomId;
            // The player logs in again only when a previous Zego room id exists and the new one
            // differs.
            if (!StringUtil.isEmpty(mZegoRoomId) && !mZegoRoomId.equals(newZegoRoomId)) {
                mZegoRoomId = newZegoRoomId;
                //即构的房间号变化时需要播放器重新登录房间
                videoLoginRoom();
            }

            //登录新房间
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
        }

    }

    @Override
    public void exitRoom() {
        exitRoom(false);
    }

    @Override
    public void exitRoom(boolean autoFixed) {
        UMStatisticsHelper.onEvent(mContext, mRoomType == 3 ? "quit_room" : "pushcoins_room_quit");
        // Logout is sent only after the video has completed, matching when the room login state
        // was reached.
        if (isVideoComplete) {
            inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd);
        }
        MediaController.getInstance().stop();
        MediaController.getInstance().destroy();
        mPlayerLayout.onLevelRoom();
        setResult(RESULT_OK);

        // The leave log uses type 2 for an automatic exit after a fix and 1 otherwise. Its room
        // category is 3 for coin pusher and 0 for everything else.
        int type = autoFixed ? 2 : 1;
        UserServerAPI.gameRoomLeaveLog(mContext, String.valueOf(mRoomId), mRoomType != 5 ? 0 : 3, type);
        finish();

    }


    @Override
    public int getRoomAmount() {
        return mRoomAmount;
    }

    /*------------------------------------工具方法--------------------------------------------*/

    /**
     * 判断 stream状态
     */
    private int getNestState(String delayInformation) {
        // Takes the text after the last "/", then its first space-separated token, as the delay.
        // For example "x/35 ms" gives 35. Empty input leaves the delay at 0, so the result then
        // depends only on currentSteamSate.
        double steamDelay = 0;
        if (!StringUtil.isEmpty(delayInformation)) {
            steamDelay = NumberUtils.getDouble(delayInformation.substring(delayInformation.lastIndexOf("/") + 1).split(" ")[0]);
        }
        // The result never jumps more than one level below the current state. A state of 2 with a
        // 30 ms delay returns 1, not 0. A state of 3 or more always returns 2, and so does a
        // negative delay.
        if (currentSteamSate <= 1 && steamDelay >= 0 && steamDelay < 50) {
            return 0;
        }
        if (currentSteamSate <= 2 && steamDelay >= 0 && steamDelay < 100) {
            return 1;
        }
        return 2;

    }

    /*------------------------------------生命周期--------------------------------------------*/

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("GrabDollDetailActivity", "onResume =========");
        isUiVisiable = true;

        mPlayerLayout.onResume();
        if (isVideoComplete) {
            // User and VIP info are refreshed only once the video has completed.
            checkFunPlayingRecharge(true);
            updateUserInfo();
            headerLayout.onVIPLevelChangeEvent();
            MediaController.getInstance().resume();
        }
        if(isCoinPusher()) {
            pushNoMoneyFunPlaying();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isUiVisiable = false;

        mPlayerLayout.onPause();
        TrafficUtil.onStop();
        MediaController.getInstance().pause();
        Log.v("GrabDollDetailActivity", "onPause =========");
    }

    @Override
    public void finish() {
        // Repeated here so media is released on every finish path, not only through exitRoom.
        MediaController.getInstance().stop();
        MediaController.getInstance().destroy();
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MediaController.getInstance().stop();
        Log.v("GrabDollDetailActivity", "onStop =========");
    }

    @NonNull
    @Override
    public GameRoomPresenter createPresenter() {
        return new GameRoomPresenter(new CouponNumTimePresenter());
    }

    @Override
    public void onCouponNumTimeGiveList(List<CouponBean> list) {
        mDanmuLayout.onCouponNumTimeGiveList(list);
    }

    @Override
    public void onCouponNumTimeInfoList(CouponNumTimeInfoBean list) {
        mDanmuLayout.onCouponNumTimeInfoList(list);
    }

    @Override
    public void onCouponNTUse(CouponNumTimeInfoBean bean) {
        // Checked before mDanmuLayout is updated, so leftCardNum is still the count from before
        // this use. The game is marked as card-paid only when no cards were left and the user is
        // playing.
        if (bean != null && mDanmuLayout.leftCardNum<=0 && isSelfGaming) {
            isGameUseCard = true;
        }
        mDanmuLayout.onCouponNTUse(bean);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void gameOver() {
        funPlayingFirstDis = false;
        // Pending countdown message 91 is dropped only while a countdown is running, so it cannot
        // fire after the game ends.
        if (mCountDown > 0) {
            mCountDown = 0;
            mCommonHandler.removeMessages(91);
        }
        TrafficUtil.onStop();
        if (mRoomType != 5) {
            long nowTime = System.currentTimeMillis();
            // Uploads are throttled to one per 500 ms. Two calls 300 ms apart upload only once.
            // requestTime starts at 0, so the first call always uploads.
            if (nowTime - requestTime > 500) {
                requestTime = nowTime;
                GrabDollApi.uploadNetworkInfo(mGrabId, networkInfoBean, mVideoType == 3);
            }
        }
        if (mOnLookersUtils != null) {
            mOnLookersUtils.gameOver();
        }
        DialogUtils.dismissDialog(amountChangeDlg);

    }

    private void machineOver() {
        roomDetail(mContext, String.valueOf(mRoomId), mRoomType, new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
    }

    public boolean isUiVisiable;
    public String mVideoId, mGrabId, mRoomName, mZegoRoomId;
    public int mRoomId, mRoomAmount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 121 returns from the customer task screen.
        if (requestCode == 121) {
            headerLayout.refreshGoCustomerTask();
        }
    }

    /*------------------------------------生命周期--------------------------------------------*/

    @Override
    protected void onDestroy() {
        headerLayout.onDestroy();
        mPlayerLayout.onDestroy();
        mDanmuLayout.onDestroy();
        mOperationLayout.onDestroy();
        mOperationPushLayout.onDestroy();
        CountdownDlgUtils.onDestroy();

        // Clears all pending handler work, including countdown 91 and dialog 81, before the
        // activity goes away.
        mCommonHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        TrafficUtil.setTrafficStatsListener(null);
        ZegoLiveUtils.setVideoQualityCallback(null);

        // The flag is static and shared by every instance, so it is cleared here to keep a later
        // room from thinking a game is running.
        isSelfGaming = false;
        super.onDestroy();
        if (mViewRewardGuideTip != null) {
            mViewRewardGuideTip.removeCallbacks(mRunnableHideReward);
        }
        // Play count and duration are saved only when the push guide was loaded.
        if (mShowPushGuideLoad) {
            SPUtil.setInt(mContext, "SP_KEY_PUSH_PLAYED_COUNT", mPlayCount);
            SPUtil.setLong(mContext, "SP_KEY_PUSH_PLAYED_DURATION_S", mPlayDuration);
        }
    }

    /**
     * 优先使用传入的handler发送消息，否则使用默认handler
     */
    public void sendCommonMessage(CommonHandler mCommonHandler, int what, long delayMillis) {
        // The parameter shadows the field. A non-null handler passed in wins, otherwise the
        // activity's own handler is used.
        if (mCommonHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            mCommonHandler.sendMessageDelayed(msg, delayMillis);
        } else if (this.mCommonHandler != null) {
            this.mCommonHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    private void removeDialogMsg() {
        // The flag and message 81 are cleared together, so the waiting state and the pending
        // dialog stay in step.
        isDialogWaiting = false;
        mCommonHandler.removeMessages(81);
    }

    /**
     * 删除某一任务
     */
    @Override
    public void removeWhatMsg(int what) {
        mCommonHandler.removeMessages(what);
    }

    public static boolean isSelfGaming;
    public boolean isForcibiling;

    private DanmuLayout mDanmuLayout;
    private GrabCommHeaderLayout headerLayout;

    public OnLookersUtils mOnLookersUtils;

    @Override
    public void setPushChallengeTime(int pushChallengeTime) {
        this.pushChallengeTime = pushChallengeTime;
    }


    @Override
    public boolean isForcibiling() {
        return isForcibiling;
    }

    @Override
    public DialogSceneBean getDialogSceneBean() {
        return mSceneBean;
    }

    @Override
    public int pushChallengeTime() {
        return pushChallengeTime;
    }

    @Override
    public void showToast(String msgContent) {
        Toaster.toast(msgContent);
    }

    /**
     * 兑换成功
     */
    @Override
    public void exchangeSuccess(int pieces) {
        if (roomChargeDlg != null && roomChargeDlg.isShowing()) {
            roomChargeDlg.dismiss();
        }
        RechargeDlgUtils.showRechargeSucDlg(mContext, pieces, false, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserInfo();
            }
        });
    }

    @Override
    public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int pieces) {
        isRechargeSuccess = true;
        checkHideTaskGetInAdvanceGuide();
        // A recorded recharge total of 0 triggers a fresh user-info request so the first recharge
        // is reflected.
        if (UserUtils.getUserRechargeAmount(this) == 0) {
            UserServerAPI.getUserInfo(this, null);
        }
        if (isForceCharge) {
            //强制充值倒计时中充值成功
            int countTime = CountdownDlgUtils.countTime;
            CountdownDlgUtils.reset();
            if (countTime > 0) {
                CountdownDlgUtils.showForceChargeSuc(mContext, countTime, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        BuriedPointUtils.claw_holdpop_su_later();
                        updateUserInfo(true);
                        CountdownDlgUtils.reset();
                        finishForcibily();
                        gameOver();
                        headerLayout.gameOver();
                        mOperationLayout.gameOver();
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        BuriedPointUtils.claw_holdpop_su_again();
                        updateUserInfo(true);
                        CountdownDlgUtils.reset();
                        // The room-change toast is shown once and the flag consumed. A new round
                        // starts only when no change is pending.
                        if (shouldToastRoomChange) {
                            shouldToastRoomChange = false;
                            Toaster.toast(getString(R.string.doll_mpush_goods_offline));
                        } else {
                            mOperationLayout.startPlay();
                        }
                    }
                }, new CountdownDlgUtils.DialogCallback() {
                    @Override
                    public void callback(int time) {
                        finishForcibily();
                        CountdownDlgUtils.reset();
                        gameOver();
                        headerLayout.gameOver();
                        mOperationLayout.gameOver();
                    }
                });
            }
        } else {
            if (roomChargeDlg != null && roomChargeDlg.isShowing()) {
                roomChargeDlg.dismiss();
            }
            RechargeDlgUtils.showRechargeSucDlg(mContext, pieces, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateUserInfo(true);
                }
            });
        }
    }

    @Override
    public void setRechargeSuccess(boolean rechargeSuccess) {
        isRechargeSuccess = rechargeSuccess;
    }

    public boolean isFunPlaying;

    @Override
    public boolean isFunPlaying() {
        return isFunPlaying;
    }

    public boolean isRechargeSuccess;
    public boolean isVideoComplete;

    public int pushChallengeTime;
    private Dialog roomChargeDlg;
    public Dialog amountChangeDlg;

    public int roomTypeTry;
    public boolean funPlayingFirstDis;

    public boolean checkMultiCount() {
        return headerLayout.checkMultiCount();
    }

    public boolean checkShowPushTaskGetInAdvanceDialog() {
        return headerLayout.checkShowPushTaskGetInAdvanceDialog();
    }

    public void checkHideTaskGetInAdvanceGuide() {
        headerLayout.checkHideTaskGetInAdvanceGuide();
    }

    public void checkShowPushTaskGetInAdvanceGuide() {
        headerLayout.checkShowTaskGetInAdvanceGuide(isSelfGaming);
    }

    public boolean noEnoughCoinToPush() {
        return noEnoughCoinToPush(false);
    }

    @Override
    public boolean noEnoughCoinToPush(boolean isYuXue) {
        if (isCoinPusher()) {
            // A pending multi-count also makes the coin check strict, the same as isYuXue.
            return mOperationPushLayout.noEnoughCoinToPush(isYuXue || headerLayout.checkMultiCount());
        } else {
            return mOperationLayout.noEnoughToPlay();
        }
    }

    public boolean mClickClose;
    public boolean isWholeScreen;

    public int currentSteamSate;//视频流播放状态

    public int mVideoType;
    public int mRoomType;
    public int roomLevel;

}
