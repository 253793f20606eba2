/*
 * Click listener that calls onDoubleClick only when the same view is clicked twice within 800 ms.
 * A click on a view with a different id only records that id and the time.
 */
package com.caltetra.mjzww.common.listener;

import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {
    private static final int SPACE_TIME = 800;
    private long lastClickTime;
    private int mCurrentID;

    protected abstract void onDoubleClick(View v);

    @Override
    public void onClick(View v) {
        // Moving to another view restarts the count, so clicking A and then B never fires.
        if (mCurrentID != v.getId()) {
            mCurrentID = v.getId();
            lastClickTime = System.currentTimeMillis();
        } else {
            if (isFastDoubleClick()) {
                onDoubleClick(v);
            }
        }
    }

    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Each listener keeps its own lastClickTime; a gap of zero or 800 ms or more restarts the
        // window.
        if (0 < timeD && timeD < SPACE_TIME) {
            // Zeroing the time makes a third quick click start a new pair. For clicks at 1000 and
            // 1300 ms, the second one fires. A click at 1500 ms then sees a gap of 1500, so it
            // does not fire and is stored as the new start.
            lastClickTime = 0;
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
