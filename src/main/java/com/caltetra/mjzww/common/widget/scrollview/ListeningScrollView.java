/*
 * NestedScrollView that forwards every scroll change to one optional ScrollChangeListener and
 * divides fling velocity by a settable divisor before the framework starts the fling.
 */
package com.caltetra.mjzww.common.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ListeningScrollView extends NestedScrollView
{

    public interface ScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollChangeListener mScrollChangeListener;

    private boolean isScrolling;

    public ListeningScrollView(Context context) {
        super(context);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(mScrollChangeListener!=null){
            mScrollChangeListener.onScrollChanged(l,t,oldl,oldt);
        }
    }


    // 惯性滑动速度的除数
    private int mVelocityY=1;


    @Override
    public void fling(int velocityY) {
        // Integer division. The default divisor of 1 leaves the fling unchanged, and a divisor of
        // 3 turns a velocity of 1000 into 333. The divisor must be non-zero, since integer
        // division by zero throws.
        super.fling(velocityY/mVelocityY);
    }

    /**
     * 设置滑动的速率
     * @param y
     */
    public void setVelocityY(int y){
        // Takes effect on the next fling.
        mVelocityY=y;

    }


    /**
     * Replaces any earlier listener. Null stops forwarding.
     */
    public void setOnScrollChangeListner(ScrollChangeListener scrollChangeListner){
        mScrollChangeListener=scrollChangeListner;
    }





}
