/*
 * TextView with a helper that puts a resource drawable on the left at a given pixel size and keeps
 * the other sides.
 */
package com.caltetra.mjzww.common.widget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * TextView whose left drawable is set from code with a given size.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置左侧图片，宽高单位px，drawableRes为0时去掉
     */
    public void setDrawable(int width, int height, int drawableRes) {
        Drawable drawable = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws with these bounds, so the given pixel size becomes the
            // drawn size.
            drawable.setBounds(0, 0, width, height);
        }
        Drawable[] drawables = getCompoundDrawables();
        // Passing back the current top, right and bottom drawables keeps them, so only the left
        // slot changes.
        setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
