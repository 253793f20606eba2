/*
 * Drives the moments ViewPager inside a CoordinatorLayout. The pager is measured to the parent
 * height minus the tab-notice bar and pushed down by translationY so the header views sit above
 * it. Nested vertical scrolls then move it between a collapsed and an expanded offset before the
 * inner list scrolls. onMeasureChild must run before onLayoutChild, which caches the header views
 * and refresh layout that onNestedPreScroll needs. The header behaviors follow this pager through
 * getMaxExtend, and pull-to-refresh is allowed only while the pager rests fully expanded.
 */
package com.caltetra.mjzww.modular.moments.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.modular.fragment.MomentsItemViewPagerAdapter;
import com.caltetra.mjzww.modular.moments.util.SupportCheckScrollListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class MomentsContentBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Collapsed translation: the tab-notice height, so that bar stays visible above the pager.
     */
    private int mMinExtend;
    /**
     * Expanded translation. It is zero until the first layout, which onLayoutChild uses as its
     * one-time setup flag.
     */
    private int mMaxExtend;
    private ViewPager mViewPager;
    private MomentsItemViewPagerAdapter mMomentsItemViewPagerAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private int mHeightTabNotice;
    private View mViewTabNotice;
    private View mViewHead;
    private View mViewHeadContent;
    private View mViewChild;

    public MomentsContentBehavior() {
    }

    public MomentsContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        mViewTabNotice = parent.findViewById(R.id.lyt_moments_tab_notice);
        parent.onMeasureChild(mViewTabNotice, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        mHeightTabNotice = mViewTabNotice.getMeasuredHeight();
        // Example: a 2000 px parent and a 120 px tab bar give the pager an exact height of 1880.
        int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parentHeightMeasureSpec) - mHeightTabNotice, View.MeasureSpec.EXACTLY);
        child.measure(parentWidthMeasureSpec, childHeightMeasureSpec);
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // 因为重写了onMeasureChild方法，并处理了该child的measure操作，所以要执行下面方法，进行layout操作，不然不会显示
        try {
            parent.onLayoutChild(child, layoutDirection);
        } catch (Exception e) {

        }
        // Runs once. It caches the views, takes the coordinator's parent as the refresh layout and
        // starts the pager fully expanded.
        if (mMaxExtend == 0) {
            mViewChild = child;
            mSmartRefreshLayout = (SmartRefreshLayout) parent.getParent();
            mViewPager = (ViewPager) child;

            mViewHead = parent.findViewById(R.id.rl_header);
            mViewHeadContent = parent.findViewById(R.id.view_head_content);

            // 计算最大移动值
            mMaxExtend = mViewTabNotice.getMeasuredHeight() + mViewHead.getMeasuredHeight() + mViewHeadContent.getMeasuredHeight();
            child.setTranslationY(mMaxExtend);
            mMinExtend = mViewTabNotice.getMeasuredHeight();
        }
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;// 表示竖直方向滑动
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy == 0) {
            return;
        }

        // 计算最大移动值
        mMaxExtend = mViewTabNotice.getHeight() + mViewHead.getHeight() + mViewHeadContent.getHeight();

        float currY = child.getTranslationY();

        // Positive dy means the finger moves up.
        boolean up = dy > 0 ? true : false;

        // 已经顶部滚到底了，继续向上滑动不做处理
        if (currY == mMinExtend && up) {
            // Nothing is consumed here, so the whole scroll goes to the inner list.
            return;
        }

        // The adapter is looked up on the first scroll and then kept.
        if (mMomentsItemViewPagerAdapter == null) {
            mMomentsItemViewPagerAdapter = (MomentsItemViewPagerAdapter) mViewPager.getAdapter();
        }

        // Stays false when there is no adapter or no fragments, or when the current index is out
        // of range. It also stays false when the current page does not implement
        // SupportCheckScrollListener.
        boolean isScrollTop = false;

        if (mMomentsItemViewPagerAdapter != null) {
            List<Fragment> fragments = mMomentsItemViewPagerAdapter.getFragments();
            if (!ListUtils.isEmpty(fragments)) {
                int currentItem = mViewPager.getCurrentItem();
                if (fragments.size() > currentItem) {
                    Fragment fragment = fragments.get(currentItem);
                    if (fragment instanceof SupportCheckScrollListener) {
                        isScrollTop = ((SupportCheckScrollListener) fragment).canScrollVertical();
                    }
                }
            }
        }

        // 向下滑动且已到最大值时刷新可用
        if (!up && currY == mMaxExtend) {
            mSmartRefreshLayout.setEnableRefresh(true);
        } else {
            mSmartRefreshLayout.setEnableRefresh(false);
        }

        // 已到最大值仍向下滑动，或当前页面可滚动且已到最小值时不做处理
        if (!up && currY == mMaxExtend || isScrollTop && currY == mMinExtend) {
            // Consumed stays untouched in two cases. One is that the pager is already fully
            // expanded and the pull is downward. The other is that the pager is collapsed and the
            // current page reports it can scroll, so that page scrolls instead.
            return;
        }

        // Example with min 120 and max 800: at 500 with dy 30, nextY is 470 and 30 is consumed.
        // With dy 400, nextY 100 is clamped to 120, 380 is consumed and 20 is left for the inner
        // list.
        float nextY = currY - dy;

        if (nextY > mMaxExtend) {
            nextY = mMaxExtend;
            mSmartRefreshLayout.setEnableRefresh(true);
        } else if (nextY < mMinExtend) {
            nextY = mMinExtend;
            mSmartRefreshLayout.setEnableRefresh(false);
        } else {
            mSmartRefreshLayout.setEnableRefresh(false);
        }

        // Equals currY minus nextY, the part of dy this move used up.
        consumed[1] = -(int) (nextY - currY);
        child.setTranslationY(nextY);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // When a scroll ends, refresh is switched off unless the pager rests exactly at the
        // expanded offset.
        checkEnableRefresh();
    }

    private void checkEnableRefresh() {
        float currY = mViewChild.getTranslationY();
        float max = mMaxExtend;
        if (currY != max) {
            mSmartRefreshLayout.setEnableRefresh(false);
        }
    }

    public int getMinExtend() {
        return mMinExtend;
    }

    /**
     * Read by the three header behaviors, which each keep the first value they get.
     */
    public int getMaxExtend() {
        return mMaxExtend;
    }
}
