/*
 * A title header that follows a ScrollView: as the content scrolls, the visible title slides up
 * and sideways while shrinking. A second title TextView gets the same text and padding and is
 * never transformed, so its measured size serves as the reference. bindScollView installs a
 * listener that re-measures on every scroll event, clamps scrollY to between 0 and a limit, and
 * passes it to setChange. setChange maps that offset linearly to translation and scale.
 */
package com.caltetra.mjzww.common.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.utils.DeviceUtils;

public class CommonMoveTitleView extends LinearLayout {
    /**
     * These dp sizes only set the final scale ratio. A full scroll shrinks the title to 18/26,
     * about 0.69, apart from pixel rounding.
     */
    private static final int START_TEXTSIZE = 26;
    private static final int END_TEXTSIZE = 18;
    /**
     * This extra travel, in dp, is added to half the summed heights to give the scroll distance at
     * which the animation completes.
     */
    private static final int DIFF = 20;
    private TitleBar mTitleBar;
    private TextView mTitleTv;
    private TextView mTitleInviableTv;
    /**
     * These cached sizes are refreshed by initMeasure on each scroll event and stay 0 until the
     * views have been measured.
     */
    private int mTitleBarHeight;
    private int mTitleBarWidth;
    private int mTitleTvHeight;
    private int mTitleTvWidth;
    /**
     * Left and right padding for both titles, defaulting to the dimen_15dp resource. It is
     * truncated to int when applied.
     */
    private float mTitlePaddingLeft;


    public CommonMoveTitleView(Context context) {
        this(context, null);
    }

    public CommonMoveTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonMoveTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        View toolbarView = inflate(context, R.layout.view_commmon_move_title, this);
        mTitleBar = toolbarView.findViewById(R.id.title_bar);
        mTitleTv = toolbarView.findViewById(R.id.tv_visiable_title);
        mTitleInviableTv = toolbarView.findViewById(R.id.tv_invisiable_title);

        //获取自定义属性的数组
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonMoveTitleView);
        String title = typedArray.getString(0);
        mTitlePaddingLeft = typedArray.getDimension(1,
                getContext().getResources().getDimension(R.dimen.dimen_15dp));
        mTitleTv.setText(title);
        // Both titles get identical text and padding, so the reference view measures the same as
        // the untransformed visible title.
        mTitleTv.setPadding((int) mTitlePaddingLeft, 0, (int) mTitlePaddingLeft, 0);
        mTitleInviableTv.setText(title);
        mTitleInviableTv.setPadding((int) mTitlePaddingLeft, 0, (int) mTitlePaddingLeft, 0);
        typedArray.recycle();
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * View.setOnScrollChangeListener exists from API 23, hence the annotation. Setting it replaces
     * any listener already on that ScrollView.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindScollView(ScrollView scrollView) {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //移动位置达到最大距离,把标题文字放到中间
                //缩放达到最小
                initMeasure();
                // Before the first layout the measured heights are 0, so the event is dropped and
                // the title stays untransformed.
                if (mTitleBarHeight == 0 || mTitleTvHeight == 0) return;

                float moveY = 0;
                // A negative scrollY, such as from overscroll, is treated as no movement.
                if (scrollY < 0) {
                    moveY = 0;
                } else {
                    moveY = scrollY;

                    // Example: a 56px bar, a 40px title, and 20dp at density 3 (60px) give a limit
                    // of 48 + 60 = 108. A scrollY of 300 is then clamped to 108, so t never
                    // exceeds 1.
                    if (moveY > (mTitleBarHeight + mTitleTvHeight) / 2f + DeviceUtils.dip2px(getContext(), DIFF)) {
                        //大于
                        moveY = (mTitleBarHeight + mTitleTvHeight) / 2f + DeviceUtils.dip2px(getContext(), DIFF);
                    }
                }
                setChange(moveY);
            }
        });
    }


    /**
     * 平移距离
     *
     * @param offset 滑动的距离y
     */
    private void setChange(float offset) {
        //t = y / x  x = (mTitleBarHeight + mTitleTvHeight) / 2 + DeviceUtils.dip2px(getContext(),DIFF)
        float center = (mTitleBarHeight + mTitleTvHeight) / 2f + DeviceUtils.dip2px(getContext(), DIFF);
        // Given the listener's clamping, t runs from 0 to 1. The denominator is always positive
        // because the DIFF term is positive.
        float t = offset / center;
        // The horizontal shift grows to half the width difference. With a 1080px bar, a 300px
        // title and t = 0.5, that is 195px.
        float x = (mTitleBarWidth - mTitleTvWidth) / 2f * t;
        //实际上最开始就居中了所以只要中间位移即可
        float y = -t * center;
        mTitleTv.setTranslationX(x);
        mTitleTv.setTranslationY(y);
        //缩放
        int startSize = DeviceUtils.dip2px(getContext(), START_TEXTSIZE);
        int endSize = DeviceUtils.dip2px(getContext(), END_TEXTSIZE);
        // This is linear interpolation from 1 down to end/start. At density 3 start is 78 and end
        // is 54, so t = 0.5 gives (78 - 12) / 78, about 0.846.
        float scale = ((float) startSize - t * (startSize - endSize)) / (float) startSize;

        mTitleTv.setScaleX(scale);
        mTitleTv.setScaleY(scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }

    /**
     * The sizes come from the reference title, because the visible one is scaled and moved.
     */
    private void initMeasure() {
        mTitleBarHeight = mTitleBar.getMeasuredHeight();
        mTitleBarWidth = mTitleBar.getMeasuredWidth();
        mTitleTvHeight = mTitleInviableTv.getMeasuredHeight();
        mTitleTvWidth = mTitleInviableTv.getMeasuredWidth();
    }
}
