/*
 * Draws a recording button's progress: a pulsing, half-transparent background circle, and a ring
 * that sweeps clockwise from the top over 60 seconds, while a TextView from the caller counts
 * seconds. startPressAnim stores that TextView, resets the state and starts two handler messages
 * that re-post themselves: one every 50 ms for the ring and pulse, and one every second for the
 * counter. reset clears the state and removes both messages. onDraw only reads the angle and
 * stroke width that those messages update.
 */
package com.caltetra.mjzww.common.widget.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;

/**
 * 录音按钮进度view(带圆形背景)
 */
public class VoiceProgressView extends View {

    /**
     * Milliseconds between ticks of the ring animation.
     */
    private static final int TIME_PROGRESS_EACH = 50;
    /**
     * Recording limit in seconds: the counter stops here, and the ring reaches 360 degrees at this
     * point.
     */
    private static final int TIME_PROGRESS_TOTAL = 60;

    private static final int MSG_WHAT_PRESS = 40;
    private static final int MSG_WHAT_TIME = 1;

    private float strokeWidth;
    private int ringColor;
    //上下两边画圆 的宽度
    private int extraWidth;
    private Paint ringPaint;
    private Paint backgroundPaint;

    private int millisecond = 1000;
    /**
     * Field initializers run before the constructor body, so this is already 60000 ms when init
     * works out the angle per millisecond.
     */
    private float maxProgressSize = TIME_PROGRESS_TOTAL * millisecond;
    private float eachProgressAngle = 0;//每毫秒增加的角度
    private float strokeWidthBg;
    private float strokeWidthBgStep = 1;
    private int curTime;//当前时长

    private Context mContext;
    private float currentAngle = 0;//当前进度 角度

    private TextView tv_time;//录音时长


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Each tick adds 360/60000 × 50 = 0.3 degrees, so 1200 ticks (60 s) complete the
            // circle. This message keeps re-posting itself until reset, and onDraw caps the angle
            // at 360.
            if (msg.what == MSG_WHAT_PRESS) {
                currentAngle += eachProgressAngle * TIME_PROGRESS_EACH;
                // The background stroke pulses between strokeWidth and twice that, by 1 px per
                // tick. With strokeWidth 10 it climbs to 20, is clamped and turns down, then at 9
                // it is clamped to 10 and climbs again.
                strokeWidthBg = strokeWidthBg + strokeWidthBgStep;
                if (strokeWidthBg > strokeWidth * 2) {
                    strokeWidthBg = strokeWidth * 2;
                    strokeWidthBgStep = -1;
                } else if (strokeWidthBg < strokeWidth) {
                    strokeWidthBg = strokeWidth;
                    strokeWidthBgStep = 1;
                }
                invalidate();
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_PRESS, TIME_PROGRESS_EACH);
            } else if (msg.what == MSG_WHAT_TIME) {
                // After 60 increments the counter stops scheduling itself.
                if (curTime >= TIME_PROGRESS_TOTAL) {
                    return;
                }
                curTime += 1;
                tv_time.setText(curTime + "s");
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_TIME, 1000);

            }
        }
    };

    public VoiceProgressView(Context context) {
        this(context, null);
    }

    public VoiceProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
        initVariable();
    }

    private void init(Context context, AttributeSet attrs) {

        //获取自定义属性和默认值
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
        // Indices 2 and 1 of the CircleProgressbar attributes give the stroke width and the ring
        // colour, with defaults of 10 px and 0xFF0000.
        strokeWidth = mTypedArray.getDimensionPixelSize(2, 10);
        ringColor = mTypedArray.getColor(1, 0xFF0000);
        eachProgressAngle = 360f / (maxProgressSize * 1f);
        strokeWidthBg = strokeWidth;
        extraWidth = DensityUtils.dp2px(mContext, 21);
        mTypedArray.recycle();
    }


    private void initVariable() {

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);//设置空心
        //设置边界的形状
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth / 2);


        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(getResources().getColor(R.color.voice_alpha_50));
        backgroundPaint.setStyle(Paint.Style.STROKE);//设置空心
        //设置边界的形状
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentAngle > 360) {
            currentAngle = 360;
        }
        drawCircle(canvas, currentAngle);
    }

    /**
     * 绘制函数
     */
    private void drawCircle(Canvas canvas, float angle) {

        backgroundPaint.setStrokeWidth(strokeWidthBg);
        // The background inset, (extraWidth − strokeWidthBg + strokeWidth)/2 + strokeWidth/2,
        // shrinks as the stroke widens, so the pulse grows outward. With strokeWidth 10 and
        // extraWidth 60 px, the inset is 35 at stroke 10 and 30 at stroke 20.
        canvas.drawArc(new RectF(
                        (extraWidth - strokeWidthBg + strokeWidth) / 2 + strokeWidth / 2,
                        (extraWidth - strokeWidthBg + strokeWidth) / 2 + strokeWidth / 2,
                        getWidth() - strokeWidth / 2 - (extraWidth - strokeWidthBg + strokeWidth) / 2,
                        getHeight() - strokeWidth / 2 - (extraWidth - strokeWidthBg + strokeWidth) / 2),
                -90, 360, false, backgroundPaint);


        // The ring's inset is fixed. It starts at -90 degrees, the top, and sweeps the current
        // angle clockwise using half the base stroke width.
        canvas.drawArc(new RectF(
                        strokeWidth * 2 / 3 + extraWidth / 2,
                        strokeWidth * 2 / 3 + extraWidth / 2,
                        getWidth() - strokeWidth * 2 / 3 - extraWidth / 2,
                        getHeight() - strokeWidth * 2 / 3 - extraWidth / 2),
                -90, angle, false, ringPaint);


    }

    /**
     * 开始按压动画和计时
     */
    public void startPressAnim(TextView tv_time) {
        this.tv_time = tv_time;
        // reset writes to tv_time, so tv_time has to be stored first; reset may only be called
        // after startPressAnim has stored a TextView.
        reset();
        tv_time.setText("0s");

        // Both loops begin after their first delay, so the first angle step comes at 50 ms and the
        // counter shows 1s after one second.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_PRESS, TIME_PROGRESS_EACH);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_TIME, 1000);
    }

    /**
     * 重置控件
     */
    public void reset() {
        tv_time.setText("");
        currentAngle = 0;
        curTime = 0;
        strokeWidthBg = strokeWidth;
        // Removing the queued messages stops both self-posting loops, so a new start never runs
        // two loops at the same time.
        mHandler.removeMessages(MSG_WHAT_PRESS);
        mHandler.removeMessages(MSG_WHAT_TIME);
        invalidate();
    }

}
