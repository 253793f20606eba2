/*
 * Subclass of FlycoTabLayout's SlidingTabLayout that adds a way to get a tab's whole view from its
 * title view.
 */
package com.caltetra.mjzww.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * FlycoTabLayout's SlidingTabLayout (tabs that follow a ViewPager), with access to a tab's view.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 第position个tab的整个View
     */
    public View getItemTabView(int position) {
        TextView titleView = getTitleView(position);
        // Here the title's direct parent is the tab, one level up; a null title gives null.
        return titleView == null ? null : (View) titleView.getParent();
    }
}
