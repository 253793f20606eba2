/*
 * Stacks two centred TextViews in a frame that show the same text: an outline layer drawn with a
 * stroke paint, and a fill layer above it. setText writes both layers. setStyle keeps the fill
 * white and gives the outline one colour for STYLE_INACTIVE and another for any other value.
 */
package caltetra.com.coinparty.common.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button text drawn in two layers: a thick outline under the fill text. setStyle picks the look:
 * 1 active, 2 inactive.
 */
public class MoreLayerTextView extends FrameLayout {
    public static final int STYLE_ACTIVE = 1;
    public static final int STYLE_INACTIVE = 2;

    private TextView mStrokeView;
    private TextView mTextView;
    private int mStyle = STYLE_ACTIVE;

    public MoreLayerTextView(Context context) {
        this(context, null);
    }

    public MoreLayerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreLayerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeView = new TextView(context);
        // The width is in pixels, so the outline's thickness does not scale with screen density.
        mStrokeView.getPaint().setStrokeWidth(4);
        mStrokeView.getPaint().setStyle(android.graphics.Paint.Style.STROKE);
        mTextView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Added first so it is drawn underneath, because a FrameLayout draws its children in
        // order.
        addView(mStrokeView, params);
        // Copied, because each child needs its own LayoutParams object.
        addView(mTextView, new LayoutParams(params));
        setStyle(STYLE_ACTIVE);
        // a layout's android:text is the button's word until the code sets one
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        // A layout without android:text leaves both layers empty.
        if (text != null) setText(text);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setText(CharSequence text) {
        mStrokeView.setText(text);
        mTextView.setText(text);
    }

    /**
     * Changes only the fill; a later setStyle puts it back to white.
     */
    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setStyle(int style) {
        mStyle = style;
        mTextView.setTextColor(Color.WHITE);
        mStrokeView.setTextColor(style == STYLE_INACTIVE ? Color.parseColor("#8A8A8A") : Color.parseColor("#C2561B"));
    }

    public int getStyle() {
        return mStyle;
    }
}
