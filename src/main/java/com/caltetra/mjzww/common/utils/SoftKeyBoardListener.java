/*
 * Infers when the soft keyboard shows and hides from jumps in the visible height of an activity's
 * decor view, as reported by a global layout listener. setListener() builds a watcher and
 * registers it. The first layout pass only records a baseline. Each later jump larger than the
 * threshold is reported and then becomes the new baseline.
 */
package com.caltetra.mjzww.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of an activity's window to report the soft keyboard showing and
 * hiding, with the keyboard height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height, int visibleTop, int visibleBottom);

        void keyBoardHide(int height, int visibleTop, int visibleBottom);
    }

    private final View mRootView;
    /**
     * The visible height at the last reported change. It is 0 until the first layout pass sets it.
     */
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // 可见高度变小超过200px视为键盘弹出，变大超过200px视为键盘收起
                if (mRootViewVisibleHeight - visibleHeight > 200) {
                    // Example: with a baseline of 1800 and a new height of 1000, this calls
                    // keyBoardShow(800, ...) and the baseline becomes 1000. The later return to
                    // 1800 then reports keyBoardHide(800, ...).
                    if (mListener != null) {
                        mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight, r.top, r.bottom);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > 200) {
                    if (mListener != null) {
                        mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight, r.top, r.bottom);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        // The listener is assigned after the layout listener is registered, and it takes effect
        // for layout passes that come after this call. Each call adds one more watcher to the same
        // decor view.
        softKeyBoardListener.mListener = listener;
    }
}
