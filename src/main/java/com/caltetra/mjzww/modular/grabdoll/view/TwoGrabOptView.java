/*
 * Implements a two-step hold button that sends claw commands through an OnTouchBackOption
 * callback. In the right state, a hold of 500 ms or longer sends the right command. The release
 * then sends left and greys the button; a second later it sends the raw byte 101 and moves to the
 * up state. In the up state a hold sends back and the release sends front, after which the button
 * stays in the normal state until setState changes it. Images follow both the state and the camera
 * angle received over EventBus.
 */
package com.caltetra.mjzww.modular.grabdoll.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.widget.player.DanmuLayout;
import com.caltetra.mjzww.modular.grabdoll.event.TurnAngleEvent;
import com.caltetra.mjzww.modular.mpush.coreoption.OptionEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoGrabOptView extends AppCompatImageView {

    public static final int STATE_RIGHT = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_NORMAL = -1;

    /**
     * Hold time in ms before a press counts as a long press and sends its command.
     */
    private static final long LONG_CLICK_DURATION = 500;

    private int state = STATE_RIGHT;
    private DanmuLayout.Angle angle = DanmuLayout.Angle.FIRST;
    private OnTouchBackOption backOption;
    private Handler mHandlerLongClick;
    private Handler mHandlerToggle;
    private long mCurrentDownTimer;
    /**
     * Marks the press as a long press and sends the state's hold command; in STATE_NORMAL it only
     * sets the flag.
     */
    private Runnable mRunnableLongClick = new Runnable() {
        @Override
        public void run() {
            mInOpt = true;

            if (backOption != null) {
                if (state == STATE_RIGHT) {
                    backOption.touchBackOption(OptionEnum.OPTION_RIGHT.cmd);
                } else if (state == STATE_UP) {
                    backOption.touchBackOption(OptionEnum.OPTION_BACK.cmd);
                }
            }
        }
    };
    private Runnable mRunnableToggle = new Runnable() {
        @Override
        public void run() {
            // Runs 1000 ms after a right-state release; byte 101 is sent before the button becomes
            // usable again in the up state.
            backOption.touchBackOption((byte) 101);
            state = STATE_UP;
            if (angle == DanmuLayout.Angle.FIRST) {
                setImageResource(R.drawable.catch_two_up_n);
            } else {
                setImageResource(R.drawable.catch_two_right_n_2);
            }
        }
    };

    public TwoGrabOptView(Context context) {
        this(context, null);
    }

    public TwoGrabOptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoGrabOptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHandlerLongClick = new Handler();
        mHandlerToggle = new Handler();
    }

    public void setBackOption(OnTouchBackOption backOption) {
        this.backOption = backOption;
        // Registration for angle events happens here, once however often this is called;
        // onDetachedFromWindow undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setState(int state) {
        this.state = state;
        // FIRST selects one image set and any other angle the alternate set; any state besides
        // STATE_RIGHT and STATE_UP shows the disabled images.
        boolean first = angle == DanmuLayout.Angle.FIRST;
        if (state == STATE_RIGHT) {
            setImageResource(first ? R.drawable.catch_two_right_n : R.drawable.catch_two_down_n);
        } else if (state == STATE_UP) {
            setImageResource(first ? R.drawable.catch_two_up_n : R.drawable.catch_two_right_n_2);
        } else {
            setImageResource(first ? R.drawable.catch_two_up_un : R.drawable.catch_two_right_un);
        }
    }

    public int getState() {
        return state;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TurnAngleEvent event) {
        // Called on the main thread for each TurnAngleEvent; only the image changes, while the
        // state and pending commands stay as they are.
        angle = event.angle;
        if (angle == DanmuLayout.Angle.FIRST) {
            if (state == STATE_RIGHT) {
                setImageResource(R.drawable.catch_two_right_n);
            } else if (state == STATE_UP) {
                setImageResource(R.drawable.catch_two_up_n);
            } else {
                setImageResource(R.drawable.catch_two_up_un);
            }
        } else {
            if (state == STATE_RIGHT) {
                setImageResource(R.drawable.catch_two_down_n);
            } else if (state == STATE_UP) {
                setImageResource(R.drawable.catch_two_right_n_2);
            } else {
                setImageResource(R.drawable.catch_two_right_un);
            }
        }
    }

    /**
     * True once the current press has become a long press; reset on each down and read on release
     * to decide whether the release command is sent.
     */
    private boolean mInOpt;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                mInOpt = false;
                mCurrentDownTimer = System.currentTimeMillis();
                // Cancelling before posting leaves a single pending hold runnable even if a down
                // arrives without a matching up.
                mHandlerLongClick.removeCallbacks(mRunnableLongClick);
                mHandlerLongClick.postDelayed(mRunnableLongClick, LONG_CLICK_DURATION);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (backOption != null) {
                    if (!mInOpt) {
                        mHandlerLongClick.removeCallbacks(mRunnableLongClick);
                        // A release before 500 ms cancels the hold and sends nothing. A release at
                        // 500 ms or later counts as a long press, so the hold command is sent now
                        // if the runnable has not yet run.
                        if (System.currentTimeMillis() - mCurrentDownTimer >= LONG_CLICK_DURATION) {
                            mRunnableLongClick.run();
                        }
                    }

                    // Reached for long presses only; a short tap leaves mInOpt false and sends
                    // nothing.
                    if (mInOpt) {
                        if (state == STATE_RIGHT) {
                            backOption.touchBackOption(OptionEnum.OPTION_LEFT.cmd);
                            state = STATE_NORMAL;
                            if (angle == DanmuLayout.Angle.FIRST) {
                                setImageResource(R.drawable.catch_two_right_un);
                            } else {
                                setImageResource(R.drawable.catch_two_down_un);
                            }

                            // Re-posting replaces any pending toggle, so the switch to the up
                            // state happens 1000 ms after the latest right-state release.
                            mHandlerToggle.removeCallbacks(mRunnableToggle);
                            mHandlerToggle.postDelayed(mRunnableToggle, 1000);
                        } else if (state == STATE_UP) {
                            state = STATE_NORMAL;
                            if (angle == DanmuLayout.Angle.FIRST) {
                                setImageResource(R.drawable.catch_two_up_un);
                            } else {
                                setImageResource(R.drawable.catch_two_right_un);
                            }
                            backOption.touchBackOption(OptionEnum.OPTION_FRONT.cmd);
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling both runnables keeps a detached button from sending hold or toggle commands
        // afterwards.
        EventBus.getDefault().unregister(this);

        mHandlerLongClick.removeCallbacks(mRunnableLongClick);
        mHandlerToggle.removeCallbacks(mRunnableToggle);
    }

    public interface OnTouchBackOption {
        void touchBackOption(byte option);
    }
}
