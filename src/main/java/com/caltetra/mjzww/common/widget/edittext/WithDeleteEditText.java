/*
 * An EditText that shows a delete icon at its right edge while it holds text, and clears the text
 * when that edge is tapped. A TextWatcher shows or hides the icon after each edit. A focus
 * listener hides it on blur and shows it on focus, moving the cursor to the end. onTouchEvent
 * tests each ACTION_UP against the right 100 pixels of the view and then passes the event on.
 */
package com.caltetra.mjzww.common.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.caltetra.mjzww.R;

/**
 * 带删除功能的editText
 */

@SuppressLint("AppCompatCustomView")
public class WithDeleteEditText extends EditText {
    private static final String TAG = "EditTextWithDelete";

    private Drawable mImageDelete;
    private Context mContext;

    public WithDeleteEditText(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public WithDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public WithDeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Loaded once per instance; the same drawable is reused each time the icon is shown again.
        mImageDelete = mContext.getResources().getDrawable(R.drawable.iv_delete_icon);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit regardless of focus, so typing or setText can show the
                // icon even on an unfocused field.
                setDrawable();
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // An empty field shows no icon on focus; length() counts characters, so a
                    // single space still shows it.
                    if (length() < 1) {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        setSelection(getText().length());     //获得焦点后光标移动到文末
                        setCompoundDrawablesWithIntrinsicBounds(null, null, mImageDelete, null);
                    }
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
    }

    private void setDrawable() {
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, mImageDelete, null);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable, so taps are only tested while the
        // icon is showing.
        if (mImageDelete != null && getCompoundDrawables()[2] != null
                && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Log.e(TAG, "eventX = " + eventX + "; eventY = " + eventY);
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // The hit area is the rightmost 100 pixels of the visible rectangle: a rect with right
            // 1080 gets left 980, so an up event with raw x from 980 to 1079 inside its vertical
            // range clears the text.
            rect.left = rect.right - 100;
            if (rect.contains(eventX, eventY)) {
                // Clearing fires afterTextChanged, which hides the icon again.
                setText("");
            }
        }
        // The event always reaches EditText, so a tap on the icon still moves the cursor and
        // focus.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
