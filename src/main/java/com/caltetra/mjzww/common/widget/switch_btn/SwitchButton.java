/*
 * Checkbox whose look comes entirely from its background drawable, with a setChecked variant that
 * can skip the change listener by detaching it around the change.
 */
package com.caltetra.mjzww.common.widget.switch_btn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * On/off switch drawn by its back drawable (a state list on checked); setChecked(checked, false)
 * changes the state without calling the listener.
 */
public class SwitchButton extends AppCompatCheckBox {

    private CompoundButton.OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the default check box so only the background shows the state.
        setButtonDrawable(null);
    }

    public void setBackDrawable(Drawable drawable) {
        setBackground(drawable);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept here so setChecked(checked, false) can put it back after detaching it.
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
        } else {
            // The listener is detached, the state is changed and the stored listener, possibly
            // null, is reattached, so onCheckedChanged doesn't fire for this change.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(mListener);
        }
    }
}
