/*
 * Drops clicks that arrive within 700 ms of the last accepted one.
 */
package caltetra.com.coinparty.weight;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击监听
 */
public abstract class OnFilterMultipleClickListener implements View.OnClickListener {
    private static final int DURATION = 700;
    /**
     * This field is static, so the window is shared by every listener and every inMultipleClick
     * caller; a click on one button blocks the others for 700 ms.
     */
    private static long sTimeLastClick;

    @Override
    public void onClick(View v) {
        if (!inMultipleClick()) {
            onFilterMultipleClick(v);
        }
    }

    /**
     * 非重复点击时回调此方法
     *
     * @param v 当前View
     */
    protected abstract void onFilterMultipleClick(View v);

    public static boolean inMultipleClick() {
        long timeCurrent = SystemClock.elapsedRealtime();
        long timeDelta = timeCurrent - sTimeLastClick;
        // A delta of 0 or below counts as a fresh click. Rejected clicks leave the timestamp
        // unchanged: accepted at 1000, dropped at 1500, accepted at 1750.
        if (0 < timeDelta && timeDelta < DURATION) {
            return true;
        }
        sTimeLastClick = timeCurrent;
        return false;
    }
}
