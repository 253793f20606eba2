/*
 * An AppCompatImageView with the three standard constructors and no behaviour of its own, so
 * layouts and image code can name this type for moment pictures.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One picture of a moment; MomentsImageLoader subclasses display into it.
 */
public class MomentsImageView extends AppCompatImageView {

    public MomentsImageView(Context context) {
        super(context);
    }

    public MomentsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
