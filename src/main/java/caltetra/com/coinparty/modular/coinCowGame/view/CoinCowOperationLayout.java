/*
 * Inflates the coin cow game's control panel and turns taps on its start, move, target, fire and
 * coin buttons into byte commands sent through CoreOptionUtil, tagged with the host activity's
 * machine and room ids. The layout casts its context to CoinCowGameAct and shares that activity's
 * fields: it reads isSelfGaming, roomAmount and userAmount, and writes playState and
 * stopPlayStream. setPlayState swaps the start button for the operation group. updateAmount and
 * updateUserAmount refresh the cost and balance text, and videoComplete runs both.
 */
package caltetra.com.coinparty.modular.coinCowGame.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.BaseGameInfoActivity;
import caltetra.com.coinparty.modular.coinCowGame.act.CoinCowGameAct;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import com.caltetra.mjzww.common.widget.longevent.LongEventImageView;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class CoinCowOperationLayout extends FrameLayout {
    /**
     * Multiplier for the coin button: with roomAmount 5, the label shows a cost of 50 for 10
     * coins, and a tap sends the extra payload "10@#".
     */
    private static final int COIN_TYPE_MULTI = 10;

    private View fl_push_start;
    private Group group_opt;
    private ImageView iv_push_start;
    private TextView tv_start;
    private TextView tv_start_amount;

    private TextView stv_integral_amount;
    private RollingTextView stv_coin_amount;
    private RollingTextView tv_coin_balance;

    private View iv_balance_bg;
    private View ll_charge;
    private View iv_target;
    private LongEventImageView iv_fire;
    private View iv_left;
    private View iv_right;
    private View iv_coin_bg;
    private TextView tv_coin;
    private TextView tv_coin_amount;
    private LongEventImageView liv_screen_click;
    private View view_cant_click;

    /**
     * Host activity whose fields act as shared game state for this layout and its click handlers.
     */
    CoinCowGameAct mContext;

    public CoinCowOperationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The constructor casts unconditionally, so inflating this view under any other context
        // throws ClassCastException.
        mContext = (CoinCowGameAct) context;
        initView();
    }

    private void initView() {
        // Inflates into this layout itself, so the findViewById lookups below resolve children of
        // the inflated panel; it must run before them.
        LayoutInflater.from(mContext).inflate(R.layout.coin_cow_operation_layout, this);
        fl_push_start = findViewById(R.id.fl_push_start);
        group_opt = findViewById(R.id.group_opt);
        iv_push_start = findViewById(R.id.iv_push_start);
        tv_start = findViewById(R.id.tv_start);
        tv_start_amount = findViewById(R.id.tv_start_amount);
        stv_integral_amount = findViewById(R.id.stv_integral_amount);
        stv_coin_amount = findViewById(R.id.stv_coin_amount);
        tv_coin_balance = findViewById(R.id.tv_coin_balance);
        iv_balance_bg = findViewById(R.id.iv_balance_bg);
        ll_charge = findViewById(R.id.ll_charge);
        iv_target = findViewById(R.id.iv_target);
        iv_fire = findViewById(R.id.iv_fire);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        iv_coin_bg = findViewById(R.id.iv_coin_bg);
        tv_coin = findViewById(R.id.tv_coin);
        tv_coin_amount = findViewById(R.id.tv_coin_amount);
        liv_screen_click = findViewById(R.id.liv_screen_click);
        view_cant_click = findViewById(R.id.view_cant_click);

        ViewHelper.setTextBold(tv_start, true);
        ViewHelper.setTextBold(tv_coin, true);
        FontsUtils.getInstance(mContext).setTextViewTypeface(stv_integral_amount, 0);
        // Balance changes scroll upward over 500 ms with ease-in-out, using the same typeface type
        // 0 that the integral amount text gets.
        stv_coin_amount.setAnimationDuration(500L);
        stv_coin_amount.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP));
        stv_coin_amount.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        Typeface coinBalanceTypeface = FontsUtils.getInstance(mContext).getTypefaceByType(0);
        stv_coin_amount.setTypeface(coinBalanceTypeface);

        tv_coin_balance.setAnimationDuration(500L);
        tv_coin_balance.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP));
        tv_coin_balance.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        tv_coin_balance.setTypeface(coinBalanceTypeface);
        // Listeners are attached only after every view above has been looked up, since they
        // reference those fields.
        initListener();
    }

    private void initListener() {
        iv_push_start.setOnClickListener(clickListener);

        iv_target.setOnClickListener(clickListener);
        iv_left.setOnClickListener(clickListener);
        iv_right.setOnClickListener(clickListener);
        iv_coin_bg.setOnClickListener(clickListener);

        // The recharge-related views use the separate OnSingleClickListener rather than the shared
        // clickListener.
        iv_balance_bg.setOnClickListener(singleClickListener);
        stv_integral_amount.setOnClickListener(singleClickListener);
        ll_charge.setOnClickListener(singleClickListener);

        // A short tap sends fire command 3, and holding repeats it every 250 ms, but only while
        // the activity reports the player is the one gaming; here only the short tap logs
        // "legend_fire".
        liv_screen_click.setPlaySound(false);
        liv_screen_click.setShortClickListener(new LongEventImageView.ShortClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext.isSelfGaming) {
                    UMStatisticsHelper.onEvent(mContext, "legend_fire");
                    coinCowOptionMessage((byte) 3);
                }
            }
        });
        liv_screen_click.setLongClickRepeatListener(new LongEventImageView.LongClickRepeatListener() {
            @Override
            public void repeatAction(View view) {
                if (mContext.isSelfGaming) {
                    coinCowOptionMessage((byte) 3);
                }
            }
        }, 250L);

        iv_fire.setPlaySound(false);
        iv_fire.setClickViewState(true);
        iv_fire.setShortClickListener(new LongEventImageView.ShortClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext.isSelfGaming) {
                    UMStatisticsHelper.onEvent(mContext, "legend_fire");
                    coinCowOptionMessage((byte) 3);
                }
            }
        });
        // Unlike the screen-wide click view, the fire button's repeat action also logs
        // "legend_fire" on every repeat.
        iv_fire.setLongClickRepeatListener(new LongEventImageView.LongClickRepeatListener() {
            @Override
            public void repeatAction(View view) {
                if (mContext.isSelfGaming) {
                    UMStatisticsHelper.onEvent(mContext, "legend_fire");
                    coinCowOptionMessage((byte) 3);
                }
            }
        }, 250L);

        // Dim the direction buttons while they are pressed
        OnTouchListener touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener on the same
                // button still fires.
                return false;
            }
        };
        iv_target.setOnTouchListener(touchListener);
        iv_left.setOnTouchListener(touchListener);
        iv_right.setOnTouchListener(touchListener);

        // Swallows clicks so views underneath cannot be clicked
        view_cant_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Target toggle state: the first target tap sends 7 and the next sends 8. Starting a game or
     * moving left or right resets it, so the following target tap sends 7 again.
     */
    private boolean hasTarget = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_push_start) {
                // playState 1 sends command 2 with payload "1@#", the single-coin counterpart of
                // the coin button's "10@#". State 2 only shows an "other player is playing" toast.
                // Any other state fetches room details before starting.
                if (mContext.playState == 1) {
                    coinCowOptionMessage((byte) 2, "1@#");
                } else if (mContext.playState == 2) {
                    Toaster.toast(mContext.getString(R.string.grab_play_tip_other_playing_click));
                } else {
                    UMStatisticsHelper.onEvent(mContext, "legend_go");
                    mContext.getRoomDetail(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            // When the callback reports what 1, a room amount change dialog is
                            // shown and the game starts (command 1) only on its positive button.
                            // Any other result starts the game directly.
                            if (msg.what == 1) {
                                // The activity is cast to BaseGameInfoActivity so the shown dialog
                                // can be kept in its amountChangeDlg field.
                                BaseGameInfoActivity mContext1 = (BaseGameInfoActivity) mContext;
                                mContext1.amountChangeDlg = PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, mContext.roomAmount, false, new DialogUtils.DialogNoticeCallbackWithView() {
                                    @Override
                                    public void positive(Dialog dialog, View view) {
                                        hasTarget = false;
                                        coinCowOptionMessage((byte) 1);
                                    }

                                    @Override
                                    public void negative(Dialog dialog, View view) {
                                    }
                                });
                            } else {
                                hasTarget = false;
                                coinCowOptionMessage((byte) 1);
                            }
                            return false;
                        }
                    });
                }
            } else if (id == R.id.iv_target) {
                UMStatisticsHelper.onEvent(mContext, "legend_move");
                if (hasTarget) {
                    coinCowOptionMessage((byte) 8);
                } else {
                    coinCowOptionMessage((byte) 7);
                }
                // The flag flips after the command is sent, so it records which command the next
                // tap should send.
                hasTarget = !hasTarget;
            } else if (id == R.id.iv_fire) {
                UMStatisticsHelper.onEvent(mContext, "legend_fire");
                coinCowOptionMessage((byte) 3);
            } else if (id == R.id.iv_left) {
                UMStatisticsHelper.onEvent(mContext, "legend_move");
                // Moving left or right clears the target toggle so that a later target tap begins
                // with 7.
                hasTarget = false;
                coinCowOptionMessage((byte) 5);
            } else if (id == R.id.iv_right) {
                UMStatisticsHelper.onEvent(mContext, "legend_move");
                hasTarget = false;
                coinCowOptionMessage((byte) 6);
            } else if (id == R.id.iv_coin_bg) {
                coinCowOptionMessage((byte) 2, "10@#");
            }
        }
    };

    /**
     * All three branches open the recharge dialog. The charge entry always passes fromGame false.
     * The balance background first clears the activity's stopPlayStream and passes isSelfGaming.
     * The integral amount does the same as the balance background, minus the stopPlayStream
     * change, but with the last flag true.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_charge) {
                mContext.showRoomRechargeDlg(false, mContext.getString(R.string.room_recharge_exchange), "recharge_sourcePage_coincowbalance", false);
            } else if (id == R.id.iv_balance_bg) {
                mContext.stopPlayStream = false;
                mContext.showRoomRechargeDlg(mContext.isSelfGaming, mContext.getString(R.string.charge_coin), "source", false);
            } else if (id == R.id.stv_integral_amount) {
                mContext.showRoomRechargeDlg(mContext.isSelfGaming, mContext.getString(R.string.charge_coin), "source", true);
            }
        }
    };

    // Sends a coin cow control command for the current machine and room
    public void coinCowOptionMessage(byte value, String macId) {
        // If the core client is not enabled, nothing is sent and a network-broken toast is shown
        // instead. Otherwise the command goes out with the activity's macId and roomId, and the
        // parameter here, e.g. "10@#", travels as the final argument.
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).coinCowOptionMessage(value, mContext.macId, mContext.roomId, macId);
        } else {
            Toaster.toast(mContext.getString(R.string.net_server_broken));
        }
    }

    /**
     * Convenience form for commands without extra payload; it passes an empty string as the last
     * argument.
     */
    public void coinCowOptionMessage(byte value) {
        coinCowOptionMessage(value, "");
    }

    public void videoComplete() {
        updateAmount();
        updateUserAmount(mContext.userAmount);
    }

    /**
     * With roomAmount 5, the start label shows 5 and the coin label shows 50 and 10.
     */
    public void updateAmount() {
        tv_start_amount.setText(mContext.getString(R.string.room_push_coin_count_input, mContext.roomAmount));
        tv_coin_amount.setText(mContext.getString(R.string.coin_cow_push_ten, mContext.roomAmount * COIN_TYPE_MULTI, COIN_TYPE_MULTI));
    }

    public void setPlayState(int playState) {
        // The state is stored on the activity before the views change, so the click handler's
        // playState check sees the new value.
        mContext.playState = playState;
        if (playState == 1) {
            fl_push_start.setVisibility(GONE);
            group_opt.setVisibility(VISIBLE);
        } else if (playState == 2) {
            fl_push_start.setVisibility(VISIBLE);
            group_opt.setVisibility(GONE);
            tv_start.setText(mContext.getString(R.string.room_other_play));
            iv_push_start.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_start_bg_un));
            tv_start.setTextColor(Color.parseColor("#8C79CE"));
            tv_start_amount.setTextColor(Color.parseColor("#8C79CE"));
        } else {
            fl_push_start.setVisibility(VISIBLE);
            group_opt.setVisibility(GONE);
            tv_start.setText(mContext.getString(R.string.room_start_play));
            iv_push_start.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_coin_cow_start));
            tv_start.setTextColor(Color.parseColor("#913200"));
            tv_start_amount.setTextColor(Color.parseColor("#913200"));
        }
    }

    public void updateUserAmount(int amount) {
        // The int amount is widened to long for formatting, and both balance views animate the
        // change (second argument true).
        stv_coin_amount.setText(CoinUtils.getMaxShowCoin((long) amount), true);
        tv_coin_balance.setText(CoinUtils.getMaxShowCoin((long) amount), true);
        // The integral text ignores the amount argument and reads the user's bonus points from
        // UserUtils instead.
        stv_integral_amount.setText(CoinUtils.getMaxShowCoinStr(UserUtils.getUserBounsPoint(mContext)));
    }
}
