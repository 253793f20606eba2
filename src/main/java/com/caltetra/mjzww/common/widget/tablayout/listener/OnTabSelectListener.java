package com.caltetra.mjzww.common.widget.tablayout.listener;

/**
 * Tab selection callbacks; onTabUnselected gets the tab that was selected before.
 */
public interface OnTabSelectListener extends com.flyco.tablayout.listener.OnTabSelectListener {

    default void onTabUnselected(int position) {
    }
}
