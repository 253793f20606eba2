/*
 * Moves the header content view in step with the moments ViewPager. The view is laid out below the
 * header and tab bar. When the pager's translation changes, it shifts up by the distance the pager
 * has moved from its expanded offset, down to a lower bound that clears its own height plus the
 * header's.
 */
package com.caltetra.mjzww.modular.moments.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.caltetra.mjzww.R;

public class MomentsHeadContentBehavior extends CoordinatorLayout.Behavior {

    private int mMinExtend;
    private int mMaxExtend;
    private int mParentMaxExtend;

    public MomentsHeadContentBehavior() {
    }

    public MomentsHeadContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency.getId() == R.id.view_pager;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        if (mMaxExtend != 0) {
            parent.onLayoutChild(child, layoutDirection);
            // parent.onLayoutChild resets the view to its default place, so the offset is applied
            // again on each layout.
            child.offsetTopAndBottom(mMaxExtend);
        } else {
            View viewHeader = parent.findViewById(R.id.rl_header);
            // First layout: the starting offset is the header height plus the tab-bar height.
            mMaxExtend = viewHeader.getMeasuredHeight() + parent.findViewById(R.id.lyt_moments_tab_notice).getMeasuredHeight();
            parent.onLayoutChild(child, layoutDirection);
            // 计算最小值
            mMinExtend = -child.getHeight() - viewHeader.getMeasuredHeight();
            child.offsetTopAndBottom(mMaxExtend);
        }
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // The pager's expanded offset is read from its behavior once and then kept.
        if (mParentMaxExtend == 0) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
            MomentsContentBehavior behavior = (MomentsContentBehavior) layoutParams.getBehavior();
            mParentMaxExtend = behavior.getMaxExtend();
        }
        // Example: with a pager maximum of 800, a pager at 800 gives 0 and a pager at 500 gives
        // -300. Any value at or below mMinExtend is held there.
        int minus = (int) (dependency.getTranslationY() - mParentMaxExtend);

        if (minus <= mMinExtend) {
            child.setTranslationY(mMinExtend);
        } else {
            child.setTranslationY(minus);
        }
        return true;
    }
}
