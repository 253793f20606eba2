/*
 * Linear layout manager whose smooth scrolls run at an adjustable per-pixel speed. Each speed
 * setter multiplies its factor by the screen density, and calculateSpeedPerPixel divides by
 * density again, so on the same display the factor ends up as milliseconds per pixel. Both
 * constructors start with the slow setting.
 */
package com.caltetra.mjzww.common.widget.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明：自定义线性布局管理器
 */

public class ControlScrollSpeedLayoutManager extends LinearLayoutManager {

    /**
     * Holds factor times density; the 0.03f initial value is replaced by setSpeedSlow in both
     * constructors.
     */
    private float MILLISECONDS_PER_INCH = 0.03f;

    private Context contxt;

    public ControlScrollSpeedLayoutManager(Context context) {
        super(context);
        contxt = context;
        setSpeedSlow();
    }

    public ControlScrollSpeedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        contxt = context;
        setSpeedSlow();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // A new scroller is built per call, targeting the given position and using this manager's
        // scroll vector.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ControlScrollSpeedLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Density cancels out: at density 3 the slow setting stores 15, and 15/3 gives 5
                // ms per pixel, so 300 px takes about 1500 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.density;
                //返回滑动一个pixel需要多少毫秒
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Slow preset: 5 ms per pixel once the density is divided back out.
     */
    public void setSpeedSlow() {
        //转换进入的像素
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 5;
    }

    public void setSpeedFast() {
        // Gives 0.03 ms per pixel after the division.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.03f;
    }

    /**
     * 设置进来的值会乘以像素密度
     * ExpandRecyclerView mListView = (ExpandRecyclerView) view.findViewById(R.id.rv_my);
     * layoutManager = new ControlScrollSpeedLayoutManager(this);
     * layoutManager.setSpeed(0.15f);
     * mListView.setLayoutManager(layoutManager);
     *
     * @param flaot 速度系数
     */
    public void setSpeed(float flaot) {
        // A factor of 0.15f yields 0.15 ms per pixel at any density.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * flaot;
    }
}
