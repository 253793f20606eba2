/*
 * After a RecyclerView stops scrolling, waits one second and then reveals the comment input in one
 * list item that still has it hidden. Fully visible items are checked first, in position order,
 * and the first match wins; if none qualifies, the partly visible item whose check area shows the
 * most pixels is used. The chosen item has its data entry flagged showUserInput, its input made
 * visible and its parent container animated from 0 to 50dp high. Any scroll movement cancels a
 * pending check, so only a pause of a full second triggers one.
 */
package com.caltetra.mjzww.common.widget.recyclerview;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.modular.moments.adapter.MomentsAdapter;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;

import java.lang.ref.SoftReference;
import java.util.List;

public class CheckShowUserInputListener extends RecyclerView.OnScrollListener {

    private static final String TAG = "CheckShowUserInputListener";
    private static final int ANIM_DURATION = 500;

    /**
     * Filled on each check from the layout manager; -1 from the find methods means no such item.
     */
    private int firstCompleteVisibleItem, lastCompleteVisibleItem;
    private int firstVisibleItem , lastVisibleItem ;

    private Handler mHandlerShow = new Handler();
    private Runnable mRunnableShow;
    /**
     * Held through a SoftReference so the delayed task does not keep the RecyclerView alive; the
     * task does nothing once it has been cleared.
     */
    private SoftReference<RecyclerView> mWeakReference;

    /**
     * True when adapter position 0 is a header, which puts layout positions one ahead of data
     * indexes.
     */
    private boolean mHasHead;

    public CheckShowUserInputListener(RecyclerView recyclerView, boolean hasHead) {
        this.mWeakReference = new SoftReference<>(recyclerView);
        this.mHasHead = hasHead;
    }

    /**
     * 取消之前的任务，延时检查并显示评论输入框
     */
    public void startPlay() {

        // Removing the previous runnable before creating a new one keeps at most one pending
        // check.
        cancelShow();
        mRunnableShow = ()-> {
            RecyclerView recyclerView = mWeakReference.get();
            if (recyclerView != null) {
                showUserInputPlayVideo(recyclerView);
            }
        };
        // The 1000 ms delay restarts each time scrolling settles.
        mHandlerShow.postDelayed(mRunnableShow, 1000);
    }

    /**
     * 取消待执行的显示任务
     */
    private void cancelShow() {
        if (mRunnableShow != null) {
            mHandlerShow.removeCallbacks(mRunnableShow);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // 滑动停止，延时检查显示
                startPlay();
                break;
            default:
                // 滑动中
                cancelShow();
                break;
        }
    }


    /**
     * 显示评论按钮
     * 先根据当前全部显示的判断，后根据部分显示的进行判断
     *
     * @param recyclerView
     */
    private void showUserInputPlayVideo(RecyclerView recyclerView) {
        // The cast needs a LinearLayoutManager or a subclass of it; any other manager type throws
        // ClassCastException.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            //局部修改的话，需要算上head
            int headOffset = mHasHead ? -1 : 0;
            // 屏幕中第一个完全可见子项的position
            firstCompleteVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // 屏幕中最后一个完全可见子项的position
            lastCompleteVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            // 判断当前是否完全显示
            if (firstCompleteVisibleItem != -1 && lastCompleteVisibleItem != -1) {
                // A single fully visible item is checked on its own; otherwise each fully visible
                // item is tried from top to bottom.
                if (firstCompleteVisibleItem == lastCompleteVisibleItem) {
                    if (checkShowItem(recyclerView, linearLayoutManager, headOffset, firstCompleteVisibleItem)) {
                        Log.e(TAG, "完全显示   " + firstCompleteVisibleItem);
                        // 该item已经处理，不需要再进行判断
                        return;
                    }
                } else {
                    for (int i = firstCompleteVisibleItem; i <= lastCompleteVisibleItem ; i++) {
                        if (checkShowItem(recyclerView, linearLayoutManager, headOffset, i)){
                            Log.e(TAG, "完全显示   " + i);
                            // 该item已经处理，不需要再进行判断
                            return;
                        }
                    }
                }
            }
            //半显示情况
            if (firstVisibleItem != -1 && lastVisibleItem != -1) {
                // Only reached when no fully visible item qualified; may return -1, which
                // checkShowItem rejects.
                int mostShowIndex = getShowItemIndex(firstVisibleItem, lastVisibleItem, linearLayoutManager);
                Log.e(TAG,"没有  完全显示   " + mostShowIndex);
                checkShowItem(recyclerView, linearLayoutManager, headOffset, mostShowIndex);
            }

        }
    }

    private int getShowItemIndex(int firstVisibleItem, int lastVisibleItem, RecyclerView.LayoutManager manager) {

        // An item only counts if it shows at least one pixel of the check layout, since the
        // comparison is strict.
        int maxHeight = 0;
        int maxIndex = -1;
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View view = manager.findViewByPosition(i);
            if (view != null) {
                View viewInput = view.findViewById(R.id.view_input_comment);
                View lytCheck = view.findViewById(R.id.lyt_check_show_comment);
                // Only items whose input is still hidden are candidates, the same test
                // checkShowItem applies.
                if (viewInput != null && viewInput.getVisibility() != View.VISIBLE && lytCheck != null) {
                    Rect rect = new Rect();
                    // getLocalVisibleRect gives the visible part in the view's own coordinates, so
                    // bottom - top is its on-screen height; visible heights 40 and 120 pick the
                    // 120 item, and a tie keeps the earlier one.
                    lytCheck.getLocalVisibleRect(rect);
                    int showArea = rect.bottom - rect.top;
                    if (showArea > maxHeight) {
                        maxHeight = showArea;
                        maxIndex = i;
                    }
                }
            }
        }

        return maxIndex;
    }

    private boolean checkShowItem(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int headOffset, int index) {

        // -1 comes from getShowItemIndex when no candidate was found.
        if (index == -1) {
            return false;
        }

        View viewCurrentItem = linearLayoutManager.findViewByPosition(index);
        if (viewCurrentItem == null) {
            return false;
        }

        View viewInput = viewCurrentItem.findViewById(R.id.view_input_comment);
        View viewShow = viewCurrentItem.findViewById(R.id.lyt_check_show_comment);

        View viewParent = viewCurrentItem.findViewById(R.id.view_input_comment_parent);

        // An item qualifies only when both ids exist, the input is not yet visible and the adapter
        // is a MomentsAdapter; returning false lets the caller try the next item.
        if (viewInput != null && viewInput.getVisibility() != View.VISIBLE && viewShow != null) {
            if (recyclerView.getAdapter() instanceof MomentsAdapter) {
                MomentsAdapter adapter = (MomentsAdapter) recyclerView.getAdapter();
                // headOffset turns a layout position into a data index: with a header, position 3
                // maps to list index 2.
                int adapterIndex = index + headOffset;
                List<MomentListEntity.DataBean> list = adapter.getData();
                // The size check skips the flag for positions past the data list while the view is
                // still shown.
                if (list.size() > adapterIndex) {
                    //添加这个属性后，防止刷新的时候再出现
                    list.get(adapterIndex).showUserInput = true;
                }
                viewInput.setVisibility(View.VISIBLE);
                // 50dp converted to pixels is the target height of the input container.
                int size = DensityUtils.dp2px(50);
                animateHeightTo(viewParent, size);
                return true;
            }
        }
        return false;
    }

    private void animateHeightTo(View viewParent, int height) {
        //动画 慢-快
        AccelerateInterpolator interpolator = new AccelerateInterpolator(2);
        // The parent starts collapsed at 0 so the animation grows it from nothing.
        viewParent.getLayoutParams().height = 0;
        viewParent.requestLayout();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height follows the interpolated fraction; with a 150 px target, a fraction of
                // 0.5 sets 75 px.
                viewParent.getLayoutParams().height = (int) (interpolatedTime * height);
                viewParent.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the animation framework the view's bounds change on each
                // frame.
                return true;
            }
        };
        anim.setDuration(ANIM_DURATION);
        // A factor of 2 makes the growth start slowly and speed up toward the end.
        anim.setInterpolator(interpolator);
        viewParent.startAnimation(anim);
    }
}
