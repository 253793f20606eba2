/*
 * Builds the guide overlay for a DanmuLayout. It measures where the layout's scroll-next view sits
 * on screen, creates a GrabDollGuideShadowWrapLayout stored back on the layout, and adds it at
 * full size to the activity's content frame. Dismissing the overlay records the detail tip as
 * shown, and tapping detail opens the detail view and moves the new-user flow to step 3.
 */
package com.caltetra.mjzww.common.widget.player;

import android.widget.FrameLayout;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.widget.guide.GrabDollGuideShadowWrapLayout;

/**
 * 显示引导的多层阴影背景
 *
 */
class GuideShadowTask implements Runnable {

    final DanmuLayout danmuLayout;

    GuideShadowTask(final DanmuLayout danmuLayout) {
        this.danmuLayout = danmuLayout;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        // The view must be laid out when this runs, or getLocationOnScreen writes the wrong
        // position into location.
        danmuLayout.mViewScrollNext.getLocationOnScreen(location);
        danmuLayout.mGuideShadowWrapLayout = new GrabDollGuideShadowWrapLayout(danmuLayout.mContext);
        danmuLayout.mGuideShadowWrapLayout.setOnDismissListener(NewUserFlowUtils::setHasShowGuideGrabDetailTip);
        danmuLayout.mGuideShadowWrapLayout.setOnDetailClickListener(view -> {
            danmuLayout.mContext.clickShowDetail();
            NewUserFlowUtils.setInNewUserFlowStep(3);
        });
        // For example, a screen height of 1920, a view top of 1500 and a detail height of 200 give
        // a bottom margin of 220 pixels.
        danmuLayout.mGuideShadowWrapLayout.setMarginBottom(ApplicationEntrance.sScreenHeight - location[1] - danmuLayout.getResources().getDimensionPixelOffset(R.dimen.grab_doll_detail_height));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout) danmuLayout.mContext.getWindow().getDecorView().findViewById(android.R.id.content)).addView(danmuLayout.mGuideShadowWrapLayout, layoutParams);
    }
}
