/*
 * Passes a click to onSingleClick only if at least the interval has passed since the last accepted
 * click; the interval is 800 ms unless the constructor is given another value.
 */
package caltetra.com.coinparty.common.listener;

import android.view.View;

public abstract class OnSetIntervalSingleClickListener implements View.OnClickListener {
    private static final String TAG = "OnSingleClickListener";
    public long lastClickTime;

    private int mInterval = 800;

    public OnSetIntervalSingleClickListener() {
    }

    public OnSetIntervalSingleClickListener(int interval) {
        mInterval = interval;
    }

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime moves only on accepted clicks, so ignored clicks do not extend the window:
        // with 800 ms, clicks at 0, 500 and 900 ms lead to calls at 0 and 900.
        if (0 < timeD && timeD < mInterval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
