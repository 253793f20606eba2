/*
 * Runs a five-runner race betting room. The room data comes over HTTP, the room is joined over a
 * push connection, and every pushed room, bet-result and broadcast message arrives through
 * EventBus and drives the screen. In the betting phase a 30-second countdown runs while the user
 * picks a coin amount and taps a runner; the bet goes to the server and is only drawn when the
 * server broadcasts it back. In the race phase the runners get speeds derived from the winner's
 * timing string, MHandle polls their positions every 500 ms to move the leader badge, and the
 * result dialog pays out locally once the run ends. The round state is shared by these paths and
 * is cleared by resetGame at each new round: userBetsAmount, winnerNum, timeManStr, athletesBets
 * and vitality.
 */
package com.caltetra.mjzww.modular.runGame;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.danmu.Danmu;
import com.caltetra.mjzww.common.danmu.DanmuControl;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.CountdownDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.MemberPrivilegeActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.grabdoll.utils.ValidatorUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomNotifyMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomResultMessage;
import com.caltetra.mjzww.modular.runGame.bean.RunRoomInfoBean;
import com.caltetra.mjzww.modular.runGame.event.RunMeetingOptionResultEvent;
import com.caltetra.mjzww.modular.runGame.event.RunMeetingRoomNotifyEvent;
import com.caltetra.mjzww.modular.runGame.event.RunMeetingRoomResultEvent;
import com.caltetra.mjzww.modular.runGame.util.RunMeetingDlgUtils;
import com.caltetra.mjzww.modular.runGame.view.RunLoadView;
import com.caltetra.mjzww.modular.runGame.view.RunManView;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every clickable view registered in initListener routes to the single onClick below, which
 * branches on the view id.
 */
public class RunMainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RunMainActivity";

    /**
     * Indexed by runner display position minus one; addWinImg uses it to draw winner history
     * avatars.
     */
    public static final int[] MAN_DRAWABLE_IDS = new int[]{R.drawable.ic_run_man1, R.drawable.ic_run_man2, R.drawable.ic_run_man3, R.drawable.ic_run_man4, R.drawable.ic_run_man5};
    public static final int[] MAN_NUMBER_DRAWABLE_IDS = new int[]{R.drawable.ic_run_num1, R.drawable.ic_run_num2, R.drawable.ic_run_num3, R.drawable.ic_run_num4, R.drawable.ic_run_num5};

    /**
     * Used when the launching intent carries no "roomId" extra.
     */
    public static final int DEFAULT_RUN_ROOM_ID = 1;

    /**
     * Length of the betting countdown in seconds. It is also the cut-off below which a room result
     * of type 1 restarts that countdown.
     */
    public static final int TIME_COUNT = 30;

    /**
     * Seconds in a whole round. Room results of type 2 are only acted on below it, and a late
     * result dialog gets the remainder (60 minus seconds elapsed) as its countdown.
     */
    public static final int TIME_COUNT_GAME = 60;

    /**
     * Message codes handled by MHandle: betting countdown tick, leader poll during the run, and
     * delayed race start.
     */
    public static final int MSG_TIME_COUNTDOWN = 1;

    public static final int MSG_CHECK_RUN_MAN = 2;

    public static final int MSG_TIME_COUNTDOWN_RUN = 3;

    public static final int MSG_SCROLL_TOP_RIGHT = 4;

    /**
     * Sizes the per-runner arrays and is the minimum athlete list length required before odds are
     * shown or results are paid.
     */
    public static final int TOTAL_MAN_COUNT = 5;

    /**
     * Caps both the bottom portrait strip and the top winner history at 15 views.
     */
    public static final int TOTAL_BOTTOM_USER_COUNT = 15;

    private GifImageView gif_view_time_start;

    private TextView tv_time;

    private View rl_play;
    private View iv_ask;
    private View iv_end_flag;

    public DanmuControl mDanmuControl;

    // 滚动数字
    private TextView tv_run_distance;

    //获胜历史
    private LinearLayout ll_winner_his;
    private View rl_back_run;
    private View tv_getcoin;

    //显示活力
    private TextView tv_run_coin;

    // 人物移动的动画
    private RunManView iv_run_man1;
    private RunManView iv_run_man2;
    private RunManView iv_run_man3;
    private RunManView iv_run_man4;
    private RunManView iv_run_man5;

    private RunLoadView loadView1;
    private RunLoadView loadView2;
    private RunLoadView loadView3;
    private RunLoadView loadView4;
    private RunLoadView loadView5;

    private RelativeLayout rl_run_man1;
    private RelativeLayout rl_run_man2;
    private RelativeLayout rl_run_man3;
    private RelativeLayout rl_run_man4;
    private RelativeLayout rl_run_man5;

    private TextView tv_run_loss_man1;
    private TextView tv_run_loss_man2;
    private TextView tv_run_loss_man3;
    private TextView tv_run_loss_man4;
    private TextView tv_run_loss_man5;

    private LinearInterpolator interpolator;

    /**
     * Created with the activity, so its messages run on the main thread and can touch views
     * directly.
     */
    private MHandle mHandle = new MHandle();

    /**
     * The coin button currently enlarged to 64dp. onClick shrinks it back to 52dp before enlarging
     * the next one.
     */
    private ImageView selectCoinView;
    ////////////////

    private View iv_top;
    private View iv_top_left;
    private View ll_total_bets;
    private RelativeLayout rl_main_center;

    //我的投注
    private TextView stv_user_bets1;
    private TextView stv_user_bets2;
    private TextView stv_user_bets3;
    private TextView stv_user_bets4;
    private TextView stv_user_bets5;
    private TextView stv_user_bets_total;

    /**
     * Side length in pixels of a flying coin image, also used to keep coin landing points inside a
     * runner's bounds.
     */
    private int coinBetsW;
    private LinearLayout.LayoutParams bottomImgParams;

    // 投币动画区域
    private RelativeLayout rl_coin_anim;

    // 顶部获胜记录头像尺寸
    private LinearLayout.LayoutParams winImgParams;
    ////////////////
    private View ll_bets_coin;
    private View ll_bets_guess;

    private ImageView iv_coin6;
    private ImageView iv_coin12;
    private ImageView iv_coin30;

    private View iv_champion1;
    private View iv_champion2;
    private View iv_champion3;
    private View iv_champion4;
    private View iv_champion5;

    /**
     * Whichever leader badge was shown last. It is hidden before each poll picks a new leader, so
     * only one badge is visible at a time.
     */
    private View lastChampionView;

    private TextView stv_user_guess_bets1;
    private TextView stv_user_guess_bets2;
    private TextView stv_user_guess_bets3;
    private TextView stv_user_guess_bets4;
    private TextView stv_user_guess_bets5;

    ////////////////

    private int screenW;
    private int screenH;

    private View iv_speak;
    private DanmakuView danmaku_view;

    //底部玩家头像
    private LinearLayout ll_bottom_portraits;
    /**
     * Starts from the server count, goes up by one on each join broadcast, and goes down on leaves
     * but not below zero.
     */
    private int totalPlayerCount;

    private HorizontalScrollView scroll_bottom;
    private HorizontalScrollView scroll_top;

    private TextView tv_player_count;

    //默认定30
    private int timeMin = TIME_COUNT;

    private Dialog mEditDanmuContentDialog;

    /**
     * Every push event whose room id differs from this one is dropped by isCurrentRoom.
     */
    private int mRoomId = DEFAULT_RUN_ROOM_ID;

    /**
     * Reused for the recharge prompt; its sceneEnum is set to 12 before each show.
     */
    public DialogSceneBean mSceneBean = new DialogSceneBean();

    /**
     * Both dialogs are created once on first use and re-shown afterwards. A new round dismisses
     * them if they are open.
     */
    private Dialog strategyDlg;
    private Dialog coinMoreDlg;

    public String userId;
    /**
     * Local copy of the user's balance. It is replaced by the server value on every resume, raised
     * by winnings in showResultDlg, and lowered by the user's own broadcast bets.
     */
    private int vitality;

    /**
     * Seconds elapsed in the current round as carried by a room result message; the phase
     * thresholds 30, 33 and 55 are compared against it.
     */
    private int timeLess;

    /**
     * Opens the default room, because onCreate falls back to DEFAULT_RUN_ROOM_ID.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RunMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The room id is read back in onCreate under the same "roomId" key.
     */
    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, RunMainActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole session, since the game runs without touch input for
        // long stretches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.act_run_main);
        // Drops the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        // The room id must be set before getRoomInfo, which sends it in the request and later uses
        // it to join the room.
        mRoomId = getIntent().getIntExtra("roomId", DEFAULT_RUN_ROOM_ID);
        // true makes the response do a full view setup and join the room, rather than only refresh
        // the winner history.
        getRoomInfo(true);

        // Registered after the room request is sent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        tv_time = findViewById(R.id.tv_time);
        //设置数字字体
        ViewHelper.setTextTypefaceLuoluo(tv_time);

        screenH = SystemUtil.getScreenHeight(mContext);
        screenW = SystemUtil.getScreenWidth(mContext);

        rl_back_run = findViewById(R.id.rl_back_run);
        tv_getcoin = findViewById(R.id.tv_getcoin);

        iv_top = findViewById(R.id.iv_top);
        iv_top_left = findViewById(R.id.iv_top_left);
        tv_run_distance = findViewById(R.id.tv_run_distance);
        ll_winner_his = findViewById(R.id.ll_winner_his);

        tv_run_coin = findViewById(R.id.tv_run_coin);

        scroll_top = findViewById(R.id.scroll_top);
        int winImgW = DensityUtils.dp2px(mContext, 34);
        winImgParams = new LinearLayout.LayoutParams(winImgW, winImgW);

        rl_main_center = findViewById(R.id.rl_main_center);
        rl_coin_anim = findViewById(R.id.rl_coin_anim);
        //人物
        rl_run_man1 = findViewById(R.id.rl_run_man1);
        rl_run_man2 = findViewById(R.id.rl_run_man2);
        rl_run_man3 = findViewById(R.id.rl_run_man3);
        rl_run_man4 = findViewById(R.id.rl_run_man4);
        rl_run_man5 = findViewById(R.id.rl_run_man5);

        //人物索引
        rl_run_man1.setTag("1");
        rl_run_man2.setTag("2");
        rl_run_man3.setTag("3");
        rl_run_man4.setTag("4");
        rl_run_man5.setTag("5");

        //赔率
        tv_run_loss_man1 = findViewById(R.id.tv_run_loss_man1);
        tv_run_loss_man2 = findViewById(R.id.tv_run_loss_man2);
        tv_run_loss_man3 = findViewById(R.id.tv_run_loss_man3);
        tv_run_loss_man4 = findViewById(R.id.tv_run_loss_man4);
        tv_run_loss_man5 = findViewById(R.id.tv_run_loss_man5);

        ll_total_bets = findViewById(R.id.ll_total_bets);

        //我的投注，金币数量
        stv_user_bets1 = findViewById(R.id.stv_user_bets1);
        stv_user_bets2 = findViewById(R.id.stv_user_bets2);
        stv_user_bets3 = findViewById(R.id.stv_user_bets3);
        stv_user_bets4 = findViewById(R.id.stv_user_bets4);
        stv_user_bets5 = findViewById(R.id.stv_user_bets5);
        stv_user_bets_total = findViewById(R.id.stv_user_bets_total);

        //投注区域
        coinBetsW = DensityUtils.dp2px(mContext, 20);
        launchLeftMargin = DensityUtils.dp2px(mContext, 13);
        ll_bets_coin = findViewById(R.id.ll_bets_coin);
        ll_bets_guess = findViewById(R.id.ll_bets_guess);
        //投注金额
        iv_coin6 = findViewById(R.id.iv_coin6);
        iv_coin12 = findViewById(R.id.iv_coin12);
        iv_coin30 = findViewById(R.id.iv_coin30);
        //默认选中6
        selectCoinView = iv_coin6;

        //竞猜冠军
        iv_champion1 = findViewById(R.id.iv_champion1);
        iv_champion2 = findViewById(R.id.iv_champion2);
        iv_champion3 = findViewById(R.id.iv_champion3);
        iv_champion4 = findViewById(R.id.iv_champion4);
        iv_champion5 = findViewById(R.id.iv_champion5);
        // Gives the first hide call a real view before any leader has been chosen.
        lastChampionView = iv_champion1;

        //竞猜投注数额
        stv_user_guess_bets1 = findViewById(R.id.stv_user_guess_bets1);
        stv_user_guess_bets2 = findViewById(R.id.stv_user_guess_bets2);
        stv_user_guess_bets3 = findViewById(R.id.stv_user_guess_bets3);
        stv_user_guess_bets4 = findViewById(R.id.stv_user_guess_bets4);
        stv_user_guess_bets5 = findViewById(R.id.stv_user_guess_bets5);

        rl_play = findViewById(R.id.rl_play);
        iv_ask = findViewById(R.id.iv_ask);
        iv_end_flag = findViewById(R.id.iv_end_flag);
        gif_view_time_start = findViewById(R.id.gif_view_time_start);

        loadView1 = findViewById(R.id.loadView1);
        loadView2 = findViewById(R.id.loadView2);
        loadView3 = findViewById(R.id.loadView3);
        loadView4 = findViewById(R.id.loadView4);
        loadView5 = findViewById(R.id.loadView5);

        iv_run_man1 = findViewById(R.id.iv_run_man1);
        iv_run_man2 = findViewById(R.id.iv_run_man2);
        iv_run_man3 = findViewById(R.id.iv_run_man3);
        iv_run_man4 = findViewById(R.id.iv_run_man4);
        iv_run_man5 = findViewById(R.id.iv_run_man5);

        interpolator = new LinearInterpolator();

        //弹幕
        danmaku_view = findViewById(R.id.danmaku_view);
        iv_speak = findViewById(R.id.iv_speak);

        mDanmuControl = new DanmuControl(mContext);
        mDanmuControl.setDanmakuView(danmaku_view);

        ll_bottom_portraits = findViewById(R.id.ll_bottom_portraits);
        tv_player_count = findViewById(R.id.tv_player_count);

        scroll_bottom = findViewById(R.id.scroll_bottom);
        //屏蔽底部人数列表左右滑动
        scroll_bottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // One LayoutParams instance sized 25dp is shared by every portrait added later.
        int bottomImgW = DensityUtils.dp2px(mContext, 25);
        bottomImgParams = new LinearLayout.LayoutParams(bottomImgW, bottomImgW);

        initListener();

        userId = UserUtils.getUserId(mContext);
        // Session id derived from the current time; it is attached to every bet sent by
        // sendBetsMessage.
        mSessionID = DateUtils.dateTimeLong2Int(System.currentTimeMillis());

        // Background music starts here; onPause and onResume pause and resume it, and onDestroy
        // stops it.
        MediaController.getInstance().playBGMMusic(mContext, R.raw.run_game_bg_music);
    }

    private void initListener() {
        // The balance label and the get-coins button both open the same coin dialog in onClick.
        tv_run_coin.setOnClickListener(this);

        rl_back_run.setOnClickListener(this);
        tv_getcoin.setOnClickListener(this);
        iv_coin6.setOnClickListener(this);
        iv_coin12.setOnClickListener(this);
        iv_coin30.setOnClickListener(this);
        iv_speak.setOnClickListener(this);

        rl_run_man1.setOnClickListener(this);
        rl_run_man2.setOnClickListener(this);
        rl_run_man3.setOnClickListener(this);
        rl_run_man4.setOnClickListener(this);
        rl_run_man5.setOnClickListener(this);
        iv_ask.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    // 投币飞向人物的动画
    private void addCoinLayout(View manView, String coinImgUrl, View coinView) {
        if (StringUtil.isEmpty(coinImgUrl)) {
            return;
        }
        int[] location = new int[2];
        manView.getLocationOnScreen(location);

        int endY = 0;
        // Bottom of the animation layer minus one coin, so a coin placed there is fully visible.
        int startY = rl_coin_anim.getHeight() - coinBetsW;
        int[] center = new int[2];
        // rl_main_center's screen position is the reference for turning the runner's screen y into
        // a y offset inside the layer.
        rl_main_center.getLocationOnScreen(center);

        int startX;
        int endX;
        if (coinView != null) {
            int[] coinViewLocation = new int[2];
            coinView.getLocationOnScreen(coinViewLocation);

            startX = coinViewLocation[0];
            // Lands somewhere in the left half of the runner.
            int randomOffset = NumberUtils.getRandomNumber(0, manView.getWidth() / 2);
            // Example: button x 100, runner x 600, offset 40, coin 60px gives 600 - 100 + 40 - 30
            // = 510 pixels of horizontal travel.
            endX = location[0] - coinViewLocation[0] + randomOffset - coinBetsW / 2;
        } else {
            //随机数为偶数时从左侧出来，否则从右侧出来
            boolean start = NumberUtils.getRandomNumber(0, 10) % 2 == 0;
            startX = start ? 0 : screenW;
            // Broadcast coins start at a random height between the top and the bottom-most coin
            // position.
            startY = NumberUtils.getRandomNumber(0, startY);
            int randomOffset = NumberUtils.getRandomNumber(0, manView.getWidth() - coinBetsW);
            // Example: screenW 1080, runner at x 600, margin 26, randomOffset 10. From the left the
            // translation is 600 - 26 + 10 = 584; from the right it is -(1080 - 600 + 26 - 10) =
            // -496.
            endX = start ? location[0] - launchLeftMargin + randomOffset : -(screenW - location[0] + launchLeftMargin - randomOffset);
        }

        // Example: runner y 900, center y 400, startY 300, coin 60 gives 900 - 30 - 300 - 400 =
        // 170. With a runner 200px tall, the next line picks a value from 200 to 310, so the coin
        // lands within the runner's height.
        endY = location[1] - coinBetsW / 2 - startY - center[1];
        endY = NumberUtils.getRandomNumber(endY + coinBetsW / 2, endY + (manView.getHeight() - coinBetsW));

        Log.e(TAG, "addCoinLayout==startX=" + startX + "==startY=" + startY + "==endX=" + endX + "==endY=" + endY + "==location[0]=" + location[0] + "==location[1]=" + location[1]);

        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(coinBetsW, coinBetsW);
        params.topMargin = startY;
        params.leftMargin = startX;
        iv.setLayoutParams(params);

        ViewHelper.display(coinImgUrl, iv, 0);

        rl_coin_anim.addView(iv);

        ObjectAnimator objAnimator = ObjectAnimator.ofPropertyValuesHolder(iv,
                PropertyValuesHolder.ofFloat("translationX", 0, endX), PropertyValuesHolder.ofFloat("translationY", 0, endY));
        // Half a second of flight; the image is not removed when the animation ends.
        objAnimator.setDuration(500);// 动画持续时间
        objAnimator.start();
    }

    /**
     * Picks the coin image by comparing the amount's text with the tags loaded from betsButs. Any
     * amount that matches neither the third nor the second tag uses the first coin image. Only the
     * user's own coins start from a button. A manIndex outside 1 to 5 draws nothing.
     */
    private void addCoinToLayout(int manIndex, int coinAmount, boolean isUserCoin) {
        String coinUrl;
        View coinView = null;
        if (String.valueOf(coinAmount).equals(coinTagStr[2])) {
            coinUrl = coinDrawableStr[2];
            coinView = isUserCoin ? iv_coin30 : null;
        } else if (String.valueOf(coinAmount).equals(coinTagStr[1])) {
            coinUrl = coinDrawableStr[1];
            coinView = isUserCoin ? iv_coin12 : null;
        } else {
            coinUrl = coinDrawableStr[0];
            coinView = isUserCoin ? iv_coin6 : null;
        }

        if (manIndex == 1) {
            addCoinLayout(rl_run_man1, coinUrl, coinView);
        } else if (manIndex == 2) {
            addCoinLayout(rl_run_man2, coinUrl, coinView);
        } else if (manIndex == 3) {
            addCoinLayout(rl_run_man3, coinUrl, coinView);
        } else if (manIndex == 4) {
            addCoinLayout(rl_run_man4, coinUrl, coinView);
        } else if (manIndex == 5) {
            addCoinLayout(rl_run_man5, coinUrl, coinView);
        }
    }


    /**
     * Starts the run with time being the seconds already elapsed: 0 after the start countdown,
     * more when joining mid-race. The winner's speed is set first because the other runners'
     * speeds are computed against it.
     */
    private void startPlay(int time) {
        gif_view_time_start.setVisibility(View.GONE);
        loadView1.startAnim(screenW);
        loadView2.startAnim(screenW);
        loadView3.startAnim(screenW);
        loadView4.startAnim(screenW);
        loadView5.startAnim(screenW);

        // If winnerNum is outside 1 to 5, no speeds are assigned before startRun.
        if (winnerNum == 1) {
            iv_run_man1.initWinnerSpeed(timeManStr[0]);
            // getSpeed is read only after initWinnerSpeed so that it returns the winner's newly
            // set speed.
            float winnerTime = iv_run_man1.getSpeed();
            iv_run_man2.setNormalSpeed(timeManStr[1], winnerTime);
            iv_run_man3.setNormalSpeed(timeManStr[2], winnerTime);
            iv_run_man4.setNormalSpeed(timeManStr[3], winnerTime);
            iv_run_man5.setNormalSpeed(timeManStr[4], winnerTime);
        } else if (winnerNum == 2) {
            iv_run_man2.initWinnerSpeed(timeManStr[1]);
            float winnerTime = iv_run_man2.getSpeed();
            iv_run_man1.setNormalSpeed(timeManStr[0], winnerTime);
            iv_run_man3.setNormalSpeed(timeManStr[2], winnerTime);
            iv_run_man4.setNormalSpeed(timeManStr[3], winnerTime);
            iv_run_man5.setNormalSpeed(timeManStr[4], winnerTime);
        } else if (winnerNum == 3) {
            iv_run_man3.initWinnerSpeed(timeManStr[2]);
            float winnerTime = iv_run_man3.getSpeed();
            iv_run_man1.setNormalSpeed(timeManStr[0], winnerTime);
            iv_run_man2.setNormalSpeed(timeManStr[1], winnerTime);
            iv_run_man4.setNormalSpeed(timeManStr[3], winnerTime);
            iv_run_man5.setNormalSpeed(timeManStr[4], winnerTime);
        } else if (winnerNum == 4) {
            iv_run_man4.initWinnerSpeed(timeManStr[3]);
            float winnerTime = iv_run_man4.getSpeed();
            iv_run_man1.setNormalSpeed(timeManStr[0], winnerTime);
            iv_run_man2.setNormalSpeed(timeManStr[1], winnerTime);
            iv_run_man3.setNormalSpeed(timeManStr[2], winnerTime);
            iv_run_man5.setNormalSpeed(timeManStr[4], winnerTime);
        } else if (winnerNum == 5) {
            iv_run_man5.initWinnerSpeed(timeManStr[4]);
            float winnerTime = iv_run_man5.getSpeed();
            iv_run_man1.setNormalSpeed(timeManStr[0], winnerTime);
            iv_run_man2.setNormalSpeed(timeManStr[1], winnerTime);
            iv_run_man4.setNormalSpeed(timeManStr[3], winnerTime);
            iv_run_man3.setNormalSpeed(timeManStr[2], winnerTime);
        }

        Log.e(TAG, "startPlay====" + time);
        iv_run_man1.startRun(R.drawable.gif_run_man1, R.drawable.gif_run_man1_quick, time);
        iv_run_man2.startRun(R.drawable.gif_run_man2, R.drawable.gif_run_man2_quick, time);
        iv_run_man3.startRun(R.drawable.gif_run_man3, R.drawable.gif_run_man3_quick, time);
        iv_run_man4.startRun(R.drawable.gif_run_man4, R.drawable.gif_run_man4_quick, time);
        iv_run_man5.startRun(R.drawable.gif_run_man5, R.drawable.gif_run_man5_quick, time);

        // First poll position in milliseconds. Example: time 5 gives 5500, matching the poll that
        // fires 500 ms after a run joined 5 seconds late.
        checkTime = time * 1000 + 500;
        runDisAnim(100, 0, time);
        // Removing pending polls first keeps a second startPlay from running two poll loops at
        // once.
        mHandle.removeMessages(MSG_CHECK_RUN_MAN);
        mHandle.sendEmptyMessageDelayed(MSG_CHECK_RUN_MAN, 500);
    }

    /**
     * Run time in milliseconds at which each poll samples the runners. It grows by 500 per poll,
     * and polling stops once it passes TIME_RUN_TOTAL seconds.
     */
    private int checkTime;

    // 跑步前准备
    private void beforeRunGame(boolean isPlayer) {
        rl_play.setVisibility(View.VISIBLE);
        ll_bets_coin.setVisibility(View.GONE);
        ll_bets_guess.setVisibility(View.VISIBLE);

        iv_top.setVisibility(View.INVISIBLE);
        iv_top_left.setVisibility(View.VISIBLE);

        tv_run_distance.setVisibility(View.VISIBLE);

        ll_total_bets.setVisibility(View.GONE);
        rl_coin_anim.setVisibility(View.GONE);

        iv_run_man1.beforeRunGame(R.drawable.ic_run_man1);
        iv_run_man2.beforeRunGame(R.drawable.ic_run_man2);
        iv_run_man3.beforeRunGame(R.drawable.ic_run_man3);
        iv_run_man4.beforeRunGame(R.drawable.ic_run_man4);
        iv_run_man5.beforeRunGame(R.drawable.ic_run_man5);

        if (isPlayer) {
            gif_view_time_start.setVisibility(View.VISIBLE);
            gif_view_time_start.setImageResource(R.drawable.gif_run_time_start);
        }

        // clearAll mode only copies the stored bets onto the race-phase guess labels; the amounts
        // are not changed.
        setTargetBets(1, 0, true);
        setTargetBets(2, 0, true);
        setTargetBets(3, 0, true);
        setTargetBets(4, 0, true);
        setTargetBets(5, 0, true);

        mHandle.removeMessages(MSG_TIME_COUNTDOWN);
        mHandle.removeMessages(MSG_CHECK_RUN_MAN);
    }

    private void resetGame() {
        // startTime is only used to log the gap between resets.
        Log.e(TAG, "resetGame===Time==" + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        iv_run_man1.resetAnim();
        iv_run_man2.resetAnim();
        iv_run_man3.resetAnim();
        iv_run_man4.resetAnim();
        iv_run_man5.resetAnim();

        loadView1.resetAnim();
        loadView2.resetAnim();
        loadView3.resetAnim();
        loadView4.resetAnim();
        loadView5.resetAnim();

        // Bets are zeroed before the setTargetBets calls below; adding 0 then refreshes each
        // betting label and the total to 0.
        userBetsAmount[0] = 0;
        userBetsAmount[1] = 0;
        userBetsAmount[2] = 0;
        userBetsAmount[3] = 0;
        userBetsAmount[4] = 0;

        setTargetBets(1, 0, false);
        setTargetBets(2, 0, false);
        setTargetBets(3, 0, false);
        setTargetBets(4, 0, false);
        setTargetBets(5, 0, false);

        tv_run_distance.setText("100M");
        // Hides the leader badge left from the previous race.
        lastChampionView.setVisibility(View.GONE);

        // Discards every coin image left from the last betting phase.
        rl_coin_anim.removeAllViews();

        rl_play.setVisibility(View.GONE);
        ll_bets_coin.setVisibility(View.VISIBLE);
        ll_bets_guess.setVisibility(View.GONE);

        iv_top.setVisibility(View.VISIBLE);
        iv_top_left.setVisibility(View.GONE);
        tv_run_distance.setVisibility(View.GONE);
        ll_total_bets.setVisibility(View.VISIBLE);
        rl_coin_anim.setVisibility(View.VISIBLE);

        iv_end_flag.setVisibility(View.GONE);
    }

    //网络断开
    public void onNetDisconnect() {
        mHandle.removeMessages(MSG_TIME_COUNTDOWN);
        mHandle.removeMessages(MSG_CHECK_RUN_MAN);
        mHandle.removeMessages(MSG_TIME_COUNTDOWN_RUN);
        iv_run_man1.clearAnim();
        iv_run_man2.clearAnim();
        iv_run_man3.clearAnim();
        iv_run_man4.clearAnim();
        iv_run_man5.clearAnim();

        loadView1.resetAnim();
        loadView2.resetAnim();
        loadView3.resetAnim();
        loadView4.resetAnim();
        loadView5.resetAnim();
    }

    /**
     * Only read for the log line in resetGame.
     */
    long startTime;

    /**
     * Timing strings per runner, where index i feeds runner i + 1 in startPlay.
     */
    private String[] timeManStr = new String[TOTAL_MAN_COUNT];

    /**
     * Winning runner's display position from 1 to 5, or 0 before any winner is known.
     * showResultDlg returns early while it is 0.
     */
    private int winnerNum;

    /**
     * Parses expand as an athlete id, the separator, and then a JSON array of timing strings,
     * where the array text starts two characters after the separator's index. A positive id
     * replaces winnerNum with that athlete's display position. Only JSON parse errors are caught.
     * Example: an id of 3 sets winnerNum to the displaySort of the athlete whose id is 3.
     */
    private void initManTimeStr(String expand) {
        if (!StringUtil.isEmpty(expand)) {
            try {
                String jsonArrayStr;
                jsonArrayStr = expand.substring(expand.indexOf(Constans.BARRAGE_SPLITE_REGEX) + 2);
                int splitIndex = expand.indexOf(Constans.BARRAGE_SPLITE_REGEX);
                int number = NumberUtils.getIntValue(expand.substring(0, splitIndex));
                if (number > 0) {
                    winnerNum = getRealNumber(number);
                }
                Log.e(TAG, "initManTimeStr===" + jsonArrayStr);
                Log.e(TAG, "initManTimeStr==number==" + number);

                JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
                if (jsonArray != null) {
                    // Array elements are stored in order, and any missing trailing runners keep
                    // their previous strings.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        timeManStr[i] = jsonArray.get(i).toString();
                        Log.e(TAG, "initManTimeStr==timeManStr==" + timeManStr[i]);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Length of the run in seconds; it sets the distance animation duration and the end of leader
     * polling. Joining at second 33 to 55 of the round maps onto these 22 seconds.
     */
    public static final int TIME_RUN_TOTAL = 22;
    /**
     * Result dialog countdown used when the run ends through polling.
     */
    public static final int TIME_COUNT_RESULT_DIALOG = 5;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_coin6 || id == R.id.iv_coin12 || id == R.id.iv_coin30) {
            // Tapping the coin that is already selected does nothing.
            if (v == selectCoinView) {
                return;
            }
            // The old selection returns to 52dp and the new one grows to 64dp, so exactly one
            // button looks selected.
            ViewGroup.LayoutParams pr = selectCoinView.getLayoutParams();
            pr.width = DensityUtils.dp2px(mContext, 52);
            pr.height = DensityUtils.dp2px(mContext, 52);
            selectCoinView.setLayoutParams(pr);
            selectCoinView = (ImageView) v;

            pr = selectCoinView.getLayoutParams();
            pr.width = DensityUtils.dp2px(mContext, 64);
            pr.height = DensityUtils.dp2px(mContext, 64);
            selectCoinView.setLayoutParams(pr);

            // curBetsStr takes the server tag of the chosen button, and that tag is the amount a
            // runner tap will bet.
            if (v == iv_coin30) {
                curBetsStr = coinTagStr[2];
            } else if (v == iv_coin12) {
                curBetsStr = coinTagStr[1];
            } else {
                curBetsStr = coinTagStr[0];
            }
        } else if (id == R.id.iv_speak) {
            // A commentSwitch of 1 blocks chat and shows a notice instead of the input dialog.
            if (CommUtils.commentSwitch == 1) {
                Toaster.toast("评论维护中，暂时不可评论");
            } else {
                showChatContentDialog();
            }
        } else if (id == R.id.rl_run_man1 || id == R.id.rl_run_man2 || id == R.id.rl_run_man3
                || id == R.id.rl_run_man4 || id == R.id.rl_run_man5) {
            if (!checkPlayState()) {
                return;
            }
            // Maps the tapped runner's display position to its athlete id and bets the selected
            // amount. If the athlete list is missing or has no match, nothing is sent.
            int displaySort = NumberUtils.getIntValue(v.getTag().toString());
            int betsNumber = NumberUtils.getIntValue(curBetsStr);
            if (athletesBets != null) {
                for (int i = 0; i < athletesBets.size(); i++) {
                    RunRoomInfoBean.AthletesModelsBean roomAthletes = athletesBets.get(i);
                    if (roomAthletes.displaySort == displaySort) {
                        // Only the request goes out here. Coins, totals and balance change when
                        // the server broadcasts type 34 back.
                        sendBetsMessage(roomAthletes.athletesId, betsNumber);
                        return;
                    }
                }
            }
        } else if (id == R.id.tv_getcoin || id == R.id.tv_run_coin) {
            // The dialog is built on first use and re-shown later, so one instance is shared with
            // bet result code 5.
            if (coinMoreDlg == null) {
                coinMoreDlg = RunMeetingDlgUtils.showCoinMoreDlg(mContext);
            } else if (!coinMoreDlg.isShowing()) {
                coinMoreDlg.show();
            }
        } else if (id == R.id.iv_ask) {
            if (strategyDlg == null) {
                strategyDlg = RunMeetingDlgUtils.showGameStrategyDlg(mContext);
            } else if (!strategyDlg.isShowing()) {
                strategyDlg.show();
            }
        } else if (id == R.id.rl_back_run) {
            goBack();
        }
    }

    /**
     * Returns false and shows a notice when the stored ban flag equals 1; otherwise betting is
     * allowed.
     */
    private boolean checkPlayState() {
        //屏蔽投注按钮
        boolean isBanUser = SPUtil.getInt(mContext, "SP_USER_CANT_PLAY") == 1;
        if (isBanUser) {
            Toaster.toast("你被关进小黑屋，有疑问请联系客服");
            return false;
        }
        return true;
    }

    // 运动员的赔率配置
    private List<RunRoomInfoBean.AthletesModelsBean> athletesBets;

    // 初始化房间数据
    private void initRoomInfo(RunRoomInfoBean bean, boolean initView) {
        if (bean != null) {

            //历史赢家
            if (bean.ranks != null && !bean.ranks.isEmpty()) {
                if (ll_winner_his != null) {
                    ll_winner_his.removeAllViews();
                }
                for (int i = 0; i < bean.ranks.size(); i++) {
                    addWinImg(bean.ranks.get(i), false);
                }
            }

            if (!initView) {
                return;
            }

            // The list is kept even when it has fewer than five entries, but odds and amounts are
            // then not shown.
            athletesBets = bean.athletesModels;
            if (athletesBets != null && athletesBets.size() >= TOTAL_MAN_COUNT) {
                tv_run_loss_man1.setText(athletesBets.get(0).odds + "倍");
                tv_run_loss_man2.setText(athletesBets.get(1).odds + "倍");
                tv_run_loss_man3.setText(athletesBets.get(2).odds + "倍");
                tv_run_loss_man4.setText(athletesBets.get(3).odds + "倍");
                tv_run_loss_man5.setText(athletesBets.get(4).odds + "倍");
                // Adding mode adds each athlete's amount onto userBetsAmount. That array is zero
                // at first load, so the labels show exactly these amounts.
                setTargetBets(1, athletesBets.get(0).amount, false);
                setTargetBets(2, athletesBets.get(1).amount, false);
                setTargetBets(3, athletesBets.get(2).amount, false);
                setTargetBets(4, athletesBets.get(3).amount, false);
                setTargetBets(5, athletesBets.get(4).amount, false);
            }

            // 底部玩家头像信息
            List<String> portraits = bean.roomUserCountModel.portrait;

            totalPlayerCount = bean.roomUserCountModel.count;
            if (portraits != null) {
                for (int i = 0; i < portraits.size(); i++) {
                    addBottomImg(portraits.get(i));
                }
            }
            tv_player_count.setText("当前玩家" + totalPlayerCount + ":");

            //投币按钮，tag和图片的url，投币按钮的顺序，默认是固定的
            if (bean.betsButs != null && bean.betsButs.size() >= 3) {
                try {
                    String[] amount6 = bean.betsButs.get(0).split(",");
                    coinTagStr[0] = amount6[0];
                    curBetsStr = coinTagStr[0];
                    coinDrawableStr[0] = amount6[1];
                    ViewHelper.display(coinDrawableStr[0], iv_coin6, 0);

                    String[] amount12 = bean.betsButs.get(1).split(",");
                    coinTagStr[1] = amount12[0];
                    coinDrawableStr[1] = amount12[1];
                    ViewHelper.display(coinDrawableStr[1], iv_coin12, 0);

                    String[] amount30 = bean.betsButs.get(2).split(",");
                    coinTagStr[2] = amount30[0];
                    coinDrawableStr[2] = amount30[1];
                    ViewHelper.display(coinDrawableStr[2], iv_coin30, 0);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adding mode (clearAll false) adds totalAmount to that runner's stored bet, then updates its
     * betting label and the total. clearAll true only shows the stored bet on the race-phase guess
     * label. Example: runner 2 holding 12, called with (2, 6, false), becomes 18 and the total is
     * recomputed.
     */
    private void setTargetBets(int manIndex, int totalAmount, boolean clearAll) {
        if (manIndex == 1) {
            if (clearAll) {
                stv_user_guess_bets1.setText(String.valueOf(userBetsAmount[0]));
            } else {
                userBetsAmount[0] += totalAmount;
                stv_user_bets1.setText(String.valueOf(userBetsAmount[0]));
            }
        } else if (manIndex == 2) {
            if (clearAll) {
                stv_user_guess_bets2.setText(String.valueOf(userBetsAmount[1]));
            } else {
                userBetsAmount[1] += totalAmount;
                stv_user_bets2.setText(String.valueOf(userBetsAmount[1]));
            }
        } else if (manIndex == 3) {
            if (clearAll) {
                stv_user_guess_bets3.setText(String.valueOf(userBetsAmount[2]));
            } else {
                userBetsAmount[2] += totalAmount;
                stv_user_bets3.setText(String.valueOf(userBetsAmount[2]));
            }
        } else if (manIndex == 4) {
            if (clearAll) {
                stv_user_guess_bets4.setText(String.valueOf(userBetsAmount[3]));
            } else {
                userBetsAmount[3] += totalAmount;
                stv_user_bets4.setText(String.valueOf(userBetsAmount[3]));
            }
        } else if (manIndex == 5) {
            if (clearAll) {
                stv_user_guess_bets5.setText(String.valueOf(userBetsAmount[4]));
            } else {
                userBetsAmount[4] += totalAmount;
                stv_user_bets5.setText(String.valueOf(userBetsAmount[4]));
            }
        }

        // The total is only recomputed in adding mode, because clearAll never changes the stored
        // amounts.
        if (!clearAll) {
            stv_user_bets_total.setText(userBetsAmount[0] + userBetsAmount[1] + userBetsAmount[2] + userBetsAmount[3] + userBetsAmount[4] + "");
        }
    }

    // 添加获胜人头像
    private void addWinImg(int manNumber, boolean first) {
        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(winImgParams);
        if (manNumber > 0 && manNumber <= MAN_DRAWABLE_IDS.length) {
            iv.setImageResource(MAN_DRAWABLE_IDS[manNumber - 1]);
        }

        if (first) {
            ll_winner_his.addView(iv, 0);
            //删除15个以外的头像
            if (ll_winner_his.getChildCount() > TOTAL_BOTTOM_USER_COUNT) {
                ll_winner_his.removeViewAt(ll_winner_his.getChildCount() - 1);
            }
        } else {
            ll_winner_his.addView(iv);
        }

    }

    /**
     * Turns an athlete id into its display position. If the list is missing or has no match it
     * returns 1, so such a message is treated as runner 1.
     */
    private int getRealNumber(int athletesId) {
        if (athletesBets != null) {
            for (int i = 0; i < athletesBets.size(); i++) {
                RunRoomInfoBean.AthletesModelsBean athlete = athletesBets.get(i);
                if (athlete.athletesId == athletesId) {
                    return athlete.displaySort;
                }
            }
        }
        return 1;
    }

    /**
     * Mirrors the children of ll_bottom_portraits: entry i is the user shown by child i. Both are
     * inserted at index 0 and trimmed at the end together.
     */
    private List<String> userIds = new ArrayList<>();

    // 添加底部参赛的头像
    private void addBottomImg(String portraitStr) {
        if (StringUtil.isEmpty(portraitStr)) {
            return;
        }
        String[] userInfo = portraitStr.split(",");
        String portraitId = userInfo[0];
        if (userIds.contains(portraitId)) {
            return;
        }
        if (userInfo.length > 1) {
            RoundImageView iv = new RoundImageView(mContext);
            iv.setLayoutParams(bottomImgParams);

            iv.setCircleImage(Color.WHITE, DensityUtils.dp2px(mContext,1));
            // 添加头像
            ViewHelper.display(userInfo[1], iv, R.drawable.iv_room_holder);

            userIds.add(0, portraitId);
            ll_bottom_portraits.addView(iv, 0);
            // Keeps 15 portraits by dropping the oldest one on the right, together with its id, so
            // the two lists stay aligned.
            if (ll_bottom_portraits.getChildCount() > TOTAL_BOTTOM_USER_COUNT) {
                //userId对应删除，否则会出bug
                userIds.remove(userIds.size() - 1);
                ll_bottom_portraits.removeViewAt(ll_bottom_portraits.getChildCount() - 1);
            }
        }
    }

    // 根据用户id移除底部头像
    private void removeTargetUserHeader(String targetUserId) {
        if (StringUtil.isEmpty(targetUserId)) {
            return;
        }
        for (int i = 0; i < userIds.size(); i++) {
            if (targetUserId.equals(userIds.get(i))) {
                Log.e(TAG, "removeTargetUserHeader====" + targetUserId + "====" + i);
                userIds.remove(i);
                if (totalPlayerCount > 0) {
                    tv_player_count.setText("当前玩家" + (--totalPlayerCount) + ":");
                }
                if (ll_bottom_portraits.getChildCount() > i) {
                    ll_bottom_portraits.removeViewAt(i);
                }
                return;
            }
        }
        if (totalPlayerCount > 0) {
            tv_player_count.setText("当前玩家" + (--totalPlayerCount) + ":");
        }
    }

    /**
     * Runs the countdown, delayed race start and leader poll messages. Messages arriving after the
     * activity starts finishing are ignored.
     */
    class MHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            if (msg.what == MSG_TIME_COUNTDOWN) {
                // Decrements before display. Example: timeMin 30 sent immediately shows "29s",
                // then ticks each second down to "0s"; at -1 it stops rescheduling.
                timeMin--;
                if (timeMin >= 0) {
                    tv_time.setText(timeMin + "s");
                    mHandle.sendEmptyMessageDelayed(MSG_TIME_COUNTDOWN, 1000);
                }
            } else if (msg.what == MSG_TIME_COUNTDOWN_RUN) {
                // Reached 3 seconds after the start countdown; the run begins with no elapsed
                // time.
                startPlay(0);
            } else if (msg.what == MSG_CHECK_RUN_MAN) {
                // Samples each runner's distance at checkTime. The largest distance gets the
                // leader badge, and ties go to the lower-numbered runner because man1 is checked
                // first.
                float man1 = iv_run_man1.getTimeDistance(checkTime, false);
                float man2 = iv_run_man2.getTimeDistance(checkTime, false);
                float man3 = iv_run_man3.getTimeDistance(checkTime, false);
                float man4 = iv_run_man4.getTimeDistance(checkTime, false);
                float man5 = iv_run_man5.getTimeDistance(checkTime, false);

                checkTime += 500;
                lastChampionView.setVisibility(View.GONE);
                float max = Math.max(man1, man2);
                max = Math.max(max, man3);
                max = Math.max(max, man4);
                max = Math.max(max, man5);
                if (max == man1) {
                    iv_champion1.setVisibility(View.VISIBLE);
                    lastChampionView = iv_champion1;
                } else if (max == man2) {
                    iv_champion2.setVisibility(View.VISIBLE);
                    lastChampionView = iv_champion2;
                } else if (max == man3) {
                    iv_champion3.setVisibility(View.VISIBLE);
                    lastChampionView = iv_champion3;
                } else if (max == man4) {
                    iv_champion4.setVisibility(View.VISIBLE);
                    lastChampionView = iv_champion4;
                } else if (max == man5) {
                    iv_champion5.setVisibility(View.VISIBLE);
                    lastChampionView = iv_champion5;
                }
                // Example: starting from 0, polls read 500, 1000 and so on up to 22000. That last
                // poll moves checkTime to 22500 and opens the result dialog instead of scheduling
                // another poll.
                if (checkTime <= TIME_RUN_TOTAL * 1000) {
                    mHandle.sendEmptyMessageDelayed(MSG_CHECK_RUN_MAN, 500);
                } else {
                    showResultDlg(TIME_COUNT_RESULT_DIALOG);
                }
            } else if (msg.what == MSG_SCROLL_TOP_RIGHT) {
                scroll_top.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }
    }

    /**
     * Kept so that a new run can cancel the distance countdown still going from an earlier start.
     */
    private ValueAnimator disAnim;

    /**
     * Counts the distance label from 100 down to 0 over the remaining run time. Example: addTime
     * 11 gives fromValue 100 * 11 / 22 = 50, label "50M" and a duration of 11000 ms; addTime 0
     * gives 100 over 22000 ms.
     */
    private void runDisAnim(int fromValue, int toValue, int addTime) {
        tv_run_distance.clearAnimation();
        if (disAnim != null) {
            disAnim.cancel();
        }

        if (addTime > 0) {
            fromValue = (fromValue * (TIME_RUN_TOTAL - addTime) / TIME_RUN_TOTAL);
            tv_run_distance.setText(fromValue + "M");
        }

        // When joining past the halfway point, the finish flag is shown at once instead of waiting
        // for the 50 mark.
        if (fromValue < 50) {
            iv_end_flag.setVisibility(View.VISIBLE);
        }

        ValueAnimator anim = ValueAnimator.ofFloat(fromValue, toValue);
        disAnim = anim;
        anim.setDuration((TIME_RUN_TOTAL - addTime) * 1000);
        anim.setInterpolator(interpolator);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int distance = NumberUtils.getIntValue(animation.getAnimatedValue().toString());
                // When the whole-number distance reads 50, the finish flag slides in from 100px
                // right over 1.5 seconds.
                if (distance == 50) {
                    iv_end_flag.setVisibility(View.VISIBLE);
                    ObjectAnimator objAnim = ObjectAnimator.ofFloat(iv_end_flag, "translationX", 100, 0);
                    objAnim.setDuration(1500);
                    objAnim.setInterpolator(interpolator);
                    objAnim.start();
                }
                tv_run_distance.setText(distance + "M");
            }
        });
        anim.start();
    }

    // 页面是否可见
    private boolean isUiVisiable;

    /**
     * time is the dialog's countdown in seconds. It pays out only when five athletes are known and
     * winnerNum is set. Example: 12 bet on the winner at odds 3 adds 36 to vitality before the
     * dialog shows odds and stake.
     */
    private void showResultDlg(final int time) {
        lastChampionView.setVisibility(View.GONE);
        if (athletesBets == null || athletesBets.size() < TOTAL_MAN_COUNT) {
            return;
        }
        if (winnerNum <= 0) {
            return;
        }

        for (int i = 0; i < athletesBets.size(); i++) {
            RunRoomInfoBean.AthletesModelsBean roomAthletes = athletesBets.get(i);
            //找到了中奖的赛道
            if (roomAthletes.displaySort == winnerNum) {
                int totalLoss = roomAthletes.odds;
                int totalBets = userBetsAmount[roomAthletes.displaySort - 1];

                if (totalBets > 0) {
                    vitality += totalBets * totalLoss;
                    tv_run_coin.setText(String.valueOf(vitality));
                }

                CountdownDlgUtils.showGameResultDlg(mContext, time, winnerNum, totalLoss, totalBets, null);
                break;
            }
        }
    }

    //我的投注金额
    private int[] userBetsAmount = new int[TOTAL_MAN_COUNT];

    /**
     * Filled from betsButs as coin tags and image urls in button order. Tags are compared with
     * broadcast amounts to choose a coin image.
     */
    private String[] coinTagStr = new String[3];
    private String[] coinDrawableStr = new String[3];
    //投币距离左边的间距
    private int launchLeftMargin;
    private int mSessionID;
    //当前选中的投币数额
    private String curBetsStr;


    // ////////MPush/////////////////////////
    private void inOrOutRoom(final byte optionType, String message) {
        // 进出房间消息
        if (CoreOptionUtil.getInstance(mContext).hasStarted()) {
            CoreOptionUtil.getInstance(mContext).inOrOutRunMeetingRoom(optionType, mRoomId, message);
        } else {
            Toaster.toast("服务已中断，请退出重试！");
        }
    }

    /**
     * userBid is the chosen athlete's id and userTotal is the coin amount. mSessionID goes with
     * every bet from this screen.
     */
    public void sendBetsMessage(long userBid, int userTotal) {
        if (CoreOptionUtil.getInstance(mContext).hasStarted()) {
            CoreOptionUtil.getInstance(mContext).runMeetingOptionMessage((byte) 1, mRoomId, userBid, (byte) 0, userTotal, "", mSessionID);
        } else {
            Toaster.toast("服务已中断，请退出重试！");
        }
    }

    /**
     * 退出房间
     */
    public void goBack() {
        exitRoom();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 退出房间
     */
    private void exitRoom() {

        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd, "");
        finish();
    }

    /**
     * 发送弹幕
     */
    public void sendBarrage(int barrageType, String content, boolean inChatRoom) {
        if (inChatRoom) {
            CoreOptionUtil.getInstance(mContext).sendBarrage(barrageType, "typeCode:12");
        } else {
            if (!UserUtils.isForbidemMsg(mContext)) {


                boolean hasSensitive = false;
                String[] senstiveStr = UserUtils.getSenstiveMsg(mContext).split("\\|");
                for (String aSenstiveStr : senstiveStr) {
                    if (ValidatorUtil.isMatch(content, aSenstiveStr)) {
                        hasSensitive = true;
                        break;
                    }
                }
                if (hasSensitive) {
                    Danmu danmu = new Danmu("12", (content));
                    mDanmuControl.addDanmu(danmu);
                } else {
                    CoreOptionUtil.getInstance(mContext).runMeetingRoomMsg(barrageType, content + "typeCode:20");
                }
            } else {
                Danmu danmu = new Danmu("12", (content));
                mDanmuControl.addDanmu(danmu);
            }
        }
    }

    /**
     * Offers three preset phrases plus free text. Empty text shows a notice; a send hides the
     * keyboard and closes the dialog. The room id is passed as the barrage type.
     */
    private void showChatContentDialog() {
        List<String> contents = new ArrayList<>();
        contents.add("加油！");
        contents.add("666666");
        contents.add("放开它让我来");
        mEditDanmuContentDialog = DialogUtils.showSendDanmuDialog(mContext, contents, new DialogUtils.SendCallback() {
            @Override
            public void sendDanmu(String content, EditText editText) {
                if (content.length() > 0) {
                    sendBarrage(mRoomId, content, false);
                    KeyboardUtil.hideKeyboard(mContext, editText);
                    mEditDanmuContentDialog.dismiss();
                } else {
                    Toaster.toast("发送内容不能为空");
                }
            }
        });
    }

    /**
     * 判断是不是当前房间
     */
    private boolean isCurrentRoom(int roomID) {
        // Room ids in push messages are compared with mRoomId.
        return mRoomId == roomID;
    }

    /**
     * Timestamps that limit the reconnect and disconnect notices to one each per 5 seconds.
     */
    private long connectToastTime;
    private long disconnectToastTime;

    /**
     * Connection state events. 4 reconnect refreshes history, 5 disconnect stops the race, 6
     * rejoins the room, and 7 restarts the push service. The disconnect cleanup sits inside the
     * 5-second limit, so a repeat within that window skips it.
     */
    @Subscribe()
    public void onEvent(CommonEvent event) {
        Log.v(TAG, "Socket 连接状态监听 onEvent: " + event.scence);

        if (!isUiVisiable || isFinishing()) {
            return;
        }

        switch (event.scence) {
            case 4:
                if (System.currentTimeMillis() - connectToastTime >= 5000) {
                    connectToastTime = System.currentTimeMillis();
                    Toaster.toast("重新连接");
                }

                // 重连后刷新房间数据
                getRoomInfo(false);
                break;
            case 5:
                if (System.currentTimeMillis() - disconnectToastTime >= 5000) {
                    disconnectToastTime = System.currentTimeMillis();
                    Toaster.toast("连接已断开");
                    onNetDisconnect();
                }
                break;
            case 6:
                //重新进入房间
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                break;
            case 7:
                Toaster.toast("服务已停止，原因未知，正在尝试重新启动服务...");
                CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
                break;
        }
    }

    /**
     * 进出房间结果事件监听，进入房间或退出房间消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunMeetingRoomResultEvent event) {
        RunMeetingRoomResultMessage roomStatusEntity = event.roomStatusEntity;
        Log.v(TAG, "进出房间事件监听 onEvent: " + roomStatusEntity.toString());
        if (!isCurrentRoom((int) roomStatusEntity.roomId)) {
            return;
        }
        switch (roomStatusEntity.getResult()) {
            case 1:

                timeLess = (int) roomStatusEntity.second;

                if (timeLess < TIME_COUNT) {
                    timeMin = TIME_COUNT - timeLess;
                    mHandle.removeMessages(MSG_TIME_COUNTDOWN);
                    mHandle.sendEmptyMessage(MSG_TIME_COUNTDOWN);

                    initManTimeStr(roomStatusEntity.expand);

                    // A result 1 that arrives while the race layout is still up switches back to
                    // betting.
                    if (rl_play.getVisibility() == View.VISIBLE) {
                        resetGame();
                    }
                }
                break;
            case 2:

                timeLess = (int) roomStatusEntity.second;
                // initManTimeStr on the next line replaces this value when its expand carries a
                // positive athlete id.
                winnerNum = getRealNumber((int) roomStatusEntity.athletesId);
                initManTimeStr(roomStatusEntity.expand);
                if (timeLess < TIME_COUNT_GAME) {
                    if (timeLess >= 30 && timeLess < 33) {
                        // 开始跑马
                        beforeRunGame(true);
                        //到第33秒时开始跑
                        mHandle.removeMessages(MSG_TIME_COUNTDOWN_RUN);
                        // Example: 31 seconds elapsed delays the run start by 2000 ms.
                        mHandle.sendEmptyMessageDelayed(MSG_TIME_COUNTDOWN_RUN, (33 - timeLess) * 1000);
                    } else if (timeLess >= 33 && timeLess < 55) {
                        // Example: 40 seconds elapsed gives diff 7, so the distance starts at 100
                        // * 15 / 22 = 68M and the first poll reads 7500 ms.
                        int diff = timeLess - 33;
                        Log.e(TAG, "OPTION_NO===runTime==" + diff);
                        beforeRunGame(false);
                        startPlay(diff);
                    } else if (timeLess >= 55) {
                        // Example: 57 seconds elapsed gives a 3-second result dialog.
                        showResultDlg(TIME_COUNT_GAME - timeLess);
                    }
                }
                break;
            case 3:
            case 5:
            case 6:
                Toaster.toast("系统异常，请联系客服");
                break;
        }
    }

    // 下注的结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunMeetingOptionResultEvent optionEvent) {
        RunMeetingOptionReMessage optionReMessage = optionEvent.optionReMessage;
        Log.v(TAG, "下注结果事件监听 onEvent: " + optionReMessage);
        if (!isCurrentRoom(optionReMessage.roomId)) {
            return;
        }
        hideProgressDialog();
        switch (optionReMessage.result) {
            //网络问题
            case 3:
            case 12:
                Toaster.toast("网络异常，请退出重试");
                break;

            //系统问题
            case 4:
            case 9:
                Toaster.toast("系统异常，请联系客服");
                break;

            case 8:
                //去充值
                mSceneBean.sceneEnum = 12;
                // Positive opens recharge, negative opens member privileges, and close does
                // nothing.
                DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
                    @Override
                    public void positive(boolean hideTag) {
                        skipAct(RechargeActivity.class, 2);
                    }

                    @Override
                    public void close() {

                    }

                    @Override
                    public void negative() {
                        skipAct(MemberPrivilegeActivity.class);
                    }
                });
                break;
            case 11:
                Toaster.toast("投币过于频繁");
                break;
            case 7:
                Toaster.toast("你被关进小黑屋，有疑问请联系客服");
                break;
            case 5:
                if (coinMoreDlg == null) {
                    coinMoreDlg = RunMeetingDlgUtils.showCoinMoreDlg(mContext);
                } else if (!coinMoreDlg.isShowing()) {
                    coinMoreDlg.show();
                }
                break;
            case 16:
                Toaster.toast("投币达到最大值");
                break;

            case 14:
                String expand = optionReMessage.expand;

                if (!StringUtil.isEmpty(expand)) {
                    // Only the text before the first separator is shown.
                    Toaster.toast(expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                }
                break;
        }
    }

    // 运动会房间广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RunMeetingRoomNotifyEvent event) {
        RunMeetingRoomNotifyMessage notifyMessage = event.notifyMessage;
        Log.v(TAG, "运动会房间广播 onEvent: " + notifyMessage);
        if (!isCurrentRoom(notifyMessage.roomId)) {
            return;
        }

        switch (notifyMessage.type) {
            //用户离开，移除头像
            case 6:
                if (!StringUtil.isEmpty(notifyMessage.message)) {
                    // The second separator-delimited field is the leaving user's id.
                    String[] userInfo = notifyMessage.message.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (userInfo.length >= 2) {
                        removeTargetUserHeader(userInfo[1]);
                    }
                }
                break;
            //用户进入房间
            case 19:
                if (!StringUtil.isEmpty(notifyMessage.message)) {
                    // Fields are name, then two more, then the user id and the portrait url; the
                    // last two are joined with a comma as addBottomImg expects. The count rises
                    // even if that user's portrait is already shown.
                    String[] content = notifyMessage.message.split(Constans.BARRAGE_SPLITE_REGEX);
                    Danmu danmu = new Danmu("0", content[0] + ": 进来啦～");
                    mDanmuControl.addDanmu(danmu);

                    if (content.length >= 4) {
                        tv_player_count.setText("当前玩家" + (++totalPlayerCount) + ":");
                        addBottomImg(content[2] + "," + content[3]);
                    }
                }
                break;
            //弹幕消息
            case 20:
                String message = notifyMessage.message;
                if (!StringUtil.isEmpty(message)) {
                    Danmu danmu = new Danmu("12", (message.split(Constans.BARRAGE_SPLITE_REGEX)[0]));
                    mDanmuControl.addDanmu(danmu);
                }
                break;

            //新一轮开始
            case 32:
                // Restarts the betting countdown at 30. Then, in order, it records the previous
                // race's winner before resetGame, resets the result dialog, and refreshes history
                // from the server, which rebuilds the list when ranks is non-empty.
                timeMin = TIME_COUNT;
                mHandle.removeMessages(MSG_TIME_COUNTDOWN);
                mHandle.sendEmptyMessage(MSG_TIME_COUNTDOWN);

                if (strategyDlg != null && strategyDlg.isShowing()) {
                    strategyDlg.dismiss();
                }
                if (coinMoreDlg != null && coinMoreDlg.isShowing()) {
                    coinMoreDlg.dismiss();
                }
                addWinImg(winnerNum, true);
                resetGame();
                if (CountdownDlgUtils.mDialog != null && CountdownDlgUtils.mDialog.isShowing()) {
                    CountdownDlgUtils.reset();
                }
                getRoomInfo(false);
                break;
            //开始跑步动画
            case 33:
                // The start countdown plays for 3 seconds before startPlay(0).
                beforeRunGame(true);
                //3秒后开始跑
                mHandle.removeMessages(MSG_TIME_COUNTDOWN_RUN);
                mHandle.sendEmptyMessageDelayed(MSG_TIME_COUNTDOWN_RUN, 3000);
                // The timing strings and winner are parsed now, before the delayed start message
                // reads them.
                initManTimeStr(notifyMessage.message);
                break;

            //投币通知
            case 34:
                // Fields are bettor id, athlete id and amount. Every bet animates a coin. Only the
                // user's own bets play a sound, add to the tally and lower vitality, and vitality
                // is lowered only if it stays above zero, so 6 bet from a balance of 6 leaves it
                // at 6.
                if (!StringUtil.isEmpty(notifyMessage.message)) {
                    String[] betsInfo = notifyMessage.message.split(Constans.BARRAGE_SPLITE_REGEX);
                    boolean isMyCoin = betsInfo[0].equals(userId);
                    int showNumber = getRealNumber(NumberUtils.getIntValue(betsInfo[1]));
                    int betsAmount = NumberUtils.getIntValue(betsInfo[2]);
                    addCoinToLayout(showNumber, betsAmount, isMyCoin);

                    if (isMyCoin) {
                        MediaController.getInstance().playActionMediaMusic(mContext, R.raw.run_game_bets);
                        setTargetBets(showNumber, betsAmount, false);
                        if (vitality - betsAmount > 0) {
                            vitality -= betsAmount;
                            tv_run_coin.setText(String.valueOf(vitality));
                        }

                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateUserBalance runs on every resume, so the balance is replaced with the server value
        // each time the screen returns.
        isUiVisiable = true;

        MediaController.getInstance().resume();
        updateUserBalance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isUiVisiable = false;

        MediaController.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        // Stops event delivery first, so no push handler runs while the danmaku view, media player
        // and dialogs are being released.
        EventBus.getDefault().unregister(this);
        mDanmuControl.destroy();
        MediaController.getInstance().stop();
        MediaController.getInstance().destroy();
        DialogUtils.onDestroy();
        super.onDestroy();
    }

    // ////////////Http//////////////////
    private void getRoomInfo(final boolean makeSure) {
        Map<String, String> mapEncryption = new LinkedHashMap<String, String>();
        mapEncryption.put("userId", UserUtils.getUserId(mContext));
        mapEncryption.put("roomId", mRoomId + "");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, mapEncryption);
        HttpFactory.getHttpApi().runMeetingRoomInfo(paramMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String result) {
                // The response is skipped if the activity has started finishing.
                if (mContext != null && !mContext.isFinishing()) {
                    CommonResponse resp = CommonResponse.fromJson(result, RunRoomInfoBean.class);
                    RunRoomInfoBean roomInfoBean = (RunRoomInfoBean) resp.getData();
                    initRoomInfo(roomInfoBean, makeSure);
                    if (makeSure) {
                        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");

                        //游戏规则提示窗
                        boolean hasShow = SPUtil.getBoolean(mContext, "run_meeting_rule_show", false);
                        if (!hasShow) {
                            SPUtil.setBoolean(mContext, "run_meeting_rule_show", true);
                            RunMeetingDlgUtils.showGameStrategyDlg(mContext);
                        }
                    }

                }
            }
        });
    }

    // 刷新余额
    public void updateUserBalance() {
        UserServerAPI.getUserSimpleInfo(mContext, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.obj != null) {
                    CommonResponse values = CommonResponse.fromJson(msg.obj.toString(), UserBalanceBean.class);
                    UserBalanceBean balance = (UserBalanceBean) values.getData();
                    if (balance != null) {
                        vitality = NumberUtils.getIntValue(balance.vitality);
                        if (!RunMainActivity.this.isFinishing()) {
                            tv_run_coin.setText(balance.vitality);
                        }

                    }
                }

                // Returns false, so the message is reported as not fully handled by this callback.
                return false;
            }
        });
    }

}
