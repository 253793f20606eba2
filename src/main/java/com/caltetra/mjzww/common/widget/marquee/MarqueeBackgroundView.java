/*
 * Draws two columns of lamp bitmaps, one down the left edge and one down the right, spread evenly
 * over the measured height. Down each column the colours cycle red, yellow, blue. startRock posts
 * a runnable that raises change every 500 ms and invalidates, which shifts the cycle by one lamp
 * per tick. stopRock removes the pending runnable, and since each run schedules the next, that
 * ends the loop.
 */
package com.caltetra.mjzww.common.widget.marquee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.utils.DeviceUtils;

public class MarqueeBackgroundView extends View{

    private BitmapDrawable mDrawableOne;
    private BitmapDrawable mDrawableTwo;
    private BitmapDrawable mDrawableThree;

    private Paint mPaint;

    //动画切换轮播的次数
    private int change;

    private Handler mHandler = new Handler();
    private int mMeasureHeight;
    private int mMeasureWidth;
    /**
     * Each lamp is drawn as a square of this side, taken from the red drawable's intrinsic height.
     */
    private int mLightHeight;

    /**
     * Reposts itself before invalidating, so once started it runs every 500 ms until
     * removeCallbacks clears it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            change++;
            mHandler.postDelayed(this, 500);
            postInvalidate();
        }
    };

    public MarqueeBackgroundView(Context context) {
        this(context,null);
    }

    public MarqueeBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarqueeBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Drawable redDrawable = getContext().getResources().getDrawable(R.drawable.iv_red_light);
        Drawable yellowDrawable = getContext().getResources().getDrawable(R.drawable.iv_yellow_light);
        Drawable blueDrawable = getContext().getResources().getDrawable(R.drawable.iv_blue_light);
        // The casts hold only while these resources decode to BitmapDrawable; any other drawable
        // type throws ClassCastException at construction.
        mDrawableOne = (BitmapDrawable) redDrawable;
        mDrawableTwo = (BitmapDrawable) yellowDrawable;
        mDrawableThree = (BitmapDrawable) blueDrawable;
        mLightHeight = mDrawableOne.getIntrinsicHeight();
    }


    /**
     * Each call posts another self-reposting chain, so two calls make change advance twice per 500
     * ms. removeCallbacks in stopRock drops every pending post of mRunnable.
     */
    public void startRock() {
        try {
            if (null != mHandler && mRunnable != null) {
                mHandler.postDelayed(mRunnable, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRock() {
        try {
            if (null != mHandler && mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeight(int height){
        // The cast requires the parent to be a RelativeLayout; under another parent it throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are read again on each draw, so a height set through setHeight is used. Before the
        // first measure both are 0 and nothing is drawn.
        initDraw();
        if(mMeasureWidth==0||mMeasureHeight==0){
            return;
        }
        int divider = DeviceUtils.dip2px(getContext(), 6);
        //通过计算 算出来需要绘制几个图片
        int count = (mMeasureHeight - mLightHeight) / (divider + mLightHeight);
        int space = 0;
        // When even two lamps and a divider do not fit, count is 0, space stays 0, and one lamp is
        // drawn at the top.
        if (count != 0) {
            space = (mMeasureHeight - (count + 1) * mLightHeight) / count;
        }

        for (int i = 0; i < count + 1; i++) {
            Bitmap mBitmap;
            // Adding i gives neighbouring lamps different colours. On each tick, lamp i takes the
            // colour that lamp i+1 had, so the pattern moves up one position.
            int colorIndex = (change + i) % 3;
            if (colorIndex == 0) {
                mBitmap = mDrawableOne.getBitmap();
            } else if (colorIndex == 1) {
                mBitmap = mDrawableTwo.getBitmap();
            } else {
                mBitmap = mDrawableThree.getBitmap();
            }
            // The source is the bitmap's top-left square. The left and right targets share the
            // row's top and bottom, so the two columns stay level.
            Rect rectBegin = new Rect();
            rectBegin.top = 0;
            rectBegin.bottom = mLightHeight;
            rectBegin.left = 0;
            rectBegin.right = mLightHeight;

            Rect rectEnd_Left = new Rect();
            rectEnd_Left.top = (mLightHeight + space) * i;
            rectEnd_Left.bottom = (mLightHeight + space) * i + mLightHeight;
            rectEnd_Left.left = 0;
            rectEnd_Left.right = mLightHeight;
            Rect rectEnd_right = new Rect();
            rectEnd_right.top = (mLightHeight + space) * i;
            rectEnd_right.bottom = (mLightHeight + space) * i + mLightHeight;
            rectEnd_right.left = mMeasureWidth - mLightHeight;
            rectEnd_right.right = mMeasureWidth;
            canvas.drawBitmap(mBitmap, rectBegin, rectEnd_Left, mPaint);//起点和终点
            canvas.drawBitmap(mBitmap, rectBegin, rectEnd_right, mPaint);//起点和终点
        }

    }

    private void initDraw(){
        mMeasureWidth = getMeasuredWidth();
        mMeasureHeight = getMeasuredHeight();
    }
}
