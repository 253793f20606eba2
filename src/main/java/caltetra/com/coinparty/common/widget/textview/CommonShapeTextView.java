/*
 * Keeps its own array of the four side drawables, so setDrawable can change one side and reapply
 * the other three from that array. The background is a GradientDrawable created on the first
 * setFillColor and only recoloured after that, so its corner radius is fixed at that moment.
 */
package caltetra.com.coinparty.common.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * TextView on a rounded fill, with one compound drawable per side.
 */
public class CommonShapeTextView extends AppCompatTextView {
    /** 0 left, 1 top, 2 right, 3 bottom */
    private final Drawable[] mDrawables = new Drawable[4];
    private GradientDrawable mShape;

    public CommonShapeTextView(Context context) {
        super(context);
    }

    public CommonShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the drawable at side position (0 left, 1 top, 2 right, 3 bottom); 0 removes it.
     */
    public void setDrawable(int position, int resId) {
        if (position < 0 || position > 3) {
            return;
        }
        // Example: setDrawable(2, 0) clears the right side and sets left, top and bottom again
        // from the array. Drawables set by other means are not in the array and get replaced.
        mDrawables[position] = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        setCompoundDrawablesWithIntrinsicBounds(mDrawables[0], mDrawables[1], mDrawables[2], mDrawables[3]);
    }

    public void setFillColor(String color) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB".
        setFillColor(Color.parseColor(color));
    }

    public void setFillColor(int color) {
        if (mShape == null) {
            mShape = new GradientDrawable();
            // Half the height gives pill-shaped ends. Before layout the height is 0, and a radius
            // of 100 px is used instead.
            mShape.setCornerRadius(getHeight() > 0 ? getHeight() / 2f : 100);
            setBackground(mShape);
        }
        mShape.setColor(color);
    }
}
