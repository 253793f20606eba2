/*
 * Overlay that stacks a full-size HomeWawaRoomGuideShadowLayout under a white 14sp name label.
 * setHomeWawaMargin passes the highlighted card's bounds to the shadow and pins the label just
 * below the card. A single click on the shadow calls its hideThis(). When the shadow reports
 * dismissal, this wrapper hides itself, notifies its own listener and removes itself from its
 * parent.
 */
package com.caltetra.mjzww.common.widget.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.common.listener.OnSingleClickListener;

/**
 * Hosts the room guide shadow (one room card left clear) and shows the room's name below the
 * card. Dismissing the shadow hides and detaches this wrapper, then notifies the caller.
 */
public class HomeWawaRoomGuideShadowWrapLayout extends FrameLayout {

    private HomeWawaRoomGuideShadowLayout mShadowLayout;
    private HomeWawaRoomGuideShadowLayout.OnGuideDismissListener mOnGuideDismissListener;
    private TextView mTxtName;

    public HomeWawaRoomGuideShadowWrapLayout(Context context) {
        this(context, null);
    }

    public HomeWawaRoomGuideShadowWrapLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWawaRoomGuideShadowWrapLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShadowLayout = new HomeWawaRoomGuideShadowLayout(context);
        // Added first, so the label added after it is drawn on top.
        addView(mShadowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTxtName = new TextView(context);
        mTxtName.setTextColor(Color.WHITE);
        mTxtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTxtName, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mShadowLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mShadowLayout.hideThis();
            }
        });
        // The caller is notified after the wrapper is already GONE but while it is still attached.
        // Removal comes last, so the listener can still read getParent().
        mShadowLayout.setOnGuideDismissListener(() -> {
            setVisibility(GONE);
            if (mOnGuideDismissListener != null) {
                mOnGuideDismissListener.onGuideDismiss();
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    /**
     * 高亮房间卡片的位置与大小，以及卡片下方房间名字的文字和x坐标
     */
    public void setHomeWawaMargin(int y, int x, int width, int height, String name, int nameX) {
        // Note the argument order, with y before x. The label's top margin is the card's bottom
        // edge: y 400 with height 300 puts it at 700.
        mShadowLayout.setHomeWawaMargin(y, x, width, height);
        mTxtName.setText(name);
        LayoutParams params = (LayoutParams) mTxtName.getLayoutParams();
        params.leftMargin = nameX;
        params.topMargin = y + height;
        mTxtName.setLayoutParams(params);
    }

    public void setOnGuideDismissListener(HomeWawaRoomGuideShadowLayout.OnGuideDismissListener onGuideDismissListener) {
        // Kept separate from the shadow's own listener, which this wrapper uses for its own
        // teardown.
        mOnGuideDismissListener = onGuideDismissListener;
    }
}
