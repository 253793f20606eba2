/*
 * Click listener that passes a click to onSingleClick only if no accepted click happened in the
 * last 800 ms.
 */
package com.caltetra.mjzww.common.listener;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final String TAG = "OnSingleClickListener";
    private static final int SPACE_TIME = 800;
    /**
     * Static, so every instance shares one window: an accepted click on any view blocks clicks on
     * all views.
     */
    private static long lastClickTime;

    protected abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onSingleClick(v);
        }
    }

    /**
     * Rejected clicks do not move the window. With clicks at 0, 500 and 900 ms, the one at 500 ms
     * is dropped and the one at 900 ms passes.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < SPACE_TIME) {
            //多次点击
            return true;
        }else {
            //第一次点击
            lastClickTime = time;
            return false;
        }
    }
}
