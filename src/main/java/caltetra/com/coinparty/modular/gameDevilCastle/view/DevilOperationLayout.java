package caltetra.com.coinparty.modular.gameDevilCastle.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.SystemNoticeView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.GoCustomerTaskView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import caltetra.com.coinparty.modular.gameDevilCastle.ui.DevilCastleMainAct;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.view.TouchLongView;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.gameDevilCastle.view.RockerView;

/**
 * The constructor casts its Context to DevilCastleMainAct, so this view can only be inflated
 * inside that activity; any other host throws ClassCastException at inflation time.
 */
public class DevilOperationLayout extends FrameLayout {
    /**
     * Prefix of the tag sent with every option: devilOptionMessage appends the room id, a dash and
     * the player position, so room 123 and player "2" give "DG-123-2".
     */
    public static final String DEVIL_PLAYER_OPERATE_START_STRING = "DG-";
    private static final String TAG = "DevilOperationLayout";
    /**
     * Host activity, shared by every listener and method here for flags, balances, configs, the
     * handler and string resources.
     */
    private DevilCastleMainAct mContext;
    /**
     * When the fire countdown passed to setFireHoldTime equals exactly this value, the pulsing
     * scale animation on the fire button starts.
     */
    private static final int USER_FIRE_TIME_ANIM = 10;
    /**
     * At or below this remaining time, and above zero, setFireHoldTime shows the large final
     * countdown overlay.
     */
    private static final int USER_FIRE_TIME_FINAL = 5;
    private ViewGroup fyt_continue_player1;
    private ViewGroup fyt_continue_player2;
    private ViewGroup fyt_continue_player3;
    private ViewGroup fyt_continue_player4;
    private LinearLayout ll_players;
    private LinearLayout ll_continue_play;
    private LinearLayout ll_add_fire;
    private LinearLayout ll_start_play;
    private LinearLayout ll_deplane_press;
    private View stv_add_fire1;
    private View stv_add_fire2;
    private View stv_add_fire3;
    private View stv_add_fire4;
    private ImageView iv_double_fire;
    private TouchLongView iv_devil_fire;
    private ImageView eventIv_left;
    private ImageView eventIv_right;
    private ImageView eventIv_up;
    private ImageView eventIv_down;
    private View iv_devil_fire_tip;
    private View rl_arrow;
    private View rl_fire;
    private TextView tv_countdown;
    private ImageView iv_auto_fire;

    /**
     * Number of times a long press on the fire button has been released; it is loaded from SPUtil
     * and the fire tip stays hidden once it reaches 3.
     */
    private int tipCount;
    private RockerView rockerView;
    /**
     * Last rocker direction reported; direction() compares against it to decide whether a report
     * is a repeat that may be throttled.
     */
    private RockerView.Direction curDirection;
    /**
     * Arrow image currently shown in its pressed drawable, or null; releaseCurEventView restores
     * its normal drawable and clears it.
     */
    private ImageView curEventView;
    /**
     * Time in milliseconds of the last repeated same-direction send; zero means no repeat has been
     * sent yet, which lets the first repeat through.
     */
    private long timeRepeatDirect;
    /**
     * Settle confirmation dialog; it is rebuilt on each onUserDeplane call and dismissed by
     * onUserOverTimeDeplane if still open.
     */
    private Dialog userDeplaneDlg;
    /**
     * Buy-shell and auto-fire dialogs are created on first click and then only re-shown, so their
     * item listeners are the ones built the first time.
     */
    private Dialog buyShellDlg;
    private Dialog autoFireDlg;
    /**
     * Settle progress dialog; showDeplanePressDlg replaces it on each call, and
     * setDeplanePressDlgTime and hideDeplanePressDlg act on the latest one.
     */
    private Dialog deplanePressDlg;
    private View fl_final_time;
    private TextView tv_final_countdown;
    /**
     * Built lazily the first time the countdown hits USER_FIRE_TIME_ANIM and reused afterwards;
     * cancelled whenever the countdown is reset or cleared.
     */
    private AnimatorSet animatorFire;
    private CommonShapeTextView stv_net_state;
    /**
     * Weak-network toasts shown since the last reset; checkNetStateShowTip stops toasting after 3.
     */
    private int mNetLowTipCount;
    /**
     * Last network state given to setNetState (0, 1 or 2 map to a label there); a tip is
     * considered only when this value changes or on a reset.
     */
    private int mCurrentNetState;

    private SystemNoticeView mNoticeView;

    /**
     * Last option picked in either the buy-shell or the auto-fire dialog; onFireAddSuc reads it
     * for the toast and setAutoFireState for autoFireSeconds, so whichever dialog was used last
     * wins.
     */
    private DevilFireBean devilFireBean;

    private View stv_player1_deplane, stv_player2_deplane, stv_player3_deplane, stv_player4_deplane;
    private View stv_start_game_player1, stv_start_game_player2, stv_start_game_player3, stv_start_game_player4;
    /**
     * Debounced handler for the settle, start, continue and auto-fire buttons; it branches on view
     * id, so adding a button means registering it in initListener and adding a branch here.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(final View v) {
            int id = v.getId();
            // Any of the four settle buttons opens the same confirmation dialog; the seat acted on
            // is mContext.currentPlayerStr, not the button clicked.
            if (id == R.id.stv_player1_deplane || id == R.id.stv_player2_deplane
                    || id == R.id.stv_player3_deplane || id == R.id.stv_player4_deplane) {
                UMStatisticsHelper.onEvent(mContext, "account");
                onUserDeplane();
            } else if (id == R.id.stv_start_game_player1 || id == R.id.stv_start_game_player2
                    || id == R.id.stv_start_game_player3 || id == R.id.stv_start_game_player4) {
                UMStatisticsHelper.onEvent(mContext, "ghosts_play");
                // The room info callback reports what == 1 when the room price must be confirmed
                // first; then the start only proceeds from the dialog's positive button, otherwise
                // it goes straight on.
                mContext.getRoomInfo(message -> {
                    if (message.what == 1) {
                        mContext.amountChangeDlg = PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, mContext.roomAmount, true, new DialogUtils.DialogNoticeCallbackWithView() {
                            @Override
                            public void positive(Dialog dialog, View view) {
                                // The clicked view's tag supplies the seat position string; v is
                                // final so the dialog callback still sees the same view later.
                                String positionStr = v.getTag().toString();
                                onUserStartGame(positionStr, false);
                            }

                            @Override
                            public void negative(Dialog dialog, View view) {
                            }
                        });
                    } else {
                        String positionStr = v.getTag().toString();
                        onUserStartGame(positionStr, false);
                    }
                    // Returning false from the callback marks the message as not consumed, as a
                    // Handler.Callback does.
                    return false;
                });
            } else if (id == R.id.fyt_continue_player1 || id == R.id.fyt_continue_player2
                    || id == R.id.fyt_continue_player3 || id == R.id.fyt_continue_player4) {
                // Continue uses the same price check as start, but instead of a confirmation
                // dialog it writes the tapped seat into currentPlayerStr and sends option 12 for
                // it.
                mContext.getRoomInfo(message -> {
                    if (message.what == 1) {
                        mContext.amountChangeDlg = PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, mContext.roomAmount, true, new DialogUtils.DialogNoticeCallbackWithView() {
                            @Override
                            public void positive(Dialog dialog, View view) {
                                // currentPlayerStr must be set before devilOptionMessage, because
                                // the one-argument overload reads it to build the tag.
                                mContext.currentPlayerStr = v.getTag().toString();
                                devilOptionMessage((byte) 12);
                            }

                            @Override
                            public void negative(Dialog dialog, View view) {
                            }
                        });
                    } else {
                        mContext.currentPlayerStr = v.getTag().toString();
                        devilOptionMessage((byte) 12);
                    }
                    return false;
                });
            } else if (id == R.id.iv_auto_fire) {
                // While auto fire is on, the button sends option 8 directly; while off it opens
                // the config dialog.
                if (mContext.autoFire) {
                    devilOptionMessage((byte) 8);
                } else {
                    UMStatisticsHelper.onEvent(mContext, "play_automatic");
                    // The listener reads the autoFireDlg field when an item is clicked, which is
                    // after showAutoFireDlg has returned and the field is assigned.
                    if (autoFireDlg == null) {
                        DevilDialogUtils.OnBuyShellItemClickListener listener = (devilFireBean, position) -> {
                            if (devilFireBean != null) {
                                // Position is zero-based, so the first item logs
                                // "play_automatic_1".
                                UMStatisticsHelper.onEvent(mContext, "play_automatic_" + (position + 1));
                                autoFireDlg.dismiss();
                                // The option is remembered and sent only when the balance covers
                                // its amount; otherwise the recharge dialog opens and nothing is
                                // sent.
                                if (mContext.userAmount >= devilFireBean.amount) {
                                    DevilOperationLayout.this.devilFireBean = devilFireBean;
                                    // Auto-fire payload is the config id followed by the separator
                                    // constant, sent with option 7.
                                    devilOptionMessage((byte) 7, devilFireBean.cfgId + Constans.BARRAGE_SPLITE_REGEX);
                                } else {
                                    mContext.showRechargeDlg(mContext.getString(R.string.charge_coin));
                                }
                            }
                        };
                        autoFireDlg = DevilDialogUtils.showAutoFireDlg(mContext, mContext.autoFireConfigs, listener);
                    } else {
                        if (!autoFireDlg.isShowing()) {
                            autoFireDlg.show();
                        }
                    }
                }
            }
        }
    };
    /**
     * Plain (not debounced) click handler shared by the four add-fire buttons; every one opens the
     * same buy-shell dialog.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.stv_add_fire1 || id == R.id.stv_add_fire2 || id == R.id.stv_add_fire3 || id == R.id.stv_add_fire4) {
                UMStatisticsHelper.onEvent(mContext, "play_coin");
                if (buyShellDlg == null) {
                    // Same pattern as auto fire: dismiss, check balance, then send or open
                    // recharge; the progress dialog shown here is hidden by onFireAddSuc.
                    DevilDialogUtils.OnBuyShellItemClickListener listener = (devilFireBean, position) -> {
                        if (devilFireBean != null) {
                            UMStatisticsHelper.onEvent(mContext, "play_coin_" + (position + 1));
                            buyShellDlg.dismiss();
                            if (mContext.userAmount >= devilFireBean.amount) {
                                mContext.showProgressDialog(mContext.getString(R.string.devil_fire_adding));
                                DevilOperationLayout.this.devilFireBean = devilFireBean;
                                // Payload is amount, separator, bullet count, separator; with
                                // amount 100 and bullet 50 it is "100", separator, "50",
                                // separator.
                                String messageStr = devilFireBean.amount + Constans.BARRAGE_SPLITE_REGEX + devilFireBean.bullet + Constans.BARRAGE_SPLITE_REGEX;
                                devilOptionMessage((byte) 1, messageStr);
                            } else {
                                mContext.showRechargeDlg(mContext.getString(R.string.charge_coin));
                                RechargeSourceBean.getInstance().onStartRecharge("6");
                            }
                        }
                    };
                    buyShellDlg = DevilDialogUtils.showBuyShellDlg(mContext, mContext.arcadeConfigs, listener);
                } else {
                    if (!buyShellDlg.isShowing()) {
                        buyShellDlg.show();
                    }
                }
            }
        }
    };
    /**
     * A single tap fires once, unless the seat has already timed out into settlement.
     */
    private TouchLongView.ShortClickListener mShortClickListener = new TouchLongView.ShortClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_devil_fire) {
                if (!mContext.isTimeOverDeplane) {
                    UMStatisticsHelper.onEvent(mContext, "play_fire");
                    devilOptionMessage((byte) 2);
                    // Each shot resets the idle fire timer to 60 and restarts handler message 3,
                    // but the restart is skipped while a time card is still running (leftCardTime
                    // above zero).
                    mContext.userFireTime = 60;
                    mContext.getHandler().removeMessages(3);
                    if (mContext.danmuLayout.leftCardTime <= 0) {
                        mContext.getHandler().sendEmptyMessage(3);
                    }
                }
            }
        }
    };
    /**
     * Called every 100 ms while the fire button is held; it repeats the tap's send and timer reset
     * but does not check isTimeOverDeplane or log the analytics event.
     */
    private TouchLongView.LongClickRepeatListener mLongEventListener = new TouchLongView.LongClickRepeatListener() {

        @Override
        public void repeatAction(View v) {
            if (v.getId() == R.id.iv_devil_fire) {
                devilOptionMessage((byte) 2);
                mContext.userFireTime = 60;
                mContext.getHandler().removeMessages(3);
                if (mContext.danmuLayout.leftCardTime <= 0) {
                    mContext.getHandler().sendEmptyMessage(3);
                }
            }
        }
    };

    /**
     * Inflation constructor; initView runs immediately, so all child lookups and listeners are
     * ready once the layout is created.
     */
    public DevilOperationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = (DevilCastleMainAct) context;
        initView();
    }

    /**
     * Looks up every child of the inflated layout and keeps the ones later methods touch; the
     * continue-button labels are locals because they only need a font.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.cp_devil_operate_layout, this);
        rockerView = findViewById(R.id.rockerView);
        rl_arrow = findViewById(R.id.rl_arrow);
        rl_fire = findViewById(R.id.rl_fire);
        ll_deplane_press = findViewById(R.id.ll_deplane_press);
        ll_start_play = findViewById(R.id.ll_start_play);
        ll_continue_play = findViewById(R.id.ll_continue_play);
        ll_add_fire = findViewById(R.id.ll_add_fire);
        ll_players = findViewById(R.id.ll_players);
        iv_devil_fire = findViewById(R.id.iv_devil_fire);
        iv_double_fire = findViewById(R.id.iv_double_fire);
        eventIv_left = findViewById(R.id.eventIv_left);
        eventIv_right = findViewById(R.id.eventIv_right);
        eventIv_up = findViewById(R.id.eventIv_up);
        eventIv_down = findViewById(R.id.eventIv_down);
        tv_countdown = findViewById(R.id.tv_countdown);
        iv_devil_fire_tip = findViewById(R.id.iv_devil_fire_tip);
        iv_auto_fire = findViewById(R.id.iv_auto_fire);

        stv_player1_deplane = findViewById(R.id.stv_player1_deplane);
        stv_player2_deplane = findViewById(R.id.stv_player2_deplane);
        stv_player3_deplane = findViewById(R.id.stv_player3_deplane);
        stv_player4_deplane = findViewById(R.id.stv_player4_deplane);

        stv_start_game_player1 = findViewById(R.id.stv_start_game_player1);
        stv_start_game_player2 = findViewById(R.id.stv_start_game_player2);
        stv_start_game_player3 = findViewById(R.id.stv_start_game_player3);
        stv_start_game_player4 = findViewById(R.id.stv_start_game_player4);

        stv_add_fire1 = findViewById(R.id.stv_add_fire1);
        stv_add_fire2 = findViewById(R.id.stv_add_fire2);
        stv_add_fire3 = findViewById(R.id.stv_add_fire3);
        stv_add_fire4 = findViewById(R.id.stv_add_fire4);

        fyt_continue_player1 = findViewById(R.id.fyt_continue_player1);
        fyt_continue_player2 = findViewById(R.id.fyt_continue_player2);
        fyt_continue_player3 = findViewById(R.id.fyt_continue_player3);
        fyt_continue_player4 = findViewById(R.id.fyt_continue_player4);

        TextView stv_continue_player1 = findViewById(R.id.stv_continue_player1);
        TextView stv_continue_player2 = findViewById(R.id.stv_continue_player2);
        TextView stv_continue_player3 = findViewById(R.id.stv_continue_player3);
        TextView stv_continue_player4 = findViewById(R.id.stv_continue_player4);

        stv_net_state = findViewById(R.id.stv_net_state);
        fl_final_time = findViewById(R.id.fl_final_time);
        tv_final_countdown = findViewById(R.id.tv_final_countdown);

        // Both task views must be found before initListener, which installs the exit callback on
        // mGoCustomerTaskView.
        mGoCustomerTaskView = findViewById(R.id.go_customer_task);
        mGoCustomerTaskView.setLandscape(true);
        mUnlimitedLevelTaskView = findViewById(R.id.unlimitedTaskView);
        TextView unlimitedTxtTip = findViewById(R.id.unlimitedTxtTip);
        View unlimitedTxtTipCancel = findViewById(R.id.unlimitedTxtTipCancel);
        mUnlimitedLevelTaskView.setTxtTip(unlimitedTxtTip, unlimitedTxtTipCancel);

        // A stored count of 3 or more means the user has already released a long press three
        // times, so the fire tip is hidden from the start.
        tipCount = SPUtil.getInt(mContext, "iv_devil_fire_tip_count");
        if (tipCount >= 3) {
            iv_devil_fire_tip.setVisibility(GONE);
        }
        FontsUtils.getInstance(mContext).setTextViewTypeface(tv_countdown, 0);
        FontsUtils.getInstance(mContext).setTextViewTypeface(stv_continue_player1, 0);
        FontsUtils.getInstance(mContext).setTextViewTypeface(stv_continue_player2, 0);
        FontsUtils.getInstance(mContext).setTextViewTypeface(stv_continue_player3, 0);
        FontsUtils.getInstance(mContext).setTextViewTypeface(stv_continue_player4, 0);
        FontsUtils.getInstance(mContext).setTextViewTypeface(tv_final_countdown, 0);
        // 给控件设置监听
        initListener();
    }

    /**
     * Registers all button, fire-button and rocker listeners; it relies on initView having
     * assigned every field it touches.
     */
    private void initListener() {
        iv_double_fire.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UMStatisticsHelper.onEvent(mContext, "play_double");
                devilOptionMessage((byte) 3);
            }
        });
        iv_devil_fire.setShortClickListener(mShortClickListener);
        // Repeat interval in milliseconds for the long-press fire listener.
        iv_devil_fire.setLongClickRepeatListener(mLongEventListener, 100);
        iv_devil_fire.setOnLongClickCancelListener(new TouchLongView.OnLongClickCancelListener() {
            @Override
            public void onLongClickCancel(View view) {
                tipCount++;
                // The count is persisted only up to 3 and the tip hidden exactly at 3; later
                // releases still increment tipCount in memory but write nothing.
                if (tipCount <= 3) {
                    SPUtil.setInt(mContext, "iv_devil_fire_tip_count", tipCount);
                    if (tipCount == 3) {
                        iv_devil_fire_tip.setVisibility(GONE);
                    }
                }
            }
        });
        stv_start_game_player1.setOnClickListener(singleClickListener);
        stv_start_game_player2.setOnClickListener(singleClickListener);
        stv_start_game_player3.setOnClickListener(singleClickListener);
        stv_start_game_player4.setOnClickListener(singleClickListener);

        stv_player1_deplane.setOnClickListener(singleClickListener);
        stv_player2_deplane.setOnClickListener(singleClickListener);
        stv_player3_deplane.setOnClickListener(singleClickListener);
        stv_player4_deplane.setOnClickListener(singleClickListener);


        stv_add_fire1.setOnClickListener(onClickListener);
        stv_add_fire2.setOnClickListener(onClickListener);
        stv_add_fire3.setOnClickListener(onClickListener);
        stv_add_fire4.setOnClickListener(onClickListener);

        fyt_continue_player1.setOnClickListener(singleClickListener);
        fyt_continue_player2.setOnClickListener(singleClickListener);
        fyt_continue_player3.setOnClickListener(singleClickListener);
        fyt_continue_player4.setOnClickListener(singleClickListener);

        iv_auto_fire.setOnClickListener(singleClickListener);

        // Move mode reports directions while the stick moves, and the 45-degree four-direction
        // mode yields up, down, left or right.
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
                UMStatisticsHelper.onEvent(mContext, "play_rocker");
            }

            @Override
            public void direction(RockerView.Direction d) {
                // A repeated direction is dropped if less than 75 ms passed since the last repeat
                // send. Trace: UP new sends; UP again with timeRepeatDirect 0 sends and stores
                // t=1050; UP at 1100 (50 ms) is dropped; UP at 1130 (80 ms) sends.
                if (d == curDirection) {
                    long curTime = System.currentTimeMillis();
                    if (timeRepeatDirect != 0 && curTime - timeRepeatDirect < 75) {
                        return;
                    }
                    timeRepeatDirect = curTime;
                    curDirection = d;
                    dealDirectionOperate(true);
                    return;
                }
                // A changed direction always sends at once and leaves timeRepeatDirect as it was.
                curDirection = d;
                dealDirectionOperate(true);
            }

            @Override
            public void onFinish() {
                releaseCurEventView();
            }

            // Long-press protocol: returning to centre sends option 18 and clears the highlight;
            // any other direction highlights its arrow without sending the per-direction code and
            // sends 16 for left or 17 for every other direction.
            @Override
            public void onLongClickCallBack(int type, RockerView.Direction d) {
                if (d == RockerView.Direction.DIRECTION_CENTER) {
                    releaseCurEventView();
                    devilOptionMessage((byte) 18);
                    Log.e(TAG, "长按结束命令");
                } else {
                    Log.e(TAG, "长按开始命令===" + d);
                    curDirection = d;
                    dealDirectionOperate(false);
                    devilOptionMessage(d == RockerView.Direction.DIRECTION_LEFT ?
                            (byte) 16 : (byte) 17);
                }
            }
        });
        // The task view's button leaves the room through the activity.
        mGoCustomerTaskView.setDlgMMBack(new ComDlgMMBack() {
            @Override
            public void onBtnMMBack(Dialog dlg, View v, int id) {
                mContext.exitRoom();
            }
        });
    }

    /**
     * Forwards pushed coins only to the unlimited-level task view.
     */
    public void pushCoin(int coin) {
        mUnlimitedLevelTaskView.pushCoin(coin);
    }

    /**
     * Refreshes only the customer task view; refreshGoCustomerTask refreshes both.
     */
    public void checkCompleteTask() {
        mGoCustomerTaskView.refreshTask();
    }

    public void refreshGoCustomerTask() {
    	mGoCustomerTaskView.refreshTask();
    	mUnlimitedLevelTaskView.refreshTask();
    }

    /**
     * Run when the room's video is ready: both task views get the room amount and their completion
     * call, the start row appears unless the user is already playing, and the system notice and
     * network label are shown.
     */
    public void onComplete(){
        mGoCustomerTaskView.initParams(mContext.roomAmount);
        mGoCustomerTaskView.onVideoComplete(6);
        mUnlimitedLevelTaskView.onVideoComplete(4, mContext.roomAmount);
        if (!mContext.isSelfGame) {
            ll_start_play.setVisibility(VISIBLE);
        }
        checkShowSystemNotice();
        stv_net_state.setVisibility(VISIBLE);
    }

    /**
     * Highlights the arrow for curDirection and, when isRepeatSend is true, sends its option (up
     * 13, down 6, left 4, right 5); with false it only highlights, as the long-press path does.
     */
    private void dealDirectionOperate(boolean isRepeatSend) {
        // The previous arrow is reset first, so at most one arrow is ever shown pressed; the
        // centre direction matches no branch and just leaves all arrows released.
        releaseCurEventView();
        Log.e(TAG, "dealDirectionOperate==77==" + curDirection + "===" + isRepeatSend);
        if (curDirection == RockerView.Direction.DIRECTION_UP) {
            curEventView = eventIv_up;
            eventIv_up.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_up_p));
            if (isRepeatSend) {
                devilOptionMessage((byte) 13);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_DOWN) {
            curEventView = eventIv_down;
            eventIv_down.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_down_p));
            if (isRepeatSend) {
                devilOptionMessage((byte) 6);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_LEFT) {
            curEventView = eventIv_left;
            eventIv_left.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_left_p));
            if (isRepeatSend) {
                devilOptionMessage((byte) 4);
            }
        } else if (curDirection == RockerView.Direction.DIRECTION_RIGHT) {
            curEventView = eventIv_right;
            eventIv_right.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_right_p));
            if (isRepeatSend) {
                devilOptionMessage((byte) 5);
            }
        }
    }

    /**
     * Restores the normal drawable of whichever arrow is pressed; a null curEventView means
     * nothing is highlighted and returns early.
     */
    private void releaseCurEventView() {
        if (curEventView == null) {
            return;
        }
        if (curEventView == eventIv_down) {
            curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_down_n));
        } else if (curEventView == eventIv_up) {
            curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_up_n));
        } else if (curEventView == eventIv_left) {
            curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_left_n));
        } else if (curEventView == eventIv_right) {
            curEventView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.devil_operate_right_n));
        }
        curEventView = null;
    }

    /**
     * Sets the fire timer after the auto-fire flag changes: on uses the chosen option's
     * autoFireSeconds (and does nothing if no option was chosen), off resets to 60; message 3 is
     * restarted only when no time card is running.
     */
    public void setAutoFireState() {
        if (mContext.autoFire) {
            if (devilFireBean != null) {
                mContext.userFireTime = devilFireBean.autoFireSeconds;
                mContext.getHandler().removeMessages(3);
                if (mContext.danmuLayout.leftCardTime <= 0) {
                    mContext.getHandler().sendEmptyMessage(3);
                }
            }
        } else {
            mContext.userFireTime = 60;
            mContext.getHandler().removeMessages(3);
            if (mContext.danmuLayout.leftCardTime <= 0) {
                mContext.getHandler().sendEmptyMessage(3);
            }
        }
        setAutoFireViewState();
    }

    public void setAutoFireViewState() {
        boolean autoFire = mContext.autoFire;
    }

    /**
     * Both short overloads target mContext.currentPlayerStr; the one-argument form sends an empty
     * payload.
     */
    private void devilOptionMessage(byte    options) {
        devilOptionMessage(options, "", mContext.currentPlayerStr);
    }

    private void devilOptionMessage(byte options, String amount) {
        devilOptionMessage(options, amount, mContext.currentPlayerStr);
    }

    /**
     * Sends one option through CoreOptionUtil with the tag "DG-" + roomId + "-" + playerIndex; if
     * the client reports itself disabled, nothing is sent and a broken-server toast is shown.
     */
    public void devilOptionMessage(byte options, String amount, String playerIndex) {
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).devilOptionMessage(options, DEVIL_PLAYER_OPERATE_START_STRING + mContext.roomId + "-" + playerIndex, mContext.roomId, (byte) 0, amount);
        } else {
            Toaster.toast(mContext.getString(R.string.net_server_broken));
        }
    }

    /**
     * Builds and shows the settle confirmation; confirming sends option 11 with a forced or normal
     * payload depending on isQuitDeplane, while "continue play" clears isQuitDeplane.
     */
    public void onUserDeplane() {
        // Title precedence: a running time card wins, then quit versus plain settle; the message
        // only depends on isQuitDeplane.
        String title = mContext.getString(mContext.danmuLayout.leftCardTime > 0 ? R.string.devil_deplane_time_card_tip : (mContext.isQuitDeplane ? R.string.sure_deplane_title : R.string.sure_settlement_title));
        String message = mContext.getString(mContext.isQuitDeplane ? R.string.sure_deplane_message : R.string.sure_settlement_message);
        userDeplaneDlg = new CommonDialog.Builder(mContext).setTitle(title).setMessage(message).setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UMStatisticsHelper.onEvent(mContext, "account_yes");
                // The press dialog opens and the fire countdown is stopped and cleared before the
                // settle option goes out, so no idle timer keeps running during settlement.
                showDeplanePressDlg();
                mContext.getHandler().removeMessages(3);
                setFireHoldTime(0);
                devilOptionMessage((byte) 11, mContext.isQuitDeplane ? DEVIL_OPTION_SETTLE_FORCE : DEVIL_OPTION_SETTLE_NORMAL);
                // 结算上传图片
                mContext.onUserUploadPic();
            }
        }).setNegativeButton(mContext.getString(R.string.continue_play), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UMStatisticsHelper.onEvent(mContext, "play_continue");
                mContext.isQuitDeplane = false;
            }
        }).create();
        // Exceptions thrown by show() are caught and ignored, so a failed show leaves the dialog
        // unseen without further effect.
        try {
            userDeplaneDlg.show();
        } catch (Exception e) {
        }
    }

    /**
     * Settle payloads for option 11: "0" plus separator when quitting the room, "1" plus separator
     * for a normal settle.
     */
    private static final String DEVIL_OPTION_SETTLE_FORCE = "0" + Constans.BARRAGE_SPLITE_REGEX;
    private static final String DEVIL_OPTION_SETTLE_NORMAL = "1" + Constans.BARRAGE_SPLITE_REGEX;

    /**
     * Run when the seat's play time runs out: closes any open settle, buy-shell or auto-fire
     * dialog, marks the timeout, and moves the seat into the settling display.
     */
    public void onUserOverTimeDeplane() {
        if (userDeplaneDlg != null && userDeplaneDlg.isShowing()) {
            mContext.isQuitDeplane = false;
            userDeplaneDlg.dismiss();
        }
        if (buyShellDlg != null && buyShellDlg.isShowing()) {
            buyShellDlg.dismiss();
        }
        if (autoFireDlg != null && autoFireDlg.isShowing()) {
            autoFireDlg.dismiss();
        }
        // Set before showing the press dialog because that dialog picks its empty title and
        // time-over message from this flag; it also blocks single-tap firing.
        mContext.isTimeOverDeplane = true;
        showDeplanePressDlg();
        // 结算上传图片
        mContext.onUserUploadPic();
        mContext.isSelfGame = false;
        // State 3 keeps the user's portrait in the seat but, not being 1, hides its add-fire
        // control.
        setPlayUserViewState(NumberUtils.getIntValue(mContext.currentPlayerStr), UserUtils.getPortrait(mContext), true, 3);
        setDeplanePressingView();
    }

    /**
     * Shows the settle progress dialog and starts its 5-second lock by setting pressDeplaneTime
     * and restarting handler message 6, which is expected to count it down and call
     * setDeplanePressDlgTime.
     */
    public void showDeplanePressDlg() {
        String title = mContext.isTimeOverDeplane ? "" : mContext.getString(R.string.devil_deplaning);
        String positive = mContext.getString(mContext.isQuitDeplane ? R.string.exit_room : R.string.exit);
        String message = mContext.getString(mContext.isTimeOverDeplane ? R.string.devil_deplane_press_message_time_over : R.string.devil_deplane_press_message);
        mContext.pressDeplaneTime = 5;
        mContext.isReceiveDeplaneMessage = false;
        mContext.getHandler().removeMessages(6);
        mContext.getHandler().sendEmptyMessage(6);
        deplanePressDlg = DevilDialogUtils.showDeplanePressDlg(mContext, title, message, positive, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (v.getId() == R.id.iv_close_dialog) {
                    UMStatisticsHelper.onEvent(mContext, "account_finish_close");
                    mContext.exitRoom();
                } else {
                    // The positive button ignores taps until pressDeplaneTime reaches 0; after
                    // that it leaves the room when quitting, otherwise it closes the dialog and
                    // puts the seat in the settling state with isForceDeplane set.
                    if (mContext.pressDeplaneTime > 0) {
                        return;
                    }
                    UMStatisticsHelper.onEvent(mContext, "account_finish_yes");
                    if (mContext.isQuitDeplane) {
                        mContext.exitRoom();
                    } else {
                        hideDeplanePressDlg();
                        mContext.isSelfGame = false;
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

    /**
     * Updates the press dialog's button each countdown tick, and only while that dialog is
     * showing.
     */
    public void setDeplanePressDlgTime(int time) {
        if (deplanePressDlg != null && deplanePressDlg.isShowing()) {
            String positive = mContext.getString(mContext.isQuitDeplane ? R.string.exit_room : R.string.exit);
            TextView tv_positive = deplanePressDlg.findViewById(R.id.tv_positive);
            if (time > 0) {
                tv_positive.setEnabled(false);
                // While locked the button is disabled and shows the label plus the seconds in a
                // second colour, e.g. time 3 gives the label followed by "(3s)"; at 0 it is
                // enabled with the plain label.
                tv_positive.setText(Html.fromHtml("<font color='#CAB7FF'>" + positive + "</font>  <font color='#D541FF'>(" + time + "s)</font>"));
            } else {
                tv_positive.setEnabled(true);
                tv_positive.setText(positive);
            }
        }
    }

    /**
     * Dismisses the latest press dialog if one was ever created; calling it again or when it is
     * already closed does nothing more.
     */
    public void hideDeplanePressDlg() {
        if (deplanePressDlg != null) {
            deplanePressDlg.dismiss();
        }
    }

    /**
     * Called once a shell purchase succeeds: hides the progress dialog shown by the buy flow and
     * toasts the bullet count and amount of the last chosen option.
     */
    public void onFireAddSuc() {
        mContext.hideProgressDialog();
        if (devilFireBean != null) {
            Toaster.toast(mContext.getString(R.string.devil_fire_add_suc, devilFireBean.bullet, devilFireBean.amount));
        }
    }

    /**
     * Asks the user to confirm taking seat positionStr; with hasRecharge the title becomes a
     * recharge-success notice and the seat prompt moves into the message.
     */
    public void onUserStartGame(final String positionStr, boolean hasRecharge) {
        CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        if (hasRecharge) {
            builder.setTitle(mContext.getString(R.string.common_recharge_success));
            builder.setMessage(mContext.getString(R.string.devil_play_title, positionStr));
        } else {
            builder.setTitle(mContext.getString(R.string.devil_play_title, positionStr));
        }
        builder.setPositiveButton(mContext.getString(R.string.common_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UMStatisticsHelper.onEvent(mContext, "devil_play_yes");
                        // Sends option 12 for the seat passed in, not for currentPlayerStr,
                        // because the user has not taken a seat yet.
                        devilOptionMessage((byte) 12, "", positionStr);
                    }
                }
        ).setNegativeButton(
                mContext.getString(R.string.common_cancel), null
        ).create().show();
    }

    /**
     * Switches the panel between playing and watching: when playing the arrow and fire controls
     * show and the start row hides, and it is the reverse otherwise; it always hides the settle
     * row, stops handler message 2 and clears the hold countdown.
     */
    public void setPlayViewState(boolean isSelfGame) {
        ll_start_play.setVisibility(isSelfGame ? GONE : VISIBLE);
        ll_deplane_press.setVisibility(GONE);
        mContext.getHandler().removeMessages(2);
        setHoldTime(0);
        rl_arrow.setVisibility(isSelfGame ? VISIBLE : GONE);
        rl_fire.setVisibility(isSelfGame ? VISIBLE : GONE);
        // Double fire is kept invisible while a time card is running.
        iv_double_fire.setVisibility(mContext.danmuLayout.leftCardTime > 0 ? INVISIBLE : VISIBLE);
        // An empty portrait when not playing empties the current seat and restores its start
        // button.
        setPlayUserViewState(NumberUtils.getIntValue(mContext.currentPlayerStr), isSelfGame ? UserUtils.getPortrait(mContext) : "", true, 1);
        mGoCustomerTaskView.onStartPlayingStatus();
        mUnlimitedLevelTaskView.onStartPlayingStatus();
    }

    /**
     * Shows the settling indicator for the current seat only: the start, continue and control rows
     * are hidden, the seat's add-fire controls are hidden, and within the settle row only child
     * 2n-2 stays visible.
     */
    public void setDeplanePressingView() {
        int playerIndex = NumberUtils.getIntValue(mContext.currentPlayerStr);
        if (playerIndex <= 0 || playerIndex > 4) {
            return;
        }
        ll_deplane_press.setVisibility(VISIBLE);
        ll_start_play.setVisibility(GONE);
        ll_continue_play.setVisibility(GONE);
        rl_arrow.setVisibility(GONE);
        rl_fire.setVisibility(GONE);
        // For seat n the add-fire row uses child 2n-1; seat 3 uses child 5 and its settle view is
        // child 4.
        View addFireView = ll_add_fire.getChildAt(playerIndex * 2 - 1);
        if (addFireView != null) {
            addFireView.setVisibility(INVISIBLE);
        }
        RelativeLayout relativeLayout = (RelativeLayout) ll_players.getChildAt(playerIndex - 1);
        if (relativeLayout != null) {
            relativeLayout.getChildAt(2).setVisibility(GONE);
        }
        // Every other child of the settle row is set invisible, not gone, so the row keeps its
        // layout spacing.
        for (int i = 0, count = ll_deplane_press.getChildCount(); i < count; i++) {
            View pressView = ll_deplane_press.getChildAt(i);
            if (pressView != null) {
                pressView.setVisibility(i == playerIndex * 2 - 2 ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * Applies a seat state received on entering the room: state 1 means the user is playing in it,
     * any other state shows that seat's occupant and the continue countdown without touching the
     * play controls.
     */
    public void setInRoomPlayState(int playerIndex, String portrait, int state, int keepTime) {
        if (state == 1) {
            mContext.isSelfGame = true;
            setPlayViewState(true);
        } else {
            ll_start_play.setVisibility(GONE);
            ll_deplane_press.setVisibility(GONE);
            setHoldTime(keepTime, true);
            setPlayUserViewState(playerIndex, portrait, true, state);
        }
    }

    /**
     * Renders one seat n in 1 to 4; other values do nothing. Each seat's RelativeLayout is
     * expected to hold the portrait at child 0, the name label at child 1 and the add-fire view at
     * child 2.
     */
    public void setPlayUserViewState(int playerIndex, String portrait, boolean needHeadBg, int state) {
        if (playerIndex <= 0 || playerIndex > 4) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) ll_players.getChildAt(playerIndex - 1);
        if (relativeLayout != null) {
            // A non-empty portrait fills the seat and hides its start button; an empty one hides
            // the seat, shows its start button and hides its add-fire and settle views.
            if (!StringUtil.isEmpty(portrait)) {
                relativeLayout.setVisibility(VISIBLE);
                ImageView iv_portrait = (ImageView) relativeLayout.getChildAt(0);
                View tv_add_fire = relativeLayout.getChildAt(2);
                // needHeadBg marks the user's own highlighted seat: levels above 5 get a 2 dp
                // padded level frame, the seat is fully opaque with the yellow label; otherwise
                // the seat is dimmed to 0.8 with the dark label.
                if (needHeadBg) {
                    int level = UserUtils.getUserLevel(mContext);
                    if (level > 5) {
                        int padding = DensityUtils.dp2px(2);
                        iv_portrait.setPadding(padding, padding, padding, padding);
                        iv_portrait.setBackground(ContextCompat.getDrawable(mContext, UserUtils.getUserHeaderBg(level)));
                    } else {
                        iv_portrait.setPadding(0, 0, 0, 0);
                        iv_portrait.setBackground(null);
                    }
                    relativeLayout.setAlpha(1);
                    CommonShapeTextView tv_player = (CommonShapeTextView) relativeLayout.getChildAt(1);
                    tv_player.setFillColor(Color.parseColor("#FEE202"));
                    tv_player.setTextColor(ContextCompat.getColor(mContext, R.color.color_A95407));
                    // Only state 1 shows the add-fire controls; the row child is additionally
                    // hidden while a time card runs.
                    if (state == 1) {
                        View addFireView = ll_add_fire.getChildAt(playerIndex * 2 - 1);
                        if (addFireView != null) {
                            addFireView.setVisibility(mContext.danmuLayout.leftCardTime <= 0 ? VISIBLE : GONE);
                        }
                        tv_add_fire.setVisibility(VISIBLE);
                        View pressView = ll_deplane_press.getChildAt(playerIndex * 2 - 2);
                        if (pressView != null) {
                            pressView.setVisibility(INVISIBLE);
                        }
                    } else {
                        tv_add_fire.setVisibility(GONE);
                    }
                } else {
                    iv_portrait.setPadding(0, 0, 0, 0);
                    iv_portrait.setBackground(null);
                    relativeLayout.setAlpha(0.8f);
                    tv_add_fire.setVisibility(GONE);
                    CommonShapeTextView tv_player = (CommonShapeTextView) relativeLayout.getChildAt(1);
                    tv_player.setFillColor(Color.parseColor("#242360"));
                    tv_player.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
                // Loads the portrait with the default image as placeholder.
                ViewHelper.display(portrait, iv_portrait, R.drawable.default_image);
                //去掉自己开始游戏按钮
                View childAt = ll_start_play.getChildAt(playerIndex * 2 - 2);
                if (childAt != null) {
                    childAt.setVisibility(View.INVISIBLE);
                }
            } else {
                relativeLayout.setVisibility(GONE);
                View v = ll_start_play.getChildAt(playerIndex * 2 - 2);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
                v = ll_add_fire.getChildAt(playerIndex * 2 - 1);
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
                View pressView = ll_deplane_press.getChildAt(playerIndex * 2 - 2);
                if (pressView != null) {
                    pressView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Refreshes the level frame on the user's own seat; it does nothing unless the user is
     * playing, the level is above 5 and the seat index is 1 to 4.
     */
    public void updateUserPlayHeadView() {
        int level = UserUtils.getUserLevel(mContext);
        if (!mContext.isSelfGame || level <= 5) {
            return;
        }
        int playerIndex = NumberUtils.getIntValue(mContext.currentPlayerStr);
        if (playerIndex <= 0 || playerIndex > 4) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) ll_players.getChildAt(playerIndex - 1);
        if (relativeLayout != null) {
            ImageView iv_portrait = (ImageView) relativeLayout.getChildAt(0);
            int padding = DensityUtils.dp2px(2);
            iv_portrait.setPadding(padding, padding, padding, padding);
            iv_portrait.setBackground(ContextCompat.getDrawable(mContext, UserUtils.getUserHeaderBg(level)));
        }
    }

    /**
     * Shows the continue button of the current seat with keepTime seconds, or hides the continue
     * row when keepTime is 0 or less; the button is child 2n-2 of the continue row and its text is
     * the button's child 1.
     */
    public void setHoldTime(int keepTime, boolean onlyStatus) {
        int playerIndex = NumberUtils.getIntValue(mContext.currentPlayerStr);
        if (playerIndex <= 0 || playerIndex > 4) {
            return;
        }
        ViewGroup btn_countinue_play = (ViewGroup) ll_continue_play.getChildAt(playerIndex * 2 - 2);
        TextView tv_time = (TextView) btn_countinue_play.getChildAt(1);
        // keepTime of 60 or onlyStatus also hides the seat's add-fire controls, the arrow and fire
        // controls and the settle row.
        if (keepTime == 60 || onlyStatus) {
            View iv_add_fire = ll_add_fire.getChildAt(playerIndex * 2 - 1);
            if (iv_add_fire != null) {
                iv_add_fire.setVisibility(INVISIBLE);
            }
            rl_arrow.setVisibility(GONE);
            rl_fire.setVisibility(GONE);
            ll_deplane_press.setVisibility(GONE);
            RelativeLayout relativeLayout = (RelativeLayout) ll_players.getChildAt(playerIndex - 1);
            if (relativeLayout != null) {
                relativeLayout.getChildAt(2).setVisibility(GONE);
            }
        }

        if (tv_time != null) {
            // Showing the continue countdown clears the fire countdown text.
            if (keepTime > 0) {
                tv_countdown.setText("");
                ll_continue_play.setVisibility(VISIBLE);
                tv_time.setText(mContext.getString(R.string.devil_continue_play, keepTime));
                btn_countinue_play.setVisibility(View.VISIBLE);
            } else {
                ll_continue_play.setVisibility(GONE);
                btn_countinue_play.setVisibility(INVISIBLE);
            }
        }
    }

    public void setHoldTime(int keepTime) {
        setHoldTime(keepTime, false);
    }

    /**
     * Renders the idle fire countdown: 60 or more resets the animation and overlay, exactly 10
     * starts the pulse, 1 to 5 shows the overlay, and 0 or less clears everything; values 6 to 9
     * and 11 to 59 only update the small text.
     */
    public void setFireHoldTime(int keepTime) {
        if (keepTime > 0) {
            if (keepTime >= 60){
                if (animatorFire != null) {
                    animatorFire.cancel();
                    iv_devil_fire.animate().scaleX(1).scaleY(1).setDuration(60).start();
                }
                iv_devil_fire.clearAnimation();
                fl_final_time.setVisibility(GONE);
            } else if (keepTime == USER_FIRE_TIME_ANIM) {
                // 开始10秒缩放动画
                if (animatorFire == null) {
                    // Both axes scale 1 to 1.1 and back over 1000 ms and repeat until cancelled;
                    // animations are created once and restarted on later hits of 10.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv_devil_fire, ViewGroup.SCALE_X, 1f, 1.1f, 1f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv_devil_fire, ViewGroup.SCALE_Y, 1f, 1.1f, 1f);
                    animatorX.setDuration(1000);
                    animatorY.setDuration(1000);
                    animatorX.setRepeatCount(-1);
                    animatorY.setRepeatCount(-1);
                    animatorFire = new AnimatorSet();
                    animatorFire.playTogether(animatorX, animatorY);
                }
                animatorFire.start();
            } else if (keepTime <= USER_FIRE_TIME_FINAL){
                fl_final_time.setVisibility(VISIBLE);
                tv_final_countdown.setText(String.format(Locale.getDefault(), "%02d", keepTime));
            }
            // Two-digit formatting, so 7 shows "07".
            tv_countdown.setText(String.format(Locale.getDefault(), "%02d", keepTime));
        } else {
            if (animatorFire != null) {
                animatorFire.cancel();
                iv_devil_fire.animate().scaleX(1).scaleY(1).setDuration(60).start();
            }
            iv_devil_fire.clearAnimation();
            tv_countdown.setText("");
            fl_final_time.setVisibility(GONE);
        }
    }

    /**
     * Clears the weak-network toast count and, 2 seconds later, re-checks the current state with
     * play set, so a weak network is toasted even when the user is not playing; the check is
     * skipped if the activity is destroyed or finishing.
     */
    public void resetNetTipCount() {
        mNetLowTipCount = 0;
        postDelayed(() -> {
            if (!mContext.isDestroyed() && !mContext.isFinishing()) {
                checkNetStateShowTip(mCurrentNetState, true);
            }
        }, 2000);
    }

    private void checkNetStateShowTip() {
        checkNetStateShowTip(mCurrentNetState, false);
    }

    /**
     * Toasts at most 3 times per reset, and only for state 2 while playing or when called from
     * resetNetTipCount.
     */
    private void checkNetStateShowTip(int state, boolean play) {
        // 2 表示网络较差
        if (state == 2 && (mContext.isSelfGame || play)) {
            if (mNetLowTipCount < 3) {
                mNetLowTipCount++;
                Toaster.toast(R.string.room_net_low_tip);
            }
        }
    }

    /**
     * The tip is checked only on a state change, but the label is refreshed on every call; states
     * other than 0, 1 and 2 leave the label unchanged.
     */
    public void setNetState(int state) {
        if (mCurrentNetState != state) {
            mCurrentNetState = state;
            checkNetStateShowTip();
        }
        switch (state) {
            case 0:
                stv_net_state.setText(R.string.room_net_status_good);
                stv_net_state.setTextColor(Color.parseColor("#89FF11"));
                stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_good);
                break;
            case 1:
                stv_net_state.setText(R.string.room_net_status_normal);
                stv_net_state.setTextColor(Color.parseColor("#FFC249"));
                stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_normal);
                break;
            case 2:
                stv_net_state.setText(R.string.room_net_status_weak);
                stv_net_state.setTextColor(Color.parseColor("#FC5552"));
                stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_bad);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the notice view once at half width and refills it from the room on every call.
     */
    private void checkShowSystemNotice() {
        if (mNoticeView == null) {
            mNoticeView = new SystemNoticeView(mContext);
            mNoticeView.setWidthPercent(0.5f);
        }
        mNoticeView.fillRoom(mContext);
    }

    public void changeSystemNotice() {
        checkShowSystemNotice();
    }

    /**
     * Resets all four seats to open: each start button shows and each add-fire view is hidden; the
     * player and continue rows are not changed here.
     */
    public void setNorState() {
        ll_start_play.setVisibility(VISIBLE);
        ll_deplane_press.setVisibility(GONE);
        for (int i = 1; i <= 4; i++) {
            View v2 = ll_start_play.getChildAt(i * 2 - 2);
            if (v2 != null) {
                v2.setVisibility(View.VISIBLE);
            }
            View v = ll_add_fire.getChildAt(i * 2 - 1);
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both task views are assigned in initView and used without null checks by the forwarding
     * methods below.
     */
    private GoCustomerTaskView mGoCustomerTaskView;
    private UnlimitedLevelGoCustomerTaskView mUnlimitedLevelTaskView;

    /**
     * Must be called from the activity's teardown so both task views release their own resources.
     */
    public void onDestroy() {
        mGoCustomerTaskView.onDestroy();
        mUnlimitedLevelTaskView.onDestroy();
    }

    // 获得武器或者击杀boss
    public void getWeaponOrKillBoss(int killType) {
        // The kill type is passed unchanged to both task views.
        mGoCustomerTaskView.checkDevilPress(killType);
        mUnlimitedLevelTaskView.checkDevilPress(killType);
    }

    /**
     * Only the unlimited-level task view reacts to game over.
     */
    public void onGameOver() {
        mUnlimitedLevelTaskView.onGameOver();
    }

    /**
     * Called when the time card changes while playing: double fire is hidden during the card and
     * the seat is re-rendered so its add-fire control follows the same rule.
     */
    public void updatePlayTimeCardView() {
        if (mContext.isSelfGame) {
            iv_double_fire.setVisibility(mContext.danmuLayout.leftCardTime > 0 ? INVISIBLE : VISIBLE);
            setPlayUserViewState(NumberUtils.getIntValue(mContext.currentPlayerStr), UserUtils.getPortrait(mContext), true, 1);
        }
    }

    /**
     * Settles the current seat outside the confirmation dialog: flags that the settle message was
     * sent, shows the press dialog, clears the card score shown in the bullet-comment layer, stops
     * the fire countdown and sends a normal settle.
     */
    public void deplaneOther() {
        mContext.hasSendDeplaneMsg = true;
        showDeplanePressDlg();
        // 清空弹幕中的卡片分数
        mContext.danmuLayout.updateCardScore("");
        mContext.getHandler().removeMessages(3);
        setFireHoldTime(0);
        // Always the normal payload, regardless of isQuitDeplane.
        devilOptionMessage((byte) 11, DEVIL_OPTION_SETTLE_NORMAL);
        // 结算上传图片
        mContext.onUserUploadPic();
    }
}
