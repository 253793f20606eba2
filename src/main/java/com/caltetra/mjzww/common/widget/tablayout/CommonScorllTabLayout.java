/*
 * Horizontally scrolling tab strip that wraps a FlycoTabLayout CommonTabLayout built from the same
 * XML attributes. Tab data and selection calls are passed through to the inner layout. mLastTab is
 * updated by setTabData, setCurrentTab and each selection, which lets the wrapped listener report
 * the tab that lost selection before the new one.
 */
package com.caltetra.mjzww.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonTabLayout that scrolls horizontally when its tabs are wider than the view (FlycoTabLayout's
 * CommonTabLayout inside a HorizontalScrollView).
 */
public class CommonScorllTabLayout extends HorizontalScrollView {

    private final com.flyco.tablayout.CommonTabLayout mTabLayout;
    /**
     * The list last passed to setTabData, returned as is by getTabEntitys; the inner layout gets a
     * copy.
     */
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    /**
     * The tab that was selected before the next selection callback.
     */
    private int mLastTab;

    public CommonScorllTabLayout(Context context) {
        this(context, null);
    }

    public CommonScorllTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonScorllTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the viewport width when its tabs are narrower than the view.
        setFillViewport(true);
        // Built from this view's attrs so the tl_* attributes style it.
        mTabLayout = new com.flyco.tablayout.CommonTabLayout(context, attrs);
        // The attrs also carry this view's android:id; clearing it here keeps two views from
        // sharing one id.
        mTabLayout.setId(NO_ID);
        // This view already draws the background from attrs, so the inner layout drops its copy.
        mTabLayout.setBackground(null);
        // tabs as wide as their titles (with the library's 10dp padding for such tabs), not equal shares, so a long strip scrolls
        mTabLayout.setTabSpaceEqual(false);
        mTabLayout.setTabPadding(10);
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        // Copied into a list of the library's entity type, because Java generics don't accept a
        // list of ours in its place.
        mTabLayout.setTabData(new ArrayList<com.flyco.tablayout.listener.CustomTabEntity>(tabEntitys));
        // Resets the previous tab to the inner current tab, so the first callback after new data
        // compares against the right index.
        mLastTab = mTabLayout.getCurrentTab();
    }

    public List<CustomTabEntity> getTabEntitys() {
        return mTabEntitys;
    }

    public int getTabCount() {
        return mTabLayout.getTabCount();
    }

    public int getCurrentTab() {
        return mTabLayout.getCurrentTab();
    }

    public void setCurrentTab(int currentTab) {
        mTabLayout.setCurrentTab(currentTab);
        // Kept in step so the next selection reports this tab as unselected.
        mLastTab = currentTab;
    }

    /**
     * 第position个tab的整个View
     */
    public View getTabItemView(int position) {
        TextView titleView = mTabLayout.getTitleView(position);
        // the title sits in the tab's inner ll_tap; the tab is that view's parent
        return titleView == null ? null : (View) titleView.getParent().getParent();
    }

    public float getTabPadding() {
        return mTabLayout.getTabPadding();
    }

    /**
     * 单位dp
     */
    public void setTabPadding(float tabPadding) {
        mTabLayout.setTabPadding(tabPadding);
    }

    /**
     * 单位dp
     */
    public void setTabWidth(float tabWidth) {
        mTabLayout.setTabWidth(tabWidth);
    }

    public void setIndicatorAnimEnable(boolean indicatorAnimEnable) {
        mTabLayout.setIndicatorAnimEnable(indicatorAnimEnable);
    }

    public void setIndicatorColor(int indicatorColor) {
        mTabLayout.setIndicatorColor(indicatorColor);
    }

    public void setTextSelectColor(int textSelectColor) {
        mTabLayout.setTextSelectColor(textSelectColor);
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        if (listener == null) {
            mTabLayout.setOnTabSelectListener(null);
            return;
        }
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // E.g. with tab 0 selected and a tap on tab 2, onTabUnselected(0) runs, then
                // onTabSelect(2), and mLastTab becomes 2.
                int last = mLastTab;
                mLastTab = position;
                if (last != position) {
                    listener.onTabUnselected(last);
                }
                listener.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                // A reselect leaves mLastTab as it is.
                listener.onTabReselect(position);
            }
        });
    }
}
