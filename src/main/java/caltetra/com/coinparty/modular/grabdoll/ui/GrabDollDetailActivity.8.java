package caltetra.com.coinparty.modular.grabdoll.ui;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import com.google.gson.Gson;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseReturnSubscriber;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import caltetra.com.coinparty.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.main.home.event.GetCollectionCoinEvent;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.bean.PushCoinMsgBean;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.mpush.coreoption.EventSendUtil;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.event.VIPLevelChangeEvent;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView,GameRoomPresenter> implements PayUtils.RechargeListenerWithSourceListener, IBaseView, OnLookersUtils.SupportBanOnlookers, GameRoomContract.IGameRoomView, WWPushActivityInterface{
    private GrabCommHeaderLayout headerLayout;

    public boolean isUiVisiable; //是否前台显示状态
    public int mGameId;
    public int mGameTimeLimit; //游戏最长时间
    public int mGoodsType; //商品类型
    public int mRoomId; //房间id
    public int mMachineId; //设备Id
    public String mRoomName; //商品名称
    public String mRoomStatus;
    public String mRoomThumb; //商品图片
    public String mMac; //设备MAC地址
    private int newRoomId; //焦点当前房间Id
    private String newZegoRoomId; //当前房间Id对应的 ZegoRoomId
    public int mRoomType; //房间类型
    public int mVideoType; //视频类型
    public String panoToken; //Pano token
    public int mRoomAmount;
    public int roomLevel; //房间等级
    public int roomTypeTry; //游戏房间类型
    public RoomDetailEntity.DataBean mRoomDetailEntity; //房间控制按键等配置详情
    private DanmuLayout mDanmuLayout;
    public PushCoinMsgBean.DataBean pushData; //推币房信息

    public BasePlayerLayout mPlayerLayout;
    public OperationLayout mOperationLayout;
    public OperationPushLayout mOperationPushLayout;


    private CommonHandler mCommonHandler = new CommonHandler();
    public int curScore = 0; //当前推币分数
    public int totalPoolScore = 0; //奖池总分数
    public int shareType;
    public int joystickSwitch;
    public String experienceCardIds; //可使用的体验卡id
    /**
     * A one-shot flag consumed by onFunPlayingRechargeSuc.
     */
    public boolean receiveFunRechargeLoc;
    /**
     * 30 * 60 = 1800.
     */
    public int funPlayingTime = 30 * 60; //可娃娃机玩耍时间
    public int funPlayingTimeNext; //可娃娃机玩耍时间
    public int funPlayDeplaneScore; //娃娃机玩耍下分分数
    public boolean isPushChallenge; //是否是推币挑战模式
    public static int TIME_PUSH_CHALLENGE = 600; //推币挑战模式总时间
    public int pushChallengeTime; //推币挑战计时
    public long bossCharterTime; //上机机会限制时间，等于0 表示未被限制
    public OnLookersUtils mOnLookersUtils; //旁观
    public int graspType; //是否支持抓取
    private int haveFunPushSwitch; // 是否支持娃娃机下分 0-不支持下分 1-支持下分
    public int haveFunPushGuideSwitch; //娃娃机下分引导开关 0-关闭 1-开启
    private int haveFunDiscountSwitch; //娃娃机下分优惠开关 0-关闭 1-开启

    public void setCurPoolScore(int type, int score){
        totalPoolScore = score;
        // The pool total is always stored. The header shows it only for type 1 and only outside
        // fun play.
        if(type == 1 && !isFunPlaying) {
            headerLayout.setPoolScore(score);
        }
    }

    /**
     * True only when self gaming with fun push on, and either the guide switch is on for a user
     * above level 0 or the discount switch is on.
     */
    private boolean isFunPlayingNoMoney() {
        return isSelfGaming && haveFunPushSwitch == 1
                && ((haveFunPushGuideSwitch == 1 && UserUtils.getUserLevel(mContext) > 0) || haveFunDiscountSwitch == 1);
    }

    /**
     * Runs on the main thread, so UI calls are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCollectionCoinEvent(GetCollectionCoinEvent event){
        updateUserInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPLevelChangeEvent(VIPLevelChangeEvent event){
        headerLayout.onVIPLevelChangeEvent();
    }



    private void showEnterPlayingDlg(final int playingRoomId, boolean isFunPlayingText) {
        // The dialog cannot be cancelled, so the positive button is the only way out. It jumps to
        // the playing room as game type 5 and then exits this room.
        Dialog dialog = new CommonDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.common_tip))
                .setMessage(mContext.getString(isFunPlayingText ? R.string.fun_playing_home_dlg_content : R.string.push_challenge_dlg_content))
                .setCancelAble(false)
                .setPositiveButton(mContext.getString(R.string.fun_playing_home_dlg_pos), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommUtils.jumpToRoom(mContext, GrabDollDetailActivity.this, 5,
                                playingRoomId, true, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message message) {
                                exitRoom(true);
                                return false;
                            }
                        });
                    }
                })
                .create();
        // The dialog is shown only while the activity is alive, and any error from show() is
        // swallowed.
        if(ActivityUtils.checkNoFinish(mContext)){
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void showChallengeDlg() {
        // This is shown only outside fun play while a challenge is pending.
        if(!isFunPlaying && CommUtils.pushChallengeState == 1) {
            Dialog dialog = new CommonDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.common_attention))
                    .setMessage(mContext.getString(R.string.push_challenge_message))
                    .setCancelAble(false)
                    .setPositiveButton(mContext.getString(R.string.common_know_la), null)
                    .create();
            if (ActivityUtils.checkNoFinish(mContext)) {
                try {
                    dialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    private void checkChallengeGame() {
        if(!isFunPlaying && CommUtils.pushChallengeState == 1) {
            GrabDollApi.pushCoinChallengeStart(mContext, String.valueOf(mGameId), new BaseSubscriber() {
                @Override
                protected void onDone(String response) {
                    if(ActivityUtils.checkNoFinish(mContext)){
                        // The static state is reset so the challenge start request is not sent
                        // again until pushChallengeState is set to 1 once more.
                        CommUtils.pushChallengeState = 0;
                        isPushChallenge = true;
                        mDanmuLayout.setShowFunPlaying();
                        mDanmuLayout.setShowAutoCoin();
                        // The timer starts from TIME_PUSH_CHALLENGE (600).
                        pushChallengeTime = TIME_PUSH_CHALLENGE;
                        // 开始推币挑战计时
                        mCommonHandler.removeMessages(95);
                        mCommonHandler.sendEmptyMessage(95);
                    }
                }
            });
        }
    }

    private void showChallengeOverDlg(int scoreTotal) {
        Dialog dialog = new CommonDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.common_tip))
                .setMessage(mContext.getString(R.string.push_challenge_over_content, scoreTotal))
                .setCancelAble(false)
                .setPositiveButton(mContext.getString(R.string.push_challenge_over_rank), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The game UI is closed before the rank page opens. The page URL comes
                        // from SPUtil, falling back to Constans.URL_PUSH_CHALLENGE through
                        // ConvertUtil.NVL.
                        headerLayout.fillDeplaneUI();
                        CountdownDlgUtils.reset();
                        mOperationPushLayout.gameOver();
                        headerLayout.gameOver();
                        String url = ConvertUtil.NVL(SPUtil.getString(mContext, "URL_PUSH_CHALLENGE"), Constans.URL_PUSH_CHALLENGE);
                        WebActivity.startChallengeWeb(mContext, mContext.getString(R.string.push_challenge_title),
                                url, roomLevel);
                    }
                })
                .create();
        if(ActivityUtils.checkNoFinish(mContext)){
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void pushCoinInfo(boolean isNormal) {
        addSubscribe(GrabDollApi.pushCoinInfo(mContext, mRoomId, new BaseSubscriber() {
            @Override
            protected void onDone(String response) {
                PushCoinMsgBean bean = new Gson().fromJson(response, PushCoinMsgBean.class);
                if (bean != null && bean.isSuccess()) {
                    pushData = bean.getData();
                    if(pushData != null) {
                        if(mOnLookersUtils != null) {
                            mOnLookersUtils.setStatus(pushData.onlookerSwitch);
                        }
                        // roomTypeTry is set to 3 before the check below, so linked rooms never
                        // take the fun-play values. Nothing in this method sets it back.
                        if(!ListUtils.isEmpty(pushData.linkInfoList)) {
                            roomTypeTry = 3;
                        }
                        if(roomTypeTry != 3) {
                            // Milliseconds to seconds with integer division. For example, 90000
                            // gives 90 and 1500 gives 1.
                            funPlayingTimeNext = pushData.haveFunTimes / 1000;
                            funPlayingFirstDis = pushData.haveFunGuideGame == 1;
                        }
                        mDanmuLayout.setRepairStatus(pushData.repairStatus);
                        // Also milliseconds to seconds. A remainder under 1000, such as 999, gives
                        // 0, so no message 90 is sent.
                        bossCharterTime = pushData.pushLimitTimeLeft / 1000L;
                        if(bossCharterTime > 0) {
                            // The pending message 90 is dropped first so only one is ever queued.
                            mCommonHandler.removeMessages(90);
                            mCommonHandler.sendEmptyMessage(90);
                        }
                        experienceCardIds = pushData.experienceCardIds;
                        haveFunPushGuideSwitch = pushData.haveFunPushGuideSwitch;

                        // Only a normal load picks the path by video type. A non-normal load
                        // always calls initPanoPushViewData.
                        if(isNormal) {
                            if(mVideoType != 4) {
                                initPanoPushViewData(pushData);
                            } else {
                                panoToken = pushData.videoToken;
                                // A pending message 85 means videoLoginRoom is skipped here.
                                if(!mCommonHandler.hasMessages(85)) {
                                    videoLoginRoom();
                                }
                            }
                        } else {
                            initPanoPushViewData(pushData);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed request is handed to checkRoomExit with the server message.
                checkRoomExit(message);
            }
        }));
    }

    public boolean funPlayingFirstDis; //娃娃机体验下分第一次

    private void pushNoMoneyFunPlaying() {
        addSubscribe(GrabDollApi.pushNoMoneyFunPlaying(mContext, String.valueOf(mRoomId), new BaseReturnSubscriber() {
            @Override
            protected void onDone(String strResult) {
                CommonResponse commonResponse = CommonResponse.fromJson(strResult, String.class);
                if (commonResponse != null && commonResponse.success) {
                    String result = (String) commonResponse.getData();
                    // An empty result leaves haveFunDiscountSwitch unchanged.
                    if(!StringUtil.isEmpty(result)) {
                        haveFunDiscountSwitch = NumberUtils.getIntValue(result);
                    }
                }
            }
        }));
    }

    /**
     * Two modes. With amountBack set, only the room price is refreshed and the callback hears the
     * result. With amountBack null, the whole room config is reloaded. amountBack is never called
     * when the activity is finishing or the response is empty.
     */
    public void roomDetail(Context ctx, String roomId, final int gameType, final Handler.Callback amountBack) {
        // A LinkedHashMap keeps the order of the parameters passed to ApiConfig.getParamMap.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(ctx));
        params.put("roomId", roomId);
        params.put("gameType", String.valueOf(gameType));
        params.put("amount", String.valueOf(mRoomAmount));
        // roomLevel is sent only when it is 0 or more.
        if(roomLevel >= 0) {
            params.put("roomLevel", String.valueOf(roomLevel));
        }

        params = ApiConfig.getParamMap(ctx, params);
        (gameType == 5 ? HttpFactory.getHttpApi().roomPushInfo(params) : HttpFactory.getHttpApi().roomInfo(params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String strResult) {
                        if(ActivityUtils.checkNoFinish(mContext) && !StringUtil.isEmpty(strResult)) {
                            RoomDetailEntity entity = new Gson().fromJson(strResult, RoomDetailEntity.class);
                            if (entity != null && entity.success) {
                                if(amountBack != null){
                                    // Shared rooms answer right away with an empty message (what
                                    // 0), and the server price is not checked.
                                    if(shareType == 1){
                                        amountBack.handleMessage(Message.obtain());
                                        return;
                                    }
                                    Message message = Message.obtain();
                                    int dataAmount = NumberUtils.getIntValue(entity.data.amount);
                                    // Only a positive price that differs from the stored one is
                                    // applied and flagged with what = 1. For example, stored 10
                                    // and server "20" gives mRoomAmount 20 and what 1, while "0"
                                    // or "10" leaves it as is with what 0.
                                    if (dataAmount > 0 && dataAmount != mRoomAmount) {
                                        mRoomAmount = dataAmount;
                                        if(mRoomType == 5) {
                                            mOperationPushLayout.updateAmount();
                                        } else {
                                            mOperationLayout.updateAmount();
                                        }
                                        message.what = 1;
                                    }
                                    amountBack.handleMessage(message);
                                }else{
                                    newZegoRoomId = entity.data.zegoRoomId;
                                    mRoomType = entity.data.roomType;
                                    mMachineId = entity.data.machineId;
                                    mRoomAmount = NumberUtils.getIntValue(entity.data.amount);
                                    mMac = entity.data.c;
                                    mGameTimeLimit = entity.data.timeLimit;
                                    mGoodsType = entity.data.goodsType;
                                    mRoomThumb = entity.data.thumb;
                                    mRoomName = entity.data.name;
                                    mRoomStatus = entity.data.status;
                                    graspType = entity.data.graspType;
                                    shareType = entity.data.shareType;

                                    // This must run after the fields above are copied, because
                                    // getRoomDetail reads mRoomType and mRoomStatus. It uses the
                                    // field newRoomId, not the roomId argument.
                                    getRoomDetail(newRoomId, false);
                                    headerLayout.getRoomHumens(newRoomId);
                                }
                            } else if(amountBack != null) {
                                amountBack.handleMessage(Message.obtain());
                            }
                        }
                    }
                });
    }

    private void getRoomDetail(int newRoomId, boolean needRefresh) {
        // Push rooms (type 5) ask for game type 5. All other rooms ask for 3.
        int gameType = mRoomType != 5 ? 3 : 5;
        GrabDollApi.getRoomDetail(mContext, gameType, newRoomId, mRoomStatus, new GrabDollApi.GrabDollCallback2() {
            @Override
            public void onSuccess(String response) {
                RoomDetailEntity entity = new Gson().fromJson(response, RoomDetailEntity.class);
                if(entity != null) {
                    mRoomDetailEntity = entity.data;
                    joystickSwitch = mRoomDetailEntity.joystickSwitch;
                    shareType = mRoomDetailEntity.shareType;
                    if(mVideoType == 4) {
                        panoToken = mRoomDetailEntity.videoToken;
                        if(!mCommonHandler.hasMessages(85)) {
                            videoLoginRoom();
                        }
                    }
                    mOperationLayout.disPlayRoomPic(mRoomDetailEntity.bonusPoint);
                    if(mOnLookersUtils != null) {
                        mOnLookersUtils.setStatus(entity.data.onlookerSwitch);
                    }
                }
            }

            // Failures are ignored, and the previous mRoomDetailEntity is kept.
            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }
    public boolean isFunPlaying; //是否娃娃机玩耍中
    /**
     * This is static, so it is shared by every instance of this activity.
     */
    public static boolean isSelfGaming;

    public void recordPushGame(long recordTime, BasePlayerLayout.GetCurrentSnapShotCallBack callBack) {
        mPlayerLayout.savePushRecord(recordTime, callBack);
    }

    public void checkFunPlayingRecharge(boolean isWaiting) {
        // While waiting, the recharge result is checked again after 1000 ms through message 94.
        if(isWaiting) {
            showProgressDialog();
            // 一秒后再次检查充值结果
            mCommonHandler.sendEmptyMessageDelayed(94, 1000L);
        } else {
            hideProgressDialog();
            // The pending re-check is cancelled before the success path runs.
            mCommonHandler.removeMessages(94);
            onFunPlayingRechargeSuc();
        }
    }

    public void onFunPlayingRechargeSuc() {
        // Acts only when a fun-play recharge is pending, the screen is in front and the room type
        // is 5.
        if(receiveFunRechargeLoc && isUiVisiable && mRoomType == 5) {
            // 连接未就绪时继续等待
            if(!CoreOptionUtil.getInstance(mContext).isClientEnable()) {
                showProgressDialog();
                return;
            }
            hideProgressDialog();
            isFunPlaying = true;
            // The flag is cleared so that repeated calls start fun play only once.
            receiveFunRechargeLoc = false;
            // This keeps the score at the moment fun play starts.
            funPlayDeplaneScore = curScore;
            if(isSelfGaming) {
                EventSendUtil.setLogRecord("  fun play recharge suc=" + funPlayDeplaneScore + "===funPlayingTime="
                        + funPlayingTime + "\n");
                mOperationPushLayout.sendPushDeplaneMsg();
            } else {
                // When not self gaming and playState is 2, the start is undone: isFunPlaying goes
                // back to false and the full funPlayingTime carries over to the next time.
                if(mOperationPushLayout.playState == 2) {
                    new CommonDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.common_tip))
                            .setMessage(mContext.getString(R.string.fun_playing_looking_dlg_content))
                            .setPositiveButton(mContext.getString(R.string.common_ok), null)
                            .create().show();
                    funPlayingTimeNext = funPlayingTime;
                    isFunPlaying = false;
                } else {
                    mOperationPushLayout.startPlay();
                }
            }
        }
    }

    private void checkPushLessCoin() {
        if(isSelfGaming()) {
            if(UserUtils.getUserRechargeAmount(mContext) <= 0) {
                headerLayout.checkShowTaskGetInAdvanceGuide(isSelfGaming, true);
                // Users who have never recharged stop here if the task dialog was shown. Otherwise
                // they fall through to the checks below.
                if(headerLayout.checkShowPushTaskGetInAdvanceDialog(true)) {
                    return;
                }
            } else if(isFunPlaying) {
                mOperationPushLayout.showFunRechargeDlg();
                RechargeSourceBean.getInstance().onStartRecharge("6");
                return;
            }
            if(haveFunPushSwitch == 1) {
                mOperationPushLayout.showFunRechargeDlg();
                RechargeSourceBean.getInstance().onStartRecharge("6");
                return;
            }
            // Self gaming uses recharge source "6" and state 21. Watchers use source "5".
            showRoomRechargeDlg(isSelfGaming, getString(R.string.room_coin_not_enough), "", false);
            RechargeSourceBean.getInstance().onStateStart(21);
            RechargeSourceBean.getInstance().onStartRecharge("6");
        } else {
            if(haveFunPushSwitch == 1) {
                mOperationPushLayout.showFunRechargeDlg();
            } else {
                showRoomRechargeDlg(false, getString(R.string.room_coin_not_enough), "", false);
                RechargeSourceBean.getInstance().onStateStart(21);
            }
            RechargeSourceBean.getInstance().onStartRecharge("5");
        }
    }

    private void logTimeOut() {
        // Appends one line to the day's log file with a timestamp, room id, current score and the
        // result of checkPushCoinResetCountDown().
        FileUtil.input2File(DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis()))
                + " send: push deplane time out roomID==" + mRoomId + "==curScore==" + curScore + "==isInfix=="
                + checkPushCoinResetCountDown() + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

}
