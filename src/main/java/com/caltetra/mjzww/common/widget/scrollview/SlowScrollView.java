/*
 * ScrollView with its own Scroller, so a caller can choose how long an animated scroll lasts.
 * smoothScrollToSlow turns a target point into offsets, and smoothScrollBySlow starts the Scroller
 * from the current position. computeScroll, called while drawing, applies each interpolated
 * position with scrollTo and asks for another frame until the Scroller reports it is done.
 */
package com.caltetra.mjzww.common.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Description:慢速滚动
 */
public class SlowScrollView extends ScrollView {
    private Scroller mScroller;
    public SlowScrollView(Context context) {
        super(context);
        init(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Every constructor calls this, so computeScroll never finds the Scroller null.
        mScroller = new Scroller(context);
    }

    /**
     * 平滑滚动到指定位置
     *
     * @param x 滚动到的x点
     * @param y 滚动到的y点
     * @param duration 滚动动画的持续时长
     */
    public void smoothScrollToSlow(int x, int y, int duration) {
        // At scrollY 200, a target y of 500 gives dy 300, which the Scroller animates over the
        // given duration.
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        smoothScrollBySlow(dx, dy, duration);
    }

    public void smoothScrollBySlow(int dx, int dy, int duration) {
        //设置mScroller的滚动偏移量
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
    }

    @Override
    public void computeScroll() {
        //先判断mScroller滚动是否完成
        if (mScroller.computeScrollOffset()) {

            //这里调用View的scrollTo()完成实际的滚动
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();
        }
        // The superclass still runs, so the ScrollView's own fling animation keeps working.
        super.computeScroll();
    }
}
