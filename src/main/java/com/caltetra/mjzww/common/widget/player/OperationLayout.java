/*
 * Drives the bottom control panel of a doll-machine room screen, showing either claw controls or
 * coin-pusher controls according to the host activity's room type. Button, arrow and joystick
 * input is turned into machine commands sent through CoreOptionUtil, while the public methods are
 * called by the host as room details, game start, coin results and game end arrive. One
 * CountDownHandler runs four message-driven timers: the play countdown, the start-response
 * timeout, the post-catch recording watch and a deferred start during long loading. The view reads
 * and writes shared state on the GrabDollDetailActivity that creates it, and onDestroy must be
 * called to drop pending timer messages.
 */
package com.caltetra.mjzww.common.widget.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.screenRecord.ScreenRecordController;
import com.caltetra.mjzww.common.screenRecord.ScreenRecordEnum;
import com.caltetra.mjzww.common.utils.AndroidUtil;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.longevent.LongEventImageView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.grabdoll.view.DollRockerView;
import com.caltetra.mjzww.modular.grabdoll.view.TwoGrabOptView;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.OptionEnum;
import com.caltetra.mjzww.modular.mpush.coreoption.PushCoinOptionEnum;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the plain click listener for the two coin-pusher drop buttons; every other button
 * goes through the debounced singleClickListener.
 */
public class OperationLayout extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "OperationLayout";

    /**
     * Host activity, cast from the constructor's context, so inflating this view in any other
     * context throws ClassCastException; nearly every method reads room type, ids and flags from
     * it.
     */
    private GrabDollDetailActivity mContext;

    //倒计时 (数字娃娃)
    private CountDownHandler mCountDownHandler;
    /**
     * Seconds left in the current round. It is set by onCreate, startPlayingStatus, addCoinSuccess
     * and pushCoinSuccess, lowered by one on each WHAT_COUNTDOWN tick, and forced to 0 when a
     * catch is issued.
     */
    public int mCountDown;
    //新手引导中操作按钮的点击次数
    private int mInNewUserFlowClickOptionCount;

    /**
     * Values for setDollControlMode: direct mode shows the four arrow buttons, and any other value
     * shows the joystick view instead.
     */
    public static final int CONTROL_MODE_DIRECT = 1;//方向控制
    public static final int CONTROL_MODE_ROCKER = 2;//摇杆控制

    //翻转镜头视角
    public static final byte OPERATE_TURN_ANGLE = 101;

    /**
     * Message codes for CountDownHandler; each timer is a chain of one-shot delayed messages with
     * its own code, so removeMessages can cancel one timer without touching the others.
     */
    private static final int WHAT_COUNTDOWN = 91;
    private static final int WHAT_LOADING = 92;
    private static final int WHAT_NO_RESULT = 93;
    private static final int WHAT_CHECK_LONG_LOADING = 94;

    //上方区域
    public TextView mTvCatchStatus;
    //抓中label背景
    private ImageView iv_catched;
    public TextView mTvStartGame;//数字娃娃开始游戏
    public TextView mTvPrice;//数字娃娃价格
    public TextView mTvUserAmount;

    private RelativeLayout mRlSpeak;

    private RelativeLayout mRlCatchCountTime;

    private RelativeLayout mRlStartLayout;

    private LinearLayout mLlPlay;

    private View mLlRecharge;

    private LinearLayout mLlCatchingLayout;
    //操控抓取控制杆
    private LongEventImageView mIvCatchingUp;
    private LongEventImageView mIvCatchingDown;
    private LongEventImageView mIvCatchingLeft;
    private LongEventImageView mIvCatchingRight;

    private ImageView mIvActionCatch;

    private RelativeLayout mRlPushPlay;

    //推币
    private View rl_push_start_game, ll_push_play, ll_push_recharge, stv_push_speak;
    public CommonShapeTextView tv_push_user_amount;
    private TextView tv_push_play, tv_play_push_price;

    //控制区域
    private View rl_control;
    private DollRockerView rockerView;

    
    //两爪
    private View rl_two_grab, two_grab_tip;
    private TwoGrabOptView two_grab_view;
    

    /**
     * startLoadingTime counts the seconds of the start-response timeout and is reset to
     * DIALOG_LOADING_TIME by every startGame call.
     */
    private int startLoadingTime = 10, modeType = CONTROL_MODE_DIRECT;
    private static final int DIALOG_LOADING_TIME = 10;
    /**
     * Recording id built by agreePermission for must-record users; it is public so the host can
     * read it after recording starts.
     */
    public String mTempRecordId;

    /**
     * While true, the coin-pusher countdown stops rescheduling itself after its current tick,
     * leaving mCountDown where it was.
     */
    private boolean mMachineInFix;

    public CommonShapeTextView mTvPushBalance;
    /**
     * Coin drops sent per press of the single and multi drop buttons, parsed from the room remark
     * in onCreate; a count stays 0 when its part cannot be parsed.
     */
    private int mSingleCount, mMultiCount;
    private TextView mTxtPushSinglePrice, mTxtPushMultiPrice, mTxtPushMultiCount, mTxtPushSingleCount;
    private View mTvPushSingle, mTvPushMulti, mTvWiper;


    public OperationLayout(@NonNull Context context) {
        this(context, null);
    }

    public OperationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Optional observer told the remaining seconds on each coin-pusher tick, so another panel can
     * show its own timer.
     */
    private PushCoinCountDownListener pushCoinCountDownListener;

    /**
     * Both shorter constructors funnel here, so the layout is inflated and the listeners wired
     * once per instance.
     */
    public OperationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this FrameLayout, binds the child views and hides every play-state
     * panel, so the view starts idle until onCreate or a status call picks what to show.
     */
    private void initView(Context context) {
        mContext = (GrabDollDetailActivity) context;
        // Created before any listener is attached, because every timer posts its messages through
        // this handler.
        mCountDownHandler = new CountDownHandler();
        View view = LayoutInflater.from(context).inflate(R.layout.operation_layout, this);

        mTvCatchStatus = (TextView) view.findViewById(R.id.tv_catch_status);
        //抓中label背景
        iv_catched = view.findViewById(R.id.iv_catched);
        ViewHelper.setTextTypefaceMianHuaTang(mTvCatchStatus);
        mTvStartGame = (TextView) view.findViewById(R.id.tv_play);
        ViewHelper.setTextBold(mTvStartGame, true);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvUserAmount = (TextView) view.findViewById(R.id.tv_user_amount);
        mRlSpeak = (RelativeLayout) view.findViewById(R.id.rl_speak);
        mRlCatchCountTime = (RelativeLayout) view.findViewById(R.id.rl_catch_count_time);
        mRlStartLayout = (RelativeLayout) view.findViewById(R.id.rl_start_game);

        mLlPlay = (LinearLayout) view.findViewById(R.id.ll_play);
        mLlRecharge = view.findViewById(R.id.ll_recharge);

        mLlCatchingLayout = (LinearLayout) view.findViewById(R.id.ll_catching);

        mIvCatchingUp = (LongEventImageView) view.findViewById(R.id.iv_catching_up);
        mIvCatchingDown = (LongEventImageView) view.findViewById(R.id.iv_catching_down);
        mIvCatchingLeft = (LongEventImageView) view.findViewById(R.id.iv_catching_left);
        mIvCatchingRight = (LongEventImageView) view.findViewById(R.id.iv_catching_right);

        mIvActionCatch = (ImageView) view.findViewById(R.id.iv_action_catch);

        mRlPushPlay = (RelativeLayout) view.findViewById(R.id.rl_push_coin_play);

        rl_push_start_game = view.findViewById(R.id.rl_push_start_game);
        stv_push_speak = view.findViewById(R.id.stv_push_speak);
        ll_push_play = view.findViewById(R.id.ll_push_play);
        ll_push_recharge = view.findViewById(R.id.ll_push_recharge);
        tv_push_play = (TextView) view.findViewById(R.id.tv_push_play);
        tv_play_push_price = (TextView) view.findViewById(R.id.tv_play_push_price);
        tv_push_user_amount = (CommonShapeTextView) view.findViewById(R.id.tv_push_user_amount);
        ViewHelper.setTextTypefaceMianHuaTang(tv_push_user_amount);

        mTvWiper = view.findViewById(R.id.tv_wiper);
        mTvPushSingle = view.findViewById(R.id.lyt_push_coin_one_count);
        mTvPushMulti = view.findViewById(R.id.lyt_push_coin_ten_count);
        mTxtPushSinglePrice = (TextView) view.findViewById(R.id.txt_price_one_count_price);
        mTxtPushSingleCount = (TextView) view.findViewById(R.id.txt_price_one_count);
        mTxtPushMultiPrice = (TextView) view.findViewById(R.id.txt_price_ten_count_price);
        mTxtPushMultiCount = (TextView) view.findViewById(R.id.txt_price_ten_count);
        mTvPushBalance = (CommonShapeTextView) view.findViewById(R.id.tv_push_balance);

        rl_two_grab = view.findViewById(R.id.rl_two_grab);
        two_grab_view = view.findViewById(R.id.two_grab_view);
        two_grab_tip = view.findViewById(R.id.two_grab_tip);

        rockerView = (DollRockerView) view.findViewById(R.id.rockerView);
        rl_control = view.findViewById(R.id.rl_control);

        // Neither start panel is shown yet; onCreate shows the one that matches the room type.
        mRlStartLayout.setVisibility(View.GONE);
        mLlCatchingLayout.setVisibility(View.GONE);
        mRlCatchCountTime.setVisibility(View.GONE);
        mRlPushPlay.setVisibility(View.GONE);
        rl_two_grab.setVisibility(View.GONE);

        // Drop buttons use plain clicks and depend on the host's isPushCoinOften flag, checked in
        // onClick, to hold back repeated sends.
        mTvPushSingle.setOnClickListener(this);
        mTvPushMulti.setOnClickListener(this);

        // Debounced listener for one-off actions such as wiper, chat, play, recharge and catch, so
        // a double tap does not send a second command.
        mTvWiper.setOnClickListener(singleClickListener);
        mRlSpeak.setOnClickListener(singleClickListener);

        stv_push_speak.setOnClickListener(singleClickListener);

        mLlPlay.setOnClickListener(singleClickListener);
        ll_push_play.setOnClickListener(singleClickListener);
        mLlRecharge.setOnClickListener(singleClickListener);
        ll_push_recharge.setOnClickListener(singleClickListener);
        mIvActionCatch.setOnClickListener(singleClickListener);

        // Arrow buttons send a move repeatedly while held and once on a short tap; only short taps
        // feed the new-user click counter.
        mIvCatchingUp.setLongClickRepeatListener(mLongEventListener);
        mIvCatchingDown.setLongClickRepeatListener(mLongEventListener);
        mIvCatchingLeft.setLongClickRepeatListener(mLongEventListener);
        mIvCatchingRight.setLongClickRepeatListener(mLongEventListener);

        mIvCatchingUp.setShortClickListener(mShortClickListener);
        mIvCatchingDown.setShortClickListener(mShortClickListener);
        mIvCatchingLeft.setShortClickListener(mShortClickListener);
        mIvCatchingRight.setShortClickListener(mShortClickListener);

        // Joystick presses feed the same new-user counter as arrow taps.
        rockerView.setOnOptionClickCountChangeListener(() -> OperationLayout.this.checkNewUserClickOptionCount());
    }


    /***
     * @param doTime 娃娃机可操作的时间
     */
    public void onCreate(int doTime) {
        // Only stores the round length; the countdown itself starts in startPlayingStatus.
        mCountDown = doTime;

        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            ViewHelper.setTextTypefaceMianHuaTang(mTvPushBalance);
            ViewHelper.setTextTypefaceMianHuaTang(mTvCatchStatus);
            rl_push_start_game.setVisibility(VISIBLE);
            mRlStartLayout.setVisibility(GONE);
            try {
                // The remark holds two comma-separated counts, for example "1,10" gives
                // mSingleCount 1 and mMultiCount 10; a missing or non-numeric part is caught and
                // leaves any count not yet parsed at its previous value.
                String[] myData = mContext.mRemark.split(",");
                mSingleCount = Integer.valueOf(myData[0]);
                mMultiCount = Integer.valueOf(myData[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_play_push_price.setText(mContext.mRoomAmount + "币/次");
            // Trial-card rooms show a card count instead of a coin balance; it starts at 0 and
            // setPushTryCard later writes the real number.
            if (mContext.roomTypeTry == GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
                tv_push_user_amount.setText("体验卡\n0");
                tv_push_user_amount.setDrawable(1, 0);
                tv_push_user_amount.setPadding(0, DensityUtils.dp2px(mContext, 12), 0, DensityUtils.dp2px(mContext, 8));

                mTvPushBalance.setText("体验卡\n0");
                mTvPushBalance.setDrawable(1, 0);
                mTvPushBalance.setPadding(0, DensityUtils.dp2px(mContext, 12), 0, DensityUtils.dp2px(mContext, 8));
            }
        } else {
            mRlStartLayout.setVisibility(View.VISIBLE);
            rl_push_start_game.setVisibility(GONE);
            mTvPrice.setText(mContext.mRoomAmount + "币/次");

            // Two-claw rooms get their moves from TwoGrabOptView instead of the arrow buttons, and
            // its callback is registered once here.
            if (mContext.roomTypeTwoGrab == GrabDollDetailActivity.ROOM_WAWA_CATCH_TWO) {
                two_grab_view.setBackOption(new TwoGrabOptView.OnTouchBackOption() {
                    @Override
                    public void touchBackOption(byte option) {
                        // The turn-angle option is not sent to the machine; it only flips the
                        // camera, and only when the current view is the first angle.
                        if (OPERATE_TURN_ANGLE == option) {
                            //翻转镜头视角
                            if (mContext.mCurrentAngle == DanmuLayout.Angle.FIRST) {
                                mContext.getDanmuLayout().turnAngle();
                            }
                        } else {
                            two_grab_tip.setVisibility(GONE);
                            optionMachine(option);

                            // Sending front is treated like a catch in two-claw rooms: the
                            // countdown is zeroed, the caught label shown and the tick chain
                            // cancelled so the timer does not also end the round.
                            if (option == OptionEnum.OPTION_FRONT.cmd) {
                                mCountDown = 0;
                                mTvCatchStatus.setText("");
                                iv_catched.setVisibility(VISIBLE);

                                removeCountDownMsg();
                            }
                        }
                    }
                });
            }
        }

        // Height is set after the room-type branch, because the full-screen adjustment depends on
        // the room type.
        setControlAreaHeight();
    }

    /**
     * After the video is ready, claw rooms show the start panel unless this user is already
     * playing; coin-pusher rooms keep their own panel.
     */
    public void vedioComplete() {
        if (mContext.mRoomType != GrabDollDetailActivity.ROOM_PUSH_COIN) {
            mRlStartLayout.setVisibility(GrabDollDetailActivity.isSelfGaming ? GONE : VISIBLE);
        }
    }

    //设置推币玩法使用体验卡还是币
    public void setPushTryCard() {
        // The card count is the number of comma-separated ids, for example "a,b,c" shows 3.
        // Outside trial rooms only the start-panel balance is reset to 0.
        if (mContext.roomTypeTry == GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
            if (!StringUtil.isEmpty(mContext.experienceCardIds)) {
                tv_push_user_amount.setText("体验卡\n" + mContext.experienceCardIds.split(",").length);

                mTvPushBalance.setText("体验卡\n" + mContext.experienceCardIds.split(",").length);
            } else {
                tv_push_user_amount.setText("体验卡\n0");
                mTvPushBalance.setText("体验卡\n0");
            }
        } else {
            tv_push_user_amount.setText("0");
        }
    }


    /***
     * 根据屏幕宽高比例设置控制区域的高度
     * 总高度-摄像头高度-状态栏高度
     */
    private void setControlAreaHeight() {
        //=操作区高度-（摄像头高度+状态栏高度）
        int i = AndroidUtil.getOperationScreenH(mContext) - (SystemUtil.getScreenWidth(mContext) * 4 / 3) + DensityUtils.dp2px(mContext, 45);
        // The base height is the operation screen height minus a camera area of screen width times
        // 4/3, plus 45dp; a 1080px-wide screen reserves 1440px for the camera. In immersive full
        // screen, claw rooms also lose the status bar height and the same 45dp again.
        if (mContext.isWholeScreen && mContext.mRoomType != GrabDollDetailActivity.ROOM_PUSH_COIN) {
            //沉浸式全屏时再减去状态栏高度
            i -= (mContext.statusH + DensityUtils.dp2px(mContext, 45));
        }
        // These are RelativeLayout params aligned to the parent's bottom, so they only take effect
        // when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, i);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);
    }

    /**
     * 设置娃娃机操作模式
     */
    public void setDollControlMode(int mode) {
        // The two controls exclude each other: exactly one of the arrow area and the joystick is
        // visible after this call.
        rl_control.setVisibility(mode == CONTROL_MODE_DIRECT ? VISIBLE : GONE);
        rockerView.setVisibility(mode == CONTROL_MODE_DIRECT ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Each drop button sends an add-coin command with its own count and the current session
        // id, and nothing is sent while the host flags presses as too frequent. mMac must be a
        // decimal number for Long.valueOf.
        switch (view.getId()) {
            case R.id.lyt_push_coin_one_count:
                if (!mContext.isPushCoinOften) {
                    UMStatisticsHelper.onEvent(mContext, "pushcoins_one");
                    CoreOptionUtil.getInstance(mContext).pushCoinStartGame(PushCoinOptionEnum.OPTION_ADD_COIN.cmd, mContext.mRoomId, Long.valueOf(mContext.mMac), mContext.mGameId, (byte) 0, 0, "", mSingleCount, mContext.mSessionID);
                }
                break;
            case R.id.lyt_push_coin_ten_count:
                if (!mContext.isPushCoinOften) {
                    UMStatisticsHelper.onEvent(mContext, "pushcoins_ten");
                    CoreOptionUtil.getInstance(mContext).pushCoinStartGame(PushCoinOptionEnum.OPTION_ADD_COIN.cmd, mContext.mRoomId, Long.valueOf(mContext.mMac), mContext.mGameId, (byte) 0, 0, "", mMultiCount, mContext.mSessionID);
                }
                break;
        }
    }

    //设置推币按钮频繁操作时的样式
    public void setPushCoinOftenView(boolean isOften) {
        // Grey backgrounds and grey text while presses are too frequent; otherwise each button
        // gets back its own colour pair.
        mTvPushSingle.setBackgroundResource(isOften ? R.drawable.round_bg_grey_8r : R.drawable.oval_solide_shape_fee84b_8);
        mTvPushMulti.setBackgroundResource(!isOften ? R.drawable.oval_solide_shape_5effdb_8 : R.drawable.round_bg_grey_8r);
        mTxtPushSingleCount.setTextColor(mContext.getResources().getColor(isOften ? R.color.text_999 : R.color.text_8B572A));
        mTxtPushSinglePrice.setTextColor(mContext.getResources().getColor(isOften ? R.color.text_999 : R.color.text_8B572A));
        mTxtPushMultiCount.setTextColor(mContext.getResources().getColor(isOften ? R.color.text_999 : R.color.text_00785D));
        mTxtPushMultiPrice.setTextColor(mContext.getResources().getColor(isOften ? R.color.text_999 : R.color.text_00785D));
    }

    //统计新手引导中操作按钮的点击次数
    private void checkNewUserClickOptionCount() {
        // From the third move onward every tap re-checks the tip. A recharge user gets the counter
        // set to -1000, so it takes 1003 more taps to reach 3 and check again.
        mInNewUserFlowClickOptionCount++;

        if (mInNewUserFlowClickOptionCount >= 3) {
            if (NewUserFlowUtils.isRechargeUser()) {
                mInNewUserFlowClickOptionCount = -1000;
                return;
            }

            //判断完充值用户 才能判断转向视角
            if (!NewUserFlowUtils.hasClickActionShowAngle()) {
                //是否需要显示转向视角新手提示
                checkShowNewUserTurnAngleTip();
            }
        }

    }

    /**
     * Shows the turn-angle tip only to non-recharge users who have not yet used the angle action,
     * and only when the danmu layout exists.
     */
    private void checkShowNewUserTurnAngleTip() {
        if (!NewUserFlowUtils.isRechargeUser() && !NewUserFlowUtils.hasClickActionShowAngle()) {
            DanmuLayout danmuLayout = mContext.getDanmuLayout();
            if (danmuLayout != null) {
                danmuLayout.showTurnAngelTip();
            }
        }
    }

    /**
     * Maps an arrow to a machine direction by camera angle: in the first angle up, down, left and
     * right send back, front, left and right; in the other angle they send left, right, front and
     * back, so the arrows follow what the user sees.
     */
    private void optionMachine(View view) {
        switch (view.getId()) {
            case R.id.iv_catching_up:
                optionMachine((mContext.mCurrentAngle == DanmuLayout.Angle.FIRST ? OptionEnum.OPTION_BACK : OptionEnum.OPTION_LEFT).cmd);
                break;
            case R.id.iv_catching_down:
                optionMachine((mContext.mCurrentAngle == DanmuLayout.Angle.FIRST ? OptionEnum.OPTION_FRONT : OptionEnum.OPTION_RIGHT).cmd);
                break;
            case R.id.iv_catching_left:
                optionMachine((mContext.mCurrentAngle == DanmuLayout.Angle.FIRST ? OptionEnum.OPTION_LEFT : OptionEnum.OPTION_FRONT).cmd);
                break;
            case R.id.iv_catching_right:
                optionMachine((mContext.mCurrentAngle == DanmuLayout.Angle.FIRST ? OptionEnum.OPTION_RIGHT : OptionEnum.OPTION_BACK).cmd);
                break;
        }
    }

    //检查是否可玩
    private boolean checkPlayState() {
        // Checks run in order and the first failure shows its message and blocks play. The
        // room-change flag is cleared when it fires, so it blocks one press only.
        if (SPUtil.getInt(mContext, "SP_USER_CANT_PLAY") == 1) {
            Toaster.toast("你被关进小黑屋，有疑问请联系客服");
            return false;
        }
        if (!StringUtil.isEmpty(mContext.isRoomNotExitStr)) {
            Toaster.toast(mContext.isRoomNotExitStr);
            return false;
        }
        if (GrabDollDetailActivity.shouldToastRoomChange) {
            GrabDollDetailActivity.shouldToastRoomChange = false;
            Toaster.toast("原商品库存不足已下线，注意查看当前商品");
            return false;
        }
        // A trial room with no cards left shows a dialog instead of a toast.
        if (mContext.roomTypeTry == GrabDollDetailActivity.ROOM_PUSH_COIN_TRY && StringUtil.isEmpty(mContext.experienceCardIds)) {
            ComDlgUtils.showPushTryTipDlg(mContext);
            return false;
        }

        return true;
    }

    /**
     * Sends a single move. It stops with a toast when the socket service has not started, and
     * coin-pusher rooms match neither branch, so nothing is sent for them. In multi rooms mGrabId
     * must parse as an int.
     */
    public void optionMachine(byte option) {
        //socket 已断开
        if (!CoreOptionUtil.getInstance(mContext).hasStarted()) {
            Toaster.toast("服务已中断，请退出重试！");
            return;
        }

        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE) {
            CoreOptionUtil.getInstance(mContext).optionDollMachine(option, mContext.mRoomId, (byte) 0, mContext.mMac);

        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
            CoreOptionUtil.getInstance(mContext).multiOptionMachine(option, mContext.mRoomId, mContext.mMac, Integer.valueOf(mContext.mGrabId), mContext.mMachineId, "", (byte) 0);
        }
    }

    //发送游戏开始指令
    @SuppressLint("SimpleDateFormat")
    public void startPlay() {
        // During long loading the start is deferred by NumberUtils.getRandomNumber(5, 10) seconds
        // behind a progress dialog, and WHAT_CHECK_LONG_LOADING then calls startGame; removing
        // that message first keeps one deferred start pending. Only the immediate path records the
        // start-game buried point here.
        if (mContext.isLongLoading) {
            //长loading，设置击打延时
            mContext.showProgressDialog(false);
            mCountDownHandler.removeMessages(WHAT_CHECK_LONG_LOADING);
            sendCountDownMsg(mCountDownHandler, WHAT_CHECK_LONG_LOADING, NumberUtils.getRandomNumber(5, 10) * 1000);
        } else {
            //1.上报startGame埋点
            //2.发送开始指令
            mContext.addStartGameBuriedPoint();
            startGame();
        }
    }

    public void requestPermission() {
        // From Android 6.0 storage permission is requested at runtime, and the result reaches
        // onRequestPermissionsResult with request code 123 through the host; older versions go
        // straight to recording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0权限适配
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(mContext, perms, 123);
        } else {
            agreePermission();
        }
    }

    //同意录屏
    private void agreePermission() {
        //开始录屏
        if (UserUtils.getScreenRecord(mContext) == ScreenRecordEnum.MUST_RECORD) {
            //必录
            mTempRecordId = Constans.TEMP_RECORDID + "_" + System.currentTimeMillis();
            // Must-record users get a new id made of the constant prefix and the current time,
            // kept in mTempRecordId; should-record users record under the room's video id; any
            // other setting records nothing.
            ScreenRecordController.getInstance().startRecord(mTempRecordId);
        } else if (UserUtils.getScreenRecord(mContext) == ScreenRecordEnum.SHOULD_RECORD) {
            ScreenRecordController.getInstance().startRecord(mContext.mVideoId);
        }
    }

    //不同意录屏
    private void disagreePeimission() {
    }

    private void startGame() {
        // A new session id from the current time is sent with the start command, and the drop,
        // wiper and deplane commands reuse it for the rest of the session.
        mContext.mSessionID = DateUtils.dateTimeLong2Int(System.currentTimeMillis());

        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE) {
            // Two-claw rooms are turned back to the first camera angle before the start command.
            if (mContext.roomTypeTwoGrab == GrabDollDetailActivity.ROOM_WAWA_CATCH_TWO
                    && mContext.mCurrentAngle == DanmuLayout.Angle.SECOND) {
                mContext.getDanmuLayout().turnAngle();
            }

            CoreOptionUtil.getInstance(mContext).startGame(OptionEnum.OPTION_GAME_START.cmd, mContext.mRoomId, (byte) 0, mContext.mMac, mContext.mSessionID);

        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
            CoreOptionUtil.getInstance(mContext).multiStartGame(OptionEnum.OPTION_GAME_START.cmd, mContext.mRoomId, mContext.mMac, mContext.mMachineId, (byte) 0, mContext.mSessionID);
        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            String cards = "";
            if (mContext.roomTypeTry == GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
                //使用体验卡
                if (!StringUtil.isEmpty(mContext.experienceCardIds)) {
                    // Only the first card id is sent, followed by the barrage separator; with no
                    // cards the field stays empty.
                    cards = mContext.experienceCardIds.split(",")[0] + Constans.BARRAGE_SPLITE_REGEX;
                }
            }
            CoreOptionUtil.getInstance(mContext).pushCoinStartGame(PushCoinOptionEnum.OPTION_GAME_START.cmd, mContext.mRoomId, Long.valueOf(mContext.mMac), mContext.mGameId, (byte) 0, 0, cards, 0, mContext.mSessionID);
        }
        // The 10-second timeout runs as ten one-second WHAT_LOADING ticks. removeLoadingMsg stops
        // it; if it is not called, the last tick hides the dialog and shows a network error.
        startLoadingTime = DIALOG_LOADING_TIME;
        //若收到startGame Response超过10秒，则提示加载失败
        //防止dialog显示后消失不了
        mContext.showProgressDialog(false);

        //发送startGame后 等待结果10s
        sendCountDownMsg(mCountDownHandler, WHAT_LOADING, 1000);

    }

    /**
     * 抓取
     */
    private void goCatching() {
        // Sends the catch, then freezes the UI: countdown zeroed, caught label shown, catch button
        // and joystick disabled, and the tick chain cancelled so the timer cannot call goCatching
        // a second time.
        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE) {
            CoreOptionUtil.getInstance(mContext).optionDollMachine(OptionEnum.OPTION_CATCH.cmd, mContext.mRoomId, (byte) 0, mContext.mMac);

        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
            CoreOptionUtil.getInstance(mContext).multiOptionMachine(OptionEnum.OPTION_CATCH.cmd, mContext.mRoomId, mContext.mMac, Integer.valueOf(mContext.mGrabId), mContext.mMachineId, "", (byte) 0);
        }
        MediaController.getInstance().playActionMusic(mContext, R.raw.after_catched);

        mCountDown = 0;
        mTvCatchStatus.setText("");
        iv_catched.setVisibility(VISIBLE);

        mIvActionCatch.setEnabled(false);
        rockerView.setCatching(true);

        removeCountDownMsg();

        // While recording, a 10-second watch starts; if nothing removes it earlier, its last tick
        // stops the recording.
        if (ScreenRecordController.getInstance().isRecording) {
            //发起录屏状态检测
            mNoResultTime = NO_RESULT_TIME;
            mCountDownHandler.removeMessages(WHAT_NO_RESULT);
            sendCountDownMsg(mCountDownHandler, WHAT_NO_RESULT, 1000);
        }
    }

    /**
     * 进入游戏状态
     *
     * @param countDown
     */
    @SuppressLint("SetTextI18n")
    public void startPlayingStatus(int countDown, boolean isWaWaCatching) {
        // Any old tick is cancelled before the new countdown is taken, so two chains do not run at
        // once.
        removeCountDownMsg();
        mCountDown = countDown;

        mRlStartLayout.setVisibility(View.GONE);
        rl_push_start_game.setVisibility(GONE);

        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE || mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
            //抓娃娃房间因游戏状态改变需刷新显示
            if (isWaWaCatching) {
                mTvCatchStatus.setText("");
                iv_catched.setVisibility(VISIBLE);

                mIvActionCatch.setEnabled(false);
                rockerView.setCatching(true);
            } else {
                iv_catched.setVisibility(GONE);
                mTvCatchStatus.setText("" + mCountDown);

                mIvActionCatch.setEnabled(true);
                rockerView.setCatching(false);
                sendCountDownMsg(mCountDownHandler, WHAT_COUNTDOWN, 0);
            }

            if (mContext.roomTypeTwoGrab == GrabDollDetailActivity.ROOM_WAWA_CATCH_TWO) {
                rl_two_grab.setVisibility(View.VISIBLE);

                // The two-claw tip shows only while the host's two-claw state is 0.
                two_grab_tip.setVisibility(mContext.twoGrabState == 0 ? VISIBLE : GONE);
                two_grab_view.setState(mContext.twoGrabState);
            } else {
                mLlCatchingLayout.setVisibility(View.VISIBLE);
            }

            mRlCatchCountTime.setVisibility(View.VISIBLE);
            mRlPushPlay.setVisibility(View.GONE);
        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            //推币房间玩法
            mLlCatchingLayout.setVisibility(View.GONE);
            rl_two_grab.setVisibility(View.GONE);

            mRlCatchCountTime.setVisibility(View.GONE);
            mRlPushPlay.setVisibility(View.VISIBLE);

            //设置价格
            mTxtPushSingleCount.setText("投" + mSingleCount + "次");
            mTxtPushMultiCount.setText("投" + mMultiCount + "次");

            // Prices are count times the room price, for example 10 drops at 2 coins shows "20币".
            mTxtPushSinglePrice.setText((mSingleCount * mContext.mRoomAmount) + "币");
            mTxtPushMultiPrice.setText((mMultiCount * mContext.mRoomAmount) + "币");

            // Trial rooms keep the card count written by setPushTryCard instead of the coin
            // balance.
            if (mContext.roomTypeTry != GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
                mTvPushBalance.setText(getPushCoinBalanceText());
            }

            //开始倒计时
            sendCountDownMsg(mCountDownHandler, WHAT_COUNTDOWN, 0);
        }
    }

    private String getPushCoinBalanceText() {
        return getPushCoinBalanceText(mContext);
    }

    /**
     * Static so other code can format the stored user balance the same way through CoinUtils.
     */
    public static String getPushCoinBalanceText(Context c) {
        return CoinUtils.getMaxShowCoin(UserUtils.getUserAmount(c));
    }

    /**
     * Returns to the idle layout, where only the start panel for the room type stays visible; the
     * countdown is not cancelled here.
     */
    public void controlAreaStatus() {
        mRlStartLayout.setVisibility(mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN ? GONE : VISIBLE);
        rl_push_start_game.setVisibility(mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN ? VISIBLE : GONE);
        mLlCatchingLayout.setVisibility(View.GONE);
        rl_two_grab.setVisibility(GONE);
        mRlCatchCountTime.setVisibility(View.GONE);
        mRlPushPlay.setVisibility(View.GONE);
    }

    /**
     * Only a connected player enables the start button; when not connected the button is left as
     * it was.
     */
    public void getRoomDetailSuccess(boolean isPlayerConnect) {
        if (isPlayerConnect) {
            if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
                setPushEnable(true);
                tv_push_play.setText("开始推币");
            } else {
                setGrabDollPlayEnable(true);

                mTvStartGame.setText("开始游戏");
                mTvStartGame.setTextColor(Color.parseColor("#00785D"));
                mTvPrice.setTextColor(Color.parseColor("#00785D"));
            }
        }

    }

    //设置是否可抓娃娃 玩
    private void setGrabDollPlayEnable(boolean enable) {
        // Enabled state is kept as the inverse of the selected flag, and isGrabEnable reads it
        // back the same way.
        mLlPlay.setSelected(!enable);
    }

    private boolean isGrabEnable() {
        return !mLlPlay.isSelected();
    }

    //设置是否可推币 玩
    private void setPushEnable(boolean enable) {
        // The pusher start button, its label and price are kept in step, and isPushEnable reads
        // the inverse back from the button.
        ll_push_play.setSelected(!enable);
        tv_push_play.setSelected(!enable);
        tv_play_push_price.setSelected(!enable);
    }

    private boolean isPushEnable() {
        return !ll_push_play.isSelected();
    }

    /**
     * Disables the start button for the room type and labels the room as under maintenance.
     */
    public void getRoomDetailFailed() {
        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            setPushEnable(false);
            tv_push_play.setText("房间维护中");
        } else {
            setGrabDollPlayEnable(false);

            mTvStartGame.setText("房间维护中");
            mTvStartGame.setTextColor(Color.WHITE);
        }
    }

    public int getTwoGrabState() {
        // Returns 0 when the two-claw view is missing.
        return two_grab_view != null ? two_grab_view.getState() : 0;
    }

    //刷新开始按钮状态
    public void refreshBtnStartStatus(boolean enable) {
        // Resets to the idle panels, then enables or disables start and labels it as taken by
        // another player when disabled; only coin-pusher rooms also stop the countdown here.
        mRlStartLayout.setVisibility(mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN ? GONE : VISIBLE);
        rl_push_start_game.setVisibility(mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN ? VISIBLE : GONE);
        mLlCatchingLayout.setVisibility(View.GONE);
        rl_two_grab.setVisibility(GONE);
        mRlCatchCountTime.setVisibility(View.GONE);
        mRlPushPlay.setVisibility(View.GONE);

        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            setPushEnable(enable);
            tv_push_play.setText(enable ? "开始推币" : mContext.getString(R.string.grab_play_tip_other_playing));
        } else {
            setGrabDollPlayEnable(enable);

            mTvStartGame.setText(enable ? "开始游戏" : mContext.getString(R.string.grab_play_tip_other_playing));
            mTvStartGame.setTextColor(Color.parseColor(enable ? "#00785D" : "#A48C38"));
            mTvPrice.setTextColor(Color.parseColor(enable ? "#00785D" : "#A48C38"));
        }
        //推币房间停止倒计时
        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
            removeCountDownMsg();
        }
    }

    @SuppressLint("SetTextI18n")
    public void gameStart() {
        // In coin rooms one play's price is taken off the stored balance right away, for example
        // 100 with a price of 2 stores 98; trial rooms spend cards instead and are left alone.
        if (mContext.roomTypeTry != GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
            UserUtils.setUserAmount(mContext, UserUtils.getUserAmount(mContext) - mContext.mRoomAmount);
            mTvPushBalance.setText(getPushCoinBalanceText());
        }
    }

    @SuppressLint("SetTextI18n")
    public void addCoinSuccess(int countDown) {
        // The countdown from the server restarts the tick chain with zero delay and the balance is
        // refreshed; trial rooms ignore this call.
        if (mContext.roomTypeTry != GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
            mCountDown = countDown;
            removeCountDownMsg();
            sendCountDownMsg(mCountDownHandler, WHAT_COUNTDOWN, 0);

            mTvPushBalance.setText(getPushCoinBalanceText());
        }
    }

    /**
     * Seconds the post-catch recording watch lasts; mNoResultTime is its live counter.
     */
    private static final int NO_RESULT_TIME = 10;
    private int mNoResultTime;

    /**
     * Restarts the coin-pusher countdown from the value given; trial rooms ignore it.
     */
    public void pushCoinSuccess(int countDown) {
        if (mContext.roomTypeTry != GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
            mCountDown = countDown;
            removeCountDownMsg();
            sendCountDownMsg(mCountDownHandler, WHAT_COUNTDOWN, 0);
        }
    }

    /**
     * Hides the status text and caught label and stops the countdown; the other timers and panels
     * are left to their own calls.
     */
    public void gameOver() {
        mTvCatchStatus.setVisibility(View.GONE);
        iv_catched.setVisibility(GONE);
        removeCountDownMsg();
    }

    /**
     * 防频繁点击
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.tv_wiper:
                    UMStatisticsHelper.onEvent(mContext, "pushcoins_wiper");
                    // Wiper sends an immediate pusher command with no count, using the current
                    // session id.
                    CoreOptionUtil.getInstance(mContext).pushCoinOptionMachine(PushCoinOptionEnum.OPTION_WIPER.cmd, mContext.mRoomId, Long.valueOf(mContext.mMac), mContext.mGameId, (byte) 0, 0, "", 0, mContext.mSessionID);
                    break;
                case R.id.stv_push_speak:
                case R.id.rl_speak:
                    UMStatisticsHelper.onEvent(mContext, view.getId() == R.id.rl_speak ? "comment_room" : "pushcoins_comment");
                    // A comment switch of 1 blocks chat with a toast; any other value opens the
                    // chat dialog.
                    if (CommUtils.commentSwitch == 1) {
                        Toaster.toast("评论维护中，暂时不可评论");
                    } else {
                        //评论弹窗
                        showChatContentDialog();
                    }
                    break;
                case R.id.ll_push_recharge:
                    // Recharge is ignored in trial rooms.
                    if (mContext.roomTypeTry == GrabDollDetailActivity.ROOM_PUSH_COIN_TRY) {
                        return;
                    }

                    UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Recharge_Source_PushRoomBalance", UserUtils.getUserLevel(mContext));
                    //充值弹窗
                    mContext.skipAct(RechargeActivity.class, 2);

                    //充值推币房间币
                    BuriedPointUtils.recharge_pushcoins();
                    break;
                case R.id.ll_push_play:
                case R.id.ll_play:
                    if (checkPlayState()) {
                        // The start panel matching the room type must be enabled to start;
                        // otherwise a toast says someone else is playing.
                        boolean canPlay = (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN && isPushEnable()) || (mContext.mRoomType != GrabDollDetailActivity.ROOM_PUSH_COIN && isGrabEnable());
                        if (canPlay) {
                            startPlay();
                        } else {
                            Toaster.toast(mContext.getString(mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN ? R.string.grab_play_tip_other_playing_click_push : R.string.grab_play_tip_other_playing_click));
                        }
                    }

                    break;
                case R.id.ll_recharge:
                    //抓娃娃充值币
                    BuriedPointUtils.recharge_room();
                    UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Recharge_Source_WawaRoomBalance", UserUtils.getUserLevel(mContext));
                    //充值弹窗
                    mContext.skipAct(RechargeActivity.class, 2);
                    break;

                case R.id.iv_action_catch:
                    UMStatisticsHelper.onEvent(mContext, "catch_room");
                    //抓取
                    goCatching();
                    break;
            }
        }
    };

    /**
     * 摇杆长按监听
     */
    private LongEventImageView.LongClickRepeatListener mLongEventListener = new LongEventImageView.LongClickRepeatListener() {

        // Called repeatedly while an arrow is held, so each repeat sends another move without
        // touching the new-user counter.
        @Override
        public void repeatAction(View v) {
            //操作机器
            optionMachine(v);
        }
    };

    /**
     * 摇杆点击
     */
    private LongEventImageView.ShortClickListener mShortClickListener = new LongEventImageView.ShortClickListener() {
        // A tap sends one move and counts toward the new-user tip.
        @Override
        public void onClick(View v) {
            UMStatisticsHelper.onEvent(mContext, "room_rocker");
            //操作机器
            optionMachine(v);
            checkNewUserClickOptionCount();
        }
    };


    private Dialog mEditDanmuContentDialog;

    /**
     * 显示聊天框
     */
    private void showChatContentDialog() {
        // Builds the quick-reply tags, adding one more in claw rooms, and keeps the dialog in a
        // field so the send callback can dismiss it.
        List<String> tags = new ArrayList<>();
        tags.add("加油！");
        tags.add("666666");
        tags.add("放开它让我来");
        if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE) {
            tags.add("娃娃求生欲很强");
        } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
            tags.add("娃娃求生欲很强");
        }
        mEditDanmuContentDialog = DialogUtils.showSendDanmuDialog(mContext, tags, new DialogUtils.SendCallback() {
            @Override
            public void sendDanmu(String danmuContent, EditText editText) {
                // Empty text is refused with a toast; otherwise the barrage is sent to the room,
                // the keyboard hidden and the dialog closed.
                if (danmuContent.length() > 0) {
                    //发送弹幕
                    mContext.sendBarrage(mContext.mRoomId, danmuContent, false);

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
     * Shared by all timers: each case reschedules itself with a one-second delayed message until
     * its counter runs out, so removing one message code stops that timer.
     */
    @SuppressLint("HandlerLeak")
    private class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //倒计时
                case WHAT_COUNTDOWN:
                    // Claw rooms show the value before the decrement, so a countdown of 30
                    // displays 30 down to 1, and the tick that shows 1 ends the round.
                    if (mContext.mRoomType == GrabDollDetailActivity.ROOM_SINGLE || mContext.mRoomType == GrabDollDetailActivity.ROOM_MULTI) {
                        //抓娃娃房间玩法
                        mTvCatchStatus.setText("" + mCountDown);

                        mCountDown--;
                        if (mCountDown <= 0) {
                            removeCountDownMsg();

                            // At zero a two-claw room only marks its view with state -1, while a
                            // normal room issues the catch automatically.
                            if (mContext.roomTypeTwoGrab == GrabDollDetailActivity.ROOM_WAWA_CATCH_TWO) {
                                mTvCatchStatus.setText("");
                                iv_catched.setVisibility(VISIBLE);

                                two_grab_view.setState(-1);
                            } else {
                                goCatching();
                            }

                        } else {
                            sendCountDownMsg(this, WHAT_COUNTDOWN, 1000);
                        }
                    } else if (mContext.mRoomType == GrabDollDetailActivity.ROOM_PUSH_COIN) {
                        // The listener gets the value after this tick, for example 30 reports 29;
                        // at zero the pusher receives the deplane command and the chain stops.
                        if (pushCoinCountDownListener != null) {
                            pushCoinCountDownListener.countDown(mCountDown - 1);
                        }
                        mCountDown--;

                        if (mCountDown <= 0) {
                            //发送落下指令
                            CoreOptionUtil.getInstance(mContext).pushCoinOptionMachine(PushCoinOptionEnum.OPTION_DEPLANE.cmd, mContext.mRoomId, Long.valueOf(mContext.mMac), mContext.mGameId, (byte) 0, 0, "", 0, mContext.mSessionID);
                            removeCountDownMsg();
                        } else {

                            // A machine in repair keeps its remaining count but stops ticking
                            // until addCoinSuccess or pushCoinSuccess posts a new tick.
                            if (!mMachineInFix) {
                                sendCountDownMsg(this, WHAT_COUNTDOWN, 1000);
                            }

                        }
                    }

                    break;
                //loading
                case WHAT_LOADING:
                    // startGame resets the counter to 10 and posts the first tick one second
                    // later, so the dialog is hidden after ten ticks unless the chain is removed
                    // first.
                    startLoadingTime--;
                    if (startLoadingTime == 0) {

                        mContext.hideProgressDialog();

                        removeLoadingMsg();
                        Toaster.toast("网络异常，请退出重试");
                    } else {
                        sendCountDownMsg(this, WHAT_LOADING, 1000);
                    }
                    break;
                case WHAT_NO_RESULT:
                    // Ends the recording after NO_RESULT_TIME seconds, or stops watching early
                    // once recording has already stopped.
                    mNoResultTime--;
                    Log.v(TAG, "mNoResultTime: " + mNoResultTime);

                    if (mNoResultTime <= 0) {
                        removeNoResultMsg();
                        //停止录屏
                        mContext.mPlayerLayout.stopRecord(mContext.mVideoId);
                    } else if (!ScreenRecordController.getInstance().isRecording) {
                        //录屏已取消
                        removeNoResultMsg();
                    } else {
                        sendCountDownMsg(this, WHAT_NO_RESULT, 1000);
                    }
                    break;
                // Deferred start from startPlay: hides its dialog, then runs the normal start,
                // which shows a new dialog and timeout.
                case WHAT_CHECK_LONG_LOADING:
                    mContext.hideProgressDialog();
                    startGame();
                    break;

            }
        }
    }

    /**
     * Takes a Message from the pool; a delay of 0 still runs the tick on a later loop pass, not
     * inside this call.
     */
    private void sendCountDownMsg(CountDownHandler handler, int what, long delayMillis) {
        Message message = Message.obtain();
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Each of these removers cancels one timer by its message code and leaves the others running.
     */
    public void removeNoResultMsg() {
        mCountDownHandler.removeMessages(WHAT_NO_RESULT);
    }

    private void removeCountDownMsg() {
        mCountDownHandler.removeMessages(WHAT_COUNTDOWN);
    }

    public void removeLoadingMsg() {
        mCountDownHandler.removeMessages(WHAT_LOADING);
    }


    /**
     * Clears every pending message on this handler, so no tick fires against a finished activity.
     */
    public void onDestroy() {
        //移除所有消息
        mCountDownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only request code 123 from requestPermission is handled, and only the first result decides;
     * an empty result array counts as refused.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 123) {
            if (grantResults.length == 0) {
                disagreePeimission();
            } else {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    agreePermission();
                } else {
                    disagreePeimission();
                }
            }
        }
    }

    //需倒计时自己更新币数 和 计时的前端
    public void setPushCoinCountDownListener(PushCoinCountDownListener pushCoinCountDownListener) {
        // Passing null stops the per-tick callbacks, because the handler checks for null first.
        this.pushCoinCountDownListener = pushCoinCountDownListener;
    }

    /**
     * countDown receives the seconds left after the current coin-pusher tick.
     */
    public interface PushCoinCountDownListener {
        void countDown(int leftTime);
    }

    public boolean isMachineInFix() {
        return mMachineInFix;
    }

    public void setMachineInFix(boolean machineInFix) {
    }
}
