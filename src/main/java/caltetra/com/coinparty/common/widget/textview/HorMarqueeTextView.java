package caltetra.com.coinparty.common.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls from right to left, again and again, between startScroll and
 * stopScroll; pauseScroll/resumeScroll hold and continue it.
 */
public class HorMarqueeTextView extends AppCompatTextView {

    private static final float SPEED = 2f;

    private String mShowText = "";
    private float mOffsetX;
    private boolean mRunning;
    private boolean mPaused;

    public HorMarqueeTextView(Context context) {
        super(context);
    }

    public HorMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowText(String text) {
        mShowText = text == null ? "" : text;
        setText(mShowText);
        mOffsetX = getWidth();
        invalidate();
    }

    public void startScroll() {
        mRunning = true;
        mPaused = false;
        mOffsetX = getWidth();
        invalidate();
    }

    public void stopScroll() {
        mRunning = false;
        mPaused = false;
        mOffsetX = 0;
        invalidate();
    }

    public void pauseScroll() {
        mPaused = true;
    }

    public void resumeScroll() {
        if (mPaused) {
            mPaused = false;
            invalidate();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mRunning) {
            super.onDraw(canvas);
            return;
        }
        getPaint().setColor(getCurrentTextColor());
        float textWidth = getPaint().measureText(mShowText);
        float baseline = (getHeight() - getPaint().descent() - getPaint().ascent()) / 2f;
        canvas.drawText(mShowText, mOffsetX, baseline, getPaint());
        if (!mPaused) {
            mOffsetX -= SPEED;
            if (mOffsetX < -textWidth) {
                mOffsetX = getWidth();
            }
            postInvalidateOnAnimation();
        }
    }
}
