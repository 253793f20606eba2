/*
 * Builds a horizontal bar in code: a fixed 16dp horn icon and a HorMarqueeTextView that takes the
 * remaining width. fillText is the only method that changes the bar. It either stops the scroll
 * and hides the bar, or shows the bar, sets the text and starts scrolling. No click handling is
 * set here.
 */
package caltetra.com.coinparty.common.widget.notice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.textview.HorMarqueeTextView;

/**
 * Home notice bar: a horn icon and one line of text that scrolls from right to left. The page
 * decides what a click does.
 */
public class NoticeView extends LinearLayout {
    private HorMarqueeTextView mTextView;

    public NoticeView(@NonNull Context context) {
        this(context, null);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(8);
        setPadding(padding, 0, padding, 0);

        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.iv_horn_white);
        int size = DensityUtils.dp2px(16);
        LayoutParams imgLp = new LayoutParams(size, size);
        imgLp.rightMargin = DensityUtils.dp2px(6);
        addView(img, imgLp);

        mTextView = new HorMarqueeTextView(context);
        mTextView.setSingleLine(true);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Zero width with weight 1 lets the text take only what the icon, its margin and the
        // padding leave, so the marquee scrolls within that space.
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows text scrolling; empty text hides the bar.
     */
    public void fillText(String text) {
        // Null and "" both count as empty here, and the scroll is stopped along with hiding the
        // bar.
        if (TextUtils.isEmpty(text)) {
            mTextView.stopScroll();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The text is set before startScroll, so the scroll runs over the new notice.
        mTextView.setShowText(text);
        mTextView.startScroll();
    }
}
