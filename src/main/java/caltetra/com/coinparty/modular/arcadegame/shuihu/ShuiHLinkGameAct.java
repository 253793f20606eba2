/*
 * Runs a landscape, full-screen arcade game room on top of BaseGameActivity. start packs the
 * room's fields into an Intent, initViews binds the control views and balance, and videoComplete
 * reveals the controls and requests the room's game detail. Server pushes arrive as EventBus
 * events on the main thread, are filtered by roomId, and drive isSelfGaming and the play state
 * shown by ShuihOptLayout. Countdowns run through handlerMsg, where each tick re-posts the same
 * message id one second later, so a timer is restarted by removing that id before sending it
 * again.
 */
package caltetra.com.coinparty.modular.arcadegame.shuihu;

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
import caltetra.com.coinparty.databinding.ActShuihuGameBinding;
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

/**
 * describe: 水浒传游戏房
 */

public class ShuiHLinkGameAct extends BaseGameActivity<ActShuihuGameBinding> {

    /**
     * Target of this class's play-state, countdown and dialog updates; it is assigned in
     * initViews, so it is null before that call.
     */
    private ShuihOptLayout operationLayout;

    /**
     * 控制层
     */
    private View fl_coin;
    private TextView balanceView;
    private TextView tv_time;
    private View iv_how_play;
    private View ivCloseMain;


    /**
     * 启动游戏房
     *
     * @param context
     * @param roomBean
     */
    public static void start(Context context, RoomBean roomBean) {
        // The extras carry the room's fields under fixed keys; amount is converted to an int with
        // NumberUtils.getIntValue before it is stored.
        Intent intent = new Intent(context, ShuiHLinkGameAct.class);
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
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same value is passed as flags and mask, so only the full-screen bit of the window
        // changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews() {
        // Set before calling super.initViews, so any use of it during the base setup already sees
        // landscape.
        isLandScape = true;
        super.initViews();
        fl_coin = findViewById(R.id.fl_coin);
        balanceView = findViewById(R.id.tv_coin);
        operationLayout = findViewById(R.id.operate_layout);
        tv_time = findViewById(R.id.tv_time);
        iv_how_play = findViewById(R.id.iv_how_play);
        ivCloseMain = findViewById(R.id.ivCloseMain);
        stv_net_state = findViewById(R.id.stv_net_state);

        // The balance is read and shown through CoinUtils.getMaxShowCoin; updateBalanceAfter
        // repeats the same two steps after a balance refresh.
        userAmount = UserUtils.getUserAmount(mActivity);
        ViewHelper.setTextTypefaceBaloo(balanceView);
        balanceView.setText(CoinUtils.getMaxShowCoin(userAmount));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void videoComplete() {
        //播放结束，获取游戏配置信息
        getPresenter().unifiedGameDetail(roomId);
        mBinding.loadingLayout.videoComplete();

        // These controls are made visible here, once the video stage has completed.
        iv_how_play.setVisibility(View.VISIBLE);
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


    /**
     * Dispatches by message id: 11 counts deplanePressTime, 10 counts playCountTime, 2 counts
     * userDeplaneHoldTime, and 9 forwards a time string. Ids 11 and 2 show the value, decrement
     * and re-post while the value is at least 0, so a count of 3 shows 3, 2, 1 and 0, then the
     * loop stops with the field at -1.
     */
    @Override
    protected void handlerMsg(int msgId, Object model) {
        if (msgId == 11) {
            if (deplanePressTime >= 0) {
                operationLayout.setTimeDeplanePressDlg(deplanePressTime);
                mHandler.sendEmptyMessageDelayed(11, 1000);
                deplanePressTime--;
            }
        } else if (msgId == 10) {
            // Ticks while above zero; with playCountTime 3 it shows 3, 2 and 1, and the next tick,
            // one second after showing 1, takes the else branch with 0.
            if (playCountTime > 0) {
                operationLayout.setPlayCountTime(playCountTime);
                playCountTime--;
                mHandler.sendEmptyMessageDelayed(10, 1000);
            } else {
                isTimeOverDeplane = true;
                // hasSendDeplaneMsg makes the timeout actions run once per game; onOperateSuc
                // clears it when operation 1 starts a new game. This branch does not re-post
                // message 10, so the loop ends here.
                if (!hasSendDeplaneMsg) {
                    hasSendDeplaneMsg = true;
                    //强制登机发送给后台
                    operationLayout.setDeplanePressDlg(true);
                    // Sends operation 9 with argument "0" for the current stream; a successful
                    // operation 9 reply is handled in onOperateSuc.
                    operationLayout.gameOptionMessage((byte) 9, "0", getZgStreamId());

                    // After the request, the picture upload starts and a timeout line is appended
                    // to the day's log file.
                    onUserUploadPic();

                    logTimeOut();
                }
                operationLayout.setPlayCountTime(playCountTime);
            }
        } else if (msgId == 9) {
            operationLayout.updateCenterTime(model.toString());
        } else if (msgId == 2) {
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

    @Override
    public void exitRoom() {
        // The press dialog is closed after the base exit steps and before the activity finishes.
        super.exitRoom();
        operationLayout.setDeplanePressDlg(false);
        finish();
    }

    @Override
    public ActShuihuGameBinding getViewBinding() {
        return ActShuihuGameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCloseClick() {
        // While this user is playing and playState is not 3, closing goes through
        // onUserDeplane(true) on the layout instead of leaving; otherwise the room is exited at
        // once.
        if (isSelfGaming && playState != 3) {
            operationLayout.onUserDeplane(true);
        } else {
            exitRoom();
        }
    }

    /**
     * Routes clicks from the close, how-to-play and coin views registered in initEvents.
     */
    private OnSingleCMMListener singleClickListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {
            int i = v.getId();
            if (i == R.id.ivCloseMain) {
                onCloseClick();
            } else if (i == R.id.iv_how_play) {
                // The rule dialog is created once, and only after the game detail has supplied a
                // non-empty ruleUrl; later clicks re-show the same dialog if it is hidden.
                if (webPlayTipDlg == null) {
                    if (roomBeanCur != null && !TextUtils.isEmpty(roomBeanCur.ruleUrl)) {
                        webPlayTipDlg = DevilDialogUtils.showWebPlayTipDlg(mActivity, roomBeanCur.ruleUrl, roomAmount);
                    }
                } else if (!webPlayTipDlg.isShowing()) {
                    webPlayTipDlg.show();
                }
            } else if (i == R.id.fl_coin) {
                showRechargeDlg(mContext.getString(R.string.charge_coin));
            }
        }
    };

    @Override
    public BaseOperationLayout getOperationLayout() {
        return operationLayout;
    }

    @Override
    public void unifiedGameDetailSuc(GameRoomBean gameRoom) {
        // roomBeanCur is assigned even when gameRoom is null, which clears an earlier detail;
        // limits and rule URL are taken only from a non-null result. gameLimitTime later seeds
        // playCountTime, and keepTime seeds the hold countdown after a settlement.
        this.roomBeanCur = gameRoom;
        if (gameRoom != null) {
            this.gameLimitTime = gameRoom.gameLimitTime;
            this.keepTime = gameRoom.keepTime;
            operationLayout.setRuleUrl(gameRoom.ruleUrl);
        }
    }


    /**
     * Handles the room-status reply: result 1 means the room is free, 2 means a game is running,
     * and 3 to 5 show a system error toast; other results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IoGameRoomEvent ev) {
        UnifiedGameRoomResultMessage message = ev.roomResultMessage;
        // Replies for any other room are ignored.
        if (roomId != message.roomId) {
            return;
        }
        byte result = message.result;
        switch (result) {
            case 1: {
                //房间处于未占用状态，可以操作
                isSelfGaming = false;
                operationLayout.setPlayState(0);
                break;
            }
            case 2: {
                //房间处于游戏状态，不能操作
                isSelfGaming = false;
                String playInfo = message.p1Info;
                int playState = 0;
                int countTime = 0;
                int hasDeplanePress = 0;
                String userId = "";
                if (!StringUtil.isEmpty(playInfo)) {
                    // p1Info is used only with at least five "@#" fields: field 1 is the play
                    // state, field 2 the player id compared with the current user, field 3 the
                    // remaining seconds and field 4 the recorder id. For "x@#1@#42@#30@#r9" with
                    // user 42, this user is playing in state 1 with 30 seconds left.
                    String[] infoSpace = playInfo.split("@#");
                    if (infoSpace.length >= 5) {
                        userId = infoSpace[2];
                        isSelfGaming = UserUtils.getUserId().equals(userId);
                        playState = NumberUtils.getIntValue(infoSpace[1]);
                        // hasDeplanePress is 1 only for state 3, which selects the press-dialog
                        // branch below.
                        hasDeplanePress = playState == 3 ? 1 : 0;
                        // userId is reused: from here it holds field 4, which setRecorderId
                        // receives below.
                        userId = infoSpace[4];
                        countTime = NumberUtils.getIntValue(infoSpace[3]);
                    }
                }

                // For this user's own game, state 1 resumes the play countdown from countTime,
                // state 3 shows the press dialog with play state 1, and any other state shows play
                // state 3; someone else's game shows play state 2.
                if (isSelfGaming) {
                    if (playState == 1) {
                        //待机中
                        playCountTime = countTime;
                        // Removing message 10 first keeps a single countdown loop; without it two
                        // loops would each decrement playCountTime every second.
                        mHandler.removeMessages(10);
                        mHandler.sendEmptyMessage(10);
                        //请求文件名称，用于用户违规
                        OSSUploadPicUtils.getInstance(mActivity).setRecorderId(userId, userIdStr, 24);
                        // For videoType 1 with a surface, changePlayL3 is called with its last
                        // argument false here, while operation 9 passes true.
                        if (videoType == 1) {
                            if (surfaceView != null) {
                                ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false);
                            }
                        }
                        operationLayout.setPlayState(1);
                    } else {
                        if (hasDeplanePress != 0) {
                            operationLayout.setDeplanePressDlg(true);
                            operationLayout.setPlayState(1);
                        } else {
                            operationLayout.setPlayState(3);
                        }
                    }
                } else {
                    operationLayout.setPlayState(2);
                }
                break;
            }
            case 3:
            case 4:
            case 5: {
                //参数错误或者房间不存在
                ToastUtilWraps.showToast(getString(R.string.doll_mpush_system_error));
                break;
            }
        }
    }


    /**
     * Handles the reply to an operation request; result 7 is success and goes to onOperateSuc,
     * other known results map to toasts or the recharge dialog, and unknown results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionGameRoomEvent ev) {
        UnifiedGameOperateMessage message = ev.roomResultMessage;
        if (roomId != message.roomId) {
            return;
        }
        byte result = message.result;
        switch (result) {
            case 7: {
                //操作成功之后
                onOperateSuc(message);
                break;
            }
            case 1: {
                //房间已经有人玩
                isSelfGaming = false;
                operationLayout.setPlayState(2);
                ToastUtilWraps.showToast(mActivity.getString(R.string.already_has_player));
                break;
            }
            case 4: {
                long nowTime = System.currentTimeMillis();
                // A result 4 within 1000 ms of the last shown dialog is dropped, so replies at 0,
                // 400 and 1200 ms show it at 0 and 1200 only.
                if (nowTime - requestRechargeTime > 1000) {
                    requestRechargeTime = nowTime;
                    showRechargeDlg(mActivity.getString(R.string.devil_charge_no_money_tip));
                    // The recharge source is "6" while this user is playing and "5" otherwise.
                    RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming ? "6" : "5");
                }
                break;
            }
            case 5: {
                //用户被禁用
                ToastUtilWraps.showToast(getString(R.string.server_user_forbidden));
                break;
            }
            case 8: {
                //通用错误提示
                if (!StringUtil.isEmpty(message.expand)) {
                    ToastUtilWraps.showToast(message.expand);
                    hideLoadingDialog();
                }
                break;
            }
            case 6:
                ToastUtilWraps.showToast(R.string.room_user_level_less_tip);
                break;
            default:
                //其他异常，不处理
                break;

        }
    }

    /**
     * Acts on the operation that succeeded: 1 starts a game, 2 and 3 restart the play countdown
     * from gameLimitTime, and 9 stops it; other operations change nothing.
     */
    private void onOperateSuc(UnifiedGameOperateMessage message) {

        switch (message.operate) {
            case 3:
                isSelfGaming = true;
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);
                break;
            case 9://强制收币
                mHandler.removeMessages(10);
                if (videoType == 1) {
                    // The stream is switched only while the UI is visible, unlike the calls for
                    // operation 1 and the status reply.
                    if (surfaceView != null && isUiVisible) {
                        ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), true);
                    }
                }
                break;
            case 2://推币
                isSelfGaming = true;
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);
                updateUserBalance();

                // expand must hold an integer before its first "@#", since Integer.parseInt throws
                // otherwise; for "5@#a" pushCoin receives 5.
                String[] infoOfPush = message.expand.split("@#");
                mBinding.operateLayout.pushCoin(Integer.parseInt(infoOfPush[0]));
                break;
            case 1: {
                //开始游戏
                isSelfGaming = true;
                // Clearing both flags lets the new game's countdown send its own timeout once.
                isTimeOverDeplane = false;
                hasSendDeplaneMsg = false;
                operationLayout.setPlayState(1);
                //待机中
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);
                updateUserBalance();

                String expand = message.expand;
                if (!StringUtil.isEmpty(expand)) {
                    // The recorder id is the first "@#" field of expand, matching field 4 of the
                    // status reply.
                    String recorderId = expand.split("@#")[0];
                    OSSUploadPicUtils.getInstance(mActivity).setRecorderId(recorderId, userIdStr, 24);
                }

                if (videoType == 1) {
                    if (surfaceView != null) {
                        ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false);
                    }
                }
                break;
            }
        }

    }


    /**
     * Handles room broadcasts: type 1 is this user's settlement, 125 marks the room taken by
     * someone else, and 126 resets to the idle state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyGameRoomEvent ev) {
        UnifiedGameBarrageBroadcastMessage message = ev.roomResultMessage;
        if (roomId != message.roomId) {
            return;
        }
        switch (message.type) {
            case 1: {
                //游戏结束结算提示
                if (isSelfGaming && !StringUtil.isEmpty(message.message)) {
                    operationLayout.setDeplanePressDlg(false);
                    // The score is field 0 of the "@#"-separated text; a positive score shows the
                    // reward dialog and refreshes the balance, while a score of zero or below
                    // leaves the room only if back was pressed.
                    String[] infos = message.message.split("@#");
                    int score = NumberUtils.getIntValue(infos[0]);
                    if (score > 0) {
                        operationLayout.onGameOver();
                        showRewardDlg(score);
                        updateUserBalance();
                    } else {
                        if (mClickBack) {
                            exitRoom();
                        }
                    }
                    // With keepTime above zero and no back press, the play countdown stops and a
                    // hold countdown of keepTime seconds starts through message 2 with play state
                    // 3; for keepTime 10 it shows 10 down to 0.
                    if (keepTime > 0 && !mClickBack) {
                        mHandler.removeMessages(10);
                        operationLayout.setPlayState(3);
                        userDeplaneHoldTime = keepTime;
                        mHandler.removeMessages(2);
                        mHandler.sendEmptyMessage(2);
                    }
                }
                break;
            }
            case 125: {
                //房间被他人占用
                if (!isSelfGaming) {
                    operationLayout.setPlayState(2);
                }
                break;
            }
            case 126: {
                //游戏结束，重置状态
                if (playCountTime > 0) {
                    mHandler.removeMessages(10);
                    playCountTime = -1;
                    operationLayout.setPlayCountTime(playCountTime);
                }

                isSelfGaming = false;
                operationLayout.setDeplanePressDlg(false);
                operationLayout.setPlayState(0);
                break;

            }
            default: {
                break;
            }
        }
    }

    /**
     * The dialog's countdown is enabled only when back was not pressed. When back was pressed,
     * both a click and the second callback exit the room, the latter only while the activity is
     * not finishing and after CountdownDlgUtils.reset.
     */
    private void showRewardDlg(int reward) {
        CountdownDlgUtils.showDevilDeplaneDlg(mContext, reward, !mClickBack, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mClickBack) {
                    exitRoom();
                }
            }
        }, dialog -> {
            if (mContext != null && !mContext.isFinishing() && mClickBack) {
                CountdownDlgUtils.reset();
                exitRoom();
            }
        });
    }


    /**
     * Appends one timestamped line with roomId and playCountTime to the day's log file, written
     * when the play countdown runs out.
     */
    private void logTimeOut() {
        String time = DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis()));
        String info = time + " show shuihu deplane time out dialog roomID==" + roomId + "==playCountTime==" + playCountTime + "\n";
        FileUtil.input2File(info, Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

}
