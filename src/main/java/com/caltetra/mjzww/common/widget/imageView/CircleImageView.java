/*
 * Subclass of the library's CircleImageView that adds nothing and passes each constructor straight
 * through. Layouts can name it under this package and still get the library's round drawing.
 */
package com.caltetra.mjzww.common.widget.imageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view (hdodenhof CircleImageView; its civ_* attributes apply).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
