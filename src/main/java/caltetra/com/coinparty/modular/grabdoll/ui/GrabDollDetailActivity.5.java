package caltetra.com.coinparty.modular.grabdoll.ui;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.TrafficStats;
import android.os.Message;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.MMCommUtils;
import caltetra.com.coinparty.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.bean.NetworkUploadBean;
import caltetra.com.coinparty.modular.grabdoll.bean.PushCoinLinkInfo;
import caltetra.com.coinparty.modular.grabdoll.bean.PushCoinMsgBean;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.MediaController;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.RoomExtendEnum;
import caltetra.com.coinparty.modular.system.utils.TrafficUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter> implements PayUtils.RechargeListenerWithSourceListener, IBaseView, OnLookersUtils.SupportBanOnlookers, GameRoomContract.IGameRoomView, WWPushActivityInterface {
    /**
     * Static, so it is shared by every instance; the ping thread reads it to decide whether to
     * sample speed.
     */
    public static boolean isSelfGaming = false;
    public int mRoomId;
    /**
     * 机器mac地址
     */
    public String mMac;
    public int shareType;//分享类型
    public int roomTypeTry;
    public int roomLevel;
    public int canForcibily;//强制投币 1=可以
    public boolean isForcibiling;
    public boolean isForceRechargeWating;
    public boolean isPushCoinOften;
    /**
     * 推币房锁定的券id
     */
    public String pushLimitCardIds;
    /**
     * 推币房锁定的时间
     */
    public int pushLimitTime;
    /**
     * 推币房锁定的用户id
     */
    public long pushLimitUserId;
    /**
     * 推币房boss包场倒计时
     */
    public long bossCharterTime;
    public int curScore = 0;//当前蹦的数量
    public int totalPoolScore = 0;//推币总票数
    public BasePlayerLayout mPlayerLayout;
    public OperationPushLayout mOperationPushLayout;
    public RoomDetailEntity.DataBean mRoomDetailEntity;
    public boolean isForceCharge;
    /**
     * 是否展示推币新手引导
     */
    private boolean mShowPushGuideLoad;
    private GrabCommHeaderLayout headerLayout;
    public int pushChallengeTime;//推币挑战累计时间
    public boolean isPushChallenge;//是否挑战状态

    private DanmuLayout mDanmuLayout;
    public OperationLayout mOperationLayout;
    private boolean isGameUseCard;
    /**
     * 当前用户存在免费玩
     * 1-有
     */
    private int haveFunPushSwitch;
    /**
     * -2 is also what getMaxRewardType returns while the push guide is not shown.
     */
    private int mMaxRewardType = -2;//最高奖励
    public int funPlayingDeplaneCoin;//免费玩弹币回调
    public int funPlayingDeplaneKeep;//免费玩弹币回调
    public int funPlayDeplaneScore;//免费玩送的票数
    public boolean isFunPlaying;//是免费玩
    /**
     * 网络质量上传
     */
    private NetworkUploadBean networkInfoBean = new NetworkUploadBean();
    private CommonHandler mCommonHandler = new CommonHandler();
    public boolean canSharePlay = true;//是否可以玩
    public boolean isUiVisiable;//当前页面是否可见

    /**
     * 重置网络统计的数据
     */
    private void setNetworkInfoBean() {
        // -1 means no sample yet. The ping thread relies on it: any real loss value replaces -1,
        // and the worst speed takes the first sample when it is -1.
        networkInfoBean.packetLoss = -1;
        networkInfoBean.videoIdA = "";
        networkInfoBean.videoIdB = "";
        networkInfoBean.videoStatusA = -1;
        networkInfoBean.videoStatusB = -1;
        networkInfoBean.worstNetSpeed = -1;
        networkInfoBean.avgNetSpeed = "";
        networkInfoBean.sumAvgCount = 0;
        networkInfoBean.sumAvgSpeed = 0;
    }

    /**
     * 控制布局状态
     */
    private void controlAreaStatus() {
        // Cleared before the start button is refreshed, so the refresh and the ping thread both
        // see that this user is not playing.
        isSelfGaming = false;

        refreshBtnStartStatus(true, mRoomId, mMac);
    }

    /**
     * 设置推币房数据
     */
    private void initPanoPushViewData(PushCoinMsgBean.DataBean data) {
        if (data == null)
            return;
        //包场逻辑 是否展示包场头像等信息
        List<PushCoinLinkInfo> dolls = data.linkInfoList;
        if (dolls != null && !dolls.isEmpty()) {
            // Marks the room as linked. This must be set before the check further down, which
            // skips the free-play switch when roomTypeTry is 3.
            roomTypeTry = 3;
            for (int i = 0; i < dolls.size(); i++) {
                PushCoinLinkInfo pushCoinLinkInfo = dolls.get(i);
                if (pushCoinLinkInfo.roomId == mRoomId) {
                    // Removing inside the index loop is only sound because of the break that
                    // follows. This edits data.linkInfoList itself, so the header never lists the
                    // current room.
                    dolls.remove(pushCoinLinkInfo);
                    break;
                }
            }
            headerLayout.initPushOnlineHeader(dolls);
            if (data.poolNumJp1 > 0) {
                // Only built when the first pool is positive. For example, pools 10, 20, 30 with a
                // total of 60 give "10", "20", "30", "60" joined by BARRAGE_SPLITE_REGEX.
                String onlinePoolCount = data.poolNumJp1 + Constans.BARRAGE_SPLITE_REGEX + data.poolNumJp2 + Constans.BARRAGE_SPLITE_REGEX + data.poolNumJp3 + Constans.BARRAGE_SPLITE_REGEX + data.poolNumAll;
                headerLayout.setOnlinePool(onlinePoolCount);
            }
        }
        pushLimitCardIds = data.pushLimitCardIds;
        headerLayout.initPushBossView(pushLimitCardIds);
        mDanmuLayout.setRepairStatus(data.repairStatus);
        mDanmuLayout.setShowAutoCoin(data.showPushCoinAuto == 1);

        //联机房不显示免费玩
        if (roomTypeTry != 3) {
            haveFunPushSwitch = data.haveFunPushSwitch;
            mDanmuLayout.setShowFunPlaying(haveFunPushSwitch == 1);
        }
        if (mOperationPushLayout.prizePoolView != null) {
            mOperationPushLayout.prizePoolView.setPoolLimitGift(data.poolLimitGift);
        }
        pushLimitTime = data.pushLimitTime;
        // This checks the field bossCharterTime, not a value from data. The lock user and head
        // portrait are only read while a charter countdown is running.
        if (bossCharterTime > 0) {
            String headPortrait = "";
            if (data.portraits != null && !data.portraits.isEmpty()) {
                // Takes the first portrait in the collection's iteration order; headPortrait stays
                // empty when there are none.
                List arr = Arrays.asList(data.portraits.toArray());
                headPortrait = arr.get(0).toString();
            }
            pushLimitUserId = data.pushLimitUserId;
            headerLayout.setPlayingUserInfo(data.pushLimitUserLevel, data.effectLevelPortrait, headPortrait, data.photo, data.pushLimitNickName, pushLimitUserId);
            // When someone else holds the lock, play is allowed only if shareType is not 1, and
            // the start button is refreshed as not startable.
            if (pushLimitUserId != NumberUtils.getLongValue(UserUtils.getUserId(mContext))) {
                canSharePlay = shareType != 1;
                refreshBtnStartStatus(false, mRoomId, mMac);
            }
        }
        if (data.isPushNoticeSwitch()) {
            headerLayout.setPushCoinMsg(data);
        }
        mOperationPushLayout.setTimePush(data.onceFrequentlyMs, data.multiFrequentlyMs);
        //免费玩显示顺序，包场，挑战
        if (data.haveFunRoom > 0 && data.haveFunRoom != mRoomId) {
            showEnterPlayingDlg(data.haveFunRoom, true);
        } else if (data.challengeGameRoom > 0 && data.challengeGameRoom != mRoomId) {
            showEnterPlayingDlg((int) data.challengeGameRoom, false);
        } else if (data.challengeGameRoom == mRoomId && data.challengeGameMs > 1000) {
            // Needs more than 1000 ms left. Integer division drops the remainder, so 45300 ms
            // becomes 45 seconds.
            pushChallengeTime = (int) (data.challengeGameMs / 1000);
            isPushChallenge = true;
            mDanmuLayout.setShowFunPlaying();
            mDanmuLayout.setShowAutoCoin();
            //推币挑战计时
            mCommonHandler.removeMessages(95);
            mCommonHandler.sendEmptyMessage(95);
        }
        checkOnlineTip();
    }

    public void onCatchDollFail() {
        headerLayout.onGameOverDeplane();
        if (isUiVisiable) {
            // The force dialog needs no cards left, canForcibily == 1, a loaded room entity and
            // isInApply false; otherwise the plain fail dialog is shown.
            if (mDanmuLayout.leftCardNum <= 0 && canForcibily == 1 && mRoomDetailEntity != null && !UserUtils.isInApply(mContext)) {
                BuriedPointUtils.claw_holdpop();
                CountdownDlgUtils.showCatchForceDlg(mContext, "recharge_sourcePage_holdpop", 5, new CountdownDlgUtils.DialogCallback() {
                    @Override
                    public void callback(int callback) {
                        // On timeout the hold is ended only if forcing is still in progress; both
                        // flags are cleared either way.
                        if (isForcibiling) {
                            Toaster.toast(getString(R.string.doll_force_time_over));
                            roomExtend(RoomExtendEnum.OPTION_HOLD_END.cmd);
                        }
                        isForcibiling = false;
                        isForceRechargeWating = false;
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        CountdownDlgUtils.reset();
                        mOperationLayout.gameOver();
                        headerLayout.gameOver();
                        isForcibiling = false;
                        isForceRechargeWating = false;
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        isForceCharge = true;
                        roomExtend(RoomExtendEnum.OPTION_HOLD_BEGIN.cmd);
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        isForcibiling = false;
                        isForceRechargeWating = false;
                        roomExtend(RoomExtendEnum.OPTION_HOLD_END.cmd);
                    }
                }, mRoomDetailEntity.rechargeAmountModels, this);
            } else {
                // One card is counted for this round unless isGameUseCard is set. For example, 3
                // cards with no card used leaves 2 for tip1, and 1 card leaves 0 for tip2.
                int cardCount = isGameUseCard ? 0 : 1;
                int cardLeft = mDanmuLayout.leftCardNum - cardCount;
                String cardTip = "";
                if (cardLeft > 0) {
                    cardTip = mContext.getString(R.string.coupon_doll_dlg_tip1, cardLeft);
                } else if (mDanmuLayout.leftCardNum == 1 || cardCount == 0) {
                    cardTip = mContext.getString(R.string.coupon_doll_dlg_tip2);
                }
                CountdownDlgUtils.showCatchFailDlg(mContext, 5, new ComParamDlgBack(cardTip) {
                    @Override
                    public void onBtnMMBack(final Dialog dialog, View v, int index) {
                        if (index == 4) {
                            isForceRechargeWating = false;
                            mOperationLayout.gameOver();
                            headerLayout.gameOver();
                        } else if (index == 2) {
                            CountdownDlgUtils.reset();
                            mOperationLayout.gameOver();
                            headerLayout.gameOver();
                        } else if (index == 1) {
                            BuriedPointUtils.claw_fa_again();
                            mOperationLayout.startPlay();
                            CountdownDlgUtils.reset();
                        }
                        mDanmuLayout.checkSendNumTimeCard();
                    }
                });
            }
            // mDialog is the dialog opened by whichever show call just ran, so this must stay
            // after both branches above.
            CountdownDlgUtils.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    headerLayout.processGameOverCollectionCoin();
                }
            });
            mPlayerLayout.onGameState(0);
        }
        // Reset whether or not the page is visible, so the next round starts without a card flag.
        isGameUseCard = false;
        MMCommUtils.dollUseCard = false;
    }

    public int getMaxRewardType() {
        // The real reward type is exposed only while the push guide is showing.
        if (mShowPushGuideLoad) {
            return mMaxRewardType;
        }
        return -2;
    }

    /**
     * 弹币相关弹框
     *
     * @param isMulti      是否是群发弹币
     * @param isOnlySelfUp 是否挑战结束
     */
    private void deplane(final boolean isMulti, boolean isOnlySelfUp) {
        headerLayout.onGameOverDeplane();
        if (mShowPushGuideLoad) {
            refreshPlayDuration();
        }
        DialogUtils.hideCommonNoticeDialog();
        // Free play returns early. It skips updateUserInfo, the dismiss listener and
        // onGameState(0).
        if (isFunPlaying) {//免费玩
            if (isMulti || funPlayDeplaneScore > 0) {//多人弹币成功or自己弹币成功
                String score = String.valueOf(isMulti ? funPlayingDeplaneCoin : funPlayDeplaneScore);
                // -1 is passed as the energy for a single-player deplane.
                int energy = isMulti ? funPlayingDeplaneKeep : -1;
                CountdownDlgUtils.showPushSucDlg(mContext, 3, score, totalPoolScore, isFunPlaying, energy, getMaxRewardType(), roomLevel, null,
                        new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                CountdownDlgUtils.reset();
                                mOperationPushLayout.startPlay();
                            }
                        }, new CountdownDlgUtils.DialogCallback() {
                            @Override
                            public void callback(int callback) {
                                mOperationPushLayout.startPlay();
                            }
                        });
            } else {//没有票数，直接继续
                mOperationPushLayout.startPlay();
            }
            return;
        }
        updateUserInfo();
        OnSingleClickListener backClickListener = new OnSingleClickListener() {
            public void onSingleClick(View v) {
                headerLayout.fillDeplaneUI();
                CountdownDlgUtils.reset();
                mOperationPushLayout.gameOver();
                headerLayout.gameOver();
            }
        };
        OnSingleClickListener againClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //点击再来一次
                BuriedPointUtils.dozer_again();
                mOperationPushLayout.startPlay();
                CountdownDlgUtils.reset();
            }
        };
        CountdownDlgUtils.DialogCallback timeOutCallBack = new CountdownDlgUtils.DialogCallback() {
            @Override
            public void callback(int callback) {
                headerLayout.fillDeplaneUI();
                mOperationPushLayout.gameOver();
                headerLayout.gameOver();
            }
        };
        // Reset before any new dialog is shown, so the mDialog used below belongs to this round.
        CountdownDlgUtils.reset();
        //群发弹币
        if (isMulti) {
            String score = String.valueOf(funPlayingDeplaneCoin);
            int energy = funPlayingDeplaneKeep;
            CountdownDlgUtils.showPushSucDlg(mContext, 5, score, totalPoolScore, false, energy, -1, -1, backClickListener, againClickListener, timeOutCallBack);
        } else {//单机弹币
            if (isOnlySelfUp) {//挑战结束
                isPushChallenge = false;
                mDanmuLayout.setShowFunPlaying();
                // The challenge result is the sum of both scores. For example, a curScore of 12
                // and a pool of 30 shows 42.
                showChallengeOverDlg(curScore + totalPoolScore);
            } else {
                // A score of zero plays the fail sound and shows the fail dialog instead of the
                // success dialog.
                if (curScore == 0) {
                    MediaController.getInstance().playActionMusic(mContext, R.raw.out_coin_failed);
                    CountdownDlgUtils.showPushFailDlg(mContext, 5, mShowPushGuideLoad, roomLevel, backClickListener, againClickListener, timeOutCallBack);
                } else {
                    CountdownDlgUtils.showPushSucDlg(mContext, 5, String.valueOf(curScore), totalPoolScore, false, -1, getMaxRewardType(), roomLevel, backClickListener, againClickListener, timeOutCallBack);
                }
            }
        }
        CountdownDlgUtils.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                headerLayout.processGameOverCollectionCoin();
            }
        });
        mPlayerLayout.onGameState(0);
    }

    /**
     * 抓中
     */
    private void onCatchSuccess() {
        headerLayout.onGameOverDeplane();
        if (isUiVisiable) {
            int nowCount = isGameUseCard ? 0 : 1;
            int cardLeft = mDanmuLayout.leftCardNum - nowCount;
            String cardTip = "";
            if (cardLeft > 0) {
                cardTip = mContext.getString(R.string.coupon_doll_dlg_tip1, cardLeft);
            } else if (mDanmuLayout.leftCardNum == 1) {
                cardTip = mContext.getString(R.string.coupon_doll_dlg_tip2);
            }
            // Falls back to an empty string when the room entity has not been loaded.
            String backCoins = getString(R.string.integral_get_input, mRoomDetailEntity != null ? mRoomDetailEntity.bonusPoint : "");
            CountdownDlgUtils.showCatchSucDlg(mContext, backCoins, 5, new ComParamDlgBack(cardTip) {
                @Override
                public void onBtnMMBack(final Dialog dialog, View v, int index) {
                    if (index == 4) {
                        mOperationLayout.gameOver();
                        headerLayout.gameOver();
                    } else if (index == 2) {
                        CountdownDlgUtils.reset();
                        mOperationLayout.gameOver();
                        headerLayout.gameOver();
                    } else if (index == 1) {
                        BuriedPointUtils.claw_su_again();
                        mOperationLayout.startPlay();
                        CountdownDlgUtils.reset();
                    }
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    headerLayout.processGameOverCollectionCoin();
                    updateUserInfo();
                }
            });
            mPlayerLayout.onGameState(0);
        }
        isGameUseCard = false;
        MMCommUtils.dollUseCard = false;
    }

    /**
     * 进入连续投币状态
     */
    public void setPushCoinView(int onceFrequentlymMs) {
        isPushCoinOften = true;
        // The continuous-push view is switched on 300 ms after the flag is set.
        mOperationPushLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOperationPushLayout.setPushCoinOftenView(true);
            }
        }, 300);
        //自动推币间隔
        mCommonHandler.removeMessages(87);
        sendCommonMessage(mCommonHandler, 87, onceFrequentlymMs);
    }

    /**
     * 设置自动推币的数量
     */
    public void setAutoPushCount(int position, int count) {
        if (mOperationPushLayout != null) {
            mOperationPushLayout.setAutoPushCount(position, count);
        }
    }

    /**
     * 初始化点对点网络质量统计部分
     */
    private void startPingThread() {
        new Thread() {
            @Override
            public void run() {
                // Runs on its own thread until the activity is finishing. UI work is passed to
                // mCommonHandler, not done here.
                while (!isFinishing()) {
                    String[] result = TrafficUtil.startPing();
                    double pl = NumberUtils.getDouble(result[0]);
                    // Keeps the highest packet loss seen since the last reset.
                    if (pl > networkInfoBean.packetLoss) {
                        networkInfoBean.packetLoss = pl;
                    }
                    // Sampled before the 3-second sleep, so the speed covers that window; the 3
                    // passed below matches the sleep length.
                    long currentTotalRxBytes = TrafficStats.getTotalRxBytes();
                    //展示ping结果
                    Message msg = new Message();
                    // The ping text in result[1] reaches the UI through message 86 on the handler.
                    msg.what = 86;
                    msg.obj = result[1];
                    mCommonHandler.sendMessage(msg);
                    //开始计时
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Speed samples count only while this user is playing, so idle periods do not
                    // lower the worst or average values.
                    if (isSelfGaming) {
                        double speed = TrafficUtil.getOnNetSpeed(currentTotalRxBytes, 3);
                        //最差网速
                        if ((networkInfoBean.worstNetSpeed == -1) || (speed < networkInfoBean.worstNetSpeed)) {
                            networkInfoBean.worstNetSpeed = speed;
                        }
                        //平均网速
                        networkInfoBean.sumAvgCount = networkInfoBean.sumAvgCount + 1;
                        networkInfoBean.sumAvgSpeed = networkInfoBean.sumAvgSpeed + speed;
                    }
                }
            }
        }.start();
    }

    public void goBack() {
        goBack(false);
    }
}
