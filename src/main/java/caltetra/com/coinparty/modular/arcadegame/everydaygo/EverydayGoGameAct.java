/*
 * Runs a landscape arcade game room with four seats, on top of a shared multiplayer base activity.
 * start packs the room fields into an Intent. Once the video is ready, the screen asks for the
 * game detail, and push events then update the seats, the user's own seat index (currentPlayerStr)
 * and the countdowns. Handler messages tick once a second: 10 for play time, 2 for the hold time,
 * 6 for the press dialog, and 5 hides the first-play tip. Flags shared by these handlers
 * (isSelfGaming, hasClickClose, isTimeOverDeplane, hasSendDeplaneMsg, isReceiveDeplaneMessage)
 * decide whether a game end shows a reward, exits the room or starts the hold countdown.
 */
package caltetra.com.coinparty.modular.arcadegame.everydaygo;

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
import caltetra.com.coinparty.databinding.ActEverydayGoGameBinding;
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
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameBarrageBroadcastMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.UnifiedGameRoomResultMessage;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EverydayGoGameAct extends MultiPlayerBaseGameActivity<ActEverydayGoGameBinding> {
    private static final String TAG = "EverydayGoGameAct";
    /**
     * Filled from the game detail response in unifiedGameDetailSuc.
     */
    public List<DevilFireBean> arcadeConfigs;
    private TextView balanceView;
    /**
     * Reward from the last game-over broadcast, clamped to zero or more. It is kept so the reward
     * dialog can still be shown when the message 6 countdown ends, and it is reset to 0 there.
     */
    private int curRewardCoin;
    private View fl_coin;
    private View iv_how_play;
    /**
     * isReceiveDeplaneMessage is set by processGameOver and read then cleared when the message 6
     * countdown finishes; isForceDeplane is only cleared here.
     */
    public boolean isForceDeplane, isReceiveDeplaneMessage;
    private View ivCloseMain;
    /**
     * Set from field 5 of the user's own seat string when re-entering a room while in state 1.
     */
    private String playGameId;
    /**
     * Seconds left on the press dialog, decremented by message 6. A value of 0 or less means no
     * press countdown is running, so other paths hide the dialog or show the reward directly.
     */
    public int pressDeplaneTime;

    /**
     * Kept so a second reward dialog is not opened while one is showing.
     */
    private Dialog rewardDlg;

    /**
     * Seconds counted down by message 2. It is set from keepTime after a game over, or from the
     * seat string time when re-entering in state 2.
     */
    public int userDeplaneHoldTime;

    /**
     * Routes clicks by view id: close, rules and the coin area (which opens recharge). The rules
     * dialog is built on first use and reused later; nothing opens while no rule URL is known.
     */
    private OnSingleCMMListener singleClickListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {
            int i = v.getId();
            if (i == R.id.ivCloseMain) {
                onCloseClick();
            } else if (i == R.id.iv_how_play) {
                if (webPlayTipDlg == null) {
                    if (roomBeanCur == null || TextUtils.isEmpty(roomBeanCur.ruleUrl))
                        return;
                    webPlayTipDlg = DevilDialogUtils.showWebPlayTipDlg(mActivity, roomBeanCur.ruleUrl, roomAmount);
                } else if (!webPlayTipDlg.isShowing()) {
                    webPlayTipDlg.show();
                }
            } else if (i == R.id.fyt_doll_coin) {
                showRechargeDlg(mContext.getString(R.string.charge_coin));
            }
        }
    };

    /**
     * bean must be non-null because its fields are read directly. The amount is converted to int
     * with NumberUtils before it is stored as an extra.
     */
    public static void start(Context context, RoomBean bean) {
        Intent starter = new Intent(context, EverydayGoGameAct.class);
        starter.putExtra("roomId", bean.roomId);
        starter.putExtra("roomAmount", NumberUtils.getIntValue(bean.amount));
        starter.putExtra("roomName", bean.name);
        starter.putExtra("videoType", bean.videoType);
        starter.putExtra("videoPullUrl", bean.videoPullUrl);
        starter.putExtra("videoPullUrlSRS", bean.videoPullUrlSRS);
        starter.putExtra("roomLevel", bean.roomLevel);
        starter.putExtra("roomSubType", bean.roomSubType);
        starter.putExtra("videoRoomCode", bean.videoRoomCode);
        starter.putExtra("macId", bean.mac);
        context.startActivity(starter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes fullscreen after the base onCreate has run.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void initViews() {
        // Set before super.initViews() so it is already true during the base setup.
        isLandScape = true;
        super.initViews();
        balanceView = findViewById(R.id.tv_coin);
        fl_coin = findViewById(R.id.fyt_doll_coin);
        iv_how_play = findViewById(R.id.iv_how_play);
        ivCloseMain = findViewById(R.id.ivCloseMain);
        stv_net_state = findViewById(R.id.stv_net_state);
        userAmount = UserUtils.getUserAmount(mActivity);
        ViewHelper.setTextTypefaceBaloo(balanceView);
        // The balance is shown through CoinUtils.getMaxShowCoin rather than as the raw number.
        balanceView.setText(CoinUtils.getMaxShowCoin(userAmount));
    }

    protected void videoComplete() {
        // The game detail is requested only once the video has completed; it supplies
        // gameLimitTime, keepTime and the rule URL used later.
        presenter.unifiedGameDetail(roomId);
        mBinding.loadingLayout.videoComplete();
        iv_how_play.setVisibility(View.VISIBLE);
        stv_net_state.setVisibility(View.VISIBLE);
        balanceView.setVisibility(View.VISIBLE);
        mBinding.operateLayout.onComplete();
        mHandler.sendEmptyMessage(9);
    }

    protected void updateBalanceAfter() {
        userAmount = UserUtils.getUserAmount(mActivity);
        balanceView.setText(CoinUtils.getMaxShowCoin(userAmount));
    }

    protected FrameLayout getPlayContentView() {
        return mBinding.flPlayView;
    }

    @Override
    protected void initData() {

    }

    /**
     * Each counting branch re-posts its own message with a one-second delay, so every countdown is
     * a self-rescheduling chain that stops when its condition fails.
     */
    protected void handlerMsg(int what, Object obj) {
        if (what == 1) {
            mBinding.loadingLayout.videoComplete();
            mBinding.operateLayout.onComplete();
        } else if (what == 2) {
            // Shows the value, disables play at 0, then drops to -1 and stops. For example,
            // keepTime 3 shows 3, 2, 1, 0 over four ticks.
            if (userDeplaneHoldTime >= 0) {
                mBinding.operateLayout.setHoldTime(userDeplaneHoldTime);
                if (userDeplaneHoldTime == 0) {
                    mBinding.operateLayout.setPlayViewState(false);
                }
                userDeplaneHoldTime--;
                mHandler.sendEmptyMessageDelayed(2, 1000L);
            }
        } else if (what == 5) {
            mBinding.stvFirstTip.setVisibility(View.GONE);
        } else if (what == 6) {
            // The value is shown before it is decremented, so a start of 2 shows 2, 1, 0 and the
            // dialog hides on the tick that reaches -1. At that point a pending game-over reward
            // is shown, or the room is exited if close was clicked.
            mBinding.operateLayout.setDeplanePressDlgTime(pressDeplaneTime);
            pressDeplaneTime--;
            if (pressDeplaneTime >= 0) {
                mHandler.sendEmptyMessageDelayed(6, 1000L);
            } else {
                mBinding.operateLayout.hideDeplanePressDlg();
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
        if (what == 10) {
            // When the time reaches 0 the loop stops re-posting. hasSendDeplaneMsg makes sure
            // option 9, the picture upload and the log line happen once per game.
            if (playCountTime > 0) {
                mBinding.operateLayout.setPlayCountTime(playCountTime);
                playCountTime--;
                mHandler.sendEmptyMessageDelayed(10, 1000);
            } else {
                isTimeOverDeplane = true;
                if (!hasSendDeplaneMsg) {
                    hasSendDeplaneMsg = true;
                    mBinding.operateLayout.hideDeplanePressDlg();
                    mBinding.operateLayout.gameOptionMessage((byte) 9);
                    onUserUploadPic();
                    logTimeOut();
                }
                mBinding.operateLayout.setPlayCountTime(playCountTime);
            }
        } else if (what == 9) {
            mBinding.operateLayout.updateCenterTime(obj.toString());
        }
    }

    /**
     * Appends one timestamped line with the room id and remaining play time to the day's log file.
     */
    private void logTimeOut() {
        FileUtil.input2File(DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis())) + " show everyday deplane time out dialog roomID==" + roomId + "==playCountTime==" + playCountTime + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

    protected void initEvents() {
        fl_coin.setOnClickListener(singleClickListener);
        ivCloseMain.setOnClickListener(singleClickListener);
        iv_how_play.setOnClickListener(singleClickListener);
    }

    public void exitRoom() {
        // The base exit runs before the activity finishes.
        super.exitRoom();
        finish();
    }

    public ActEverydayGoGameBinding getViewBinding() {
        return ActEverydayGoGameBinding.inflate(getLayoutInflater());
    }

    /**
     * While the user is playing, the close button does not exit at once. It records hasClickClose
     * and starts the end of the game, and the exit happens later in the game-over, reward dialog
     * or press countdown paths.
     */
    public void onCloseClick() {
        if (isSelfGaming) {
            hasClickClose = true;
            mBinding.operateLayout.onUserDeplane();
        } else {
            exitRoom();
        }
    }

    public BaseOperationLayout getOperationLayout() {
        return mBinding.operateLayout;
    }

    @Override
    public void unifiedGameDetailSuc(GameRoomBean bean) {
        // roomBeanCur is assigned even when null, which leaves the rules button inert. The
        // first-play tip stays until the SP flag is written on the first successful start.
        roomBeanCur = bean;
        if (bean != null) {
            arcadeConfigs = roomBeanCur.arcadeConfigs;
            gameLimitTime = bean.gameLimitTime;
            keepTime = bean.keepTime;
            mBinding.operateLayout.setRuleUrl(bean.ruleUrl);
            if (!SPUtil.getBoolean(mActivity, "SP_B_UNIFIED_EVERYDAY_FIRST_PLAY", false)) {
                mBinding.stvFirstTip.setText(getString(R.string.unified_everyday_go_play_first_tip, roomAmount, roomAmount, roomBeanCur.bullet));
                mBinding.stvFirstTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isSelfGaming is cleared before the four seat strings are parsed, so each seat is matched
     * against the user id to find the user's own position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IoGameRoomEvent event) {
        UnifiedGameRoomResultMessage message = event.roomResultMessage;
        if (roomId == message.roomId) {
            Log.e(TAG, "进房  " + message.toString());
            isSelfGaming = false;
            isTimeOverDeplane = false;
            mBinding.operateLayout.setNorState();
            setIORoomMessageState(message.p1Info, 1);
            setIORoomMessageState(message.p2Info, 2);
            setIORoomMessageState(message.p3Info, 3);
            setIORoomMessageState(message.p4Info, 4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonExtendEvent event) {
        PersonExtendResultEntity result = event.personExtendResultEntity;
        if (result.result == 10 && result.option == 6 && !StringUtil.isEmpty(result.content)) {
            Toaster.toast(result.content.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
        }
    }

    /**
     * A seat string is split on "@#" and needs at least 7 fields: 0 is shown in the seat view, 1
     * is the state, 2 the user id, 3 the remaining time, 5 the game id and 6 the level. An empty
     * string clears the seat; a shorter string is ignored.
     */
    private void setIORoomMessageState(String message, int posIndex) {
        if (!StringUtil.isEmpty(message)) {
            String[] msgs = message.split("@#");
            if (msgs.length >= 7) {
                int state = NumberUtils.getIntValue(msgs[1]);
                int level = NumberUtils.getIntValue(msgs[6]);
                if (isSelfGaming) {
                    mBinding.operateLayout.setPlayUserViewState(posIndex, msgs[0], false, state, level);
                } else {
                    if (msgs[2].equals(userIdStr)) {
                        currentPlayerStr = String.valueOf(posIndex);
                        // Example: "a@#1@#123@#40@#x@#g9@#5" at position 2 with userIdStr "123"
                        // sets currentPlayerStr to "2", sets playCountTime to 40 and restarts the
                        // play countdown.
                        if (state == 1 || state == 2) {
                            int time = NumberUtils.getIntValue(msgs[3]);
                            mBinding.operateLayout.setInRoomPlayState(posIndex, msgs[0], state, time);
                            if (time > 0) {
                                if (state == 1) {
                                    playCountTime = time;
                                    restartCountdown();
                                    playGameId = msgs[5];
                                    OSSUploadPicUtils.getInstance(mActivity).setRecorderId(msgs[5], userIdStr, 24);
                                    if (videoType == 1 && surfaceView != null) {
                                        ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false);
                                    }
                                } else {
                                    userDeplaneHoldTime = time;
                                    // Clearing pending 2 messages first keeps a single tick chain;
                                    // two chains would each decrement and halve the real seconds.
                                    mHandler.removeMessages(2);
                                    mHandler.sendEmptyMessage(2);
                                }
                            }
                        } else {
                            // Any other state on the user's own seat marks the seat as theirs and
                            // shows the pressing view.
                            mBinding.operateLayout.setPlayUserViewState(posIndex, msgs[0], true, state, level);
                            mBinding.operateLayout.setDeplanePressingView();
                        }
                    } else {
                        mBinding.operateLayout.setPlayUserViewState(posIndex, msgs[0], false, state, level);
                    }
                }
            }
        } else {
            mBinding.operateLayout.setPlayUserViewState(posIndex, null, false, 0, 0);
        }
    }

    /**
     * Result 7 is a success handled by operate type. 1 means the seat is taken, 4 means not enough
     * coins, 8 shows server text, and 5 and 6 are refusals. Other results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionGameRoomEvent event) {
        UnifiedGameOperateMessage message = event.roomResultMessage;
        if (roomId == message.roomId) {
            switch (message.result) {
                case 7:
                    onOperateSuc(message);
                    break;
                case 1:
                    isSelfGaming = false;
                    ToastUtilWraps.showToast(mActivity.getString(R.string.already_has_player));
                    break;
                case 4:
                    long chargeTime = System.currentTimeMillis();
                    // Limits the recharge dialog to once per second. The source is "6" while
                    // playing and "5" otherwise.
                    if (chargeTime - requestRechargeTime > 1000) {
                        requestRechargeTime = chargeTime;
                        showRechargeDlg(mActivity.getString(R.string.devil_charge_no_money_tip));
                        RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming ? "6" : "5");
                    }
                    break;
                case 8:
                    if (!StringUtil.isEmpty(message.expand)) {
                        ToastUtilWraps.showToast(message.expand);
                        hideLoadingDialog();
                    }
                    break;
                case 5:
                    ToastUtilWraps.showToast(getString(R.string.server_user_forbidden));
                    break;
                case 6:
                    ToastUtilWraps.showToast(R.string.room_user_level_less_tip);
                    break;
            }
        }
    }

    /**
     * Operate 1 is a successful start. The room cost is deducted locally at once, then
     * updateUserBalance refreshes it. expand is "recorderId@#position", and the position becomes
     * the user's seat.
     */
    private void onOperateSuc(UnifiedGameOperateMessage message) {
        switch (message.operate) {
            case 1:
                isSelfGaming = true;
                isTimeOverDeplane = false;
                hasSendDeplaneMsg = false;
                hasClickClose = false;
                userAmount -= roomAmount;
                String expand = message.expand;
                if (!StringUtil.isEmpty(expand)) {
                    String[] temp = expand.split("@#");
                    OSSUploadPicUtils.getInstance(mActivity).setRecorderId(temp[0], userIdStr, 24);
                    if (temp.length > 1) {
                        currentPlayerStr = temp[1];
                    }
                }
                // Here the balance is shown as the raw number instead of through getMaxShowCoin.
                balanceView.setText(String.valueOf(userAmount));
                ToastUtilWraps.showToast(mActivity.getString(R.string.unified_everyday_start_game_suc, currentPlayerStr));
                MainConfigUtils.getInstance().setPlayGame(6);
                mBinding.operateLayout.setPlayViewState(true);
                updateUserBalance();
                playCountTime = gameLimitTime;
                restartCountdown();
                // The first-play tip is hidden after 5 seconds, and the flag is saved so it is not
                // shown again.
                if (mBinding.stvFirstTip.getVisibility() == View.VISIBLE) {
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 5000L);
                    SPUtil.setBoolean(mActivity, "SP_B_UNIFIED_EVERYDAY_FIRST_PLAY", true);
                }
                if (videoType == 1 && surfaceView != null) {
                    ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false);
                }

                break;
            case 2:
                // Operate 2 resets the play timer. Its first expand field goes through
                // Integer.parseInt, which unlike NumberUtils throws on a non-numeric value.
                playCountTime = gameLimitTime;
                updateUserBalance();
                mBinding.operateLayout.onFireAddSuc();
                String[] temp = message.expand.split("@#");
                mBinding.operateLayout.pushCoin(Integer.parseInt(temp[0]));
                break;
            // Operate 9 settles the game; 11 and 12 only reset the play countdown to the full
            // limit.
            case 9:
                onUserSettle();
                break;
            case 11:
            case 12:
                playCountTime = gameLimitTime;
                break;
        }
    }

    /**
     * Marks the user's seat as state 3 with their own portrait and level. The video is switched
     * only while the UI is visible.
     */
    private void onUserSettle() {
        isSelfGaming = false;
        mBinding.operateLayout.setPlayUserViewState(NumberUtils.getIntValue(currentPlayerStr), UserUtils.getPortrait(mActivity), true, 3, UserUtils.getUserLevel(mActivity));
        mBinding.operateLayout.setDeplanePressingView();
        if (videoType == 1 && surfaceView != null && isUiVisible) {
            ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), true);
        }
    }

    /**
     * Broadcast types: 1 is a game over as "coin@#position", 126 is a seat leaving, and 125 is
     * another player taking a seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyGameRoomEvent event) {
        UnifiedGameBarrageBroadcastMessage message = event.roomResultMessage;
        if (roomId == message.roomId) {
            Log.e(TAG, "NotifyGameRoomEvent   type  " + message.type + "     message  " + message.message);
            switch (message.type) {
                case 1:
                    if (!StringUtil.isEmpty(message.message)) {
                        String[] temp = message.message.split("@#");
                        // A game over counts only when its position equals the user's seat.
                        if (temp.length >= 2 && temp[1].equals(currentPlayerStr)) {
                            processGameOver(NumberUtils.getIntValue(temp[0]));
                        }
                    }
                    break;
                case 126:
                    if (!StringUtil.isEmpty(message.message)) {
                        String[] temp = message.message.split("@#");
                        // When the user's own seat leaves, the play state resets and messages 3
                        // and 10 stop. Any other seat is shown as state 2 with no portrait.
                        if (temp[0].equals(currentPlayerStr)) {
                            hideLoadingDialog();
                            if (pressDeplaneTime <= 0) {
                                mBinding.operateLayout.hideDeplanePressDlg();
                            }
                            isSelfGaming = false;
                            isForceDeplane = false;
                            mBinding.operateLayout.setPlayViewState(false);
                            // Seats are numbered 1 to 4, so "0" matches no later broadcast.
                            currentPlayerStr = "0";
                            mHandler.removeMessages(3);
                            mHandler.removeMessages(10);
                            mBinding.operateLayout.setPlayCountTime(0);
                            updateUserBalance();
                        } else {
                            mBinding.operateLayout.setPlayUserViewState(NumberUtils.getIntValue(temp[0]), "", false, 2, 0);
                        }
                    }
                    break;
                case 125:
                    if (!TextUtils.isEmpty(message.message)) {
                        String[] split = message.message.split("@#");
                        // fields used: position, avatar (index 2) and level (index 3)
                        if (split.length >= 4) {
                            String position = split[0];
                            int level = NumberUtils.getIntValue(split[3]);
                            // The user's own seat is skipped because it is drawn by the start and
                            // settle paths.
                            if (!position.equals(currentPlayerStr)) {
                                mBinding.operateLayout.setPlayUserViewState(NumberUtils.getIntValue(split[0]), split[2], false, 2, level);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Example: with coin 50 and pressDeplaneTime 0 the reward shows at once. If the press
     * countdown is still running, 50 is kept in curRewardCoin and shown when message 6 ends. A
     * coin of 0 or less with close clicked exits the room.
     */
    private void processGameOver(int coin) {
        mBinding.operateLayout.onGameOver();
        mBinding.operateLayout.hideDeplanePressDlg();
        isSelfGaming = false;
        isReceiveDeplaneMessage = true;
        curRewardCoin = Math.max(coin, 0);
        if (coin > 0) {
            if (pressDeplaneTime <= 0) {
                showRewardDlg(coin);
            }
        } else if (hasClickClose) {
            exitRoom();
        }
        updateUserBalance();
        mHandler.removeMessages(10);
        // After a normal end (no timeout and no close) the hold countdown runs for keepTime
        // seconds. After a timeout, play is simply disabled.
        if (!isTimeOverDeplane && !hasClickClose) {
            if (pressDeplaneTime <= 0) {
                mBinding.operateLayout.hideDeplanePressDlg();
            }
            userDeplaneHoldTime = keepTime;
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessage(2);
        } else {
            if (isTimeOverDeplane) {
                mBinding.operateLayout.setPlayViewState(false);
            }
        }
    }

    /**
     * The third argument is false once close was clicked. Both the click and the dismiss exit the
     * room in that case, and the dismiss path first checks that the activity is not finishing.
     */
    private void showRewardDlg(int coin) {
        if (rewardDlg != null && rewardDlg.isShowing()) {
            return;
        }
        rewardDlg = CountdownDlgUtils.showDevilDeplaneDlg(mContext, coin, !hasClickClose, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (hasClickClose) {
                    exitRoom();
                }
            }
        }, dialog -> {
            if (mContext != null && !mContext.isFinishing()) {
                if (hasClickClose) {
                    CountdownDlgUtils.reset();
                    exitRoom();
                }
            }
        });
    }

    @Override
    public int getPosNum() {
        // Four seats, matching the p1Info to p4Info strings parsed on room entry.
        return 4;
    }

}
