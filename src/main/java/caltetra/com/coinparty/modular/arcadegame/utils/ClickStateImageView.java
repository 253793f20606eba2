/*
 * An image view that dims while pressed. Each touch event first updates its opacity through
 * UnifiedGameUtils, then goes to the normal AppCompatImageView handling, so clicks and listeners
 * still work.
 */
package caltetra.com.coinparty.modular.arcadegame.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
* 按下时半透明显示的ImageView
 */

public class ClickStateImageView extends AppCompatImageView {
    
    public ClickStateImageView(Context context) {
        super(context);
    }

    public ClickStateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickStateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        UnifiedGameUtils.processOptionTouchEvent(this, event);
        return super.onTouchEvent(event);
    }

}
