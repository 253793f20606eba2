package caltetra.com.coinparty.modular.grabdoll.ui;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.HomeDailyRechargeGiftPackEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse4List;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.MMCommUtils;
import caltetra.com.coinparty.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.SystemNoticeView;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.home.dialog.HomeShowDialogUtils;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.bean.NetworkUploadBean;
import caltetra.com.coinparty.modular.grabdoll.bean.PushCoinMsgBean;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomStatusEntity;
import caltetra.com.coinparty.modular.grabdoll.event.CommonEvent;
import caltetra.com.coinparty.modular.grabdoll.event.GameLogoutEvent;
import caltetra.com.coinparty.modular.grabdoll.event.IORoomResultEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CommDollViewUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.MediaController;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.LoadingRoomLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.recharge.bean.PayParamsBean;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抓娃娃房间详情页
 */
public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter>
        implements PayUtils.RechargeListenerWithSourceListener, IBaseView, OnLookersUtils.SupportBanOnlookers, GameRoomContract.IGameRoomView,
        WWPushActivityInterface {
    //自己是否正在游戏
    public static boolean isSelfGaming;
    private View mViewDailyRecharge;
    //已请求or进入房间 首次加载视频完成
    public boolean isVideoComplete;
    //房间类型 3=原抓 5=推币
    public int mRoomType;
    //视频类型
    public int mVideoType;
    //共享类型
    public int shareType;
    //娃娃机id
    public String mMac;
    //抓取id
    public String mGrabId;
    //房间id
    public int mRoomId;
    //视频房间id
    public String mZegoRoomId;
    //底部操作布局
    public OperationLayout mOperationLayout;
    //底部操作布局  推币游戏使用
    public OperationPushLayout mOperationPushLayout;
    //播放器布局
    public BasePlayerLayout mPlayerLayout;
    //推币房间数据
    public PushCoinMsgBean.DataBean pushData;
    //全景token
    public String panoToken;
    public int currentSteamSate;
    private boolean isGameUseCard;
    public boolean isRechargeSuccess;
    public OnLookersUtils mOnLookersUtils;
    public BasePlayerLayout.Angle mCurrentAngle = BasePlayerLayout.Angle.FIRST;
    private GrabCommHeaderLayout headerLayout;
    private View iv_angle;
    private DanmuLayout mDanmuLayout;
    private LoadingRoomLayout mLoadingLayout;
    private SystemNoticeView mSystemNoticeView;
    private FrameLayout playContentView;
    public int roomTypeTwoGrab;
    /**
     * -1 means the double-grab state has not been set.
     */
    public int twoGrabState = -1;

    //播放类型
    private int videoMode;
    public boolean canSharePlay = true;
    public boolean isFunPlaying;
    public boolean isPushRewarding; //推币奖励中
    public boolean isForcibiling;
    //游戏id
    public int mGameId;

    private void initListener() {
        setLiveCallback();
        // The quality callback is registered only for video type 1.
        if (mVideoType == 1) {
            ZegoLiveUtils.setVideoQualityCallback(new ZegoLiveUtils.VideoQualityCallback() {
                @Override
                public void videoQuality(String videoIdB, int status) {
                    currentSteamSate = status;
                    // Stream ids ending in "_2" are stored as stream B, all others as stream A.
                    // Each slot keeps the highest status reported so far, while currentSteamSate
                    // always takes the latest one.
                    if (videoIdB.endsWith("_2")) {
                        networkInfoBean.videoIdB = videoIdB;
                        if (status > networkInfoBean.videoStatusB) {
                            networkInfoBean.videoStatusB = status;
                        }
                    } else {
                        networkInfoBean.videoIdA = videoIdB;
                        if (status > networkInfoBean.videoStatusA) {
                            networkInfoBean.videoStatusA = status;
                        }
                    }
                }
            });
        }
        iv_angle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // mCurrentAngle must match the angle the player layout is showing, because each
                // tap flips both.
                if (mCurrentAngle == BasePlayerLayout.Angle.FIRST) {
                    mPlayerLayout.showSecondAngel();
                    mCurrentAngle = BasePlayerLayout.Angle.SECOND;
                } else {
                    mPlayerLayout.showFirstAngel();
                    mCurrentAngle = BasePlayerLayout.Angle.FIRST;
                }
            }
        });
        playContentView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Tapping the video area hides the in-room messages.
                mDanmuLayout.setShowInRoomMsg(false);
            }
        });
    }

    /**
     * 进出房间
     *
     * @param type 进出房间命令
     */
    private void inOrOutRoom(byte type) {
        // Only room types 3 and 5 send in/out-room messages. Any other type does nothing here.
        if (mRoomType == 3) {
            CoreOptionUtil.getInstance(mContext).inOrOutRoom(type, mRoomId);
        } else if (mRoomType == 5) {
            // On logout from a push room while playing, the header confirms before the out-of-room
            // socket message is sent.
            if (type == RoomOptionEnum.OPTION_LOGOUT.cmd && GrabDollDetailActivity.isSelfGaming) {
                //如果正在玩游戏
                headerLayout.confirmDeplane();
            }
            //推币房间发送进出房间socket
            CoreOptionUtil.getInstance(mContext).pushCoinIORoom(mRoomId, type, "");
        }
    }

    /**
     * 加入房间之前初始化准备
     */
    private void inRoomInit() {
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
        CoreOptionUtil.getInstance(mContext).checkUnBindUser();
        if (mRoomType == 3 || mRoomType == 5) {
            videoLoginRoom();
        }
    }

    /**
     * 进入视频房间
     */
    private void videoLoginRoom() {
        // Video type 1 passes videoMode as text. Every other type passes the panorama token
        // instead.
        if (mVideoType == 1) {
            mPlayerLayout.startPlayStream(mZegoRoomId, String.valueOf(videoMode));
        } else {
            mPlayerLayout.startPlayStream(mZegoRoomId, panoToken);
        }
    }

    //data数据 完成后 再调用
    public void onDataInit() {
        checkShowDailyRecharge();
        //背景音
        int bgId = R.raw.bgm_1;
        if (mRoomType == 5) {
            bgId = R.raw.bgm_coin;
        }
        MediaController.getInstance().playBGMMusic(mContext, bgId);
        isVideoComplete = true;
        mSystemNoticeView.fillRoom(this);
        setUserAmount();
        setDollWholeScreenTitle();
        mPlayerLayout.videoComplete();
        mDanmuLayout.videoComplete();
        if (mRoomType == 5) {
            mOperationPushLayout.videoComplete();
        } else {
            iv_angle.setVisibility(View.VISIBLE);
            mOperationLayout.videoComplete();
        }
        mLoadingLayout.videoComplete();
        headerLayout.videoComplete();
        updateUserInfo();
        if (mRoomType == 3) {
            // 原抓进房间
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
        } else if (mRoomType == 5) {
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
            //推币进房间
            if (mVideoType != 3) {
                pushCoinInfo(true);
            } else {
                initPanoPushViewData(pushData);
            }
        }
        sendCommonMessage(mCommonHandler, 83, 0L);
        // 请求延迟
        sendCommonMessage(mCommonHandler, 97, 2000L);
        startPingThread();

        UserServerAPI.gameRoomIntoLog(
                mContext,
                String.valueOf(mRoomId),
                (mRoomType == 5) ? 3 : 0,
                UserServerAPI.intoRoomWay
        );

        if (mOnLookersUtils != null) {
            mOnLookersUtils.videoComplete();
        }
        checkOnlineTip();
    }

    private void checkShowDailyRecharge() {
        HttpFactory.getHttpApi()
                .dailyGiftPackageListMulti(ParamsUtils.getMapUserIdParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String data) {
                // The response can arrive after the activity is finishing, so views are touched
                // only while it is still alive.
                if (ActivityUtils.checkNoFinish(mContext)) {
                    CommonResponse4List<HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean> dailyGiftPacks = CommonResponse4List.fromJson(data, HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean.class);
                    boolean show = HomeDailyRechargeGiftPackEntity.canShowChargeMain(dailyGiftPacks.getData());
                    if (show) {
                        // The tag records eligibility apart from visibility. While fun play is on
                        // or UserUtils.isInApply holds, the entry stays hidden even when eligible.
                        mViewDailyRecharge.setTag("show");
                        if(!isFunPlaying && !UserUtils.isInApply(mContext)){
                            mViewDailyRecharge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mViewDailyRecharge.setTag("unshow");
                        mViewDailyRecharge.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        // The click listener is set whether or not the gift pack request succeeds.
        mViewDailyRecharge.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String sourcePage = mRoomType == 5 ? "Dozer_Room" : "Claw_Room";
                // Recharge source 8 is used for push rooms and 7 for claw rooms.
                PayParamsBean.rechargeSource = mRoomType == 5 ? 8 : 7;
                BuriedPointUtils.everyday_recharge_sourcePage("Everyday_recharge", sourcePage);
                HomeShowDialogUtils.showUserDailyRechargeGiftPack(GrabDollDetailActivity.this, sourcePage, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        isRechargeSuccess = true;
                        updateUserInfo();
                        mViewDailyRecharge.setTag("unshow");
                        mViewDailyRecharge.setVisibility(View.GONE);
                    }
                }, true);
                RechargeSourceBean.getInstance().onStateStart(29);
            }
        });
    }


    /**
     * 连接socket状态监听
     *
     * @param event socket状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(CommonEvent event) {
        Log.v("GrabDollDetailActivity", "Socket 连接状态监听 onEvent: " + event.scence);
        switch (event.scence) {
            // A game start shows progress and stops auto push in push rooms. Case 4 hides the
            // progress again.
            case 5:
                //开始游戏
                showProgressDialog();
                if (mRoomType == 5 && mOperationPushLayout != null) {
                    mOperationPushLayout.setAutoPushState(false, 0);
                }
                break;
            case 4:
                hideProgressDialog();
                break;
            case 6:
                //断线重连
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
                break;
            case 10:
                //刷新房间
                getRoomDetail(mRoomId, true);
                break;
        }
    }

    /**
     * socket状态处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IORoomResultEvent event) {
        RoomStatusEntity socketRoomEntity = event.roomStatusEntity;
        Log.v("GrabDollDetailActivity", "进出房间事件监听 onEvent: " + socketRoomEntity.toString());
        switch (socketRoomEntity.getResult()) {
            case 1:
                isSelfGaming = false;
                if (mRoomType != 5) {
                    mOperationLayout.gameOver();
                } else {
                    mOperationPushLayout.gameOver();
                }
                if (mOnLookersUtils != null) {
                    mOnLookersUtils.gameOver();
                }
                headerLayout.gameOver();
                mDanmuLayout.gameOver();
                // Result 1 re-enables start. Result 2 below disables it and fetches the current
                // player's info.
                refreshBtnStartStatus(true, mRoomId, mMac);
                checkFunPlayingRecharge(false);
                showChallengeDlg();
                break;
            case 2:
                isSelfGaming = false;
                if (mRoomType != 5) {
                    mOperationLayout.gameOver();
                } else {
                    // After this result, share play is disabled only when shareType is 1.
                    canSharePlay = (shareType == 1) ? false : true;
                    mOperationPushLayout.gameOver();
                }
                if (mOnLookersUtils != null) {
                    mOnLookersUtils.gameOver();
                }
                getPlayingUserInfo(mRoomId, mMac);
                mDanmuLayout.gameOver();
                headerLayout.gameOver();
                refreshBtnStartStatus(false, mRoomId, mMac);
                checkFunPlayingRecharge(false);
                break;
            // Case 3 falls through to case 5, so both re-enable start and show the system error
            // toast.
            case 3:
                //系统异常
            case 5:
                refreshBtnStartStatus(true, mRoomId, mMac);
                Toaster.toast(getString(R.string.doll_mpush_system_error));
                break;
            case 4:
                if (mRoomType == 5) {
                    mGameId = (int) socketRoomEntity.getGameId();
                    String expand = socketRoomEntity.getExpand();
                    int remainGameTime = 0;
                    int pushFixTime = 0;
                    // A countdown of zero or less leaves the remaining time at 0.
                    if (socketRoomEntity.getCountDown() > 0) {
                        remainGameTime = socketRoomEntity.getCountDown();
                    }
                    if (!StringUtil.isEmpty(expand)) {
                        // With more than 3 fields, field 2 is the push fix time and field 3 the
                        // play state. With 2 or 3 fields, only field 1, the score, is read. For
                        // example, fields x, 120, 15, 0 give pushFixTime 15, playState 0 and
                        // curScore 120.
                        String[] expands = expand.split(Constans.BARRAGE_SPLITE_REGEX);
                        if (expands.length > 3) {
                            //推币机
                            pushFixTime = NumberUtils.getIntValue(expands[2]);
                            int playState = NumberUtils.getIntValue(expands[3]);
                            // A positive play state replaces the countdown as the remaining time
                            // and marks fun play. The score is read only when play state is 0 or
                            // less.
                            if (playState > 0) {
                                remainGameTime = playState;
                            } else {
                                //分数
                                curScore = NumberUtils.getIntValue(expands[1]);
                            }
                            isFunPlaying = playState > 0 ? true : false;
                        } else {
                            if (expands.length > 1) {//分数
                                curScore = NumberUtils.getIntValue(expands[1]);
                            }
                        }
                    }
                    startPlayingStatus(mRoomId, remainGameTime, false, mMac);
                    checkPushFixTime(pushFixTime);
                    mDanmuLayout.startGame();
                    // The daily recharge entry stays hidden during fun play.
                    if (isFunPlaying) {
                        mViewDailyRecharge.setVisibility(View.GONE);
                    }
                    // Auto push is turned back on only when no push reward is in progress.
                    if (!isPushRewarding) {
                        mOperationPushLayout.setAutoPushState(true, 0);
                    }
                    checkFunPlayingRecharge(false);
                } else {
                    int remainGameTime = 0;
                    if (!StringUtil.isEmpty(CommDollViewUtils.saveGrabId)) {//保存的抓娃娃ID
                        mGrabId = CommDollViewUtils.saveGrabId;
                        // Remaining seconds are the saved game length minus the seconds since the
                        // saved start. For example, a 30 s game saved 12 000 ms ago leaves 18. A
                        // negative result is clamped to 0 below, and then no resume toast is
                        // shown.
                        remainGameTime = CommDollViewUtils.saveGameTime - (int) ((System.currentTimeMillis() - CommDollViewUtils.saveStartTime) / 1000);
                        if (remainGameTime >= 0) {
                            Toaster.toast(R.string.room_start_continue);
                        } else {
                            //游戏结束
                            remainGameTime = 0;
                        }
                        if (roomTypeTwoGrab == 4) {
                            twoGrabState = CommDollViewUtils.twoGrabState;
                        }
                    }
                    if (MMCommUtils.dollUseCard) {
                        isGameUseCard = true;
                    }
                    // Start is enabled only when no time remains. A double-grab room
                    // (roomTypeTwoGrab 4) whose grab state is still unset (-1) is always allowed
                    // to start.
                    boolean canPlay = remainGameTime == 0;
                    // 双抓房间且抓取状态未设置时可开始
                    if (roomTypeTwoGrab == 4 && twoGrabState == -1) {
                        canPlay = true;
                    }
                    startPlayingStatus(mRoomId, remainGameTime, canPlay, mMac);
                }
                mPlayerLayout.onGameState(1);
                break;
            case 7:
                // Result 7 sets the flag, fetches the current player's info and disables start.
                this.isForcibiling = true;
                getPlayingUserInfo(mRoomId, mMac);
                refreshBtnStartStatus(false, mRoomId, mMac);
                break;
            case 8:
                Toaster.toast(getString(R.string.doll_mpush_room_distribution_error));
                break;
        }
    }

    /**
     * 退出帐号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLogoutEvent event) {
        Log.v("GrabDollDetailActivity", "GameLogoutEvent=====");
        exitRoom(true);
    }

    private NetworkUploadBean networkInfoBean = new NetworkUploadBean();

    private CommonHandler mCommonHandler = new CommonHandler();

    public int curScore = 0;
}
