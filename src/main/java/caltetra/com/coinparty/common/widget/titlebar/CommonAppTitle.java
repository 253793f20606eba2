/*
 * Builds a title bar in code: a back image at the start, a centred white title, and a coin-amount
 * label at the end that stays hidden until setCoinAmount first runs. Clicks on the image and the
 * label go to an optional listener. With no listener, the image falls back to a fresh default
 * adapter and the label click is ignored. The add mark is read when setCoinAmount runs, so
 * setShowCoinAmountAdd must be called before it.
 */
package caltetra.com.coinparty.common.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import caltetra.com.coinparty.common.utils.DensityUtils;

/**
 * Title bar: back image at the start, title in the middle, coin amount (with an add mark) at the
 * end. Without a listener the back image closes the activity.
 */
public class CommonAppTitle extends FrameLayout {
    private final ImageView mImgStart;
    private final TextView mTxtMiddle;
    private final TextView mTxtCoinAmount;
    /**
     * Changing this has no effect on an amount already on screen.
     */
    private boolean mShowCoinAmountAdd;
    private OnCommonTitleClickListenerAdapter mListener;

    /**
     * Callers override only the clicks they need. The default start-image action finishes the
     * view's context only when that context is an Activity; otherwise the click does nothing.
     */
    public static class OnCommonTitleClickListenerAdapter {
        public void onClickStartImage(View v) {
            if (v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).finish();
            }
        }

        public void onClickCoinAmount(View v) {
        }
    }

    public CommonAppTitle(Context context) {
        this(context, null);
    }

    public CommonAppTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAppTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 dp in pixels, used as the image's padding on every side and as the coin label's end
        // margin.
        int padding = DensityUtils.dp2px(context, 12);
        mImgStart = new ImageView(context);
        mImgStart.setImageResource(android.R.drawable.ic_menu_revert);
        mImgStart.setPadding(padding, padding, padding, padding);
        addView(mImgStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mTxtMiddle = new TextView(context);
        mTxtMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTxtMiddle.setTextColor(Color.WHITE);
        addView(mTxtMiddle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTxtCoinAmount = new TextView(context);
        mTxtCoinAmount.setTextColor(Color.WHITE);
        mTxtCoinAmount.setVisibility(GONE);
        LayoutParams coinParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        coinParams.setMarginEnd(padding);
        addView(mTxtCoinAmount, coinParams);
        // The listener is read at click time, so it may be set or replaced after construction.
        mImgStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                (mListener != null ? mListener : new OnCommonTitleClickListenerAdapter()).onClickStartImage(v);
            }
        });
        mTxtCoinAmount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickCoinAmount(v);
                }
            }
        });
    }

    public void setOnCommonTitleClickListener(OnCommonTitleClickListenerAdapter listener) {
        this.mListener = listener;
    }

    public void setMiddleTitle(String title) {
        mTxtMiddle.setText(title);
    }

    public void setCoinAmount(String amount) {
        mTxtCoinAmount.setVisibility(VISIBLE);
        // For example, "120" with the add mark on shows "120 +".
        mTxtCoinAmount.setText(mShowCoinAmountAdd ? amount + " +" : amount);
    }

    public void setShowCoinAmountAdd(boolean show) {
        mShowCoinAmountAdd = show;
    }

    /**
     * Top and bottom padding are kept; start and end are in pixels and follow the layout
     * direction.
     */
    public void setCoinAmountTxtPadding(int start, int end) {
        mTxtCoinAmount.setPaddingRelative(start, mTxtCoinAmount.getPaddingTop(), end, mTxtCoinAmount.getPaddingBottom());
    }

    public void setBgSource(int resId) {
        setBackgroundResource(resId);
    }
}
