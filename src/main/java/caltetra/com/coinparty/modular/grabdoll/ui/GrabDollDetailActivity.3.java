package caltetra.com.coinparty.modular.grabdoll.ui;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.entity.OptionResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import caltetra.com.coinparty.modular.grabdoll.event.OptionMachineResultEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CommDollViewUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.MediaController;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.EventSendUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.guide.PushGuideShadowLayout;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Room screen for grab rooms (type 3) and push-coin rooms (type 5). It reacts to machine result
 * events and room notifications.
 */
public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter> implements PayUtils.RechargeListenerWithSourceListener, IBaseView,
        OnLookersUtils.SupportBanOnlookers, GameRoomContract.IGameRoomView, WWPushActivityInterface {
    /**
     * This field is static, so the playing flag is shared by every instance of this screen.
     */
    public static boolean isSelfGaming;
    public int roomTypeTry;
    public int mRoomId;
    public String mMac;
    public String mGrabId;
    public int mGameId;
    public String mVideoId;
    public int mGameTimeLimit;

    public int mCountDown;

    public boolean mClickClose;

    /**
     * -1 until a game starts; it is set to 0 on start.
     */
    public int twoGrabState = -1;
    public int curScore = 0;//当前分数
    public int totalPoolScore = 0;//奖池分数
    /**
     * This default is replaced by the server countdown when fun play starts.
     */
    public int funPlayingTime = 1800;//趣味玩法需要的时间
    public int funPlayingTimeNext;
    public boolean isAutoCoin;//是否进入了自动推币状态

    public boolean isPushRewarding;//还在奖池状态中
    public String experienceCardIds;//体验卡id
    public int funPlayingDeplaneCoin;
    public int funPlayingDeplaneKeep;
    private int optDeplaneGameId;//退币时的游戏id
    public boolean isForcibiling;//是否在强制抓状态

    public OperationPushLayout mOperationPushLayout;
    public OnLookersUtils mOnLookersUtils;//旁观流程管理
    public int mRoomType;
    public boolean isFunPlaying;
    public int mRoomAmount;
    public int pushChallengeTime;
    public boolean isPushChallenge;
    private int mMaxRewardNum;
    /**
     * -2 means no largest reward has been recorded yet.
     */
    private int mMaxRewardType = -2;

    private CommonHandler mCommonHandler = new CommonHandler();
    public OperationLayout mOperationLayout;
    public BasePlayerLayout mPlayerLayout;

    public int roomLevel;//房间等级
    private DanmuLayout mDanmuLayout;
    private GrabCommHeaderLayout headerLayout;
    private View mViewDailyRecharge;
    public boolean isUiVisiable;
    public boolean mShouldUploadFirstPic;
    private boolean mShowPushGuideLoad;
    private View mViewRewardGuideTip;
    private TextView mTxtRewardGuide;
    private PushGuideShadowLayout mShadowLayoutRewardGuide;

    //隐藏奖励引导提示
    public Runnable mRunnableHideReward = new Runnable() {
        @Override
        public void run() {
            // The tip is removed only while the activity is not finishing, because this runnable
            // can fire after close.
            if (ActivityUtils.checkNoFinish(mContext)) {
                ActivityUtils.safeRemoveViewInAnim(mViewRewardGuideTip);
            }
        }
    };

    /**
     * 操作娃娃机结果事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionMachineResultEvent event) {
        final OptionResultEntity optionResultEnt = event.optionResultEntity;
        Log.v("GrabDollDetailActivity", "操作娃娃机结果事件监听 onEvent: " + optionResultEnt.toString());
        // Only results whose room id and mac pass canContinue reach the switch. Result 9 is
        // checked after it, so it is handled even when this check fails.
        if (canContinue(optionResultEnt.getRoomId(), mMac)) {
            hideProgressDialog();
            // Push rooms (type 5) show loading in the push layout; other rooms use the operation
            // layout.
            if (mRoomType == 5) {
                mOperationPushLayout.removeLoadingMsg();
            } else {
                mOperationLayout.removeLoadingMsg();
            }
            switch (optionResultEnt.getResult()) {
                case 0://抓取失败
                    headerLayout.checkRefreshGrabTask();
                    UMStatisticsHelper.onEvent(mContext, "catch_room");
                    // Only the failure path refreshes the room detail; the success path does not.
                    getRoomDetail(mRoomId, true);
                    controlAreaStatus();
                    onCatchDollFail();
                    gameOver();
                    machineOver();
                    refreshBtnStartStatus(true, optionResultEnt.getRoomId(), optionResultEnt.getMac());
                    MediaController.getInstance().playActionMusic(mContext, R.raw.catch_failed);
                    reFreshNewRoomState();
                    mPlayerLayout.stopRecord(mVideoId);
                    mDanmuLayout.onPlayGameOver();
                    break;
                case 1://抓取成功
                    headerLayout.checkRefreshGrabTask();
                    UMStatisticsHelper.onEvent(mContext, "catch_room");
                    controlAreaStatus();
                    onCatchSuccess();
                    gameOver();
                    machineOver();
                    refreshBtnStartStatus(true, optionResultEnt.getRoomId(), optionResultEnt.getMac());
                    MediaController.getInstance().playActionMusic(mContext, R.raw.catch_success);
                    reFreshNewRoomState();
                    mPlayerLayout.stopRecord(mVideoId);
                    mDanmuLayout.onPlayGameOver();
                    break;
                case 2://开始游戏
                    UMStatisticsHelper.onEvent(mContext, mRoomType == 3 ? "start_room" : "pushcoins_start");
                    isForcibiling = false;
                    curScore = 0;
                    totalPoolScore = 0;
                    if (mRoomType == 5) {
                        isPushRewarding = false;
                        isAutoCoin = false;
                        mGameTimeLimit = optionResultEnt.getCountDown();
                        // The chained assignment gives the deplane id and the current game id the
                        // same value. Case 16 clears mGameId, while optDeplaneGameId keeps it.
                        optDeplaneGameId = mGameId = (int) optionResultEnt.getGameId();
                        // The expand field is split into a video id (field 0) and an optional
                        // fun-play flag (field 1, where 1 means on). For example "v7<sep>1" gives
                        // mVideoId "v7" and isFunPlaying true. Without field 1, isFunPlaying keeps
                        // its previous value.
                        String temp = optionResultEnt.getExpand();
                        if (!TextUtils.isEmpty(temp)) {
                            String[] temps = temp.split(Constans.BARRAGE_SPLITE_REGEX);
                            mVideoId = temps[0];
                            if (temps.length > 1) {
                                isFunPlaying = 1 == NumberUtils.getIntValue(temps[1]);
                            }
                        }
                        // In fun play the server countdown becomes the whole fun-play time, and
                        // the next-step counter restarts at 0.
                        if (isFunPlaying) {
                            funPlayingTime = mGameTimeLimit;
                            funPlayingTimeNext = 0;
                        }
                        mOperationPushLayout.gameStart();
                        mDanmuLayout.startGame();
                        if (isFunPlaying) {
                            mViewDailyRecharge.setVisibility(View.GONE);
                        }
                        headerLayout.setPoolScore(0);
                        //投入一个体验卡
                        if (roomTypeTry == 2 && !StringUtil.isEmpty(experienceCardIds)) {
                            int index = experienceCardIds.indexOf(",");
                            if (index >= 0) {
                                experienceCardIds = experienceCardIds.substring(index + 1);
                            } else {
                                experienceCardIds = "";
                            }
                            Log.e("GrabDollDetailActivity", "experienceCardIds=====" + experienceCardIds);
                        }
                        if (!SPUtil.getBoolean(mContext, "SP_KEY_PUSH_PLAYED", false)) {
                            SPUtil.setBoolean(mContext, "SP_KEY_PUSH_PLAYED", true);
                        }
                        checkChallengeGame();
                    } else {
                        if (mRoomType == 3) {
                            // The mac carries the grab id in field 0 and the video id in field 1.
                            mGrabId = optionResultEnt.getMac().split(Constans.BARRAGE_SPLITE_REGEX)[0];
                            mVideoId = optionResultEnt.getMac().split(Constans.BARRAGE_SPLITE_REGEX)[1];
                        }
                        CommDollViewUtils.saveGrabId = mGrabId;
                        CommDollViewUtils.saveStartTime = System.currentTimeMillis();
                        CommDollViewUtils.saveGameTime = mGameTimeLimit;
                        CommUtils.saveUserPlayState(mRoomId, mGrabId, mGameTimeLimit, CommDollViewUtils.saveStartTime);
                        MediaController.getInstance().playActionMusic(mContext, R.raw.ready_go);
                        if (UserUtils.getScreenRecord(mContext) == 2) {
                            mPlayerLayout.startScreenRecord(mVideoId);
                        }
                    }
                    updateUserInfo();
                    twoGrabState = 0;
                    // Fun play counts down from funPlayingTime; other games count down from
                    // mGameTimeLimit.
                    startPlayingStatus(optionResultEnt.getRoomId(), isFunPlaying ? funPlayingTime : mGameTimeLimit, false, optionResultEnt.getMac());
                    break;
                case 3:
                case 12:
                    Toaster.toast(getString(R.string.net_server_error));
                    break;
                case 4:
                    controlAreaStatus();
                    Toaster.toast(ConvertUtil.NVL(optionResultEnt.getMac(), mContext.getString(R.string.doll_mpush_system_error)));
                    break;
                case 5://金币不足
                    if (mRoomType == 3) {
                        if (headerLayout.checkShowPushTaskGetInAdvanceDialog()) {
                            // When the advance dialog is shown, the handler returns without
                            // resetting the control area or opening the recharge dialog.
                            return;
                        }
                        controlAreaStatus();
                        showRoomRechargeDlg(false, getString(R.string.room_coin_not_enough), "recharge_sourcePage_clawpop", false);
                        RechargeSourceBean.getInstance().onStateStart(24);
                        // The recharge source is "6" while the user is playing and "5" otherwise.
                        RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming ? "6" : "5");
                    } else if (mRoomType == 5) {
                        checkPushLessCoin();
                    }
                    break;
                case 6:
                    // Result 6 is ignored while the user is playing in this room.
                    if (!isSelfGaming) {
                        Toaster.toast(getString(R.string.doll_mpush_has_someone));
                        if (canContinue(optionResultEnt.getRoomId(), optionResultEnt.getMac())) {
                            getPlayingUserInfo(optionResultEnt.getRoomId(), optionResultEnt.getMac());
                            refreshBtnStartStatus(false, optionResultEnt.getRoomId(), optionResultEnt.getMac());
                        }
                    }
                    break;
                case 7:
                    controlAreaStatus();
                    Toaster.toast(getString(R.string.server_user_forbidden));
                    updateUserInfo();
                    break;
                case 8:
                    Toaster.toast(R.string.room_user_level_less_tip);
                    controlAreaStatus();
                    break;
                case 10://推币成功
                    if (!isFunPlaying) {
                        //不正常的负数
                        int left = UserUtils.getUserAmount(mContext) - optionResultEnt.getNum() * mRoomAmount;
                        left = Math.max(left, 0);
                        UserUtils.setUserAmount(mContext, left);
                        mOperationPushLayout.setUserAmount(false, optionResultEnt.getNum() > 0);
                    }
                    updateUserInfo();
                    headerLayout.pushCoinSuccess(optionResultEnt.getNum() * mRoomAmount);
                    if (noEnoughCoinToPush()) {
                        headerLayout.checkShowTaskGetInAdvanceGuide(isSelfGaming);
                    }
                    // Any pending tick 91 is removed before one is sent, so after the countdown
                    // resets only one tick chain runs.
                    if (checkPushCoinResetCountDown() && !isFunPlaying) {
                        mCountDown = mGameTimeLimit;
                        mCommonHandler.removeMessages(91);
                        mCommonHandler.sendEmptyMessage(91);
                    }
                    if (isUiVisiable) {
                        MediaController.getInstance().playActionMusic(mContext, R.raw.add_coin);
                    }
                    break;
                case 11:
                    // The busy toast is suppressed during auto push.
                    if (!isAutoCoin) {
                        Toaster.toast(R.string.room_push_coin_busy);
                    }
                    break;
                case 13://游戏中
                    // Result 13 does not restart the countdown in fun play.
                    if (!isFunPlaying) {
                        startPlayingStatus(optionResultEnt.getRoomId(), mGameTimeLimit, false, optionResultEnt.getMac());
                    }
                    break;
                case 14:
                    String expand = optionResultEnt.getExpand();
                    if (!StringUtil.isEmpty(expand)) {
                        Toaster.toast(expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                    }
                    break;
                case 15:
                    if (mRoomType == 5) {
                        isSelfGaming = false;
                        controlAreaStatus();
                        mCommonHandler.removeMessages(91);
                        mOperationPushLayout.gameOver();
                        mDanmuLayout.gameOver();
                        headerLayout.gameOver();
                        refreshBtnStartStatus(true, optionResultEnt.getRoomId(), optionResultEnt.getMac());
                    }
                    break;
                case 16://推币游戏结束
                    // The challenge flag is read before the state below is reset, so deplane gets
                    // the value from the game that just ended.
                    boolean isChangeState = isPushChallenge;
                    boolean isRecallGift = false;
                    String str = optionResultEnt.getExpand();
                    if (!StringUtil.isEmpty(str)) {
                        String[] temps = str.split(Constans.BARRAGE_SPLITE_REGEX);
                        // At least five fields are needed. Field 1 is the recall-gift flag (1
                        // means on), field 2 the deplane coins, field 3 the kept amount and field
                        // 4 the pool score. Field 0 is not read here.
                        if (temps.length > 4) {
                            isRecallGift = 1 == NumberUtils.getIntValue(temps[1]);
                            totalPoolScore = NumberUtils.getIntValue(temps[4]);
                            funPlayingDeplaneCoin = NumberUtils.getIntValue(temps[2]);
                            funPlayingDeplaneKeep = NumberUtils.getIntValue(temps[3]);
                        }
                    }
                    // Ending while the screen is hidden zeroes mGameId. The deplane branch below
                    // is then skipped, and the fix record is added with game id 0.
                    if (!isUiVisiable && isSelfGaming) {
                        mGameId = 0;
                    }
                    if (mDanmuLayout.mSelfCallFix) {
                        mDanmuLayout.addPushFixRecord(mGameId);
                    }
                    isSelfGaming = false;
                    isPushRewarding = false;
                    isAutoCoin = false;
                    gameOver();
                    machineOver();
                    mOperationPushLayout.gameOver();
                    mDanmuLayout.gameOver();
                    if (null != mOnLookersUtils) {
                        mOnLookersUtils.gameOver();
                    }
                    // mGameId is cleared before deplane, so a repeated result 16 for the same game
                    // does not call deplane again.
                    if (isUiVisiable && mGameId != 0 && !mClickClose) {
                        mGameId = 0;
                        deplane(isRecallGift, isChangeState);
                    } else if (isRecallGift) {
                        if (funPlayingDeplaneKeep > 0) {
                            Toaster.toast(mContext.getString(R.string.fun_playing_end_keep_dlg_content, "" + funPlayingDeplaneCoin, funPlayingDeplaneKeep));
                        } else {
                            Toaster.toast(mContext.getString(R.string.fun_playing_end_dlg_content, "" + funPlayingDeplaneCoin));
                        }
                    }
                    pushNoMoneyFunPlaying();
                    break;
                case 18:
                    Toaster.toastCenterRound(R.string.push_fix_in_fix_toast);
                    break;
                case 19:
                    mShouldUploadFirstPic = true;
                    break;
                case 20://趣味玩法不能旁观
                    Toaster.toast(R.string.fun_playing_looking_tip);
                    break;
            }

        }
        // This runs outside the canContinue check. For room type 3 it marks forced-grab state and
        // shows the current player; for type 5 it resets the control area with a system error
        // toast.
        if (9 == optionResultEnt.getResult()) {//房间强制状态
            if (mRoomType == 3) {
                isForcibiling = true;
                getPlayingUserInfo(optionResultEnt.getRoomId(), optionResultEnt.getMac());
                refreshBtnStartStatus(false, optionResultEnt.getRoomId(), optionResultEnt.getMac());
            } else if (mRoomType == 5) {
                controlAreaStatus();
                Toaster.toast(getString(R.string.doll_mpush_system_error));
            }
        }
    }

    /**
     * Applies room notifications by type: 39 and 40 start and end a push reward, 105 is a
     * linked-pool reward, 104 a pool message and 22 a catch-success barrage.
     */
    private void doCoverMessage(RoomNotifyEntity entity) {
        switch (entity.getType()) {
            case 39:
                if (!UserUtils.isHideGameType(5, true)) {
                    int roomId = entity.getRoomId();
                    String content = entity.getMessage();
                    if (isSelfGaming && roomId == mRoomId) {
                        headerLayout.pushReward();
                        headerLayout.checkBossPush(content);
                        if (!TextUtils.isEmpty(content)) {
                            String[] temps = content.split(Constans.BARRAGE_SPLITE_REGEX);
                            // At least eight fields are needed. Field 5 is the reward type and
                            // field 7 the reward count.
                            if (temps.length > 7) {
                                int type = NumberUtils.getIntValue(temps[5]);
                                int num = NumberUtils.getIntValue(temps[7]);
                                // The largest reward is recorded only while mShowPushGuideLoad is
                                // set. A count equal to the current maximum does not replace it.
                                if (mShowPushGuideLoad && num > mMaxRewardNum) {
                                    mMaxRewardNum = num;
                                    mMaxRewardType = type;
                                }
                                if (roomLevel <= 1) {
                                    // mMaxRewardType starts at -2, which passes this check, so the
                                    // tip can show before any maximum has been recorded.
                                    if (mMaxRewardType <= 7) {
                                        // The tip view is inflated once and reused for later
                                        // rewards.
                                        if (null == mViewRewardGuideTip) {
                                            mViewRewardGuideTip = View.inflate(mContext, R.layout.weight_room_rewad_guide, null);
                                            mTxtRewardGuide = mViewRewardGuideTip.findViewById(R.id.txt_guide_reward_tip);
                                            mShadowLayoutRewardGuide = mViewRewardGuideTip.findViewById(R.id.shadowLayout);
                                            mShadowLayoutRewardGuide.setPushGuideMargin(8);
                                            mViewRewardGuideTip.setOnClickListener(new OnSingleClickListener() {
                                                @Override
                                                protected void onSingleClick(View view) {
                                                    // Closing the tip by tap also cancels its pending
                                                    // timed hide.
                                                    ActivityUtils.safeRemoveViewInAnim(mViewRewardGuideTip);
                                                    mTxtRewardGuide.removeCallbacks(mRunnableHideReward);
                                                }
                                            });
                                        }
                                        // The reward name is taken from the array at index type -
                                        // 1, so type 1 maps to the first entry.
                                        mTxtRewardGuide.setText(getString(R.string.push_guide_in_room_reward, String.valueOf(num), getResources().getStringArray(R.array.room_push_task_reward_type_name)[type - 1]));
                                        ActivityUtils.addViewInContentView(mContext, mViewRewardGuideTip);
                                        // Removing the pending hide before posting keeps the tip
                                        // visible for 3000 ms after the latest reward, not the
                                        // first one.
                                        mTxtRewardGuide.removeCallbacks(mRunnableHideReward);
                                        mTxtRewardGuide.postDelayed(mRunnableHideReward, 3000);
                                    }
                                }
                            }
                        }
                    }
                    headerLayout.onOnlinePushRewardChange(true, roomId, content);
                    mDanmuLayout.pushRewardBarrage(content);
                    mOperationPushLayout.startLinkReward(content, true);
                }
                // This check runs even when game type 5 is hidden. While the reward is the user's
                // own, auto push is turned off.
                if (CommDollViewUtils.isMyPushReward(entity.getMessage(), true)) {//判断是否自己转
                    isPushRewarding = true;
                    mOperationPushLayout.setAutoPushState(false, 0);
                }
                break;
            // Auto push is restored only for the user's own game in this room.
            case 40:
                headerLayout.onOnlinePushRewardChange(false, entity.getRoomId(), null);
                if (isSelfGaming && mRoomId == entity.getRoomId()) {
                    isPushRewarding = false;
                    mOperationPushLayout.setAutoPushState(true, 0);
                    // In a challenge whose time has run out, the deplane message is held back
                    // until the reward ends.
                    if (isPushChallenge && pushChallengeTime <= 0) {
                        EventSendUtil.setLogRecord("  pushChallenge reward end=" + curScore + "==isFunPlaying==" + isFunPlaying + "\n");
                        mOperationPushLayout.sendPushDeplaneMsg();
                    }
                }
                break;
            case 104:
                mDanmuLayout.pushPoolRewardMsg(entity.getMessage());
                break;
            case 105://关联奖池
                headerLayout.onOnlinePushRewardChange(false, entity.getRoomId(), null);
                mOperationPushLayout.startLinkReward(entity.getMessage(), false);
                if (CommDollViewUtils.isMyPushReward(entity.getMessage(), false)) {//判断是否自己转
                    isPushRewarding = false;
                    mOperationPushLayout.setAutoPushState(true, 0);
                    if (isPushChallenge && pushChallengeTime <= 0) {
                        EventSendUtil.setLogRecord("  pushChallenge link reward end=" + curScore + "==isFunPlaying==" + isFunPlaying + "\n");
                        mOperationPushLayout.sendPushDeplaneMsg();
                    }
                }
                break;
            case 22:
                mDanmuLayout.catchSuccessBarrage(entity.getMessage());
                break;
        }
        // For roomTypeTry 3 the header sees every notification type, including those not handled
        // above.
        if (roomTypeTry == 3) {
            headerLayout.onOnlinePushHeaderChange(entity);
        }
    }

}
