/*
 * Throttles clicks: onClick passes a click to onMMClick only when spaceTime milliseconds have
 * passed since the last click that got through, and then records its time.
 */
package caltetra.com.coinparty.base;

import android.view.View;

/**
 * Click listener that lets one click through per spaceTime milliseconds (800 by default).
 */
public abstract class OnSingleCMMListener implements View.OnClickListener {
    private int spaceTime = 800;
    private long lastClickTime;

    public void setSpaceTime(int spaceTime) {
        this.spaceTime = spaceTime;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // Example with a gap of 800: the last click at 1000 and a new one at 1500 is dropped,
        // while one at 1800 passes; a clock that went backwards also lets the click through.
        if (time - lastClickTime < spaceTime && time > lastClickTime) {
            return;
        }
        lastClickTime = time;
        onMMClick(v);
    }

    protected abstract void onMMClick(View v);
}
