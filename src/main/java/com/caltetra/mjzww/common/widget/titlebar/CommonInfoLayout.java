/*
 * Builds an information row from an inflated layout: left and right text, left, middle and right
 * images, an unread marker and four divider lines. All three constructors call init. init inflates
 * the layout and caches the child views. It then reads the styled attributes by index and applies
 * text, size, color, image, size and visibility settings before recycling the array. The public
 * setters only change the text, color or visibility of the cached children and never re-read
 * attributes.
 */
package com.caltetra.mjzww.common.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;

/*
 * 信息我的布局
 * */
public class CommonInfoLayout extends FrameLayout {

    /**
     * These child views are cached once by init. Every setter uses them without a null check,
     * which is safe because each constructor runs init first.
     */
    private ImageView mLineTopShort;
    private ImageView mLineTopLong;
    private ImageView mLineBottomShort;
    private ImageView mLineBottomLong;
    private ImageView mLeftImage;
    private ImageView mRightImage;
    private ImageView mMiddleImage;
    private TextView mLeftText;
    private TextView mRightText;
    private View mViewUnread;

    //top short
    private boolean topLineShortShow;
    //top long
    private boolean topLineLongShow;
    //bottom short
    private boolean bottomLineShortShow;
    //bottom long
    private boolean bottomLineLongShow;

    /**
     * These flags are read only inside init. The later visibility setters do not update them, so
     * they can disagree with what is shown after a setter call.
     */
    private boolean leftImageShow;
    private boolean middleImageShow;

    /**
     * This pixel right margin is shared by every divider line that is shown. It is 0 when the
     * attribute is absent.
     */
    private int lineRightMargin;

    /**
     * A code-only constructor passes null attrs, so every attribute takes its default: all lines
     * hidden, left image shown, middle image hidden and images without resources.
     */
    public CommonInfoLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CommonInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated without a parent and then attached with addView. The inflated
        // root therefore gets default FrameLayout child params rather than params from its XML
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.common_info_layout, null);
        addView(view);
        mLineTopShort = (ImageView) view.findViewById(R.id.iv_line_top_short);
        mLineTopLong = (ImageView) view.findViewById(R.id.iv_line_top_long);
        mLineBottomShort = (ImageView) view.findViewById(R.id.iv_line_bottom_short);
        mLineBottomLong = (ImageView) view.findViewById(R.id.iv_line_bottom_long);

        mLeftImage = view.findViewById(R.id.img_left);
        mMiddleImage = view.findViewById(R.id.img_middle);
        mRightImage = view.findViewById(R.id.img_right);
        mLeftText = (TextView) view.findViewById(R.id.tv_left);
        mRightText = (TextView) view.findViewById(R.id.tv_right);

        mViewUnread = view.findViewById(R.id.iv_unread);

        //获取自定义属性的数组
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonInfoLayout);
        // Attributes are read by raw index into the CommonInfoLayout styleable array, so each
        // index must match that declaration's attribute order. With no attribute set, the four
        // line flags default to false and the left image flag defaults to true.
        topLineShortShow = typedArray.getBoolean(18, false);
        topLineLongShow = typedArray.getBoolean(17, false);
        bottomLineShortShow = typedArray.getBoolean(1, false);
        bottomLineLongShow = typedArray.getBoolean(0, false);
        leftImageShow = typedArray.getBoolean(4, true);
        middleImageShow = typedArray.getBoolean(11, false);

        /*margin*/
        lineRightMargin = typedArray.getDimensionPixelSize(8, 0);

        /*左侧文字*/
        String leftText = typedArray.getString(5);
        // Both texts are null when their attribute is missing, and the null is passed straight to
        // setText.
        String rightText = typedArray.getString(14);

        /*字体大小*/
        float leftTextSize = typedArray.getDimension(7, DensityUtils.sp2px(context, 15));
        // Each default is 15sp converted to pixels, because getDimension also returns pixels. At a
        // scaled density of 3 that is 45px.
        float rightTextSize = typedArray.getDimension(16, DensityUtils.sp2px(context, 15));

        /*图标*/
        int leftImageRes = typedArray.getResourceId(3, 0);
        // Each id is 0 when the attribute is missing, and it is still passed to setImageResource
        // below.
        int middleImageRes = typedArray.getResourceId(9, 0);
        int rightImageRes = typedArray.getResourceId(13, 0);

        /*图标的尺寸*/
        int imgHeight = typedArray.getDimensionPixelSize(10, 0);
        // These sizes apply only to the middle image. When missing they are 0 and are written
        // as-is into its layout params.
        int imgWidth = typedArray.getDimensionPixelSize(12, 0);

        // These fallback colors come from resources and are used only when the color attributes
        // are absent.
        int leftTextColor = typedArray.getColor(6, getResources().getColor(R.color.text_black));
        int rightTextColor = typedArray.getColor(15, getResources().getColor(R.color.text_pink));


        mLeftText.setText(leftText);
        mRightText.setText(rightText);
        mLeftText.setTextColor(leftTextColor);
        mRightText.setTextColor(rightTextColor);

        // The sizes are passed as pixels so they are not converted again. Passing the 45px default
        // as sp at density 3 would give 135px.
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        mLeftImage.setImageResource(leftImageRes);
        mRightImage.setImageResource(rightImageRes);
        mMiddleImage.setImageResource(middleImageRes);

        // The existing params object is edited in place and then set again, so the middle image is
        // laid out at imgWidth by imgHeight.
        ViewGroup.LayoutParams layoutParams = mMiddleImage.getLayoutParams();
        layoutParams.height = imgHeight;
        layoutParams.width = imgWidth;

        mMiddleImage.setLayoutParams(layoutParams);

        if (leftImageShow) {
            mLeftImage.setVisibility(VISIBLE);
        } else {
            mLeftImage.setVisibility(GONE);
        }

        if (middleImageShow) {
            mMiddleImage.setVisibility(VISIBLE);
        } else {
            mMiddleImage.setVisibility(GONE);
        }

        // The margin is written only for lines that are shown. The cast requires each line's
        // parent in common_info_layout to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        if (topLineShortShow) {
            mLineTopShort.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams) mLineTopShort.getLayoutParams()).rightMargin = lineRightMargin;
        } else {
            mLineTopShort.setVisibility(GONE);
        }

        if (topLineLongShow) {
            mLineTopLong.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams) mLineTopLong.getLayoutParams()).rightMargin = lineRightMargin;
        } else {
            mLineTopLong.setVisibility(GONE);
        }

        if (bottomLineShortShow) {
            mLineBottomShort.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams) mLineBottomShort.getLayoutParams()).rightMargin = lineRightMargin;
        } else {
            mLineBottomShort.setVisibility(GONE);
        }

        if (bottomLineLongShow) {
            mLineBottomLong.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams) mLineBottomLong.getLayoutParams()).rightMargin = lineRightMargin;
        } else {
            mLineBottomLong.setVisibility(GONE);
        }

        // Recycling happens after the last attribute read; the array must not be touched
        // afterwards.
        typedArray.recycle();
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    /**
     * Color.parseColor accepts strings like "#FF4081" and throws IllegalArgumentException for
     * unparseable ones.
     */
    public void setRightTextColor(String color) {
        mRightText.setTextColor(Color.parseColor(color));
    }

    /**
     * This changes only the view; the middleImageShow field keeps its value from init.
     */
    public void setMiddleImageShow(boolean show) {
        mMiddleImage.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightImageShow(boolean show) {
        mRightImage.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Only visibility changes here; the line's right margin is left as it is.
     */
    public void setBottomLineShortShow(boolean show) {
        mLineBottomShort.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Exposes the middle image so callers can load images or change its size directly.
     */
    public ImageView getMiddleImage() {
        return mMiddleImage;
    }

    /**
     * Toggles the unread marker view found in init; it is not linked to any attribute.
     */
    public void setShowUnread(boolean show) {
        mViewUnread.setVisibility(show ? VISIBLE : GONE);
    }
}
