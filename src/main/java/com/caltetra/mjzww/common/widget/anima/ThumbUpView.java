/*
 * Floats images up from the bottom centre of this layout: each addLove adds one, scales and fades
 * it in, moves it along a random cubic Bézier curve to the top edge while fading it out, and
 * removes it when its animation ends. init loads five drawables and four interpolators, and
 * onMeasure records the size the path points are drawn from. getObjectAnimatorSet joins the 500 ms
 * enter animation with the 3000 ms path animation, whose evaluator computes positions and whose
 * update listener applies them. addLove needs the view measured with non-zero width and height,
 * since Random.nextInt throws for a bound of zero or less.
 */
package com.caltetra.mjzww.common.widget.anima;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;

import java.util.Random;

public class ThumbUpView extends RelativeLayout {

    private Context mContext;
    private int drawWidth;
    private int drawHeight;
    private Drawable[] mDrawables;
    /**
     * One LayoutParams object is shared by every added image, sized from the first drawable and
     * placed at bottom centre (-1 is RelativeLayout's TRUE value).
     */
    private LayoutParams params;
    /**
     * Set in onMeasure and read whenever a path is built; zero until the first measure pass.
     */
    private int mWidth;
    private int mHeight;
    private Interpolator line = new LinearInterpolator();//线性
    private Interpolator accelerate = new AccelerateInterpolator();//加速
    private Interpolator decelerate = new DecelerateInterpolator();//减速
    private Interpolator accdec = new AccelerateDecelerateInterpolator();//先加速后减速
    /**
     * One of these four is picked at random per image for its whole combined animation.
     */
    private Interpolator[] mInterpolators; //插值器数组
    private Random random = new Random();

    public ThumbUpView(Context context) {
        super(context);
        init(context);
    }

    public ThumbUpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbUpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        /* 首先初始化图片资源数组 */
        mDrawables = new Drawable[5];
        Drawable heart_1 = getResources().getDrawable(R.drawable.iv_catched_anima_1);
        Drawable heart_2 = getResources().getDrawable(R.drawable.iv_catched_anima_2);
        Drawable heart_3 = getResources().getDrawable(R.drawable.iv_catched_anima_3);
        Drawable heart_4 = getResources().getDrawable(R.drawable.iv_catched_anima_4);
        Drawable heart_5 = getResources().getDrawable(R.drawable.iv_catched_anima_5);
        mDrawables[0] = heart_1;
        mDrawables[1] = heart_2;
        mDrawables[2] = heart_3;
        mDrawables[3] = heart_4;
        mDrawables[4] = heart_5;

        // Every image is laid out at the first drawable's intrinsic size, whatever the other four
        // measure.
        drawHeight = mDrawables[0].getIntrinsicHeight();
        drawWidth = mDrawables[0].getIntrinsicWidth();
        params = new LayoutParams(drawWidth, drawHeight);
        params.addRule(CENTER_HORIZONTAL, -1);
        params.addRule(ALIGN_PARENT_BOTTOM, -1);


        //初始化插值器数组操作
        mInterpolators = new Interpolator[4];
        mInterpolators[0] = line;
        mInterpolators[1] = accelerate;
        mInterpolators[2] = decelerate;
        mInterpolators[3] = accdec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * 添加一张图片并播放漂浮动画
     */
    public void addLove() {
        final ImageView iv = new ImageView(mContext);
        //1.随机获取一张图片添加到当前布局(即:里面的心形图片从小到大慢慢变消失)
        iv.setImageDrawable(mDrawables[random.nextInt(5)]);
        iv.setLayoutParams(params);
        addView(iv);
        //2.获得组合动画
        AnimatorSet animatorSet = getObjectAnimatorSet(iv);
        //3.删除资源
        animatorSet.addListener(new AnimEndListener(iv));
        animatorSet.start();
    }

    private class AnimEndListener extends AnimatorListenerAdapter {
        private View target;
        AnimEndListener(View target) {
            this.target = target;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(target);
        }
    }

    /**
     * 设置组合动画
     */
    public AnimatorSet getObjectAnimatorSet(ImageView target) {
        // Both parts start together and the combined set ends when the longer 3000 ms path ends.
        AnimatorSet set = getEnterAnimator(target);
        ValueAnimator valueAnimator = getBezierAnimator(target);
        AnimatorSet animatorSet = new AnimatorSet();
        //进场与漂移同时进行
        animatorSet.playTogether(valueAnimator, set);
        //随机选择插值器
        animatorSet.setInterpolator(mInterpolators[random.nextInt(4)]);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * 设置缩放动画
     */
    private AnimatorSet getEnterAnimator(ImageView target) {
        // The image grows from 20% to full size and from 20% to full opacity over 500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.2f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.2f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setInterpolator(mInterpolators[0]);
        set.setDuration(500);
        set.setTarget(target);
        return set;
    }

    /**
     * 获取贝塞尔曲线的漂移路径
     */
    private ValueAnimator getBezierAnimator(final ImageView target) {
        //1.起始点与结束点
        PointF pointC = new PointF();
        // Start point centres the image on the bottom edge; the subtraction and halving are
        // integer, e.g. width 600 and drawable 100 give x 250, height 1000 and drawable 100 give y
        // 900.
        pointC.x = (mWidth - drawWidth) / 2;
        pointC.y = mHeight - drawHeight;

        // A may lie anywhere in the view while B stays in the top half, which bends the curve
        // upward before the end point.
        PointF pointA = getTogglePoint(1);
        PointF pointB = getTogglePoint(2);
        // End point sits on the top edge at a random x.
        PointF pointD = new PointF(random.nextInt(mWidth), 0);//终点部分

        //2.赋值动画
        ValueAnimator bezierAnimator = ValueAnimator.ofObject(new LoveValueEvaluator(pointA, pointB), pointC, pointD);

        //3.插值器更新变化
        bezierAnimator.addUpdateListener(new BezierListner(target));
        //4.该项动画多久完成
        bezierAnimator.setDuration(3000);
        bezierAnimator.setTarget(target);
        return bezierAnimator;
    }

    /**
     * 获取贝塞尔曲线的两个中间控制点
     */
    private PointF getTogglePoint(int i) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(mWidth);
        // Any i other than 1 or 2 leaves y at 0.
        if (i == 1) {
            pointF.y = random.nextInt(mHeight);
        } else if (i == 2) {
            pointF.y = random.nextInt(mHeight) / 2;
        }
        return pointF;
    }

    private class BezierListner implements ValueAnimator.AnimatorUpdateListener {
        private View target;
        BezierListner(View target) {
            this.target = target;
        }
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame moves the image to the evaluated point and sets alpha from the animated
            // fraction, so it reaches 0 when the path finishes.
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            //目标透明度从1.0变化到0
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * 真正计算漂移曲线的类
     */
    private class LoveValueEvaluator implements TypeEvaluator<PointF> {
        private PointF mPoint_1;
        private PointF mPoint_2;


        LoveValueEvaluator(PointF mPoint_1, PointF mPoint_2) {
            this.mPoint_1 = mPoint_1;
            this.mPoint_2 = mPoint_2;
        }

        @Override
        public PointF evaluate(float t, PointF start_C, PointF end_D) {

            PointF pointF = new PointF();
            // Cubic Bézier weights are (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3; at t 0.5 they are
            // 0.125, 0.375, 0.375 and 0.125, so x values 250, 100, 500 and 300 give 31.25 + 37.5 +
            // 187.5 + 37.5 = 293.75, and t 0 and 1 return the start and end points.
            float timeLeft = 1.0f - t;
            //三阶贝塞尔曲线
            pointF.x = timeLeft * timeLeft * timeLeft * (start_C.x) + 3 * timeLeft * timeLeft * t * (mPoint_1.x)
                    + 3 * timeLeft * t * t * (mPoint_2.x) + t * t * t * (end_D.x);

            pointF.y = timeLeft * timeLeft * timeLeft * (start_C.y) + 3 * timeLeft * timeLeft * t * (mPoint_1.y)
                    + 3 * timeLeft * t * t * (mPoint_2.y) + t * t * t * (end_D.y);
            return pointF;
        }
    }

}
