/*
 * Coin-pusher control pad with the same free/starting/playing playState: startPlay sends the start
 * option and sets starting, and gameStart or startPlayingStatus moves to playing. Every machine
 * command funnels through sendOption into CoreOptionUtil.pushCoinOptionMachine, with the room id
 * and the user id. Coin pushes are throttled by mLastPushTime against two intervals and checked
 * against the balance. Auto push reposts a runnable on a main-looper Handler, pushing one coin per
 * round. The repair flag mPushFix blocks starts and pushes and turns auto push off. refreshState
 * derives the panels, status text and start button from playState, mPushFix and mVideoComplete.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.OperationPushLayoutBinding;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.PushCoinOptionEnum;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * Operation pad of the coin pusher: start, push one or ten coins, wiper, auto push, the user's
 * balance and the play countdown. Commands go to the machine through MPush (PUSH_COIN_OPTION).
 * playState: 0 free, 1 starting, 2 playing.
 */
public class OperationPushLayout extends FrameLayout {

    public static final int STATE_FREE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_PLAYING = 2;

    public int playState = STATE_FREE;
    /**
     * The two push buttons are exposed as public fields, taken from the binding.
     */
    public View fl_push_one;
    public View fl_push_ten;
    /**
     * Prize pool view of pool rooms; this pad has none.
     */
    public PrizePoolView prizePoolView;

    private final OperationPushLayoutBinding mBinding;
    /**
     * Null when the context does not implement WWPushActivityInterface, and after onDestroy.
     */
    private WWPushActivityInterface mRoom;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAutoPush;
    private boolean mPushFix;
    private boolean mVideoComplete;
    /**
     * Minimum gaps in milliseconds between single pushes and between multi pushes; setTimePush
     * replaces them.
     */
    private int mOnceFrequentlyMs = 300;
    private int mMultiFrequentlyMs = 1000;
    /**
     * Wall-clock time of the last push actually sent; it starts at 0, so the first push always
     * passes the throttle.
     */
    private long mLastPushTime;
    private int mCountDown;

    public OperationPushLayout(@NonNull Context context) {
        this(context, null);
    }

    public OperationPushLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationPushLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = OperationPushLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        fl_push_one = mBinding.flPushOne;
        fl_push_ten = mBinding.flPushTen;
        if (context instanceof WWPushActivityInterface) {
            mRoom = (WWPushActivityInterface) context;
        }
    }

    public void initView() {
        // the room shows the pad of its kind: the layout holds both, hidden
        setVisibility(VISIBLE);
        mBinding.llPushStart.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startPlay();
            }
        });
        // These are plain listeners, so fast taps are limited only by pushCoin's own throttle.
        mBinding.flPushOne.setOnClickListener(v -> pushCoin(1));
        mBinding.flPushTen.setOnClickListener(v -> pushCoin(10));
        mBinding.flWiper.setOnClickListener(v -> clickWiper());
        // A toggle; setAutoPushState turns it straight back off unless a game is playing.
        mBinding.flAutoPush.setOnClickListener(v -> setAutoPushState(!mAutoPush, 0));
        mBinding.flCharge.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mRoom != null) {
                    mRoom.showRoomRechargeDlg(false, getContext().getString(R.string.charge_coin), "recharge_sourcePage_dozerbalance", false);
                }
            }
        });
        updateAmount();
        refreshState();
    }

    public void videoComplete() {
        mVideoComplete = true;
        refreshState();
    }

    /**
     * Asks the machine to start a game (the user puts the first coins in).
     */
    public void startPlay() {
        // mVideoComplete is not checked here; before the video ends only the disabled start button
        // keeps a tap from reaching this.
        if (mRoom == null || playState != STATE_FREE || mPushFix) {
            return;
        }
        if (noEnoughCoinToPush(true)) {
            return;
        }
        // STARTING leaves this state only through gameStart, startPlayingStatus or gameOver.
        playState = STATE_STARTING;
        // A start carries no bet and no count.
        sendOption(PushCoinOptionEnum.OPTION_GAME_START.cmd, 0, 0);
        refreshState();
    }

    public void gameStart() {
        playState = STATE_PLAYING;
        refreshState();
    }

    public void startPlayingStatus(int countDown) {
        playState = STATE_PLAYING;
        setTimeCount(countDown);
        refreshState();
    }

    public void startInRoomState(String message, boolean selfCallFix) {
        if (selfCallFix) {
            // Only a self-called fix changes state here; otherwise the pad just refreshes.
            setPushFix(true);
        }
        refreshState();
    }

    public void gameOver() {
        playState = STATE_FREE;
        mAutoPush = false;
        // Removing every callback also stops a queued auto push, on top of clearing mAutoPush.
        mHandler.removeCallbacksAndMessages(null);
        refreshState();
    }

    public void sendPushDeplaneMsg() {
        if (mRoom != null) {
            sendOption(PushCoinOptionEnum.OPTION_DEPLANE.cmd, 0, 0);
        }
    }

    public void clickWiper() {
        if (playState == STATE_PLAYING) {
            sendOption(PushCoinOptionEnum.OPTION_WIPER.cmd, 0, 0);
        }
    }

    private void pushCoin(int count) {
        // Pushes need a running game and no repair.
        if (playState != STATE_PLAYING || mPushFix) {
            return;
        }
        long now = System.currentTimeMillis();
        // One timestamp serves both kinds of push. Example: a single push at 1000 ms makes a
        // single at 1200 ms fail the 300 ms gap, and a ten-push at 1500 ms fail the 1000 ms gap.
        if (now - mLastPushTime < (count > 1 ? mMultiFrequentlyMs : mOnceFrequentlyMs)) {
            return;
        }
        // First the check for one coin's price, then the full price for a multi push. Example:
        // price 5 and balance 30 pass here but fail below, because ten coins cost 50.
        if (noEnoughCoinToPush(true)) {
            return;
        }
        if (count > 1 && UserUtils.getUserAmount(getContext()) < mRoom.getRoomAmount() * count) {
            mRoom.showRoomRechargeDlg(false, getContext().getString(R.string.room_coin_not_enough), "recharge_sourcePage_dozerbalance", false);
            return;
        }
        // The time is recorded only when a command goes out, so a refused push does not restart
        // the throttle.
        mLastPushTime = now;
        sendOption(PushCoinOptionEnum.OPTION_ADD_COIN.cmd, mRoom.getRoomAmount(), count);
    }

    private void sendOption(byte action, long bet, int count) {
        if (mRoom == null) {
            return;
        }
        // The count is passed in two argument positions, together with the user id; the remaining
        // trailing values are zero.
        CoreOptionUtil.getInstance(getContext()).pushCoinOptionMachine(action, mRoom.getRoomId(), bet, count,
                (byte) 0, count, UserUtils.getUserId(getContext()), 0, 0);
    }

    /**
     * Fewer coins than one push costs; with showDialog the room's recharge dialog opens.
     */
    public boolean noEnoughCoinToPush(boolean showDialog) {
        // A balance equal to the price counts as enough; a missing room also answers false.
        if (mRoom == null || UserUtils.getUserAmount(getContext()) >= mRoom.getRoomAmount()) {
            return false;
        }
        if (showDialog) {
            mRoom.showRoomRechargeDlg(false, getContext().getString(R.string.room_coin_not_enough), "recharge_sourcePage_dozerbalance", false);
        }
        return true;
    }

    /**
     * refreshState also calls this, so a later refresh overrides what the room sets here.
     */
    public void refreshBtnStartStatus(boolean canPlay) {
        mBinding.llPushStart.setEnabled(canPlay);
        mBinding.llPushStart.setAlpha(canPlay ? 1f : 0.5f);
    }

    /**
     * Auto push: with state on the pad pushes one coin at every interval while playing.
     */
    public void setAutoPushState(boolean autoPush, int from) {
        // Example: switching on while free leaves mAutoPush false and the button unselected.
        mAutoPush = autoPush && playState == STATE_PLAYING;
        mBinding.stvAutoPushCoin.setSelected(mAutoPush);
        // The handler holds only auto-push work, so clearing all of it only cancels a pending
        // round.
        mHandler.removeCallbacksAndMessages(null);
        if (mAutoPush) {
            // The first round runs at once instead of after a delay.
            mHandler.post(mAutoPushRunnable);
        }
    }

    private final Runnable mAutoPushRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mAutoPush || playState != STATE_PLAYING) {
                return;
            }
            // Running out of coins shows the recharge dialog and switches auto push off.
            if (noEnoughCoinToPush(true)) {
                setAutoPushState(false, 0);
                return;
            }
            pushCoin(1);
            // The delay is at least 300 ms, and no shorter than the single-push gap, so the next
            // pushCoin(1) is not dropped by the throttle. Example: mOnceFrequentlyMs 100 still
            // waits 300 ms.
            mHandler.postDelayed(this, Math.max(mOnceFrequentlyMs, 300));
        }
    };

    public void refreshAutoPush(int count) {
        mBinding.tvAutoPushLess.setText(String.valueOf(count));
    }

    public void setAutoPushCount(int position, int count) {
        mBinding.tvAutoPushLess.setText(String.valueOf(count));
    }

    public void setPushCoinOftenView(boolean often) {
        mBinding.llFunPlayingTip.setVisibility(often ? View.VISIBLE : View.GONE);
    }

    public void setPushFix(boolean pushFix) {
        mPushFix = pushFix;
        // Entering repair stops auto push before the status text switches to the repair text.
        if (pushFix) {
            setAutoPushState(false, 0);
        }
        refreshState();
    }

    public void setTimeCount(int countDown) {
        // The value is stored in every case but shown only while playing and above zero; at zero
        // the old text stays until refreshState replaces it.
        mCountDown = countDown;
        if (playState == STATE_PLAYING && countDown > 0) {
            mBinding.tvPushState.setText(getContext().getString(R.string.cp_room_danmu_count_down, countDown));
        }
    }

    public void setTimePush(int onceFrequentlyMs, int multiFrequentlyMs) {
        mOnceFrequentlyMs = onceFrequentlyMs;
        mMultiFrequentlyMs = multiFrequentlyMs;
    }

    public void setUserAmount(boolean doProgress, boolean addCoin) {
        updateAmount();
    }

    public void updateAmount() {
        // The balance is read again from UserUtils on each call.
        mBinding.tvPushOptAmount.setText(String.valueOf(UserUtils.getUserAmount(getContext())), false);
    }

    public View getAmountView(boolean isIntegral) {
        return isIntegral ? mBinding.stvIntegralAmount : mBinding.imgCoinAmount;
    }

    public void showFunRechargeDlg() {
        if (mRoom != null) {
            mRoom.showRoomRechargeDlg(false, getContext().getString(R.string.room_coin_not_enough), "recharge_sourcePage_dozer", false);
        }
    }

    public void startLinkReward(String content, boolean self) {
        if (content != null && self) {
            Toaster.toast(content);
        }
    }

    public void removeLoadingMsg() {
        // Clears pending work and, if auto push is still on, starts a fresh round at once.
        mHandler.removeCallbacksAndMessages(null);
        if (mAutoPush) {
            mHandler.post(mAutoPushRunnable);
        }
    }

    private void refreshState() {
        mBinding.llPushStart.setVisibility(playState == STATE_PLAYING ? View.GONE : View.VISIBLE);
        mBinding.llPushOpt.setVisibility(playState == STATE_PLAYING ? View.VISIBLE : View.GONE);
        // The repair text comes first; while playing without repair the text is left as
        // setTimeCount wrote it.
        if (mPushFix) {
            mBinding.tvPushState.setText(R.string.cp_room_danmu_in_fix);
        } else if (playState != STATE_PLAYING) {
            mBinding.tvPushState.setText("");
        }
        // The start button is enabled only after the video, when free and not in repair.
        refreshBtnStartStatus(mVideoComplete && playState == STATE_FREE && !mPushFix);
    }

    public void onDestroy() {
        // Clearing mRoom makes later sendOption calls and the null-checked recharge calls return
        // early.
        mHandler.removeCallbacksAndMessages(null);
        mRoom = null;
    }

    /**
     * Prize pool of pool rooms: the gift limit shown with the pool.
     */
    public static class PrizePoolView {
        private Object mPoolLimitGift;

        public void setPoolLimitGift(Object poolLimitGift) {
            mPoolLimitGift = poolLimitGift;
        }

        public Object getPoolLimitGift() {
            return mPoolLimitGift;
        }
    }
}
