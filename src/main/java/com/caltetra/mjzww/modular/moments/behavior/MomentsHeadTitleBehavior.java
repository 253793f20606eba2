/*
 * Slides the title view up with the ViewPager, matching the pager's movement from its expanded
 * offset pixel for pixel, until it has moved up by its own height. It keeps its default layout
 * position and only its translationY changes.
 */
package com.caltetra.mjzww.modular.moments.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.caltetra.mjzww.R;

public class MomentsHeadTitleBehavior extends CoordinatorLayout.Behavior {

    private int mMinExtend;
    private int mMaxExtend;
    private int mParentMaxExtend;

    public MomentsHeadTitleBehavior() {
    }

    public MomentsHeadTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency.getId() == R.id.view_pager;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // mMinExtend doubles as the setup flag. If the child measures zero height, it stays 0 and
        // this branch runs again on the next layout.
        if (mMinExtend == 0) {
            mMaxExtend = 0;
            // 放置到默认的位置
            parent.onLayoutChild(child, layoutDirection);
            // 计算最小值
            mMinExtend = -child.getHeight();
            child.offsetTopAndBottom(mMaxExtend);
        } else {
            parent.onLayoutChild(child, layoutDirection);
        }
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
        // Example: with a 150 px title and a pager maximum of 800, a pager at 700 gives -100. A
        // pager at 600 gives -200, which is held at -150.
        int minus = (int) (dependency.getTranslationY() - mParentMaxExtend);

        if (minus <= mMinExtend) {
            child.setTranslationY(mMinExtend);
        } else {
            child.setTranslationY(minus);
        }
        return true;
    }
}
