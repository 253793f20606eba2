/*
 * Draws a rounded rectangle as the view's image, built as a GradientDrawable from XML attributes
 * for fill, stroke and corners. Each setter changes its fields and calls setUp, which replaces the
 * drawable with a new one every time. A stroke is drawn only with a non-transparent stroke color,
 * and one all-corners radius overrides the four per-corner radii.
 */
package caltetra.com.coinparty.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import caltetra.com.coinparty.R;

public class ShapeImageView extends AppCompatImageView {
    private GradientDrawable mNormalGradientDrawable;

    private int mAllCornerRadius;
    private int mFillColor;
    private int mStrokeWidth;
    private int mStrokeColor;
    /**
     * Per-corner radii in pixels, ordered top-left, top-right, bottom-right, bottom-left.
     */
    private float[] mCornerRadius;
    private Context mContext;

    public ShapeImageView(@NonNull Context context) {
        this(context, null);
    }

    public ShapeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mCornerRadius = new float[4];
        mContext = context;
        // Missing attributes fall back to a radius of 0, a stroke of 0 and transparent colors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);

        mAllCornerRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeImageView_siv_cornerRadius, 0);
        mCornerRadius[0] = typedArray.getDimensionPixelSize(R.styleable.ShapeImageView_siv_leftTopCornerRadius, 0);
        mCornerRadius[1] = typedArray.getDimensionPixelSize(R.styleable.ShapeImageView_siv_rightTopCornerRadius, 0);
        mCornerRadius[2] = typedArray.getDimensionPixelSize(R.styleable.ShapeImageView_siv_rightBottomCornerRadius, 0);
        mCornerRadius[3] = typedArray.getDimensionPixelSize(R.styleable.ShapeImageView_siv_leftBottomCornerRadius, 0);

        mStrokeColor = typedArray.getColor(R.styleable.ShapeImageView_siv_strokeColor, Color.TRANSPARENT);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeImageView_siv_strokeWidth, 0);
        mFillColor = typedArray.getColor(R.styleable.ShapeImageView_siv_fillColor, Color.TRANSPARENT);

        typedArray.recycle();

        setUp();
    }

    private void setUp() {
        mNormalGradientDrawable = new GradientDrawable();
        mNormalGradientDrawable.setColor(mFillColor);
        mNormalGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mNormalGradientDrawable.setCornerRadii(getCornerRadius());
        // A stroke width with a transparent color draws nothing. Because the drawable is new each
        // time, setting the color back to transparent also removes an earlier stroke.
        if (mStrokeColor != Color.TRANSPARENT)
            mNormalGradientDrawable.setStroke(mStrokeWidth, mStrokeColor);

        setImageDrawable(mNormalGradientDrawable);
    }

    private float[] getCornerRadius() {
        // setCornerRadii takes eight values: an x and a y radius for each corner, clockwise from
        // top-left.
        float[] radius = {0, 0, 0, 0, 0, 0, 0, 0};

        if (mAllCornerRadius > 0) {
            for (int i = 0; i < 8; i++) {
                // The ++i inside the body moves i forward a second time, so each of the four
                // passes fills one x,y pair. A radius of 8 sets all eight values to 8.
                radius[i] = radius[++i] = mAllCornerRadius;
            }
        } else {
            // Per-corner values apply only when no all-corners radius above 0 is set. While that
            // attribute is in use, setCornerRadius has no visible effect.
            radius[0] = radius[1] = mCornerRadius[0];
            radius[2] = radius[3] = mCornerRadius[1];
            radius[4] = radius[5] = mCornerRadius[2];
            radius[6] = radius[7] = mCornerRadius[3];
        }

        return radius;
    }

    /**
     * 设置所有属性
     */
    public void setAll(int mFillColor, int mStrokeColor, int mStrokeWidth) {
        // In the parameters, stroke color comes before stroke width. Corner radii stay as they
        // were.
        this.mFillColor = mFillColor;
        this.mStrokeWidth = mStrokeWidth;
        this.mStrokeColor = mStrokeColor;
        setUp();
    }

    public void setAllColor(int mFillColor, int mStrokeColor) {
        this.mFillColor = mFillColor;
        this.mStrokeColor = mStrokeColor;
        setUp();
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        mCornerRadius[0] = topLeft;
        mCornerRadius[1] = topRight;
        mCornerRadius[2] = bottomRight;
        mCornerRadius[3] = bottomLeft;
        setUp();
    }

    public void setFillColor(int mFillColor) {
        this.mFillColor = mFillColor;
        setUp();
        invalidate();
    }
}
