/*
 * Draws a horizontal pill-shaped progress bar: a translucent background pill with a white fill
 * pill drawn over it from the left edge. Both rectangles are sized once in init to 200dp by 6dp,
 * with the corner radius at half the height, and are not derived from the view's measured bounds.
 * setProgress clamps the value to 0..1, recomputes the fill's right edge through getFillRight and
 * invalidates; setColorFill swaps the fill paint's color and invalidates. onDraw only paints the
 * two prepared rectangles, so every visible change has to go through those setters.
 */
package caltetra.com.coinparty.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.DensityUtils;

/**
 * 圆角徽章
 */
public class BadgeProgressBar extends View {

    private Paint mPaintBG;
    private Paint mPaintFill;
    private int mColorBG;
    private int mColorFill;
    /**
     * Last resource id passed to setColorFill; it starts at 0, so the initial white fill is not
     * recorded here and any first call with a non-zero id is applied.
     */
    private int mColorFillRes;
    private int mWidth;
    private int mHeight;
    private int mRadius;
    private float mProgress;
    private RectF mRectFBG;
    private RectF mRectFFill;
    private Context mContext;

    public BadgeProgressBar(Context context) {
        this(context, null);
    }

    public BadgeProgressBar(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeProgressBar(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mColorBG = ContextCompat.getColor(context, R.color.color_black_trans_10);
        mColorFill = ContextCompat.getColor(context, R.color.white);

        mPaintBG = new Paint();
        mPaintBG.setStyle(Paint.Style.FILL);
        mPaintBG.setAntiAlias(true);
        mPaintBG.setColor(mColorBG);

        mPaintFill = new Paint();
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setAntiAlias(true);
        mPaintFill.setColor(mColorFill);

        mRectFBG = new RectF();
        mRectFFill = new RectF();

        mWidth = DensityUtils.dp2px(context, 200);
        mHeight = DensityUtils.dp2px(context, 6);
        mRadius = mHeight / 2;

        mRectFBG.set(0, 0, mWidth, mHeight);
        // mProgress is still 0 here, so the fill starts at its minimum width.
        mRectFFill.set(0, 0, getFillRight(), mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.drawRoundRect(mRectFBG, mRadius, mRadius, mPaintBG);
        canvas.drawRoundRect(mRectFFill, mRadius, mRadius, mPaintFill);
        canvas.restore();
    }

    public void setColorFill(@ColorRes final int colorResId) {
        if (mColorFillRes == colorResId) {
            return;
        }

        mColorFillRes = colorResId;
        mColorFill = ContextCompat.getColor(mContext, colorResId);

        mPaintFill.setColor(mColorFill);
        invalidate();
    }

    // The fill is never narrower than one full rounded cap
    private float getFillRight(){
        // Example: with mWidth 400 and mRadius 6, progress 0.01 gives 4, which is below 12, so the
        // fill is widened to 12, the full bar height.
        float right = mWidth * mProgress;
        if (mProgress == 0 || right < mRadius*2){
            right = mRadius*2;
        }
        return right;
    }

    public void setProgress(final float progress) {
        float clamped = progress;
        if (progress > 1) {
            clamped = 1;
        } else if (progress < 0) {
            clamped = 0;
        }

        mProgress = clamped;
        mRectFFill.set(0, 0, getFillRight(), mHeight);
        invalidate();
    }

}
