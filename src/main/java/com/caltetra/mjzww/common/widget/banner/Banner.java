/*
 * ViewPager that advances one page every FLING_INTERVAL ms, using a Runnable that reposts itself
 * on a main-thread Handler. start() and stop() set the running flag and schedule or cancel that
 * Runnable. While running, a touch down cancels the pending turn and the release schedules a full
 * new interval. Detaching from the window cancels the pending turn.
 */
package com.caltetra.mjzww.common.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that turns to the next page every few seconds between start() and stop(), and pauses
 * while it is touched.
 */
public class Banner extends ViewPager {

    private static final long FLING_INTERVAL = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps around after the last page: with 3 pages, page 2 goes to (2+1)%3 = 0. That
                // jump back to 0 is made without animation.
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, next != 0);
            }
            // Reposts even when there are fewer than two pages, so it keeps checking until stop()
            // is called.
            mHandler.postDelayed(this, FLING_INTERVAL);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(AutoFlingPagerAdapter<?> adapter) {
        super.setAdapter(adapter);
    }

    public void start() {
        mRunning = true;
        // Removing the pending Runnable first keeps repeated start() calls from stacking several
        // Runnables and speeding up the turns.
        mHandler.removeCallbacks(mFlingRunnable);
        mHandler.postDelayed(mFlingRunnable, FLING_INTERVAL);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFlingRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mRunning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mFlingRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mFlingRunnable);
                mHandler.postDelayed(mFlingRunnable, FLING_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mFlingRunnable);
        super.onDetachedFromWindow();
    }
}
