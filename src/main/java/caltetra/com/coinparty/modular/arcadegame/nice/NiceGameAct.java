/*
 * Runs a full-screen, landscape arcade room in which the player pushes coins, on top of a live
 * video view. start() passes the room fields as intent extras. Once the video is ready,
 * videoComplete asks for the room detail, and that detail supplies the play and hold time limits.
 * Push events arriving on the main thread update isSelfGaming and the NiceOptLayout play state,
 * and they start or stop handler countdowns. Messages 10, 11 and 2 are one-second chains that
 * re-post themselves while their counter is in range, so each restart first removes the pending
 * message to keep two chains from running at once.
 */
package caltetra.com.coinparty.modular.arcadegame.nice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Date;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OSSUploadPicUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.databinding.ActNiceGameBinding;
import caltetra.com.coinparty.modular.arcadegame.BaseGameActivity;
import caltetra.com.coinparty.modular.arcadegame.BaseOperationLayout;
import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;
import caltetra.com.coinparty.modular.arcadegame.event.IoGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.event.NotifyGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.event.OptionGameRoomEvent;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameBarrageBroadcastMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameRoomResultMessage;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NiceGameAct extends BaseGameActivity<ActNiceGameBinding> {
    private View fl_coin;
    private TextView balanceView;
    private TextView tv_time;
    private View iv_how_play;
    private View ivCloseMain;
    /**
     * The control overlay that every play-state, countdown and dialog change goes through;
     * getOperationLayout hands it to the base class.
     */
    private NiceOptLayout operationLayout;

    /**
     * Copies the room fields into the intent under fixed key names. The amount is converted to an
     * int with NumberUtils before it is stored.
     */
    public static void start(Context mContext, RoomBean roomBean) {
        Intent intent = new Intent(mContext, NiceGameAct.class);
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
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so the window already exists when the fullscreen flag is
        // applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews() {
        // Set before super.initViews() so the flag is already true while the base class sets up
        // its views.
        isLandScape = true;
        super.initViews();

        fl_coin = findViewById(R.id.fl_coin);
        balanceView = findViewById(R.id.tv_coin);
        operationLayout = findViewById(R.id.operate_layout);
        tv_time = findViewById(R.id.tv_time);
        iv_how_play = findViewById(R.id.iv_how_play);
        ivCloseMain = findViewById(R.id.ivCloseMain);
        stv_net_state = findViewById(R.id.stv_net_state);

        // The balance comes from the stored user amount, and its displayed text is capped by
        // CoinUtils.getMaxShowCoin.
        userAmount = UserUtils.getUserAmount(mActivity);
        ViewHelper.setTextTypefaceBaloo(balanceView);
        balanceView.setText(CoinUtils.getMaxShowCoin(userAmount));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void videoComplete() {
        // Runs once the stream is playing: it requests the room detail, which later arrives in
        // unifiedGameDetailSuc, reveals the clock, network state and coin views, and triggers
        // message 9 for the center time.
        getPresenter().unifiedGameDetail(roomId);
        mBinding.loadingLayout.videoComplete();
        tv_time.setVisibility(View.VISIBLE);
        stv_net_state.setVisibility(View.VISIBLE);
        fl_coin.setVisibility(View.VISIBLE);
        operationLayout.videoComplete();
        mHandler.sendEmptyMessage(9);
    }

    @Override
    protected void updateBalanceAfter() {
        userAmount = UserUtils.getUserAmount(mActivity);
        balanceView.setText(CoinUtils.getMaxShowCoin(userAmount));
    }

    @Override
    protected FrameLayout getPlayContentView() {
        return mBinding.flPlayView;
    }

    @Override
    protected void handlerMsg(int what, Object obj) {
        // Deplane-dialog countdown: it shows the value, re-posts, then decrements. Starting from
        // 3, it shows 3, 2, 1 and 0, and the chain stops once the counter reaches -1.
        if (what == 11) {
            if (deplanePressTime >= 0) {
                operationLayout.setTimeDeplanePressDlg(deplanePressTime);
                mHandler.sendEmptyMessageDelayed(11, 1000);
                deplanePressTime--;
            }
        } else if (what == 10) {
            // Play countdown, shown before each decrement. Starting from 2, the first two ticks
            // show 2 and 1, and the third tick takes the else branch and stops without re-posting.
            if (playCountTime > 0) {
                operationLayout.setPlayCountTime(playCountTime);
                playCountTime--;
                mHandler.sendEmptyMessageDelayed(10, 1000);
            } else {
                isTimeOverDeplane = true;
                // hasSendDeplaneMsg makes the timeout actions (dialog, operation 9 with "0",
                // picture upload, log line) run once per round. onOperateSuc clears the flag when
                // a new game is entered.
                if (!hasSendDeplaneMsg) {
                    hasSendDeplaneMsg = true;
                    operationLayout.setDeplanePressDlg(true);
                    operationLayout.gameOptionMessage((byte) 9, "0", getZgStreamId());
                    onUserUploadPic();
                    logTimeOut();
                }
                operationLayout.setPlayCountTime(playCountTime);
            }
        } else if (what == 9) {
            // Message 9 carries its text in obj, and that text is passed straight to the layout's
            // center clock.
            operationLayout.updateCenterTime(obj.toString());
        } else if (what == 2) {
            // Hold countdown after a game ends, seeded from keepTime. Like message 11, it shows
            // keepTime down to 0, which is keepTime + 1 ticks.
            if (userDeplaneHoldTime >= 0) {
                operationLayout.setHoldTime(userDeplaneHoldTime);
                userDeplaneHoldTime--;
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    }

    @Override
    protected void initEvents() {
        fl_coin.setOnClickListener(singleClickListener);
        ivCloseMain.setOnClickListener(singleClickListener);
        iv_how_play.setOnClickListener(singleClickListener);
    }

    private OnSingleCMMListener singleClickListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {
            int id = v.getId();
            if (id == R.id.ivCloseMain) {
                onCloseClick();
            } else if (id == R.id.iv_how_play) {
                // The rules dialog is created lazily, and only once room detail with a rule URL
                // has arrived. Before that the click does nothing, and later clicks reshow the
                // same dialog.
                if (webPlayTipDlg == null) {
                    if (roomBeanCur != null && !TextUtils.isEmpty(roomBeanCur.ruleUrl)) {
                        webPlayTipDlg = DevilDialogUtils.showWebPlayTipDlg(mActivity, roomBeanCur.ruleUrl, roomAmount);
                    }
                } else {
                    if (!webPlayTipDlg.isShowing()) {
                        webPlayTipDlg.show();
                    }
                }
            } else if (id == R.id.fl_coin) {
                showRechargeDlg(mContext.getString(R.string.charge_coin));
            }
        }
    };

    @Override
    public void exitRoom() {
        // The base exit runs first, then the deplane dialog is dismissed and the activity
        // finishes.
        super.exitRoom();
        operationLayout.setDeplanePressDlg(false);
        finish();
    }

    @Override
    public ActNiceGameBinding getViewBinding() {
        return ActNiceGameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCloseClick() {
        // While this user holds the machine and the state is not 3, closing first asks to deplane
        // through the layout instead of leaving the room.
        if (isSelfGaming && playState != 3) {
            operationLayout.onUserDeplane(true);
        } else {
            exitRoom();
        }
    }

    @Override
    public BaseOperationLayout getOperationLayout() {
        return operationLayout;
    }

    @Override
    public void unifiedGameDetailSuc(GameRoomBean bean) {
        // gameLimitTime seeds the play countdown for operations 1 to 3, and keepTime seeds the
        // hold countdown after a game result. The rules button is shown only when there is a rule
        // URL and is never hidden again here.
        roomBeanCur = bean;
        if (roomBeanCur != null) {
            gameLimitTime = roomBeanCur.gameLimitTime;
            keepTime = roomBeanCur.keepTime;
            gameType = roomBeanCur.machineType;
            operationLayout.setRuleUrl(roomBeanCur.ruleUrl);
            if (!TextUtils.isEmpty(roomBeanCur.ruleUrl)) {
                iv_how_play.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IoGameRoomEvent roomEvent) {
        UnifiedGameRoomResultMessage roomResultMessage = roomEvent.roomResultMessage;
        // Results for other rooms are ignored.
        if (roomId == roomResultMessage.roomId) {
            switch (roomResultMessage.result) {
                case 1:
                    // Result 1 stops both the play and deplane-dialog chains and resets the layout
                    // to state 0.
                    isSelfGaming = false;
                    mHandler.removeMessages(10);
                    mHandler.removeMessages(11);
                    operationLayout.setPlayState(0);
                    break;
                case 2:
                    isSelfGaming = false;
                    // 玩家信息以 "@#" 分隔：[1] 状态，[2] 用户 id，[3] 剩余时间，[4] 记录 id
                    String playerInfo = roomResultMessage.p1Info;
                    int remainTime = 0;
                    boolean isDeplane = false;
                    int targetPlayState = 0;
                    String recId = "";
                    if (!StringUtil.isEmpty(playerInfo)) {
                        String[] infoArr = playerInfo.split("@#");
                        // Index 4 is read, so at least five parts are needed. For example
                        // "x@#1@#123@#45@#r9" gives state 1, user 123, 45 seconds and record r9.
                        // With fewer parts, isSelfGaming stays false and the layout gets state 2.
                        if (infoArr.length >= 5) {
                            String playerId = infoArr[2];
                            isSelfGaming = UserUtils.getUserId().equals(playerId);
                            targetPlayState = NumberUtils.getIntValue(infoArr[1]);
                            isDeplane = targetPlayState == 3;
                            recId = infoArr[4];
                            remainTime = NumberUtils.getIntValue(infoArr[3]);
                        }
                    }
                    if (isSelfGaming) {
                        // State 1 resumes the countdown from the server's remaining seconds rather
                        // than from gameLimitTime, restarting the chain cleanly.
                        if (targetPlayState == 1) {
                            playCountTime = remainTime;
                            mHandler.removeMessages(10);
                            mHandler.sendEmptyMessage(10);

                            OSSUploadPicUtils.getInstance(mActivity).setRecorderId(recId, userIdStr, 24);
                            if (videoType == 1 && surfaceView != null) {
                                ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false);
                            }
                            operationLayout.setPlayState(1);
                        } else if (isDeplane) {
                            operationLayout.setDeplanePressDlg(true);
                            operationLayout.setPlayState(1);
                        } else {
                            operationLayout.setPlayState(3);
                        }
                    } else {
                        operationLayout.setPlayState(2);
                    }
                    break;
                // Results 3, 4 and 5 share one system-error toast.
                case 3:
                case 4:
                case 5:
                    ToastUtilWraps.showToast(getString(R.string.doll_mpush_system_error));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionGameRoomEvent roomEvent) {
        UnifiedGameOperateMessage roomResultMessage = roomEvent.roomResultMessage;
        // Operation results for other rooms are ignored.
        if (roomId != roomResultMessage.roomId) {
            return;
        }
        switch (roomResultMessage.result) {
            case 1:
                isSelfGaming = false;
                operationLayout.setPlayState(2);
                ToastUtilWraps.showToast(mActivity.getString(R.string.already_has_player));
                break;
            case 4://余额不足
                long curTime = System.currentTimeMillis();
                // Shows the recharge dialog at most once per 1000 ms, with requestRechargeTime
                // holding the last time it was shown. The recharge source is "6" while this user
                // is playing and "5" otherwise.
                if ((curTime - requestRechargeTime) > 1000) {
                    requestRechargeTime = curTime;
                    showRechargeDlg(mActivity.getString(R.string.devil_charge_no_money_tip));
                    RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming ? "6" : "5");
                }
                break;
            case 5:
                ToastUtilWraps.showToast(getString(R.string.server_user_forbidden));
                break;
            case 6://用户等级不足
                ToastUtilWraps.showToast(R.string.room_user_level_less_tip);
                break;
            case 7://成功操作
                onOperateSuc(roomResultMessage);
                break;
            case 8://服务器接收成功，但有一些需要提示的
                // Result 8 hides the loading dialog only when the server sent text in expand.
                if (!StringUtil.isEmpty(roomResultMessage.expand)) {
                    ToastUtilWraps.showToast(roomResultMessage.expand);
                    hideLoadingDialog();
                }
                break;
        }
    }

    private void onOperateSuc(UnifiedGameOperateMessage mMessage) {
        switch (mMessage.operate) {
            case 1://进入游戏
                // Entering clears both timeout flags so the timeout branch of message 10 can fire
                // again this round, and the countdown restarts from gameLimitTime.
                isSelfGaming = true;
                isTimeOverDeplane = false;
                hasSendDeplaneMsg = false;
                operationLayout.setPlayState(1);
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);
                updateUserBalance();
                String recId = mMessage.expand;
                if (!StringUtil.isEmpty(recId)) {
                    // The record id is the first "@#" part of expand.
                    OSSUploadPicUtils.getInstance(mActivity).setRecorderId(recId.split("@#")[0], userIdStr, 24);
                }
                if (videoType == 1 && surfaceView != null) {
                    ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false);
                }
                break;
            case 2://投币
                // Each coin push restarts the full play countdown. The first "@#" part of expand
                // must be a decimal integer, because parseInt turns it into the count passed to
                // pushCoin.
                isSelfGaming = true;
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);

                updateUserBalance();
                String expand = mMessage.expand;
                String[] split = expand.split("@#");
                String dollAccountCti = split[0];
                mBinding.operateLayout.pushCoin(Integer.parseInt(dollAccountCti));
                break;
            case 3:
                // Operation 3 only restarts the play countdown from gameLimitTime.
                isSelfGaming = true;
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);
                break;
            case 9:
                // Operation 9 stops the play countdown. The stream is switched, with true as the
                // last argument, only when the UI is visible.
                mHandler.removeMessages(10);
                if (videoType == 1 && surfaceView != null && isUiVisible) {
                    ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), true);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyGameRoomEvent notifyEvent) {
        UnifiedGameBarrageBroadcastMessage roomResultMessage = notifyEvent.roomResultMessage;
        if (roomId == roomResultMessage.roomId) {
            switch (roomResultMessage.type) {
                // Type 0x7e ends the round for everyone: if a countdown is running it is stopped
                // and shown as -1, and the layout returns to state 0.
                case 0x7e:
                    if (playCountTime > 0) {
                        mHandler.removeMessages(10);
                        playCountTime = -1;
                        operationLayout.setPlayCountTime(-1);
                    }
                    isSelfGaming = false;
                    operationLayout.setDeplanePressDlg(false);
                    operationLayout.setPlayState(0);
                    break;
                case 1:
                    // Type 1 matters only to the current player. Its first "@#" field is the
                    // reward count, where a value above 0 shows the reward dialog and anything
                    // else exits if back was pressed.
                    String message = roomResultMessage.message;
                    if (isSelfGaming) {
                        if (!StringUtil.isEmpty(message)) {
                            operationLayout.setDeplanePressDlg(false);
                            String[] split = message.split("@#");
                            int right = NumberUtils.getIntValue(split[0]);
                            if (right > 0) {
                                mBinding.operateLayout.onGameOver();
                                showRewardDlg(right);
                                updateUserBalance();
                            } else {
                                //直接关闭
                                if (mClickBack) {
                                    exitRoom();
                                }
                            }
                            // If keepTime is above 0 and back was not pressed, the layout goes to
                            // state 3 and the hold chain (message 2) starts from keepTime. For
                            // example, 10 gives 11 one-second ticks.
                            if (keepTime > 0) {
                                if (!mClickBack) {
                                    mHandler.removeMessages(10);
                                    operationLayout.setPlayState(3);
                                    userDeplaneHoldTime = keepTime;
                                    mHandler.removeMessages(2);
                                    mHandler.sendEmptyMessage(2);
                                }
                            }
                        }
                    }
                    break;
                case 0x7d:
                    // Type 0x7d switches a watching user to state 2 and leaves the current
                    // player's state unchanged.
                    if (!isSelfGaming) {
                        operationLayout.setPlayState(2);
                    }
                    break;
            }
        }
    }

    private void showRewardDlg(int right) {
        // The third argument is !mClickBack. Both the click handler and the dismiss handler leave
        // the room only if back was pressed.
        CountdownDlgUtils.showDevilDeplaneDlg(mContext, right, !mClickBack, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mClickBack) {
                    exitRoom();
                }
            }
        }, dialog -> {
            // Dismissal can happen while the activity is finishing, so the handler returns early
            // in that case. Otherwise it resets CountdownDlgUtils before leaving.
            if (mContext == null || mContext.isFinishing()) {
                return;
            }
            if (mClickBack) {
                CountdownDlgUtils.reset();
                exitRoom();
            }
        });
    }

    private void logTimeOut() {
        // Called only from the timeout branch, where playCountTime is at most 0. The line is
        // written with a timestamp to the current day's log file.
        String data = DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis()))
                + " show nice deplane time out dialog roomID==" + roomId
                + "==playCountTime==" + playCountTime + "\n";
        FileUtil.input2File(data, Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }
}
