/*
 * A FrameLayout that, while its flag is on, asks its ancestors not to intercept a touch gesture
 * that starts inside it. Every constructor turns the flag on by default. This keeps scrolling
 * parents from taking a gesture away from this view's children.
 */
package caltetra.com.coinparty.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NeedAllTouchEventFrameLayout extends FrameLayout {

    private boolean mCatchAllTouch;

    public NeedAllTouchEventFrameLayout(@NonNull Context context) {
        super(context);
        mCatchAllTouch = true;
    }

    public NeedAllTouchEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCatchAllTouch = true;
    }

    public NeedAllTouchEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCatchAllTouch = true;
    }

    public boolean ismCatchAllTouch() {
        return mCatchAllTouch;
    }

    public void setCatchAllTouch(boolean needAllTouchEvent) {
        this.mCatchAllTouch = needAllTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made on ACTION_DOWN and withdrawn on ACTION_UP or ACTION_CANCEL, so it
        // lasts for one gesture. Move events need no handling because the request stays in force.
        // Normal dispatch follows in every case.
        if (mCatchAllTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
