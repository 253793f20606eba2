/*
 * Keeps the tab-notice bar just below the header and moves it up with the ViewPager until it has
 * risen by the header height, where it stops. Its translation is the pager's translation minus the
 * pager's expanded offset, clamped at mMinExtend.
 */
package com.caltetra.mjzww.modular.moments.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.caltetra.mjzww.R;

public class MomentsHeadTabNoticeBehavior extends CoordinatorLayout.Behavior {

    private int mMaxExtend;
    private int mMinExtend;
    private int mParentMaxExtend;

    public MomentsHeadTabNoticeBehavior() {
    }

    public MomentsHeadTabNoticeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency.getId() == R.id.view_pager;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        if (mMaxExtend == 0) {
            View viewHeader = parent.findViewById(R.id.rl_header);
            mMaxExtend = viewHeader.getMeasuredHeight();

            parent.onLayoutChild(child, layoutDirection);
            // Example: a 200 px header gives a starting offset of 200 and a lower bound of -200.
            mMinExtend = -mMaxExtend;
            child.offsetTopAndBottom(mMaxExtend);
            return true;
        }
        parent.onLayoutChild(child, layoutDirection);
        // Layout resets the position, so the offset is applied again each time.
        child.offsetTopAndBottom(mMaxExtend);
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (mParentMaxExtend == 0) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
            MomentsContentBehavior behavior = (MomentsContentBehavior) layoutParams.getBehavior();
            // Read once from the pager's behavior and then kept.
            mParentMaxExtend = behavior.getMaxExtend();
        }
        // With a pager maximum of 800 and a 200 px header, a pager at 700 gives -100. A pager at
        // 500 gives -300, which is held at -200.
        int minus = (int) (dependency.getTranslationY() - mParentMaxExtend);

        if (minus <= mMinExtend) {
            child.setTranslationY(mMinExtend);
        } else {
            child.setTranslationY(minus);
        }
        return true;
    }
}
