/*
 * TextView that builds its background from a single GradientDrawable. The fill, stroke color and
 * stroke width setters each store a field and call applyShape, which rewrites the shape and
 * installs it as the background, while onSizeChanged keeps the corner radius at half the height.
 * Side drawables go through setSideDrawable, which replaces one slot of the current compound
 * drawables.
 */
package com.caltetra.mjzww.common.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * TextView on a rounded shape (corners of half the height) whose fill and stroke are set from
 * code, with one compound drawable settable by side (0 left, 1 top, 2 right, 3 bottom).
 */
public class CommonShapeTextView extends AppCompatTextView {

    /**
     * One shape is reused by every update, so each later setter call changes the same background
     * object.
     */
    private final GradientDrawable mShape = new GradientDrawable();
    private int mFillColor = Color.TRANSPARENT;
    private int mStrokeColor = Color.TRANSPARENT;
    private int mStrokeWidth;

    public CommonShapeTextView(Context context) {
        this(context, null);
    }

    public CommonShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CommonShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // applyShape may run before layout, when getHeight() is 0, so the radius is set again once
        // the real height is known; e.g. h 80 gives radius 40, a pill shape.
        mShape.setCornerRadius(h / 2f);
    }

    public void setFillColor(int color) {
        mFillColor = color;
        applyShape();
    }

    public void setFillColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it can't parse, e.g. one
        // without the leading #.
        setFillColor(Color.parseColor(color));
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        applyShape();
    }

    public void setStrokeColor(String color) {
        setStrokeColor(Color.parseColor(color));
    }

    /**
     * 单位px
     */
    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        applyShape();
    }

    public void setFillStrokeColor(String fillColor, String strokeColor) {
        mFillColor = Color.parseColor(fillColor);
        mStrokeColor = Color.parseColor(strokeColor);
        applyShape();
    }

    private void applyShape() {
        mShape.setColor(mFillColor);
        mShape.setStroke(mStrokeWidth, mStrokeColor);
        mShape.setCornerRadius(getHeight() / 2f);
        setBackground(mShape);
    }

    /**
     * 设置一侧的图片（0左 1上 2右 3下），drawableRes为0时去掉
     */
    public void setDrawable(int direction, int drawableRes) {
        Drawable drawable = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so they must be set;
            // here the intrinsic size is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setSideDrawable(direction, drawable);
    }

    /**
     * 设置一侧的图片，宽高单位dp
     */
    public void setDrawable(int direction, int drawableRes, int width, int height) {
        Drawable drawable = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            float density = getResources().getDisplayMetrics().density;
            // Converts dp to px with rounding: 20 dp at density 3 gives 60 + 0.5 = 60.5, truncated
            // to 60.
            drawable.setBounds(0, 0, (int) (width * density + 0.5f), (int) (height * density + 0.5f));
        }
        setSideDrawable(direction, drawable);
    }

    private void setSideDrawable(int direction, Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        // direction indexes left, top, right, bottom, and a value outside 0..3 throws
        // ArrayIndexOutOfBoundsException; the other three sides are kept.
        drawables[direction] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
