/*
 * Supplies ItemTouchHelper with movement rules and forwards drags and swipes to an
 * OnItemTouchListener, checking an optional CheckDragListener for each adapter position.
 * ItemTouchHelper calls getMovementFlags when a gesture starts, then onMove each time the dragged
 * holder passes over another, and onSwiped once a swipe completes. The callback only reports
 * positions; reordering or removing data is left to the listener. That listener has to be set
 * through setOnItemTouchListener before any drag or swipe reaches onMove or onSwiped.
 */
package com.caltetra.mjzww.common.widget.drag;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DragItemTouchCallBack extends ItemTouchHelper.Callback {

    private static final String TAG = "drag";

    private OnItemTouchListener onItemTouchListener;
    /**
     * Optional; when null, every position may be dragged and swiped.
     */
    private CheckDragListener mCheckDragListener;

    public DragItemTouchCallBack(CheckDragListener checkDragListener) {
        mCheckDragListener = checkDragListener;
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    //控制可拖动的方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // A position the check rejects gets no drag or swipe directions, so ItemTouchHelper never
        // starts a gesture on it.
        if (mCheckDragListener != null && !mCheckDragListener.isCanDrag(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        //网格可以上下左右
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT;
            final int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        } else {
            //只能上下
            final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Right swipe is allowed only in this non-grid branch, so onSwiped is reached only
            // from list-style layouts.
            final int swipeFlag = ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlag, swipeFlag);
        }

    }

    //上下拖动时回调的方法
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Both ends are checked, so an item can neither leave a locked position nor be dropped
        // onto one; returning false leaves the views where they are.
        if (mCheckDragListener != null) {
            if (!mCheckDragListener.isCanDrag(source.getAdapterPosition())) {
                return false;
            }
            if (!mCheckDragListener.isCanDrag(target.getAdapterPosition())) {
                return false;
            }
        }

        final int fromPosition = source.getAdapterPosition();
        final int toPosition = target.getAdapterPosition();
        // Returning true makes ItemTouchHelper treat the holders as moved; for a drag from
        // position 2 over position 3 the listener receives onMove(2, 3) and must reorder the
        // adapter data itself.
        onItemTouchListener.onMove(fromPosition, toPosition);
        return true;
    }


    //侧滑时的回调
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        final int position = viewHolder.getAdapterPosition();
        // The swiped view has already slid out; the listener receives its adapter position and
        // must remove or restore the item.
        onItemTouchListener.onSwiped(position);
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }


    /**
     * 监听
     */
    public interface OnItemTouchListener {
        /**
         * 当某个Item被滑动删除的时候
         *
         * @param position
         */
        void onSwiped(int position);

        /**
         * 当两个Item位置互换的时候
         *
         * @param fromPosition
         * @param toPosition
         */
        void onMove(int fromPosition, int toPosition);
    }

    public interface CheckDragListener {
        /**
         * 返回是否可移动
         *
         * @param target
         * @return
         */
        boolean isCanDrag(int target);
    }
}
