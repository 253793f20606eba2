/*
 * Subclass of CommonInfoLayout that adds nothing of its own; each of its three constructors passes
 * its arguments straight to the matching superclass constructor, so all its behavior comes from
 * CommonInfoLayout.
 */
package com.caltetra.mjzww.common.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An entry row of the user center: a CommonInfoLayout.
 */
public class UserCenterInfoLayout extends CommonInfoLayout {

    public UserCenterInfoLayout(@NonNull Context context) {
        super(context);
    }

    public UserCenterInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
