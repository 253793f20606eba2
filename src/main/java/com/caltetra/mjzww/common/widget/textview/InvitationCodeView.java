/*
 * AppCompatTextView subclass with no added behavior; its three constructors only pass their
 * arguments to the superclass.
 */
package com.caltetra.mjzww.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows an invitation code.
 */
public class InvitationCodeView extends AppCompatTextView {

    public InvitationCodeView(Context context) {
        super(context);
    }

    public InvitationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvitationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
