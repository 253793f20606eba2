/*
 * Pages two child views vertically, each filling the layout's height, and moves between them by
 * scrolling the layout itself. onInterceptTouchEvent takes over a vertical drag only when the
 * visible page can't scroll any further that way. onTouchEvent then follows the finger and picks a
 * page on release. scrollToNext and scrollToTop both use smoothTo, which starts the Scroller that
 * computeScroll steps each frame. mCurrentStatus is the shared state: it decides which page is
 * checked for interception and which release threshold applies, and it changes only in smoothTo,
 * where the slide listener is called.
 */
package com.caltetra.mjzww.common.widget.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as tall as this layout: the first (UPSTAIRS) shows at
 * start; dragging up (or scrollToNext) slides to the second (DOWNSTAIRS), dragging down at the top
 * of the second page (or scrollToTop) slides back. setCanScroll(false) turns dragging off.
 */
public class DragScrollLayout extends ViewGroup {

    public enum TargetStatus {
        UPSTAIRS, DOWNSTAIRS
    }

    public interface OnSlideFinishListener {
        void onStatueChanged(TargetStatus status);
    }

    public interface OnScrollYChangeListener {
        void onScrollYChange(int scrollY);
    }

    /**
     * Length of each page slide in milliseconds, passed to Scroller.startScroll.
     */
    private static final int DURATION = 400;

    /**
     * The page the layout is on or heading to; it is set when a slide starts, so during the
     * animation it already names the target page.
     */
    public TargetStatus mCurrentStatus = TargetStatus.UPSTAIRS;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mCanScroll = true;
    /**
     * Y where the gesture went down; onInterceptTouchEvent measures the drag against it to check
     * the touch slop.
     */
    private float mDownY;
    /**
     * Y of the last handled event; onTouchEvent scrolls by the difference from it on each move.
     */
    private float mLastY;
    /**
     * Whether the current gesture belongs to this layout; it is set once the slop is passed in an
     * allowed direction and stays set until the next down or release.
     */
    private boolean mDragging;
    private OnSlideFinishListener mOnSlideFinishListener;
    private OnScrollYChangeListener mOnScrollYChangeListener;

    public DragScrollLayout(Context context) {
        this(context, null);
    }

    public DragScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure sizes this layout itself. Each child is then forced to its exact width
        // and to its height less the child's vertical margins, e.g. height 1920 with topMargin 60
        // gives a 1860 px page.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            MarginLayoutParams lp = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            int height = Math.max(0, getMeasuredHeight() - lp.topMargin - lp.bottomMargin);
            getChildAt(i).measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** Each page keeps its top and bottom margins (e.g. room for the status bar) inside its page. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i's slot starts at i times the layout height, so page two begins exactly one
            // layout height below page one and a scroll of getHeight() shows it; the top margin
            // shifts the child down inside its slot.
            int childTop = top + ((MarginLayoutParams) child.getLayoutParams()).topMargin;
            child.layout(0, childTop, child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // Scrolling is clamped to 0..getHeight(), so only the first two children ever come
            // into view.
            top += getHeight();
        }
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setOnSlideFinishListener(OnSlideFinishListener listener) {
        mOnSlideFinishListener = listener;
    }

    public void setOnScrollYChangeListener(OnScrollYChangeListener listener) {
        mOnScrollYChangeListener = listener;
    }

    public void scrollToNext() {
        smoothTo(getHeight(), TargetStatus.DOWNSTAIRS);
    }

    public void scrollToTop() {
        smoothTo(0, TargetStatus.UPSTAIRS);
    }

    private void smoothTo(int targetY, TargetStatus status) {
        // Stops any slide in progress so its remaining frames don't fight the new one; the new
        // slide starts from wherever the content is now.
        mScroller.abortAnimation();
        // The distance is target minus current, e.g. at scrollY 300 with height 1600, scrollToNext
        // moves 1300 px down and scrollToTop moves 300 px up.
        mScroller.startScroll(0, getScrollY(), 0, targetY - getScrollY(), DURATION);
        // Triggers a draw, which calls computeScroll to advance the Scroller.
        invalidate();
        // The listener is called when a slide starts and only if the target page differs, so
        // calling scrollToNext twice notifies once.
        if (mCurrentStatus != status) {
            mCurrentStatus = status;
            if (mOnSlideFinishListener != null) {
                mOnSlideFinishListener.onStatueChanged(status);
            }
        }
    }

    @Override
    public void computeScroll() {
        // True while the Scroller has frames left; each frame scrolls to the interpolated Y and
        // asks for another draw, and this stops once the animation finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollYChangeListener != null) {
            // Reports every vertical offset, whether it comes from a drag or from a slide.
            mOnScrollYChangeListener.onScrollYChange(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With dragging off or with fewer than two pages, touches go to the children unchanged.
        if (!mCanScroll || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both anchors start at the down point, and the drag flag left by any earlier
                // gesture is cleared.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the last event, so small moves add up
                // until the slop is passed.
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    // The visible page is the one whose own scrolling decides whether the layout
                    // may take over.
                    View page = getChildAt(mCurrentStatus == TargetStatus.UPSTAIRS ? 0 : 1);
                    // An up-drag (negative dy) is taken on page one only once its content can't
                    // scroll further down, and a down-drag on page two only once its content is at
                    // the top; other directions leave the drag to the child.
                    if (dy < 0 && mCurrentStatus == TargetStatus.UPSTAIRS && !page.canScrollVertically(1)) {
                        mDragging = true;
                    } else if (dy > 0 && mCurrentStatus == TargetStatus.DOWNSTAIRS && !page.canScrollVertically(-1)) {
                        mDragging = true;
                    }
                    // Moves the anchor to the current point so the first move in onTouchEvent
                    // doesn't jump by the slop distance already travelled.
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll) {
            // When dragging is off, events fall back to plain ViewGroup handling and the layout
            // doesn't move.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                // Claiming the down is needed to receive the move and up events when no child
                // consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy and scrolls the content up, e.g. going
                // from Y 900 to 870 adds 30 to scrollY.
                int dy = (int) (mLastY - event.getY());
                // Clamped to 0..getHeight() so a drag never shows anything past the first or
                // second page.
                int target = Math.max(0, Math.min(getHeight(), getScrollY() + dy));
                scrollTo(0, target);
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // && binds before ||. From page one, passing a quarter of the height goes to the
                // next page; otherwise the layout stays on page two only above three quarters.
                // With height 1600, page one dragged to 500 (over 400) goes next, and page two
                // dragged to 1100 (under 1200) goes back to the top.
                if (getScrollY() > getHeight() / 4 && mCurrentStatus == TargetStatus.UPSTAIRS
                        || getScrollY() > getHeight() * 3 / 4) {
                    scrollToNext();
                } else {
                    scrollToTop();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
