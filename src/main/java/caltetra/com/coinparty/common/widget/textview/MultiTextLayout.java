package caltetra.com.coinparty.common.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a text of several lines with one TextView per line, so each line keeps the layout's gravity
 * on its own. Text size, colour and gravity come from android:textSize, android:textColor and
 * android:gravity in XML.
 */
public class MultiTextLayout extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private float mTextSizePx;
    private ColorStateList mTextColor;

    public MultiTextLayout(@NonNull Context context) {
        this(context, null);
    }

    public MultiTextLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTextLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        mTextSizePx = ta.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        mTextColor = ta.getColorStateList(1);
        ta.recycle();
        if (mTextColor == null) {
            mTextColor = ColorStateList.valueOf(Color.WHITE);
        }
    }

    /**
     * Splits text at line breaks; line views are reused and the surplus ones removed. Null shows
     * nothing.
     */
    public void setMultiText(String text) {
        String[] lines = text == null ? new String[0] : text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            TextView line;
            if (i < getChildCount()) {
                line = (TextView) getChildAt(i);
            } else {
                line = new TextView(getContext());
                line.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
                line.setTextColor(mTextColor);
                addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            line.setText(lines[i]);
        }
        if (getChildCount() > lines.length) {
            removeViews(lines.length, getChildCount() - lines.length);
        }
    }
}
