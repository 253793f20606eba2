package com.caltetra.mjzww.common.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：用主要用来为StaggerLayoutManager或GridLayoutManager 的item设置横纵间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean mHasHead;
    private int spanCount;
    private int space;
    private int spaceBottom;
    private boolean includeEdge;//左边是否包含space

    public void setHasHead(boolean mHasHead) {
        this.mHasHead = mHasHead;
    }

    /**
     * 用主要用来为StaggerLayoutManager或GridLayoutManager 的item设置横纵间距
     *
     * @param spanCount   列数
     * @param space       间距
     * @param includeEdge left上会包括space
     */
    public GridSpacingItemDecoration(int spanCount, int space, boolean includeEdge) {
        this(spanCount, space, space, includeEdge);
    }

    /**
     * 用主要用来为StaggerLayoutManager或GridLayoutManager 的item设置横纵间距
     *
     * @param spanCount    列数
     * @param space        间距
     * @param spaceBottom  上下间距
     * @param includeEdge  left上会包括space
     */
    public GridSpacingItemDecoration(int spanCount, int space,int spaceBottom, boolean includeEdge) {
        this.spanCount = spanCount;
        this.space = space;
        this.spaceBottom = spaceBottom;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        //朋友圈加上了header_moments
        if (mHasHead && position == 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
            return;
        }

        if (mHasHead) {
            // The header shifts columns by one; with 2 spans, position 1 maps to column 0.
            column = (position - 1) % spanCount; // item column
        }
        int itemColumn;
        if (mHasHead) {
            itemColumn = position - 1;
        } else {
            itemColumn = position;
        }

        if (includeEdge) {
            // Edges included: with 3 spans and space 30, columns get left/right 30/10, 20/20 and
            // 10/30. Each inner gap is 10 + 20 = 30.
            outRect.left = space - column * space / spanCount; // space - column * ((1f / spanCount) * space)
            outRect.right = (column + 1) * space / spanCount; // (column + 1) * ((1f / spanCount) * space)
            // Only the first row gets top space.
            if (itemColumn < spanCount) { // top edge
                outRect.top = space;
            }
            outRect.bottom = space; // item bottom
        } else {
            // No outer edges: with 3 spans and space 30, columns get left/right 0/20, 10/10 and
            // 20/0. Each inner gap is still 30.
            outRect.left = column * space / spanCount; // column * ((1f / spanCount) * space)
            outRect.right = space - (column + 1) * space / spanCount; // space - (column + 1) * ((1f /    spanCount) * space)
            // Every row after the first gets spaceBottom above it as the row gap.
            if (itemColumn >= spanCount) {
                outRect.top = spaceBottom; // item top
            }
        }
    }

}
