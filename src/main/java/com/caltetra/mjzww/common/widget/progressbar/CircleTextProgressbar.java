/*
 * Draws a circular countdown indicator: a filled inner circle, a thin outer ring, a centred text
 * label and a progress arc over a faint full track, with progress held as an integer from 0 to
 * 100. A posted Runnable moves progress by one step every timeMillis/100 ms, up for COUNT and down
 * for COUNT_BACK, notifies the optional listener and redraws. It stops rescheduling itself once
 * progress leaves the 0 to 100 range. start, stop and reStart control that loop on the view's own
 * message queue, while the setters only change drawing state and invalidate. The inner fill color
 * comes from a ColorStateList, so it follows the view's drawable state.
 */
package com.caltetra.mjzww.common.widget.progressbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;

public class CircleTextProgressbar extends View {

    private static final String TAG = "CircleTextProgressbar";
     /*
     *<b>描述：</b>进度改变接口
     */
    private OnCountdownProgressListener mCountdownProgressListener;

    private int outLineColor = 0x000000;            // 外层大圆圆环色
    private int outLineWidth = 2;                                   // 外层大圆圆环宽度
    private ColorStateList inCircleColors = ColorStateList.valueOf(0x00000000); // 内实心圆形填充色
    /**
     * Last resolved fill color for the current drawable state; validateCircleColor compares
     * against it so a state change only triggers a redraw when the resolved color differs.
     */
    private int circleColor;                                        // 内实心圆形填充色
    private int progressLineColor = Color.parseColor("#30ffffff");           // 外环进度条填充色
    private int noFillProgressLineColor = Color.parseColor("#20ffffff");           // 外环进度条未填充部分颜色
    private int progressLineWidth = 6;                              // 外环进度条宽度
    /**
     * As a color int, -1 is 0xFFFFFFFF, opaque white, used for the text paint.
     */
    private int countTextColor = -1;          // 中间字体色
    private int mBitmapWidth;                                    // 勾图标宽度
    private int mBitmapHeight;
    private Paint mPaint = new Paint();                                      // 画笔
    private RectF mArcRect = new RectF();                           // 弧形的矩形区域
    /**
     * Percent value kept within 0 to 100 by validateProgress; the arc sweeps progress*360/100
     * degrees.
     */
    private int progress = 100;                                              // 开始时进度
    private ProgressType mProgressType = ProgressType.COUNT;                 // 增长/减少(进度条类型)
    private Bitmap mHookBitmap;                                              // 中心图标
    private Bitmap mHookBitmapSmall;                                              // 中心图标
    private boolean mHasCatch;                                                  // 是否已抓取
    private Rect mHookSrcRect;                                                  // 绘制hook的资源
    private Rect mHookDesRect;                                                  // 绘制hook的目标位置
    /**
     * Duration of a full 0 to 100 sweep; ticks are posted timeMillis/100 ms apart, so the default
     * 3000 gives 30 ms ticks.
     */
    private long timeMillis = 3000;                                  // 完成整个圆的总时长
    private String countText = "跳过";                                   // 显示的文本
    private int listenerWhat = 0;

    /**
     * 倒计时进度枚举
     */
    public enum ProgressType {
        COUNT,      //正
        COUNT_BACK, //反
    }

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    /**
     * Shared by the constructors: reads the styleable attributes, resolves the initial fill color
     * and loads both hook bitmaps, whose drawable resources must be BitmapDrawables for the casts
     * to succeed.
     */
    private void initialize(Context context, AttributeSet attrs) {
        // 设置是否抗锯齿
        mPaint.setAntiAlias(true);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        // 索引0：内圆填充色，索引1：是否在RelativeLayout中
        if (attributes.hasValue(0)) {
            inCircleColors = attributes.getColorStateList(0);
        } else {
            inCircleColors = ColorStateList.valueOf(0x00000000);
        }
        this.isInRelativeLayout = attributes.getBoolean(1, false);
        circleColor = inCircleColors.getColorForState(getDrawableState(), 0);
        // The TypedArray goes back to the pool here, so every read from it has to happen above
        // this line.
        attributes.recycle();
        mHookBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.iv_hook_black)).getBitmap();
        mHookBitmapSmall = ((BitmapDrawable) getResources().getDrawable(R.drawable.iv_hook_black_small)).getBitmap();
    }

    private boolean isInRelativeLayout = false;
    /**
     * Reused by onDraw so no Rect is allocated per frame; getDrawingRect fills it including scroll
     * offsets.
     */
    final Rect bounds = new Rect();

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // 获取视图对应的矩形(Rect)坐标。
        getDrawingRect(bounds);
        // The smaller side sets the circle size so it fits in a non-square view, e.g. 120x80 gives
        // diameter 80 and minRadius 40.
        float diameter = bounds.height() > bounds.width() ? bounds.width() : bounds.height();
        int minRadius = (int) diameter / 2;
        int fillColor = inCircleColors.getColorForState(getDrawableState(), 0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(fillColor);
        // The fill stops short of the outline by its width, so with minRadius 40 and outLineWidth
        // 2 the fill ends at 38 where the ring begins.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), minRadius - outLineWidth, mPaint);

        // 画大圆圆环
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        // A stroke is centred on its radius, so minRadius - outLineWidth/2 places the ring between
        // 38 and 40 with the defaults, fully inside the bounds.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), minRadius - outLineWidth / 2, mPaint);

        // 画字
            Paint paint = new Paint();
            paint.setColor(countTextColor);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(DensityUtils.sp2px(getContext(), 10));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down far enough to centre the glyphs vertically on centerY.
            float mTextBaseY = bounds.centerY() - (fontMetrics.descent + fontMetrics.ascent) / 2;
            canvas.drawText(countText,
                    bounds.centerX(),
                    mTextBaseY,
                    paint);

        // 画外环进度
        int borderWidth = progressLineWidth + outLineWidth;
        // The arc rect is inset by half the combined ring widths, 4 px with the defaults, from the
        // full drawing bounds rather than from the square used by the circles.
        mArcRect.set(bounds.left + borderWidth / 2,
                bounds.top + borderWidth / 2,
                bounds.right - borderWidth / 2,
                bounds.bottom - borderWidth / 2);

        mPaint.setColor(noFillProgressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        // The unfilled track is a full 360 degree ring drawn first, so the progress arc paints
        // over it.
        canvas.drawArc(mArcRect, -90, 360, false, mPaint);

        mPaint.setColor(progressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        // Integer math: progress 25 gives a 90 degree sweep, clockwise from -90, which is the top
        // of the circle.
        canvas.drawArc(mArcRect, -90, progress * 360 / 100, false, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the default measured size first; the code below reads it back through
        // getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the flag from attribute index 1 is set, the measurement from super is kept
        // unchanged.
        if (isInRelativeLayout) {
            return;
        }
        // Extra space is four times the two ring widths; with the defaults (2+6)*4 = 32, so a
        // 100x80 measurement becomes 132x132.
        int tempSize = (outLineWidth + progressLineWidth)*4;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // 确保宽高正常
        width = width > height ? width : height;
        width += tempSize;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Re-resolves the fill color whenever pressed, focused or other state changes.
        validateCircleColor();
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // stop
        stop();
        // stop() first removes any pending tick so repeated calls never run two loops; the first
        // tick runs on the UI thread and moves progress one step at once, so with COUNT at
        // progress 100 it reaches 101, is clamped and ends without a listener call.
        post(progressChangeTask);
    }

    /**
     * Refresh:刷新
     */
    public void reStart() {
        // 重置进度
        resetProgress();
        // 恢复倒计时
        start();
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    /**
     * 重置进度
     */
    private void resetProgress() {
        // Starting point depends on direction: COUNT begins at 0 and counts up, COUNT_BACK begins
        // at 100 and counts down.
        switch (mProgressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
        }
    }

    /**
     * Sets hasCatch.
     *
     * @param hasCatch the has catch
     */
    public void setHasCatch(boolean hasCatch) {
        mHasCatch = hasCatch;
        // 刷新
        invalidate();
    }

    /**
     * Sets out line color.
     *
     * @param outLineColor the out line color
     */
    public void setOutLineColor(@ColorInt int outLineColor) {
        this.outLineColor = outLineColor;
        // 刷新
        invalidate();
    }

    /**
     * Sets out line width.
     *
     * @param outLineWidth the out line width
     */
    public void setOutLineWidth(@ColorInt int outLineWidth) {
        // onMeasure also uses this width, but there it only takes effect on the next measure pass.
        this.outLineWidth = outLineWidth;
        // 刷新
        invalidate();
    }

    /**
     * In circle color
     *
     * @param inCircleColor in circle color
     */
    public void setInCircleColor(@ColorInt int inCircleColor) {
        // Replaces any state list from XML with one color for all states; onDraw resolves it
        // afresh each frame.
        this.inCircleColors = ColorStateList.valueOf(inCircleColor);
        // 刷新
        invalidate();
    }

    private void validateCircleColor() {
        // 0, transparent, is the fallback when no state in the list matches.
        int outerFillColor = inCircleColors.getColorForState(getDrawableState(), 0);
        if (circleColor != outerFillColor) {
            circleColor = outerFillColor;
            invalidate();
        }
    }

    /**
     * Sets progress line color.
     *
     * @param progressLineColor the progress line color
     */
    public void setProgressColor(@ColorInt int progressLineColor) {
        this.progressLineColor = progressLineColor;
        // 刷新
        invalidate();
    }

    /**
     * Sets progress line color.
     *
     * @param progressLineColor the progress line color
     */
    public void setProgressColor(String progressLineColor) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown string, before the field changes.
        this.progressLineColor = Color.parseColor(progressLineColor);
        // 刷新
        invalidate();
    }

    /**
     * Sets the color of the unfilled part of the progress line.
     *
     * @param progressLineColor the unfilled progress line color
     */
    public void setNoFillProgressColor(@ColorInt int progressLineColor) {
        this.noFillProgressLineColor = progressLineColor;
        // 刷新
        invalidate();
    }

    /**
     * Sets progress line width.
     *
     * @param progressLineWidth the progress line width
     */
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        // 刷新
        invalidate();
    }

    /**
     * Sets count text color.
     *
     * @param countTextColor the count text color
     */
    public void setCountTextColor(String countTextColor) {
        // Same parsing as setProgressColor(String); an unparseable string throws and leaves the
        // old color.
        this.countTextColor = Color.parseColor(countTextColor);
        // 刷新
        invalidate();
    }

    /**
     * Sets count text.
     *
     * @param countText the count text
     */
    public void setCountText(String countText) {
        this.countText = countText;
        // 刷新
        invalidate();
    }

    /**
     * Sets hook bitmap.
     *
     * @param resId the res id
     */
    public void setHookBitmap(int resId) {
        // The resource must be a BitmapDrawable for the cast to succeed; only the large hook
        // bitmap is replaced.
        mHookBitmap = ((BitmapDrawable) getResources().getDrawable(resId)).getBitmap();
        // 刷新
        invalidate();
    }

    /**
     * Sets progress.
     *
     * @param progress the progress
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 130 stores 100 and -4 stores 0.
        this.progress = validateProgress(progress);
        // 刷新
        invalidate();
    }

    /**
     * Gets progress.
     *
     * @return the progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets time millis.
     *
     * @param timeMillis the time millis
     */
    public void setTimeMillis(long timeMillis) {
        // Each tick reads timeMillis when scheduling the next one, so a change applies from the
        // next tick; values below 100 give a 0 ms delay through integer division.
        this.timeMillis = timeMillis;
        // 刷新
        invalidate();
    }

    /**
     * Gets time millis.
     *
     * @return the time millis
     */
    public long getTimeMillis() {
        return timeMillis;
    }


    /**
     * <b>描述：</b>进度改变接口
     */
    public interface OnCountdownProgressListener {
        /**
         * Method of monitoring progress
         *
         * @param progress the progress
         */
        void onProgress(int progress);
    }

    /**
     * Gets progress type.
     *
     * @return the progress type
     */
    public ProgressType getProgressType() {
        return mProgressType;
    }

    /**
     * <b>描述：</b>设置进度类型
     *
     * @param progressType the progress type
     */
    public void setProgressType(ProgressType progressType) {
        mProgressType = progressType;
        // Progress resets to the new type's starting value, so a running countdown continues from
        // there in the new direction.
        resetProgress();
        invalidate();
    }

    /**
     * <b>描述：</b>设置倒计时过程进度改变监听
     */
    public void setCountdownProgressListener(OnCountdownProgressListener listener) {
        this.mCountdownProgressListener = listener;
    }

    /**
     * <b>描述：</b>倒计时进度改变任务
     */
    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Dropping any pending copy of this task keeps a single scheduled tick.
            removeCallbacks(this);
            switch (mProgressType) {
                case COUNT:
                    CircleTextProgressbar.this.progress++;
                    break;
                case COUNT_BACK:
                    CircleTextProgressbar.this.progress--;
                    break;
            }

            // Both ends are inclusive, so the listener sees 0 and 100; COUNT_BACK from 100 reports
            // 99 down to 0, then ends on the next tick.
            if (progress >= 0 && progress <= 100) {
                if (mCountdownProgressListener != null) {
                    mCountdownProgressListener.onProgress(progress);
                }
                invalidate();
                // The task reposts itself, so the loop runs until the range check fails or stop
                // removes it.
                postDelayed(progressChangeTask, timeMillis / 100);
            } else {
                // The overshoot, 101 or -1, is pulled back to the end value and no further tick is
                // posted, ending the countdown without a listener call or redraw.
                progress = validateProgress(progress);
            }

        }
    };

    /**
     * <b>描述：</b>进度不能超出0-100
     */
    private int validateProgress(int progress) {
        int validateProgress = progress;
        if (progress > 100) {
            validateProgress = 100;
        } else if (progress < 0) {
            validateProgress = 0;
        }
        return validateProgress;
    }
}
