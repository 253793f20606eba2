/*
 * Horizontal scroll view that passes each scroll change to an optional ScrollViewListener and,
 * separately, fires OnScrollXContinueListener when a drag keeps pushing the content against the
 * left edge. onTouchEvent lets the superclass handle each event first, then counts ACTION_MOVE
 * events that find scrollX at 0. The count and a one-shot flag persist across events, and any
 * non-move action re-arms the flag.
 */
package com.caltetra.mjzww.common.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ListenerHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewListener scrollViewListener = null;

    public ListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
    
    
    // 每次触摸只触发一次回调
	private boolean mOneTouch; 
	// 滚动条X轴连续到达最左，触发事件
	private int mScrollXContinue; 

	@Override
	public boolean onTouchEvent(MotionEvent ev ) {
		boolean isRtn = false; 
		int action = ev.getAction();  
		// The superclass runs first so that getScrollX below already reflects this move.
		isRtn = super.onTouchEvent( ev); 
		/* 移动中才计数，其他动作重新允许触发 */ 
		if( MotionEvent. ACTION_MOVE == action) { 
			// While disarmed, moves are ignored and the count is left as it is.
			if( mOneTouch) { 
			/* 判断是否滑到最左 */ 
			int x = getScrollX(); 
			// Three moves in a row at scrollX 0 (count 1, 2, 3) fire on the third. A move at x 40
			// in between drops the count back to 0.
			if( 0 == x) { 
				mScrollXContinue++; 
			// The count is reset by a move away from the left edge and after each fire. With no
			// listener set, the count
			// keeps growing.
			if( mScrollXContinue >= 3 && null != mOnScrollXContinueListener) { 
				// Flag and count are cleared before the callback, so further moves in the same
				// gesture cannot fire again.
				mOneTouch = false; 
				mScrollXContinue = 0; 
			mOnScrollXContinueListener.OnScrollXContinue(); 
			} 
			} else { 
			mScrollXContinue = 0; 
			} 
		} 
		} else { 
			// Any non-move action, such as ACTION_DOWN or ACTION_UP, re-arms counting. The flag
			// starts false, so nothing is counted until such an action arrives.
			mOneTouch = true; 
		} 

		return isRtn; 
	} 

	/**

     * OnScrollXContinueListener 
	 * 
	 *  滚动条连续到达最左回调函数 
	 *  
	 */ 
	public interface OnScrollXContinueListener{
		public void OnScrollXContinue();
	}




	private OnScrollXContinueListener mOnScrollXContinueListener; 

	/**

	 * setOnScrollXContinueListener 
	 * 
	 *  设置X轴滚动连续到达最左边事件回调函数 
	 */ 
	public void setOnScrollXContinueListener( OnScrollXContinueListener onScrollXContinueListener) { 
		this.mOnScrollXContinueListener = onScrollXContinueListener; 
	}

	/**

	 * getOnScrollXContinueListener 
	 * 
	 *  获取X轴滚动连续到达最左边事件回调函数 
	 */ 
	public OnScrollXContinueListener getOnScrollXContinueListener() { 
		return mOnScrollXContinueListener; 
	} 


	/**
	 * Gets the view itself plus new and old offsets, after the framework has applied them.
	 */
	public interface ScrollViewListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }


}
