/*
 * Auto-advances a ViewPager with a main-thread Handler. start() posts mFlingRunnable after 3 s,
 * and the runnable re-posts itself each time it runs, so paging goes on until stop() or detaching
 * removes it. mRunning records whether auto-paging was started, and touch handling reschedules
 * only while it is set. The dots are painted in dispatchDraw after the pages, from the adapter
 * count and the current item, so they need no views of their own.
 */
package caltetra.com.coinparty.common.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that turns to the next page every few seconds between start() and stop(), and pauses
 * while it is touched. Unless setShowInficator(false) is called, a row of dots at the bottom marks
 * the current page.
 */
public class Banner extends ViewPager {

    private static final long FLING_INTERVAL = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;
    private boolean mShowIndicator = true;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Example: with 3 pages the items go 0, 1, 2, 0. The wrap back to 0 is made
                // without smooth scrolling, so the pager jumps instead of sliding back across
                // every page.
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, next != 0);
            }
            // The runnable re-posts even with no adapter or a single page, so paging begins by
            // itself once an adapter with more pages is set.
            mHandler.postDelayed(this, FLING_INTERVAL);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowInficator(boolean show) {
        mShowIndicator = show;
        invalidate();
    }

    public void start() {
        mRunning = true;
        // Removing first keeps repeated start() calls from queueing two runnables, which would
        // turn pages twice as often.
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
            // A press cancels the pending turn, and a release or cancel schedules a full interval
            // anew. The page therefore never turns under the finger or right after it lifts.
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mFlingRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mFlingRunnable);
                mHandler.postDelayed(mFlingRunnable, FLING_INTERVAL);
            }
        }
        // The event still reaches the pager in every case, so manual swipes work while auto-paging
        // is on.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mShowIndicator || getAdapter() == null || getAdapter().getCount() <= 1) {
            return;
        }
        // The dots are drawn in the pager's own coordinates, so they follow the scroll offset.
        int count = getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        // Example: width 1080, density 3 and 4 pages give a gap of 30 and a start of (1080 - 90) /
        // 2 = 495. The dots then sit at 495, 525, 555 and 585, centred on 540, plus the scroll
        // offset.
        float startX = getScrollX() + (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() - 8 * density;
        for (int i = 0; i < count; i++) {
            mIndicatorPaint.setColor(i == getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(startX + i * gap, y, radius, mIndicatorPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching removes the runnable but leaves mRunning set, so start() has to be called
        // again to resume.
        mHandler.removeCallbacks(mFlingRunnable);
        super.onDetachedFromWindow();
    }
}
