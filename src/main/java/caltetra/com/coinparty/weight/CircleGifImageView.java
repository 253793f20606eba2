/*
 * Clips everything the image view draws, animated drawables included, to a circle sized from the
 * measured width.
 */
package caltetra.com.coinparty.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 支持gif 圆形裁剪
 */
public class CircleGifImageView extends AppCompatImageView {

    private Path mRoundedRectPath;
    private float mRadius;

    public CircleGifImageView(Context context) {
        super(context);
        init(context);
    }

    public CircleGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRoundedRectPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRoundedRectPath.reset();
        // Radius is half the measured width minus twice the top padding: width 100 with padding 10
        // gives radius 40, centered at (50, 50). The path is rebuilt on each measure, so it
        // follows size changes.
        mRadius = (getMeasuredWidth() - getPaddingTop() * 2) / 2f;
        mRoundedRectPath.addCircle(getMeasuredWidth()/2f,getMeasuredWidth()/2f,mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens before super.onDraw, so the drawable and every frame it draws are cut
        // to the circle.
        canvas.clipPath(mRoundedRectPath);
        super.onDraw(canvas);
    }

}
