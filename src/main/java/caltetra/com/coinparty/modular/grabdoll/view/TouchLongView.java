/*
 * Provides an image button that tells a short tap from a press-and-hold and repeats an action
 * while it is held. ACTION_DOWN dims the view and schedules a check 500 ms later. If the press
 * still lasts when the check fires, the view enters long-click mode, and MyHandler calls the
 * repeat listener at once and then about every 100 ms while the mode lasts. UP or CANCEL removes
 * pending messages and restores the alpha. An UP outside long-click mode fires the short-click
 * listener, and any press that reached long-click mode notifies the cancel listener when it ends.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

public class TouchLongView extends AppCompatImageView {


    public static final int CLICK_STATE_CHECK = 1;

    /**
     * True from the delayed check until the gesture ends; it decides both whether repeats continue
     * and whether UP counts as a short click.
     */
    private boolean mInLongClick;

    /**
     * Created in every constructor through init and holds the view only weakly.
     */
    private MyHandler handler;

    private ShortClickListener mShortClickListener;
    private LongClickRepeatListener repeatListener;
    private OnLongClickCancelListener mOnLongClickCancelListener;
    public static final int MSG_REPEAT = 2;

    public interface ShortClickListener {
        void onClick(View view);
    }

    public void setShortClickListener(ShortClickListener shortClickListener) {
        this.mShortClickListener = shortClickListener;
    }

    public TouchLongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TouchLongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchLongView(Context context) {
        super(context);
        init();
    }

    private void init() {
        handler = new MyHandler(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInLongClick = false;
                setAlpha(0.7f);
                // Clearing both message types first means a new press never inherits a check or a
                // repeat from an earlier gesture.
                handler.removeMessages(CLICK_STATE_CHECK);
                handler.removeMessages(MSG_REPEAT);
                handler.sendEmptyMessageDelayed(CLICK_STATE_CHECK, 500);
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL shares the cleanup of UP, but only UP fires the short click.
            case MotionEvent.ACTION_UP:
                // Removing MSG_REPEAT ends the loop at once; the flag is reset only after
                // checkResetLongClick, so the cancel listener still sees the long-click state.
                handler.removeMessages(CLICK_STATE_CHECK);
                handler.removeMessages(MSG_REPEAT);
                setAlpha(1.0f);
                if (!mInLongClick && event.getAction() == MotionEvent.ACTION_UP) {
                    if (mShortClickListener != null) {
                        mShortClickListener.onClick(TouchLongView.this);
                    }
                }
                checkResetLongClick();
                mInLongClick = false;
                break;
        }
        // Consuming every event keeps the gesture's later events coming here; MOVE is not handled,
        // so sliding off the view does not end the press.
        return true;
    }

    /**
     * Fires on both UP and CANCEL, but only when the press reached long-click mode.
     */
    private void checkResetLongClick() {
        if (mInLongClick) {
            if (mOnLongClickCancelListener != null) {
                mOnLongClickCancelListener.onLongClickCancel(TouchLongView.this);
            }
        }
    }

    private static class MyHandler extends Handler {

        /**
         * A weak reference lets a detached view be collected while messages are still queued;
         * messages for a collected view are dropped.
         */
        private WeakReference<TouchLongView> ref;

        MyHandler(TouchLongView view) {
            ref = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {

            TouchLongView longView = ref.get();
            if (longView == null) {
                return;
            }

            switch (msg.what) {
                case MSG_REPEAT:
                    if (longView.repeatListener != null) {
                        longView.repeatListener.repeatAction(longView);
                    }
                    // The next repeat is queued only while the press lasts: holding for 800 ms
                    // gives calls at about 500, 600, 700 and 800 ms.
                    if (longView.mInLongClick) {
                        sendEmptyMessageDelayed(MSG_REPEAT, 100);
                    }
                    break;
                case CLICK_STATE_CHECK:
                    // The flag is set before the first repeat so that this repeat schedules the
                    // next one.
                    longView.mInLongClick = true;
                    this.sendEmptyMessage(MSG_REPEAT);
                    break;
                default:
                    break;
            }
        }
    }


    public interface LongClickRepeatListener {
        void repeatAction(View view);
    }

    public void setLongClickRepeatListener(LongClickRepeatListener repeataction, long repeattime) {
        this.repeatListener = repeataction;
    }

    public interface OnLongClickCancelListener {
        void onLongClickCancel(View view);
    }

    public void setOnLongClickCancelListener(OnLongClickCancelListener listener) {
        this.mOnLongClickCancelListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops all pending checks and repeats, so no listener fires after the view leaves the
        // window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
