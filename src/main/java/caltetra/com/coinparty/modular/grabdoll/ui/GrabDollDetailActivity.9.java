package caltetra.com.coinparty.modular.grabdoll.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.arcade.game.ICocosAidlInterface;
import java.util.Date;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.event.NetWorkChangeEvent;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.bean.PushCoinMsgBean;
import caltetra.com.coinparty.modular.grabdoll.event.RoomRechargeEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.EventSendUtil;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 包含普通抓娃娃{@link OperationLayout}和推币机{@link OperationPushLayout}的房间
 */
public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter>
        implements PayUtils.RechargeListenerWithSourceListener, IBaseView, OnLookersUtils.SupportBanOnlookers, GameRoomContract.IGameRoomView, WWPushActivityInterface {
    private GrabCommHeaderLayout headerLayout;
    public BasePlayerLayout mPlayerLayout;
    public OperationLayout mOperationLayout;
    public OperationPushLayout mOperationPushLayout;
    /**
     * 公聊弹幕布局
     */
    private DanmuLayout mDanmuLayout;

    /**
     * 倒计时剩余秒数
     */
    public int mCountDown;
    public boolean mClickClose;
    public int roomTypeTry;
    public int pushLimitTime;
    public String pushLimitCardIds;

    /**
     * 推币挑战剩余秒数
     */
    public int pushChallengeTime;
    public int mRoomId;
    public int mSessionID;
    public boolean isVideoComplete;
    /**
     * Room type 5 is the coin pusher, driven by mOperationPushLayout; every other type uses
     * mOperationLayout, as the handler branches show.
     */
    public int mRoomType;
    public int mGameId;
    public OnLookersUtils mOnLookersUtils;
    /**
     * 是否自己在娃娃机里玩
     */
    public static boolean isSelfGaming = false;

    public int mRoomAmount;
    public Dialog amountChangeDlg;
    public PushCoinMsgBean.DataBean pushData;
    private boolean mShowPushGuideLoad;

    /**
     * Built by the no-argument Handler constructor during field initialisation, so it binds to the
     * looper of the thread that creates the activity.
     */
    @SuppressLint("HandlerLeak")
    private class CommonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message is dropped once the activity is finishing or has no context. Periodic
            // cases reschedule only from inside this method, so this check also ends every timer
            // loop.
            if (mContext == null || isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 83:
                    // 每5秒刷新房间人数
                    headerLayout.getRoomHumens(mRoomId);
                    // When roomTypeTry is 2 the head count refreshes only once. Every other type
                    // repeats every 5000 ms.
                    if (roomTypeTry != 2) {
                        sendCommonMessage(mCommonHandler, 83, 5000);
                    }
                    break;
                case 86:
                    // msg.obj may be absent, and null is then passed on to getNestState.
                    String netChange = null;
                    if (msg.obj != null) {
                        netChange = msg.obj.toString();
                    }
                    int netState = getNestState(netChange);
                    headerLayout.setNetState(netState);
                    break;
                case 85:
                    inRoomInit();
                    break;
                case 89:
                    onDataInit();
                    break;
                case 90:
                    // boss模式倒计时
                    if (bossCharterTime >= 0) {
                        // Zero is still shown. Starting at 3, it displays 3, 2, 1, 0, and only the
                        // next tick, at -1, stops the loop.
                        headerLayout.setBossCharterTime(bossCharterTime, mOperationPushLayout.playState);
                        bossCharterTime--;
                        sendCommonMessage(mCommonHandler, 90, 1000);
                    } else if (!isSelfGaming) {
                        // Once boss time has run out, only viewers who are not playing get the
                        // start button refreshed. It is enabled when playState is 0.
                        mOperationPushLayout.refreshBtnStartStatus(mOperationPushLayout.playState == 0);
                    }
                    break;
                case 91:
                    // 游戏倒计时
                    if (mShowPushGuideLoad) {
                        refreshPlayDuration();
                    }
                    // Ticks include 0. With mCountDown at 3 the header shows 3, 2, 1, 0 one second
                    // apart, and gameOver or onCountTimeOver runs one second later, when the value
                    // is -1.
                    if (mCountDown >= 0) {
                        headerLayout.setTimeCount(mCountDown);
                        if (mRoomType == 5) {
                            // For the coin pusher the leave-machine message goes out at 0, one
                            // tick before gameOver. hasSendDeplaneMsg records that it was sent.
                            if (mCountDown == 0) {
                                hasSendDeplaneMsg = true;
                                isFunPlaying = false;
                                funPlayingFirstDis = false;
                                mOperationPushLayout.sendPushDeplaneMsg();
                                logTimeOut();
                            }
                            mOperationPushLayout.setTimeCount(mCountDown);
                            mDanmuLayout.setTimeCount(mCountDown);
                        }
                        mCountDown--;
                        mCommonHandler.sendEmptyMessageDelayed(91, 1000);
                    } else {
                        // The header receives the negative value here, not 0.
                        headerLayout.setTimeCount(mCountDown);
                        if (mRoomType == 5) {
                            mOperationPushLayout.gameOver();
                        } else {
                            mOperationLayout.onCountTimeOver();
                        }
                    }
                    break;
                case 92:
                    // Plays coinAnimIndex frames 60 ms apart, counting down, so 10 frames take
                    // about 600 ms. At 0 or below nothing is drawn and the loop ends.
                    if (coinAnimIndex > 0) {
                        headerLayout.addCoinAnim(coinAnimIndex, curScore);
                        coinAnimIndex--;
                        mCommonHandler.sendEmptyMessageDelayed(92, 60);
                    }
                    break;
                case 93:
                    // The fix flag is cleared for everyone, but only the playing user gets the
                    // toast, the timer reset and the layout update.
                    isPushFix = false;
                    if (isSelfGaming) {
                        mDanmuLayout.toastPushFixTimeOut(false);
                        setTimeCount(false, 0);
                        mOperationPushLayout.setPushFix(isPushFix);
                    }
                    break;
                case 94:
                    hideProgressDialog();
                    onFunPlayingRechargeSuc();
                    break;
                case 95:
                    // Rescheduling stops at 0, and the leave message is sent then unless a reward
                    // is in progress. The header refreshes on every tick, including the last.
                    if (pushChallengeTime > 0) {
                        pushChallengeTime--;
                        sendCommonMessage(mCommonHandler, 95, 1000);
                    } else {
                        if (!isPushRewarding) {
                            EventSendUtil.setLogRecord("  pushChallenge time out=" + curScore + "==isFunPlaying==" + isFunPlaying + "\n");
                            mOperationPushLayout.sendPushDeplaneMsg();
                        }
                    }
                    headerLayout.setPushChallengeTime();
                    break;
                case 87:
                    mOperationPushLayout.setPushCoinOftenView(false);
                    isPushCoinOften = false;
                    break;
                case 96:
                    UserServerAPI.pusherWarnUpload(mContext,String.valueOf(mRoomId),"进入房间成功，无法拉到流！！");
                    break;
                case 97:
                    roomDetail(mContext, String.valueOf(mRoomId), mRoomType, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            // Only result code 1 is acted on. The amount-change dialog appears
                            // only for an idle viewer who is not playing, and for the coin pusher
                            // only outside fix state. Confirming starts play at the new amount.
                            if (msg.what == 1) {
                                if (mRoomType == 5) {
                                    if (!isSelfGaming && getOperationPushLayout().playState == 0 && !inFix()) {
                                        amountChangeDlg = PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, mRoomAmount, false, new DialogUtils.DialogNoticeCallbackWithView() {
                                            @Override
                                            public void positive(Dialog dialog, View view) {
                                                getOperationPushLayout().startPlay();
                                            }

                                            @Override
                                            public void negative(Dialog dialog, View view) {
                                            }
                                        });
                                    }
                                } else {
                                    if (!isSelfGaming && mOperationLayout.playState == 0) {
                                        amountChangeDlg = PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, mRoomAmount, false, new DialogUtils.DialogNoticeCallbackWithView() {
                                            @Override
                                            public void positive(Dialog dialog, View view) {
                                                mOperationLayout.startPlay();
                                            }

                                            @Override
                                            public void negative(Dialog dialog, View view) {
                                            }
                                        });
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    private CommonHandler mCommonHandler = new CommonHandler();

    @Override
    protected boolean needBGM() {
        return true;
    }

    /**
     * 是否已发送下机消息
     */
    public boolean hasSendDeplaneMsg = false;
    public int curScore = 0;
    /**
     * 公仔池分数
     */
    public int totalPoolScore = 0;
    public int coinAnimIndex;
    public boolean canSharePlay = true;

    public boolean isPushCoinOften;
    public boolean isPushFix;
    public boolean isPushRewarding;
    public boolean funPlayingFirstDis;

    /**
     * boss模式剩余时间
     */
    public long bossCharterTime;

    public String mPlayingUserName;

    public boolean isFunPlaying;

    /**
     * 娃娃机mac地址
     **/
    public String mMac;
    private boolean hasShowFunOnlineTip;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    private void logPushFixState(boolean stopTime, int waitTime) {
        // Appends one timestamped line with the fix state to the day's log file.
        FileUtil.input2File(DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis())) + " log: push fix state roomID==" + mRoomId + "==stopTime==" + stopTime + "==waitTime==" + waitTime + "==isFunPlaying==" + isFunPlaying + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

    @Override
    public boolean isCoinPusher() {
        // This is the single coin-pusher test and must match the mRoomType == 5 checks in the
        // handler.
        return mRoomType == 5;
    }

    @Override
    public int getCurScore() {
        return curScore;
    }

    @Override
    public int getTotalPoolScore() {
        return totalPoolScore;
    }

    @Override
    public long getBossCharterTime() {
        return bossCharterTime;
    }

    @Override
    public boolean canSharePlay() {
        return canSharePlay;
    }

    @Override
    public int getRoomTypeTry() {
        return roomTypeTry;
    }

    @Override
    public String getPushLimitCardIds() {
        return pushLimitCardIds;
    }

    @Override
    public int getPushLimitTime() {
        return pushLimitTime;
    }

    @Override
    public String getMac() {
        return mMac;
    }

    @Override
    public OnLookersUtils getOnLookersUtils() {
        return mOnLookersUtils;
    }

    @Override
    public String getPlayingUserName() {
        return mPlayingUserName;
    }

    @Override
    public void setClickClose(boolean clicked) {
        mClickClose = clicked;
    }

    @Override
    public void setHasSendDeplaneMsg(boolean sended) {
        hasSendDeplaneMsg = sended;
    }

    @Override
    public void resetFunPlaying() {
        isFunPlaying = false;
    }

    @Override
    public long getGameId() {
        // mGameId is an int widened to long.
        return mGameId;
    }

    @Override
    public int getSessionID() {
        return mSessionID;
    }

    @Override
    public boolean isVideoComplete() {
        return isVideoComplete;
    }

    /**
     * The field is static, so its value is shared by every instance of this activity rather than
     * kept per room.
     */
    @Override
    public boolean isSelfGaming() {
        return isSelfGaming;
    }

    @Override
    public void getRoomHumens() {
        headerLayout.getRoomHumens(mRoomId);
    }

    @Override
    public boolean isVirtualGame() {
        return false;
    }

    @Override
    public boolean isTower() {
        return false;
    }

    @Override
    public ICocosAidlInterface getAIDLService() {
        return null;
    }

    @Override
    public void rechargeFail() {

    }

    @Override
    public void resetRefreshTaskHandler() {

    }

    public DanmuLayout getmDanmuLayout() {
        return mDanmuLayout;
    }

    private void checkOnlineTip() {
        // The tip is shown at most once per activity instance, only for roomTypeTry 3 and only
        // after the video is complete.
        if (isVideoComplete && roomTypeTry == 3 && !hasShowFunOnlineTip) {
            if (pushData != null) {
                // haveFunTimes is divided by 1000, milliseconds to seconds. 2500 gives 2, while
                // anything below 1000 gives 0 and shows no tip.
                int funTimeSeconds = pushData.haveFunTimes / 1000;
                if (!isFunPlaying && funTimeSeconds > 0) {
                    hasShowFunOnlineTip = true;
                    new CommonDialog.Builder(mContext).setTitle(mContext.getString(R.string.common_tip))
                            .setMessageColor(ContextCompat.getColor(mContext, R.color.home_bg))
                            .setTitleColor(ContextCompat.getColor(mContext, R.color.home_bg))
                            .setMessage(mContext.getString(R.string.push_online_fun_play_tip))
                            .setPositiveButton(mContext.getString(R.string.continue_game), new DialogInterface.OnClickListener() {
                                // Continue only dismisses the dialog. Only the negative button
                                // leaves the room.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setNegativeButton(mContext.getString(R.string.push_online_fun_play_neg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitRoom();
                        }
                    }).create().show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRechargeEvent event) {
        // Delivered on the main thread, so the dialog can be shown directly.
        showRoomRechargeDlg(false, mContext.getString(R.string.room_recharge_exchange), "coupon", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        // Only the WebRTC player reacts to connectivity changes. Other player layouts ignore the
        // event.
        if (mPlayerLayout instanceof WebRtcPlayerLayout) {
            ((WebRtcPlayerLayout) mPlayerLayout).checkNetConnect(event.isConnect);
        }
    }
}
