/*
 * Turns the library's download spinner into a visibility relay: start and reset only ask for
 * VISIBLE or GONE. setVisibility passes the requested value to a listener, while this view itself
 * is always kept GONE.
 */
package com.caltetra.mjzww.common.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import moe.codeest.enviews.ENDownloadView;

class CustomerVideoLoadView extends ENDownloadView {

    private OnVisibleChangeListener mOnVisibleChangeListener;
    public CustomerVideoLoadView(Context context) {
        super(context);
    }

    public CustomerVideoLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        setVisibility(VISIBLE);
    }

    @Override
    public void reset() {
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // The requested value is never applied here, since super always gets GONE, so whoever
        // listens decides what actually appears.
        super.setVisibility(GONE);
        if (mOnVisibleChangeListener != null) {
            mOnVisibleChangeListener.onVisibleChange(visibility);
        }
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener onVisibleChangeListener) {
        this.mOnVisibleChangeListener = onVisibleChangeListener;
    }

    public interface OnVisibleChangeListener {
        void onVisibleChange(int visibility);
    }
}
