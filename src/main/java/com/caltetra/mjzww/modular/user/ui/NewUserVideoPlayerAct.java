/*
 * Plays a scripted new-user tutorial video for either the doll-grabbing machine (videoType 1) or
 * the push-coin machine (videoType 2). It pauses the video at set steps and overlays dimmed
 * controls plus a tip popup pointing at the control to tap. The shared state is the integer
 * currentStep: Handler messages advance it on timers, and the click listener advances it or
 * resumes playback when a tapped control's tag matches it. setBackFilter and showPopLocation read
 * currentStep to choose which control stays bright and where the tip appears. The sequence begins
 * when the player reports its first rendered frame, and later steps depend on earlier ones having
 * run in order.
 */
package com.caltetra.mjzww.modular.user.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ActivityUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.guide.HomeWawaGuideShadowLayout;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.dialog.pushcoin.PushCoinDialogUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

/**
 * Tutorial screen whose progress is driven by currentStep, isPlaying and isStartGame. These are
 * changed only on the main thread, by the Handler and the click listener.
 */
public class NewUserVideoPlayerAct extends BaseActivity {

    /**
     * Values for the "fromWhere_int" extra. FROM_HOME picks the PushCoinDialogUtils done dialog
     * with a coin count; every other value picks the ComDlgUtils one.
     */
    public static final int FROM_WEB = 0;
    public static final int FROM_HOME = 1;
    public static final int FROM_PUSH_ROOM = 2;

    /**
     * Handler message codes. MSG_NORMAL pauses the video and moves to a step that waits for a tap.
     * MSG_PUSH_POP moves to the next step while the video keeps playing. MSG_PUSH_POP_WAITE closes
     * the current tip and schedules the next message according to the step.
     */
    private static final int MSG_NORMAL = 0;
    private static final int MSG_PUSH_POP = 1;
    private static final int MSG_PUSH_POP_WAITE = 2;
    private static final String TAG = "NewUserVideoPlayerAct";
    private View view_shadow_bg;
    private TextView stv_jump;
    private VideoView videoView;
    private View layout_users;
    private View ll_playing_user;
    private ImageView iv_playing_user_portrait;
    private TextView tv_playing_user_name;
    private View rl_start_game;
    private View ll_catching;
    private View rl_push_coin_play;
    private View ll_play;
    private ImageView iv_comment;
    private ImageView iv_charge;
    private ImageView iv_bottom_view;
    private ImageView iv_turn_live;
    private ImageView iv_catching_left;
    private ImageView iv_catching_right;
    private ImageView iv_catching_up;
    private ImageView iv_catching_down;
    private ImageView iv_action_catch;
    private View rl_push_coin_start;
    private ImageView iv_guide_push_start;
    private ImageView iv_speak;
    private ImageView iv_start_balance;
    private ImageView iv_balance;
    private ImageView iv_wiper;
    private ImageView iv_push_single;
    private ImageView iv_push_multi;
    /**
     * Doll steps run from 0 to 7 and push-coin steps from 0 to 9. Step 0 lasts until the first
     * MSG_NORMAL and is the state in which the start buttons ignore taps.
     */
    private int currentStep = 0; // 当前播放到第几步
    /**
     * Indexed by currentStep. Entry [0] is the delay from the first frame to the first pause. When
     * a doll control is tapped at step n, entry [n] is how long the video plays before the next
     * pause; for example, a right tap at step 2 plays 1500 ms.
     */
    private int[] timeDoll = {1, 0, 1500, 2800, 2000, 2000, 6000}; // 娃娃机每步出现Popup 的时间
    private int[] timePush = {2000, 4000, 3000, 8000, 1000, 1500, 3500, 2000, 8000, 8000, 500,}; // 推币机每步出现Popup 的时间
    /**
     * Read by index at fixed points: [0] (2000 ms) after the multi-push tap at step 3, and [1]
     * (2000 ms) after the spin tip appears at step 4.
     */
    private int[] timePushWaite = {2000, 2000, 7000, 3500, 5000, 5000, 6000, 6000,}; // 推币机每步出现Popup 的时间
    private ImageView iv_top_tip;
    private ImageView iv_hand;
    private PopupWindow popupWindowDoll;
    private PopupWindow popupWindowPush;
    private View view_deplan;

    private int popupWidthDoll;
    private int popupHeightDoll;
    private int popupWidthPush;
    private int popupHeightPush;
    private ImageView iv_bottom_tip;
    private HomeWawaGuideShadowLayout shadowLayout;

    private int videoType = 1; // 1 娃娃机新用户教程视频；2 推币机新用户教程视频
    /**
     * True from a tap that resumes the video until the next MSG_NORMAL. While it is true, the step
     * buttons ignore taps, so one segment cannot be started twice.
     */
    private boolean isPlaying = false;
    /**
     * Set once on the first rendered frame so that later rendering-start events do not schedule a
     * second chain of messages.
     */
    private boolean isVideoInit = false;
    /**
     * Becomes true when the start button is tapped. Until then setBackFilter dims only the top-bar
     * icons, and getCurrentCoin returns 0.
     */
    private boolean isStartGame = false;
    private String videoUrl;
    private int screenH;
    private int screenW;
    /**
     * Semi-transparent black drawn over an icon with SRC_ATOP to make it look disabled.
     */
    private int shadowColor;
    private TextView mTvPushYuanqi;
    private int mFromWhere;
    /**
     * Holds the running infinite hand bounce so that it can be cancelled on restart and in
     * onDestroy.
     */
    private ObjectAnimator handAnimator;

    /**
     * Launches the tutorial without a video URL. The extra keys must match the ones read in
     * initViews.
     */
    public static void start(Context context, int videoType, int from) {
        Intent intent = new Intent(context, NewUserVideoPlayerAct.class);
        intent.putExtra("videoType", videoType);
        intent.putExtra("fromWhere_int", from);
        context.startActivity(intent);
    }

    /**
     * Same as the other start method, but it also passes "videoUrl", which initViews stores in the
     * videoUrl field.
     */
    public static void start(Context context, String videoUrl, int videoType, int from) {
        Intent intent = new Intent(context, NewUserVideoPlayerAct.class);
        intent.putExtra("videoType", videoType);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("fromWhere_int", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_user_video_player);
    }

    /**
     * Reads the extras first because the view setup branches on videoType. It then binds views,
     * configures the chosen machine's layout, installs the listeners and starts playback. Missing
     * extras fall back to videoType 1 and FROM_WEB (0).
     */
    @Override
    protected void initViews() {
        videoType = getIntent().getIntExtra("videoType", 1);
        videoUrl = getIntent().getStringExtra("videoUrl");
        mFromWhere = getIntent().getIntExtra("fromWhere_int", 0);
        view_shadow_bg = findViewById(R.id.view_shadow_bg);
        videoView = (VideoView) findViewById(R.id.videoView);
        layout_users = findViewById(R.id.layout_users);
        stv_jump = (TextView) findViewById(R.id.stv_jump);
        ll_playing_user = findViewById(R.id.ll_playing_user);
        iv_playing_user_portrait = (ImageView) findViewById(R.id.iv_playing_user_portrait);
        tv_playing_user_name = (TextView) findViewById(R.id.tv_playing_user_name);

        View rl_video = findViewById(R.id.rl_video);
        rl_start_game = findViewById(R.id.rl_start_game);
        ll_catching = findViewById(R.id.ll_catching);
        rl_push_coin_play = findViewById(R.id.rl_push_coin_play);
        ll_play = findViewById(R.id.ll_play);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_charge = (ImageView) findViewById(R.id.iv_charge);
        iv_bottom_view = (ImageView) findViewById(R.id.iv_bottom_view);
        iv_turn_live = (ImageView) findViewById(R.id.iv_turn_live);
        iv_catching_left = (ImageView) findViewById(R.id.iv_catching_left);
        iv_catching_right = (ImageView) findViewById(R.id.iv_catching_right);
        iv_catching_up = (ImageView) findViewById(R.id.iv_catching_up);
        iv_catching_down = (ImageView) findViewById(R.id.iv_catching_down);
        iv_action_catch = (ImageView) findViewById(R.id.iv_action_catch);
        // tag 为该按钮可点击时对应的步骤
        iv_catching_right.setTag("2");
        iv_turn_live.setTag("4");
        iv_catching_left.setTag("5");
        iv_action_catch.setTag("6");

        rl_push_coin_start = findViewById(R.id.rl_push_coin_start);
        iv_guide_push_start = (ImageView) findViewById(R.id.iv_guide_push_start);
        iv_speak = (ImageView) findViewById(R.id.iv_speak);
        iv_start_balance = (ImageView) findViewById(R.id.iv_start_balance);
        iv_balance = (ImageView) findViewById(R.id.iv_balance);
        iv_wiper = (ImageView) findViewById(R.id.iv_wiper);

        iv_push_single = (ImageView) findViewById(R.id.iv_push_single);
        iv_push_multi = (ImageView) findViewById(R.id.iv_push_multi);
        view_deplan = findViewById(R.id.view_deplan);
        shadowLayout = (HomeWawaGuideShadowLayout) findViewById(R.id.shadowLayout);
        // The push-single button answers at step 2. The multi button's "3" tag is never compared,
        // because its branch uses its own step checks.
        iv_push_single.setTag("2");
        iv_push_multi.setTag("3");

        screenW = SystemUtil.getScreenWidth(mContext);
        screenH = SystemUtil.getScreenHeight(mContext);
        // Makes the video container fill its parent regardless of the layout XML.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl_video.setLayoutParams(videoParams);

        if (videoType == 1) {
            // Loads a video bundled in this package, addressed through an android.resource URI by
            // numeric resource id.
            String uri = "android.resource://" + getPackageName() + "/2131755039";
            videoView.setVideoURI(Uri.parse(uri));
            // 调整底部condentView 的高度
            iv_bottom_view.getLayoutParams().height = (int) (screenH * 140f / 764f);
        } else if (videoType == 2) {
            String uri = "android.resource://" + getPackageName() + "/2131755038";
            videoView.setVideoURI(Uri.parse(uri));
            // The push-coin tutorial hides the doll-only views and shows its own start panel
            // instead of rl_start_game.
            layout_users.setVisibility(View.GONE);
            iv_turn_live.setVisibility(View.GONE);
            iv_bottom_view.setVisibility(View.GONE);
            rl_start_game.setVisibility(View.GONE);
            rl_push_coin_start.setVisibility(View.VISIBLE);
        }
        shadowColor = mContext.getResources().getColor(R.color.color_black_trans_60);
        // Listeners must be installed before start() so that the prepared and first-frame
        // callbacks are not missed.
        initListener();
        videoView.start();
        // 设置播放背景音乐
        if (videoType == 1) {
            // Background music runs only for the doll tutorial, which is why onDestroy destroys
            // MediaController only for videoType 1.
            MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_1);
        }
    }

    /**
     * Routes every tutorial control through the shared clickListener and hooks the player's
     * completion, prepared and info callbacks that start the step sequence.
     */
    private void initListener() {
        stv_jump.setOnClickListener(clickListener);
        iv_catching_left.setOnClickListener(clickListener);
        iv_catching_right.setOnClickListener(clickListener);
        iv_catching_up.setOnClickListener(clickListener);
        iv_catching_down.setOnClickListener(clickListener);
        iv_action_catch.setOnClickListener(clickListener);
        iv_turn_live.setOnClickListener(clickListener);
        ll_play.setOnClickListener(clickListener);
        iv_guide_push_start.setOnClickListener(clickListener);
        iv_push_single.setOnClickListener(clickListener);
        iv_push_multi.setOnClickListener(clickListener);
        view_deplan.setOnClickListener(clickListener);
        // Reaching the end of the video finishes the doll tutorial, whose last tap (catch) lets
        // the video run to the end. The push-coin run ends through view_deplan or the skip button.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放完成时需要监听的部分
                if (videoType == 1) {
                    ComDlgUtils.showNewUserDoneDlg(mContext);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The info listener is attached inside onPrepared because it needs the
                // MediaPlayer, which only this callback provides.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // 为防止重复调用该方法笔记多次调用，不然会多次弹出Popup 定位功能，务必只允许执行一次
                            if (isVideoInit) {
                                return true;
                            }
                            // 防止在 activity被finish() 后 或者 background的过程中 调用到弹窗功能，给予if 判断
                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                                isVideoInit = true;
                                if (videoType == 1) {
                                    // 静音处理
                                    mp.setVolume(0f, 0f);
                                    videoView.setBackgroundColor(Color.TRANSPARENT);
                                    setBackFilter(false);
                                    // At step 0 this only inflates and measures the doll popup
                                    // without showing it. The popup is then ready before the first
                                    // MSG_NORMAL places it.
                                    showPopLocation();
                                    // 为了定位
                                    handler.sendEmptyMessageDelayed(MSG_NORMAL, timeDoll[0]);
                                } else {
                                    videoView.setBackgroundColor(Color.TRANSPARENT);
                                    // The push-coin video plays 1500 ms before the first pause.
                                    // This path sets no filters, and the top icons are dimmed only
                                    // when that MSG_NORMAL calls setBackFilter.
                                    handler.sendEmptyMessageDelayed(MSG_NORMAL, 1500);
                                }
                            }
                        }
                        return true;
                    }
                });
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                    }
                });
            }
        });

    }

    /**
     * Drives the timed parts of both tutorials. Every message either pauses at a tap step
     * (MSG_NORMAL) or chains further messages, so the order of steps follows from each handler
     * branch scheduling the next message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops delayed messages that arrive after the activity starts finishing, so no popup
            // is shown on a closing window.
            if (mContext == null || mContext.isFinishing()) {
                return;
            }
            // Each MSG_NORMAL pauses playback, increments the step and reopens the tap gate
            // (isPlaying false). It then shows the dim overlay and the tip for the new step.
            if (msg.what == MSG_NORMAL) {
                Log.v(TAG, "MSG_NORMAL====" + currentStep);
                videoView.pause();
                currentStep++;
                isPlaying = false;
                // In the push-coin sequence, step 9 follows the MSG_NORMAL sent from step 8. It
                // replaces the plain dim background with the shadow cut-out and the view_deplan
                // tap target.
                if (currentStep == 9) {
                    shadowLayout.setVisibility(View.VISIBLE);
                    shadowLayout.setPushGuideMargin(1);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_deplan.getLayoutParams();
                    // Margins are screen fractions. With a screen height of 1920 and a width of
                    // 1080, topMargin = 201 px and leftMargin = 224 px. The height comes from
                    // ApplicationEntrance.sScreenHeight, not screenH.
                    layoutParams.topMargin = (int) (ApplicationEntrance.sScreenHeight * 0.104986876F);
                    layoutParams.leftMargin = (int) (screenW * 0.20794393F);
                    view_shadow_bg.setVisibility(View.GONE);
                    view_deplan.setVisibility(View.VISIBLE);
                } else {
                    view_shadow_bg.setVisibility(View.VISIBLE);
                }
                setBackFilter(false);
                showPopLocation();
            } else if (msg.what == MSG_PUSH_POP) {
                Log.v(TAG, "MSG_PUSH_POP====" + currentStep);
                if (popupWindowPush != null) {
                    popupWindowPush.dismiss();
                }
                currentStep++;
                showPopLocation();
            } else if (msg.what == MSG_PUSH_POP_WAITE) {
                Log.v(TAG, "MSG_PUSH_POP_WAITE====" + currentStep);
                if (popupWindowPush != null) {
                    popupWindowPush.dismiss();
                }
                if (currentStep == 4) {
                    shadowLayout.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(MSG_NORMAL, 1000);
                } else if (currentStep == 6) {
                    handler.sendEmptyMessageDelayed(MSG_PUSH_POP, 500);
                } else if (currentStep == 7) {
                    handler.sendEmptyMessageDelayed(MSG_PUSH_POP, 5000);
                } else if (currentStep == 8) {
                    handler.sendEmptyMessageDelayed(MSG_NORMAL, 500);
                }
            }
        }
    };

    /**
     * One listener for all tutorial controls. Each branch checks isPlaying and/or currentStep
     * before acting, so taps made out of sequence are ignored.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            // Up and down are not in this test and match no other branch, so tapping them does
            // nothing.
            if (id == R.id.iv_catching_left || id == R.id.iv_catching_right || id == R.id.iv_action_catch ||
                    id == R.id.iv_turn_live) {
                // 当前步与按钮 tag 不符合时直接丢弃不执行
                if (isPlaying) {
                    return;
                }
                // The tapped control acts only when its tag equals the current step. For example,
                // at step 4 only iv_turn_live (tag "4") resumes the video.
                if (("" + currentStep).equals(v.getTag())) {
                    // Retagging before the next pause lets the same right button answer at step 3.
                    if (v == iv_catching_right) {
                        iv_catching_right.setTag("3");
                    }
                    view_shadow_bg.setVisibility(View.GONE);
                    // Removes every dim filter while the segment plays. The next MSG_NORMAL dims
                    // them again, except the control for the next step.
                    setBackFilter(true);
                    if (popupWindowDoll != null) {
                        popupWindowDoll.dismiss();
                    }
                    videoView.start();
                    isPlaying = true;
                    // Catch is the last doll step. It only increments the step to 7 and lets the
                    // video run to completion, so no further pause is scheduled.
                    if (v != iv_action_catch) {
                        handler.sendEmptyMessageDelayed(MSG_NORMAL, timeDoll[currentStep]);
                    } else {
                        currentStep++;
                    }
                }
            } else if (id == R.id.iv_push_single) {
                Log.v(TAG, "iv_push_single===" + currentStep);
                // 正在播放时不响应
                if (isPlaying) {
                    return;
                }
                UMStatisticsHelper.onEvent(mContext, "pushcoin_mathod_2");
                if (("" + currentStep).equals(v.getTag())) {
                    view_shadow_bg.setVisibility(View.GONE);
                    setBackFilter(true);
                    if (popupWindowPush != null) {
                        popupWindowPush.dismiss();
                    }
                    videoView.start();
                    isPlaying = true;
                    handler.sendEmptyMessageDelayed(MSG_NORMAL, 3000);
                }
            } else if (id == R.id.iv_push_multi) {
                Log.v(TAG, "iv_push_multi===" + currentStep);
                // 正在播放时不响应
                if (isPlaying || currentStep == 9 || currentStep == 2) {
                    return;
                }
                view_shadow_bg.setVisibility(View.GONE);
                setBackFilter(true);
                if (popupWindowPush != null) {
                    popupWindowPush.dismiss();
                }
                videoView.start();
                isPlaying = true;
                // At step 3 the video keeps playing, and MSG_PUSH_POP after 2000 ms moves to step
                // 4's spin tip.
                if (currentStep == 3) {
                    UMStatisticsHelper.onEvent(mContext, "pushcoin_mathod_3");
                    handler.sendEmptyMessageDelayed(MSG_PUSH_POP, timePushWaite[0]);
                } else if (currentStep == 5) {
                    UMStatisticsHelper.onEvent(mContext, "pushcoin_mathod_4");
                    // Jumps to 36000 ms into the video before scheduling step 6's tip 5000 ms
                    // later.
                    videoView.seekTo(36000);
                    handler.sendEmptyMessageDelayed(MSG_PUSH_POP, 5000);
                }
            } else if (id == R.id.ll_play) {
                if (currentStep == 0) {
                    return;
                }
                isStartGame = true;
                ll_playing_user.setVisibility(View.VISIBLE);
                tv_playing_user_name.setText(UserUtils.getNickName(mContext));
                ViewHelper.display(UserUtils.getPortrait(mContext), iv_playing_user_portrait, R.drawable.iv_room_holder);
                if (videoType == 1) {
                    rl_start_game.setVisibility(View.GONE);
                    ll_catching.setVisibility(View.VISIBLE);
                    // Moves from step 1 to 2 without resuming the video. The right-button tip then
                    // appears over the still paused frame.
                    currentStep++;
                    setBackFilter(false);
                    if (popupWindowDoll != null) {
                        popupWindowDoll.dismiss();
                    }
                    showPopLocation();
                }

            } else if (id == R.id.stv_jump) {
                if (videoType == 1) {
                    setBackFilter(true);
                    finish();
                } else {
                    UMStatisticsHelper.onEvent(mContext, "pushcoins_skip");
                    setBackFilter(true);
                    // The cancel event name depends on whether the launch came from FROM_HOME.
                    UMStatisticsHelper.onEvent(mContext, mFromWhere == FROM_HOME ? "pushcoins_guide_cancel" : "pushcoins_mathod_cancel");

                    if (mFromWhere == FROM_HOME) {
                        // Passes the coin count for the step reached, as computed by
                        // getCurrentCoin.
                        PushCoinDialogUtils.showNewUserPushDoneDlg(mContext, mFromWhere, getCurrentCoin(), true);
                    } else {
                        ComDlgUtils.showNewUserPushDoneDlg(mContext);
                    }
                }
            } else if (id == R.id.view_deplan) {
                UMStatisticsHelper.onEvent(mContext, "pushcoin_mathod_5");
                if (mFromWhere == FROM_HOME) {
                    PushCoinDialogUtils.showNewUserPushDoneDlg(mContext, mFromWhere, getCurrentCoin(), true);
                } else {
                    ComDlgUtils.showNewUserPushDoneDlg(mContext);
                }
            } else if (id == R.id.iv_guide_push_start) {
                if (currentStep == 0) {
                    return;
                }
                UMStatisticsHelper.onEvent(mContext, "pushcoin_mathod_1");
                isStartGame = true;
                ll_playing_user.setVisibility(View.VISIBLE);
                tv_playing_user_name.setText(UserUtils.getNickName(mContext));
                ViewHelper.display(UserUtils.getPortrait(mContext), iv_playing_user_portrait, R.drawable.iv_room_holder);
                rl_push_coin_start.setVisibility(View.GONE);
                rl_push_coin_play.setVisibility(View.VISIBLE);

                view_shadow_bg.setVisibility(View.GONE);
                setBackFilter(true);
                if (popupWindowPush != null) {
                    popupWindowPush.dismiss();
                }
                videoView.start();
                isPlaying = true;
                // Plays 4500 ms, and the next MSG_NORMAL pauses at step 2 with the push-single
                // tip.
                handler.sendEmptyMessageDelayed(MSG_NORMAL, 4500);

            }
        }
    };

    /**
     * 背景标题等Disable 状态处理
     */
    private void setBackFilter(boolean clearFilters) {
        // Before the game starts, the top-bar icons are always dimmed and clearFilters is ignored.
        // After that, clearFilters true clears every filter while the video plays, and false dims
        // all controls except the one for the current step. A TRANSPARENT color with SRC_ATOP
        // leaves the image unchanged.
        if (!isStartGame) {
            iv_comment.setColorFilter(shadowColor, PorterDuff.Mode.SRC_ATOP);
            iv_charge.setColorFilter(shadowColor, PorterDuff.Mode.SRC_ATOP);
            iv_turn_live.setColorFilter(shadowColor, PorterDuff.Mode.SRC_ATOP);
            iv_speak.setColorFilter(shadowColor, PorterDuff.Mode.SRC_ATOP);
            iv_start_balance.setColorFilter(shadowColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            if (videoType == 1) {
                iv_catching_up.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_catching_down.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_catching_left.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_catching_right.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_turn_live.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_action_catch.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);

                iv_comment.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_charge.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                if (clearFilters) {
                    return;
                }
                // The brightened control matches the control whose tag equals the step. Step 3
                // reuses the right button, as set when it was retagged.
                if (currentStep == 2 || currentStep == 3) {
                    iv_catching_right.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                } else if (currentStep == 4) {
                    iv_turn_live.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                } else if (currentStep == 5) {
                    iv_catching_left.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                } else if (currentStep == 6) {
                    iv_action_catch.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                }
            } else if (videoType == 2) {
                iv_wiper.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_push_single.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_push_multi.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                iv_balance.setColorFilter(clearFilters ? Color.TRANSPARENT : shadowColor, PorterDuff.Mode.SRC_ATOP);
                if (clearFilters) {
                    return;
                }
                // Step 2 brightens push-single. Steps 3, 5 and 7 brighten push-multi, and other
                // steps leave all four push controls dimmed.
                if (currentStep == 2) {
                    iv_push_single.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                } else if (currentStep == 3 || currentStep == 5 || currentStep == 7) {
                    iv_push_multi.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    /**
     * Builds the popup for the current video type on first use, then places it for currentStep.
     * Steps 1 to 3 and 5 anchor it above a control, and steps 4 and 6 to 9 place it at absolute
     * screen positions over the video. Step 0 and steps with no branch only create it.
     */
    private void showPopLocation() {
        if (!ActivityUtils.checkNoFinish(this)) {
            return;
        }
        if (videoType == 1) {
            if (popupWindowDoll == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_new_user_tip_doll, null);
                iv_top_tip = (ImageView) view.findViewById(R.id.iv_top_tip);
                iv_hand = (ImageView) view.findViewById(R.id.iv_hand);
                popupWindowDoll = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindowDoll.setFocusable(false);
                popupWindowDoll.setOutsideTouchable(false);
                // 手动测量出view的大小，用于计算弹窗位置
                view.measure(0, 0);
                popupWidthDoll = view.getMeasuredWidth();
                popupHeightDoll = view.getMeasuredHeight();
            }

            if (currentStep == 1) {
                startHandAnim(iv_hand);
                // xoff centres the popup on the anchor, and yoff lifts it from below the anchor to
                // above it with a 5 dp gap. For example, a 200 px anchor and a 300 px popup give
                // xoff = 100 - 150 = -50.
                popupWindowDoll.showAsDropDown(ll_play, ll_play.getWidth() / 2 - popupWidthDoll / 2, -ll_play.getHeight() - popupHeightDoll - DensityUtils.dp2px(mContext, 5));
            } else if (currentStep == 2 || currentStep == 3) {
                iv_top_tip.setImageDrawable(ContextCompat.getDrawable(mContext, currentStep == 2 ? R.drawable.user_guide_doll_right_tip : R.drawable.user_guide_doll_right_agin_tip));
                popupWindowDoll.showAsDropDown(iv_catching_right, iv_catching_right.getWidth() / 2 - popupWidthDoll / 2, -iv_catching_right.getHeight() - popupHeightDoll - DensityUtils.dp2px(mContext, 5));
            } else if (currentStep == 4) {
                iv_top_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_guide_doll_turn_tip));
                popupWindowDoll.showAsDropDown(iv_turn_live, iv_turn_live.getWidth() / 2 - popupWidthDoll / 2, -iv_turn_live.getHeight() - popupHeightDoll - DensityUtils.dp2px(mContext, 5));
            } else if (currentStep == 5) {
                iv_top_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_guide_doll_left_tip));
                LinearLayout.LayoutParams handParams = (LinearLayout.LayoutParams) iv_hand.getLayoutParams();
                LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) iv_top_tip.getLayoutParams();
                // Gravity and margin changes on the shared hand and tip views persist into later
                // steps. Step 6 sets its own values to override them.
                handParams.gravity = Gravity.LEFT;
                tipParams.gravity = Gravity.LEFT;
                handParams.leftMargin = DensityUtils.dp2px(mContext, 40);
                // Unlike the other steps, xoff = width - popupWidth / 2 puts the popup's centre on
                // the anchor's right edge. For example, 120 - 150 = -30.
                popupWindowDoll.showAsDropDown(iv_catching_left, iv_catching_left.getWidth() - popupWidthDoll / 2, -iv_catching_left.getHeight() - popupHeightDoll - DensityUtils.dp2px(mContext, 5));
            } else if (currentStep == 6) {
                iv_top_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_guide_doll_catch_tip));
                LinearLayout.LayoutParams handParams = (LinearLayout.LayoutParams) iv_hand.getLayoutParams();
                LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) iv_top_tip.getLayoutParams();
                handParams.gravity = Gravity.RIGHT;
                tipParams.gravity = Gravity.RIGHT;
                handParams.rightMargin = DensityUtils.dp2px(mContext, 48);
                popupWindowDoll.showAsDropDown(iv_action_catch, iv_action_catch.getWidth() / 2 - popupWidthDoll / 2, -iv_action_catch.getHeight() - popupHeightDoll - DensityUtils.dp2px(mContext, 5));
            }
        } else if (videoType == 2) {
            if (popupWindowPush == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_new_user_tip, null);
                iv_top_tip = (ImageView) view.findViewById(R.id.iv_top_tip);
                iv_bottom_tip = (ImageView) view.findViewById(R.id.iv_bottom_tip);
                iv_hand = (ImageView) view.findViewById(R.id.iv_hand);
                popupWindowPush = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindowPush.setFocusable(false);
                popupWindowPush.setOutsideTouchable(false);
                // 手动测量出view的大小，用于计算弹窗位置
                view.measure(0, 0);
                popupWidthPush = view.getMeasuredWidth();
                popupHeightPush = view.getMeasuredHeight();
            }
            Log.v(TAG, "popupWindowPush====" + currentStep);
            if (currentStep == 1) {
                startHandAnim(iv_hand);
                popupWindowPush.showAsDropDown(iv_guide_push_start, iv_guide_push_start.getWidth() / 2 - popupWidthPush / 2, -iv_guide_push_start.getHeight() - popupHeightPush - DensityUtils.dp2px(mContext, 5));
            } else if (currentStep == 2) {
                iv_top_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_guide_push_single));
                popupWindowPush.showAsDropDown(iv_push_single, iv_push_single.getWidth() / 2 - popupWidthPush / 2, -iv_push_single.getHeight() - popupHeightPush - DensityUtils.dp2px(mContext, 5));
            } else if (currentStep == 3 || currentStep == 5) {
                // 定义左右和上下的字图片资源
                iv_top_tip.setVisibility(View.VISIBLE);
                iv_bottom_tip.setVisibility(View.GONE);
                iv_hand.setImageResource(R.drawable.user_guide_doll_hand);
                if (currentStep == 3) {
                    iv_top_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_guide_push_multi));
                    popupWindowPush.showAsDropDown(iv_push_multi, iv_push_multi.getWidth() / 2 - popupWidthPush / 2, -iv_push_multi.getHeight() - popupHeightPush - DensityUtils.dp2px(mContext, 5));
                } else {
                    iv_top_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_guide_push_multi));
                    popupWindowPush.showAsDropDown(iv_push_multi, iv_push_multi.getWidth() / 2 - popupWidthPush / 2, -iv_push_multi.getHeight() - popupHeightPush - DensityUtils.dp2px(mContext, 5));
                }
            } else if (currentStep == 4) {
                Drawable drawable;
                // Vertical position scaled from a 762-unit design height. For example, screenH
                // 1524 gives 1524 * 405 / 762 = 810 px. The multiplication comes first, so integer
                // division does not truncate the ratio to 0.
                int y = screenH * 405 / 762;
                iv_top_tip.setVisibility(View.GONE);
                iv_bottom_tip.setVisibility(View.VISIBLE);
                drawable = ContextCompat.getDrawable(mContext, R.drawable.img_guide_push_spin);
                iv_bottom_tip.setImageDrawable(drawable);
                iv_hand.setImageResource(R.drawable.img_guide_push_up);
                // x centres the spin drawable horizontally on the screen, using its intrinsic
                // width.
                popupWindowPush.showAtLocation(videoView, Gravity.NO_GRAVITY, (screenW / 2 - drawable.getIntrinsicWidth() / 2), y);
                shadowLayout.setVisibility(View.VISIBLE);
                shadowLayout.setPushGuideMargin(2);
                // Shows the shadow highlight while the tip is up. The MSG_PUSH_POP_WAITE 2000 ms
                // later hides it and returns to a tap step.
                handler.sendEmptyMessageDelayed(MSG_PUSH_POP_WAITE, timePushWaite[1]);
            } else if (currentStep == 6 || currentStep == 7) {
                // 定义左右和上下的字图片资源
                Drawable drawable = null;
                int y = 0;
                if (currentStep == 6) {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.img_guide_push_roll);
                    // With screenH 1524, y = 1524 * 310 / 762 = 620 px.
                    y = screenH * 310 / 762;
                } else if (currentStep == 7) {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.img_guide_push_reward);
                    y = screenH * 310 / 762;
                }

                iv_top_tip.setVisibility(View.GONE);
                iv_bottom_tip.setVisibility(View.VISIBLE);
                iv_bottom_tip.setImageDrawable(drawable);
                iv_hand.setImageResource(R.drawable.img_guide_push_up);
                // Centres the drawable on the video view's width, unlike step 4, which uses
                // screenW.
                popupWindowPush.showAtLocation(videoView, Gravity.NO_GRAVITY,
                        (videoView.getWidth() / 2 - drawable.getIntrinsicWidth() / 2),
                        y);
                // Step 6's tip stays 1000 ms and step 7's stays 4000 ms before MSG_PUSH_POP_WAITE
                // closes it.
                if (currentStep == 6) {
                    handler.sendEmptyMessageDelayed(MSG_PUSH_POP_WAITE, 1000);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_PUSH_POP_WAITE, 4000);
                }

            } else if (currentStep == 8) {
                iv_bottom_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_guide_push_anim));
                // Step 8 keeps the hand and visibility settings from steps 6 and 7 and only swaps
                // the bottom image.
                popupWindowPush.showAtLocation(videoView, Gravity.NO_GRAVITY, 0, screenH / 5);
                handler.sendEmptyMessageDelayed(MSG_PUSH_POP_WAITE, 3000);
            } else if (currentStep == 9) {
                iv_hand.setImageResource(R.drawable.img_guide_push_white_up);
                iv_bottom_tip.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_guide_push_over));
                // Final tip, 30 dp from the left and a sixth of the screen height down. It stays
                // until the tutorial ends.
                popupWindowPush.showAtLocation(videoView, Gravity.NO_GRAVITY, DensityUtils.dp2px(30.0F), screenH / 6);
            }
        }
    }

    /**
     * Coin count passed to the FROM_HOME done dialog, based on how far the push-coin run got. Step
     * 9 gives 420, steps 5 to 8 give 390, and anything earlier or before the start tap gives 0.
     */
    private int getCurrentCoin() {
        if (!isStartGame) {
            return 0;
        }
        if (currentStep > 8) {
            return 420;
        } else if (currentStep > 4) {
            return 390;
        }
        return 0;
    }

    /**
     * Bounces the hand 20 px down and back every 900 ms, forever. Any earlier animator is
     * cancelled first, so only one runs at a time.
     */
    private void startHandAnim(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, 20, 0).setDuration(900);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        if (handAnimator != null) {
            handAnimator.cancel();
        }
        handAnimator = animator;
        animator.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaController.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaController.getInstance().resume();
    }

    /**
     * Stops the infinite hand animation, which would otherwise keep running against a destroyed
     * view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handAnimator != null) {
            handAnimator.cancel();
            handAnimator = null;
        }
        if (videoType == 1) {
            MediaController.getInstance().destroy();
        }
    }

    @Override
    public void finish() {
        if (popupWindowDoll != null) {
            popupWindowDoll.dismiss();
        }
        if (popupWindowPush != null) {
            popupWindowPush.dismiss();
        }
        super.finish();
    }
}
