/*
 * Draws a voice message's playback bar as a rounded rectangle: the part left of the current
 * progress uses leftColor, and the rest uses rightColor. initColorPress supplies the maximum,
 * colours, size and direction, and must be called before anything is drawn, because onDraw does
 * nothing while radius is 0. setProgress then updates the value and redraws.
 */
package com.caltetra.mjzww.common.widget.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.common.utils.DensityUtils;

public class VoicePlayProgressView extends View {
    private int mMaxProgress = 100;
    private int mProgress;
    private float mProgressPercent;
    private Paint mPaint;
    private int leftColor;
    private int rightColor;
    private RectF srcRect;
    private int radius;//外部圆角矩形半径
    private Paint smallPaint;//画内部小圆角矩形
    private RectF smallRect;
    private int smallRadius;
    private boolean isReceivedMessage = false;

    public VoicePlayProgressView(Context context) {
        this(context, null);
    }

    public VoicePlayProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public VoicePlayProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallPaint.setStyle(Paint.Style.FILL);
        leftColor = Color.parseColor("#15CBA2");
        rightColor = Color.parseColor("#38E1BB");
        smallRadius = DensityUtils.dp2px(getContext(), 4);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0) {
            int width = getMeasuredWidth();
            // Recomputed on every draw; progress 30 of a maximum of 100 gives 0.3.
            mProgressPercent = mProgress / (float) mMaxProgress;
            // The stops at 0 and at the progress fraction both use leftColor, and rightColor
            // starts 0.001 later, which gives a hard edge instead of a blend. With 0.3, the colour
            // switches at 30% of the width.
            LinearGradient radialGradient = new LinearGradient(0, 0, width, 0,
                    new int[]{leftColor, leftColor, rightColor},
                    new float[]{0, mProgressPercent, mProgressPercent + 0.001f},
                    Shader.TileMode.CLAMP);
            //圆角矩形
            mPaint.setShader(radialGradient);
            canvas.drawRoundRect(srcRect, radius, radius, mPaint);

            int drawableWidth = (int) (width * mProgressPercent);
            // A small leftColor rectangle fills the top half of a rounded corner so that the
            // filled part looks square there. For received messages it sits at the left corner and
            // is no wider than the filled width.
            if (isReceivedMessage) {
                smallRect = new RectF(0, 0, drawableWidth < radius ? drawableWidth : radius, getMeasuredHeight() / 2);
                canvas.drawRoundRect(smallRect, smallRadius, smallRadius, smallPaint);
            } else {
                // For other messages it covers the right corner, but only once the unfilled width
                // drops below radius. Width 200 and height 40 give radius 20; 95% progress leaves
                // 10 unfilled, so the patch runs from x 180 to 190.
                int notDrawableWidth = width - drawableWidth;
                if (notDrawableWidth >= 0 && notDrawableWidth < radius) {
                    smallRect = new RectF(width - radius, 0, width - notDrawableWidth, getMeasuredHeight() / 2);
                    canvas.drawRoundRect(smallRect, smallRadius, smallRadius, smallPaint);
                }
            }
        }
    }

    public void initColorPress(int maxPress, int leftColor, int rightColor, int w, int h, boolean isReceivedMessage) {
        mMaxProgress = maxPress;
        // The outline rectangle uses the w and h passed here, not the measured size. An h below 2
        // leaves radius at 0 and turns drawing off.
        radius = h / 2;
        srcRect = new RectF(0, 0, w, h);
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.isReceivedMessage = isReceivedMessage;
        smallPaint.setColor(leftColor);
    }


    public void setProgress(int progress) {
        // Values above the maximum are ignored and the old progress is kept; there is no lower
        // bound.
        if (progress <= mMaxProgress) {
            mProgress = progress;
            invalidate();
        }
    }

}
