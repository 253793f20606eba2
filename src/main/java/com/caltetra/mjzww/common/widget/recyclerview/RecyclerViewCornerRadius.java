/*
 * Rounds the corners of a RecyclerView by clipping the canvas to a rounded rectangle of the view's
 * size before the items are drawn. The constructor attaches the decoration to the list, and
 * setCornerRadius replaces the radii and redraws.
 */
package com.caltetra.mjzww.common.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Clips a RecyclerView to rounded corners (radii in px).
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {

    private final RecyclerView mRecyclerView;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * All zero until setCornerRadius is called, which gives square corners.
     */
    private float[] mRadii = new float[8];

    public RecyclerViewCornerRadius(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addItemDecoration(this);
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Path expects x/y pairs clockwise from the top-left, so the bottom-right pair comes
        // before the bottom-left pair.
        mRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        mRecyclerView.invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        mRect.set(0, 0, parent.getWidth(), parent.getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        c.clipPath(mPath);
    }
}
