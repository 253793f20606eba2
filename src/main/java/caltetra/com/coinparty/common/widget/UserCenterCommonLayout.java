/*
 * Adds two children in code: an end-aligned text and a small red dot, both centred vertically. The
 * text ends 28dp from the end edge, while the 8dp dot sits 16 to 24dp from it, so the dot lies
 * beside the text rather than over it. The setters change only these two children, and the dot
 * starts hidden.
 */
package caltetra.com.coinparty.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import caltetra.com.coinparty.common.utils.DensityUtils;

/**
 * A row of the user center: text at the end (value or check state) and an unread dot.
 */
public class UserCenterCommonLayout extends FrameLayout {
    private TextView mTextEnd;
    private View mUnread;

    public UserCenterCommonLayout(Context context) {
        this(context, null);
    }

    public UserCenterCommonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextEnd = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        textParams.setMarginEnd(DensityUtils.dp2px(context, 28));
        addView(mTextEnd, textParams);
        mUnread = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mUnread.setBackground(dot);
        int size = DensityUtils.dp2px(context, 8);
        LayoutParams dotParams = new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        dotParams.setMarginEnd(DensityUtils.dp2px(context, 16));
        addView(mUnread, dotParams);
        mUnread.setVisibility(GONE);
    }

    public void setTextEnd(String text) {
        mTextEnd.setText(text);
    }

    public void setTextEndColor(int color) {
        mTextEnd.setTextColor(color);
    }

    public void setTextEndVisible(boolean visible) {
        mTextEnd.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows a done state (e.g. verified, phone bound) in the end text.
     */
    public void setRightTextCheck(String text) {
        mTextEnd.setText(text);
        // The colour is set together with the text and stays after a later setTextEnd. Only
        // setTextEndColor replaces it.
        mTextEnd.setTextColor(Color.parseColor("#3ECDAD"));
    }

    public void setShowUnread(boolean show) {
        // GONE takes the dot out of layout. Because the text has its own end margin, hiding the
        // dot does not move the text.
        mUnread.setVisibility(show ? VISIBLE : GONE);
    }
}
