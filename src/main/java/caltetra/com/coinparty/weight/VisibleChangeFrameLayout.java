/*
 * Reports every setVisibility call on this layout to one optional listener, as shown or not shown.
 */
package caltetra.com.coinparty.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VisibleChangeFrameLayout extends FrameLayout {
    private OnVisibleChangeListener mOnVisibleChangeListener;

    public VisibleChangeFrameLayout(@NonNull Context context) {
        super(context);
    }

    public VisibleChangeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibleChangeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnVisibleChangeListener {
        void onVisibleChange(boolean isShow);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Fires after the change on every call, even when the value is unchanged. INVISIBLE and
        // GONE both report false, and changes to a parent's visibility do not go through here.
        if (mOnVisibleChangeListener != null)
            mOnVisibleChangeListener.onVisibleChange(visibility == View.VISIBLE);
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener onVisibleChangeListener) {
        // Only one listener is kept; passing null turns reporting off.
        mOnVisibleChangeListener = onVisibleChangeListener;
    }
}
