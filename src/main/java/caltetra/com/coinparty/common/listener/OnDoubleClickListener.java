/*
 * Calls onDoubleClick when the same view is clicked twice within 800 ms. A click on a view whose
 * id differs from the last one only records that id and the time. Later clicks on that id go
 * through isFastDoubleClick, which measures the gap from the stored time.
 */
package caltetra.com.coinparty.common.listener;

import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {
    private static final int SPACE_TIME = 800;
    private int mCurrentID;
    /**
     * Per instance, so each listener keeps its own timestamp.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        // A click on a different view restarts pairing, so clicks on two different views never
        // form a double click.
        if (mCurrentID != v.getId()) {
            mCurrentID = v.getId();
            lastClickTime = System.currentTimeMillis();
            return;
        }

        if (isFastDoubleClick()) {
            onDoubleClick(v);
        }
    }

    protected abstract void onDoubleClick(View v);

    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < SPACE_TIME) {
            // Resetting to 0 makes the next click count as a first click again, so clicks at 0,
            // 300 and 500 ms fire only once.
            lastClickTime = 0;
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
