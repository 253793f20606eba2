package com.caltetra.mjzww.common.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;

/**
 * Full-screen guide overlay. Tapping the detail anchor runs the caller's click handler, then hides
 * the overlay and detaches it.
 */
public class GrabDollGuideShadowWrapLayout extends FrameLayout {

    private OnDismissListener mOnDismissListener;
    private View.OnClickListener mOnDetailClickListener;
    private Context mContext;
    private View mImgDetailAnchor;

    public GrabDollGuideShadowWrapLayout(@NonNull Context context) {
        this(context, null);
    }

    public GrabDollGuideShadowWrapLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrabDollGuideShadowWrapLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 手动分发事件
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still get the event, but returning true swallows every touch, so nothing behind
        // the overlay reacts.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weight_grab_doll_guide_shadow, this);
        mImgDetailAnchor = findViewById(R.id.fyt_detail_anchor);
        mImgDetailAnchor.setOnClickListener(view -> {
            if (mOnDetailClickListener != null) {
                // The caller's handler runs before the overlay hides.
                mOnDetailClickListener.onClick(view);
            }
            hideShadow();
        });
    }

    private void hideShadow(){
        setVisibility(GONE);
        if (mOnDismissListener != null) {
            // The listener is notified while the overlay is still attached. Removal from the
            // parent happens afterwards.
            mOnDismissListener.onDismiss();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * 设置引导按钮距离底部的高度
     * @param marginBottom
     */
    public void setMarginBottom(int marginBottom) {
        ((MarginLayoutParams)mImgDetailAnchor.getLayoutParams()).bottomMargin = marginBottom;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnDetailClickListener(View.OnClickListener onDetailClickListener) {
        mOnDetailClickListener = onDetailClickListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
