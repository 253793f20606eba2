/*
 * Frame layout that wraps a HomeWawaGuideShadowLayout and a tip image placed above its highlight.
 * A single click on the shadow makes it hide itself. Its dismiss callback then hides and detaches
 * this wrapper too and passes the event on to the listener set here, so one tap removes both
 * views.
 */
package com.caltetra.mjzww.common.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;

public class HomeWawaGuideShadowWrapLayout extends FrameLayout {

    private HomeWawaGuideShadowLayout mHomeWawaGuideShadowLayout;
    private HomeWawaGuideShadowLayout.OnGuideDismissListener mOnGuideDismissListener;
    private View mImgTip;
    private float mLastY;
    private int mHighLightY;

    public HomeWawaGuideShadowWrapLayout(Context context) {
        this(context, null);
    }

    public HomeWawaGuideShadowWrapLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWawaGuideShadowWrapLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weight_home_wawa_guide_shadow_wrap, this);
        mImgTip = findViewById(R.id.img_tip);
        mHomeWawaGuideShadowLayout = findViewById(R.id.shadow_layout);
        mHomeWawaGuideShadowLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mHomeWawaGuideShadowLayout.hideThis();
            }
        });
        // Runs after the shadow has started removing itself, so both views leave the hierarchy on
        // the same tap.
        mHomeWawaGuideShadowLayout.setOnGuideDismissListener(() -> {
            setVisibility(GONE);
            if (mOnGuideDismissListener != null) {
                mOnGuideDismissListener.onGuideDismiss();
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    public void setHomeWawaMargin(int marginTop) {
        this.mHighLightY = marginTop;
        // The shadow cuts out the highlight from marginTop down, so the tip must sit above that
        // line.
        mHomeWawaGuideShadowLayout.setHomeWawaMargin(marginTop);

        // No layout is requested here; the changed params apply on the next layout pass.
        LayoutParams layoutParams = (LayoutParams) mImgTip.getLayoutParams();
        // Anchors the tip's bottom to the highlight top: with a screen height of 1920 and
        // marginTop 700, the bottom margin is 1220, which puts the tip just above y 700 when this
        // layout spans that height.
        layoutParams.bottomMargin = ApplicationEntrance.sScreenHeight - marginTop;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    public void setOnGuideDismissListener(HomeWawaGuideShadowLayout.OnGuideDismissListener onGuideDismissListener) {
        mOnGuideDismissListener = onGuideDismissListener;
    }
}
