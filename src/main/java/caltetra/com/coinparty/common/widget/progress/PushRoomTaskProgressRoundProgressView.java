/*
 * Draws a ring inside the padding: a 3dp translucent white circle with a round-capped orange arc
 * over it. setProgress clamps and stores a fraction, then invalidates. onDraw turns the fraction
 * into a sweep of 360 times it, starting at -90 degrees, which is twelve o'clock because Canvas
 * angles run clockwise from three o'clock.
 */
package caltetra.com.coinparty.common.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The ring of PushRoomTaskProgressView: a faint full circle with an arc over it that runs
 * clockwise from the top for the share done (0 to 1).
 */
public class PushRoomTaskProgressRoundProgressView extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public PushRoomTaskProgressRoundProgressView(Context context) {
        this(context, null);
    }

    public PushRoomTaskProgressRoundProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0x40FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FFC249"));
    }

    /**
     * Values outside 0..1 are clamped.
     */
    public void setProgress(float progress) {
        // Example: 1.4 becomes 1 and -0.2 becomes 0, so the sweep never passes a full circle and
        // never runs backwards.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // inside the view. At density 2 the stroke is 6 px and the inset 3 px.
        float half = mBgPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
                getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mRect, mBgPaint);
        if (mProgress > 0) {
            // Example: at 0.25 the arc sweeps 90 degrees, from twelve to three o'clock.
            canvas.drawArc(mRect, -90, 360 * mProgress, false, mProgressPaint);
        }
    }
}
