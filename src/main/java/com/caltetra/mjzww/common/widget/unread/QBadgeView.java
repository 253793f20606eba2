/*
 * Draws a badge centred in the view: a filled circle, an optional stroke ring of the same radius,
 * and the count text. Above 99 the replacement text is drawn instead, and nothing is drawn while
 * the count is 0. Each setter changes a paint or a field, calls invalidate so the next onDraw uses
 * the new value, and returns this so calls can be chained.
 */
package com.caltetra.mjzww.common.widget.unread;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * An unread badge: a filled circle with a stroke, the count text in it, or the out-of-bounds
 * text when the count is above 99.
 */
public class QBadgeView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mOutBoundsText = "99+";
    private int mBadgeNumber;
    private boolean mShowShadow = true;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.RED);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // A width of 0 keeps the ring off, because onDraw draws the stroke only when the width is
        // above 0.
        mStrokePaint.setStrokeWidth(0);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The default text size is 11sp, turned into pixels with the display metrics so that it
        // follows the user's font scale.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * 描边颜色和宽度，isDpValue为true时宽度单位dp
     */
    public QBadgeView stroke(int color, float width, boolean isDpValue) {
        mStrokePaint.setColor(color);
        // With isDpValue the width is scaled by density, so 2dp at density 3 becomes 6px;
        // otherwise the width is taken as pixels.
        mStrokePaint.setStrokeWidth(isDpValue ? width * getResources().getDisplayMetrics().density : width);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        if (!showShadow) {
            mBackgroundPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeOutBoundsText(String text) {
        mOutBoundsText = text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber == 0) {
            return;
        }
        // A count of 100 draws the out-of-bounds text, while 42 draws "42".
        String text = mBadgeNumber > 99 ? mOutBoundsText : String.valueOf(mBadgeNumber);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side minus the stroke width, so the ring stays inside the
        // view; a 40x30 view with a 2px stroke gives radius 13.
        float radius = Math.min(cx, cy) - mStrokePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mBackgroundPaint);
        if (mStrokePaint.getStrokeWidth() > 0) {
            canvas.drawCircle(cx, cy, radius, mStrokePaint);
        }
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down to centre the glyphs; ascent -10 and descent 3 put the baseline 3.5px
        // below cy.
        canvas.drawText(text, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
    }
}
