/*
 * Draws its drawable as a rounded rectangle or a circle, optionally with a border, by turning the
 * drawable into a bitmap, wrapping it in a BitmapShader and painting shapes with that shader. The
 * constructors read styled attributes and build the paints. In circle mode onMeasure squares the
 * view and sets the radius; in rounded mode onSizeChanged lays out the border and image
 * rectangles. onDraw rebuilds the shader and its scale matrix on every pass before painting, so
 * the setters only change the shared fields and paints and then request a redraw.
 */
package com.caltetra.mjzww.common.widget.imageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.caltetra.mjzww.R;

/**
 * 圆角view，使用者可以根据需求设置corner
 * mShapeMode  圆角模式/圆形模式
 * mRightBottomCorner 右下角圆角
 * mBorderWidth 边框宽度
 * mBorderColor 边框颜色
 * mCornerRadius 圆角半径
 * mCornerFill 圆角背景
 * mBorderExtraCorner 边框补白宽，mBorderPaint绘制边框时，在圆角半径上额外增加的宽度
 */

public class RoundImageView extends AppCompatImageView {

    // 圆角矩形
    private static final int SHAPE_ROUND = 0;
    // 圆形
    private static final int SHAPE_CIRCLE = 1;
    private static final String TAG = "RoundImageView";
    // ColorDrawable生成位图的宽高，固定为2个像素
    private static final int COLOR_DRAWABLE_DIMENSION = 2;
    // 图片配置
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    // 圆形模式下的实际大小
    private int mWidth;
    // 边框绘制的矩形
    private final RectF mBorderRect = new RectF();
    // 图片绘制的矩形
    private RectF mBitmapRectF;
    // 边框画笔
    private Paint mBorderPaint;
    // 图片画笔
    private Paint mBitmapPaint;
    /**
     * Radius used for both axes of the rounded corners and as the side of each square corner
     * patch; it comes from the attribute in rounded mode and is overwritten with half the side by
     * onMeasure in circle mode.
     */
    private float mCornerRadius;
    /**
     * Recreated on each onDraw by setBitmapShader and installed on mBitmapPaint.
     */
    private BitmapShader mBitmapShader;
    // 图片和控件大小不一致时的缩放矩阵
    private Matrix mShaderMatrix;
    /**
     * Kept so setRadius can convert dp with the display metrics.
     */
    private Context mContext;
    // 左上角
    private boolean mLeftTopCorner;
    // 左下角
    private boolean mLeftBottomCorner;
    /**
     * Corner flags: true keeps that corner round, false makes onDraw paint a square patch over it,
     * unless all four flags are equal.
     */
    private boolean mRightBottomCorner;
    private boolean mRightTopCorner;
    /**
     * Pixels; 0 turns off border drawing in both modes.
     */
    private float mBorderWidth;
    // 模式，默认圆角。
    private int mShapeMode;
    private int mBorderColor;
    /**
     * Added to mCornerRadius for the border outline and fill only, so the border curve can differ
     * from the image curve.
     */
    private float mBorderExtraCorner;
    /**
     * Drawn under the border stroke in rounded mode; transparent skips it, and it is drawn only
     * when the border width is above 0.
     */
    private int mCornerFill;
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeArray(context, attrs);
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        mContext = context;
        // Values are read by position in R.styleable.RoundImageView, so each index must match the
        // attribute order of that styleable.
        TypedArray roundTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mShapeMode = roundTypedArray.getInt(9, SHAPE_ROUND);
        mCornerRadius = roundTypedArray.getDimension(3, 0.0f);
        // 边框用户不设置默认没有，无颜色值
        mBorderColor = roundTypedArray.getColor(0, Color.TRANSPARENT);
        mCornerFill = roundTypedArray.getColor(4, Color.TRANSPARENT);
        // These dimensions are rounded to whole pixels, while the radius above keeps its fraction.
        mBorderWidth = roundTypedArray.getDimensionPixelSize(2, 0);
        mBorderExtraCorner = roundTypedArray.getDimensionPixelSize(1, 0);
        // 对应的角是否设置圆角，默认全圆角
        mLeftTopCorner = roundTypedArray.getBoolean(6, false);
        mLeftBottomCorner = roundTypedArray.getBoolean(5, false);
        mRightTopCorner = roundTypedArray.getBoolean(8, false);
        mRightBottomCorner = roundTypedArray.getBoolean(7, false);
        roundTypedArray.recycle();

        // 初始化画笔
        initPaint();
    }

    private void initPaint() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setStyle(Paint.Style.FILL);


        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        // A stroke is centred on its path, which is why onSizeChanged and the circle border inset
        // the path by half the width.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setFilterBitmap(true);

        // Reused on every draw; setScale in setBitmapShader replaces its previous values before
        // each new transform.
        mShaderMatrix = new Matrix();
        mBitmapRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 圆形模式下对大小进行处理
        if (mShapeMode == SHAPE_CIRCLE) {
            mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            // For width 81 the radius is 40.5; onDraw keeps the border stroke inside it.
            // The radius is also used as the centre coordinate in onDraw.
            mCornerRadius = mWidth / 2f;
            setMeasuredDimension(mWidth, mWidth);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only rounded mode uses these rects; circle mode draws from mCornerRadius alone.
        if (mShapeMode == SHAPE_ROUND) {
            // 取中间值
            mBorderRect.set(mBorderWidth / 2, mBorderWidth / 2, getWidth() - mBorderWidth / 2, getHeight() - mBorderWidth / 2);
            // Right and bottom take the border rect's width and height, which equal the view size
            // minus one border width, so the image is inset by a full border on every side: 4..96
            // by 4..56 in the example above.
            mBitmapRectF.set(mBorderWidth, mBorderWidth, mBorderRect.width(), mBorderRect.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bitmapShaderWay(canvas);
    }

    /**
     * 使用BitmapShader方式设置圆角或圆形
     */
    private void bitmapShaderWay(Canvas canvas) {
        if (null == getDrawable()) {
            return;
        }
        // Runs on every draw so the shader follows the current drawable, view size and scale type.
        setBitmapShader();
        // 圆形
        if (mShapeMode == SHAPE_CIRCLE) {
            canvas.drawCircle(mCornerRadius, mCornerRadius, mCornerRadius, mBitmapPaint);
            // 绘制边框
            if (mBorderWidth > 0) {
                // Shrinking the radius by half the stroke puts the border's outer edge on the
                // circle: radius 40 with a 4 px border strokes at 38, covering 36..40.
                canvas.drawCircle(mCornerRadius, mCornerRadius, mCornerRadius - mBorderWidth / 2, mBorderPaint);
            }
        } else if (mShapeMode == SHAPE_ROUND) {  //绘制直角矩形的圆角
            // 矩形背景，有可能是透明的
            if (mBorderWidth > 0) {
                // 边框背景
                if (mCornerFill!=Color.TRANSPARENT){
                    // The single border paint is switched to fill for the background and switched
                    // back before the stroke below; otherwise the stroke would be drawn as a
                    // filled shape in the fill color.
                    mBorderPaint.setStyle(Paint.Style.FILL);
                    mBorderPaint.setColor(mCornerFill);
                    canvas.drawRoundRect(mBorderRect, mCornerRadius + mBorderExtraCorner, mCornerRadius + mBorderExtraCorner, mBorderPaint);
                    mBorderPaint.setStyle(Paint.Style.STROKE);
                    mBorderPaint.setColor(mBorderColor);
                }
                canvas.drawRoundRect(mBorderRect, mCornerRadius + mBorderExtraCorner, mCornerRadius + mBorderExtraCorner, mBorderPaint);
            }

            // The image uses the plain radius, while the border uses the radius plus
            // mBorderExtraCorner.
            canvas.drawRoundRect(mBitmapRectF, mCornerRadius, mCornerRadius, mBitmapPaint);
            // All four set, or none set (the default), keeps every corner round.
            if (mLeftTopCorner == mRightTopCorner && mRightTopCorner == mRightBottomCorner && mRightBottomCorner == mLeftBottomCorner) {
                return;
            }
            // 未设置圆角的角用直角矩形覆盖
            if (!mLeftTopCorner) {
                drawLeftTopRectF(canvas);
            }
            if (!mRightTopCorner) {
                drawRightTopRectF(canvas);
            }
            if (!mRightBottomCorner) {
                drawRightBottomRectF(canvas);
            }
            if (!mLeftBottomCorner) {
                drawLeftBottomRectF(canvas);
            }
        }


    }

    private void drawLeftTopRectF(Canvas canvas) {
        // With r = 20 this is the 20x20 square at the top left.
        canvas.drawRect(0, 0, mCornerRadius, mCornerRadius, mBitmapPaint);
    }

    private void drawRightTopRectF(Canvas canvas) {
        // With width 100 and r = 20 this covers x 80..100 and y 0..20.
        canvas.drawRect(getWidth() - mCornerRadius, 0, getWidth(), mCornerRadius, mBitmapPaint);
    }

    private void drawRightBottomRectF(Canvas canvas) {
        canvas.drawRect(getWidth() - mCornerRadius, getHeight() - mCornerRadius, getWidth(), getHeight(), mBitmapPaint);
    }

    private void drawLeftBottomRectF(Canvas canvas) {
        canvas.drawRect(0, getHeight() - mCornerRadius, mCornerRadius, getHeight(), mBitmapPaint);
    }

    private void setBitmapShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        Bitmap bitmap = getBitmapFromDrawable(drawable);
        if (null == bitmap) {
            return;
        }
        // CLAMP repeats the edge pixels wherever the scaled bitmap does not reach the shape, as
        // with the 2x2 bitmap made from a ColorDrawable.
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 注意控件和图片实际的缩放比例
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        float scale = 0.0f;
        // 范围内等比例缩放直到填充到控件
        if (mShapeMode == SHAPE_CIRCLE) {
            // Circle: the shorter side is scaled to the diameter, so a 200x100 bitmap in an 80 px
            // circle gets 80 / 100 = 0.8.
            int size = Math.min(bmWidth, bmHeight);
            // 圆形的直径，根据比例调整
            scale = mWidth * 1.0f / size;
        } else if (mShapeMode == SHAPE_ROUND) {
            // Rounded: the larger ratio makes the bitmap cover both dimensions, so a 200x200
            // bitmap in a 100x50 view gets max(0.5, 0.25) = 0.5.
            scale = Math.max(viewWidth * 1.0f / bmWidth, viewHeight * 1.0f / bmHeight);
        }


        // A bitmap with a zero side leaves the matrix from the previous draw in place.
        if (bmWidth > 0 && bmHeight > 0) {
            drawable.setBounds(0, 0, bmWidth, bmHeight);

            // Uses the cover scale from above and centres the result on both axes, rounding the
            // offsets.
            if (ScaleType.CENTER == getScaleType()) {
                mShaderMatrix.setScale(scale, scale);
                mShaderMatrix.postTranslate(Math.round((viewWidth - bmWidth * scale) * 0.5f), Math.round((viewHeight - bmHeight * scale) * 0.5f));
            } else if (ScaleType.CENTER_CROP == getScaleType()) {
                float dx = 0.0f;
                float dy = 0.0f;

                // Compares aspect ratios without dividing: true when the bitmap is relatively
                // wider, so the horizontal overflow is centred. For 200x200 in 100x50, 10000 >
                // 20000 is false, so dy = (50 - 100) / 2 = -25.
                if (bmWidth * viewHeight > viewWidth * bmHeight) {
                    dx = (viewWidth - bmWidth * scale) * 0.5f;
                } else {
                    dy = (viewHeight - bmHeight * scale) * 0.5f;
                }
                mShaderMatrix.setScale(scale, scale);
                // Each offset gets 0.5 added before the int cast.
                mShaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            } else if (ScaleType.CENTER_INSIDE == getScaleType()) {
                // Only shrinks: a bitmap that fits stays at scale 1 and is centred, while a
                // 400x100 bitmap in a 100x50 view gets min(0.25, 0.5) = 0.25.
                if (bmWidth > viewWidth || bmHeight > viewHeight) {
                    scale = Math.min((float) viewWidth / (float) bmWidth, (float) viewHeight / (float) bmHeight);
                } else {
                    scale = 1.0f;
                }
                float dx = Math.round((viewWidth - bmWidth * scale) * 0.5f);
                float dy = Math.round((viewHeight - bmHeight * scale) * 0.5f);
                mShaderMatrix.setScale(scale, scale);
                mShaderMatrix.postTranslate(dx, dy);
            } else if (ScaleType.FIT_XY == getScaleType() && null != mShaderMatrix) {
                // Stretches each axis on its own with no offset, because setScale clears the
                // earlier translation.
                mShaderMatrix.setScale(viewWidth * 1.0f / bmWidth, viewHeight * 1.0f / bmHeight);
            } else {
                // 默认按图片的外层框居中缩放
                float dx = 0.0f;
                float dy = 0.0f;

                // FIT_CENTER, FIT_START, FIT_END and MATRIX all get the same centring as
                // CENTER_CROP.
                if (bmWidth * viewHeight > viewWidth * bmHeight) {
                    dx = (viewWidth - bmWidth * scale) * 0.5f;
                } else {
                    dy = (viewHeight - bmHeight * scale) * 0.5f;
                }
                mShaderMatrix.setScale(scale, scale);
                mShaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            }
        } else {
            // Without a usable bitmap size, the drawable bounds follow the view instead.
            drawable.setBounds(0, 0, viewWidth, viewHeight);
        }
        mBitmapShader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(mBitmapShader);
    }

    /**
     * 获取Bitmap对象
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // 普通图片
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A color drawable has no intrinsic size, so a 2x2 bitmap of its color is enough;
                // the CLAMP shader stretches it over the whole shape.
                bitmap = Bitmap.createBitmap(COLOR_DRAWABLE_DIMENSION, COLOR_DRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                // Other drawables render at their intrinsic size; one that reports -1 makes
                // createBitmap throw, and the catch returns null, so setBitmapShader stops early.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置圆形图片
     */
    public void setCircleImage(int color, int mBorderWidth) {
        mShapeMode = SHAPE_CIRCLE;
        this.mBorderColor = color;
        this.mBorderWidth = mBorderWidth;
        // The paint is updated here because initPaint does not run again; requestLayout then makes
        // onMeasure square the view and set the radius.
        this.mBorderPaint.setColor(mBorderColor);
        this.mBorderPaint.setStrokeWidth(mBorderWidth);
        requestLayout();
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
        if (null != mBorderPaint) {
            mBorderPaint.setColor(mBorderColor);
        }
        invalidate();
    }

    public void setCornerFill(int color) {
        this.mCornerFill = color;
        if (null != mBorderPaint) {
            // The field alone changes the fill, since onDraw applies mCornerFill and then resets
            // the paint to mBorderColor.
            mBorderPaint.setColor(mBorderColor);
        }
        invalidate();
    }

    /**
     * 对圆角矩形图片生效
     */
    public void setRadius(int radius) {
        // The dp value goes through dp2px, which truncates; in circle mode the next onMeasure
        // replaces this radius.
        float cornerRadius = dp2px(mContext, radius);
        if (mCornerRadius == cornerRadius) {
            return;
        }
        mCornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * 设置不规则圆角，对圆角矩形生效
     */
    public void setCorner(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        mLeftTopCorner = leftTop;
        mRightTopCorner = rightTop;
        mRightBottomCorner = rightBottom;
        mLeftBottomCorner = leftBottom;
        // Only rounded mode reads these flags.
        invalidate();
    }

    public static int dp2px(Context context, int dp) {
        // Truncates toward zero: 3 dp at density 2.75 gives 8.25, returned as 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
