/*
 * Runs the operating panel for an eight-seat arcade shooting room. Seat-indexed views (start,
 * continue, settle, deplane, avatar and hint views) are gathered into arrays, which setPosNum
 * trims for 6-seat and 4-seat rooms, and then shown or hidden as the local user starts, holds,
 * plays and leaves a seat. Joystick, fire, double fire, add-fire and auto-aim input become byte
 * option codes passed to gameOptionMessage, and the direction codes also clear the local auto-aim
 * flag. The hosting SeaKingGameAct supplies the shared state (room amount, user balance, current
 * seat string, handler, deplane countdown) and calls public methods such as setHoldTime,
 * setPlayCountTime and setDeplanePressDlgTime to refresh the views.
 */
package caltetra.com.coinparty.modular.arcadegame.sea;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.databinding.SeaKingOperateLayoutBinding;
import caltetra.com.coinparty.modular.arcadegame.BaseMultiPlayerOptLayout;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.DimensionUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.GameTypeUtils;
import caltetra.com.coinparty.weight.VisibleChangeFrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supplies 8 as the maximum position and overrides the base hooks onComplete, onUserDeplane and
 * onUserStartGame with this game's dialogs and layout changes.
 */
public class SeaKingOptLayout extends BaseMultiPlayerOptLayout {

    public static final String DEVIL_OPTION_SETTLE_NORMAL = "1@#";
    /**
     * Upper bound for one-based seat numbers in setDeplanePressingView and setHoldTime, and in
     * setPlayUserViewState when the room's posNum is still 0.
     */
    public static final int MAX_POSITION = 8;
    private static final Logger log = LoggerFactory.getLogger(SeaKingOptLayout.class);
    private static final String TAG = "SeaKingOptLayout";
    /**
     * Stores how many long presses on the fire button have ended; once it reaches 3 the long-press
     * tip stays hidden.
     */
    private static final String SP_KEY_SEA_KING_LING_CLICK_TIP = "SP_KEY_SEA_KING_LING_CLICK_TIP";
    /**
     * Handler message id cleared together with message 3 whenever play time stops, in
     * onUserDeplane and setNorState.
     */
    private static final int USER_FIRE_TIME_ANIM = 10;
    /**
     * Set in initView by casting the context, so this layout can only be inflated inside a
     * SeaKingGameAct.
     */
    private SeaKingGameAct mContext;
    private RockerView rockerView;//方向控制
    private View rl_arrow, rl_fire;
    private ImageView eventIv_left, eventIv_right, eventIv_up, eventIv_down;
    /**
     * Arrow image currently highlighted at alpha 1; null when no direction is held.
     * releaseCurEventView dims it back to 0.5.
     */
    private ImageView curEventView;
    /**
     * Last direction reported by the rocker, compared with each new report to throttle repeats of
     * the same direction.
     */
    private RockerView.Direction curDirection;
    /**
     * Dialogs are kept so they are not rebuilt or stacked: buyShellDlg is created once and
     * reshown, startTipDlg is checked before showing, and deplanePressDlg is updated by
     * setDeplanePressDlgTime.
     */
    private Dialog buyShellDlg, deplanePressDlg, userDeplaneDlg, startTipDlg;
    /**
     * Pack chosen in the last add-fire request; onFireAddSuc reads it to build the success toast.
     */
    private DevilFireBean devilFireBean;
    /**
     * Time in milliseconds of the last resend of an unchanged direction; 0 means no resend has
     * happened yet.
     */
    private long timeRepeatDirect;
    /**
     * Pulse animation for the play timer, created the first time the timer shows 60 and reused
     * afterwards.
     */
    private AnimatorSet animatorTime;

    @Override
    public void initBinding(Context context) {
        // Inflates into this layout with attachToRoot true. initView reads mBinding, so this must
        // already have run when initView is called.
        mBinding = SeaKingOperateLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public int bannerChargeType;

    public void setRuleUrl(String ruleUrl) {
    }

    public void setStared(boolean started) {
    }

    private SeaKingOperateLayoutBinding mBinding;

    /**
     * Loaded from preferences in initView and increased each time a long press on the fire button
     * ends.
     */
    private int longClickTipCount;//长按引导的次数

    public SeaKingOptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView runs after the base constructor, so the context used in the cast below is
        // already set.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = (SeaKingGameAct) context;

        rockerView = findViewById(R.id.rockerView);
        rl_arrow = mBinding.rlArrow;
        rl_fire = findViewById(R.id.rl_fire);
        ll_players = findViewById(R.id.ll_players);

        eventIv_left = findViewById(R.id.eventIv_left);
        eventIv_right = findViewById(R.id.eventIv_right);
        eventIv_up = findViewById(R.id.eventIv_up);
        eventIv_down = findViewById(R.id.eventIv_down);
        ivAim = findViewById(R.id.ivAim);

        // Index i of each seat array is seat i + 1 until setPosNum rebuilds the arrays for smaller
        // rooms.
        mViewStarts = new TextView[]{mBinding.stvStartGamePlayer1, mBinding.stvStartGamePlayer2, mBinding.stvStartGamePlayer3,
                mBinding.stvStartGamePlayer4, mBinding.stvStartGamePlayer5, mBinding.stvStartGamePlayer6,
                mBinding.stvStartGamePlayer7, mBinding.stvStartGamePlayer8};
        for (TextView tv : mViewStarts) {
            tv.setVisibility(GONE);
        }

        mViewContinues = new ViewGroup[]{mBinding.fytContinuePlayer1, mBinding.fytContinuePlayer2, mBinding.fytContinuePlayer3,
                mBinding.fytContinuePlayer4, mBinding.fytContinuePlayer5, mBinding.fytContinuePlayer6,
                mBinding.fytContinuePlayer7, mBinding.fytContinuePlayer8};

        mViewSettles = new View[]{mBinding.stvStartGameSettle1, mBinding.stvStartGameSettle2, mBinding.stvStartGameSettle3,
                mBinding.stvStartGameSettle4, mBinding.stvStartGameSettle5, mBinding.stvStartGameSettle6,
                mBinding.stvStartGameSettle7, mBinding.stvStartGameSettle8

        };
        for (View view : mViewSettles) {
            view.setVisibility(GONE);
        }
        mViewPlayers = new VisibleChangeFrameLayout[]{mBinding.fytPlayers1, mBinding.fytPlayers2, mBinding.fytPlayers3,
                mBinding.fytPlayers4, mBinding.fytPlayers5, mBinding.fytPlayers6, mBinding.fytPlayers7, mBinding.fytPlayers8};

        mViewDeplanes = new View[]{mBinding.stvPlayer1Deplane, mBinding.stvPlayer2Deplane, mBinding.stvPlayer3Deplane,
                mBinding.stvPlayer4Deplane, mBinding.stvPlayer5Deplane, mBinding.stvPlayer6Deplane,
                mBinding.stvPlayer7Deplane, mBinding.stvPlayer8Deplane};

        mViewAvatars = new ImageView[]{mBinding.avatarPlayer1, mBinding.avatarPlayer2, mBinding.avatarPlayer3,
                mBinding.avatarPlayer4, mBinding.avatarPlayer5, mBinding.avatarPlayer6,
                mBinding.avatarPlayer7, mBinding.avatarPlayer8};

        // The hint views exist only for seats 5 to 8, so setPlayViewState converts a seat number
        // into an index within this shorter array.
        mViewPoints = new View[]{mBinding.lytPoint5, mBinding.lytPoint6, mBinding.lytPoint7, mBinding.lytPoint8};
        initListener();

        // The start panel stays hidden until setStartPlayVisible(true) is called for a spectator
        // or after a reset.
        setStartPlayVisible(false);
        //游戏引导提示
        longClickTipCount = SPUtil.getInt(GameAppUtils.getInstance(), SP_KEY_SEA_KING_LING_CLICK_TIP, 0);
        // After three recorded long-press releases the guide tip is never shown again for this
        // device.
        if (longClickTipCount >= 3) {
            mBinding.ivDevilFireTip.setVisibility(GONE);
        }
        //点击缩放效果
        mBinding.stvAddFire.setSupportClickScale(true);
        mBinding.ivDoubleFire.setSupportClickScale(true);
    }

    /**
     * Local auto-aim toggle. It is cleared by the direction codes in gameOptionMessage and by
     * setNorState at game end.
     */
    private boolean inAutoAim;

    @Override
    public void gameOptionMessage(byte option, String sceneNum, String num) {
        // The base handling runs first; the check below only changes the local flag and sends
        // nothing.
        super.gameOptionMessage(option, sceneNum, num);
        // 方向及移动操作会取消自动瞄准
        if (option == 5 || option == 6 || option == 8 || option == 7 || option == 15 || option == 16) {
            if (inAutoAim) {
                inAutoAim = false;
            }
        }
    }

    /**
     * Found by id in initView and also reached as mBinding.ivAim in onComplete.
     */
    private View ivAim;

    // 监听操作
    private void initListener() {
        //自动瞄准
        ivAim.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View v) {
                // Each tap flips the flag: turning it on sends 18 and turning it off sends 19.
                inAutoAim = !inAutoAim;
                if (inAutoAim) {
                    // The preference defaults to true and is set to false before the toast, so the
                    // cancel hint appears only the first time auto-aim is turned on.
                    if (SPUtil.getBoolean(mContext, "SP_B_UNIFIED_SEA_AIM_FIRST", true)) {
                        SPUtil.setBoolean(mContext, "SP_B_UNIFIED_SEA_AIM_FIRST", false);
                        ToastUtilWraps.showToast(R.string.unified_sea_king_aim_repeat_cancel);
                    }
                    gameOptionMessage((byte) 18);
                } else {
                    gameOptionMessage((byte) 19);
                }
            }
        });
        // 方向盘
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void direction(RockerView.Direction direction) {
                // 发送方向操作码
                if (direction == curDirection) {
                    long cur = System.currentTimeMillis();
                    if (timeRepeatDirect == 0 || cur - timeRepeatDirect >= 75) {
                        timeRepeatDirect = cur;
                        curDirection = direction;
                        dealDirectionOperate(true);
                    }
                } else {
                    curDirection = direction;
                    dealDirectionOperate(true);
                }
            }

            @Override
            public void onFinish() {
                // Releasing the stick only dims the arrow and sends no code.
                releaseCurEventView();
            }

            @Override
            public void onLongClickCallBack(int type, RockerView.Direction curDirection) {
                //如果返回Direction_center时,即是向停止操作;否则即是长按操作
                if (curDirection == RockerView.Direction.DIRECTION_CENTER) {
                    releaseCurEventView();
                    gameOptionMessage((byte) 17);
                } else {
                    // The parameter shadows the field, so the outer field is set explicitly.
                    // Passing false highlights the arrow without sending a tap code, and the
                    // long-press code is 15 for left and 16 for any other direction.
                    SeaKingOptLayout.this.curDirection = curDirection;
                    dealDirectionOperate(false);

                    gameOptionMessage(curDirection == RockerView.Direction.DIRECTION_LEFT ? (byte) 15 : (byte) 16);
                }
            }
        });

        mBinding.ivDoubleFire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain listener, so every tap sends code 4 without the single-click filter the
                // other buttons use.
                gameOptionMessage((byte) 4);
            }
        });

        mBinding.stvAddFire.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View v) {
                // The dialog and its listener are built on the first tap only; later taps just
                // reshow it if it is hidden.
                if (buyShellDlg == null) {
                    DevilDialogUtils.OnBuyShellItemClickListener listener = new DevilDialogUtils.OnBuyShellItemClickListener() {
                        @Override
                        public void onBuyShellItemClick(DevilFireBean fireBean, int position) {
                            if (fireBean != null) {
                                // The dialog closes before the balance check, so a pack the user
                                // cannot afford also closes it.
                                buyShellDlg.dismiss();
                                // Affordability is checked against the room-scaled total sent
                                // in the message.
                                if (mContext.userAmount >= mContext.roomAmount * fireBean.amount) {
                                    mContext.showProgressDialog(mContext.getString(R.string.unified_sea_king_fire_adding));
                                    devilFireBean = fireBean;
                                    // Example: roomAmount 10 with a pack of amount 5 and bullet
                                    // 100 gives "50@#5@#100@#", and userAmount must be at least
                                    // 50.
                                    String strValue = (mContext.roomAmount * fireBean.amount) + "@#" + fireBean.amount + "@#" + fireBean.bullet + "@#";
                                    gameOptionMessage((byte) 2, strValue);
                                } else {
                                    // Not enough balance opens the recharge dialog and records "6"
                                    // as the recharge source instead of sending anything.
                                    mContext.showRechargeDlg(mContext.getString(R.string.charge_coin));
                                    RechargeSourceBean.getInstance().onStartRecharge("6");
                                }
                            }
                        }
                    };

                    // The pack list comes from the room's game type, amount and arcade configs as
                    // they are on the first tap.
                    buyShellDlg = DevilDialogUtils.showBuyShellDlg(mContext, mContext.gameType, mContext.roomAmount, mContext.arcadeConfigs, listener);
                } else if (!buyShellDlg.isShowing()) {
                    buyShellDlg.show();
                }
            }
        });

        mBinding.ivDevilFire.setShortClickListener(v -> {
            // Each single tap and each long-press repeat restarts the activity's idle countdown
            // before sending fire code 3.
            mContext.restartCountdownWithGameLimit();
            gameOptionMessage((byte) 3);
        });

        mBinding.ivDevilFire.setLongClickRepeatListener(v -> {
            mContext.restartCountdownWithGameLimit();
            // 100 is passed as the repeat setting for the long-press repeat listener.
            gameOptionMessage((byte) 3);
        }, 100);

        mBinding.ivDevilFire.setOnLongClickCancelListener(v -> {
            // Counting continues past 3 in memory, but only values up to 3 are saved, and the tip
            // is hidden when the count reaches exactly 3.
            longClickTipCount++;
            if (longClickTipCount <= 3) {
                SPUtil.setInt(GameAppUtils.getInstance(), "SP_KEY_SEA_KING_LING_CLICK_TIP", longClickTipCount);
                if (longClickTipCount == 3) {
                    mBinding.ivDevilFireTip.setVisibility(GONE);
                }
            }
        });

        mBinding.imgAvatarArrow.setOnClickListener(new OnSingleCMMListener() {

            @Override
            protected void onMMClick(View v) {
                // Toggles the seat avatar list; the arrow image points left while the list is
                // shown and right while it is hidden.
                mShowAllPlayers = !mShowAllPlayers;
                if (mShowAllPlayers) {
                    mBinding.llPlayers.setVisibility(VISIBLE);
                } else {
                    mBinding.llPlayers.setVisibility(GONE);
                }

                mBinding.imgAvatarArrow.setImageResource(mShowAllPlayers ? R.drawable.sea_king_arrow_left : R.drawable.sea_king_arrow_right);
            }
        });

        // Applies the normal-style font from FontsUtils to each of the eight continue labels.
        FontsUtils.getInstance(mContext).setTextViewTypeface(mBinding.stvContinuePlayer1, Typeface.NORMAL);
        FontsUtils.getInstance(mContext).setTextViewTypeface(mBinding.stvContinuePlayer2, Typeface.NORMAL);
        FontsUtils.getInstance(mContext).setTextViewTypeface(mBinding.stvContinuePlayer3, Typeface.NORMAL);
        FontsUtils.getInstance(mContext).setTextViewTypeface(mBinding.stvContinuePlayer4, Typeface.NORMAL);
        FontsUtils.getInstance(mContext).setTextViewTypeface(mBinding.stvContinuePlayer5, Typeface.NORMAL);
        FontsUtils.getInstance(mContext).setTextViewTypeface(mBinding.stvContinuePlayer6, Typeface.NORMAL);
        FontsUtils.getInstance(mContext).setTextViewTypeface(mBinding.stvContinuePlayer7, Typeface.NORMAL);
        FontsUtils.getInstance(mContext).setTextViewTypeface(mBinding.stvContinuePlayer8, Typeface.NORMAL);
    }

    protected ImageView[] mViewAvatars = new ImageView[0];
    protected View[] mViewPoints = new View[0];
    private LinearLayout ll_players;
    private boolean mShowAllPlayers = true;

    /**
     * Shows the toggle arrow if any seat frame is visible, with the image matching
     * mShowAllPlayers; if none is visible the arrow is hidden.
     */
    private void checkFillArrowVisible() {
        for (VisibleChangeFrameLayout playerView : mViewPlayers) {
            if (playerView.getVisibility() == VISIBLE) {
                mBinding.imgAvatarArrow.setVisibility(VISIBLE);

                if (mShowAllPlayers) {
                    mBinding.imgAvatarArrow.setImageResource(R.drawable.sea_king_arrow_left);
                } else {
                    mBinding.imgAvatarArrow.setImageResource(R.drawable.sea_king_arrow_right);
                }
                return;
            }
        }

        mBinding.imgAvatarArrow.setVisibility(GONE);
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        // Passes the room's game type and amount to the base onVideoComplete once the base
        // completion has run.
        onVideoComplete(mContext.gameType, mContext.roomAmount);

        // 设置自动瞄准
        if (GameTypeUtils.isSupportAutoAimGame(mContext.roomSubType)) {
            mBinding.ivAim.setVisibility(VISIBLE);

            // 调整加炮和发射按钮位置
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.stvAddFire.getLayoutParams();
            // The add-fire button's top margin becomes 31 dp, converted to pixels.
            params.topMargin = DimensionUtils.dp2px(31);
            mBinding.stvAddFire.setLayoutParams(params);

            // The fire button drops its start-to-end and top-to-top links, is centered
            // horizontally on ivAim, and sits 25 dp below it.
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mBinding.ivDevilFire.getLayoutParams();
            params2.setMarginStart(0);
            params2.startToEnd = ConstraintLayout.LayoutParams.UNSET;
            params2.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params2.topMargin = DimensionUtils.dp2px(25);
            params2.startToStart = mBinding.ivAim.getId();
            params2.endToEnd = mBinding.ivAim.getId();
            params2.topToBottom = mBinding.ivAim.getId();
            mBinding.ivDevilFire.setLayoutParams(params2);
        }
        Log.e(TAG, "onComplete");
        // The centre time label becomes visible here; its text comes from updateCenterTime.
        mBinding.tvTime.setVisibility(VISIBLE);
    }

    //设置场次位置显示
    public void setPosNum() {
        // The fire unit label is formatted with the room amount.
        mBinding.txtFireUnit.setText(mContext.getString(R.string.unified_sea_king_fire_unit, mContext.roomAmount));

        mBinding.cytPos.setVisibility(View.VISIBLE);
        // In a 6-seat room seats 4 and 8 are hidden, and the arrays are rebuilt with six entries
        // for seats 1, 2, 3, 5, 6 and 7, so index 3 now means seat 5.
        if (mContext.posNum == 6) {
            mViewStarts[3].setVisibility(View.GONE);
            mViewStarts[7].setVisibility(View.GONE);

            mViewContinues[3].setVisibility(View.GONE);
            mViewContinues[7].setVisibility(View.GONE);

            mViewSettles[3].setVisibility(View.GONE);
            mViewSettles[7].setVisibility(View.GONE);
            mViewDeplanes[3].setVisibility(View.GONE);
            mViewDeplanes[7].setVisibility(View.GONE);

            mViewStarts = new TextView[]{mBinding.stvStartGamePlayer1, mBinding.stvStartGamePlayer2, mBinding.stvStartGamePlayer3,
                    mBinding.stvStartGamePlayer5, mBinding.stvStartGamePlayer6, mBinding.stvStartGamePlayer7};
            mViewContinues = new ViewGroup[]{mBinding.fytContinuePlayer1, mBinding.fytContinuePlayer2, mBinding.fytContinuePlayer3,
                    mBinding.fytContinuePlayer5, mBinding.fytContinuePlayer6, mBinding.fytContinuePlayer7};
            mViewSettles = new View[]{mBinding.stvStartGameSettle1, mBinding.stvStartGameSettle2, mBinding.stvStartGameSettle3,
                    mBinding.stvStartGameSettle5, mBinding.stvStartGameSettle6, mBinding.stvStartGameSettle7};
            mViewDeplanes = new View[]{mBinding.stvPlayer1Deplane, mBinding.stvPlayer2Deplane, mBinding.stvPlayer3Deplane,
                    mBinding.stvPlayer5Deplane, mBinding.stvPlayer6Deplane, mBinding.stvPlayer7Deplane};

            //修改中间约束-居中
            setShowIn6PosCenterParams(mViewStarts[1]);
            setShowIn6PosCenterParams(mViewStarts[4]);

            setShowIn6PosCenterParams(mViewContinues[1]);
            setShowIn6PosCenterParams(mViewContinues[4]);

            setShowIn6PosCenterParams(mViewSettles[1]);
            setShowIn6PosCenterParams(mViewSettles[4]);
            //修改两头约束
            setShowIn6PosEndParams(mViewStarts[2]);
            setShowIn6PosEndParams(mViewStarts[5]);

            setShowIn6PosEndParams(mViewContinues[2]);
            setShowIn6PosEndParams(mViewContinues[5]);

            setShowIn6PosEndParams(mViewSettles[2]);
            setShowIn6PosEndParams(mViewSettles[5]);
        } else if (mContext.posNum == 4 && mContext.posType == 1 && mViewStarts.length > 4) {//4人场搓分
            mViewStarts[1].setVisibility(View.GONE);
            mViewStarts[2].setVisibility(View.GONE);
            mViewStarts[5].setVisibility(View.GONE);
            mViewStarts[6].setVisibility(View.GONE);

            mViewContinues[1].setVisibility(View.GONE);
            mViewContinues[2].setVisibility(View.GONE);
            mViewContinues[5].setVisibility(View.GONE);
            mViewContinues[6].setVisibility(View.GONE);

            mViewSettles[1].setVisibility(View.GONE);
            mViewSettles[2].setVisibility(View.GONE);
            mViewSettles[5].setVisibility(View.GONE);
            mViewSettles[6].setVisibility(View.GONE);

            // Deplane views for indices 4 to 7 are hidden, and the deplane array is rebuilt from
            // the seat 1 to 4 views.
            mViewDeplanes[4].setVisibility(View.GONE);
            mViewDeplanes[5].setVisibility(View.GONE);
            mViewDeplanes[6].setVisibility(View.GONE);
            mViewDeplanes[7].setVisibility(View.GONE);

            mViewStarts = new TextView[]{mBinding.stvStartGamePlayer1, mBinding.stvStartGamePlayer4,
                    mBinding.stvStartGamePlayer5, mBinding.stvStartGamePlayer8};
            mViewContinues = new ViewGroup[]{mBinding.fytContinuePlayer1, mBinding.fytContinuePlayer4,
                    mBinding.fytContinuePlayer5, mBinding.fytContinuePlayer8};
            mViewSettles = new View[]{mBinding.stvStartGameSettle1, mBinding.stvStartGameSettle4,
                    mBinding.stvStartGameSettle5, mBinding.stvStartGameSettle8};
            mViewDeplanes = new View[]{mBinding.stvPlayer1Deplane, mBinding.stvPlayer2Deplane,
                    mBinding.stvPlayer3Deplane, mBinding.stvPlayer4Deplane};

            mViewAvatars = new ImageView[]{mBinding.avatarPlayer1, mBinding.avatarPlayer4, mBinding.avatarPlayer5, mBinding.avatarPlayer8};
            // Hint views shrink to seats 5 and 8, so a hint index of 0 or 1 now refers to these
            // two.
            mViewPoints = new View[]{mBinding.lytPoint5, mBinding.lytPoint8};

            //搓分
            mBinding.stvStartGamePlayer5.setText(context.getString(R.string.unified_sea_start_input, 3));
            mBinding.stvStartGamePlayer8.setText(context.getString(R.string.unified_sea_start_input, 4));
            // Room subtypes 2 and 4 put the outer guidelines at 25% and 75%; other subtypes use
            // 25% and 72%.
            if (mContext.roomSubType == 2 || mContext.roomSubType == 4) {//搓分+挂机
                mBinding.guide1PXStart.setGuidelinePercent(0.25f);
                mBinding.guide1PX.setGuidelinePercent(0.25f);

                mBinding.guide4PXStart.setGuidelinePercent(0.75f);
                mBinding.guide4PX.setGuidelinePercent(0.75f);
            } else {//搓分
                mBinding.guide1PXStart.setGuidelinePercent(0.25f);
                mBinding.guide1PX.setGuidelinePercent(0.25f);

                mBinding.guide4PXStart.setGuidelinePercent(0.72f);
                mBinding.guide4PX.setGuidelinePercent(0.72f);
            }
        }
        // Runs after any reshaping so the arrow reflects the current seat visibility.
        checkFillArrowVisible();

        //添加事件
        setPosNumEvent();

        // mViewPlayers is never reshaped, so this registers on the first getPosNum() seat frames
        // in original order, and each later visibility change updates the arrow.
        for (int i = 0; i < mContext.getPosNum(); i++) {
            mViewPlayers[i].setOnVisibleChangeListener(visible -> checkFillArrowVisible());
        }
    }

    /**
     * Linking both horizontal edges to the parent centers the view horizontally.
     */
    private void setShowIn6PosCenterParams(View view) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        view.setLayoutParams(params);
    }

    /**
     * Linking both horizontal edges to guide4PX centers the view on that guideline.
     */
    private void setShowIn6PosEndParams(View view) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.startToStart = R.id.guide4PX;
        params.endToEnd = R.id.guide4PX;
        view.setLayoutParams(params);
    }


    /**
     * Moves the highlight to the arrow for curDirection. Only when isDown is true does it also
     * send a code: up 8, down 7, left 5, right 6. Any other direction just clears the highlight.
     */
    private void dealDirectionOperate(boolean isDown) {
        releaseCurEventView();

        if (curDirection == RockerView.Direction.DIRECTION_UP) {
            curEventView = eventIv_up;
            curEventView.setAlpha(1f);
            if (isDown) {
                gameOptionMessage((byte) 8);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_DOWN) {
            curEventView = eventIv_down;
            curEventView.setAlpha(1f);
            if (isDown) {
                gameOptionMessage((byte) 7);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_LEFT) {
            curEventView = eventIv_left;
            curEventView.setAlpha(1f);

            if (isDown) {
                gameOptionMessage((byte) 5);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_RIGHT) {
            curEventView = eventIv_right;
            curEventView.setAlpha(1f);
            if (isDown) {
                gameOptionMessage((byte) 6);
            }
        }
    }

    /**
     * Dims the highlighted arrow back to 0.5 and forgets it; this is a no-op when nothing is
     * highlighted.
     */
    private void releaseCurEventView() {
        if (curEventView != null) {
            curEventView.setAlpha(0.5f);
            curEventView = null;
        }
    }

    @Override
    protected void onUserDeplane() {
        // hasClickClose selects the leave-room wording; otherwise the settlement wording is used
        // for both the title and the message.
        String title = mContext.getString(mContext.hasClickClose ? R.string.sure_deplane_title : R.string.sure_settlement_title);
        String msg = mContext.getString(mContext.hasClickClose ? R.string.unified_sea_king_sure_deplane_title : R.string.unified_sea_king_sure_settlement_title);
        userDeplaneDlg = new CommonDialog.Builder(mContext).setTitle(title)
                .setMessage(msg)
                .setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens the deplaning dialog, cancels handler message 3 and the
                        // fire-time message, hides the play timer, sends code 9 and uploads the
                        // final picture.
                        showDeplanePressDlg();
                        mContext.getHandler().removeMessages(3);
                        mContext.getHandler().removeMessages(USER_FIRE_TIME_ANIM);
                        setPlayCountTime(0);
                        gameOptionMessage((byte) 9);
                        //上传最终态游戏图片
                        mContext.onUserUploadPic();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.continue_play), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continuing resets hasClickClose, so the next prompt uses the settlement
                        // wording.
                        mContext.hasClickClose = false;
                    }
                }).create();
        // Any exception from show is swallowed, and in that case no dialog appears.
        try {
            userDeplaneDlg.show();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected int getMaxPosition() {
        return MAX_POSITION;
    }


    //显示下机中弹窗
    public void showDeplanePressDlg() {
        String title = mContext.getString(R.string.devil_deplaning);
        String positive = mContext.getString(mContext.hasClickClose ? R.string.exit_room : R.string.exit);
        String message = mContext.getString(mContext.isTimeOverDeplane ? R.string.unified_sea_king_deplane_press_message_time_over : R.string.unified_sea_king_deplane_press_message);

        // Restarts the 5-unit deplane countdown and clears the receive flag. Removing pending
        // message 6 before sending it keeps only one queued.
        mContext.pressDeplaneTime = 5;
        mContext.isReceiveDeplaneMessage = false;
        mContext.getHandler().removeMessages(6);
        mContext.getHandler().sendEmptyMessage(6);
        deplanePressDlg = DevilDialogUtils.showDeplanePressDlg(mContext, title, message, positive, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The close icon leaves the room at once, while the main button does nothing until
                // pressDeplaneTime reaches 0.
                if (v.getId() == R.id.iv_close_dialog) {
                    mContext.exitRoom();
                } else {
                    if (mContext.pressDeplaneTime > 0) {
                        return;
                    }
                    // After the countdown, hasClickClose leaves the room; otherwise the dialog
                    // closes, local play is marked over and forced, and the seat switches to
                    // settle views.
                    if (mContext.hasClickClose) {
                        mContext.exitRoom();
                    } else {
                        hideDeplanePressDlg();
                        mContext.isSelfGaming = false;
                        mContext.isForceDeplane = true;
                        setDeplanePressingView();
                    }
                }
            }
        });
        // The dialog is shown only while the activity is not finishing.
        if (mContext != null && !mContext.isFinishing()) {
            deplanePressDlg.show();
        }
    }


    //设置下机弹窗中按钮的倒计时显示
    public void setDeplanePressDlgTime(int time) {
        // Does nothing unless the deplaning dialog exists and is showing.
        if (deplanePressDlg != null && deplanePressDlg.isShowing()) {
            String positive = mContext.getString(mContext.hasClickClose ? R.string.exit_room : R.string.exit);
            TextView tv_positive = deplanePressDlg.findViewById(R.id.tv_positive);
            // For example, time 3 disables the button and shows the label plus "(3s)" in a second
            // colour; 0 or less enables the button with the plain label.
            if (time > 0) {
                tv_positive.setEnabled(false);
                tv_positive.setText(Html.fromHtml("<font color='#CAB7FF'>" + positive + "</font>  <font color='#D541FF'>(" + time + "s)</font>"));
            } else {
                tv_positive.setEnabled(true);
                tv_positive.setText(positive);
            }
        }
    }

    public void hideDeplanePressDlg() {
        // Delegates to DialogUtils.hideDialog with the stored dialog reference.
        DialogUtils.hideDialog(deplanePressDlg);
    }

    public void onFireAddSuc() {
        // Closes the progress dialog opened by add-fire. The toast shows bullet and amount times
        // roomAmount, so the example pack gives 100 and 50.
        mContext.hideLoadingDialog();
        if (devilFireBean != null) {
            ToastUtilWraps.showToast(mContext.getString(R.string.unified_sea_king_add_suc, devilFireBean.bullet, devilFireBean.amount * mContext.roomAmount));
        }
    }

    @Override
    protected void onUserStartGame(String posStr) {
        //开始提示弹窗已在显示时不重复弹出
        if (startTipDlg != null && startTipDlg.isShowing()) {
            return;
        }

        // The title carries posStr. Confirm sends code 1 with an empty scene number and posStr as
        // the number; cancel only closes the dialog.
        CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.devil_play_title, posStr));
        startTipDlg = builder.setPositiveButton(mContext.getString(R.string.common_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameOptionMessage((byte) 1, "", posStr);
                    }
                })
                .setNegativeButton(mContext.getString(R.string.common_cancel), null).create();
        DialogUtils.showDialog(mContext, (CommonDialog) startTipDlg);
    }

    /**
     * @param isPlayer 是否是本人在游戏中，true-本人，false-房间中其他人游戏中
     */
    public void setPlayViewState(boolean isPlayer) {
        // Cancels handler message 2 and calls setHoldTime(0), which hides the continue countdown
        // before the new state is applied.
        mContext.getHandler().removeMessages(2);

        setHoldTime(0);

        // Joystick and fire controls are shown only when the local user is the one playing.
        rl_arrow.setVisibility(isPlayer ? View.VISIBLE : View.GONE);
        rl_fire.setVisibility(isPlayer ? View.VISIBLE : View.GONE);

        if (isPlayer) {
            onStartPlayStatus();
            setStartPlayVisible(false);
            mContext.checkSetVideoRotation();

            // currentPlayerStr must hold a plain integer, because Integer.parseInt throws
            // otherwise; seat n maps to array index n - 1.
            int posIndex = Integer.parseInt(mContext.currentPlayerStr);
            int viewIndex = posIndex - 1;
            ViewHelper.display(GameAppUtils.getUserInfo().portrait, mViewAvatars[viewIndex], -1);
            setAvatarVisible(true, viewIndex);
            // The hint shows once per layout instance, for seats 5 to 8, and also for seats 3 and
            // 4 when posType is 1. Seat 6 gives pointIndex 1; seat 3 with posType 1 gives 0. The
            // hint hides after 3000 ms if the activity is still usable.
            if ((viewIndex >= 4 || (viewIndex >= 2 && mContext.posType == 1)) && !mThisStartShowPointTip) {
                int pointIndex = viewIndex >= 4 ? (posIndex - 5) : (posIndex - 3);
                mViewPoints[pointIndex].setVisibility(VISIBLE);
                mBinding.imgPointBg.setVisibility(VISIBLE);
                new Handler().postDelayed(() -> {
                    if (ActivityUtils.checkCanUse(mContext)) {
                        mViewPoints[pointIndex].setVisibility(GONE);
                        mBinding.imgPointBg.setVisibility(GONE);
                    }
                }, 3000);
                mThisStartShowPointTip = true;
            }
        } else {
            // Spectators get video rotation reset to 0 in both the activity and this layout,
            // avatars hidden, and the start panel shown.
            mContext.setVideRotation(0);
            setVideRotation(0);
            setAvatarVisible(false);
            setStartPlayVisible(true);
        }

        // The player's own portrait marks the seat as occupied with state 1. An empty string
        // instead hides that seat's slot and shows its start button.
        setPlayUserViewState(NumberUtils.getIntValue(mContext.currentPlayerStr), isPlayer ? UserUtils.getPortrait(mContext) : "", true, 1, UserUtils.getUserLevel(mContext));
    }

    /**
     * Set once the hint has been shown; later setPlayViewState calls skip the hint while it is
     * true.
     */
    private boolean mThisStartShowPointTip = false;//本次游戏是否显示过搓分的提示

    public void setDeplanePressingView() {
        // A seat outside 1 to 8, including a non-numeric string that NumberUtils turns into
        // another value, leaves every view unchanged.
        int posIndex = NumberUtils.getIntValue(mContext.currentPlayerStr);
        if (posIndex > 0 && posIndex <= MAX_POSITION) {
            // Shows all settle views and hides the other panels, then passes the seat's zero-based
            // index to setSettlesVisible.
            setSettlesVisible(true);
            setStartPlayVisible(false);
            setContinuesVisible(false);
            rl_arrow.setVisibility(View.GONE);
            rl_fire.setVisibility(View.GONE);

            setDeplaneVisible(false);
            setSettlesVisible(posIndex - 1);
        }
    }

    //修改若干状态
    public void setInRoomPlayState(int index, String portrait, int userState, int holdTime) {
        // State 1 means the local user is playing. Any other state means another player holds the
        // seat: start and deplane views are hidden, the hold time is shown with showAnim true, and
        // the slot gets that player's portrait.
        if (userState == 1) {
            mContext.isSelfGaming = true;//正在游戏中
            setPlayViewState(true);
        } else {
            setStartPlayVisible(false);
            setDeplaneVisible(false);
            setHoldTime(holdTime, true);
            setPlayUserViewState(index, portrait, true, userState, UserUtils.getUserLevel(mContext));
        }
    }

    //修改游戏中玩家状态
    public void setPlayUserViewState(int index, String portrait, boolean isPlayer, int userState, int chatLevel) {
        int posNum = mContext.posNum;
        // index is one-based and must lie in 1 to posNum, or 1 to 8 while posNum is 0.
        if (index > 0 && index <= (posNum == 0 ? MAX_POSITION : posNum)) {
            int keyServerIndex = index - 1;

            // Each child of ll_players is a seat slot whose child 0 must be a CircleImageView and
            // child 3 the playing icon, or the casts below throw.
            ViewGroup layoutAvatarPlayers = (ViewGroup) ll_players.getChildAt(keyServerIndex);
            if (layoutAvatarPlayers != null) {
                if (!StringUtil.isEmpty(portrait)) {
                    layoutAvatarPlayers.setVisibility(VISIBLE);
                    CircleImageView headPlayer = (CircleImageView) layoutAvatarPlayers.getChildAt(0);
                    View imgIcon = layoutAvatarPlayers.getChildAt(3);
                    // Own seat: full opacity, with the icon shown only for state 1, which also
                    // hides settle views. Other seats: 0.8 opacity, no padding or background, and
                    // no icon.
                    if (isPlayer) {
                        imgIcon.setVisibility(VISIBLE);
                    }

                    if (isPlayer) {
                        layoutAvatarPlayers.setAlpha(1f);
                        if (userState == 1) {
                            imgIcon.setVisibility(VISIBLE);
                            setSettlesVisible(false);
                        } else {
                            imgIcon.setVisibility(GONE);
                        }
                    } else {
                        headPlayer.setPadding(0, 0, 0, 0);
                        headPlayer.setBackground(null);
                        layoutAvatarPlayers.setAlpha(0.8f);
                        imgIcon.setVisibility(GONE);
                    }
                    ViewHelper.display(portrait, headPlayer, R.drawable.holder_avatar);
                    setStartPlayVisible(false, keyServerIndex);
                } else {//显示开始游戏
                    // An empty portrait frees the seat: the slot is hidden, its start button shown
                    // and its settle view hidden.
                    layoutAvatarPlayers.setVisibility(GONE);
                    setStartPlayVisible(true, keyServerIndex);
                    setSettlesVisible(false, keyServerIndex);
                }
            }
        }
    }

    public void setHoldTime(int time, boolean showAnim) {
        // The seat always comes from currentPlayerStr, not from a caller argument, and must lie in
        // 1 to 8.
        int keyServerIndex = NumberUtils.getIntValue(mContext.currentPlayerStr);
        if (keyServerIndex > 0 && keyServerIndex <= MAX_POSITION) {
            int index = keyServerIndex - 1;
            ViewGroup layoutPlayer = mViewContinues[index];
            // Child 1 of a continue layout is taken to be the countdown text.
            TextView tvHold = (TextView) layoutPlayer.getChildAt(1);

            // When time equals keepTime or showAnim is set, the controls and settle views are
            // hidden, as is this seat's deplane view.
            if (time == mContext.keepTime || showAnim) {
                rl_arrow.setVisibility(View.GONE);
                rl_fire.setVisibility(View.GONE);
                setSettlesVisible(false);
                setDeplaneVisible(false, index);
            }

            if (tvHold != null) {
                // A positive time hides the play timer and shows the continue layout with that
                // time; 0 or less hides it as INVISIBLE, so it keeps its space.
                if (time > 0) {//显示继续游戏
                    setPlayCountTime(0);
                    setContinuesVisible(true, index);
                    tvHold.setText(mContext.getString(R.string.devil_continue_play, time));
                    layoutPlayer.setVisibility(View.VISIBLE);

                } else {
                    setContinuesVisible(false);
                    layoutPlayer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Same as setHoldTime(time, false), so controls are hidden only when time equals keepTime.
     */
    public void setHoldTime(int time) {
        setHoldTime(time, false);
    }

    /**
     * Returns the panel to its idle state: auto-aim is cleared, the controls and timers are
     * stopped, the hold time is reset, and only the start panel stays visible.
     */
    public void setNorState() {
        inAutoAim = false;//游戏结束，自动瞄准标志不保留
        mBinding.rlFire.setVisibility(View.GONE);
        mBinding.rlArrow.setVisibility(View.GONE);
        mContext.getHandler().removeMessages(3);
        mContext.getHandler().removeMessages(USER_FIRE_TIME_ANIM);
        setPlayCountTime(0);
        mContext.getHandler().removeMessages(2);
        setHoldTime(0);
        mContext.getHandler().removeMessages(2);
        setAvatarVisible(false);
        setStartPlayVisible(true);
        setContinuesVisible(false);
        setDeplaneVisible(false);
        setSettlesVisible(false);
    }


    /**
     * Times of 0 or less hide the timer and ease the scale back to 1. Exactly 60 starts the pulse.
     * Other values of 10 or more cancel it. Values 1 to 9 leave the animation as it is.
     */
    public void setPlayCountTime(int time) {
        if (time > 0) {
            mBinding.nvGameTime.setVisibility(View.VISIBLE);
            // At 10 s or more, except 60, any pulse is cancelled and the scale is eased back to 1
            // over 60 ms.
            if (time >= 10 && time != 60) {
                if (animatorTime != null) {
                    animatorTime.cancel();
                    mBinding.nvGameTime.animate().scaleX(1).scaleY(1).setDuration(60).start();
                }
                mBinding.nvGameTime.clearAnimation();
            } else if (time == 60) {
                if (animatorTime == null) {
                    // Each axis scales 1.0 to 1.1 and back over 1000 ms, and a repeat count of -1
                    // repeats it indefinitely until cancelled.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(mBinding.nvGameTime, View.SCALE_X, new float[]{1.0f, 1.1f, 1.0f});
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(mBinding.nvGameTime, View.SCALE_Y, new float[]{1.0f, 1.1f, 1.0f});
                    animatorX.setDuration(1000);
                    animatorY.setDuration(1000);
                    animatorX.setRepeatCount(-1);
                    animatorY.setRepeatCount(-1);
                    animatorTime = new AnimatorSet();
                    animatorTime.playTogether(animatorX, animatorY);
                }
                animatorTime.start();
            }
            // The number is updated for every positive time, whichever branch ran.
            mBinding.nvGameTime.setText("" + time);
        } else {
            if (animatorTime != null) {
                animatorTime.cancel();
                mBinding.nvGameTime.animate().scaleX(1).scaleY(1).setDuration(60).start();
            }
            mBinding.nvGameTime.clearAnimation();
            mBinding.nvGameTime.setVisibility(View.GONE);
        }
    }

    public void updateCenterTime(String time) {
        mBinding.tvTime.setText(time);
    }

    public void updateUserPlayHeadView() {

    }

    /**
     * A rotation of 180 sets scale -1 on both axes, which renders the view turned half a turn; any
     * other value restores scale 1. It applies to cytPos and to every seat array in its current
     * setPosNum shape.
     */
    public void setVideRotation(int rotation) {
        mBinding.cytPos.setScaleY(rotation == 180 ? -1 : 1);
        mBinding.cytPos.setScaleX(rotation == 180 ? -1 : 1);
        for (TextView startView : mViewStarts) {
            startView.setScaleY(rotation == 180 ? -1 : 1);
            startView.setScaleX(rotation == 180 ? -1 : 1);
        }

        for (View continueView : mViewContinues) {
            continueView.setScaleY(rotation == 180 ? -1 : 1);
            continueView.setScaleX(rotation == 180 ? -1 : 1);
        }
        for (View settleView : mViewSettles) {
            settleView.setScaleY(rotation == 180 ? -1 : 1);
            settleView.setScaleX(rotation == 180 ? -1 : 1);
        }
        for (View avatarView : mViewAvatars) {
            avatarView.setScaleY(rotation == 180 ? -1 : 1);
            avatarView.setScaleX(rotation == 180 ? -1 : 1);
        }
        for (View pointView : mViewPoints) {
            pointView.setScaleY(rotation == 180 ? -1 : 1);
            pointView.setScaleX(rotation == 180 ? -1 : 1);
        }
    }

    public void setAvatarVisible(boolean isShow) {
        // Toggles the first getPosNum() avatars, as reported by mParent.
        for (int i = 0; i < mParent.getPosNum(); i++) {
            mViewAvatars[i].setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setAvatarVisible(boolean isShow, int keyServerIndex) {
        // The index must be non-negative; only the upper bound is checked, and an index past the
        // end is ignored.
        if (mViewAvatars.length > keyServerIndex) {
            mViewAvatars[keyServerIndex].setVisibility(isShow ? VISIBLE : GONE);
        }
    }


    public void setStartPlayVisible(boolean isShow) {
        // cytStart is the start panel; isStartLayoutVisible reads the same view to report whether
        // the panel is in its initial state.
        mBinding.cytStart.setVisibility(isShow ? VISIBLE : GONE);
    }

    //面板是否处于初始态
    public boolean isStartLayoutVisible() {
        return mBinding.cytStart.getVisibility() == VISIBLE;
    }
}
