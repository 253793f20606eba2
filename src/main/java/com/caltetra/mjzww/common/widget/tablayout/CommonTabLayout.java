/*
 * Fixed tab bar that wraps a FlycoTabLayout CommonTabLayout created from the same attributes and
 * filling this frame. Calls pass through to the inner layout. mLastTab is reset by both setTabData
 * forms and by setCurrentTab and moves on each selection, so the wrapped listener can call
 * onTabUnselected with the previous tab before onTabSelect.
 */
package com.caltetra.mjzww.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Fixed tab bar over FlycoTabLayout's CommonTabLayout (its tl_* attributes apply), taking this
 * package's tab entities and listener.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Protected so subclasses can reach library settings that aren't wrapped here.
     */
    protected final com.flyco.tablayout.CommonTabLayout mTabLayout;
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mLastTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabLayout = new com.flyco.tablayout.CommonTabLayout(context, attrs);
        // This view's android:id is also in attrs; clearing it keeps the id on this view only.
        mTabLayout.setId(NO_ID);
        // This frame draws the background from attrs, so the inner layout clears its copy.
        mTabLayout.setBackground(null);
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        // Copied into a list of the library's entity type, since the two list types differ.
        mTabLayout.setTabData(new ArrayList<com.flyco.tablayout.listener.CustomTabEntity>(tabEntitys));
        mLastTab = mTabLayout.getCurrentTab();
    }

    /**
     * 带Fragment切换的数据：选中的tab对应的Fragment显示在containerViewId里
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mTabEntitys = tabEntitys;
        mTabLayout.setTabData(new ArrayList<com.flyco.tablayout.listener.CustomTabEntity>(tabEntitys), fa, containerViewId, fragments);
        // After new data, mLastTab starts at the inner layout's current tab.
        mLastTab = mTabLayout.getCurrentTab();
    }

    public ArrayList<CustomTabEntity> getTabEntitys() {
        return mTabEntitys;
    }

    public void setCurrentTab(int currentTab) {
        mTabLayout.setCurrentTab(currentTab);
        // Keeps mLastTab in step so the next tap reports this tab as unselected.
        mLastTab = currentTab;
    }

    /**
     * 初始化选中的tab，不回调监听
     */
    public void setCurrentInitTab(int currentTab) {
        // Does the same as setCurrentTab here.
        setCurrentTab(currentTab);
    }

    public int getCurrentTab() {
        return mTabLayout.getCurrentTab();
    }

    public int getTabCount() {
        return mTabLayout.getTabCount();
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
                // E.g. with tab 1 current, tapping tab 3 calls onTabUnselected(1) and then
                // onTabSelect(3); tapping tab 3 again goes to onTabReselect instead.
                int last = mLastTab;
                mLastTab = position;
                if (last != position) {
                    listener.onTabUnselected(last);
                }
                listener.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                // mLastTab is left untouched on a reselect.
                listener.onTabReselect(position);
            }
        });
    }
}
