/*
 * Full-screen guide overlay that can be built in two ways. The XML-style constructors inflate a
 * layout whose detail anchor forwards its click to an optional listener and then dismisses the
 * overlay. create() instead builds, in code, a tip text with an arrow that onLayout places above a
 * chosen mask view, and a tap anywhere on the overlay dismisses it. Both paths end in hideShadow,
 * which hides the view, notifies the dismiss listener and detaches it from its parent. Because
 * dispatchTouchEvent always reports the touch as handled, views beneath receive no touches while
 * the overlay is attached.
 */
package com.caltetra.mjzww.common.widget.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;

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
        // Children still get the event, but returning true even when none handled it stops the
        // parent from offering it to the views behind this overlay.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weight_grab_doll_guide_shadow, this);
        // Set only by the inflating constructors; the create() path leaves it null.
        mImgDetailAnchor = findViewById(R.id.fyt_detail_anchor);
        mImgDetailAnchor.setOnClickListener(view -> {
            if (mOnDetailClickListener != null) {
                mOnDetailClickListener.onClick(view);
            }
            // Runs after the detail listener, so that listener can still use this view while it is
            // attached.
            hideShadow();
        });
    }

    private void hideShadow(){
        // The view disappears before the listener runs, and removal from the parent comes last, so
        // the listener sees it still attached.
        setVisibility(GONE);
        if (mOnDismissListener != null) {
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
        // Returns early for overlays made by create(), which have no anchor; otherwise the margin
        // takes effect on the next layout pass, since none is requested here.
        if (mImgDetailAnchor == null) {
            return;
        }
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

    /**
     * 引导类型：娃娃房间
     */
    public static final int TYPE_DOLL = 1;
    /**
     * 箭头在提示下方居中，提示显示在遮罩View的上方
     */
    public static final int ARROW_BELOW_CENTER = 1;

    private int mType;
    private View mMaskView;
    private LinearLayout mTipLayout;
    private TextView mTipTextView;
    private ImageView mArrowView;
    /**
     * Only ARROW_BELOW_CENTER makes onLayout position the tip; any other value leaves the tip
     * where FrameLayout put it, at the top-left.
     */
    private int mArrowType;
    /**
     * Pixels added to the mask's top to get the tip's bottom edge; negative values lift the tip
     * higher.
     */
    private int mOffsetY;

    /**
     * 创建一个指向某个View的提示引导（提示文字加箭头），点击任意处关闭
     */
    public static GrabDollGuideShadowWrapLayout create(Context context, int type) {
        return new GrabDollGuideShadowWrapLayout(context, type);
    }

    private GrabDollGuideShadowWrapLayout(Context context, int type) {
        super(context);
        mContext = context;
        mType = type;
        // Sized to match its parent, so the click listener set below covers the whole area.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipLayout = new LinearLayout(context);
        mTipLayout.setOrientation(LinearLayout.VERTICAL);
        mTipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTipTextView = new TextView(context);
        mTipTextView.setTextColor(Color.WHITE);
        mTipTextView.setGravity(Gravity.CENTER);
        mArrowView = new ImageView(context);
        mTipLayout.addView(mTipTextView);
        mTipLayout.addView(mArrowView);
        addView(mTipLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A tap anywhere on the overlay dismisses it through hideShadow.
        setOnClickListener(view -> hideShadow());
    }

    /**
     * 提示指向的View
     */
    public void setMaskView(View maskView) {
        mMaskView = maskView;
        // Triggers onLayout, where the tip is positioned relative to this view's current window
        // location.
        requestLayout();
    }

    /**
     * @param tipBackgroundRes 提示文字的背景，0为无
     * @param arrowRes         箭头图片
     * @param tipTextRes       提示文字，0为无（可再用getTipTextView设置）
     * @param arrowType        箭头位置，如ARROW_BELOW_CENTER
     * @param offsetY          提示相对遮罩View上沿的竖直偏移，px
     * @param arrowMargin      箭头与文字的间距，px
     * @param tipPadding       文字的内边距，px
     */
    public void setData(int tipBackgroundRes, int arrowRes, int tipTextRes, int arrowType, int offsetY, int arrowMargin, int tipPadding) {
        mArrowType = arrowType;
        mOffsetY = offsetY;
        if (tipBackgroundRes != 0) {
            mTipTextView.setBackgroundResource(tipBackgroundRes);
        }
        if (tipTextRes != 0) {
            mTipTextView.setText(tipTextRes);
        }
        // Padding is applied even when 0, which replaces any padding taken from the background
        // drawable.
        mTipTextView.setPadding(tipPadding, tipPadding, tipPadding, tipPadding);
        if (arrowRes != 0) {
            mArrowView.setImageResource(arrowRes);
        }
        ((LinearLayout.LayoutParams) mArrowView.getLayoutParams()).topMargin = arrowMargin;
        // Also picks up the arrow's new top margin; the cast above holds because the arrow was
        // added to a LinearLayout and so carries LinearLayout params.
        requestLayout();
    }

    public TextView getTipTextView() {
        return mTipTextView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The tip is repositioned only when there is a mask view and the below-center arrow type;
        // otherwise FrameLayout's own placement stands.
        if (mMaskView == null || mTipLayout == null || mArrowType != ARROW_BELOW_CENTER) {
            return;
        }
        int[] maskLocation = new int[2];
        int[] selfLocation = new int[2];
        mMaskView.getLocationInWindow(maskLocation);
        getLocationInWindow(selfLocation);
        // Both locations are in window coordinates, so subtracting this view's origin gives the
        // mask in local coordinates: a mask at window x 200 and width 100, with this view at x 0,
        // gives a center of 250.
        int maskCenterX = maskLocation[0] - selfLocation[0] + mMaskView.getWidth() / 2;
        int maskTop = maskLocation[1] - selfLocation[1];
        int tipLeft = maskCenterX - mTipLayout.getMeasuredWidth() / 2;
        // Continuing the example, a tip 160 wide and 120 high over a mask top of 600 with offsetY
        // -20 gets left 170 and top 460, so its bottom sits at 580.
        int tipTop = maskTop + mOffsetY - mTipLayout.getMeasuredHeight();
        // Uses the size from the preceding measure pass, so text or arrow changes show their new
        // size only after the next measure.
        mTipLayout.layout(tipLeft, tipTop, tipLeft + mTipLayout.getMeasuredWidth(), tipTop + mTipLayout.getMeasuredHeight());
    }
}
