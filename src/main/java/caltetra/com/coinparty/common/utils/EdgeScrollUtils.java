/*
 * Detects a swipe that starts near the left screen edge and calls the activity's onBackPressed
 * once the finger moves far enough right. Each instance keeps its own tracking flag across calls,
 * so every event of a gesture must be passed in order, starting with ACTION_DOWN. Screen width is
 * read once in the constructor to size the start zone and the trigger distance.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.view.MotionEvent;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class EdgeScrollUtils {

    private boolean mInCheckLeftScrollBackPress;
    private int mActionEdgeScrollSize;
    private int mActionEdgeScrollBackSize;

    public EdgeScrollUtils() {
        float widthPixels = SystemUtil.getScreenWidth(ApplicationEntrance.getInstance());
        // Swipes must start within the left 10% of the screen and fire once the finger passes a
        // quarter of the width; for example, on a 1080 px screen these are 108 px and 270 px.
        mActionEdgeScrollSize = (int) (0.1f * widthPixels);
        mActionEdgeScrollBackSize = (int) (widthPixels / 4);
    }

    public boolean checkScrollWithEdge(MotionEvent event, Activity activity) {
        return checkScrollWithEdge(event, activity, 0, 0);
    }

    public boolean checkScrollWithEdge(MotionEvent event, Activity activity, int topMargin, int height) {
        int action = event.getAction();
        //判断是否从左边开始滑动
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInCheckLeftScrollBackPress = event.getRawX() <= mActionEdgeScrollSize;
                if (mInCheckLeftScrollBackPress) {
                    // When both values are non-zero, a start point inside the vertical band from
                    // topMargin to topMargin plus height is excluded, so content in that band
                    // keeps its own horizontal drags.
                    if (topMargin != 0 && height != 0) {
                        float y = event.getRawY();
                        if (y >= topMargin && y <= topMargin + height) {
                            mInCheckLeftScrollBackPress = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInCheckLeftScrollBackPress && event.getRawX() > mActionEdgeScrollBackSize) {
                    // Clearing the flag before onBackPressed makes sure one swipe triggers back at
                    // most once, even as more move events arrive.
                    mInCheckLeftScrollBackPress = false;
                    activity.onBackPressed();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mInCheckLeftScrollBackPress = false;
                break;
        }
        return false;
    }
}
