/*
 * Draws a translucent pad with a knob and turns the finger position into directions for one
 * listener. onTouchEvent drives each gesture: a press resets state and calls onStart, and every
 * press and move goes through moveKnob. moveKnob clamps and redraws the knob, maps its angle with
 * getDirection for the chosen DirectionMode, and decides what to report. Release or cancel resets
 * everything. mTempDirection and mInLongPress carry state between touch events and the delayed
 * long-press Runnable, which runs through a main-looper Handler. With no listener set, the knob
 * still moves but nothing is reported.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A joystick: a round pad with a knob that follows the finger. The angle of the knob around the
 * centre gives a direction, reported to an OnShakeListener (onStart on press, direction while it
 * moves, onFinish on release). Holding left or right longer than LONG_PRESS_TIME reports a long
 * press (onLongClickCallBack with that direction), and the release after it reports the end
 * (onLongClickCallBack with DIRECTION_CENTER), unless setCheckRightLeftPress(false).
 */
public class RockerView extends View {
    /**
     * Used when a dimension is not EXACTLY, converted to pixels with the screen density, so at
     * density 3 the pad is 360 px.
     */
    private static final int DEFAULT_SIZE_DP = 120;
    /**
     * Milliseconds between settling on left or right and the long-press report. The Runnable is
     * posted with this delay and removed on any change of direction or on release.
     */
    private static final long LONG_PRESS_TIME = 500;
    /** The knob must leave this share of the radius before a direction counts. */
    private static final float DEAD_ZONE = 0.2f;

    /**
     * getDirection never returns DIRECTION_CENTER. It marks "no direction yet" in mTempDirection
     * and is the direction sent when a long press ends.
     */
    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    public enum CallBackMode {
        /** Every move is reported. */
        CALL_BACK_MODE_MOVE,
        /** Only a change of direction is reported. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    /**
     * Decides how getDirection splits the 360 degrees: two halves, four quarters centred on the
     * diagonals (ROTATE_0) or on the axes (ROTATE_45), or eight 45-degree sectors.
     */
    public enum DirectionMode {
        DIRECTION_2_HORIZONTAL, DIRECTION_2_VERTICAL,
        DIRECTION_4_ROTATE_0, DIRECTION_4_ROTATE_45, DIRECTION_8
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();

        /**
         * type is 1 when a long press starts and 0 when it ends, and the end always comes with
         * DIRECTION_CENTER. The empty default lets listeners ignore long presses.
         */
        default void onLongClickCallBack(int type, Direction direction) {
        }
    }

    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no touch, and onDraw then centres the knob. moveKnob keeps the knob inside a pad
     * whose radius is at most half the view size, so only a reset makes these negative.
     */
    private float mKnobX = -1, mKnobY = -1;
    private CallBackMode mCallBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private DirectionMode mDirectionMode = DirectionMode.DIRECTION_4_ROTATE_45;
    private OnShakeListener mOnShakeListener;
    /**
     * Last direction accepted by moveKnob. Each new direction is compared with it to find changes,
     * and the long-press Runnable reads it. It keeps its value while the finger is in the dead
     * zone.
     */
    private Direction mTempDirection = Direction.DIRECTION_CENTER;
    private boolean mCheckRightLeftPress = true;
    /**
     * True from the moment the long-press Runnable fires until the direction changes or the finger
     * lifts. While it is set, direction() calls are held back.
     */
    private boolean mInLongPress;
    /**
     * Bound to the main looper, so the Runnable runs on the same thread as the touch events that
     * change the state it reads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks again when it fires, so only a left or right direction starts a long press.
            if (mTempDirection == Direction.DIRECTION_LEFT || mTempDirection == Direction.DIRECTION_RIGHT) {
                mInLongPress = true;
                if (mOnShakeListener != null) {
                    mOnShakeListener.onLongClickCallBack(1, mTempDirection);
                }
            }
        }
    };

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAreaPaint.setColor(Color.argb(90, 255, 255, 255));
        mKnobPaint.setColor(Color.argb(200, 255, 255, 255));
    }

    public void setCallBackMode(CallBackMode mode) {
        mCallBackMode = mode;
    }

    public void setCheckRightLeftPress(boolean check) {
        mCheckRightLeftPress = check;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        mDirectionMode = directionMode;
        mOnShakeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // AT_MOST and UNSPECIFIED both fall back to the default, separately for width and height,
        // so the view can end up non-square.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : def;
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : def;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The pad fits the shorter side. In a 300x200 view cx is 150 and cy is 100, so the radius
        // is 100 and the knob radius about 33.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mAreaPaint);
        float knobX = mKnobX < 0 ? cx : mKnobX;
        float knobY = mKnobY < 0 ? cy : mKnobY;
        canvas.drawCircle(knobX, knobY, radius / 3f, mKnobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture while the knob is held.
                requestParentDisallowIntercept(true);
                // Cleared so the first direction of a new press always counts as a change, even in
                // state-change mode.
                mTempDirection = Direction.DIRECTION_CENTER;
                if (mOnShakeListener != null) {
                    // onStart runs before moveKnob, so the listener sees the start before any
                    // direction.
                    mOnShakeListener.onStart();
                }
                moveKnob(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestParentDisallowIntercept(false);
                // Removed first, so a pending long press can't fire after the finger is gone.
                mHandler.removeCallbacks(mLongPressRunnable);
                mKnobX = -1;
                mKnobY = -1;
                invalidate();
                if (mOnShakeListener != null) {
                    // An active long press is closed with type 0 before onFinish.
                    if (mInLongPress) {
                        mOnShakeListener.onLongClickCallBack(0, Direction.DIRECTION_CENTER);
                    }
                    mOnShakeListener.onFinish();
                }
                // Reset even when there is no listener, so the next press starts clean.
                mInLongPress = false;
                mTempDirection = Direction.DIRECTION_CENTER;
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    private void moveKnob(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float dx = x - cx;
        float dy = y - cy;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        // Clamps the knob to the edge. With radius 100, a touch at dx 300, dy 400 has len 500 and
        // becomes dx 60, dy 80.
        if (len > radius && len > 0) {
            dx = dx * radius / len;
            dy = dy * radius / len;
        }
        mKnobX = cx + dx;
        mKnobY = cy + dy;
        invalidate();
        // Inside the inner 20 percent (under 20 px for radius 100) the knob moves but nothing is
        // reported, and mTempDirection keeps its last value. The test uses the unclamped distance.
        if (len < radius * DEAD_ZONE) {
            return;
        }
        // Screen y grows downward; angle 0 is right, 90 is down.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180..180, and this maps it to 0..360. For example, a touch straight above
        // the centre gives -90, which becomes 270.
        if (angle < 0) {
            angle += 360;
        }
        Direction direction = getDirection(angle);
        if (direction == null) {
            return;
        }
        // In state-change mode a repeat is dropped here, before any timer or listener work. In
        // move mode it goes on and is reported again without restarting the timer.
        if (mCallBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == mTempDirection) {
            return;
        }
        if (direction != mTempDirection) {
            // A new direction cancels the pending long press and ends an active one with type 0. A
            // new timer starts only for left or right with checking on.
            mHandler.removeCallbacks(mLongPressRunnable);
            if (mInLongPress && mOnShakeListener != null) {
                mInLongPress = false;
                mOnShakeListener.onLongClickCallBack(0, Direction.DIRECTION_CENTER);
            }
            if (mCheckRightLeftPress && (direction == Direction.DIRECTION_LEFT || direction == Direction.DIRECTION_RIGHT)) {
                mHandler.postDelayed(mLongPressRunnable, LONG_PRESS_TIME);
            }
        }
        mTempDirection = direction;
        // If a long press was ended above, mInLongPress is false again, so the new direction is
        // reported.
        if (mOnShakeListener != null && !mInLongPress) {
            mOnShakeListener.direction(direction);
        }
    }

    private Direction getDirection(double angle) {
        switch (mDirectionMode) {
            case DIRECTION_2_HORIZONTAL:
                // Straight down (90) counts as right and straight up (270) as left.
                return angle <= 90 || angle > 270 ? Direction.DIRECTION_RIGHT : Direction.DIRECTION_LEFT;
            case DIRECTION_2_VERTICAL:
                // Angles below 180 point below the centre on screen.
                return angle < 180 ? Direction.DIRECTION_DOWN : Direction.DIRECTION_UP;
            case DIRECTION_4_ROTATE_0:
                // Quarters bounded by the axes, so each one maps to a diagonal.
                if (angle < 90) return Direction.DIRECTION_DOWN_RIGHT;
                if (angle < 180) return Direction.DIRECTION_DOWN_LEFT;
                if (angle < 270) return Direction.DIRECTION_UP_LEFT;
                return Direction.DIRECTION_UP_RIGHT;
            case DIRECTION_8:
                Direction[] eight = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_DOWN_RIGHT, Direction.DIRECTION_DOWN,
                        Direction.DIRECTION_DOWN_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_UP_LEFT,
                        Direction.DIRECTION_UP, Direction.DIRECTION_UP_RIGHT};
                // Adding 22.5 centres each 45-degree sector on its direction. 350 gives 12.5,
                // index 0, right; 100 gives 122.5, index 2, down. The angle stays below 360, so
                // the index stays within 0..7.
                return eight[(int) (((angle + 22.5) % 360) / 45)];
            case DIRECTION_4_ROTATE_45:
            default:
                // Quarters centred on the axes. Angles from 315 up to 360, and those below 45,
                // fall through to right.
                if (angle >= 45 && angle < 135) return Direction.DIRECTION_DOWN;
                if (angle >= 135 && angle < 225) return Direction.DIRECTION_LEFT;
                if (angle >= 225 && angle < 315) return Direction.DIRECTION_UP;
                return Direction.DIRECTION_RIGHT;
        }
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        // Before the view is attached getParent is null, and the request is skipped.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending long press from calling the listener after the view leaves the window.
        mHandler.removeCallbacks(mLongPressRunnable);
        super.onDetachedFromWindow();
    }
}
