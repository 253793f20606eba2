package caltetra.com.coinparty.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The outlined text view under the textview package that some layouts name; it draws like
 * common.widget.StrokeTextView.
 */
public class StrokeTextView extends caltetra.com.coinparty.common.widget.StrokeTextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
