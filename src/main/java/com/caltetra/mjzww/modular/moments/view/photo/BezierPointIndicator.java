/*
 * Draws one dot per pager page and a highlighted dot that slides between them as the pager
 * scrolls. attachToViewpager reads the page count and current item once, then registers a scroll
 * listener that stores the position and offset and redraws. onMeasure sizes the view to fit the
 * row, and onDraw uses the stored position and offset to draw the moving selected shape over the
 * dim dots. The adapter must be set before attaching, because a later change in page count is not
 * picked up.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page dots under a pager. The white selected dot moves with the scroll and stretches towards the
 * next dot, joined to it by a bezier neck while it travels.
 */
public class BezierPointIndicator extends View {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mRadius;
    private final float mSpacing;

    private int mCount;
    private int mPosition;
    private float mOffset;

    public BezierPointIndicator(Context context) {
        this(context, null);
    }

    public BezierPointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3.5f * density;
        mSpacing = 14 * density;
        mNormalPaint.setColor(0x80FFFFFF);
        mSelectedPaint.setColor(0xFFFFFFFF);
    }

    public void attachToViewpager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gives zero dots, and onDraw then draws nothing.
        mCount = adapter == null ? 0 : adapter.getCount();
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page and an offset in [0, 1) towards the
                // next page, so onDraw always stretches rightwards from mPosition.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with 5 pages: radius 7 and spacing 28 give 4 * 28 + 14 = 126 px
        // plus padding; the height is 4 * 7 = 28 px plus padding.
        int width = (int) (mCount <= 0 ? 0 : (mCount - 1) * mSpacing + 2 * mRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (4 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float totalWidth = (mCount - 1) * mSpacing;
        // The row is centred in the full view width, so padding affects only the measured size and
        // not where the dots are placed.
        float startX = (getWidth() - totalWidth) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(startX + i * mSpacing, cy, mRadius, mNormalPaint);
        }
        float fromX = startX + mPosition * mSpacing;
        // At rest, or when scrolling past the last page, only a plain dot is drawn, because there
        // is no next dot to stretch towards.
        if (mOffset <= 0 || mPosition >= mCount - 1) {
            canvas.drawCircle(fromX, cy, mRadius, mSelectedPaint);
            return;
        }
        // the head runs ahead in the first half, the tail catches up in the second
        float headX = fromX + mSpacing * Math.min(1f, mOffset * 2);
        // Example: offset 0.25 puts the head half a spacing ahead and the tail still at fromX;
        // offset 0.75 puts the head on the next dot and the tail half a spacing along.
        float tailX = fromX + mSpacing * Math.max(0f, mOffset * 2 - 1);
        // The tail shrinks most at mid-scroll: offset 0.5 gives 1 - 0.4 * 0.5 = 0.8 of the radius,
        // and it returns to full size at both ends.
        float tailRadius = mRadius * (1 - 0.4f * Math.min(mOffset, 1 - mOffset));
        canvas.drawCircle(headX, cy, mRadius, mSelectedPaint);
        canvas.drawCircle(tailX, cy, tailRadius, mSelectedPaint);
        float midX = (headX + tailX) / 2f;
        // Control points set half the smaller radius from the centre line pinch the bridge into a
        // waist between the two circles.
        float neck = Math.min(mRadius, tailRadius) * 0.5f;
        mPath.reset();
        // The outline runs along the top curve from tail to head, down the head's edge, back along
        // the bottom curve, and is then closed across the tail.
        mPath.moveTo(tailX, cy - tailRadius);
        mPath.quadTo(midX, cy - neck, headX, cy - mRadius);
        mPath.lineTo(headX, cy + mRadius);
        mPath.quadTo(midX, cy + neck, tailX, cy + tailRadius);
        mPath.close();
        canvas.drawPath(mPath, mSelectedPaint);
    }
}
