/*
 * Runs a landscape live-video candy machine room: it either hands the room to the virtual variant
 * or opens this screen, wires the coin, timer, help and close views, and loads the room rules once
 * the video stream is ready. Push messages arrive as event-bus events on the main thread and are
 * filtered by roomId. They update isSelfGaming and the play state shown by the operation layout,
 * and start or stop handler countdowns. Handler codes 10, 11 and 2 are one-second countdowns that
 * reschedule themselves (play time, forced-leave dialog, hold time); code 9 updates the center
 * time. The rules are loaded from gameLimitTime and keepTime, so these countdowns only have
 * meaningful lengths after the room detail request succeeds.
 */
package caltetra.com.coinparty.modular.arcadegame.candyparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.arcade.game.ICocosAidlInterface;

import java.util.Date;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.bean.UnityGameBaseBean;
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
import caltetra.com.coinparty.databinding.ActCandypartyGameBinding;
import caltetra.com.coinparty.modular.arcadegame.BaseGameActivity;
import caltetra.com.coinparty.modular.arcadegame.BaseOperationLayout;
import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;
import caltetra.com.coinparty.modular.arcadegame.event.IoGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.event.NotifyGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.event.OptionGameRoomEvent;
import caltetra.com.coinparty.modular.arcadegame.virtual.VirtualCandyActivity;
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

public class CandyPartyAct extends BaseGameActivity<ActCandypartyGameBinding> {

    private CandyPartyOptLayout operationLayout;
    private TextView balanceView;

    private View fl_coin;
    private View iv_how_play;
    private View ivCloseMain;

    private TextView tv_time;

    /**
     * Rooms with subType or vgType equal to 1 go to the virtual activity. That path casts context
     * to Activity and parses amount with Integer.parseInt, so it needs an Activity and a numeric
     * amount. Every other room is packed into extras and opened here, with amount converted
     * through NumberUtils.getIntValue instead.
     */
    public static void start(Context context, RoomBean room) {
        if (room.subType == 1 || room.vgType == 1){//虚拟糖果机
            VirtualCandyActivity.start((Activity) context,new UnityGameBaseBean(room.machineId,room.roomId, Integer.parseInt(room.amount),room.name));
        } else {

            Intent intent = new Intent(context, CandyPartyAct.class);
            intent.putExtra("roomId", room.roomId);
            intent.putExtra("roomAmount", NumberUtils.getIntValue(room.amount));
            intent.putExtra("roomName", room.name);
            intent.putExtra("videoType", room.videoType);
            intent.putExtra("videoPullUrl", room.videoPullUrl);
            intent.putExtra("videoPullUrlSRS", room.videoPullUrlSRS);
            intent.putExtra("roomLevel", room.roomLevel);
            intent.putExtra("roomSubType", room.roomSubType);
            intent.putExtra("videoRoomCode", room.videoRoomCode);
            intent.putExtra("macId", room.mac);
            context.startActivity(intent);

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set on the window after the base onCreate has run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews() {
        // Set before calling super so the flag is already true while the base class's initViews
        // runs.
        isLandScape = true;
        super.initViews();
        fl_coin = findViewById(R.id.fl_coin);
        balanceView = findViewById(R.id.tv_coin);
        operationLayout = findViewById(R.id.operate_layout);
        tv_time = findViewById(R.id.tv_time);
        iv_how_play = findViewById(R.id.iv_how_play);
        ivCloseMain = findViewById(R.id.ivCloseMain);

        // stv_net_state is an inherited field; this screen supplies its own view for it.
        stv_net_state = findViewById(R.id.stv_net_state);

        // The balance shown at start is the locally stored amount, formatted by
        // CoinUtils.getMaxShowCoin; updateBalanceAfter repeats the same two steps after a refresh.
        userAmount = UserUtils.getUserAmount(mActivity);
        ViewHelper.setTextTypefaceBaloo(balanceView);
        balanceView.setText(CoinUtils.getMaxShowCoin(userAmount));
    }

    /**
     * Called when the stream is playing: it requests the room detail (answered in
     * unifiedGameDetailSuc) and reveals the controls that stay hidden while loading.
     */
    @Override
    protected void videoComplete() {
        getPresenter().unifiedGameDetail(roomId);
        mBinding.loadingLayout.videoComplete();
        iv_how_play.setVisibility(View.VISIBLE);

        tv_time.setVisibility(View.VISIBLE);
        stv_net_state.setVisibility(View.VISIBLE);
        fl_coin.setVisibility(View.VISIBLE);

        operationLayout.videoComplete();

        mHandler.sendEmptyMessage(9);
    }

    @Override
    protected void initData() {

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
    protected void handlerMsg(int what, Object o) {
        // Forced-leave dialog countdown: the value is shown and then decremented, including 0. For
        // example, 3 shows 3, 2, 1, 0 and then stops because the value is -1.
        if (what == 11) {
            if (deplanePressTime >= 0) {
                operationLayout.setTimeDeplanePressDlg(deplanePressTime);
                mHandler.sendEmptyMessageDelayed(11, 1000);
                deplanePressTime--;
            }
        } else if (what == 10) {
            // Play countdown: starting from 60, it shows 60 down to 1, one per second. On the tick
            // where the value is 0 it falls into the else branch and stops rescheduling.
            if (playCountTime > 0) {
                operationLayout.setPlayCountTime(playCountTime);
                playCountTime--;
                mHandler.sendEmptyMessageDelayed(10, 1000);
            } else {
                // hasSendDeplaneMsg makes the forced leave (operation byte 9), the picture upload
                // and the timeout log happen once per game. Only operate 1 in onOperateSuc resets
                // the flag.
                isTimeOverDeplane = true;
                if (!hasSendDeplaneMsg) {
                    hasSendDeplaneMsg = true;
                    operationLayout.setDeplanePressDlg(true);
                    //发送强行下机
                    operationLayout.gameOptionMessage((byte) 9, "0", getZgStreamId());
                    onUserUploadPic();
                    logTimeOut();
                }
                // Shows the final 0, or -1 if the count was already cleared.
                operationLayout.setPlayCountTime(playCountTime);
            }
        } else if (what == 9) {
            // Message 9 passes its object as text, so whoever sends code 9 must supply a non-null
            // object.
            operationLayout.updateCenterTime(o.toString());
        } else if (what == 2) {
            // Hold countdown after a reward, counted the same way as code 11, including 0.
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
        // The base exit runs first, then any open leave dialog is closed before the activity
        // finishes.
        super.exitRoom();
        operationLayout.setDeplanePressDlg(false);
        finish();
    }


    @Override
    public ActCandypartyGameBinding getViewBinding() {
        return ActCandypartyGameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCloseClick() {
        // While the user owns a game that is not in state 3, closing sends a leave request instead
        // of exiting; in every other case the room is left at once.
        if (isSelfGaming && playState != 3) {
            operationLayout.onUserDeplane(true);//发送下机消息
        } else {
            exitRoom();
        }
    }


    @Override
    public ICocosAidlInterface getAIDLService() {
        return null;
    }

    @Override
    public BaseOperationLayout getOperationLayout() {
        return operationLayout;
    }

    @Override
    public void unifiedGameDetailSuc(GameRoomBean gameRoomBean) {
        // A null detail keeps the previous limits. gameLimitTime seeds playCountTime whenever a
        // game starts, and keepTime sets the hold countdown after a result.
        roomBeanCur = gameRoomBean;
        if (roomBeanCur != null) {
            gameLimitTime = roomBeanCur.gameLimitTime;
            keepTime = roomBeanCur.keepTime;
            operationLayout.setRuleUrl(gameRoomBean.ruleUrl);
        }
    }

    /**
     * Room-result events: 1 clears ownership and shows idle (0), 2 reports who holds the machine,
     * and 3 to 5 show one shared error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IoGameRoomEvent mEventCenter) {
        UnifiedGameRoomResultMessage roomResultMessage = mEventCenter.roomResultMessage;
        if (roomId == roomResultMessage.roomId) {
            switch (roomResultMessage.result) {
                case 1:
                    isSelfGaming = false;
                    operationLayout.setPlayState(0);
                    break;
                case 2:
                    isSelfGaming = false;
                    String p1Info = roomResultMessage.p1Info;
                    int gameState = 0;
                    int gameResultFlag = 0;
                    String recoderId = "";
                    int lastPlayTime = 0;
                    if (!StringUtil.isEmpty(p1Info)) {
                        // p1Info is split on "@#" and needs at least five fields: [1] state, [2]
                        // user id, [3] remaining seconds, [4] record id. For example,
                        // "a@#1@#42@#30@#r9" gives state 1, user "42", 30 seconds and record "r9".
                        // With fewer fields, isSelfGaming stays false and the screen shows state
                        // 2.
                        String[] pStringArr = p1Info.split("@#");
                        if (pStringArr.length >= 5) {
                            String uId = pStringArr[2];
                            isSelfGaming = UserUtils.getUserId().equals(uId);  //自己的游戏
                            gameState = NumberUtils.getIntValue(pStringArr[1]);
                            // Only game state 3 sets the result flag.
                            gameResultFlag = gameState == 3 ? 1 : 0;
                            lastPlayTime = NumberUtils.getIntValue(pStringArr[3]);
                            recoderId = pStringArr[4];
                        }
                    }
                    if (isSelfGaming) {
                        // State 1 resumes the user's running game. Old code-10 messages are
                        // removed first so that two chains do not both decrement playCountTime;
                        // the count then continues from the server's remaining seconds, not from
                        // gameLimitTime.
                        if (gameState == 1) {
                            playCountTime = lastPlayTime;
                            mHandler.removeMessages(10);
                            mHandler.sendEmptyMessage(10);
                            OSSUploadPicUtils.getInstance(mActivity).setRecorderId(recoderId, userIdStr, 24);
                            if (videoType == 1 && surfaceView != null) {
                                ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false);
                            }
                            operationLayout.setPlayState(1);
                        } else if (0 != gameResultFlag) {
                            operationLayout.setDeplanePressDlg(true);
                            operationLayout.setPlayState(1);
                        } else {
                            operationLayout.setPlayState(3);
                        }
                    } else {
                        operationLayout.setPlayState(2);
                    }

                    break;
                case 3:
                case 4:
                case 5:
                    ToastUtilWraps.showToast(getString(R.string.doll_mpush_system_error));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionGameRoomEvent mEventCenter) {
        UnifiedGameOperateMessage roomResultMessage = mEventCenter.roomResultMessage;
        if (roomId == roomResultMessage.roomId) {
            switch (roomResultMessage.result) {
                case 4://余额不足
                    long currentTime = System.currentTimeMillis();
                    // Repeated low-balance replies within 1000 ms of the last shown dialog are
                    // ignored. The recharge source is "6" while the user owns the game, otherwise
                    // "5".
                    if (currentTime - requestRechargeTime > 1000) {
                        requestRechargeTime = currentTime;
                        showRechargeDlg(mActivity.getString(R.string.devil_charge_no_money_tip));
                        RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming ? "6" : "5");
                    }
                    break;
                case 7:
                    // Result 7 means the operation succeeded; its effect depends on the operate
                    // code.
                    onOperateSuc(roomResultMessage);
                    break;
                case 1:
                    isSelfGaming = false;
                    operationLayout.setPlayState(2);
                    ToastUtilWraps.showToast(mActivity.getString(R.string.already_has_player));
                    break;
                case 5://用户已经被封号了
                    ToastUtilWraps.showToast(getString(R.string.server_user_forbidden));
                    break;
                case 6://房间等级不足
                    ToastUtilWraps.showToast(R.string.room_user_level_less_tip);
                    break;
                case 8:
                    // The loading dialog is hidden only when the reply carries a text to show.
                    if (!StringUtil.isEmpty(roomResultMessage.expand)) {
                        ToastUtilWraps.showToast(roomResultMessage.expand);
                        hideLoadingDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Applies a successful operation. Codes 1, 2 and 3 reset playCountTime to gameLimitTime, so
     * each of these operations restarts the full play countdown. Code 9 only stops it.
     */
    private void onOperateSuc(final UnifiedGameOperateMessage roomResultMessage) {
        switch (roomResultMessage.operate) {
            // Start of the user's game: the timeout flags are cleared here so that the next
            // timeout can again send one forced leave.
            case 1:
                isSelfGaming = true;
                isTimeOverDeplane = false;
                hasSendDeplaneMsg = false;
                operationLayout.setPlayState(1);
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);

                updateUserBalance();
                // The first "@#" field of expand is the record id passed to the picture uploader;
                // an empty expand skips this step.
                String expand = roomResultMessage.expand; //返回游戏记录ID
                if (!StringUtil.isEmpty(expand)) {
                    String[] pStringArr = expand.split("@#");
                    OSSUploadPicUtils.getInstance(mActivity).setRecorderId(pStringArr[0], userIdStr, 24);
                }

                if (videoType == 1 && surfaceView != null) {
                    ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), false);
                }

                break;
            case 2:
                isSelfGaming = true;
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);
                updateUserBalance();
                // A coin push needs a non-null expand whose first "@#" field is an integer; for
                // example, "5@#x" pushes 5 to the operation layout.
                String[] pStringArr = roomResultMessage.expand.split("@#");
                mBinding.operateLayout.pushCoin(Integer.parseInt(pStringArr[0]));
                break;
            case 3:
                isSelfGaming = true;
                playCountTime = gameLimitTime;
                mHandler.removeMessages(10);
                mHandler.sendEmptyMessage(10);
                break;
            case 9:
                mHandler.removeMessages(10);
                // Unlike the other video switches, this one passes true as the last argument and
                // only runs while the screen is visible.
                if (videoType == 1 && surfaceView != null && isUiVisible) {
                    ZegoLiveUtils.changePlayL3(surfaceView, true, getZgStreamId(), true);
                }
                break;
        }
    }

    /**
     * Room broadcasts: type 1 is a game result for the owner, 125 marks someone else playing, and
     * 126 ends the game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyGameRoomEvent mEventCenter) {
        UnifiedGameBarrageBroadcastMessage roomResultMessage = mEventCenter.roomResultMessage;
        int roomId = roomResultMessage.roomId;
        if (this.roomId == roomId) {
            switch (roomResultMessage.type) {
                case 1:
                    String message = roomResultMessage.message;
                    if (isSelfGaming && !StringUtil.isEmpty(message)) {
                        operationLayout.setDeplanePressDlg(false);

                        // The first "@#" field of the message is the reward count; for example,
                        // "12@#..." gives 12. A non-numeric field goes through
                        // NumberUtils.getIntValue.
                        int dollRewardNum = NumberUtils.getIntValue(message.split("@#")[0]);
                        if (dollRewardNum > 0) {
                            operationLayout.onGameOver();
                            showRewardDlg(dollRewardNum);
                            updateUserBalance();
                        } else if (mClickBack) {
                            exitRoom();
                        }

                        // When not leaving, the play countdown stops and a hold countdown of
                        // keepTime seconds starts in state 3. Pending code-2 messages are removed
                        // first so that only one chain runs.
                        if (keepTime > 0 && !mClickBack) {
                            mHandler.removeMessages(10);
                            operationLayout.setPlayState(3);
                            userDeplaneHoldTime = keepTime;
                            mHandler.removeMessages(2);
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                    break;
                case 125:
                    if (!isSelfGaming) {
                        operationLayout.setPlayState(2);
                    }
                    break;
                case 126:
                    // The countdown is stopped and shown as -1 only if it was still running.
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
        }
    }

    /**
     * The dialog gets !mClickBack as its third argument. When the user is leaving, both a click
     * and a dismiss exit the room; the dismiss path also checks that the activity is not finishing
     * and resets CountdownDlgUtils first.
     */
    private void showRewardDlg(int rewardAmount) {
        CountdownDlgUtils.showDevilDeplaneDlg(mContext, rewardAmount, !mClickBack, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (mClickBack) {
                    exitRoom();
                }
            }
        }, dialogInterface -> {
            if (mContext != null && !mContext.isFinishing() && mClickBack) {
                CountdownDlgUtils.reset();
                exitRoom();
            }
        });
    }

    /**
     * Click handler shared by the close, help and coin views.
     */
    private OnSingleCMMListener singleClickListener = new OnSingleCMMListener() {
        @Override
        protected void onMMClick(View v) {
            int vId = v.getId();
            if (vId == R.id.ivCloseMain) {
                CandyPartyAct.this.onCloseClick();
            } else if (vId == R.id.iv_how_play) {
                // The help dialog is built once, and only after the room detail supplied a rule
                // URL; before that a click does nothing. Later clicks reshow the same dialog.
                if (webPlayTipDlg == null) {
                    if (roomBeanCur != null && !TextUtils.isEmpty(roomBeanCur.ruleUrl)) {
                        webPlayTipDlg = DevilDialogUtils.showWebPlayTipDlg(mActivity, roomBeanCur.ruleUrl, roomAmount);
                    }
                } else if (!webPlayTipDlg.isShowing()) {
                    webPlayTipDlg.show();
                }
            } else if (vId == R.id.fl_coin) {
                showRechargeDlg(mContext.getString(R.string.charge_coin));
            }
        }
    };

    /**
     * Appends one timestamped line with roomId and the current playCountTime to the day's log
     * file.
     */
    private void logTimeOut() {
        FileUtil.input2File(DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis())) + " show candy deplane time out dialog roomID==" + roomId + "==playCountTime==" + playCountTime + "" + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

}
