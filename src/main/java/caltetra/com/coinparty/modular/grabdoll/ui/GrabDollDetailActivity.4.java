package caltetra.com.coinparty.modular.grabdoll.ui;

import android.text.TextUtils;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.MMCommUtils;
import caltetra.com.coinparty.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import caltetra.com.coinparty.modular.grabdoll.event.GameSpeakEvent;
import caltetra.com.coinparty.modular.grabdoll.event.PushCharterCardEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomExtendEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomNotifyEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CommDollViewUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.MediaController;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.user.guide.PushGuideShadowLayout;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter> implements
        PayUtils.RechargeListenerWithSourceListener,
        IBaseView,
        OnLookersUtils.SupportBanOnlookers,
        GameRoomContract.IGameRoomView, WWPushActivityInterface {

    /**
     * These flags are static, so every instance of this activity shares them.
     */
    public static boolean isSelfGaming;
    public static boolean shouldToastRoomChange;

    public int mCountDown;
    public boolean isForcibiling;
    public int mGameTimeLimit;
    private long mStartPlayTime;
    public boolean isFunPlaying;
    public boolean isForceRechargeWating;
    /**
     * Seconds passed to the forced-recharge dialog countdown.
     */
    public int mForcibilyTime = 40;
    private GrabCommHeaderLayout headerLayout;
    public BasePlayerLayout mPlayerLayout;
    public int mRoomId;
    public String mMac;
    public int mMachineId;
    public int mRoomType;
    private DanmuLayout mDanmuLayout;
    public OperationLayout mOperationLayout;
    public OperationPushLayout mOperationPushLayout;
    public int coinAnimIndex;

    public boolean isPushRewarding;
    public boolean isAutoCoin;
    private int optDeplaneGameId;

    public int roomLevel;
    public boolean hasCatch;//是否中奖
    public boolean isUiVisiable;
    public boolean isWholeScreen;//全屏

    private int newRoomId;

    private ConstraintLayout mCytContent;

    /**
     * Message codes used here: 90 is the charter card tick, 91 the game countdown, 92 the coin
     * refresh and 93 the push-fix wait.
     */
    private CommonHandler mCommonHandler = new CommonHandler();
    public OnLookersUtils mOnLookersUtils;
    public boolean hasSendDeplaneMsg = false;

    public long bossCharterTime;
    public long pushLimitUserId;
    public String pushLimitCardIds;

    public int curScore = 0;
    private int mPlayCount;
    public boolean isPushFix;

    public boolean canSharePlay = true;
    public int shareType;
    private CommonAppTitle title_whole;
    private boolean mShowPushGuideLoad;

    public boolean hasWhatPushFixWaitMessage() {
        // 93: push-fix waiting countdown message
        return mCommonHandler.hasMessages(93);
    }

    /**
     * True when a score may restart the countdown. That is when there is no danmu layout, no
     * repair is running, the fixer is coming, or the repair wait has timed out.
     */
    private boolean checkPushCoinResetCountDown() {
        return mDanmuLayout == null || !mDanmuLayout.inFix() || mDanmuLayout.isFixComing() || mDanmuLayout.isPushFixTimeOut();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.v("GrabDollDetailActivity", "房间广播事件监听 onEvent: " + roomNotifyEntity.toString());
        // Runs before the room filter, so it sees messages for every room, not only this one.
        doCoverMessage(roomNotifyEntity);
        if (!canContinue(roomNotifyEntity.getRoomId(), roomNotifyEntity.getMac())) {
            return;
        }
        // A message consumed by the onlooker-ban handling is not processed further.
        if (mOnLookersUtils.processBanOnlookerMessage(roomNotifyEntity)) {
            return;
        }

        switch (roomNotifyEntity.getType()) {
            case 122: // online amount of the room
                headerLayout.setOnlinePool(roomNotifyEntity.getMessage());
                break;
            case 20: // chat barrage
                mDanmuLayout.chatBarrage(roomNotifyEntity.getMessage());
                break;

            case 47: // operation barrage
                String msg1 = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(msg1)) {
                    String[] barrages1 = msg1.split(Constans.BARRAGE_SPLITE_REGEX);
                    // The user name is the fourth field, so fewer than four fields shows nothing.
                    if (barrages1.length >= 4) {
                        String userName1 = barrages1[3];
                        mDanmuLayout.operationBarrage(userName1);
                    }
                }
                break;

            case 103: // machine error
                if (mRoomType == 5) {
                    String userName1 = roomNotifyEntity.getMessage().split(Constans.BARRAGE_SPLITE_REGEX)[0];

                    mDanmuLayout.showMachineInError(Integer.parseInt(userName1));

                    // A machine error in a push room marks the room as under repair and switches
                    // auto push off. Case 101 reverses all three.
                    mOperationPushLayout.setPushFix(true);
                    isPushFix = true;
                    mOperationPushLayout.setAutoPushState(false, 1);
                }
                break;

            case 48: // catch failed barrage
                String msg = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(msg)) {
                    String[] barrages = msg.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (barrages.length >= 4) {
                        String userName = barrages[3];
                        mDanmuLayout.catchFailedBarrage(userName);
                    }
                }
                break;
            case 26: // room change
                String message = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(message) && mRoomType == 3) {
                    String[] split = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    newRoomId = Integer.parseInt(split[0]);
                    if (newRoomId != mRoomId) {
                        roomDetail(mContext, "" + newRoomId, mRoomType, null);//切换房间更新状态
                        // The displayed state is refreshed at once unless the user is in their own
                        // game without a forced recharge pending or running.
                        if (isForceRechargeWating || isForcibiling || !isSelfGaming) {
                            reFreshNewRoomState();
                        }
                        // During the user's own game or a forced recharge, the toast is only
                        // flagged through the static shouldToastRoomChange. Otherwise it is shown
                        // right away.
                        if (isForceRechargeWating || isForcibiling || isSelfGaming) {
                            shouldToastRoomChange = true;
                        } else {
                            shouldToastRoomChange = false;
                            Toaster.toast(getString(R.string.doll_mpush_goods_offline));
                        }
                    }
                }
                break;
            case 19: // user joins the room
                mDanmuLayout.onUserInRoomAnim(roomNotifyEntity.getMessage());
                if (roomLevel >= 2 && mRoomType == 5) {
                    mOperationPushLayout.startInRoomState(roomNotifyEntity.getMessage(), mDanmuLayout.mSelfCallFix);
                }
                break;

            case 21: // forced recharge
                String userName = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(userName)) {
                    String[] split = userName.split(Constans.BARRAGE_SPLITE_REGEX);
                    String uid = split[0];
                    // Field 0 is the uid. For the current user this opens the forced-recharge
                    // dialog with a countdown of mForcibilyTime. For anyone else it only marks the
                    // room busy and disables the start button.
                    if (TextUtils.equals(UserUtils.getUserId(mContext), uid)) {
                        isForcibiling = true;
                        isForceRechargeWating = false;
                        CountdownDlgUtils.setStartForceDlg(mForcibilyTime);//进入强制充币弹框 开启强制充币倒计时
                        RechargeSourceBean.getInstance().onStateStart(25);
                    } else {
                        isForcibiling = true;
                        headerLayout.tvPlayingUserStatus(true);
                        refreshBtnStartStatus(false, mRoomId, mMac);
                    }
                }
                break;
            case 102: // fixer coming
                if (mRoomType == 5) {
                    mDanmuLayout.showFixerComing();
                    // The countdown is stopped only while the push-fix waiting message 93 is
                    // pending.
                    if (isSelfGaming && hasWhatPushFixWaitMessage()) {
                        setTimeCount(false, 0);
                    }
                }
                break;
            case 101: { // device fixed
                // On a fix, coin info is reloaded, the repair state is cleared and auto push is
                // enabled again.
                if (mRoomType == 5) {
                    pushCoinInfo(false);

                    mDanmuLayout.showInFix(false, true);
                    checkSendSystemMessage(roomNotifyEntity.getMessage());
                    mOperationPushLayout.setPushFix(false);
                    isPushFix = false;
                    mOperationPushLayout.setAutoPushState(true, 1);
                }
            }
            break;
            case 1: { // deplaning
                // Deplane messages arriving within 1000 ms of CommDollViewUtils.saveStartTime are
                // dropped, so the game state is not torn down right after a start.
                if (System.currentTimeMillis() - CommDollViewUtils.saveStartTime < 1000) {
                    return;
                }
                if (mRoomType == 3) {
                    isForcibiling = false;
                    isSelfGaming = false;
                    headerLayout.gameOver();
                    mDanmuLayout.gameOver();
                    mOperationLayout.gameOver();
                    if (mOnLookersUtils != null) {
                        mOnLookersUtils.gameOver();
                    }
                    reFreshNewRoomState();
                    if (isUiVisiable) {
                        MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_1);
                    }
                    refreshBtnStartStatus(true, mRoomId, roomNotifyEntity.getMac());
                } else if (mRoomType == 5) {
                    //下飞机要分情况。 是 别人 还是 自己
                    int optGameId = 0;
                    //下飞机消息监听判断当前准备下飞机的用户
                    String message1 = roomNotifyEntity.getMessage();
                    if (!StringUtil.isEmpty(message1)) {
                        String[] split = message1.split(Constans.BARRAGE_SPLITE_REGEX);
                        if (split.length > 0) {
                            optGameId = NumberUtils.getIntValue((split[0]));
                        }
                    }
                    // A zero optDeplaneGameId accepts any deplane message. Otherwise only the
                    // matching game id ends the game. The id is cleared back to 0 once it is
                    // consumed.
                    if (optDeplaneGameId == 0 || optGameId == optDeplaneGameId) {
                        isSelfGaming = false;
                        headerLayout.gameOver();
                        mDanmuLayout.gameOver();
                        isPushRewarding = false;
                        isAutoCoin = false;
                        optDeplaneGameId = 0;
                        updateUserInfo();
                        mOperationPushLayout.gameOver();
                        if (isUiVisiable) {
                            MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_coin);
                        }
                        refreshBtnStartStatus(true, mRoomId, roomNotifyEntity.getMac());
                    }
                }
            }
            break;

            case 2: // someone starts playing
                isForcibiling = false;
                if (!isSelfGaming) {
                    // Sharing is turned off when shareType is 1.
                    canSharePlay = shareType != 1;
                    getPlayingUserInfo(mRoomId, roomNotifyEntity.getMac());
                    refreshBtnStartStatus(false, mRoomId, roomNotifyEntity.getMac());
                }
                break;

            case 100: { // push coin info changed
                if (mRoomType == 5) {
                    pushCoinInfo(false);
                }
            }
            break;
            case 99: // user score
                String score = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(score)) {
                    String[] scoreMsg = score.split(Constans.BARRAGE_SPLITE_REGEX);
                    // Field 1 holds the score and field 2 the uid, so at least three fields are
                    // needed.
                    if (scoreMsg.length >= 3) {
                        String gameScore = scoreMsg[1];//游戏得分
                        curScore = NumberUtils.getIntValue(gameScore);
                        coinAnimIndex = 5;
                        // 92: refresh the user's coin amount
                        mCommonHandler.sendEmptyMessage(92);

                        String uid = scoreMsg[2];
                        if (uid.equals(UserUtils.getUserId(mContext))) {
                            isSelfGaming = true;
                            // While a repair is in progress and the fixer has neither been
                            // announced nor timed out, a score does not restart the countdown.
                            if (checkPushCoinResetCountDown()) {
                                if (!isFunPlaying) { //非 免费游戏进来 才走逻辑
                                    // The countdown is reset to the full mGameTimeLimit. Removing
                                    // 91 first keeps one countdown chain running.
                                    mCountDown = mGameTimeLimit;
                                    // 91: game countdown
                                    mCommonHandler.removeMessages(91);
                                    mCommonHandler.sendEmptyMessage(91);
                                }
                            }
                            if (isUiVisiable) {
                                MediaController.getInstance().playActionMediaMusic(mContext, R.raw.out_coin_success);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 发送系统消息到当前用户
     */
    private void checkSendSystemMessage(String msg1) {
        Log.e("GrabDollDetailActivity", "checkSendSystemMessage   " + msg1);
        String[] split = msg1.split(Constans.BARRAGE_SPLITE_REGEX);
        // Field 1 is the target uid and field 2 the text. Fewer than three fields shows nothing.
        if (split.length > 2) {
            String uid = split[1];
            if (TextUtils.equals(UserUtils.getUserId(mContext), uid)) {
                Toaster.toastCenterRound(split[2]);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomExtendEvent event) {
        RoomExtendResultEntity roomExtendResultEntity = event.roomExtendResultEntity;
        Log.v("GrabDollDetailActivity", "房间扩展结果事件监听 onEvent: " + roomExtendResultEntity.toString());
        switch (roomExtendResultEntity.getResult()) {
            // A cancelled play ends the forced-recharge state and removes its dialog.
            case 2: // play cancelled
                isForcibiling = false;
                removeDialogMsg();
                break;
            case 1: // system error
                Toaster.toast(getString(R.string.doll_mpush_system_error));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PushCharterCardEvent event) {
        // Events for another room are ignored. The comparison is on the string form of mRoomId.
        if (!TextUtils.equals(event.mRoomID, String.valueOf(mRoomId))) {
            return;
        }
        // Without stored card ids, nothing is requested.
        if (!StringUtil.isEmpty(pushLimitCardIds)) {
            final String[] split = pushLimitCardIds.split(",");
            String useCards;
            String unUseCards;
            // Splits the stored card ids into the first useCardCount ids, which are used now, and
            // the rest, which are kept. For example, "a,b,c" with a count of 2 gives "a,b" and
            // "c". A count of 0 uses none and keeps all three.
            if (event.useCardCount < split.length) {
                StringBuilder useCardIds = new StringBuilder();
                StringBuilder unUseCardIds = new StringBuilder();
                for (int i = 0; i < split.length; i++) {
                    if (i < event.useCardCount) {
                        if (i == event.useCardCount - 1) {
                            useCardIds.append(split[i]);
                        } else {
                            useCardIds.append(split[i]).append(",");
                        }
                    } else {
                        if (i == split.length - 1) {
                            unUseCardIds.append(split[i]);
                        } else {
                            unUseCardIds.append(split[i]).append(",");
                        }
                    }
                }
                useCards = useCardIds.toString();
                unUseCards = unUseCardIds.toString();
            } else {
                useCards = pushLimitCardIds;
                unUseCards = "";
            }
            Log.v("GrabDollDetailActivity", "useCards=====" + useCards + "======" + unUseCards);
            showProgressDialog();
            UserServerAPI.pushCardLimitActive(mContext, useCards, String.valueOf(mMachineId), new BaseSubscriber<ResponseBody>() {
                @Override
                protected void onDone(String result) {
                    CommonResponse response = CommonResponse.fromJson(result, String.class);
                    // The response is parsed before this check. The UI and fields are updated only
                    // while the activity is still alive.
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    hideProgressDialog();
                    // The response data is divided by 1000 and rounded by getHalfUpValue. The hour
                    // value then uses integer division by 60. For example, "5400000" gives 5400,
                    // and 5400 / 60 = 90.
                    bossCharterTime = NumberUtils.getHalfUpValue(NumberUtils.getLongValue((String) response.getData()) / 1000.0F);
                    int hour = (int) (bossCharterTime / 60);

                    Toaster.toast(mContext.getString(R.string.push_charter_use_suc_tip, hour));

                    // The remaining ids replace the stored list only on success. On failure
                    // pushLimitCardIds keeps every id.
                    pushLimitCardIds = unUseCards;
                    pushLimitUserId = NumberUtils.getLongValue(UserUtils.getUserId(mContext));
                    headerLayout.updateLimitCardsView(pushLimitCardIds);
                    // 90: charter card remaining time tick
                    mCommonHandler.removeMessages(90);
                    mCommonHandler.sendEmptyMessage(90);
                }

                @Override
                public void onFailed(String erroCode) {
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    hideProgressDialog();
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAmountEvent(RefreshAmountEvent event) {
        updateUserInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSpeakEvent event) {
        Log.v("GrabDollDetailActivity", "GameSpeakEvent====" + CommUtils.commentSwitch);
        if (event.isClearSpeak) {
            mDanmuLayout.clearDanmuSpeak();
        } else {
            mDanmuLayout.setCommentViewState();
        }
    }

    private void setDollWholeScreenTitle() {
        // Push rooms (type 5) never show the whole-screen title.
        if (mRoomType == 5) {
            return;
        }
        if (isWholeScreen) {
            title_whole.setVisibility(View.VISIBLE);
            title_whole.setOnCommonTitleClickListener(new CommonAppTitle.OnCommonTitleClickListenerAdapter() {
                @Override
                public void onClickStartImage(View v) {
                    goBack();
                }
            });
        }
    }

    private void startPlayingStatus(final int needCoin, final int countDown, boolean hasCatch, final String mac) {
        isSelfGaming = true;
        updateUserInfo();
        getPlayingUserInfo(needCoin, mac);
        setNetworkInfoBean();
        this.hasCatch = hasCatch;
        if (mRoomType == 5) {
            // The play count and start time are recorded only when mShowPushGuideLoad is set.
            if (mShowPushGuideLoad) {
                mPlayCount++;
                mStartPlayTime = System.currentTimeMillis();
            }
            hasSendDeplaneMsg = false;
            mOperationPushLayout.startPlayingStatus(countDown);
            checkShowPushStartGuide();
        } else {
            // The card flag is true only while at least one card is left.
            MMCommUtils.dollUseCard = mDanmuLayout.leftCardNum > 0;
            mOperationLayout.startPlayingStatus(countDown, hasCatch);
        }
        mDanmuLayout.startPlayingStatus();
        headerLayout.startPlayingStatus(countDown);
        mCountDown = countDown;
        // The countdown is restarted from the given value. The old 91 chain is removed so two
        // chains never tick at once.
        mCommonHandler.removeMessages(91);
        mCommonHandler.sendEmptyMessage(91);
        if (mOnLookersUtils != null) {
            mOnLookersUtils.startPlayingStatus();
        }
        // 1: playing state
        mPlayerLayout.onGameState(1);
    }

    private void checkShowPushStartGuide() {
        // The flag is cleared before the guide is built, so each user sees the guide at most once,
        // even if building it fails.
        if (SPUtil.getBoolean(this, UserUtils.getKeyAppendUserID("SP_BOOLEAN_NEW_USER_PUSH_START_GUIDE"), false)) {
            SPUtil.setBoolean(this, UserUtils.getKeyAppendUserID("SP_BOOLEAN_NEW_USER_PUSH_START_GUIDE"), false);
            // Posted to the push layout's queue, so the overlay is built after the current
            // start-playing work.
            mOperationPushLayout.post(() -> {
                final View view = View.inflate(mContext, R.layout.weight_push_start_guide, null);
                view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                View wiperGuide = view.findViewById(R.id.fl_wiper_guide);
                PushGuideShadowLayout shadowLayout = view.findViewById(R.id.shadow_layout);
                shadowLayout.setPushGuideMargin(6);
                if (roomLevel >= 2) {
                    wiperGuide.setBackgroundResource(R.drawable.selector_push_wiper_mid);
                }
                view.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        view.setVisibility(View.GONE);
                        ActivityUtils.safeRemoveViewInAnim(view);
                    }
                });

                wiperGuide.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        view.setVisibility(View.GONE);
                        mOperationPushLayout.clickWiper();
                        ActivityUtils.safeRemoveViewInAnim(view);
                    }
                });

                // The guide hides itself after 3000 ms. It is removed from the layout only if the
                // activity has not finished.
                mOperationPushLayout.postDelayed(() -> {
                    view.setVisibility(View.GONE);
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        ActivityUtils.safeRemoveViewInAnim(view);
                    }
                }, 3000);

                mCytContent.addView(view);
            });
        }
    }
}
