/*
 * Frames one child view with a ring of lamp bitmaps along the top, right, bottom and left edges.
 * addContentView adds margins so the child sits inside the ring. onDraw works out how many lamps
 * fit on each side and walks the ring clockwise from the top-left corner. Two groups of blue, red
 * and yellow lamps, half a ring apart, are drawn over pink ones. startRock raises change every 100
 * ms after a 500 ms first delay, and each step moves both groups on by one lamp; stopRock removes
 * the pending runnable.
 */
package com.caltetra.mjzww.common.widget.marquee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.utils.DeviceUtils;

public class MarqueeLightView extends FrameLayout {

    private Bitmap mRedBitmap;
    private Bitmap mYellowBitmap;
    private Bitmap mBlueBitmap;
    private Bitmap mFenBitmap;
    private Paint mPaint;

    private int mBitmapWidth;
    private int mBitmapHeight;

    private int mMeasuredHeight;
    private int mMeasuredWidth;


    //上下边留出来的间隙
    private int paddingBottom;
    //动画切换轮播的次数
    private int change;

    private Handler mHandler = new Handler();
    /**
     * Each run schedules the next one 100 ms later before invalidating, so the ring keeps stepping
     * until stopRock.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            change++;
            mHandler.postDelayed(this, 100);
            postInvalidate();
        }
    };

    public MarqueeLightView(Context context) {
        this(context,null);
    }

    public MarqueeLightView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarqueeLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initPaint();
        // A FrameLayout skips onDraw unless told otherwise, and the lights are drawn there.
        setWillNotDraw(false);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private void initView(Context context){

        BitmapDrawable rbd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.iv_red_light);
        BitmapDrawable bbd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.iv_blue_light);
        BitmapDrawable ybd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.iv_yellow_light);
        BitmapDrawable fbd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.iv_pink_light);
        mRedBitmap = rbd.getBitmap();
        mBlueBitmap = bbd.getBitmap();
        mYellowBitmap = ybd.getBitmap();
        mFenBitmap = fbd.getBitmap();

        // Spacing is computed from the pink bitmap's size and used for all four colours.
        mBitmapWidth = mFenBitmap.getWidth();
        mBitmapHeight = mFenBitmap.getHeight();
        paddingBottom = DeviceUtils.dip2px(context,8);
    }

    public void addContentView(View view){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins of one lamp width and height keep the child inside the ring; the bottom margin
        // also covers paddingBottom.
        layoutParams.setMargins(mBitmapWidth, mBitmapHeight, mBitmapWidth, mBitmapHeight +paddingBottom);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initDraw();
        // Both sizes are 0 until the first measure, and then nothing is drawn.
        if(mMeasuredHeight ==0||mMeasuredWidth==0){
            return;
        }

        // These are minimum gaps in pixels used to decide how many lamps fit on each side; the
        // real gap is then stretched to fill the edge.
        int topDivider = 30;
        int bottomDivider = 30;

        // Adding one divider to the width accounts for there being one gap fewer than lamps. For
        // example, width 600 and lamp 40 give horizontal = 630/70 = 9 and spaceHorizontal = 240/8
        // = 30. The lamps sit at x = 0, 70 … 560, and the last one ends at 600.
        int horizontal = (mMeasuredWidth+topDivider)/(mBitmapWidth+topDivider);
        int spaceHorizontal = 0;
        if(horizontal != 1){
            spaceHorizontal = (mMeasuredWidth - mBitmapWidth * horizontal)/(horizontal-1);
        }

        // Same idea over the height above paddingBottom. For example, height 408, padding 8 and
        // lamp 40 give vertical = 430/70 = 6 and spaceVertical = 160/5 = 32.
        int vertical = (mMeasuredHeight- paddingBottom+bottomDivider)/(mBitmapHeight+bottomDivider);
        int spaceVertical = 0;
        if(vertical != 1){
            spaceVertical = (mMeasuredHeight - paddingBottom -mBitmapHeight * vertical)/(vertical-1);
        }

        // Corner lamps belong to both a row and a column, so with two or more rows the four
        // corners are counted once. With 9 across and 6 down that is 18 + 12 - 4 = 26 ring
        // positions.
        int roundCount = 0;
        //动画一圈几个顶点
        if (vertical == 0) {
            roundCount = vertical * 2 + horizontal * 2;
        }else if(vertical==1){
            roundCount = vertical * 2 + horizontal * 2 -2;
        }else{
            roundCount = vertical * 2 + horizontal * 2 -4;
        }

        //横向的个数
        int count = horizontal;
        // The right column raises this from 1, drawing rows 1 to vertical-2 downward. The left
        // column then lowers it, drawing rows vertical-2 back up to 1, so the corner rows come
        // only from the top and bottom rows.
        int verticalCount = 1;

        for (int i = 0; i < roundCount; i++) {
            //绘制第一批灯 带颜色的
            int firstLit = change % roundCount;
            Bitmap mBitmap;
            // Lights firstLit, firstLit+1, firstLit+2 and the same three half a ring further on get blue, red, yellow;
            // as change grows both groups advance one position per tick.
            if (i == firstLit % roundCount
                    || i == (firstLit + roundCount / 2) % roundCount) {
                mBitmap = mBlueBitmap;
            } else if (i == (firstLit + 1) % roundCount
                    || i == (firstLit + 1 + roundCount / 2) % roundCount) {
                mBitmap = mRedBitmap;
            } else if (i == (firstLit + 2) % roundCount
                    || i == (firstLit + 2 + roundCount / 2) % roundCount) {
                mBitmap = mYellowBitmap;
            }else {
                mBitmap = mFenBitmap;
            }

            // The index ranges split the ring clockwise. First come horizontal top lamps, then
            // vertical-2 right lamps, then horizontal bottom lamps, and the remaining vertical-2
            // go on the left.
            if (i < horizontal) {
                //上
                canvas.drawBitmap(mBitmap, (horizontal - count) * (mBitmapWidth + spaceHorizontal), 0, mPaint);
                count--;
            } else if (i >= horizontal && i < horizontal + vertical -2) {
                //右
                canvas.drawBitmap(mBitmap, mMeasuredWidth -mBitmapWidth
                        , (mBitmapHeight + spaceVertical) * verticalCount, mPaint);
                verticalCount++;
            } else if (i >= horizontal + vertical -2 && i <= horizontal * 2 + vertical -3) {
                //下
                canvas.drawBitmap(mBitmap, (horizontal - count-1) * (mBitmapWidth + spaceHorizontal)
                        , mMeasuredHeight - paddingBottom -mBitmapHeight, mPaint);
                count++;
            }else {
                //左
                canvas.drawBitmap(mBitmap, 0, (verticalCount-1) * (mBitmapHeight + spaceVertical), mPaint);
                verticalCount--;
            }
        }

    }

    private void initDraw(){
        mMeasuredHeight = getMeasuredHeight();
        mMeasuredWidth = getMeasuredWidth();
    }

    /**
     * 开始跑马灯滚动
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

    /**
     * 停止跑马灯滚动.
     */
    public void stopRock() {
        try {
            if (null != mHandler && mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
