/*
 * A ViewPager whose touch paging can be turned off with setCanScroll(false). Both touch hooks then
 * return false without passing events to ViewPager. Scrolling is on by default.
 */
package com.caltetra.mjzww.common.widget.viewpager;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止ViewPager左右滑动
 */
public class ScrollableViewPager extends ViewPager {

    private boolean canScroll = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }
}
