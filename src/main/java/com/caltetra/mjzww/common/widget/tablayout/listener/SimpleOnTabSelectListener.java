package com.caltetra.mjzww.common.widget.tablayout.listener;

/**
 * OnTabSelectListener with empty callbacks: override only what is needed.
 */
public class SimpleOnTabSelectListener implements OnTabSelectListener {

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }
}
