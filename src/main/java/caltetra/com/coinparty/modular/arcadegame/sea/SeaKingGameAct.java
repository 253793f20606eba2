/*
 * Runs a landscape, multi-seat arcade game room whose seats, turns and payouts arrive as push
 * events. start passes room fields in an Intent, and videoComplete asks for the room detail. When
 * the detail arrives, unifiedGameDetailSuc stores the seat config and joins the room. The
 * IoGameRoomEvent, OptionGameRoomEvent and NotifyGameRoomEvent handlers then update the seats, the
 * local player's turn, the balance and the end of each game, sharing isSelfGaming,
 * currentPlayerStr, hasClickClose and the countdown fields. Handler messages drive the timers: 2
 * for seat hold, 6 for the deplane press, 10 for play time, 5 to hide the first-play tip and 9 for
 * the center time.
 */
package caltetra.com.coinparty.modular.arcadegame.sea;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OSSUploadPicUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.ActSeaKingGameBinding;
import caltetra.com.coinparty.main.home.MainConfigUtils;
import caltetra.com.coinparty.modular.arcadegame.BaseOperationLayout;
import caltetra.com.coinparty.modular.arcadegame.MultiPlayerBaseGameActivity;
import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;
import caltetra.com.coinparty.modular.arcadegame.event.IoGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.event.NotifyGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.event.OptionGameRoomEvent;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.PersonExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.event.PersonExtendEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameBarrageBroadcastMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameRoomResultMessage;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeaKingGameAct extends MultiPlayerBaseGameActivity<ActSeaKingGameBinding> {
    private static final String TAG = "SeaKingGameAct";
    private View fl_coin;  //余额
    private TextView balanceView;   //余额

    private View iv_how_play;
    private View ivCloseMain;
    private String playGameId;

    /**
     * Copied from the room detail each time unifiedGameDetailSuc gets a non-null bean.
     */
    public List<DevilFireBean> arcadeConfigs;

    /**
     * Read by checkSetVideoRotation, where a value of 1 also turns seats 3 and 4 to 180 degrees.
     */
    public int posType;
    /**
     * Copied from the detail, while getPosNum reads roomBeanCur directly and falls back to 8.
     */
    public int posNum;

    /**
     * Seconds counted down by message 2, loaded from a state 2 seat countdown or from keepTime
     * after a game ends; the loop stops once the value drops below zero.
     */
    public int userDeplaneHoldTime = 0;

    /**
     * Decremented by message 6; while it is above zero, processGameOver and type 126 leave the
     * press dialog up and the reward dialog is held back for message 6 to show.
     */
    public int pressDeplaneTime;
    /**
     * Cleared when a type 126 notice reports that the local seat has left.
     */
    public boolean isForceDeplane;

    /**
     * Kept so that showRewardDlg never stacks a second dialog over one already showing.
     */
    private Dialog rewardDlg;
    /**
     * Reward held back while the press countdown runs; it is never negative and is reset to 0 when
     * message 6 finishes.
     */
    private int curRewardCoin;
    /**
     * Set by processGameOver, so that the end of message 6 shows the deferred reward instead of
     * exiting.
     */
    public boolean isReceiveDeplaneMessage;

    /**
     * Copies the room's fields into extras, with amount converted to an int through
     * NumberUtils.getIntValue; roomBean must not be null.
     */
    public static void start(Context mActivity, RoomBean roomBean) {
        Intent intent = new Intent(mActivity, SeaKingGameAct.class);
        intent.putExtra("roomId", roomBean.roomId);
        intent.putExtra("roomAmount", NumberUtils.getIntValue(roomBean.amount));
        intent.putExtra("roomName", roomBean.name);
        intent.putExtra("videoType", roomBean.videoType);
        intent.putExtra("videoPullUrl", roomBean.videoPullUrl);
        intent.putExtra("videoPullUrlSRS", roomBean.videoPullUrlSRS);
        intent.putExtra("roomLevel", roomBean.roomLevel);
        intent.putExtra("roomSubType", roomBean.roomSubType);
        intent.putExtra("videoRoomCode", roomBean.videoRoomCode);
        intent.putExtra("macId", roomBean.mac);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the full-screen game view once the base activity is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews() {
        // The landscape flag is set ahead of the shared setup in super.initViews.
        isLandScape = true;
        super.initViews();
        fl_coin = findViewById(R.id.fyt_doll_coin);
        balanceView = findViewById(R.id.tv_coin);
        iv_how_play = findViewById(R.id.iv_how_play);
        ivCloseMain = findViewById(R.id.ivCloseMain);
        stv_net_state = findViewById(R.id.stv_net_state);
        // Shows the cached balance as a plain number, while updateBalanceAfter formats it with
        // CoinUtils.getMaxShowCoin.
        userAmount = UserUtils.getUserAmount(mActivity);
        ViewHelper.setTextTypefaceBaloo(balanceView);
        balanceView.setText(String.valueOf(userAmount));
    }

    @Override
    protected void videoComplete() {
        // Requests the room detail, whose result lands in unifiedGameDetailSuc and sets up the
        // seats and the room login.
        presenter.unifiedGameDetail(roomId);
        mBinding.loadingLayout.videoComplete();
        iv_how_play.setVisibility(View.VISIBLE);
        stv_net_state.setVisibility(View.VISIBLE);
        balanceView.setVisibility(View.VISIBLE);
        mBinding.operateLayout.onComplete();
        // Message 9 goes to handlerMsg, which passes the message object's text to
        // updateCenterTime.
        mHandler.sendEmptyMessage(9);
        // Applies the first orientation without a loading indicator, taking the start panel into
        // account.
        checkSetVideoRotation(false);
    }

    @Override
    protected void onVideoReCompletion() {
        checkSetVideoRotation(false);
    }

    /**
     * Defaults to showing loading and to honouring the start panel state.
     */
    public void checkSetVideoRotation() {
        checkSetVideoRotation(true);
    }

    public void checkSetVideoRotation(boolean isShowLoading) {
        checkSetVideoRotation(isShowLoading, true);
    }


    /**
     * 根据当前玩家位置设置视频方向
     */
    public void checkSetVideoRotation(boolean isShowLoading, boolean isUseStartPlayerState) {
        Log.e(TAG, "checkSetVideoRotation      currentPlayerStr " + currentPlayerStr);
        // Keeps 0 degrees when a visible start panel is shown to a non-playing user (if the flag
        // allows), when the seat is 1 or 2, or when the seat is 3 or 4 and posType is not 1. Seats
        // 5 and up always get 180. Example: seat "3" with posType 1 outside the start state gives
        // 180. currentPlayerStr must parse as an integer; "0" gives 0 degrees.
        if ((isUseStartPlayerState && !isSelfGaming && mBinding.operateLayout.isStartLayoutVisible())
                || (Integer.parseInt(currentPlayerStr) <= 4 && (Integer.parseInt(currentPlayerStr) <= 2 || posType != 1))) {
            setVideRotation(0, isShowLoading);
            // Rotates the control overlay by the same angle so that it lines up with the video.
            mBinding.operateLayout.setVideRotation(0);
        } else {
            setVideRotation(180, isShowLoading);
            mBinding.operateLayout.setVideRotation(180);
        }
    }

    @Override
    protected void updateBalanceAfter() {
        // Rereads the cached balance after a server refresh and shows it in capped display form.
        userAmount = UserUtils.getUserAmount(mActivity);
        balanceView.setText(CoinUtils.getMaxShowCoin(userAmount));
    }

    @Override
    protected FrameLayout getPlayContentView() {
        // Container that holds the live video surface.
        return mBinding.flPlayView;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onVideoCompletionInRoom() {

    }

    @Override
    protected void handlerMsg(int msgType, Object msgObject) {
        if (msgType == 1) {
            // Same pair of calls as videoComplete, without the detail request.
            mBinding.loadingLayout.videoComplete();
            mBinding.operateLayout.onComplete();
        } else if (msgType == 2) {
            //下机倒计时
            if (userDeplaneHoldTime >= 0) {
                mBinding.operateLayout.setHoldTime(userDeplaneHoldTime);
                if (userDeplaneHoldTime == 0) {
                    mBinding.operateLayout.setPlayViewState(false);
                }
                userDeplaneHoldTime--;
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }
        } else if (msgType == 5) {
            mBinding.stvFirstTip.setVisibility(View.GONE);
        } else if (msgType == 6) {
            // Shows the value before decrementing and reschedules while the result is still 0 or
            // more. Starting at 2, it shows 2, 1 and 0, and then goes down the finish branch.
            mBinding.operateLayout.setDeplanePressDlgTime(pressDeplaneTime);
            pressDeplaneTime--;
            if (pressDeplaneTime >= 0) {
                mHandler.sendEmptyMessageDelayed(6, 1000);
            } else {
                mBinding.operateLayout.hideDeplanePressDlg();
                // If a game-over arrived during the countdown, the deferred reward is shown now;
                // otherwise a pending close exits the room. Both flags are then reset for the next
                // press.
                if (isReceiveDeplaneMessage) {
                    if (curRewardCoin > 0) {
                        showRewardDlg(curRewardCoin);
                    }
                } else if (hasClickClose) {
                    exitRoom();
                }
                isReceiveDeplaneMessage = false;
                curRewardCoin = 0;
            }
        }

        if (msgType == 10) {
            //游戏倒计时
            if (playCountTime > 0) {
                mBinding.operateLayout.setPlayCountTime(playCountTime);
                playCountTime--;
                mHandler.sendEmptyMessageDelayed(10, 1000);
            } else {
                isTimeOverDeplane = true;
                // hasSendDeplaneMsg is cleared only when a new game starts in onOperateSuc, so
                // repeated ticks at 0 do not resend.
                if (!hasSendDeplaneMsg) {
                    hasSendDeplaneMsg = true;
                    mBinding.operateLayout.hideDeplanePressDlg();
                    mBinding.operateLayout.gameOptionMessage((byte) 9);
                    onUserUploadPic();
                    logTimeOut();
                }
                mBinding.operateLayout.setPlayCountTime(playCountTime);
            }
        } else if (msgType == 9) {
            mBinding.operateLayout.updateCenterTime(msgObject.toString());
        }

    }

    private void logTimeOut() {
        // Appends a timestamped line with the room id and remaining time to the day's log file.
        FileUtil.input2File(DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis())) + " show seaking deplane time out dialog " + "roomID==" + roomId + "==playCountTime==" + playCountTime + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

    @Override
    protected void initEvents() {
        // All three views share one listener, which dispatches by view id.
        fl_coin.setOnClickListener(singleClickListener);
        ivCloseMain.setOnClickListener(singleClickListener);
        iv_how_play.setOnClickListener(singleClickListener);
    }

    @Override
    public void exitRoom() {
        // Any exitRoom call, including those from dialogs and timers, also closes this screen.
        super.exitRoom();
        finish();
    }

    private OnSingleCMMListener singleClickListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {
            int vId = v.getId();
            if (vId == R.id.ivCloseMain) {
                onCloseClick();
            } else if (vId == R.id.iv_how_play) {
                // The help dialog is built once, and only after the detail has given a rule URL;
                // later clicks reshow the same dialog.
                if (webPlayTipDlg == null) {
                    if (roomBeanCur == null || TextUtils.isEmpty(roomBeanCur.ruleUrl)) {
                        return;
                    }
                    webPlayTipDlg = DevilDialogUtils.showWebPlayTipDlg(mActivity, roomBeanCur.ruleUrl, roomAmount);
                } else if (!webPlayTipDlg.isShowing()) {
                    webPlayTipDlg.show();
                }
            } else if (vId == R.id.fyt_doll_coin) {
                showRechargeDlg(mContext.getString(R.string.charge_coin));
            }
        }
    };


    @Override
    public ActSeaKingGameBinding getViewBinding() {
        return ActSeaKingGameBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onCloseClick() {
        // While playing, close only requests a deplane and records the intent. The actual exit
        // happens later from processGameOver, the reward dialog or the end of message 6.
        if (isSelfGaming) {
            hasClickClose = true;
            mBinding.operateLayout.onUserDeplane();
        } else {
            exitRoom();
        }
    }

    @Override
    public int getPosNum() {
        // Returns 8 seats until the room detail has arrived.
        return roomBeanCur == null ? 8 : roomBeanCur.posNum;
    }

    @Override
    public BaseOperationLayout getOperationLayout() {
        return mBinding.operateLayout;
    }

    @Override
    public void unifiedGameDetailSuc(GameRoomBean data) {
        // A null detail leaves all fields as they were and skips the room login.
        roomBeanCur = data;
        if (roomBeanCur != null) {
            posNum = roomBeanCur.posNum;
            posType = roomBeanCur.posType;
            arcadeConfigs = roomBeanCur.arcadeConfigs;
            gameLimitTime = roomBeanCur.gameLimitTime;
            keepTime = roomBeanCur.keepTime;
            mBinding.operateLayout.setRuleUrl(roomBeanCur.ruleUrl);
            if (TextUtils.isEmpty(roomBeanCur.ruleUrl))
                iv_how_play.setVisibility(View.GONE);
            mBinding.operateLayout.setPosNum();

            // Joins the room only after posNum, posType and the timers have been stored.
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");

            // The tip shows until the preference is set, which the first successful start does
            // before hiding the tip 5 seconds later.
            if (!SPUtil.getBoolean(mActivity, "SP_B_UNIFIED_SEA_FIRST_PLAY", false)) {
                mBinding.stvFirstTip.setText(getString(R.string.unified_sea_king_play_first_tip, roomAmount, roomAmount, roomBeanCur.bullet));
                mBinding.stvFirstTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IoGameRoomEvent event) {
        UnifiedGameRoomResultMessage message = event.roomResultMessage;
        // Ignores other rooms. It clears the local play flags and then rebuilds all eight seats
        // from p1Info through p8Info.
        if (roomId == message.roomId) {
            Log.e(TAG, "进房  " + message.toString());
            isSelfGaming = false;
            isTimeOverDeplane = false;
            mBinding.operateLayout.setNorState();
            setIORoomMessageState(message.p1Info, 1);
            setIORoomMessageState(message.p2Info, 2);
            setIORoomMessageState(message.p3Info, 3);
            setIORoomMessageState(message.p4Info, 4);
            setIORoomMessageState(message.p5Info, 5);
            setIORoomMessageState(message.p6Info, 6);
            setIORoomMessageState(message.p7Info, 7);
            setIORoomMessageState(message.p8Info, 8);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonExtendEvent event) {
        PersonExtendResultEntity message = event.personExtendResultEntity;
        if (message.result == 10 && message.option == 6 && !StringUtil.isEmpty(message.content)) {
            Toaster.toast(message.content.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
        }
    }

    /**
     * Fields used are: 0 name, 1 state, 2 user id, 3 countdown, 5 record id and 6 name type. An
     * empty string clears the seat, and fewer than 7 parts leave the seat unchanged. Example:
     * "n@#1@#u@#45@#x@#r9@#2" at seat 3, where u equals userIdStr, sets currentPlayerStr to "3",
     * playCountTime to 45 and the record id to "r9".
     */
    private void setIORoomMessageState(String pInfo, int anInt) {
        //格式 name@#状态@#用户ID@#倒计时@#...@#recordId@#等级
        if (StringUtil.isEmpty(pInfo)) {
            mBinding.operateLayout.setPlayUserViewState(anInt, null, false, 0, 0);
        } else {
            String[] playInfos = pInfo.split("@#");
            if (playInfos.length >= 7) {
                int state = NumberUtils.getIntValue(playInfos[1]);
                int showNameType = NumberUtils.getIntValue(playInfos[6]);
                if (isSelfGaming) {
                    mBinding.operateLayout.setStartPlayVisible(false);
                    checkSetVideoRotation();
                    mBinding.operateLayout.setPlayUserViewState(anInt, playInfos[0], false, state, showNameType);
                } else if (playInfos[2].equals(userIdStr)) {
                    mBinding.operateLayout.setStartPlayVisible(false);
                    currentPlayerStr = String.valueOf(anInt);
                    if (state == 1 || state == 2) {
                        int countdown = NumberUtils.getIntValue(playInfos[3]);
                        mBinding.operateLayout.setInRoomPlayState(anInt, playInfos[0], state, countdown);
                        if (countdown > 0) {
                            checkSetVideoRotation(true, false);
                            if (state == 1) {
                                playCountTime = countdown;
                                restartCountdown();
                                // The record id is stored locally and also handed to the picture
                                // upload utility.
                                playGameId = playInfos[5];
                                //设置图片上传的recordId
                                OSSUploadPicUtils.getInstance(mActivity).setRecorderId(playInfos[5],
                                        userIdStr, 24);

                                //触发视频播放正在玩的用户
                                if (videoType == 1) {
                                    // For video type 1, playback is switched over the existing
                                    // surface only when the surface exists.
                                    if (surfaceView != null)
                                        ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false, mPlayL3Listener);
                                }
                            } else {
                                userDeplaneHoldTime = countdown;
                                // Removes any pending tick first, so that only one hold loop runs.
                                mHandler.removeMessages(2);
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    } else {
                        // Any other state shows the user's own seat as settled and switches the
                        // panel to the deplane view.
                        checkSetVideoRotation(true, false);
                        mBinding.operateLayout.setPlayUserViewState(anInt, playInfos[0], true, state, showNameType);
                        mBinding.operateLayout.setDeplanePressingView();
                    }
                } else {
                    mBinding.operateLayout.setPlayUserViewState(anInt, playInfos[0], false, state, showNameType);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionGameRoomEvent event) {
        UnifiedGameOperateMessage message = event.roomResultMessage;
        if (roomId == message.roomId) {
            // Result codes: 1 means the seat is taken, 7 means the operation succeeded, 4 means
            // the balance is too low, 5 means the user is forbidden, 6 means the level is too low,
            // and 8 carries server text.
            switch (message.result) {
                case 1:
                    isSelfGaming = false;
                    ToastUtilWraps.showToast(mActivity.getString(R.string.already_has_player));
                    break;
                case 7:
                    onOperateSuc(message);
                    break;
                case 4:
                    long curTaskTime = System.currentTimeMillis();
                    // Throttles the recharge prompt to one per second; for example, a second code
                    // 4 arriving 800 ms after the first is ignored. The source tag is "6" while
                    // playing and "5" otherwise.
                    if (curTaskTime - requestRechargeTime > 1000) {
                        requestRechargeTime = curTaskTime;
                        showRechargeDlg(mActivity.getString(R.string.devil_charge_no_money_tip));
                        RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming ? "6" : "5");
                    }
                    break;
                case 5:
                    ToastUtilWraps.showToast(getString(R.string.server_user_forbidden));
                    break;
                case 6:
                    ToastUtilWraps.showToast(R.string.room_user_level_less_tip);
                    break;
                case 8:
                    if (!StringUtil.isEmpty(message.expand)) {
                        ToastUtilWraps.showToast(message.expand);
                        hideLoadingDialog();
                    }
                    break;
            }
        }
    }

    private void onOperateSuc(UnifiedGameOperateMessage message) {
        // The operate codes are: 1 starts the user's game, 2 confirms a shot, 9 settles, and 11 or
        // 12 only extend the play timer.
        switch (message.operate) {
            case 1:
                // Clears the per-game flags so that the timeout, close and deplane paths start
                // fresh.
                isSelfGaming = true;
                hasSendDeplaneMsg = false;
                isTimeOverDeplane = false;
                hasClickClose = false;
                // The entry cost is deducted locally for an immediate display before
                // updateUserBalance refreshes the real value.
                userAmount -= roomAmount;

                String expand = message.expand;
                if (!StringUtil.isEmpty(expand)) {
                    // expand holds the record id, optionally followed by the assigned seat number
                    // after "@#".
                    String[] split = expand.split("@#");
                    OSSUploadPicUtils.getInstance(mActivity).setRecorderId(split[0], userIdStr, 24);
                    if (split.length > 1)
                        currentPlayerStr = split[1];
                }

                checkSetVideoRotation();
                balanceView.setText(String.valueOf(userAmount));
                ToastUtilWraps.showToast(mActivity.getString(R.string.unified_sea_king_start_game_suc, currentPlayerStr));

                MainConfigUtils.getInstance().setPlayGame(6);

                /**
                 * 在这里直接通知开始
                 */
                mBinding.operateLayout.setPlayViewState(true);
                updateUserBalance();
                // Each game's countdown starts from the room's gameLimitTime.
                playCountTime = gameLimitTime;
                restartCountdown();
                // The tip is visible only on a first play, so the flag is saved here and the tip
                // is hidden after 5 seconds.
                if (mBinding.stvFirstTip.getVisibility() == View.VISIBLE) {
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 5000);
                    SPUtil.setBoolean(mActivity, "SP_B_UNIFIED_SEA_FIRST_PLAY", true);
                }
                //触发视频播放
                if (videoType == 1) {
                    if (surfaceView != null)
                        ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false, mPlayL3Listener);
                }
                break;
            case 2:
                // A confirmed shot resets the idle countdown and passes the first expand field,
                // which must be numeric, to pushCoin.
                playCountTime = gameLimitTime;
                updateUserBalance();
                mBinding.operateLayout.onFireAddSuc();
                String[] strings = message.expand.split("@#");
                mBinding.operateLayout.pushCoin(Integer.parseInt(strings[0]));
                break;
            case 9:
                onUserSettle();
                break;
            case 11:
            case 12:
                playCountTime = gameLimitTime;
                break;
        }
    }

    private void onUserSettle() {
        isSelfGaming = false;
        // Shows the user's own seat in state 3 with the user's portrait and level.
        mBinding.operateLayout.setPlayUserViewState(NumberUtils.getIntValue(currentPlayerStr), UserUtils.getPortrait(mActivity), true, 3, UserUtils.getUserLevel(mActivity));
        mBinding.operateLayout.setDeplanePressingView();
        /**触发视频播放*/
        if (videoType == 1) {
            // For video type 1, the stream is switched only when the surface exists and the UI is
            // visible.
            if (surfaceView != null && isUiVisible)
                ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), true, mPlayL3Listener);
        }
    }

    //视频大小改变之后重新设置方向
    @Override
    protected void onZegoVideoSizeChanged() {
        checkSetVideoRotation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyGameRoomEvent event) {
        UnifiedGameBarrageBroadcastMessage roomResultMessage = event.roomResultMessage;
        if (roomId == roomResultMessage.roomId) {
            Log.e(TAG, "NotifyGameRoomEvent   type  " + roomResultMessage.type + "     message  " + roomResultMessage.message);
            // Type 1 is a game over sent as "reward@#seat" and applies only to the user's own
            // seat. Type 125 marks another seat as taken, using the name in field 2 and the state
            // in field 3. Type 126 reports that a seat has been vacated.
            switch (roomResultMessage.type) {
                case 1:
                    if (!StringUtil.isEmpty(roomResultMessage.message)) {
                        String[] messageInfo = roomResultMessage.message.split("@#");
                        if (messageInfo.length >= 2 && messageInfo[1].equals(currentPlayerStr)) {
                            processGameOver(NumberUtils.getIntValue(messageInfo[0]));
                        }
                    }

                    break;
                case 125:
                    if (!TextUtils.isEmpty(roomResultMessage.message)) {
                        String[] messageInfo = roomResultMessage.message.split("@#");
                        if (messageInfo.length >= 4) {
                            String playerInfo = messageInfo[0];
                            int userState = NumberUtils.getIntValue(messageInfo[3]);
                            if (!playerInfo.equals(currentPlayerStr)) {
                                mBinding.operateLayout.setPlayUserViewState(NumberUtils.getIntValue(messageInfo[0]), messageInfo[2], false, 2, userState);
                            }
                        }
                    }
                    break;

                case 126:
                    if (!StringUtil.isEmpty(roomResultMessage.message)) {
                        String playerPos = roomResultMessage.message.split("@#")[0];
                        if (playerPos.equals(currentPlayerStr)) {
                            // When the user's own seat leaves, play mode is turned off, timers 3
                            // and 10 are dropped, the timer display is zeroed and the balance is
                            // refreshed.
                            hideLoadingDialog();
                            if (pressDeplaneTime <= 0)
                                mBinding.operateLayout.hideDeplanePressDlg();
                            isSelfGaming = false;
                            isForceDeplane = false;
                            mBinding.operateLayout.setPlayViewState(false);
                            // Setting "0" makes later rotation checks choose 0 degrees.
                            currentPlayerStr = "0";
                            mHandler.removeMessages(3);
                            mHandler.removeMessages(10);
                            mBinding.operateLayout.setPlayCountTime(0);
                            updateUserBalance();
                        } else {
                            // Another player's seat is cleared by showing it with an empty name.
                            mBinding.operateLayout.setPlayUserViewState(NumberUtils.getIntValue(playerPos), "", false, 2, 0);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 展示奖励框 刷新余额...
     */
    private void processGameOver(int rewardAmount) {
        // A negative reward is clamped to 0. A positive reward is shown at once unless the press
        // countdown is running, in which case message 6 shows it. Example: a reward of 50 with
        // pressDeplaneTime 3 waits about three seconds. With no reward, a pending close exits
        // immediately.
        mBinding.operateLayout.onGameOver();
        mBinding.operateLayout.setStartPlayVisible(false);
        mBinding.operateLayout.hideDeplanePressDlg();
        isSelfGaming = false;
        isReceiveDeplaneMessage = true;
        curRewardCoin = Math.max(rewardAmount, 0);
        if (rewardAmount > 0) {
            if (pressDeplaneTime <= 0)
                showRewardDlg(rewardAmount);
        } else if (hasClickClose) {
            exitRoom();
        }
        updateUserBalance();
        mHandler.removeMessages(10);
        // When the user did not ask to leave, the seat-hold timer starts from keepTime.
        if (!hasClickClose) {
            if (pressDeplaneTime <= 0)
                mBinding.operateLayout.hideDeplanePressDlg();
            userDeplaneHoldTime = keepTime;
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessage(2);
        }
    }

    private void showRewardDlg(int rewardAmount) {
        if (rewardDlg != null && rewardDlg.isShowing()) {
            return;
        }
        // The third argument is true when close was not pressed. Both the button and the dismiss
        // handler exit only when close was pressed, and the dismiss path also checks that the
        // activity is not finishing and resets CountdownDlgUtils.
        rewardDlg = CountdownDlgUtils.showDevilDeplaneDlg(mContext, rewardAmount, !hasClickClose, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View mView) {
                if (hasClickClose) {
                    exitRoom();
                }
            }
        }, dialog -> {
            if (mContext != null && !mContext.isFinishing() && hasClickClose) {
                CountdownDlgUtils.reset();
                exitRoom();
            }
        });
    }

    private ZegoLiveUtils.PlayerListener mPlayL3Listener = new ZegoLiveUtils.PlayerListener() {
        @Override
        public void onCompleted(int width, int height) {
            // Reapplies the current rotation once the stream reports its size, without showing
            // loading.
            setVideRotation(mCurrentRotation, false);
        }

        @Override
        public void onError(int stateCode, String streamID) {

        }
    };
}
