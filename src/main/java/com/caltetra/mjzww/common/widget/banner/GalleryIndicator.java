/*
 * Draws one dot per page, centred horizontally and vertically in the view. setCount and
 * setSeletion store their values and trigger a redraw.
 */
package com.caltetra.mjzww.common.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the selected page's dot is white, the others grey.
 */
public class GalleryIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;

    public GalleryIndicator(Context context) {
        this(context, null);
    }

    public GalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setSeletion(int selection) {
        mSelection = selection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or less draws nothing.
        if (mCount <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        // The row width is the dots plus the gaps between them. At density 2, three dots have
        // radius 6 and gap 16, so the total is 3*12 + 2*16 = 68. In a view 200 px wide, the first
        // centre is at (200-68)/2 + 6 = 72, followed by 100 and 128.
        float total = mCount * radius * 2 + (mCount - 1) * gap;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x, y, radius, mPaint);
            x += radius * 2 + gap;
        }
    }
}
