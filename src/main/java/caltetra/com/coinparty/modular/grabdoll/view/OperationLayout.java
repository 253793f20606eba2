/*
 * Claw-machine control pad. playState moves from free to starting in startPlay, to playing in
 * startPlayingStatus, and back to free in gameOver or the start timeout. Every machine command
 * goes through optionMachine, which lets the start option through in any state but direction and
 * catch options only while playing and before the catch. A main-looper Handler runs two runnables:
 * a start timeout that frees a stuck start, and a once-per-second tick that writes the seconds
 * left. refreshState rebuilds the panels' visibility and enabled state from playState, mHasCatch,
 * mVideoComplete and mCanPlay, and runs after each change.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.ui.GrabDollDetailActivity;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import com.caltetra.mjzww.common.widget.longevent.LongEventImageView;

/**
 * Operation pad of the claw rooms: price, start, balance and recharge before a game; the claw's
 * four directions (held down they repeat), the seconds left and the catch button during it.
 * Commands go to the machine through MPush (ROOM_OPTION). playState: 0 free, 1 starting,
 * 2 playing.
 */
public class OperationLayout extends FrameLayout {

    /**
     * These values are what the public playState holds; the room can read it directly.
     */
    public static final int STATE_FREE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_PLAYING = 2;

    //机器操作指令
    private static final byte OPTION_GAME_START = 2;//游戏开始
    private static final byte OPTION_FRONT = 3;//爪子前
    private static final byte OPTION_RIGHT = 4;//爪子右
    private static final byte OPTION_BACK = 5;//爪子后
    private static final byte OPTION_LEFT = 6;//爪子左
    private static final byte OPTION_CATCH = 7;//抓取

    /** Seconds that a start may wait for the machine's answer. */
    private static final int START_TIME_OUT = 10;

    public int playState = STATE_FREE;

    /**
     * Null when the context is not the room activity, and again after onDestroy; each use checks
     * it.
     */
    private GrabDollDetailActivity mRoom;
    /**
     * Main looper, so both runnables touch views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mLlStartGame, mLlPlay, mLlRecharge, mLlCatching;
    private TextView mTvPlay, mTvPrice, mTvUserAmount, mTvRoomBonus, mTvCatchStatus, mTvActionCatch;
    private LongEventImageView mIvUp, mIvDown, mIvLeft, mIvRight;
    /**
     * Set once by videoComplete; until then startPlay refuses and the start button stays disabled.
     */
    private boolean mVideoComplete;
    /**
     * Starts true so a game can start before any refreshBtnStartStatus call; false swaps the label
     * and makes a click show the other-playing toast.
     */
    private boolean mCanPlay = true;
    /**
     * Once true, optionMachine drops direction and catch commands until gameOver resets it.
     */
    private boolean mHasCatch;
    /**
     * Seconds left, counted down by mCountDownTick.
     */
    private int mCountDown;

    public OperationLayout(@NonNull Context context) {
        this(context, null);
    }

    public OperationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.cp_operation_layout, this);
        mLlStartGame = view.findViewById(R.id.ll_start_game);
        mLlPlay = view.findViewById(R.id.ll_play);
        mLlRecharge = view.findViewById(R.id.ll_recharge);
        mLlCatching = view.findViewById(R.id.ll_catching);
        mTvPlay = view.findViewById(R.id.tv_play);
        mTvPrice = view.findViewById(R.id.tv_price);
        mTvUserAmount = view.findViewById(R.id.tv_user_amount);
        mTvRoomBonus = view.findViewById(R.id.tv_room_bonus);
        mTvCatchStatus = view.findViewById(R.id.tv_catch_status);
        mTvActionCatch = view.findViewById(R.id.tv_action_catch);
        mIvUp = view.findViewById(R.id.iv_catching_up);
        mIvDown = view.findViewById(R.id.iv_catching_down);
        mIvLeft = view.findViewById(R.id.iv_catching_left);
        mIvRight = view.findViewById(R.id.iv_catching_right);
        // mRoom is set only when the context itself is the activity; any other context leaves the
        // pad unable to send commands.
        if (context instanceof GrabDollDetailActivity) {
            mRoom = (GrabDollDetailActivity) context;
        }
    }

    /**
     * Listeners are attached here, not in the constructor, so the pad ignores clicks until
     * initView runs.
     */
    public void initView() {
        // the room shows the pad of its kind: the layout holds both, hidden
        setVisibility(VISIBLE);
        mLlPlay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The play view stays enabled while mCanPlay is false (see refreshState), so the
                // click still arrives and can show this toast.
                if (mCanPlay) {
                    startPlay();
                } else {
                    Toaster.toast(getContext().getString(R.string.grab_play_tip_other_playing));
                }
            }
        });
        mLlRecharge.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mRoom != null) {
                    mRoom.showRoomRechargeDlg(false, getContext().getString(R.string.cp_room2_operation_recharge), "recharge_sourcePage_clawbalance", false);
                }
            }
        });
        mTvActionCatch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                goCatching();
            }
        });
        // The up arrow sends front and the down arrow sends back.
        bindDirection(mIvUp, OPTION_FRONT);
        bindDirection(mIvDown, OPTION_BACK);
        bindDirection(mIvLeft, OPTION_LEFT);
        bindDirection(mIvRight, OPTION_RIGHT);
        updateAmount();
        refreshState();
    }

    private void bindDirection(LongEventImageView view, final byte option) {
        // Single taps and held repeats both pass through optionMachine, so repeats stop on their
        // own after the catch or at game end.
        view.setShortClickListener(v -> optionMachine(option));
        view.setLongClickRepeatListener(v -> optionMachine(option));
    }

    public void videoComplete() {
        mVideoComplete = true;
        refreshState();
    }

    /**
     * Asks the machine to start a game; the answer (OptionMachineResultEvent) makes the room call
     * startPlayingStatus.
     */
    public void startPlay() {
        // Moving to STARTING below makes a second tap return here until the game ends or the
        // timeout fires.
        if (mRoom == null || playState != STATE_FREE || !mVideoComplete) {
            return;
        }
        // The coin check runs after the guards, so the recharge dialog opens only when a start was
        // otherwise allowed.
        if (noEnoughToPlay()) {
            return;
        }
        playState = STATE_STARTING;
        mRoom.showProgressDialog();
        optionMachine(OPTION_GAME_START);
        // Removing before posting keeps at most one timeout pending.
        mHandler.removeCallbacks(mStartTimeOut);
        mHandler.postDelayed(mStartTimeOut, START_TIME_OUT * 1000L);
        refreshState();
    }

    /**
     * Example: a start at t=0 with no answer fires this at 10 s, which frees the state and hides
     * the progress dialog.
     */
    private final Runnable mStartTimeOut = new Runnable() {
        @Override
        public void run() {
            // Does nothing if an answer or gameOver already moved the state on.
            if (playState == STATE_STARTING) {
                playState = STATE_FREE;
                if (mRoom != null) {
                    mRoom.hideProgressDialog();
                }
                Toaster.toast(getContext().getString(R.string.cp_room2_operation_start_time_out));
                refreshState();
            }
        }
    };

    /**
     * The user's game runs: countDown seconds are left; hasCatch when the claw was already sent
     * down (a game resumed after the catch).
     */
    public void startPlayingStatus(int countDown, boolean hasCatch) {
        // The machine answered, so the pending start timeout is cancelled.
        mHandler.removeCallbacks(mStartTimeOut);
        playState = STATE_PLAYING;
        mHasCatch = hasCatch;
        mCountDown = countDown;
        mHandler.removeCallbacks(mCountDownTick);
        // Posted without delay, so the first value shows at once. Example: countDown 3 shows 3, 2
        // and 1 one second apart, then an empty text at 3 s, and the tick stops.
        mHandler.post(mCountDownTick);
        refreshState();
    }

    private final Runnable mCountDownTick = new Runnable() {
        @Override
        public void run() {
            if (playState != STATE_PLAYING) {
                return;
            }
            mTvCatchStatus.setText(mCountDown > 0 ? String.valueOf(mCountDown) : "");
            if (mCountDown > 0) {
                mCountDown--;
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The room's countdown ran out: the claw goes down by itself.
     */
    public void onCountTimeOver() {
        // Drops the claw only if the user has not already done so.
        if (playState == STATE_PLAYING && !mHasCatch) {
            goCatching();
        }
    }

    private void goCatching() {
        if (playState != STATE_PLAYING || mHasCatch) {
            return;
        }
        // The command is sent before mHasCatch is set, because optionMachine refuses any non-start
        // option once mHasCatch is true.
        optionMachine(OPTION_CATCH);
        mHasCatch = true;
        refreshState();
    }

    private void optionMachine(byte option) {
        if (mRoom == null) {
            return;
        }
        // Example: OPTION_FRONT while STARTING, or after the catch, is dropped.
        if (option != OPTION_GAME_START && (playState != STATE_PLAYING || mHasCatch)) {
            return;
        }
        CoreOptionUtil.getInstance(getContext()).optionDollMachine(option, mRoom.mRoomId, mRoom.mMac);
    }

    public void gameOver() {
        playState = STATE_FREE;
        // Resetting mHasCatch lets the next game catch, and both runnables are cancelled so
        // neither fires into the new state.
        mHasCatch = false;
        mCountDown = 0;
        mHandler.removeCallbacks(mCountDownTick);
        mHandler.removeCallbacks(mStartTimeOut);
        mTvCatchStatus.setText("");
        refreshState();
    }

    /**
     * Not enough coins for one game: the room's recharge dialog opens.
     */
    public boolean noEnoughToPlay() {
        if (mRoom == null) {
            return false;
        }
        // Example: balance 20 against a room price of 30 opens the dialog and returns true; a
        // balance of exactly 30 passes.
        if (UserUtils.getUserAmount(getContext()) < mRoom.mRoomAmount) {
            mRoom.showRoomRechargeDlg(false, getContext().getString(R.string.room_coin_not_enough), "recharge_sourcePage_clawbalance", false);
            return true;
        }
        return false;
    }

    public void refreshBtnStartStatus(boolean canPlay) {
        mCanPlay = canPlay;
        refreshState();
    }

    /**
     * Only the start timeout is removed; playState stays as it is, so a start in progress now
     * waits for the answer or gameOver.
     */
    public void removeLoadingMsg() {
        mHandler.removeCallbacks(mStartTimeOut);
    }

    public void setUserAmount() {
        updateAmount();
    }

    public void updateAmount() {
        mTvUserAmount.setText(getContext().getString(R.string.cp_room2_operation_amount, UserUtils.getUserAmount(getContext())));
        // The price needs the room, so without one only the balance is written.
        if (mRoom != null) {
            mTvPrice.setText(getContext().getString(R.string.cp_room2_operation_price, mRoom.mRoomAmount));
        }
    }

    /**
     * Bonus points that a catch in this room gives.
     */
    public void disPlayRoomPic(String bonusPoint) {
        // Both an empty value and "0" clear the label.
        if (TextUtils.isEmpty(bonusPoint) || "0".equals(bonusPoint)) {
            mTvRoomBonus.setText("");
        } else {
            mTvRoomBonus.setText(getContext().getString(R.string.cp_room2_operation_bonus, bonusPoint));
        }
    }

    /**
     * Between games the start panel shows; during a game the catching panel shows. The catch
     * button is dimmed and disabled once the claw has gone down.
     */
    private void refreshState() {
        boolean playing = playState == STATE_PLAYING;
        mLlStartGame.setVisibility(playing ? View.GONE : View.VISIBLE);
        mLlCatching.setVisibility(playing ? View.VISIBLE : View.GONE);
        mTvActionCatch.setEnabled(playing && !mHasCatch);
        mTvActionCatch.setAlpha(playing && !mHasCatch ? 1f : 0.5f);
        boolean enable = mVideoComplete && mCanPlay && playState == STATE_FREE;
        // Enabled ignores mCanPlay while the alpha includes it. With mCanPlay false the button
        // looks dimmed but still takes the click that shows the toast.
        mLlPlay.setEnabled(mVideoComplete && playState == STATE_FREE);
        mLlPlay.setAlpha(enable ? 1f : 0.5f);
        mTvPlay.setText(mCanPlay ? getContext().getString(R.string.cp_room2_operation_start) : getContext().getString(R.string.grab_play_tip_other_playing));
    }

    public void onDestroy() {
        // A null token removes every pending callback; clearing mRoom turns later commands into
        // no-ops.
        mHandler.removeCallbacksAndMessages(null);
        mRoom = null;
    }
}
