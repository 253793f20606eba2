/*
 * Inflates an empty-state view, with a tip text and an image, into this frame and switches between
 * two states. showEmpty makes both the frame and the empty view visible. showContent hides both,
 * so the whole overlay goes away while content is shown. mLoadStatus records which of the two was
 * called last, and the setters return this so the image, tip text and colour can be chained.
 */
package com.caltetra.mjzww.common.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.caltetra.mjzww.R;

public class LoadStatusLayout extends FrameLayout {

    public static final int LOAD_STATUS_EMPTY = 0;
    public static final int LOAD_STATUS_CONTENT = 1;

    /**
     * Starts as LOAD_STATUS_EMPTY before anything has been made visible; it only reflects the last
     * show call, not what is on screen.
     */
    private int mLoadStatus = LOAD_STATUS_EMPTY;

    private View mViewEmpty;

    private TextView mTxtEmptyTip;
    private ImageView mImgEmpty;

    public LoadStatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public LoadStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, since the shorter ones chain to the three-argument one.
     * Inflating with this as root attaches the children directly, which is why the findViewById
     * calls below can find them.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_loading_status,this);
        mViewEmpty = findViewById(R.id.view_empty);
        mTxtEmptyTip = findViewById(R.id.txt_empty_tip);
        mImgEmpty = findViewById(R.id.img_empty);
    }

    public void showEmpty() {
        mLoadStatus = LOAD_STATUS_EMPTY;
        setVisibility(View.VISIBLE);
        mViewEmpty.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        mLoadStatus = LOAD_STATUS_CONTENT;
        mViewEmpty.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public LoadStatusLayout setEmptyImage(@DrawableRes int resId) {
        mImgEmpty.setImageResource(resId);
        return this;
    }

    public LoadStatusLayout seEmptyTextColor(@ColorInt int color) {
        mTxtEmptyTip.setTextColor(color);
        return this;
    }

    public LoadStatusLayout setEmptyTipText(@StringRes int resId) {
        mTxtEmptyTip.setText(resId);
        return this;
    }

    /**
     * Passes 0 as the vertical part, so only the given flags end up on the empty view.
     */
    public LoadStatusLayout setGravity(int gravity) {
        setGravity(gravity, 0);
        return this;
    }

    /**
     * The two values are ORed into the empty view's FrameLayout.LayoutParams in place. No
     * requestLayout is called here, so the change takes effect on whichever layout pass comes
     * next.
     */
    public void setGravity(int horizontalGravity, int verticalGravity) {
        LayoutParams lp= (LayoutParams) mViewEmpty.getLayoutParams();
        lp.gravity = horizontalGravity | verticalGravity;
    }

    public int getLoadStatus() {
        return mLoadStatus;
    }

}
