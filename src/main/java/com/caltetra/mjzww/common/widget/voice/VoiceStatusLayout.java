/*
 * A voice-call status widget driven by an integer state machine over the six STATE_ constants.
 * setCurrentState notifies the state listener and, unless told not to act, stops the running timer
 * and switches the UI, call notifiers and media playback for the new state. A one-second Timer
 * posts each tick to a main-looper handler, which updates the call duration while calling and
 * enforces a 90-second limit while waiting. The same handler brings the rejected and timed-out
 * states back to normal after a short delay. Separately, a queue of avatar addresses is shown one
 * at a time through a slide-in animation, as long as the online animation is allowed.
 */
package com.caltetra.mjzww.common.widget.voice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceActivity;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.uikit.common.util.sys.TimeUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class VoiceStatusLayout extends FrameLayout {

    /**
     * These values double as handler message codes: MHandler passes msg.what straight to
     * setCurrentState.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BE_REJECTED = 1;
    public static final int STATE_TIME_OUT = 2;
    public static final int STATE_WAIT = 3;
    public static final int STATE_WAIT_BE_CALL = 4;
    public static final int STATE_CALLING = 5;

    private int mCurrentState = STATE_NORMAL;

    private ImageView mImgStart;
    private View mViewPlaying;
    private TextView mTxtPlaying;
    private GifImageView mImgPlaying;
    private ImageView mImgAvatar;
    private View mViewAnim;
    private View mFytVoice;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Start time for the current wait or call; each tick measures the elapsed time from it.
     */
    private long mTimeStart;
    /**
     * Pending avatar addresses for the online animation, consumed from the front one per animation
     * run.
     */
    private List<String> mWaitShowAnimAvata;

    private MHandler mMHandler;

    /**
     * Delay before a rejected or timed-out state returns to normal: 3000 ms, or 1000 ms when a
     * VoiceActivity is on top.
     */
    private static final int DURATION_STATE_RESET = 3000;//ms
    private static final int DURATION_STATE_RESET_VOICE = 1000;//ms
    private static final int DURATION_ONLINE_ANIM = 4000;//ms
    /**
     * Maximum time spent in either wait state before the call is dropped (90 000 ms).
     */
    private static final int DURATION_WAIT_CALL = 90 * 1000;//ms

    private ObjectAnimator mObjectAnimatorOnline;

    private OnDurationChangeListener mOnDurationChangeListener;
    private OnStateChangeListener mOnStateChangeListener;

    //是否主叫
    private boolean mPositveCall;

    /**
     * Last formatted call duration, also pushed to the duration listener.
     */
    private String mCurrentTime;

    public VoiceStatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public VoiceStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weight_voice_call, this);

        mImgStart = findViewById(R.id.img_voice_start);
        mViewPlaying = findViewById(R.id.view_voice_playing);
        mTxtPlaying = findViewById(R.id.txt_voice_playing_call_status);
        mImgPlaying = findViewById(R.id.img_voice_playing_call_status);
        mImgAvatar = findViewById(R.id.img_avatar);
        mViewAnim = findViewById(R.id.fyt_online_anim);
        mFytVoice = findViewById(R.id.fyt_voice);

        mMHandler = new MHandler(this);
        mWaitShowAnimAvata = new ArrayList<>();

    }

    public void showInitial() {
        mViewPlaying.setVisibility(View.INVISIBLE);
        mImgStart.setImageResource(R.drawable.voice_playing_start);
        mImgStart.setVisibility(View.VISIBLE);
    }

    /**
     * The first tick comes one second after the display starts at zero. Ticks only update the text
     * when mCurrentState is STATE_CALLING.
     */
    public void showPlaying() {
        mViewPlaying.setVisibility(View.VISIBLE);
        mImgStart.setVisibility(View.INVISIBLE);
        mImgPlaying.setVisibility(View.VISIBLE);
        mImgPlaying.setImageResource(R.drawable.voice_play_calling);
        mTimeStart = System.currentTimeMillis();
        mTxtPlaying.setText(TimeUtil.formatTime(0));
        initTimer();
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so both
     * are recreated before every schedule call.
     */
    private void initTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new MTimerTask(this);
    }

    /**
     * The cancelled objects are left in the fields; the next initTimer replaces them.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread and holds the layout through a soft reference;
     * addDuration then moves the work onto the main thread.
     */
    private static class MTimerTask extends TimerTask {

        private SoftReference<VoiceStatusLayout> mReference;

        public MTimerTask(VoiceStatusLayout voiceStatusLayout) {
            mReference = new SoftReference<>(voiceStatusLayout);
        }

        @Override
        public void run() {

            VoiceStatusLayout voiceStatusLayout = mReference.get();
            if (voiceStatusLayout != null) {
                voiceStatusLayout.addDuration();
            }
        }
    }

    public void showInExtend() {
        mImgStart.setImageResource(R.drawable.voice_playing_start_extend);
    }

    public void showNotExtend() {
        mImgStart.setImageResource(R.drawable.voice_playing_start);
    }

    public void showBeRejectUI() {
        Toaster.toast(ApplicationEntrance.getInstance().getString(R.string.voice_call_reject));
        mImgPlaying.setImageResource(R.drawable.voice_reject);
        mTxtPlaying.setText(R.string.voice_call_reject);
    }

    public void showTimeOutUI() {
        Toaster.toast(ApplicationEntrance.getInstance().getString(R.string.voice_call_time_out_tip));
        mImgPlaying.setImageResource(R.drawable.voice_reject);
        mTxtPlaying.setText(R.string.voice_call_time_out);
    }

    public void showWaitUI() {

        showWaitUI(false);
    }

    //待主叫
    private void showWaitBeCallUI() {

        showWaitUI(true);
    }

    /**
     * The text shows the wait message rather than a duration; the ticks only feed the 90-second
     * limit check in addDuration.
     */
    public void showWaitUI(boolean waitBeCall) {

        mPositveCall = !waitBeCall;

        mViewPlaying.setVisibility(View.VISIBLE);
        mImgStart.setVisibility(View.INVISIBLE);
        mImgPlaying.setImageResource( R.drawable.voice_play_calling);
        mTxtPlaying.setText(R.string.voice_call_wait);
        mTimeStart = System.currentTimeMillis();
        initTimer();
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * The zero duration is reported to the listener at once, so the listener does not wait one
     * second for its first value.
     */
    private void showCallingUI() {
        mViewPlaying.setVisibility(View.VISIBLE);
        mImgStart.setVisibility(View.INVISIBLE);
        mImgPlaying.setImageResource(R.drawable.voice_play_calling);
        mTimeStart = System.currentTimeMillis();
        String text = TimeUtil.formatTime(0);
        mTxtPlaying.setText(text);
        mCurrentTime = text;
        if (mOnDurationChangeListener != null) {
            mOnDurationChangeListener.onDurationChange(text);
        }
        initTimer();
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    public void showVoiceTimeOut() {
        // Stops the timer directly as well, because setCurrentState returns early when the state
        // is already STATE_TIME_OUT.
        cancelTimer();
        setCurrentState(STATE_TIME_OUT);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {

        setCurrentState(currentState, true);
    }

    public void setCurrentState(int currentState, boolean action) {

        // Setting the current state again does nothing: no listener call and no timer restart.
        if (mCurrentState == currentState) {
            return;
        }
        // The call record is added before the state changes and before the listener is told.
        if (currentState == STATE_CALLING) {
            VoiceCallUtils.addVoiceCallRecord();
        }
        mCurrentState = currentState;
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onStateChange(currentState);
        }
        // With action false, only the stored state and the listener change; the timer, UI and
        // notifiers stay as they are.
        if (!action) {
            return;
        }
        cancelTimer();
        switch (mCurrentState) {

            case STATE_NORMAL:
                VoiceCallUtils.cancelAllNotifier();
                // Media resumes 500 ms later on the looper of the calling thread, which is the
                // main thread when the change comes from MHandler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MediaController.getInstance().resume();
                    }
                }, 500);
                showInitial();
                VoiceCallUtils.setCallIn(AppManager.getActivityFromView(VoiceStatusLayout.this), false, null);
                break;
            case STATE_BE_REJECTED:
                VoiceCallUtils.cancelAllNotifier();
                showBeRejectUI();
                // Queues a return to STATE_NORMAL. Example: a rejection while a VoiceActivity is
                // on top resets after 1000 ms. Queued messages are not removed on later state
                // changes, so one that is still pending sets STATE_NORMAL when it fires.
                mMHandler.sendEmptyMessageDelayed(STATE_NORMAL, getShowDuration());
                break;
            case STATE_TIME_OUT:
                VoiceCallUtils.cancelAllNotifier();
                VoiceCallUtils.hangUp();
                showTimeOutUI();
                mMHandler.sendEmptyMessageDelayed(STATE_NORMAL, getShowDuration());
                break;
            case STATE_WAIT:
                MediaController.getInstance().pause();
                VoiceCallUtils.cancelAllNotifier();
                showWaitUI();
                break;
            case STATE_WAIT_BE_CALL:
                MediaController.getInstance().pause();
                VoiceCallUtils.activeBeCallingNotifier();
                showWaitBeCallUI();
                break;
            case STATE_CALLING:
                VoiceCallUtils.cancelAllNotifier();
                MediaController.getInstance().pause();
                showCallingUI();
                break;
            // Any other value is stored and reported to the listener, but the UI does not change.
            default:
                break;
        }
    }

    private static long getShowDuration() {
        Activity topActivity = AppManager.getTopActivity();
        // instanceof is false for null, so the result is 3000 ms when there is no top activity.
        if (topActivity != null && topActivity instanceof VoiceActivity) {
            return DURATION_STATE_RESET_VOICE;
        }
        return DURATION_STATE_RESET;
    }

    private void addDuration() {

        // Posted to the main-looper handler because the tick runs on the Timer thread and these
        // steps touch views.
        mMHandler.post(() -> {

            long current = System.currentTimeMillis();
            long duration = current - mTimeStart;
            //超过最长等待时间，主动取消
            switch (mCurrentState) {

                case STATE_WAIT:
                case STATE_WAIT_BE_CALL:
                    // Ticks come about once a second, so the limit is hit on the first tick at or
                    // after 90 s. Example: waiting since t0, the tick at t0+90 000 ms ends the
                    // wait; a wait to be called goes back to normal, and an outgoing wait goes to
                    // time-out, which hangs up and later resets.
                    if (duration >= DURATION_WAIT_CALL) {

                        cancelTimer();
                        //用户主动等待取消操作
                        if (mCurrentState == STATE_WAIT_BE_CALL) {

                            setCurrentState(STATE_NORMAL);

                        } else {

                            //本人主动等待取消操作
                            setCurrentState(STATE_TIME_OUT);
                            Activity topActivity = AppManager.getTopActivity();
                            if (topActivity instanceof VoiceActivity) {
                                Toaster.toast(topActivity.getString(R.string.voice_call_time_out_tip));
                            }
                        }
                    }
                    break;
                case STATE_CALLING:
                    // The duration is the total elapsed time since mTimeStart, not a count of
                    // ticks, so a late tick does not make the clock drift.
                    String text = TimeUtil.formatTime(duration);
                    mCurrentTime = text;
                    if (mOnDurationChangeListener != null) {
                        mOnDurationChangeListener.onDurationChange(text);
                    }
                    mTxtPlaying.setText(text);
                    break;
            }
        });
    }

    /**
     * Bound to the main looper, so the delayed state resets always run on the UI thread; the soft
     * reference lets the layout be reclaimed while messages are still queued.
     */
    private static class MHandler extends Handler {
        private SoftReference<VoiceStatusLayout> mReference;

        public MHandler(VoiceStatusLayout mFytPlayStatus) {
            super(Looper.getMainLooper());
            mReference = new SoftReference<>(mFytPlayStatus);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VoiceStatusLayout voiceStatusLayout = mReference.get();
            if (voiceStatusLayout != null && msg != null) {
                voiceStatusLayout.setCurrentState(msg.what);
            }
        }
    }

    public void addWaitShowAnimAvatar(List<String> avataes) {

        // An empty list is ignored; a null list would throw here.
        if (avataes.size() == 0) {
            return;
        }

        if (VoiceCallUtils.canShowOnlineAnim()) {
            mWaitShowAnimAvata.addAll(avataes);
            // While an animation is running, its end listener picks up the newly added avatars, so
            // the loop is started only when the animator is idle.
            boolean running = mObjectAnimatorOnline != null && mObjectAnimatorOnline.isRunning();
            if (!running) {
                startLoop();
            }
        } else {
            checkClearQueue();
        }
    }

    /**
     * Cancelling the animator also triggers its onAnimationEnd, which calls this method again and
     * then startLoop on the now empty queue, so the chain stops there.
     */
    private void checkClearQueue() {
        if (!VoiceCallUtils.canShowOnlineAnim()) {
            if (mObjectAnimatorOnline != null) {
                mObjectAnimatorOnline.cancel();
            }
            mWaitShowAnimAvata.clear();
        }
    }

    private void startLoop() {
        // Each run takes the head of the queue into the avatar image, with a placeholder, and
        // animates it; an empty queue ends the chain.
        if (mWaitShowAnimAvata.size() > 0) {
            ViewHelper.display(mWaitShowAnimAvata.get(0), mImgAvatar, R.drawable.iv_room_holder);
            mWaitShowAnimAvata.remove(0);
            startAnim();
        }
    }

    private void startAnim() {
        // When online display is off, the chain stops and any queued avatars wait for the next
        // addWaitShowAnimAvatar call to restart it.
        if (!UserUtils.isShowFriendOnline(ApplicationEntrance.getInstance())) {
            return;
        }

        // The animator is built once, so its start and end positions use the view width at that
        // moment; the view slides in to 8dp past its edge, holds there, and slides back, with the
        // four values spread evenly over 4000 ms.
        if (mObjectAnimatorOnline == null) {
            int padding = DensityUtils.dp2px(ApplicationEntrance.getInstance(), 8);
            mObjectAnimatorOnline = ObjectAnimator.ofFloat(mViewAnim, TRANSLATION_X, mViewAnim.getWidth(), -padding, -padding, mViewAnim.getWidth());
            mObjectAnimatorOnline.setDuration(DURATION_ONLINE_ANIM);
            mObjectAnimatorOnline.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Hiding the view, rechecking permission and starting the next avatar on each
                    // end turns the single animator into a queue player.
                    mViewAnim.setVisibility(View.INVISIBLE);
                    checkClearQueue();
                    startLoop();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mViewAnim.setVisibility(VISIBLE);
                }
            });
        }

        mObjectAnimatorOnline.start();
    }

    public interface OnDurationChangeListener {
        void onDurationChange(String time);
    }

    public void setOnDurationChangeListener(OnDurationChangeListener onDurationChangeListener) {
        mOnDurationChangeListener = onDurationChangeListener;
    }

    public interface OnStateChangeListener {
        void onStateChange(int currentState);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    /**
     * False until the first showWaitUI call.
     */
    public boolean isPositiveCall() {
        return mPositveCall;
    }

    public String getCurrentTime() {
        return mCurrentTime;
    }

    public void setVoiceClickListener(OnSingleClickListener onSingleClickListener) {
        mFytVoice.setOnClickListener(onSingleClickListener);
    }
}
