/*
 * Throttles clicks with a fixed 800 ms window: a click reaches onSingleClick only when 800 ms or
 * more have passed since the last accepted click.
 */
package caltetra.com.coinparty.common.listener;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final String TAG = "OnSingleClickListener";
    private static final int SPACE_TIME = 800;
    /**
     * Public, so callers can read or reset it; setting it to 0 lets the next click through.
     */
    public long lastClickTime;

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
        if (0 < timeD && timeD < SPACE_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
