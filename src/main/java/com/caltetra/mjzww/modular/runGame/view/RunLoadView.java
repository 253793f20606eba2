/*
 * Custom view that paints a long road strip from repeated copies of one bitmap and scrolls it left
 * with a translationX animator. init decodes the bitmap and fixes the strip width at 3020 dp
 * before any drawing. startAnim runs the scroll and keeps the animator, so resetAnim can cancel it
 * and snap the strip back to 0.
 */
package com.caltetra.mjzww.modular.runGame.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;

public class RunLoadView extends View {

    private static final String TAG = "RunLoadView";
    int imgId = R.drawable.img_run_load;
    Paint drawPaint;
    Bitmap drawBitmap;
    private int roadViewW;
    private int bitmapW;
    private int bitmapCount = 10;
    private LinearInterpolator interpolator;
    boolean isStart;
    private ObjectAnimator scrollAnim;

    public RunLoadView(Context context) {
        this(context, null);
    }

    public RunLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        drawBitmap = BitmapFactory.decodeResource(getResources(), imgId);
        drawPaint = new Paint();
        roadViewW = DensityUtils.dp2px(getContext(), 3020);
        bitmapW = drawBitmap.getWidth();
        interpolator = new LinearInterpolator();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Draws bitmapCount + 1 copies from right to left. j = bitmapCount sits flush with the
        // right end and j = 0 sits at x = 0. Each middle copy steps one bitmap width further left
        // but 50 px back, so j = 9 lands at roadViewW - 2*bitmapW + 50 and overlaps its right
        // neighbour by 50 px. Lower j is drawn later, so it paints over the copy to its right.
        for (int j = bitmapCount; j >= 0; j--) {
            if (j == 0) {
                canvas.drawBitmap(drawBitmap, 0, 0, drawPaint);
            } else if (j == bitmapCount) {
                canvas.drawBitmap(drawBitmap, roadViewW - bitmapW, 0, drawPaint);
            } else {
                canvas.drawBitmap(drawBitmap, roadViewW - bitmapW * (bitmapCount - j + 1) + (bitmapCount - j) * 50, 0, drawPaint);
            }
        }
    }


    public void resetAnim() {
        clearAnimation();
        if (scrollAnim != null) {
            scrollAnim.cancel();
        }
        // A 10 ms animator from 0 to 0 puts translationX back at 0 through the animator system.
        ObjectAnimator tranAnim = ObjectAnimator.ofFloat(this, "translationX", 0, 0);
        tranAnim.setDuration(10);
        tranAnim.start();
    }

    public void startAnim(int duration) {
        clearAnimation();
        isStart = true;
        // Scrolls from 0 to -(roadViewW - bitmapW), which brings the rightmost copy's left edge to
        // the view's origin, at constant speed over 22500 ms.
        ObjectAnimator tranAnim = ObjectAnimator.ofFloat(this, "translationX", 0, -roadViewW + bitmapW);
        tranAnim.setDuration(22500);
        tranAnim.setInterpolator(interpolator);
        scrollAnim = tranAnim;
        tranAnim.start();

    }
}
