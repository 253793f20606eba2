/*
 * Runs one live egg-machine room: it plays a locally cached video per egg type in a VideoView,
 * joins the room over the push connection held by CoreOptionUtil, and drives the play controls,
 * result countdowns and barrage from EventBus events. The start-up order is fixed: initViews reads
 * the Intent and finds the views, initListener wires the player and starts the first video
 * download, and the first rendered frame calls initRoom, which logs in, loads room data and starts
 * the polling loops. Room-entry results, egg-operation results and room broadcasts all write the
 * same shared fields (isSelfGaming, shouldPlayVideo, videoSecond, giftBean, mGameId, dialogTime)
 * and set the operation layout's state. CommonHandler runs every timed step on the main thread:
 * the countdown tip, pausing the video, the viewer poll and the network indicator.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AndroidUtil;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NetUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.multiheader.MultiHeaderLayout;
import com.caltetra.mjzww.common.widget.player.EggOperationLayout;
import com.caltetra.mjzww.common.widget.player.ShakeEggDanmuLayout;
import com.caltetra.mjzww.common.widget.scrollable.DragScrollLayout;
import com.caltetra.mjzww.common.widget.tablayout.CommonTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.OnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.bean.EggDetailListBean;
import com.caltetra.mjzww.modular.grabdoll.bean.EggGiftBean;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinMsgBean;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.CountdownDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.dialog.ShakeEggDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.PlayingUserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomHumensAndPortraitEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.event.EggRoomOptionResultEvent;
import com.caltetra.mjzww.modular.grabdoll.event.IOEggRoomResultEvent;
import com.caltetra.mjzww.modular.grabdoll.event.NotifyChangeSystemNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.event.TcpConnectDlgEvent;
import com.caltetra.mjzww.modular.grabdoll.event.UnionPayResumeEvent;
import com.caltetra.mjzww.modular.grabdoll.fragment.EggDetailFrag;
import com.caltetra.mjzww.modular.grabdoll.fragment.ShakeEggRecordFragment;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.EggVideoUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import com.caltetra.mjzww.modular.mpush.message.custom.EggOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.GashaponRoomResultMessage;
import com.caltetra.mjzww.modular.shakeEgg.entity.EggBoxItem;
import com.caltetra.mjzww.modular.system.utils.TrafficUtil;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扭蛋机直播页面
 */

public class ShakeEggActivity extends BaseActivity {

    private static final String TAG = "ShakeEggActivity";

    /**
     * Egg type codes sent by the server; setVideoState maps 1 to blackVideo, 2 to goldVideo and
     * any other value, 3 included, to whiteVideo.
     */
    public static final int TYPE_EGG_BLACK = 1;
    public static final int TYPE_EGG_GOLD = 2;
    public static final int TYPE_EGG_WHITE = 3;

    public static final int TIME_ONE_GAME = 17;  //游戏总时长
    /**
     * Milliseconds the loading picture must stay up before the first video starts; onBackUrl holds
     * back an early download until this much time has passed since startLoadingTime.
     */
    public static final int TIME_LOADING = 2000;  //loading页时长
    /**
     * Length of one random video round in seconds; the operation-result and broadcast handlers
     * subtract from it to time the WHAT_PAUSE_SHAKING message.
     */
    public static final int TIME_VIDEO_PLAY = 10;  //随机视频一轮时长
    /**
     * Seconds shown in the auto-refill tip after a type 30 broadcast in a normal room; unsee rooms
     * use UNSEE_ADD_PRODUCT_TIME instead.
     */
    private static final int DIALOG_CONTINUE_TIME = 5; //结果弹窗停留时长
    private static final int UNSEE_ADD_PRODUCT_TIME = 3; //无视台添加商品时长
    /**
     * What codes for CommonHandler; they must stay distinct because handleMessage switches on them
     * and onDestroy clears them all together.
     */
    private static final int WHAT_CHECK_NET = 86; //网络
    public static final int WHAT_PROCESS_DLG = 87; //网络异常loading
    private static final int MSG_VIDEO_INIT = 88;
    private static final int MSG_DIALOG_TIME = 89;
    public static final int WHAT_PAUSE_VIDEO = 90;
    public static final int WHAT_LOADING_WAIT = 91;
    public static final int WHAT_PAUSE_SHAKING = 92;  //暂停摇蛋
    private static final int WHAT_ROOM_HUMENS = 83;  //房间用户信息

    private CommonShapeTextView stv_com_tip;
    private ShakeEggDanmuLayout mDanmuLayout;
    private EggOperationLayout mOperationLayout;
    private DragScrollLayout mDragScrollLayout;
    /**
     * Parsed from the "roomId" string extra and left at 0 when it is absent; initRoom skips the
     * room login at 0, and canContinue drops broadcasts whose room id differs from this value.
     */
    public int mRoomId;
    private TextView mTvRoomUserNum;
    private MultiHeaderLayout mMultiHeader;
    private CommonTabLayout mTabLayout;
    private ShakeEggRecordFragment recordFragment;
    private EggDetailFrag eggDetailFrag;
    private View iv_go_top;


    public VideoView videoView;
    /**
     * Seconds already played in the current round, stored by setVideoState before the download
     * starts so onBackUrl can seek the new file to the same point.
     */
    private int videoSecond;
    private EggVideoUtils videoUtils;

    /**
     * Video URLs for the three egg types, taken from the Intent and handed to
     * EggVideoUtils.downTypeFile.
     */
    private String blackVideo;
    private String goldVideo;
    private String whiteVideo;
    /**
     * Local path last reported by the downloader; the player's error listener passes it to
     * deleteErrorFile.
     */
    private String currPlayFileName;
    public int mRoomAmount;
    public String mRoomName;
    private boolean isVideoPauseResume;
    /**
     * True between onResume and onPause; it gates socket status handling, seeking to a new video
     * and pausing on network loss.
     */
    public boolean isUiVisiable;
    /**
     * Prize of the player's own current game, rebuilt from each own-game result or broadcast and
     * handed to the countdown dialog by showShakeEggDlg.
     */
    private EggGiftBean giftBean;
    /**
     * True while the current game belongs to this user; it blocks room jumps, adds the exit
     * confirmation and decides whether a finished video opens the result dialog.
     */
    public boolean isSelfGaming;
    public long mGameId;

    public String mPlayingUserName;
    public int mPlayingTotalAmount;
    public int mPlayingUserId;
    public String mRoomThumb;

    /**
     * True when the Intent's roomType is 1; such rooms get no tabs, no scrolling, the black video
     * first and a collection box loaded by getEggRoomUnseeList.
     */
    public boolean isUnSee = false;
    public ImageView mIvDetailNotice;
    public ImageView iv_net_state; //网络状态
    private LinearLayout mLlPlayingUser;
    private UserHeadView mIvPlayingUserPortrait;
    private View ll_top_user;
    private View ll_playing_name;
    private View mTvClose;
    private View iv_top_shade;
    public CircleImageView mIvScrollNext;
    private CommonShapeTextView mTvPlayingUserName;
    /**
     * Set once on the first rendered video frame so initRoom runs only once; until then, nicknames
     * of users entering the room are queued instead of shown as barrage.
     */
    private boolean isVideoInit = false;
    /**
     * Set when a follow-up video file is loaded; onSeekComplete starts playback only while it is
     * true, and many state resets clear it so a seek just shows a frame.
     */
    private boolean shouldPlayVideo = false;
    /**
     * Set by the completion listener and cleared each time a new URI is loaded; onResume uses it
     * to tell a finished round from an interrupted one.
     */
    private boolean videoComplete = false;
    private long startLoadingTime;
    public boolean isVedioComplete;
    public boolean isRechargeSuccess;
    private Dialog connectNoticeDialog;
    private long connectToastTime;
    private long disconnectToastTime;
    public EggBoxItem boxItem;
    public DialogSceneBean mSceneBean = new DialogSceneBean();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabTitles = new ArrayList<>();
    /**
     * Nicknames from type 19 broadcasts that arrive before isVideoInit is true.
     */
    private List<String> mLoginRoomNickNames = new ArrayList<>();
    /**
     * Seconds left in the stv_com_tip countdown; MSG_DIALOG_TIME shows it and counts it down once
     * per second until it reaches 0.
     */
    private int dialogTime = 5;
    /**
     * Created together with the activity, so its messages are handled on the main thread; every
     * delayed UI step in this class goes through it.
     */
    public CommonHandler mCommonHandler = new CommonHandler();
    /**
     * Trial-card state copied into giftBean: 0 by default, 2 while experience card ids remain, and
     * -1 after setShakeEggTryState takes the last one.
     */
    public int roomTypeTry = 0;
    /**
     * Comma-separated experience card ids from the room detail, taken one at a time from the front
     * by setShakeEggTryState.
     */
    public String experienceCardIds;
    /**
     * Holds the server's errorInfo text when the room detail request fails with error code 80010;
     * it stays null otherwise.
     */
    public String isRoomNotExitStr = null;  //房间废弃原因
    public String goodsId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止手机锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_shake_egg);
        // initListener dereferences view fields that initViews assigns, so those views must
        // already be found at this point.
        initListener();
        // Handlers marked @Subscribe receive events only after this call; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    protected void initViews() {
        try {
            // All Intent reads share one try block, so a non-numeric roomId makes parseInt throw
            // and leaves the amount, room type, thumbnail and video URLs at their defaults as
            // well.
            Intent intent = getIntent();
            String roomId = intent.getStringExtra("roomId");
            if (!StringUtil.isEmpty(roomId)) {
                mRoomId = Integer.parseInt(roomId);
            }
            mRoomAmount = intent.getIntExtra("roomAmount", 0);
            isUnSee = intent.getIntExtra("roomType", 0) == 1;
            mRoomThumb = intent.getStringExtra("roomThumb");
            blackVideo = intent.getStringExtra("blackVideo");
            goldVideo = intent.getStringExtra("goldVideo");
            whiteVideo = intent.getStringExtra("whiteVideo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        View videoLayout = findViewById(R.id.rl_video_view);
        videoView = findViewById(R.id.videoView);
        // The video container takes its height from AndroidUtil.getOperationScreenH and the full
        // width.
        int videoLayoutHeight = AndroidUtil.getOperationScreenH(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoLayoutHeight);
        videoLayout.setLayoutParams(layoutParams);

        mDanmuLayout = findViewById(R.id.danmu_layout);
        // Forwards the activity lifecycle to the barrage layout; onResume and onDestroy do the
        // same later.
        mDanmuLayout.onCreate();
        mOperationLayout = findViewById(R.id.operation_layout);
        mDragScrollLayout = findViewById(R.id.drag_layout);


        mTvRoomUserNum = findViewById(R.id.tv_room_user_num);
        mMultiHeader = findViewById(R.id.multi_header);

        mTvClose = findViewById(R.id.tv_close);
        mIvScrollNext = findViewById(R.id.iv_scroll_next);
        iv_go_top = findViewById(R.id.iv_go_top);
        mIvDetailNotice = findViewById(R.id.iv_detail_notice);

        mLlPlayingUser = findViewById(R.id.ll_playing_user);
        ll_playing_name = findViewById(R.id.ll_playing_name);
        mIvPlayingUserPortrait = findViewById(R.id.iv_playing_user_portrait);
        mTvPlayingUserName = findViewById(R.id.tv_playing_user_name);
        stv_com_tip = findViewById(R.id.stv_com_tip);
        iv_net_state = findViewById(R.id.iv_net_state);
        ll_top_user = findViewById(R.id.ll_top_user);
        iv_top_shade = findViewById(R.id.iv_top_shade);

        ll_top_user.setVisibility(View.VISIBLE);
        mTvClose.setVisibility(View.VISIBLE);
        iv_top_shade.setVisibility(View.VISIBLE);
        ll_playing_name.setVisibility(View.VISIBLE);

        mTabLayout = findViewById(R.id.tab_layout);


        // Normal rooms get a prize-detail tab and a game-record tab; unsee rooms skip both, so
        // eggDetailFrag and recordFragment stay null, which is why later code checks them before
        // use.
        if (!isUnSee) {
            mTabTitles.add(new TabEntity("奖品详情"));
            mTabTitles.add(new TabEntity("游戏记录"));

            eggDetailFrag = EggDetailFrag.getInstance(mRoomId);
            recordFragment = ShakeEggRecordFragment.getInstance(mRoomId);

            mFragments.add(eggDetailFrag);
            mFragments.add(recordFragment);
            mTabLayout.setTabData(mTabTitles, mContext, R.id.fragment_container, mFragments);
        } else {
            mOperationLayout.iv_loading_pic.setImageResource(R.drawable.img_shake_egg_unsee_loading);
            // Unsee rooms keep the lower content from scrolling; the type 30 broadcast keeps this
            // setting for them too.
            mDragScrollLayout.setCanScroll(false);
        }

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 only logs an analytics point; any other tab also reloads the game record
                // list so it is current when shown.
                if (position == 0) {
                    BuriedPointUtils.gashapon_commodity_details();
                } else {
                    BuriedPointUtils.gashapon_records();
                    if (recordFragment != null) {
                        recordFragment.eggRoomRecordList();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });
        // Runs after mTabLayout is found, because the theme colours both the scroll layout and the
        // tab indicator.
        themeStyle();
    }

    /**
     * Wires the click handlers and player listeners, then starts the first video download; the
     * later room start-up depends on that first video rendering.
     */
    private void initListener() {
        mTvClose.setOnClickListener(singleClickListener);
        mIvScrollNext.setOnClickListener(singleClickListener);
        mLlPlayingUser.setOnClickListener(singleClickListener);
        iv_go_top.setOnClickListener(singleClickListener);

        mDragScrollLayout.setOnSlideFinishListener(new DragScrollLayout.OnSlideFinishListener() {
            @Override
            public void onStatueChanged(DragScrollLayout.TargetStatus state) {
                // The go-top button is hidden while the layout is in its UPSTAIRS state and shown
                // in any other state.
                iv_go_top.setVisibility(state == DragScrollLayout.TargetStatus.UPSTAIRS ? View.GONE : View.VISIBLE);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                Log.e(TAG, "onCompletion==video===" + isSelfGaming);
                // Recorded so onResume does not treat a finished round as interrupted; a finished
                // own game with a known prize opens the result dialog with a 6 second countdown.
                videoComplete = true;
                if (isSelfGaming && giftBean != null) {
                    showShakeEggDlg(6);
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int arg1, int arg2) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; the cached file at currPlayFileName is handed to
                // deleteErrorFile.
                Toaster.toast("未知问题，请退出重试");
                videoView.stopPlayback();
                if (videoUtils != null) {
                    videoUtils.deleteErrorFile(currPlayFileName);
                }
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer arg0, int videoStatus, int extra) {
                        // Only the first rendered frame of the first video starts the room: it
                        // clears the placeholder background, mutes the player, marks the video as
                        // ready, runs initRoom and schedules MSG_VIDEO_INIT, which pauses the
                        // video and shows the controls.
                        if (videoStatus == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            Log.e(TAG, "isVideoInit==" + isVideoInit);
                            //开始
                            if (!isVideoInit) {
                                videoView.setBackgroundColor(Color.TRANSPARENT);
                                isVideoInit = true;
                                isVedioComplete = true;
                                mediaPlayer.setVolume(0.0f, 0);
                                mDanmuLayout.videoComplete();
                                initRoom();
                                sendCommonMessage(mCommonHandler, MSG_VIDEO_INIT, TIME_VIDEO_PLAY);
                            }
                        }
                        return true;
                    }
                });

                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer player) {
                        Log.e(TAG, "onSeekComplete=44==" + videoView.isPlaying() + "==getCurrentPosition==" + player.getCurrentPosition());
                        // After a seek, playback resumes only if a round should be playing, so
                        // resets that clear shouldPlayVideo and seek just show a still frame.
                        if (!videoView.isPlaying() && shouldPlayVideo) {
                            player.setVolume(0.0f, 0);
                            videoView.start();
                        }
                        // Second case: play briefly and pause 150 ms later via WHAT_PAUSE_VIDEO so
                        // the seeked frame appears on screen.
                        if (!videoView.isPlaying() && isVideoPauseResume) {
                            Log.e(TAG, "isVideoPauseResume=11==" + isVideoPauseResume);
                            isVideoPauseResume = false;
                            videoView.start();
                            mCommonHandler.sendEmptyMessageDelayed(WHAT_PAUSE_VIDEO, 150);
                        }
                    }
                });
            }
        });

        // Gets called with a local path once a video file is ready; UI work goes through
        // runOnUiThread, and a finishing activity ignores the result.
        videoUtils = new EggVideoUtils(mContext, new EggVideoUtils.DownLoadCallBak() {
            @Override
            public void onBackUrl(final boolean isFirst, final String path) {
                if (mContext.isFinishing()) {
                    return;
                }
                Log.e(TAG, "onBackUrl===" + path);
                currPlayFileName = path;
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // First video: if it arrives early it waits out the loading time, e.g. 800
                        // ms elapsed gives a WHAT_LOADING_WAIT delay of 2000 - 800 = 1200 ms;
                        // otherwise it plays at once if the file exists.
                        if (isFirst) {
                            long time = System.currentTimeMillis() - startLoadingTime;
                            if (time < TIME_LOADING) {
                                Message message = new Message();
                                message.what = WHAT_LOADING_WAIT;
                                message.obj = path;
                                mCommonHandler.sendMessageDelayed(message, TIME_LOADING - time);
                            } else {
                                if (new File(path).exists()) {
                                    videoComplete = false;
                                    videoView.setVideoURI(Uri.parse(path));
                                    videoView.start();
                                }
                            }

                        } else {
                            // Later videos are only loaded here; playback starts in
                            // onSeekComplete, after a seek to the round's offset, e.g. videoSecond
                            // 4 seeks to 4001 ms, and only while the screen is visible.
                            Log.e(TAG, "videoSecond===" + videoSecond);
                            if (new File(path).exists()) {
                                videoComplete = false;
                                videoView.setVideoURI(Uri.parse(path));
                                shouldPlayVideo = true;

                                if (isUiVisiable) {
                                    videoView.seekTo((videoSecond * 1000) + 1);
                                }
                            }
                        }
                    }
                });
            }
        });
        // Start of the loading-time window that onBackUrl measures against TIME_LOADING.
        startLoadingTime = System.currentTimeMillis();
        // The first download is skipped when UserUtils.isDismiss returns true; otherwise unsee
        // rooms start with the black video and normal rooms with the white one.
        if (!UserUtils.isDismiss(mContext)) {
            videoUtils.downTypeFile(true, isUnSee ? blackVideo : whiteVideo);
        }

    }

    /**
     * Runs once, from the first rendered video frame; it loads the box and detail data, checks the
     * push connection, logs into the room when it has a valid id, starts the music, and starts the
     * viewer poll (after 200 ms, then every 5 s) and the ping thread.
     */
    public void initRoom() {
        getEggRoomUnseeList();
        eggRoomDetailList();
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext); // check socket connect
        if (!StringUtil.isEmpty(mRoomThumb)) {
            ViewHelper.display(mRoomThumb, mIvScrollNext, R.drawable.iv_lable_holder);
        }
        if (mRoomId > 0) {
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
        }
        MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_shake_egg);
        getPlayingUserInfo();
        sendCommonMessage(mCommonHandler, WHAT_ROOM_HUMENS, 200);
        startPingThread();
    }

    /**
     * Picks a background and tab indicator colour by Constans.APP_TYPE; values outside 3 to 6 keep
     * the layout defaults.
     */
    private void themeStyle() {
        switch (Constans.APP_TYPE) {
            case 3:
                mDragScrollLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                break;
            case 4:
                mDragScrollLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                break;
            case 5:
                mDragScrollLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                break;
            case 6:
                mDragScrollLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                break;
            default:
                break;
        }
    }

    /**
     * Socket 连接状态
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onEvent(CommonEvent event) {
        Log.v(TAG, "Socket 连接状态监听 onEvent: " + event.scence);
        // Status events are ignored while the screen is hidden or finishing; scene 5 shows the
        // progress dialog, 4 hides it, 7 rechecks the push service and 6 sends the room login
        // again.
        if (!isUiVisiable || isFinishing()) {
            return;
        }
        switch (event.scence) {
            case 5:
                showProgressDialog();
                break;
            case 4:
                hideProgressDialog();
                break;
            case 7:
                Toaster.toast("服务已停止，原因未知，正在尝试重新启动服务...");
                CoreOptionUtil.getInstance(mContext).checkMpush(mContext);// check socket connect
                break;
            case 6:
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TcpConnectDlgEvent event) {
        showTcpConnectDlg();
    }

    /**
     * 进出房间事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IOEggRoomResultEvent event) {
        GashaponRoomResultMessage roomStatusEntity = event.roomStatusEntity;
        Log.v(TAG, "进出房间事件监听 onEvent: " + roomStatusEntity.toString());
        // Result 1 clears the game state and rewinds the video to 10 ms only if it has played past
        // 100 ms, which avoids a needless seek near the start.
        switch (roomStatusEntity.getResult()) {
            case 1: //离开游戏房间
                isSelfGaming = false;
                shouldPlayVideo = false;
                mLlPlayingUser.setVisibility(View.GONE);
                mDanmuLayout.mRlFansNum.setVisibility(View.GONE);
                if (videoView.getCurrentPosition() > 100) {
                    videoView.seekTo(10);
                }
                mOperationLayout.setOperationState(0);
                break;
            case 2: //其他人正在游戏
                isSelfGaming = false;
                setVideoState(roomStatusEntity.eggType, roomStatusEntity.videoSecond);
                mOperationLayout.setOperationState(2);
                break;
            case 3: //参数异常
                Toaster.toast("参数异常");
                break;
            case 4: //用户自己正在游戏
                isSelfGaming = true;
                mGameId = roomStatusEntity.gameId;
                if (!StringUtil.isEmpty(roomStatusEntity.expand)) {
                    // The expand field holds separator-delimited values whose first value is the
                    // number of shakes left.
                    mOperationLayout.shakeEggCount = NumberUtils.getIntValue(roomStatusEntity.expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                }
                giftBean = new EggGiftBean(roomStatusEntity.eggType, roomStatusEntity.goodsName, roomStatusEntity.goodsPic);
                // The round's elapsed seconds choose the case: up to 8 keeps the video playing; 9
                // to 14 rewinds it and opens the result dialog for |videoSecond - 10| seconds but
                // at least 2 (9 gives 2, 14 gives 4); 15 or more shows the reconnecting state.
                if (roomStatusEntity.videoSecond <= 8) {
                    setVideoState(roomStatusEntity.eggType, roomStatusEntity.videoSecond);
                    mDanmuLayout.startPlayingStatus();
                    mOperationLayout.setOperationState(1); //扭蛋中
                } else if (roomStatusEntity.videoSecond < 15) { //显示结果弹窗
                    shouldPlayVideo = false;
                    videoView.seekTo(10);
                    int showTime = Math.abs(roomStatusEntity.videoSecond - 10);
                    if (showTime < 2) {
                        showTime = 2;
                    }
                    mDanmuLayout.startPlayingStatus();
                    mOperationLayout.setOperationState(1); //扭蛋中
                    showShakeEggDlg(showTime); //显示结果弹窗
                } else {
                    videoView.seekTo(10);
                    shouldPlayVideo = false;
                    mOperationLayout.setOperationState(4); //重连中
                }
                // Scrolling away from the video is blocked for the whole of the user's own game.
                mDragScrollLayout.setCanScroll(false);
                break;

            case 5: //系统异常
            case 6: //系统异常
                Toaster.toast("系统异常");
                break;
            case 7: //播报自己中奖弹窗
                isSelfGaming = false;
                // Expand holds the countdown length in seconds; MSG_DIALOG_TIME is queued at once
                // so the tip appears immediately.
                dialogTime = NumberUtils.getIntValue(roomStatusEntity.expand);
                sendCommonMessage(mCommonHandler, MSG_DIALOG_TIME, 0);
                mOperationLayout.setOperationState(3);
                break;
        }
    }

    /**
     * 扭蛋操作结果事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EggRoomOptionResultEvent event) {
        EggOptionReMessage optionReMessage = event.optionReMessage;
        Log.v(TAG, "操作扭蛋机结果事件监听 onEvent: " + optionReMessage);
        // Any operation result ends the wait, so the progress dialog is hidden and the pending
        // WHAT_PROCESS_DLG timeout is removed before it can show the network error toast.
        hideProgressDialog();
        mCommonHandler.removeMessages(WHAT_PROCESS_DLG);
        switch (optionReMessage.result) {
            case 2: //摇蛋成功
                isSelfGaming = true;
                // The local balance goes down by room price times shake count, e.g. 100 - 10 * 3 =
                // 70, but not for a single shake while experience cards remain; the server value
                // replaces it on the next updateUserInfo.
                int eggCount = NumberUtils.getIntValue(UserUtils.getUserEggAmount(mContext));
                if (!(mOperationLayout.shakeEggCount == 1 && !StringUtil.isEmpty(experienceCardIds))) {
                    eggCount -= mRoomAmount * mOperationLayout.shakeEggCount;
                }
                // This count is replaced only after the deduction above, so the deduction uses the
                // count this shake was sent with.
                if (!StringUtil.isEmpty(optionReMessage.expand)) {
                    mOperationLayout.shakeEggCount = NumberUtils.getIntValue(optionReMessage.expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                }
                setVideoState(optionReMessage.eggType, optionReMessage.videoSecond);
                getPlayingUserInfo();
                mGameId = optionReMessage.gameId;
                giftBean = new EggGiftBean(optionReMessage.eggType, optionReMessage.goodsName, optionReMessage.goodsPic);
                UserUtils.setUserEggAmount(mContext, String.valueOf(eggCount));
                mOperationLayout.setUserAmount();

                // Stops shake input three seconds before the round ends, e.g. videoSecond 2 gives
                // (10 - 2 - 3) * 1000 = 5000 ms; at 7 or more the time is not positive and no
                // message is sent.
                int time = TIME_VIDEO_PLAY - optionReMessage.videoSecond - 3;
                if (time > 0) {
                    mCommonHandler.sendEmptyMessageDelayed(WHAT_PAUSE_SHAKING, time * 1000);
                }

                mDanmuLayout.startPlayingStatus();
                mOperationLayout.setOperationState(1); //扭蛋中
                mDragScrollLayout.setCanScroll(false);
                break;
            case 3: //网络异常
                Toaster.toast("网络异常，请退出重试");
                shouldPlayVideo = false;
                getPlayingUserInfo();
                mOperationLayout.setOperationState(0);
                break;
            case 4: //系统异常
                Toaster.toast("系统异常，请联系客服");
                shouldPlayVideo = false;
                getPlayingUserInfo();
                mOperationLayout.setOperationState(0);
                break;
            case 5: //蛋券不足
                // Insufficient tickets: the dialog's button records a recharge analytics event and
                // opens the recharge flow in the operation layout.
                ShakeEggDlgUtils.showEggTicketLessDlg(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge",
                                "Recharge_SourcePage", "Gashapon_Source_RoomPop");
                        mOperationLayout.userEggRecharge();
                    }
                });
                break;
            case 6: //其他人正在游戏
                isSelfGaming = false;
                setVideoState(optionReMessage.eggType, optionReMessage.videoSecond);
                getPlayingUserInfo();
                mOperationLayout.setOperationState(2);
                break;
            case 7: //被关小黑屋
                Toaster.toast("你被关进小黑屋，有疑问请联系客服");
                break;
            case 8: //会员专属
                // Scene 12 dialog: the positive button opens RechargeActivity with argument 2, the
                // negative opens MemberPrivilegeActivity, and closing does nothing.
                mSceneBean.sceneEnum = 12;
                DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
                    @Override
                    public void positive(boolean isShow) {
                        skipAct(RechargeActivity.class, 2);
                    }

                    @Override
                    public void negative() {
                        skipAct(MemberPrivilegeActivity.class);
                    }

                    @Override
                    public void close() {

                    }

                });
                break;
            case 9:
                Toaster.toast("系统异常，请联系客服");
                break;
            case 10: //补货中
                Toaster.toast("补货中，请稍后再试～");
                break;
            case 12:
                Toaster.toast("网络异常，请退出重试");
                break;
            case 13: //自己玩过，重连
                // Resuming an earlier own game sets the same state as result 2 but leaves the
                // local ticket balance alone and schedules no WHAT_PAUSE_SHAKING message.
                isSelfGaming = true;
                if (!StringUtil.isEmpty(optionReMessage.expand)) {
                    mOperationLayout.shakeEggCount = NumberUtils.getIntValue(optionReMessage.expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                }
                setVideoState(optionReMessage.eggType, optionReMessage.videoSecond);
                getPlayingUserInfo();
                mGameId = optionReMessage.gameId;
                giftBean = new EggGiftBean(optionReMessage.eggType, optionReMessage.goodsName, optionReMessage.goodsPic);
                mOperationLayout.setOperationState(1);
                mDanmuLayout.startPlayingStatus();
                mDragScrollLayout.setCanScroll(false);
                break;
            case 14:
                // Only the first separator-delimited value of expand is shown, and nothing is
                // shown when expand is empty.
                String checkReasonAll = optionReMessage.expand;
                if (!StringUtil.isEmpty(checkReasonAll)) {
                    Toaster.toast(checkReasonAll.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                }
                break;
            case 15:
                isSelfGaming = true;
                break;
            case 16: //离开游戏房间
                isSelfGaming = false;
                shouldPlayVideo = false;
                mLlPlayingUser.setVisibility(View.GONE);
                mDanmuLayout.mRlFansNum.setVisibility(View.GONE);
                break;
            case 17: //播放结果弹窗
                // Expand carries the tip countdown in seconds, as in room result 7.
                dialogTime = NumberUtils.getIntValue(optionReMessage.expand);
                sendCommonMessage(mCommonHandler, MSG_DIALOG_TIME, 0);
                mOperationLayout.setOperationState(3);
                break;
        }
    }

    //广播事件
    private void doCoverMessage(RoomNotifyEntity roomNotifyEntity) {
        // Called before the room id check in onEvent(RoomNotifyEvent), so these four barrage types
        // are shown whatever room the broadcast names; any other type is left to the caller.
        byte type = roomNotifyEntity.getType();
        if (type == 35) { //清理房间弹幕历史
            mDanmuLayout.clearDanmuHis();
        } else if (type == 22) { //捕捉成功弹幕
            mDanmuLayout.catchSuccessBarrage(roomNotifyEntity.getMessage());
        } else if (type == 31) { //扭蛋弹幕
            mDanmuLayout.shakeEggBlackBarrage(roomNotifyEntity.getMessage());
        } else if (type == 39) { //弹幕中奖公告
            String message = roomNotifyEntity.getMessage();
            mDanmuLayout.pushRewardBarrage(message);
        }
    }


    /**
     * 房间广播事件监听
     */
    @Subscribe
    public void onEvent(RoomNotifyEvent event) {
        // No thread mode is set, so EventBus delivers this on the posting thread.
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.v(TAG, "房间广播事件监听 onEvent: " + roomNotifyEntity.toString());
        doCoverMessage(roomNotifyEntity);
        // Everything past this point applies only to broadcasts for this room.
        if (!canContinue(roomNotifyEntity.getRoomId())) {
            return;
        }
        byte type = roomNotifyEntity.getType();
        if (type == 20) { //弹幕消息
            mDanmuLayout.chatBarrage(roomNotifyEntity.getMessage());
        } else if (type == 19) {//用户进入房间
            // Until the first video frame, entering users are stored instead of shown as barrage.
            if (isVideoInit) {
                mDanmuLayout.comeInRoomBarrage(roomNotifyEntity.getMessage());
            } else {
                mLoginRoomNickNames.add(roomNotifyEntity.getMessage());
            }
        } else if (type == 29) { //其他人正在游戏广播
            // Type 29 carries the egg type in its second field; the video restarts from second 0
            // and the playing user is refreshed, unless this user's own game is running.
            if (!isSelfGaming) {
                if (!StringUtil.isEmpty(roomNotifyEntity.getMessage())) {
                    String[] datas = roomNotifyEntity.getMessage().split(Constans.BARRAGE_SPLITE_REGEX);
                    if (datas.length >= 2) {
                        setVideoState(NumberUtils.getIntValue(datas[1]), 0);
                        getPlayingUserInfo();
                        mOperationLayout.setOperationState(2);
                    }
                }
            }
        } else if (type == 30) { //结果倒计时
            // Type 30 ends a round: it clears game state, rewinds the video to a still frame,
            // shows the result state and a 3 s (unsee) or 5 s (normal) countdown, and re-enables
            // scrolling only in normal rooms.
            shouldPlayVideo = false;
            isSelfGaming = false;
            videoView.seekTo(10);
            mLlPlayingUser.setVisibility(View.GONE);
            mDanmuLayout.mRlFansNum.setVisibility(View.GONE);
            mOperationLayout.setOperationState(3);
            dialogTime = isUnSee ? UNSEE_ADD_PRODUCT_TIME : DIALOG_CONTINUE_TIME;
            sendCommonMessage(mCommonHandler, MSG_DIALOG_TIME, 0);
            mDragScrollLayout.setCanScroll(isUnSee ? false : true);
        } else if (type == 4) { //扭蛋广播
            if (!StringUtil.isEmpty(roomNotifyEntity.getMessage())) {
                String[] datas = roomNotifyEntity.getMessage().split(Constans.BARRAGE_SPLITE_REGEX);
                // Needs at least six fields: egg type, user id, game id, shake count, goods name
                // and goods picture; shorter messages are ignored.
                if (datas.length >= 6) {
                    int eggType = NumberUtils.getIntValue(datas[0]);
                    String userId = datas[1];
                    if (UserUtils.getUserId(mContext).equals(userId)) {
                        isSelfGaming = true;
                        mGameId = NumberUtils.getIntValue(datas[2]);
                        mOperationLayout.shakeEggCount = NumberUtils.getIntValue(datas[3]);
                        String goodsName = datas[4];
                        String goodPicture = datas[5];
                        giftBean = new EggGiftBean(eggType, goodsName, goodPicture);
                        setVideoState(eggType, 0);
                        // A round that starts now pauses shaking after (10 - 3) * 1000 = 7000 ms,
                        // matching the operation-result formula at videoSecond 0.
                        mCommonHandler.sendEmptyMessageDelayed(WHAT_PAUSE_SHAKING, (TIME_VIDEO_PLAY - 3) * 1000);
                        mOperationLayout.setOperationState(1);
                        mDanmuLayout.startPlayingStatus();
                    } else {
                        isSelfGaming = false;
                        setVideoState(eggType, 0);
                        mOperationLayout.setOperationState(2);
                    }
                }
            }
        } else if (type == 17) {  //全服广播
            mDanmuLayout.operationBarrage(roomNotifyEntity.getMessage());
        }
    }


    /**
     * 扭蛋品种切换
     */
    public void setVideoState(int eggType, int videoSecond) {
        // Stored before the download starts, because onBackUrl reads it to seek the new file to
        // the same point in the round.
        this.videoSecond = videoSecond;
        if (eggType == TYPE_EGG_BLACK) {
            videoUtils.downTypeFile(false, blackVideo);
        } else if (eggType == TYPE_EGG_GOLD) {
            videoUtils.downTypeFile(false, goldVideo);
        } else {
            videoUtils.downTypeFile(false, whiteVideo);
        }
        Log.e(TAG, "setVideoState====" + videoSecond);
    }

    /**
     * 显示倒计时弹框
     */
    public void showShakeEggDlg(int countdownTime) {
        // The operation layout and barrage pop-up are set for dialog mode before the countdown
        // dialog opens.
        Log.e(TAG, "showShakeEggDlg==showTime===" + countdownTime + "===shakeEggCount==" + mOperationLayout.shakeEggCount);
        mOperationLayout.onShakeDlgShow();
        mDanmuLayout.hideNimMsgDlg();

        // The same callback is passed for both dialog outcomes: with shakes left it sends
        // operation 3 for this game, otherwise operation 4 and a refresh of the collection box.
        CountdownDlgUtils.DialogCallback dialogCallback = new CountdownDlgUtils.DialogCallback() {
            @Override
            public void callback(int callbackType) {
                Log.e(TAG, "DialogCallback==video===" + callbackType);
                if (mOperationLayout.shakeEggCount > 0) { //摇蛋
                    mOperationLayout.sendEggOptionMessage((byte) 3, mRoomId, mGameId);
                } else {  //下机
                    Log.e(TAG, "下机==mGameId===" + mGameId);
                    mOperationLayout.sendEggOptionMessage((byte) 4, mRoomId, mGameId);
                    getEggRoomUnseeList();
                }
            }
        };
        // Single-shake mode copies the current trial state into the prize before
        // setShakeEggTryState takes the next card, so the dialog shows the state from before this
        // card was used.
        if (mOperationLayout.isShakeSingle) {
            giftBean.roomTypeTry = roomTypeTry;
            setShakeEggTryState();
        } else {
            giftBean.roomTypeTry = 0;
        }
        CountdownDlgUtils.showShakeEggAnimDlg(mContext, countdownTime, giftBean,
                mOperationLayout.shakeEggCount, dialogCallback, dialogCallback);
    }


    /**
     * True only for broadcasts addressed to the current room.
     */
    private boolean canContinue(int roomId) {
        return roomId == mRoomId;
    }

    public void forbidem(String nick) {
        // Opens ForbidemActivity only for admin users, passing the given id under the "userId"
        // key.
        if (UserUtils.isAdmin(mContext)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", nick);
            skipAct(ForbidemActivity.class, bundle);
        }
    }


    /**
     * Takes the first experience card id off the list, e.g. "a,b,c" becomes "b,c" with roomTypeTry
     * 2, while a lone "c" becomes "" with roomTypeTry -1; an empty list changes nothing.
     */
    private void setShakeEggTryState() {
        if (!StringUtil.isEmpty(experienceCardIds)) {
            int tryId = experienceCardIds.indexOf(",");
            if (tryId >= 0) {
                roomTypeTry = 2;
                experienceCardIds = experienceCardIds.substring(tryId + 1);
            } else {
                roomTypeTry = -1;
                experienceCardIds = "";
            }
            Log.v(TAG, "experienceCardIds=====" + experienceCardIds);
        }
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {

        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_close:
                    goBack();
                    break;
                case R.id.iv_go_top:
                    mDragScrollLayout.scrollToTop();
                    break;
                case R.id.iv_scroll_next:
                    BuriedPointUtils.gashapon_details();
                    // In unsee rooms this button opens the collection box dialog once the box is
                    // loaded; in normal rooms it scrolls to the next section only while scrolling
                    // is allowed.
                    if (isUnSee) {
                        if (boxItem != null) {
                            ShakeEggDlgUtils.showCollectBoxDlg(mContext, boxItem.goods, 0);
                        }
                    } else {
                        if (mDragScrollLayout.isCanScroll()) {
                            mDragScrollLayout.scrollToNext();
                        }
                    }
                    break;
                case R.id.ll_playing_user:
                    // The playing user's id is passed as text, so a user id of 0 is sent as "0".
                    forbidem(mPlayingUserId + "");
                    break;

            }
        }
    };

    public void updateUserInfo() {
        // Replaces the locally kept ticket balance with the server's gashaponBalance and redraws
        // it; a null response or null data leaves it unchanged.
        UserServerAPI.getUserSimpleInfo(mContext, new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                if (msg.obj != null) {
                    CommonResponse<UserBalanceBean> commonResponse = CommonResponse.fromJson(msg.obj.toString(), UserBalanceBean.class);
                    UserBalanceBean bean = commonResponse.getData();
                    if (bean != null) {
                        UserUtils.setUserEggAmount(mContext, bean.gashaponBalance);
                        mOperationLayout.setUserAmount();
                    }
                }
                return false;
            }
        });
    }


    public void sendBarrage(int type, String text, boolean hidden) {
        mDanmuLayout.sendEggBarrage(type, text, hidden);
    }

    /**
     * During the user's own game, leaving needs confirmation and the message warns about losing
     * the trial card when roomTypeTry is 2; "continue" does nothing and "exit" leaves the room.
     */
    public void goBack() {
        mSceneBean.sceneEnum = 30;
        if (isSelfGaming) {
            mSceneBean.noticeContent = roomTypeTry == 2 ? "中途下机不退还体验卡哦～\n仍确定下机？" : "此时退出将中断游戏，且扭蛋券不退回";
            mSceneBean.positiveText = "继续玩";
            mSceneBean.negativeText = "退出";
            DialogUtils.showCommonNoticeDialog(mContext, mSceneBean, new DialogUtils.DialogNoticeCallback() {
                @Override
                public void positive() {

                }

                @Override
                public void negative() {
                    exitRoom();
                }
            });
        } else {
            exitRoom();
        }
    }

    //断连提醒
    private void showTcpConnectDlg() {
        // The dialog is built on first use and then reused, and it is shown only if not already
        // showing, so repeated disconnect events never stack dialogs.
        if (connectNoticeDialog == null) {
            connectNoticeDialog = new CommonDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("\n" + "连接中断了，点击刷新重新连接" + "\n")
                    .setPositiveButton("刷新", null).setNegativeButton("取消", null).create();
        }
        if (!connectNoticeDialog.isShowing()) {
            connectNoticeDialog.show();
        }
    }

    //进出房间
    private void inOrOutRoom(byte cmd, String expand) {
        // Room commands go out only when the push service reports it has started; otherwise the
        // user is told to exit and retry.
        if (CoreOptionUtil.getInstance(mContext).hasStarted()) {
            CoreOptionUtil.getInstance(mContext).inOrOutEggRoom(cmd, mRoomId, expand);
        } else {
            Toaster.toast("服务已中断，请退出重试！");
        }
    }


    public void exitRoom() {
        // The logout command goes out before finish; background music is stopped and released
        // here.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd, "");
        MediaController.getInstance().stop();
        MediaController.getInstance().destroy();
        finish();
    }


    /**
     * Pings every 3 seconds until the activity is finishing and sends the second element of the
     * ping result to CommonHandler as WHAT_CHECK_NET; an interrupted sleep is only logged and the
     * loop goes on.
     */
    private void startPingThread() {
        new Thread() {
            public void run() {
                while (!isFinishing()) {
                    String[] cmdInfo = TrafficUtil.startPing();
                    Message message = new Message();
                    message.what = WHAT_CHECK_NET;
                    message.obj = cmdInfo[1];
                    mCommonHandler.sendMessage(message);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void sendCommonMessage(CommonHandler mHandler, int what, long delay) {
        // Takes a pooled Message; a delay of 0 queues it to run next.
        Message message = Message.obtain();
        message.what = what;
        mHandler.sendMessageDelayed(message, delay);
    }

    /**
     * 接收支付结果的回调EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnionPayResumeEvent(UnionPayResumeEvent event) {
        // A payment return runs onResume again so the balance and video state are refreshed.
        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen visible before the work below, which depends on that flag.
        isUiVisiable = true;
        mDanmuLayout.onResume();
        updateUserInfo();
        // Sizes the voice-call widget's bottom margin: the switch button height plus 61 dp, plus
        // 50 dp in unsee rooms, then 137 dp more is added.
        int commentHeight = getResources().getDimensionPixelOffset(R.dimen.video_quality_switch_button_height)
                + DensityUtils.dp2px(61.0f) + (isUnSee ? DensityUtils.dp2px(50.0f) : 0);

        VoiceCallUtils.setMarginBottom(commentHeight + DensityUtils.dp2px(137.0f));
        if (isVideoInit) {
            MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_shake_egg);
            // A round interrupted while hidden is dropped locally: the video goes to a still frame
            // and the room login is sent again with "NoNotify" so the server reports the current
            // game state; otherwise the video just seeks to 1 ms to redraw a frame.
            if (!videoComplete && shouldPlayVideo) {
                shouldPlayVideo = false;
                videoView.seekTo(10);
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "NoNotify");
            } else {
                Log.e(TAG, "onResume=222=setVideoURI==" + currPlayFileName);
                videoView.seekTo(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this stops new seeks from starting playback while hidden; the video and music
        // are paused.
        isUiVisiable = false;
        videoView.pause();
        MediaController.getInstance().pause();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        BuriedPointUtils.gashapon_quit();
        mDanmuLayout.onDestroy();
        // Removes every pending message, which also ends the WHAT_ROOM_HUMENS polling loop and any
        // running countdown.
        mCommonHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        DialogUtils.onDestroy();

        if (videoView != null) {
            videoView.suspend();
        }
        MediaController.getInstance().destroy();
        super.onDestroy();
    }


    /**
     * Handles all timed and cross-thread UI steps; messages that arrive after the activity starts
     * finishing are dropped.
     */
    @SuppressLint("HandlerLeak")
    public class CommonHandler extends Handler {

        private CommonHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (!mContext.isFinishing()) {
                switch (msg.what) {
                    // Fires only if no operation result removed it first, and reports a network
                    // error.
                    case WHAT_PROCESS_DLG:
                        hideProgressDialog();
                        Toaster.toast("网络异常，请退出重试");
                        break;
                    case MSG_VIDEO_INIT:
                        videoView.pause();
                        mOperationLayout.showOperation();
                        break;
                    case MSG_DIALOG_TIME:
                        // Counts down once per second, e.g. dialogTime 5 shows 5, 4, 3, 2, 1; at 0
                        // it hides the tip, reloads the records, resets the controls to state 0
                        // and ends the barrage game mode.
                        if (dialogTime > 0) {
                            stv_com_tip.setVisibility(View.VISIBLE);
                            stv_com_tip.setText(Html.fromHtml("··· 自动补扭蛋中，请稍等<font color='#ff465a'> "
                                    + (dialogTime) + " </font>秒 ··"));
                            dialogTime--;
                            sendCommonMessage(mCommonHandler, MSG_DIALOG_TIME, 1000);
                        } else {
                            stv_com_tip.setVisibility(View.GONE);
                            if (recordFragment != null) {
                                recordFragment.eggRoomRecordList();
                            }
                            mOperationLayout.setOperationState(0);
                            mDanmuLayout.gameOver();
                        }
                        break;
                    case WHAT_PAUSE_VIDEO:
                        videoView.pause();
                        break;
                    case WHAT_LOADING_WAIT:
                        // Delayed start of the first video, running the same existence check and
                        // start as onBackUrl.
                        String videoPath = msg.obj.toString();
                        if (!StringUtil.isEmpty(videoPath) && new File(videoPath).exists()) {
                            videoComplete = false;
                            videoView.setVideoURI(Uri.parse(videoPath));
                            videoView.start();
                        }
                        break;
                    case WHAT_PAUSE_SHAKING: //停止摇蛋状态
                        mOperationLayout.onShakeDlgShow();
                        break;
                    case WHAT_CHECK_NET:
                        if (!isFinishing()) {
                            String netCheckInfo = null;
                            if (msg.obj != null) {
                                netCheckInfo = msg.obj.toString();
                            }
                            if (!StringUtil.isEmpty(netCheckInfo)) {
                                //取最后一个/之后的内容，再按空格分隔
                                String array[] = netCheckInfo.substring(netCheckInfo.lastIndexOf("/") + 1).split(" ");
                                double avgRtt = NumberUtils.getDouble(array[0]);
                                if (avgRtt < 0) {
                                    iv_net_state.setImageResource(R.drawable.ic_room_net_state_bad);
                                } else if (avgRtt < 50) {
                                    iv_net_state.setImageResource(R.drawable.ic_room_net_state_good);
                                } else if (avgRtt < 100) {
                                    iv_net_state.setImageResource(R.drawable.ic_room_net_state_normal);
                                } else {
                                    iv_net_state.setImageResource(R.drawable.ic_room_net_state_bad);
                                }
                            }
                        }
                        break;
                    case WHAT_ROOM_HUMENS:
                        getRoomHumens();
                        // Reschedules itself, so viewer info refreshes every 5 s until onDestroy
                        // clears the queue.
                        sendCommonMessage(mCommonHandler, WHAT_ROOM_HUMENS, 5000);
                        break;
                }
            }
        }
    }

    /**
     * Only a JSON failure body whose errorCode is "80010" records its errorInfo; other codes or
     * text that is not JSON leave the field unchanged.
     */
    private void checkRoomExit(String failStr) {
        if (!StringUtil.isEmpty(failStr)) {
            try {
                JSONObject jsonObject = new JSONObject(failStr);
                String errorCode = jsonObject.optString("errorCode");
                if ("80010".equals(errorCode)) {
                    isRoomNotExitStr = jsonObject.optString("errorInfo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the viewer count and avatars; when the request fails and the device has no network,
     * visible playback is paused and auto-play is switched off.
     */
    private void getRoomHumens() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("roomId", "" + mRoomId);

        Map<String, String> paramsMap = ApiConfig.getParamMap(mContext, map);


        HttpFactory.getHttpApi().eggRoomHeads(paramsMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        RoomHumensAndPortraitEntity entity = new Gson().fromJson(result, RoomHumensAndPortraitEntity.class);
                        mTvRoomUserNum.setText(entity.data.count + "人\n围观");
                        mMultiHeader.setMultiData(entity.data.portrait);
                    }

                    @Override
                    public void onFailed(String message) {
                        if (!NetUtils.isConnected(mContext)) {
                            if (isUiVisiable && videoView.isPlaying()) {
                                videoView.pause();
                                shouldPlayVideo = false;
                            }
                        }
                    }
                });
    }

    /**
     * Shows the current player's name, level badge, avatar and fan count only when the returned
     * userId is above 0; otherwise the views stay as they were.
     */
    private void getPlayingUserInfo() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("roomId", "" + mRoomId);

        Map<String, String> paramsMap = ApiConfig.getParamMap(mContext, map);

        HttpFactory.getHttpApi().eggRoomPlayUser(paramsMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).
                subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        PlayingUserInfoEntity entity = new Gson().fromJson(result, PlayingUserInfoEntity.class);
                        if (entity.data.userId > 0) {
                            mLlPlayingUser.setVisibility(View.VISIBLE);
                            int userLevel = UserUtils.getShowUserLevel(entity.data.userLevel, entity.data.effectClosed);

                            // Padding depends on the level: below 3 gets an 8 dp right inset and
                            // others 3 dp; level 8 gets a 38 dp left inset, all others 32 dp.
                            int rightPadding = DensityUtils.dp2px(mContext, userLevel < 3 ? 8 : 3);
                            if (userLevel == 8) {
                                ll_playing_name.setPadding(DensityUtils.dp2px(mContext, 38), 0, rightPadding, 0);
                            } else {
                                ll_playing_name.setPadding(DensityUtils.dp2px(mContext, 32), 0, rightPadding, 0);
                            }
                            mPlayingUserId = entity.data.userId;
                            mPlayingTotalAmount = entity.data.totalMoney;
                            mPlayingUserName = entity.data.nickName;
                            mTvPlayingUserName.setText(UserUtils.getShowUserName(mPlayingUserName));
                            mTvPlayingUserName.setDrawable(2, UserUtils.getUserLogo(userLevel));
                            UserUtils.setUserHeader(mIvPlayingUserPortrait, userLevel,
                                    DensityUtils.dp2px(mContext, 35),
                                    DensityUtils.dp2px(mContext, 2), -1);
                            mIvPlayingUserPortrait.disPlayUserImage(entity.data.portrait);

                            UserUtils.setUserHeadClick(mIvPlayingUserPortrait, String.valueOf(mPlayingUserId),
                                    false);

                            mDanmuLayout.mTvFansNum.setText(entity.data.fansCount + "助力粉");
                            mDanmuLayout.mRlFansNum.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * 跳转到其他房间，isEggRoom为true时进入扭蛋机房间，否则进入抓娃娃房间
     *
     * @param roomId
     * @param isEggRoom
     */
    public void jumpToRoom(int roomId, boolean isEggRoom) {
        // A jump needs a positive id that is not the current room, and it is refused during the
        // user's own game; the new room opens first and then this one is exited.
        if (roomId > 0 && !isSelfGaming && roomId != mRoomId) {
            if (isEggRoom) {
                GrabDollApi.getShakeRoomDetail(mContext, roomId, new GrabDollApi.GrabDollCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CommonResponse<HomeEggListBean> commonResponse = CommonResponse.fromJson(result, HomeEggListBean.class);
                        HomeEggListBean value = commonResponse.getData();
                        Intent mIntent = CommUtils.shakeEggRoomIntent(mContext, value);
                        if (mIntent != null) {
                            mContext.startActivity(mIntent);
                            exitRoom();
                        }
                    }
                });
            } else {
                GrabDollApi.roomDetail(mContext, roomId + "",
                        new GrabDollApi.GrabDollCallback() {
                            @Override
                            public void onSuccess(String result) {
                                RoomDetailEntity entity = new Gson().fromJson(result, RoomDetailEntity.class);
                                Intent intent = CommUtils.grabDollDetailIntent(mContext, entity.data);
                                if (intent != null) {
                                    mContext.startActivity(intent);
                                    exitRoom();
                                }
                            }
                        });
            }
        }
    }


    /***
     * 获取无视扭蛋机房间收集盒子
     */
    public void getEggRoomUnseeList() {
        // Only unsee rooms have a collection box; the result is kept in boxItem for the top-right
        // button and shown by the operation layout.
        if (!isUnSee) {
            return;
        }
        TreeMap<String, String> map = ApiConfig.getCommParamMap(mContext);
        map.put("roomId", mRoomId + "");
        TreeMap<String, String> paramsMap = ApiConfig.setCommParamAuth(map);
        HttpFactory.getHttpApi().getEggRoomUnseeList(paramsMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String result) {
                CommonResponse<EggBoxItem> commonResponse = CommonResponse.fromJson(result, EggBoxItem.class);
                boxItem = commonResponse.getData();
                if (boxItem != null) {
                    mOperationLayout.setCollectData(boxItem);
                }
            }
        });
    }


    /**
     * 获取扭蛋机房间信息
     */
    public void eggRoomDetailList() {
        // Loads the room details into the detail tab, sets up the trial-card state and comment
        // switch, and posts the notice text as a system barrage message; a failure is passed to
        // checkRoomExit.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("roomId", mRoomId + "");
        Map<String, String> paramsMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().eggRoomDetailList(paramsMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String result) {
                CommonResponse<EggDetailListBean> commonResponse = CommonResponse.fromJson(result, EggDetailListBean.class);
                EggDetailListBean detailListBean = commonResponse.getData();
                if (detailListBean != null) {
                    if (!isUnSee && eggDetailFrag != null) {
                        eggDetailFrag.setListData(detailListBean);
                    }
                    //体验卡逻辑
                    experienceCardIds = detailListBean.experienceCardIds;
                    // Any experience card ids put the room in trial mode; the trial tip dialog is
                    // shown only once per install because the SP flag is set right after.
                    if (!StringUtil.isEmpty(experienceCardIds)) {
                        roomTypeTry = 2;
                        if (!SPUtil.getBoolean(mContext, "shake_egg_try_tip_show", false)) {
                            ShakeEggDlgUtils.showShakeEggTryTipDlg(mContext);
                            SPUtil.setBoolean(mContext, "shake_egg_try_tip_show", true);
                        }
                        mOperationLayout.setEggTryView();
                    }
                    mDanmuLayout.setGameCommentState(detailListBean.gameCommentSwitch);

                }
                if (detailListBean != null && !StringUtil.isEmpty(detailListBean.noticeText)) {
                    PushCoinMsgBean.DataBean data = new PushCoinMsgBean.DataBean();
                    data.pushNoticeLinkType = NumberUtils.getIntValue(detailListBean.noticeLinkType);
                    data.setPushNoticeUrl(detailListBean.noticeUrl);
                    data.setPushNoticeText(detailListBean.noticeText);
                    mDanmuLayout.setSystemMsg(data);
                }
            }

            @Override
            public void onFailed(String message) {
                checkRoomExit(message);
            }
        });
    }

    /**
     * Returns the operation layout's current state, which the result handlers set to codes such as
     * 0 for idle, 1 for shaking and 3 for the result countdown.
     */
    public int getOperationState() {
        // 获取 操作状态(摇蛋状态)
        return mOperationLayout.getState();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(NotifyChangeSystemNotifyEvent event) {
        // Forwards to the barrage layout, which is null until initViews has run.
        if (mDanmuLayout != null) {
            mDanmuLayout.changeSystemNotice();
        }
    }
}
