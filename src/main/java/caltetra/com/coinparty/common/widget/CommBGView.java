/*
 * Paints a layered rounded background in three passes: a dark outer shape filling the view, a
 * middle shape inset by a 2dp stroke on every side, and a face shape with the same inset but a
 * larger bottom margin, which leaves a strip of the middle color showing beneath it. Colors come
 * from fillColors according to mStyle, and the rectangles are rebuilt in onSizeChanged from the
 * view's size, the stroke and mMarginBottom. setStyle and setMarginBottom update their part of
 * that state and invalidate so onDraw repaints with it.
 */
package caltetra.com.coinparty.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.utils.DensityUtils;

/**
 * 通用背景，支持自定义属性
 */
public class CommBGView extends View {
    /**
     * Values for mStyle, set from the comm_bg_style attribute or setStyle; fillColors gives
     * distinct colors only to STYLE_WHITE and STYLE_1AB3FF, and every other value draws the
     * default colors.
     */
    public static final int STYLE_3D6CFF = 0;//通用
    public static final int STYLE_WHITE = 1;//白色背景
    public static final int STYLE_1AB3FF = 2;
    public static final int STYLE_FEBB2C = 3;
    public static final int STYLE_A23BFB = 4;
    public static final int STYLE_1DADFC = 5;

    public static final int STYLE_D245FC = 6;
    public static final int STYLE_5FC883 = 7;
    public static final int STYLE_FCBF06 = 8;
    public static final int STYLE_B0C6FF = 9;
    public static final int STYLE_394F94 = 10;

    public static final int STYLE_B0E0FF = 11;

    public static final int STYLE_FFE954 = 12;
    public static final int STYLE_F6C600 = 13;

    public static final int STYLE_9DE554 = 14;
    public static final int STYLE_37F6CB = 15;
    public static final int STYLE_FD4D6B = 16;

    public static final int STYLE_32FFF1 = 17;
    public static final int STYLE_FFD4B0 = 18;

    public static final int STYLE_FB8309 = 19;
    public static final int STYLE_768CCA = 20;
    public static final int STYLE_45C470 = 21;
    public static final int STYLE_00ffc2 = 22;
    public static final int STYLE_FBF4EB = 23;
    public static final int STYLE_E7489A = 24;
    public static final int STYLE_FF66D9 = 25;

    private int mStyle;

    private int mColor0;
    private int mColor1;
    private int mColor2;
    private int mWidth;
    private int mHeight;
    private int mRadius;

    private Paint mPaint;
    private RectF mRectF0;
    private RectF mRectF1;
    private RectF mRectF2;

    private int mStrokeSize;
    private int mMarginBottom;
    private Context mContext;

    public CommBGView(Context context) {
        this(context, null);
    }

    public CommBGView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommBGView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before init because fillColors, called from init, resolves colors through mContext.
        mContext = context;
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
        setMeasuredDimension(width, height);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommBGView);
        mStyle = ta.getInt(R.styleable.CommBGView_comm_bg_style, STYLE_3D6CFF);
        // Defaults: corner radius 10dp and bottom margin 5dp when the attributes are absent.
        mRadius = ta.getDimensionPixelOffset(R.styleable.CommBGView_comm_bg_radius, DensityUtils.dp2px(context, 10));
        mMarginBottom = ta.getDimensionPixelOffset(R.styleable.CommBGView_comm_bg_margin_bottom, DensityUtils.dp2px(context, 5));
        fillColors();
        ta.recycle();

        mStrokeSize = DensityUtils.dp2px(context, 2);
        mRectF0 = new RectF();
        mRectF1 = new RectF();
        mRectF2 = new RectF();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w 300, h 100, stroke 4, margin 10 gives mRectF2 (0,0,300,100), mRectF1
        // (4,4,296,96) and mRectF0 (4,4,296,90), so a 4px edge of mColor2 surrounds everything and
        // a 6px band of mColor1 shows between y 90 and 96.
        mWidth = w;
        mHeight = h;

        mRectF2.set(0, 0, mWidth, mHeight);
        mRectF1.set(mStrokeSize, mStrokeSize, mWidth-mStrokeSize, mHeight - mStrokeSize);
        mRectF0.set(mStrokeSize, mStrokeSize, mWidth-mStrokeSize, mHeight - mMarginBottom);
    }

    private void fillColors(){
        int colorId0 = R.color.blue_3D6CFF;
        int colorId1 = R.color.blue_2C4FB4;
        int colorId2 = R.color.black_11235B;

        // Only the face color varies; the middle and outer colors stay at their defaults for every
        // style.
        switch (mStyle){
            case STYLE_WHITE:
                colorId0 = R.color.white;
                break;
            case STYLE_1AB3FF:
                colorId0 = R.color.blue_1AB3FF;
                break;
        }

        mColor0 = ContextCompat.getColor(mContext, colorId0);
        mColor1 = ContextCompat.getColor(mContext, colorId1);
        mColor2 = ContextCompat.getColor(mContext, colorId2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Order matters: each shape paints over the previous one, so drawing the face first would
        // hide it under the larger shapes.
        mPaint.setColor(mColor2);
        canvas.drawRoundRect(mRectF2, mRadius, mRadius, mPaint);
        mPaint.setColor(mColor1);
        // The inner shapes use the radius minus the stroke so their corners stay an even distance
        // inside the outer corners.
        canvas.drawRoundRect(mRectF1, mRadius - mStrokeSize, mRadius - mStrokeSize, mPaint);
        mPaint.setColor(mColor0);
        canvas.drawRoundRect(mRectF0, mRadius - mStrokeSize, mRadius - mStrokeSize, mPaint);

        canvas.restore();
    }

    public void setStyle(int style){
        // Only the colors change; the rectangles keep their current geometry.
        mStyle = style;
        fillColors();
        invalidate();
    }

    public int getStyle(){
        return mStyle;
    }

    public void setMarginBottom(int marginBottom){
        mMarginBottom = marginBottom;
        // Uses the last size seen in onSizeChanged; before the first layout that size is 0, but
        // onSizeChanged later rebuilds mRectF0 with this margin anyway.
        mRectF0.set(mStrokeSize, mStrokeSize, mWidth-mStrokeSize, mHeight - mMarginBottom);
        invalidate();
    }

}
