/*
 * Overlays a claw-machine or coin-pusher room with chat barrages, entry and catch banners, a fan
 * marquee, push-coin result counters, repair controls and the side buttons. The hosting
 * GrabDollDetailActivity calls the public lifecycle and event methods (onCreate, onResume,
 * vedioComplete, gameStart, startPlayingStatus, gameOver, the *Barrage handlers, onDestroy), and
 * these mostly toggle visibility and margins from the activity's room type and play state. A
 * single DanmuHandler carries every timed step: the fan marquee loop, the catch and VIP entry
 * queues, the coin badge countdown and the vertical scroll of long push messages. State shared
 * across calls includes the two name queues with their completion flags, mLastCoin and mLastYuanqi
 * as baselines for coin deltas, isHideDanmu as a gate on what is drawn, and the tag on
 * tv_push_coin_msg as a marker that a push message exists.
 */
package com.caltetra.mjzww.common.widget.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.danmu.Danmu;
import com.caltetra.mjzww.common.danmu.DanmuControl;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AndroidUtil;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.anima.ThumbUpView;
import com.caltetra.mjzww.common.widget.guide.GrabDollGuideShadowWrapLayout;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.notice.NoticeView;
import com.caltetra.mjzww.common.widget.recyclerview.RecyclerViewCornerRadius;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.adapter.PushBossAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinMsgBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.LastDanmuEntity;
import com.caltetra.mjzww.modular.grabdoll.event.TurnAngleEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommDollViewUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.view.BaseDanmuLayout;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.PushCoinOptionEnum;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Fields and helpers such as mDanmuRecyclerView, mDanmuAdapter, mDanmuContentList,
 * mEditDanmuContentDialog, sendMessageHelper, chatDanmu, spliteChatDanmu, isInMyBlackList,
 * registerObservers and showUserInfoDlg are not declared here, so they come from BaseDanmuLayout.
 * The context must be a GrabDollDetailActivity, because initView casts it unconditionally.
 */
public class DanmuLayout extends BaseDanmuLayout {
    private static final String TAG = "DanmuLayout";
    private static final String SP_SHOW_NET_LOW_SPEED_TIP_COUNT = "sp_show_net_low_speed_tip_count";


    /**
     * Message codes for DanmuHandler, one per timed loop. WHAT_FANS ticks every 1500 ms,
     * WHAT_CATCHED fires 5000 ms after a catch banner starts, WHAT_VIP_LOGIN fires 3500 ms after
     * an entry banner starts, WHAT_PUSH_COIN counts the coin badge down, and
     * WHAT_MARQUEE_PUSH_TEXT steps the push message scroll.
     */
    private static final int WHAT_FANS = 84;
    private static final int WHAT_CATCHED = 85;
    private static final int WHAT_VIP_LOGIN = 86;
    private static final int WHAT_PUSH_COIN = 87;
    /**
     * Delay in milliseconds after a repair request succeeds before a tap anywhere on the container
     * can dismiss the waiting view.
     */
    private static final int DURATION_IN_FIX_VIEW = 5000;
    private static final int WHAT_MARQUEE_PUSH_TEXT = 88;
    public static final String SP_FIRST_PUSH_FIX = "sp_first_push_fix";

    public RelativeLayout mRlMarqueeFans;
    public TextView mTvMarqueeFans;  //助力粉消息
    private ImageView mIvPraiseNotice;  //点赞提示;

    public LinearLayout mLlCallLayout; // 点赞助力;

    private ImageView mIvAddCall; // 点赞

    public TextView mTvFansNum;  //粉丝助力区
    public RelativeLayout mRlFansNum;  //粉丝助力区

    private CommonShapeTextView mTvHideDanmu;
    private CommonShapeTextView tv_game_comment;

    /**
     * Last network state passed to setNetState, which updates it only after the video has
     * completed.
     */
    private int mCurrentNetState;

    private View ll_push_coin;
    private View ll_fix_waite;
    private View rl_play_des;
    private View stv_push_try_tip;


    /**
     * Layout params of tv_push_coin_msg, captured the first time a push message needs three or
     * more lines. It stays null until then, and the marquee handler writes the negative top margin
     * into it.
     */
    private RelativeLayout.LayoutParams msgTxtParams;


    private View ll_doll_right;

    private View ll_doll_right_push;

    private View ll_fans;

    private View mIvCoinRule;
    private View mIvCoinRecord;
    private ImageView mImgPushResult;
    View mViewScrollNext;   //滚动到下一个

    /**
     * Set by setGameCommentState and read only in startPlayingStatus to decide whether the comment
     * button appears when play starts.
     */
    private boolean gameCommentSwitch;
    //推币和摇杆切换
    private ImageView rl_mode_grab;
    private RelativeLayout mRlCoinAnim;
    private View iv_lv3_fish;

    private RecyclerView recycle_portraits;
    private View ll_boss;

    private PushBossAdapter bossAdapter;

    private View mViewContainer;
    private DanmakuView mDanMuKuView;
    public DanmuControl mDanmuControl;
    private DanmuHandler mDanmuHandler;
    public boolean isHideDanmu;

    //入场
    public RelativeLayout mRlLoginRoomAnima;
    /**
     * FIFO queue of catch, jackpot and shake banners. The head is the item currently animating or
     * waiting to animate, and it is removed only by the WHAT_CATCHED tick, or directly when no
     * banner view can be built for it.
     */
    public List<String> mCatchedUserNames = new ArrayList<>();
    /**
     * FIFO queue of raw entry barrages for high-level users, consumed by vipLoginAnima with the
     * same head-removal rule through WHAT_VIP_LOGIN.
     */
    public List<String> mVipNames = new ArrayList<>();
    /**
     * True when no banner from the queue is playing. Each animate method refuses to start while
     * its flag is false, and the matching handler tick sets it back to true before starting the
     * next head.
     */
    private boolean isCatchAnimaComplete = true;
    private boolean isVipLoginAnimaComplete = true;
    private View view_high_bg;
    private UserHeadView iv_user_goldman;
    private View layout_gold_man;
    private View layout_vip_user;
    private TextView tv_user_name_goldman;
    private GifImageView gif_gold_man;
    private TextView tv_sub_name_goldman;
    private GifImageView gif_line_bg;
    private ImageView iv_level;
    private View rl_anim;
    private View rl_content;
    private CommonShapeTextView stv_bg;
    private TextView tv_sub_name;
    private TextView mTvUserName;
    private UserHeadView mIvUserIcon;
    private View gif_yin_bg;
    private View gif_gold_bg;
    /**
     * Remaining WHAT_PUSH_COIN ticks before the coin badge is cleared. coinAnim resets it to 2, so
     * after the slide ends one immediate tick leaves 1 and reschedules for 1000 ms, and the second
     * tick reaches 0 and clears the badge.
     */
    private int coinAnimTime = 2;

    private GifImageView iv_push_call_fix;

    private View mRlPushCoinYuanqi;
    private TextView mTvPushYuanqi;
    private TextView mTvDeplane;
    private TextView mTvPushCountdown;

    private TextView tv_push_coin_msg;

    private NoticeView mNoticeView;
    private View rl_push_msg;


    private Handler mHandlerCountDown;

    private Runnable mRunnableCountDown;
    public RelativeLayout mRlCatchedAnima;

    /**
     * Tapping the thumb-up button only counts when this is 1. Any other value shows a toast asking
     * for a higher membership level.
     */
    public int isCanCall = 1;



    /**
     * isDown, difMargin and maxDiff hold the ping-pong scroll of a long push message. difMargin is
     * the current upward offset in pixels, maxDiff is its limit, and isDown marks the return trip.
     */
    private boolean isDown;

    private int difMargin;
    private int maxDiff;
    private View mViewTurnAngelTip;


    private View ic_push_try;

    /**
     * Chooses the result icon and number in gameStart: 1 shows coins, any other value shows
     * yuanqi.
     */
    public int mCurrentPushType;

    private ImageView riv_anim_pic;

    private boolean mIsFree;
    /**
     * Set by vedioComplete. setNetState ignores every call until it is true.
     */
    private boolean mVideoComplete;
    //云娃教学
    GrabDollGuideShadowWrapLayout mGuideShadowWrapLayout;
    private ThumbUpView mThumbupView;


    GrabDollDetailActivity mContext;

    private boolean isWholeScreen;
    private int mBuriedPointClickSwitchRoomQuaCount;
    private int mBuriedPointClickRoomSceneCount;

    /**
     * The two camera angles of the room. turnAngle toggles between them and swaps the player view
     * and the icon to match.
     */
    public enum Angle {
        FIRST,
        SECOND
    }

    public interface AngleCallBack {
        void callback(Angle angle);
    }

    private ImageView mIvTurnAngle;

    public Angle mCurrentAngle = Angle.FIRST;
    /**
     * Repair state pushed in through setRepairStatus. 2 hides the repair button and makes
     * canShowFix false, 1 shows the running repair animation, and 0 shows the idle button.
     */
    private int mRepairStatus;


    /**
     * Constructors chain down to the three-argument form, so every inflation path runs initView
     * exactly once.
     */
    public DanmuLayout(@NonNull Context context) {
        this(context, null);
    }


    public DanmuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Binds every child of danmu_layout, sets up the danmaku controller and the chat list, and
     * attaches click handlers. Most buttons share singleClickListener, which dispatches on view
     * id. The cast to GrabDollDetailActivity throws ClassCastException for any other host.
     */
    private void initView(Context context) {
        mContext = (GrabDollDetailActivity) context;
        isWholeScreen = SystemUtil.isWholeScreen(mContext);


        baseActivity = (BaseActivity) context;
        mDanmuHandler = new DanmuHandler();

        // Inflating with this as root attaches the layout directly to this view, so the
        // findViewById calls below search its children.
        LayoutInflater.from(context).inflate(R.layout.danmu_layout, this);
        mViewContainer = findViewById(R.id.rl_container);

        mTvHideDanmu = (CommonShapeTextView) findViewById(R.id.tv_hide_danmu);
        tv_game_comment = (CommonShapeTextView) findViewById(R.id.tv_game_comment);
        mDanMuKuView = (DanmakuView) findViewById(R.id.danmaku_view);

        // DanmuControl owns the scrolling danmaku surface. optionDanmu feeds it, and onDestroy
        // releases it.
        mDanmuControl = new DanmuControl(mContext);
        mDanmuControl.setDanmakuView(mDanMuKuView);

        mDanmuRecyclerView = (RecyclerView) findViewById(R.id.danmu_recyclerview);
        mViewTurnAngelTip = findViewById(R.id.lyt_turn_angel_tip);

        mTvHideDanmu.setOnClickListener(singleClickListener);
        tv_game_comment.setOnClickListener(singleClickListener);
        // The adapter comes from the base class, so the chat list shows whatever the base class's
        // chat helpers add to it.
        mDanmuRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDanmuRecyclerView.setAdapter(mDanmuAdapter);
        //摇杆模式切换
        ll_doll_right = findViewById(R.id.ll_doll_right);
        ll_doll_right_push = findViewById(R.id.ll_doll_right_push);
        rl_play_des = findViewById(R.id.rl_play_des);
        rl_mode_grab = (ImageView) findViewById(R.id.rl_mode_grab);

        ll_fans = findViewById(R.id.ll_fans);
        mRlFansNum = (RelativeLayout) findViewById(R.id.rl_fans_num);
        mRlMarqueeFans = (RelativeLayout) findViewById(R.id.rl_marquee_fans);
        mRlCatchedAnima = (RelativeLayout) findViewById(R.id.rl_catched_anima);
        mRlLoginRoomAnima = (RelativeLayout) findViewById(R.id.rl_login_anima);
        mThumbupView = (ThumbUpView) findViewById(R.id.thumbup_view);
        mLlCallLayout = (LinearLayout) findViewById(R.id.ll_call_layout);
        mIvAddCall = (ImageView) findViewById(R.id.iv_add_call);
        mIvPraiseNotice = (ImageView) findViewById(R.id.iv_praise_notice);

        mTvFansNum = (TextView)findViewById(R.id.tv_fans_num);
        mTvMarqueeFans = (TextView)findViewById(R.id.tv_marquee_fans);
        mIvCoinRule = findViewById(R.id.iv_push_method);
        mIvCoinRecord = findViewById(R.id.iv_push_record);
        mImgPushResult = (ImageView) findViewById(R.id.img_push_coin_result);
        mViewScrollNext = findViewById(R.id.rl_scroll_next);

        mIvCoinRule.setOnClickListener(singleClickListener);
        mIvCoinRecord.setOnClickListener(singleClickListener);

        // Every tap plays a heart animation and increments mCalledNum, but only the first tap of a
        // round sends the empty barrage with the help flag, hides the praise hint and logs the
        // event. The hint flag is saved before the level check, so even a rejected tap stops the
        // hint from being shown on the next onCreate.
        mIvAddCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtils.setHasAddCall(mContext, true);

                if (isCanCall != 1) {
                    Toaster.toast("请提升会员等级");
                    return;
                }
                mCalledNum++;
                mThumbupView.addLove();
                if (mCalledNum == 1) {
                    mIvPraiseNotice.setVisibility(GONE);
                    mContext.sendBarrage(mContext.mRoomId, "", true);
                    UMStatisticsHelper.onEvent(mContext, "help_room");


                }
            }
        });



        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        tv_sub_name = (TextView) findViewById(R.id.tv_sub_name);
        mIvUserIcon = (UserHeadView) findViewById(R.id.iv_user_icon);

        iv_level = (ImageView) findViewById(R.id.iv_level);
        stv_bg = (CommonShapeTextView) findViewById(R.id.stv_bg);

        rl_content = findViewById(R.id.rl_content);
        rl_anim = findViewById(R.id.rl_anim);


        gif_line_bg = (GifImageView) findViewById(R.id.gif_line_bg);
        iv_lv3_fish = findViewById(R.id.iv_lv3_fish);
        gif_yin_bg = findViewById(R.id.gif_yin_bg);
        gif_gold_bg = findViewById(R.id.gif_gold_bg);

        view_high_bg = findViewById(R.id.view_high_bg);

        layout_gold_man = findViewById(R.id.layout_gold_man);
        layout_vip_user = findViewById(R.id.layout_vip_user);
        tv_user_name_goldman = (TextView) findViewById(R.id.tv_user_name_goldman);
        gif_gold_man = (GifImageView) findViewById(R.id.gif_gold_man);
        iv_user_goldman = (UserHeadView) findViewById(R.id.iv_user_goldman);
        tv_sub_name_goldman = (TextView) findViewById(R.id.tv_sub_name_goldman);
        //用户头像
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) rl_content.getLayoutParams();
        RelativeLayout.LayoutParams animParams = (RelativeLayout.LayoutParams) rl_anim.getLayoutParams();
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        animParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentParams.leftMargin = DensityUtils.dp2px(mContext, 10);
        animParams.leftMargin = -DensityUtils.dp2px(mContext, 10);


        tv_sub_name.setText("大佬进来啦~");
        // A zero-length exit animation moves the entry banner to X = -screenWidth straight away,
        // so it starts hidden and vipLoginAnima can slide it in from there.
        exitAnima(0);


        //推币机
        ll_push_coin = findViewById(R.id.ll_push_coin);

        iv_push_call_fix = (GifImageView) findViewById(R.id.iv_push_fix);

        mRlPushCoinYuanqi = findViewById(R.id.rl_push_coin_yuanqi);

        mRlCoinAnim = (RelativeLayout) findViewById(R.id.rl_coin_anim);

        mTvPushYuanqi = (TextView) findViewById(R.id.tv_push_yuanqi);

        ViewHelper.setTextTypefaceMianHuaTang(mTvPushYuanqi);

        mTvDeplane = (TextView) findViewById(R.id.tv_deplane);

        mTvPushCountdown = (TextView) findViewById(R.id.tv_push_countdown);

        ViewHelper.setTextTypefaceMianHuaTang(mTvPushCountdown);


        tv_push_coin_msg = (TextView)findViewById(R.id.tv_push_coin_msg);


        mNoticeView = (NoticeView) findViewById(R.id.notice_view);

        mNoticeView.setType(3);

        rl_push_msg = findViewById(R.id.rl_push_msg);

        ll_boss = findViewById(R.id.ll_boss);

        recycle_portraits = (RecyclerView) findViewById(R.id.recycle_portraits);

        ic_push_try =  findViewById(R.id.ic_push_try);

        stv_push_try_tip=  findViewById(R.id.stv_push_try_tip);

        riv_anim_pic = (ImageView) findViewById(R.id.riv_anim_pic);



        mTvDeplane.setOnClickListener(singleClickListener);
        iv_push_call_fix.setOnClickListener(singleClickListener);
        rl_mode_grab.setOnClickListener(singleClickListener);


        // The tag holds the current control mode as a string. The rl_mode_grab click reads it,
        // flips it and stores the new value.
        rl_mode_grab.setTag("1");


        // Runs after all views are bound, so the base class can attach its own listeners to them.
        super.initListener();
    }


    /**
     * Called by the activity once its room data is known. It hides the per-game panels, then lays
     * the screen out by room type: push-coin rooms use the push column and lift the bottom
     * buttons, two-grab rooms use the doll column and the rules button. It finally registers
     * observers and decides which notice bar to show.
     */
    public void onCreate() {

        mRlFansNum.setVisibility(View.GONE);

        mTvHideDanmu.setVisibility(View.GONE);

        hideCatchCallLayout();

        mRlPushCoinYuanqi.setVisibility(View.GONE);
        // 显示点赞提示
        mIvPraiseNotice.setVisibility(UserUtils.hasAddCall(mContext) ? GONE : VISIBLE);


        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            ll_doll_right_push.setVisibility(View.VISIBLE);

            ll_doll_right.setVisibility(View.GONE);

            // Push-coin rooms raise the hide-danmu button, the comment button and the gold-member
            // animation by 136 dp, presumably to sit above the push controls.
            int height = DensityUtils.dp2px(mContext, 136);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvHideDanmu.getLayoutParams();
            lp.bottomMargin = height;
            mTvHideDanmu.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tv_game_comment.getLayoutParams();
            lp1.bottomMargin = height;
            tv_game_comment.setLayoutParams(lp1);

            setLoginViewLocation();


            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) gif_gold_man.getLayoutParams();
            lp2.bottomMargin = height;
            gif_gold_man.setLayoutParams(lp2);




            // Trial push rooms show the trial badge. The tip dialog appears only on the first
            // visit, and the SharedPreferences flag "push_try_tip_show" keeps it from showing
            // again.
            if(mContext.roomTypeTry ==GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
                ic_push_try.setVisibility(VISIBLE);
                if (!SPUtil.getBoolean(mContext, "push_try_tip_show", false)) {
                    ComDlgUtils.showPushTryTipDlg(mContext);
                    SPUtil.setBoolean(mContext, "push_try_tip_show", true);
                }
            }

            // On notched screens the push column is pushed down by half the status bar height plus
            // the header dimension.
            if(mContext.hasNotch){
                int paddingTop = mContext.statusH/2 + getResources().getDimensionPixelSize(R.dimen.grab_doll_head_height_and_margin);
                ll_push_coin.setPadding(0,paddingTop,0,0);
            }

        } else if (mContext.roomTypeTwoGrab == GrabDollDetailActivity.ROOM_WAWA_CATCH_TWO) {
            rl_play_des.setVisibility(View.VISIBLE);
            rl_play_des.setOnClickListener(singleClickListener);

            ll_doll_right_push.setVisibility(View.INVISIBLE);

            ll_doll_right.setVisibility(View.VISIBLE);

        }

        // In whole-screen rooms that are not push-coin rooms, the fan area moves 56 dp down.
        if (mContext.mRoomType != GrabDollDetailActivity.ROOM_PUSH_COIN && mContext.isWholeScreen) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ll_fans.getLayoutParams();
            lp2.topMargin = DensityUtils.dp2px(mContext, 56);
            ll_fans.setLayoutParams(lp2);
        }


        registerObservers(true);
        checkShowSystemNotice();

    }


    /**
     * Chooses between the system marquee and the push-coin message row. The marquee shows only
     * when the room marquee is enabled, its text is non-empty, and either it is marked must-show
     * or NoticeView agrees to show it. While it shows, the push row is INVISIBLE, which keeps its
     * space. When the marquee later hides, the listener restores the push row. In every other case
     * control falls through to checkShowPushCoinRoomNotice, which hides the marquee. A non-null
     * tag on tv_push_coin_msg means setPushCoinMsg has already run, and in that case the
     * entry-banner margin is left for setLoginViewLocation to manage.
     */
    private void checkShowSystemNotice() {


        String noticeMsg;
        if (UserUtils.getRoomMarquee(mContext)) {

            noticeMsg = UserUtils.getMarqueeContent(mContext);
            if (TextUtils.isEmpty(noticeMsg) ||
                    (!UserUtils.getSpMarqueeMustShow(mContext) && !mNoticeView.checkShowNotice(noticeMsg))) {
            } else {
                rl_push_msg.setVisibility(INVISIBLE);
                //显示系统广播
                mNoticeView.setRoomStyle();
                mNoticeView.fillText(noticeMsg);
                mNoticeView.setOnSystemNoticeVisibleChangeListener(visible -> {
                    if (!visible) {
                        mNoticeView.stop();
                        checkShowPushCoinRoomNotice();
                        //刷新登录位置
                        if (tv_push_coin_msg.getTag() == null) {
                            setNoRoomNoticeLoginLocation();
                        }
                    }
                });

                if (mNoticeView.getVisibility() == VISIBLE && tv_push_coin_msg.getTag() == null) {
                    setNoRoomNoticeLoginLocation();
                }
                return;
            }
        } else {
            mNoticeView.setVisibility(View.GONE);

            if(tv_push_coin_msg.getTag() == null){
                setNoRoomNoticeLoginLocation();
            }
        }
        checkShowPushCoinRoomNotice();

    }

    /**
     * Lifts the entry banner 50 dp above the marquee when the marquee is visible, and drops it to
     * 0 otherwise.
     */
    private void setNoRoomNoticeLoginLocation() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRlLoginRoomAnima.getLayoutParams();
        boolean hasNotice = mNoticeView.getVisibility() == VISIBLE;
        lp.bottomMargin = DensityUtils.dp2px(mContext,hasNotice ? 50: 0);
        mRlLoginRoomAnima.setLayoutParams(lp);
    }

    /**
     * Stops and hides the marquee, and shows the push row again only if a push message has been
     * set, as marked by the text view's tag.
     */
    private void checkShowPushCoinRoomNotice() {

        mNoticeView.stop();

        mNoticeView.setVisibility(View.GONE);

        if(tv_push_coin_msg.getTag() !=null){
            rl_push_msg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The voice-call bar sits above this column, so its bottom margin is recalculated whenever the
     * call layout changes visibility. getVoiceBottomMargin reads that visibility.
     */
    private void setCatchCallLayoutVisible(boolean visible) {
        mLlCallLayout.setVisibility(visible ? VISIBLE : GONE);
        VoiceCallUtils.setMarginBottom(getVoiceBottomMargin(mContext.mRoomType));
    }

    public void hideCatchCallLayout() {
        setCatchCallLayoutVisible(false);
    }


    private void checkShowCallFix() {
        iv_push_call_fix.setVisibility(canShowFix() ? View.VISIBLE : View.GONE);
    }


    /**
     * True only when the repair status is not 2, the room is a push-coin room, and the current
     * user is playing, shown either by the static isSelfGaming flag or by their id matching the
     * playing user id.
     */
    private boolean canShowFix() {
        return mRepairStatus != 2 &&
                ((GrabDollDetailActivity.isSelfGaming || TextUtils.equals(UserUtils.getUserId(mContext), String.valueOf(mContext.mPlayingUserId))) && mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN);

    }


    /**
     * Resets the tap counter and restarts the fan marquee loop. Removing pending WHAT_FANS
     * messages first keeps a second loop from running beside the first.
     */
    public void onResume() {
        mCalledNum = 0;
        //开启粉丝动画
        mDanmuHandler.removeMessages(WHAT_FANS);
        sendDanmuMsg(mDanmuHandler, WHAT_FANS, 0);
    }
    public int mLastCoin;
    public int mLastYuanqi;

    //实时币动画
    public boolean isOutCoining;

    /**
     * Runs once the stream is ready. It marks the video complete, may attach the swipe guide,
     * shows the angle button in single and multi rooms, loads recent chat and shows the hide-danmu
     * button. setTurnAngelView must have run before this in single and multi rooms, because
     * mIvTurnAngle is used directly. In rooms that are not push-coin rooms, the room thumbnail is
     * loaded and, for goods type 1, shaken and shrunk away, unless the new-user guide is still
     * pending or the activity is finishing.
     */
    public void vedioComplete() {
        mVideoComplete = true;
        //判断有没有第一次进入的新手教学tip
        checkShowNewUserGuide();

        if(mContext != null){
            if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE || mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
                mIvTurnAngle.setVisibility(View.VISIBLE);
            }
        }
        //获取最近的弹幕
        getLastDanmu();

        mTvHideDanmu.setVisibility(View.VISIBLE);

        if (!StringUtil.isEmpty(mContext.mRoomThumb) && mContext.mRoomType != GrabDollDetailActivity.ROOM_PUSH_COIN) {

            ViewHelper.displayCallBack(mContext, mContext.mRoomThumb, R.drawable.iv_room_holder, new ViewHelper.ImageCallBack() {
                @Override
                public void callImageBack(Drawable drawable) {
                    if(NewUserFlowUtils.shouldShowGuideGrabDetailTip() || mContext == null || mContext.isFinishing())return;
                    if (drawable != null && mContext.mGoodsType == 1) {
                        riv_anim_pic.setImageDrawable(drawable);
                        riv_anim_pic.setVisibility(View.VISIBLE);
                        shakeDollAnima(300);
                    }
                }
            });

        }
    }

    /**
     * Applies only to single rooms while the new-user flow asks for the grab-detail tip. Any
     * earlier guide view is detached first so repeated calls do not stack guides. The build is
     * posted so mViewScrollNext has been laid out before it is used as the mask target.
     */
    private void checkShowNewUserGuide() {
        if(!NewUserFlowUtils.shouldShowGuideGrabDetailTip() || mContext.mRoomType != GrabDollDetailActivity.ROOM_SINGLE )return;

        if(mGuideShadowWrapLayout !=null && mGuideShadowWrapLayout.getParent() instanceof ViewGroup){

            ((ViewGroup)mGuideShadowWrapLayout.getParent()).removeView(mGuideShadowWrapLayout);

        }
        mViewScrollNext.post(new Runnable() {
            @Override
            public void run() {
                if (mContext == null || mContext.isFinishing()) return;

                mGuideShadowWrapLayout = GrabDollGuideShadowWrapLayout.create(mContext, GrabDollGuideShadowWrapLayout.TYPE_DOLL);
                mGuideShadowWrapLayout.setMaskView(mViewScrollNext);
                mGuideShadowWrapLayout.setData(0, R.drawable.ic_room_tip_function_right, 0, GrabDollGuideShadowWrapLayout.ARROW_BELOW_CENTER,
                        -DensityUtils.dp2px(mContext, 18),
                        DensityUtils.dp2px(mContext, 3),
                        DensityUtils.dp2px(mContext, 20));
                TextView textView = mGuideShadowWrapLayout.getTipTextView();
                textView.setText("左右滑动可以快速切换娃娃");
                textView.setLineSpacing(DensityUtils.dp2px(mContext, 6), 1);
                ViewGroup shadowWrapAnim = mContext.findViewById(R.id.rl_doll_play);
                if (shadowWrapAnim != null) {
                    shadowWrapAnim.addView(mGuideShadowWrapLayout);
                }
            }
        });
    }

    public ImageView getIvTurnAngle() {
        return mIvTurnAngle;
    }

    /**
     * One handler for every timed loop in this view. It is bound to the looper of the thread that
     * constructs the view, and onDestroy clears all its messages.
     */
    @SuppressLint("HandlerLeak")
    private class DanmuHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows one queued fan message per 1500 ms tick, removing it from the list. The
                // container is visible only for recharge users, and it hides when the list is
                // empty. The loop reschedules itself on every tick until its messages are removed.
                case WHAT_FANS:
                    if(mFansNameList.size() > 0){
                        mRlMarqueeFans.setVisibility(NewUserFlowUtils.isRechargeUser() ? View.VISIBLE : GONE);
                        mTvMarqueeFans.setText(mFansNameList.get(0));
                        mFansNameList.remove(0);
                    }else{
                        mRlMarqueeFans.setVisibility(GONE);
                    }

                    sendDanmuMsg(this, WHAT_FANS,1500);
                    break;
                // The head of the queue has had its 5000 ms slot, so it is dropped and the next
                // banner starts. Because the slide lasts 6000 ms, the next banner overlaps the
                // last second of the previous one.
                case WHAT_CATCHED:
                    mCatchedUserNames.remove(0);
                    isCatchAnimaComplete = true;
                    if (mCatchedUserNames.size() > 0) {
                        catchedDollAnima(mCatchedUserNames.get(0));
                    }
                    break;
                // Same pattern for entry banners. The slide in (500 ms), the hold (2000 ms) and
                // the slide out (500 ms) add up to 3000 ms, so the 3500 ms slot leaves a 500 ms
                // gap before the next banner.
                case WHAT_VIP_LOGIN:
                    mVipNames.remove(0);
                    isVipLoginAnimaComplete = true;
                    if (mVipNames.size() > 0) {
                        vipLoginAnima(mVipNames.get(0));
                    }
                    break;

                // Counts coinAnimTime down. At zero it clears the badge views and drops
                // isOutCoining, otherwise it checks again after 1000 ms.
                case WHAT_PUSH_COIN:
                    coinAnimTime--;
                    if (coinAnimTime == 0) {
                        mRlCoinAnim.removeAllViews();
                        removeMessages(WHAT_PUSH_COIN);
                        isOutCoining = false;
                    } else {
                        sendDanmuMsg(this, WHAT_PUSH_COIN, 1000);
                    }
                    break;
                // Ping-pong scroll: difMargin climbs 1 px every 10 ms up to maxDiff, pauses 3000
                // ms, falls 1 px every 10 ms back to 0, pauses 3000 ms, and repeats. For example,
                // maxDiff 60 takes about 600 ms each way. The negative top margin shifts the text
                // up inside its 48 dp box.
                case WHAT_MARQUEE_PUSH_TEXT:

                    if (difMargin > 0 && isDown) {
                        difMargin--;
                        if (difMargin == 0) {
                            isDown = false;
                            mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_PUSH_TEXT, 3000);
                        } else {
                            mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_PUSH_TEXT, 10);
                        }
                    } else {
                        difMargin++;
                        if (difMargin >= maxDiff) {
                            isDown = true;
                            mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_PUSH_TEXT, 3000);
                        } else {
                            mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_PUSH_TEXT, 10);
                        }
                    }

                    msgTxtParams.topMargin = -difMargin;
                    tv_push_coin_msg.setLayoutParams(msgTxtParams);
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Shared click handler for the hide-danmu, comment, rules, record, repair, settle,
     * play-description and control-mode buttons, dispatched by view id.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                // A GIF drawable on the repair button means a request is already running, so the
                // tap is ignored. ll_fix_waite must have been supplied through setLl_fix_waite
                // before this runs. Confirming the dialog sends the repair request.
                case R.id.iv_push_fix:
                    UMStatisticsHelper.onEvent(mContext, "pushcoins_feedback");
                    Drawable drawable = iv_push_call_fix.getDrawable();
                    if (drawable != null && drawable instanceof GifDrawable) {
                        // 正在报修
                        return;
                    }

                    ll_fix_waite.setVisibility(View.GONE);

                    ComDlgUtils.showPushFixDlg(mContext, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            pushFix();
                            return false;
                        }
                    });

                    break;
                case R.id.tv_deplane:
                    UMStatisticsHelper.onEvent(mContext, "pushcoins_settlement");
                    deplane();
                    break;
                // Toggles every chat surface together. On show, the push row returns only if a
                // push message exists and the system marquee is not covering it. On hide,
                // on-screen danmaku are also cleared, so they do not stay frozen.
                case R.id.tv_hide_danmu:
                    if (isHideDanmu) {
                        mTvHideDanmu.setDrawable(0, R.drawable.ic_down);
                        isHideDanmu = false;

                        if("hasCoinMsg".equals(tv_push_coin_msg.getTag()) && mNoticeView.getVisibility() != VISIBLE){
                            rl_push_msg.setVisibility(View.VISIBLE);
                        }


                        mDanmuRecyclerView.setVisibility(VISIBLE);

                        mRlLoginRoomAnima.setVisibility(VISIBLE);
                    } else {
                        mTvHideDanmu.setDrawable(0,R.drawable.ic_up);
                        isHideDanmu = true;
                        mDanmuRecyclerView.setVisibility(INVISIBLE);
                        mRlLoginRoomAnima.setVisibility(GONE);
                        //隐藏娃娃机消息
                        rl_push_msg.setVisibility(View.GONE);
                        mDanMuKuView.clearDanmakusOnScreen();
                    }
                    break;

                case R.id.tv_game_comment:
                    UMStatisticsHelper.onEvent(mContext, "start_comment");
                    // commentSwitch 1 means comments are under maintenance, so the dialog does not
                    // open.
                    if (CommUtils.commentSwitch == 1) {
                        Toaster.toast("评论维护中，暂时不可评论");
                        return;
                    }
                    showChatContentDialog();
                    break;

                case R.id.iv_push_method:
                    UMStatisticsHelper.onEvent(mContext, "pushcoins_mathod");
                    UserUtils.setPushCoinGuideShow(mContext, false);
                    DialogUtils.showPushCoinRuleDialog(mContext);
                    break;
                case R.id.iv_push_record:
                    UMStatisticsHelper.onEvent(mContext, "pushcoins_records");
                    if(mOnClickRecordListener != null){
                        mOnClickRecordListener.onClickRecord();
                    }
                    break;


                case R.id.rl_play_des:
                    ComDlgUtils.showTwoGrabWebDlg(mContext, "玩法说明", Constans.HTML_TWO_GRAB_PLAY_DES);
                    break;

                // Tag "1" switches to mode 2, and any other value switches to 1. The icon shows
                // the new mode, the operation layout switches its control mode, and the new value
                // is written back to the tag for the next tap.
                case R.id.rl_mode_grab:
                    BuriedPointUtils.addClickRoomRocker();
                    int mode = NumberUtils.getIntValue(v.getTag().toString()) == 1 ? 2 : 1;

                    rl_mode_grab.setImageDrawable(ContextCompat.getDrawable(mContext, mode == 1 ? R.drawable.doll_mode_rocker : R.drawable.doll_mode_direct));

                    mContext.mOperationLayout.setDollControlMode(mode);

                    v.setTag(mode + "");
                    break;
                default:
                    break;

            }
        }
    };

    private void pushFix() {

        sendCallFixMessage();
    }

    /**
     * Shows the waiting view and, after DURATION_IN_FIX_VIEW, lets one tap on the container close
     * it. That listener clears itself on first use. The runnable and handler are created once and
     * reused, and onDestroy removes any pending run.
     */
    private void showMachineInfixView() {
        if (ll_fix_waite != null) {
            ll_fix_waite.setVisibility(View.VISIBLE);

            if (mRunnableCountDown == null) {
                mRunnableCountDown = new Runnable() {
                    @Override
                    public void run() {
                        if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                            mViewContainer.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mViewContainer.setOnClickListener(null);
                                    ll_fix_waite.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                };
            }
            if (mHandlerCountDown == null) {
                mHandlerCountDown = new Handler();
            }

            mHandlerCountDown.postDelayed(mRunnableCountDown, DURATION_IN_FIX_VIEW);
        }
    }

    /**
     * Swapping in the animated GIF is what marks a repair as running. The click handler and
     * gameOver both detect it by checking for a GifDrawable. The cast relies on GifImageView
     * decoding this resource as a GifDrawable.
     */
    private void showMachineInfixAnim() {
        if (iv_push_call_fix.getVisibility() != VISIBLE) {
            iv_push_call_fix.setVisibility(VISIBLE);
        }
        iv_push_call_fix.setImageResource(R.drawable.iv_push_call_fix_new_gif);
        GifDrawable gifDrawable = (GifDrawable) iv_push_call_fix.getDrawable();
        gifDrawable.start();
    }

    /**
     * After a failed request, a GIF already shown is only paused, otherwise the static repair icon
     * is set.
     */
    private void showMachineCallFix() {
        Drawable drawable = iv_push_call_fix.getDrawable();
        if (drawable != null && drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).pause();
        } else {
            iv_push_call_fix.setImageResource(R.drawable.iv_push_call_fix_new);
        }
    }

    /**
     * Posts the user id, game id and room type. On success it shows the waiting view, starts the
     * repair animation and tells the activity the machine is being repaired. On failure it only
     * restores the button. The progress dialog is closed on both paths.
     */
    private void sendCallFixMessage() {
        mContext.showProgressDialog();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("pushCoinId", mContext.mGameId + "");
        map.put("type", mContext.mRoomType + "");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().pushCoinRepair(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        mContext.hideProgressDialog();
                        showMachineInfixView();
                        showMachineInfixAnim();
                        mContext.setMachineInFix(true);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        mContext.hideProgressDialog();
                        showMachineCallFix();
                    }
                });
    }

    /**
     * Reuses the activity's shared scene bean for the confirmation dialog. Trial rooms warn that
     * the trial card is not refunded. Only the negative button ("下机") leaves the machine, and the
     * positive one just logs that play continues.
     */
    private void deplane() {
        mContext.mSceneBean.sceneEnum = 30;
        mContext.mSceneBean.noticeContent = mContext.roomTypeTry == GrabDollDetailActivity.ROOM_PUSH_COIN_TRY ? "中途下机不退还体验卡哦～\n仍确定下机？" : "游戏进行中！现在下机将清算结果。";
        mContext.mSceneBean.positiveText = "继续玩";
        mContext.mSceneBean.negativeText = "下机";
        DialogUtils.showCommonNoticeDialog(mContext, mContext.mSceneBean, new DialogUtils.DialogNoticeCallback() {
            @Override
            public void positive() {
                UMStatisticsHelper.onEvent(mContext, "pushcoins_continue");
            }

            @Override
            public void negative() {
                confirmDeplane();
            }
        });
    }


    /**
     * Sends the leave command over the push channel. Long.valueOf throws NumberFormatException if
     * the activity's machine address is not numeric.
     */
    public void confirmDeplane() {
        UMStatisticsHelper.onEvent(mContext, "pushcoins_quit");
        CoreOptionUtil.getInstance(mContext).pushCoinOptionMachine(PushCoinOptionEnum.OPTION_DEPLANE.cmd, mContext.mRoomId, Long.valueOf(mContext.mMac), mContext.mGameId, (byte) 0x00, 0, "", 0, mContext.mSessionID);
    }

    /**
     * Fetches the room's recent chat and replays it from the last list entry to the first. Entries
     * that split into fewer than five fields, or whose sender id in field 3 is blacklisted, are
     * skipped. The field mapping matches chatBarrage.
     */
    private void getLastDanmu() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("roomId", mContext.mRoomId + "");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().getLastDanmu(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        LastDanmuEntity lastDanmuEntity = new Gson().fromJson(response, LastDanmuEntity.class);
                        for (int i = lastDanmuEntity.data.size() - 1; i >= 0; i--) {
                            String content = lastDanmuEntity.data.get(i).message;
                            String[] danmuArray = spliteChatDanmu(content);
                            if (danmuArray != null && danmuArray.length > 4 && !isInMyBlackList(danmuArray[3])) {
                                chatDanmu(danmuArray[0], danmuArray[1], danmuArray[3], 0, NumberUtils.getIntValue(danmuArray[2]), NumberUtils.getIntValue(danmuArray[4]));
                            }
                        }
                    }
                });
    }


    /**
     * The trial tip appears in trial push rooms that have experience card ids. A null or empty
     * array hides the boss list. A non-empty array is shown only in push-coin rooms, with the
     * adapter created lazily on first use.
     */
    public void initPushBossView(JSONArray datas) {
        if (mContext.roomTypeTry == GrabDollDetailActivity.ROOM_PUSH_COIN_TRY && !StringUtil.isEmpty(mContext.experienceCardIds)) {
            stv_push_try_tip.setVisibility(VISIBLE);
        }
        if (datas == null || datas.isEmpty()) {
            ll_boss.setVisibility(View.GONE);
        } else {
            if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
                ll_boss.setVisibility(View.VISIBLE);
                initBossAdapter();
                List objects = Arrays.asList(datas.toArray());
                if (objects == null || objects.isEmpty()) {
                    return;
                }
                bossAdapter.setData(objects, true);
            }
        }
    }

    /**
     * Creates the adapter, layout manager and rounded-corner decoration only once. Later calls
     * just refresh data, so decorations do not stack. The bottom corners get a 20 dp radius.
     */
    private void initBossAdapter() {
        if (bossAdapter == null) {
            bossAdapter = new PushBossAdapter();
            recycle_portraits.setAdapter(bossAdapter);
            recycle_portraits.setLayoutManager(new LinearLayoutManager(mContext));
            RecyclerViewCornerRadius cornerRadius = new RecyclerViewCornerRadius(recycle_portraits);
            int roomBossCoinBgCornerR = DensityUtils.dp2px(mContext, 20);
            cornerRadius.setCornerRadius(0, 0, roomBossCoinBgCornerR, roomBossCoinBgCornerR);
            recycle_portraits.addItemDecoration(cornerRadius);
        }
    }


    //抓到动画
    public void catchedDollAnima(String uName) {

        if (!mContext.isVedioComplete || !mContext.isUiVisiable || !isCatchAnimaComplete) return;

        // 根据弹幕内容返回动画view
        final View layout = CommDollViewUtils.getCatchDollAnim(mContext, uName);
        if (layout == null) {
            mCatchedUserNames.remove(uName);
            if (mCatchedUserNames.size() > 0) {
                catchedDollAnima(mCatchedUserNames.get(0));
            }
            return;
        }

        mRlCatchedAnima.addView(layout);
        layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        //获取view的真实宽度
        int width = layout.getMeasuredWidth() > SystemUtil.getScreenWidth(mContext) ? layout.getMeasuredWidth() : SystemUtil.getScreenWidth(mContext);

        //一个平移动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "X", SystemUtil.getScreenWidth(mContext), -width);
        animator.setDuration(6000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                mRlCatchedAnima.removeView(layout);
            }
        });

        animator.start();
        isCatchAnimaComplete = false;

        sendDanmuMsg(mDanmuHandler, WHAT_CATCHED, 5000);
    }


    //登录动画
    public void vipLoginAnima(String name) {

        if (!mContext.isVedioComplete || !mContext.isUiVisiable || !isVipLoginAnimaComplete) return;

        if (!StringUtil.isEmpty(name)) {
            String[] danmuArray = name.split(Constans.BARRAGE_SPLITE_REGEX);
            if (danmuArray.length >= 5) {
                if ("54".equals(danmuArray[2])) {
                    //金人
                    layout_vip_user.setVisibility(View.GONE);
                    layout_gold_man.setVisibility(View.VISIBLE);
                    UserUtils.setUserHeader(iv_user_goldman, 0, DensityUtils.dp2px(mContext, 32), DensityUtils.dp2px(mContext, 3), Color.parseColor("#FEE84B"));
                    iv_user_goldman.disPlayUserImage(danmuArray[4]);
                    String userName = danmuArray[0];
                    tv_user_name_goldman.setText(UserUtils.getShowUserName(userName));
                    ViewHelper.setTextBold(tv_user_name_goldman, true);
                    ViewHelper.setTextBold(tv_sub_name_goldman, true);

                    gif_gold_man.setVisibility(View.VISIBLE);

                    gif_gold_man.setImageResource(R.drawable.gif_goldman_in_room);
                } else {
                    //非金人
                    layout_vip_user.setVisibility(View.VISIBLE);
                    layout_gold_man.setVisibility(View.GONE);
                    int showUserLevel = UserUtils.getShowUserLevel(NumberUtils.getIntValue(danmuArray[1]), NumberUtils.getIntValue(danmuArray[3]));
                    setUserHighInInfo(danmuArray[2], danmuArray[0], danmuArray[4], showUserLevel);
                }
            }
        }

        //一个平移动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlLoginRoomAnima, "X", -SystemUtil.getScreenWidth(mContext), 0);
        animator.setDuration(500);

        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRlLoginRoomAnima.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitAnima(500);
                        gif_gold_man.setVisibility(View.GONE);

                    }
                }, 2000);

            }
        });
        isVipLoginAnimaComplete = false;

        sendDanmuMsg(mDanmuHandler, WHAT_VIP_LOGIN, 3500);
    }

    /**
     * Moves the entry banner from X = 0 to X = -screenWidth. A duration of 0 just places it
     * off-screen.
     */
    private void exitAnima(int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlLoginRoomAnima, "X", 0, -SystemUtil.getScreenWidth(mContext));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * Styles the non-gold entry banner by display level. Levels 7 and 8 get the tall background
     * (40/49 dp against 34/43 dp). Level 8 is also wider (235/275 dp against 215/255 dp), has an 8
     * dp name margin and no avatar border. Below 7 there is no stroke: level 3 uses dark text on
     * half-white, and every other level uses a yellow name and white subtitle on a transparent
     * fill. A name tap opens the user card unless the id is empty or belongs to the current user.
     */
    private void setUserHighInInfo(String vip, String name, String url, int showUserLevel) {

        iv_lv3_fish.setVisibility(View.GONE);
        gif_yin_bg.setVisibility(View.GONE);
        gif_gold_bg.setVisibility(View.GONE);
        if (showUserLevel == 7 || showUserLevel == 8) {
            view_high_bg.setVisibility(View.VISIBLE);
            view_high_bg.setBackgroundResource(showUserLevel == 7 ? R.drawable.ic_user_lv4_yin : R.drawable.ic_user_lv5_gold);
            rl_content.getLayoutParams().height = DensityUtils.dp2px(mContext, 40);
            rl_anim.getLayoutParams().height = DensityUtils.dp2px(mContext, 49);
        } else {
            view_high_bg.setVisibility(View.GONE);
            rl_content.getLayoutParams().height = DensityUtils.dp2px(mContext, 34);
            rl_anim.getLayoutParams().height = DensityUtils.dp2px(mContext, 43);
        }

        ViewHelper.setTextBold(mTvUserName, true);
        ViewHelper.setTextBold(tv_sub_name, true);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) (mTvUserName.getLayoutParams());
        int borderPx = DensityUtils.dp2px(mContext, 2);
        if (showUserLevel == 8) {
            rl_content.getLayoutParams().width = DensityUtils.dp2px(mContext, 235);
            rl_anim.getLayoutParams().width = DensityUtils.dp2px(mContext, 275);
            param.leftMargin = DensityUtils.dp2px(mContext, 8);
            borderPx = 0;
        } else {
            rl_content.getLayoutParams().width = DensityUtils.dp2px(mContext, 215);
            rl_anim.getLayoutParams().width = DensityUtils.dp2px(mContext, 255);
            param.leftMargin = DensityUtils.dp2px(mContext, 3);
        }

        UserUtils.setUserHeader(mIvUserIcon, showUserLevel, DensityUtils.dp2px(mContext, 32), borderPx, UserUtils.getUserHighLevelColor(showUserLevel));

        mIvUserIcon.disPlayUserImage(url);
        //显示用户等级信息
        UserUtils.setUserLogo(iv_level, showUserLevel);

        int color = ContextCompat.getColor(mContext, R.color.text_333);

        UserUtils.setUserHighLevelAnimBg(gif_line_bg, iv_lv3_fish, gif_yin_bg, gif_gold_bg, showUserLevel);

        if (showUserLevel < 7) {
            stv_bg.setStrokeWidth(0);
            view_high_bg.setVisibility(View.GONE);
            if (showUserLevel == 3) {
                mTvUserName.setTextColor(color);
                tv_sub_name.setTextColor(color);
                stv_bg.setFillColor("#80FFFFFF");
            } else {
                mTvUserName.setTextColor(Color.parseColor("#FEE84B"));
                tv_sub_name.setTextColor(Color.parseColor("#ffffff"));
                stv_bg.setFillColor("#00FFFFFF");

            }
        } else {
            mTvUserName.setTextColor(color);
            tv_sub_name.setTextColor(color);
            stv_bg.setStrokeWidth(1);
        }
        mTvUserName.setText(UserUtils.getShowUserName(name));


        mTvUserName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (StringUtil.isEmpty(vip) || vip.equals(UserUtils.getUserId(mContext))) return;
                showUserInfoDlg(vip, mContext);
            }
        });
    }

    /**
     * Wobbles the thumbnail 0→15→-15→0 degrees. With a repeat count of 3 that is four passes, so
     * 300 ms gives 1200 ms. It then shrinks the image to 0.2 scale while moving it by half this
     * view's size minus 30 dp on each axis over 500 ms, and finally hides it.
     */
    private void shakeDollAnima(int time) {
        ObjectAnimator tranAnima = ObjectAnimator.ofFloat(riv_anim_pic, View.ROTATION, 0, 15, -15, 0);
        tranAnima.setDuration(time);
        tranAnima.setRepeatCount(3);
        tranAnima.start();

        tranAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ObjectAnimator scaleXAnima = ObjectAnimator.ofFloat(riv_anim_pic, View.SCALE_X, 1, 0.2f);
                ObjectAnimator scaleYAnima = ObjectAnimator.ofFloat(riv_anim_pic, View.SCALE_Y, 1, 0.2f);

                float translationX = getWidth() / 2 - DensityUtils.dp2px(mContext, 30);
                float translationY = getHeight() / 2 - DensityUtils.dp2px(mContext, 30);

                ObjectAnimator tranAnimaX = ObjectAnimator.ofFloat(riv_anim_pic, View.TRANSLATION_X, 0, translationX);
                ObjectAnimator tranAnimaY = ObjectAnimator.ofFloat(riv_anim_pic, View.TRANSLATION_Y, 0, translationY);


                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleXAnima, scaleYAnima, tranAnimaX, tranAnimaY);
                animatorSet.setDuration(500);

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        riv_anim_pic.setVisibility(View.GONE);
                    }
                });
                animatorSet.start();
            }
        });

    }

    /**
     * 初始化 游戏币信息
     *
     * @param coinNum    游戏币数量
     * @param yuanqiNum  元气值数量
     */
    public void gameStart(int coinNum, int yuanqiNum) {
        mPreFansNum = 0;
        mCallAmount = 0;
        mLastCoin = coinNum;
        mLastYuanqi = yuanqiNum;
        mRlCoinAnim.setVisibility(View.VISIBLE);

        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            if (GrabDollDetailActivity.isSelfGaming) {
                mRlPushCoinYuanqi.setVisibility(View.VISIBLE);
            }
            stv_push_try_tip.setVisibility(GONE);

            if (mCurrentPushType == 1) {
                mImgPushResult.setImageResource(R.drawable.iv_my_coin_icon);
                mTvPushYuanqi.setText("+" + coinNum);
            } else {
                mImgPushResult.setImageResource(R.drawable.push_coin_result_yuanqi);
                mTvPushYuanqi.setText("+" + yuanqiNum);
            }

        } else {
            setDanmuState(true);
        }

    }

    /**
     * Hides the per-game panels and restores the idle layout. A running repair GIF keeps the
     * repair button visible. Without the GIF, the repair button and the comment button are both
     * hidden.
     */
    public void gameOver() {
        mRlCoinAnim.setVisibility(View.GONE);
        mRlFansNum.setVisibility(View.GONE);
        mRlPushCoinYuanqi.setVisibility(View.GONE);
        mTvPushCountdown.setText("");


        setDanmuState(false);

        Drawable drawable = iv_push_call_fix.getDrawable();
        if (drawable != null && drawable instanceof GifDrawable) {
            // 正在报修
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (gifDrawable.isRunning()) {
                iv_push_call_fix.setVisibility(VISIBLE);
            }
        } else {
            iv_push_call_fix.setVisibility(View.GONE);
            tv_game_comment.setVisibility(View.GONE);
        }

    }

    /**
     * Rooms that are not push-coin rooms move the hide and comment buttons to 70 dp while playing
     * and 17 dp otherwise, and hide the doll column during play. The control-mode button shows
     * only while playing, outside two-grab rooms, and when joystickSwitch is 1. Push rooms keep
     * the rules button and hide the record button during play.
     */
    private void setDanmuState(boolean isGaming) {
        if (mContext.mRoomType != GrabDollDetailActivity.ROOM_PUSH_COIN) {
            ll_doll_right_push.setVisibility(View.INVISIBLE);

            ll_doll_right.setVisibility(View.VISIBLE);
            ll_doll_right.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null || mContext.isDestroyed() || mContext.isFinishing()) return;
                }
            });
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvHideDanmu.getLayoutParams();
            lp.bottomMargin = DensityUtils.dp2px(mContext, isGaming ? 70 : 17);
            mTvHideDanmu.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tv_game_comment.getLayoutParams();
            lp1.bottomMargin = DensityUtils.dp2px(mContext, !isGaming ? 17 : 70);
            tv_game_comment.setLayoutParams(lp1);


            //显示摇杆tab
            ll_doll_right.setVisibility(isGaming ? View.GONE : View.VISIBLE);
            rl_mode_grab.setVisibility(mContext.roomTypeTwoGrab != GrabDollDetailActivity.ROOM_WAWA_CATCH_TWO && mContext.joystickSwitch == 1 ? (isGaming ? View.VISIBLE : GONE) : GONE);
        } else {
            ll_doll_right_push.setVisibility(View.VISIBLE);

            ll_doll_right.setVisibility(View.INVISIBLE);
            if (isGaming) {

                mIvCoinRecord.setVisibility(GONE);

                mIvCoinRule.setVisibility(VISIBLE);

            } else {
                mIvCoinRecord.setVisibility(VISIBLE);
                mIvCoinRule.setVisibility(VISIBLE);
            }

        }

    }

    /**
     * Receives taps on the record button. It may be null, in which case the tap only logs the
     * event.
     */
    private OnClickRecordListener mOnClickRecordListener;
    public void setOnClickRecordListener(OnClickRecordListener onClickRecordListener) {
        this.mOnClickRecordListener = onClickRecordListener;
    }

    public interface OnClickRecordListener{
        void onClickRecord();
    }

        /**
         * 加载游戏按钮状态刷新
         */
    public void refreshBtnStartStatus(boolean isFree) {
        mIsFree = isFree;
        if (isFree) {
            mCalledNum = 0;
            hideCatchCallLayout();
        } else {
            if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
                hideCatchCallLayout();
            } else {
                boolean isGame = GrabDollDetailActivity.isSelfGaming;
                if (!isGame) { //自己在玩时不处理点赞layout
                    boolean visible = !mContext.isForcibiling && !mContext.isDialogWaiting && !mContext.isForceRechargeWating;
                    setCatchCallLayoutVisible(visible);
                }
            }
        }
    }

    public void showTurnAngelTip() {
        mViewTurnAngelTip.setVisibility(View.VISIBLE);
    }


    /**
     * Switches to playing layout. The repair button shows only when canShowFix allows it, and the
     * comment button only when the comment switch was turned on.
     */
    public void startPlayingStatus() {
        hideCatchCallLayout();

        checkShowCallFix();

        if(gameCommentSwitch){
            tv_game_comment.setVisibility(VISIBLE);
        }

        setDanmuState(true);

        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN && GrabDollDetailActivity.isSelfGaming) {
            mRlPushCoinYuanqi.setVisibility(View.VISIBLE);
        }
    }

    public void setGameCommentState(boolean gameCommentSwitch) {
        this.gameCommentSwitch = gameCommentSwitch;
    }

    public void setCurrentPushType(int currentPushType) {
        mCurrentPushType = currentPushType;
    }

    public void controlAreaStatus() {
        mRlFansNum.setVisibility(View.GONE);
        tv_game_comment.setVisibility(View.GONE);
    }


    public void playingUserInfo() {
        mRlFansNum.setVisibility(mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN ? View.GONE : View.VISIBLE);
    }

    /**
     * Ignored without the separator or while danmaku are hidden. Field 1 is the level: below 3 it
     * becomes a plain "joined" chat line with type 1, otherwise the whole barrage is queued for
     * the entry banner. Integer.valueOf throws NumberFormatException on a non-numeric level.
     */
    public void comeInRoomBarrage(String barrage) {
        if (TextUtils.isEmpty(barrage) || !barrage.contains(Constans.BARRAGE_SPLITE_REGEX)) {
            return;
        }
        if (isHideDanmu) {
            return;
        }
        String[] danmuArray = barrage.split(Constans.BARRAGE_SPLITE_REGEX);
        if (Integer.valueOf(danmuArray[1]) < 3) {
            chatDanmu(danmuArray[0], " 进来了", danmuArray[2], 1, NumberUtils.getIntValue(danmuArray[1]), 0);
        } else {
            //高等级用户走入场动画
            mVipNames.add(barrage);
            vipLoginAnima(mVipNames.get(0));
        }
    }

    /**
     * Shows the push row unless the marquee covers it or chat is hidden. A link is attached only
     * when a url is present and the link type is not 1. In that case the text is underlined with a
     * " >" suffix, type 3 routes through the banner action handler, and other types open the web
     * page. The "hasCoinMsg" tag is what other methods check to tell that a push message exists.
     */
    public void setPushCoinMsg(PushCoinMsgBean.DataBean coinMsg) {
        if (coinMsg == null) {
            return;
        }
        if (mNoticeView.getVisibility() != VISIBLE && !isHideDanmu) {
            rl_push_msg.setVisibility(View.VISIBLE);
        }
        String urlStr = coinMsg.getPushNoticeUrl();
        String pushNoticeText = coinMsg.getPushNoticeText();
        tv_push_coin_msg.setOnClickListener(null);
        if (!StringUtil.isEmpty(urlStr) && coinMsg.pushNoticeLinkType != 1) {
            if (!StringUtil.isEmpty(pushNoticeText)) {
                pushNoticeText = "<u>" + pushNoticeText + " ></u>";
            }
            tv_push_coin_msg.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (coinMsg.pushNoticeLinkType == 3) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = urlStr;
                        IntentUtil.skipAction(mContext, bannerBean, false);
                    } else {
                        WebActivity.start(mContext, "推币活动", urlStr);
                    }
                }
            });
        }
        tv_push_coin_msg.setTag("hasCoinMsg");
        tv_push_coin_msg.setText(Html.fromHtml(pushNoticeText));
        // Line count is only known after layout, so it is read in a posted runnable. Three or more
        // lines get a 48dp box and a scroll range of measured height minus 40dp. One line gets 4dp
        // top padding. Two lines are left as they are. A shorter text after a long one stops the
        // scroll and the box wraps it again.
        tv_push_coin_msg.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tv_push_coin_msg.getLineCount();
                if (lineCount < 3) {
                    mDanmuHandler.removeMessages(WHAT_MARQUEE_PUSH_TEXT);
                    if (msgTxtParams != null) {
                        difMargin = 0;
                        isDown = false;
                        rl_push_msg.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        msgTxtParams.topMargin = 0;
                        tv_push_coin_msg.setLayoutParams(msgTxtParams);
                    }
                }
                if (lineCount >= 3) {
                    //多行时上下滚动显示
                    ViewGroup.LayoutParams lp = rl_push_msg.getLayoutParams();
                    lp.height = DensityUtils.dp2px(mContext, 48);
                    rl_push_msg.setLayoutParams(lp);
                    maxDiff = tv_push_coin_msg.getMeasuredHeight() - DensityUtils.dp2px(mContext, 40);
                    msgTxtParams = (RelativeLayout.LayoutParams) tv_push_coin_msg.getLayoutParams();
                    mDanmuHandler.removeMessages(WHAT_MARQUEE_PUSH_TEXT);
                    mDanmuHandler.sendEmptyMessageDelayed(WHAT_MARQUEE_PUSH_TEXT, 3000);
                } else if (lineCount == 1) {
                    tv_push_coin_msg.setPadding(0, DensityUtils.dp2px(mContext, 4), 0, 0);
                }
            }
        });
        // The row's visibility may have changed above, so the entry banner margin is recalculated.
        setLoginViewLocation();
    }

    /**
     * Push rooms only: the entry banner sits 50 dp up when either the push row or the marquee is
     * visible, and at 0 otherwise.
     */
    public void setLoginViewLocation() {
        if (mContext.mRoomType != GrabDollDetailActivity.ROOM_PUSH_COIN) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRlLoginRoomAnima.getLayoutParams();
        boolean hasMsg = rl_push_msg.getVisibility() == VISIBLE || mNoticeView.getVisibility() == VISIBLE;
        lp.bottomMargin = DensityUtils.dp2px(mContext, hasMsg ? 50 : 0);
        mRlLoginRoomAnima.setLayoutParams(lp);
    }

    /**
     * Offers three preset phrases, plus a fourth in single and multi rooms. An empty send shows a
     * toast and keeps the dialog open. A successful send hides the keyboard and closes the dialog.
     */
    private void showChatContentDialog() {
        List<String> list = new ArrayList<>();
        list.add("加油！");
        list.add("666666");
        list.add("放开它让我来");
        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE || mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
            list.add("娃娃求生欲很强");
        }
        mEditDanmuContentDialog = DialogUtils.showSendDanmuDialog(mContext, list, new DialogUtils.SendCallback() {
            @Override
            public void sendDanmu(String content, EditText editText) {
                if (content.length() > 0) {
                    mContext.sendBarrage(mContext.mRoomId, content, false);
                    KeyboardUtil.hideKeyboard(mContext, editText);
                    mEditDanmuContentDialog.dismiss();
                    UMStatisticsHelper.onEvent(mContext, "comment_room");
                } else {
                    Toaster.toast("发送内容不能为空");
                }
            }
        });
    }

    /**
     * catchSuccessBarrage, pushRewardBarrage and shakeEggBlackBarrage add a type prefix to the
     * barrage so CommDollViewUtils can build the matching banner. Each then tries to start the
     * queue head, which does nothing if a banner is already running.
     */
    public void catchSuccessBarrage(String barrage) {
        if (TextUtils.isEmpty(barrage) || !barrage.contains(Constans.BARRAGE_SPLITE_REGEX)) {
            return;
        }
        mCatchedUserNames.add("TAG_CATCH_DOLL" + barrage);
        catchedDollAnima(mCatchedUserNames.get(0));
    }

    public void pushRewardBarrage(String barrage) {
        if (!CommDollViewUtils.isPushJpReward(barrage)) {
            return;
        }
        mCatchedUserNames.add("TAG_PUSH_JP_PRIZE" + barrage);
        catchedDollAnima(mCatchedUserNames.get(0));
    }

    public void shakeEggBlackBarrage(String barrage) {
        if (TextUtils.isEmpty(barrage) || !barrage.contains(Constans.BARRAGE_SPLITE_REGEX)) {
            return;
        }
        mCatchedUserNames.add("TAG_SHAKE_BLACK" + barrage);
        catchedDollAnima(mCatchedUserNames.get(0));
    }

    /**
     * Key "2" selects the danmaku style for a missed catch.
     */
    public void catchFailedBarrage(String userName) {
        optionDanmu("好可惜～" + userName + "差一点抓到娃娃～", "2");
    }

    /**
     * Chat barrage fields: 0 is the sender name, 1 the text, 2 and 4 are parsed as ints, and 3 is
     * the sender id checked against the blacklist. Fewer than five fields drops the message.
     */
    public void chatBarrage(String barrage) {
        String[] danmuArray = spliteChatDanmu(barrage);
        if (danmuArray != null && danmuArray.length > 4 && !isInMyBlackList(danmuArray[3])) {
            chatDanmu(danmuArray[0], danmuArray[1], danmuArray[3], 0, NumberUtils.getIntValue(danmuArray[2]), NumberUtils.getIntValue(danmuArray[4]));
        }
    }

    /**
     * Room type 3 gets the short "on the machine" text. Other rooms add an invitation to help.
     */
    public void operationBarrage(String userName) {
        if (3 == mContext.mRoomType) {
            optionDanmu(userName + "已上机～", "0");
        } else {
            optionDanmu(userName + "：我已成功上机，帮我助力可以赢游戏币", "0");
        }
    }

    /**
     * The visibility check here repeats the one optionDanmu applies to key "12".
     */
    public void callBarrage(String barrage) {
        if (!isHideDanmu) {
            optionDanmu(barrage, "12");
        }
    }

    public int mPreFansNum;

    /**
     * The barrage is "name,count", and the count after the last comma becomes the fan total. Both
     * the fan name and the player name are cut to 3 characters plus an ellipsis: "abcdef,12" gives
     * "12助力粉" and "abc…". The styled line is queued for the WHAT_FANS marquee. Nothing happens
     * until a playing user name is known.
     */
    @SuppressLint("SetTextI18n")
    public void becomeCallFans(String barrage) {
        if (barrage.contains(",") && !StringUtil.isEmpty(mContext.mPlayingUserName)) {
            mPreFansNum++;

            int index = barrage.lastIndexOf(",");
            mTvFansNum.setText(barrage.substring(index + 1, barrage.length()) + "助力粉");

            String preName = barrage.substring(0, index).length() > 3 ? barrage.substring(0, 3) + "…" : barrage.substring(0, index);

            String playingName = mContext.mPlayingUserName.length() > 3 ? mContext.mPlayingUserName.substring(0, 3) + "…" : mContext.mPlayingUserName;

            Spanned s = Html.fromHtml("<font color='#ff0000'>" + preName + "</font>" + "成为" + "<font color='#ff0000'>" + playingName + "</font>" + "的助力粉啦~");

            mFansNameList.add(s);

        }
    }


    /**
     * Messages waiting for the fan marquee, consumed one per WHAT_FANS tick.
     */
    private List<Spanned> mFansNameList = new ArrayList<>();

    /**
     * Help taps since the last reset. Only the first one sends the help barrage.
     */
    public int mCalledNum;

    public int mCallAmount;

    /**
     * The barrage is a JSON array of objects with amount, userId and overLimit. Every amount is
     * added to mCallAmount. The current user's entry shows either the daily-limit toast or the
     * reward dialog with their amount, the player name cut to 6 characters, and a user info
     * refresh. A parse error stops the loop, but the summary still goes out with the partial sum:
     * amounts 10 and 20 give "为粉丝赢得30币".
     */
    public void callSuccess(String callSuccessBarrage) {
        mCalledNum = 0;
        mCallAmount = 0;
        hideCatchCallLayout();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(callSuccessBarrage);
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                mCallAmount += jsonObject.getInt("amount");
                if (TextUtils.equals(jsonObject.optString("userId"), UserUtils.getUserId(mContext))) {
                    if (1 == jsonObject.getInt("overLimit")) {
                        Toaster.toast("今日助力奖励已达上限");
                    } else {
                        hideNimMsgDlg();
                        UMStatisticsHelper.bonus(jsonObject.getInt("amount"), 7);
                        mContext.mSceneBean.sceneEnum = 6;
                        mContext.mSceneBean.nickName = mContext.mPlayingUserName.length() > 6 ? mContext.mPlayingUserName.substring(0, 6) + "…" : mContext.mPlayingUserName;
                        mContext.mSceneBean.callAmount = jsonObject.getInt("amount");
                        DialogUtils.showCommonSceneDialog(mContext, mContext.mSceneBean, null);
                        mContext.updateUserInfo();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        chatDanmu(mContext.mPlayingUserName, " 为粉丝赢得" + mCallAmount + "币", mContext.mPlayingUserId + "", 2, 0,0);

    }

    /**
     * Shows the failure toast only if the current user's id is in the array, and stops at the
     * first match.
     */
    public void callFailed(String callFailedBarrage) {
        mCalledNum = 0;
        hideCatchCallLayout();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(callFailedBarrage);
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                if (TextUtils.equals(jsonObject.optString("userId"), UserUtils.getUserId(mContext))) {
                    Toaster.toast("本场助力失败，没赢得游戏币奖励");
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public void clearDanmuHis() {
        if (mDanmuAdapter != null) {
            mDanmuContentList.clear();
            mDanmuAdapter.reFreshData(mDanmuContentList);
            mDanmuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Key "12" is dropped while danmaku are hidden, and every other key is always shown.
     */
    public void optionDanmu(String value, String key) {
        if (TextUtils.equals("12", key)) {
            if (!isHideDanmu) {
                Danmu danmu = new Danmu(key, value);
                mDanmuControl.addDanmu(danmu);
            }
        } else {
            Danmu danmu = new Danmu(key, value);
            mDanmuControl.addDanmu(danmu);
        }
    }

    public void addCoinSuccess() {
        isOutCoining = false;
    }
    //触发推币动画
    public void pushCoinSuccess(String originBarrage, boolean hasNum) {
        mRlCoinAnim.setVisibility(View.VISIBLE);

        String[] danmuArray = originBarrage.split(Constans.BARRAGE_SPLITE_REGEX);
        int currentCoin = Integer.valueOf(danmuArray[0]);
        int currentYuanqi = Integer.valueOf(danmuArray[1]);

        mTvPushYuanqi.setVisibility(UserUtils.isAdmin(mContext) || hasNum ? View.VISIBLE : View.GONE);

        mTvDeplane.setVisibility(hasNum ? View.VISIBLE : View.GONE);

        //无数量且上次游戏币为0时只记录数值
        if (!(!hasNum && mLastCoin == 0)) {
            if (currentCoin > 0) {
                if (GrabDollDetailActivity.isSelfGaming) {
                    mRlPushCoinYuanqi.setVisibility(View.VISIBLE);
                }
                mTvPushYuanqi.setText("+" + currentCoin);

                coinAnim(currentCoin - mLastCoin, true);
                mLastCoin = currentCoin;
            } else if (currentYuanqi > 0) {
                if (GrabDollDetailActivity.isSelfGaming) {
                    mRlPushCoinYuanqi.setVisibility(View.VISIBLE);
                }
                mTvPushYuanqi.setText("+" + currentYuanqi);

                coinAnim(currentYuanqi - mLastYuanqi, false);
                mLastYuanqi = currentYuanqi;
            }
        } else {
            if (currentCoin > 0) {
                mLastCoin = currentCoin;
            } else {
                mLastYuanqi = currentYuanqi;
            }
        }


    }

    /**
     * Zero or negative clears the countdown text.
     */
    public void pushCountDown(int countDown) {
        if (countDown <= 0) {
            mTvPushCountdown.setText("");
        } else {
            mTvPushCountdown.setText(String.valueOf(countDown));
        }
    }

    /**
     * Supports overlapping results: an existing badge fades to 0.1 alpha over 400 ms and is then
     * removed, while the new one is measured against the screen width and slides from -width to -2
     * dp in 400 ms. Removing pending WHAT_PUSH_COIN messages and resetting the count restarts the
     * timer, so the last badge stays about one second after its slide.
     */
    private void coinAnim(int result, boolean isShowCoin) {
        isOutCoining = true;
        mDanmuHandler.removeMessages(WHAT_PUSH_COIN);

        coinAnimTime = 2;

        //支持动画叠加播放
        if (mRlCoinAnim.getChildCount() > 0) {
            View childAt = mRlCoinAnim.getChildAt(0);
            //渐隐动画
            final ObjectAnimator animator = ObjectAnimator.ofFloat(childAt, ALPHA, 1f, 0.1f);
            AnimatorSet animatorSetCoin = new AnimatorSet();
            animatorSetCoin.playTogether(animator);
            animatorSetCoin.setDuration(400);
            animatorSetCoin.start();
            animatorSetCoin.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mRlCoinAnim.removeView(childAt);
                }
            });
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.push_coin_anima, null);
        ImageView imgResult = (ImageView) view.findViewById(R.id.img_anim_push_coin_result);
        TextView txtResult = (TextView) view.findViewById(R.id.txt_anim_push_coin_result);
        TextView txtNum = (TextView) view.findViewById(R.id.tv_anim_push_result_count);
        ViewHelper.setTextTypefaceMianHuaTang(txtNum);
        txtNum.setText("+" + result);

        if (isShowCoin) {
            txtResult.setText(R.string.push_coin_push_result_coin);
            imgResult.setImageResource(R.drawable.iv_my_coin_icon);
        } else {
            imgResult.setImageResource(R.drawable.push_coin_result_yuanqi);
            txtResult.setText(R.string.push_coin_push_result_yuanqi);
        }

        //按屏幕宽度测量view
        view.measure(MeasureSpec.makeMeasureSpec(SystemUtil.getScreenWidth(mContext), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST));
        mRlCoinAnim.addView(view);

        //平移动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, TRANSLATION_X, -view.getMeasuredWidth(), -DensityUtils.dp2px(mContext, 2));
        objectAnimator.setDuration(400).start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sendDanmuMsg(mDanmuHandler, WHAT_PUSH_COIN, 0);
            }
        });
    }

    /**
     * Showing starts the repair GIF. Hiding recalculates the button's visibility and then restores
     * the idle or paused icon.
     */
    public void showInFix(boolean show) {
        if (show) {
            showMachineInfixAnim();
        } else {
            checkShowCallFix();
            showMachineCallFix();
        }
    }

    public void changeSystemNotice() {
        checkShowSystemNotice();
    }

    public void setNetState(int netState) {
        if(!mVideoComplete)return;
        if (mCurrentNetState != netState) {
            mCurrentNetState = netState;

        }
    }

    /**
     * Must be called before vedioComplete shows the button, and the button starts hidden. Each tap
     * marks the angle tip as seen, increments the scene-click counter, records that the angle was
     * turned and toggles the angle. For goods type 1 it also shows the detail hint until the
     * detail has been opened.
     */
    public void setTurnAngelView(ImageView imgTurnAngal) {
        mIvTurnAngle = imgTurnAngal;
        mIvTurnAngle.setVisibility(View.GONE);
        mIvTurnAngle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if(mContext == null)return;
                if (!NewUserFlowUtils.hasClickActionShowAngle()) {
                    NewUserFlowUtils.setHasClickActionShowAngle();
                }
                mBuriedPointClickRoomSceneCount++;
                UserUtils.setTurnAngle(mContext, true);
                turnAngle();

                UMStatisticsHelper.onEvent(mContext, "switch_room");
                //判断是否在展示提示
                if (mContext.mGoodsType == 1 && UserUtils.getTurnAngle(mContext)) {
                    mContext.mIvDetailNotice.setVisibility(!UserUtils.hasClickDetail(mContext) ? VISIBLE : GONE);
                }
            }
        });
    }


    /**
     * Uses a pooled Message so the repeating loops do not allocate a new one each tick.
     */
    private void sendDanmuMsg(DanmuHandler handler, int what, long delay) {
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Releases the send helper and observers, stops the danmaku controller and clears every
     * handler loop, including the fan marquee and the push text scroll, so none fire after the
     * activity ends. A pending repair-dismiss runnable is removed as well.
     */
    public void onDestroy() {
        if (sendMessageHelper != null) {
            sendMessageHelper.onDestroy();
        }
        registerObservers(false);

        mDanmuControl.destroy();
        mDanmuHandler.removeCallbacksAndMessages(null);
        if (mHandlerCountDown != null && mRunnableCountDown != null) {
            mHandlerCountDown.removeCallbacks(mRunnableCountDown);
        }

    }

    /**
     * Supplies the waiting view used by the repair flow. The repair click handler uses it without
     * a null check, so it must be set first.
     */
    public void setLl_fix_waite(View view) {
        this.ll_fix_waite = view;
    }


    /**
     * Status 2 hides the repair button outright. Statuses 1 and 0 show the running or idle state
     * only when canShowFix allows it, and any other value changes nothing.
     */
    public void setRepairStatus(int repairStatus) {
        mRepairStatus = repairStatus;
        if (mRepairStatus == 2) {
            iv_push_call_fix.setVisibility(View.GONE);
        } else if (mRepairStatus == 1 && canShowFix()) {
            showInFix(true);
        } else if (mRepairStatus == 0 && canShowFix()) {
            showInFix(false);
        }

    }


    /**
     * Reads the activity's room type rather than the argument. Push rooms use 205 dp plus 61 dp
     * for each visible rules, record or repair button, so rules and record give 327 dp. Other
     * rooms start from the height left below a 4:3 video: width 1080 and screen 2200 px leave 760
     * px, about 253 dp at density 3. They then add 57, the mode or playing allowance, 61 or 10 for
     * the help layout, and 61 each for the rules and swipe buttons, giving about 381 dp, or 1143
     * px.
     */
    public int getVoiceBottomMargin(int roomType) {

        int height;
        int width = SystemUtil.getScreenWidth(mContext);
        int voiceBottomHeight = width * 4 / 3;
        int screenH = AndroidUtil.getOperationScreenH(mContext);

        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            height = DensityUtils.dp2px(mContext, 205
                    + (mIvCoinRule.getVisibility() == VISIBLE ? 61 : 0)
                    + (mIvCoinRecord.getVisibility() == VISIBLE ? 61 : 0)
                    + (iv_push_call_fix.getVisibility() == VISIBLE ? 61 : 0));
        } else {
            height = screenH - (isWholeScreen ? SystemUtil.getStatusBarHeight(mContext) : 0) - voiceBottomHeight;
            height = DensityUtils.px2dp(mContext, height) - (isWholeScreen ? 45 : 0);
            height = DensityUtils.dp2px(mContext, height
                    + 57
                    + (rl_mode_grab.getVisibility() == VISIBLE ? 95 : (GrabDollDetailActivity.isSelfGaming ? 50 : 0))
                    + (mLlCallLayout.getVisibility() == VISIBLE ? 61 : 10)
                    + (rl_play_des.getVisibility() == VISIBLE ? 61 : 0)
                    + (mViewScrollNext.getVisibility() == VISIBLE ? 61 : 0)
            );
        }

        return height;
    }

    public String getBuriedPointClickSwitchRoomQuaCount() {
        return String.valueOf(mBuriedPointClickSwitchRoomQuaCount);
    }

    public void setBuriedPointClickSwitchRoomQuaCount(int mBuriedPointClickSwitchRoomQuaCount) {
        this.mBuriedPointClickSwitchRoomQuaCount = mBuriedPointClickSwitchRoomQuaCount;
    }
    /**
     * 转向
     */
    public void turnAngle() {

        UMStatisticsHelper.onEvent(mContext,"switch_room");

        try {

            mContext.mCurrentAngle = mCurrentAngle == Angle.FIRST ? Angle.SECOND : Angle.FIRST;

            if (mContext.getPlayerLayout() == null) {
                return;
            }
            if (mCurrentAngle == Angle.FIRST) {
                mContext.getPlayerLayout().showSecondAngel();

                mCurrentAngle = Angle.SECOND;
            } else {
                mContext.getPlayerLayout().showFirstAngel();

                mCurrentAngle = Angle.FIRST;
            }

            if (mContext.roomTypeTwoGrab == GrabDollDetailActivity.ROOM_WAWA_CATCH_TWO) {
                EventBus.getDefault().post(new TurnAngleEvent(mCurrentAngle));
            }

            mViewTurnAngelTip.setVisibility(View.GONE);

            mIvTurnAngle.setImageResource(mCurrentAngle ==
                    Angle.FIRST ? R.drawable.doll_angle_first : R.drawable.doll_angle_second);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getBuriedPointClickRoomSceneCount() {
        return String.valueOf(mBuriedPointClickRoomSceneCount);
    }

    public void setBuriedPointClickRoomSceneCount(int mBuriedPointClickRoomSceneCount) {
        this.mBuriedPointClickRoomSceneCount = mBuriedPointClickRoomSceneCount;
    }


    public void updatePopupLocation(int enterId) {
    }

}
