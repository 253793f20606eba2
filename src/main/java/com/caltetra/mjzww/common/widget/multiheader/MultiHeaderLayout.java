/*
 * Shows a row of overlapping circular avatars for the first items of a list. setMultiData copies
 * the items into mDataList and rebuilds every child view through updateViews and addImageViews.
 * The size, margin and count setters only change fields, so they take effect on the next
 * setMultiData call. Each avatar is placed by its left margin and centred vertically, and the
 * first item is drawn on top.
 */
package com.caltetra.mjzww.common.widget.multiheader;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多头像显示
 *
 */
public class MultiHeaderLayout<T> extends RelativeLayout {

    /**
     * Upper bound on how many avatars are shown; list items beyond it are ignored.
     */
    private int mMaxCount = 3;
    /**
     * Horizontal step in pixels between neighbouring avatars; with the defaults (23dp step, 26dp
     * size) neighbours overlap by 3dp.
     */
    private int mLeftMargin;
    private int mImgSize;
    private Context mContext;
    private List<T> mDataList = new ArrayList<>();

    public MultiHeaderLayout(Context context) {
        this(context, null);
    }

    public MultiHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mLeftMargin = DensityUtils.dp2px(mContext, 23);
        mImgSize =  DensityUtils.dp2px(mContext, 26);
    }

    private synchronized void updateViews() {
        removeAllViews();
        if (!mDataList.isEmpty()) {
            // Shows min(mMaxCount, list size) avatars, e.g. 5 items with a maximum of 3 gives 3.
            int size = mMaxCount;
            if (mDataList.size() < mMaxCount) {
                size = mDataList.size();
            }
            addImageViews(size, mDataList);
        }
    }

    private void addImageViews(int length, List<T> data) {
        // Iterates backwards so item 0 is added last and is therefore drawn above the others; with
        // 3 items and a 23dp step the margins are 46dp, 23dp, then 0.
        for (int i = length; i >= 1; i--) {
            CircleImageView img = new CircleImageView(getContext());
            LayoutParams params = new LayoutParams(mImgSize, mImgSize);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.leftMargin = (i - 1) * mLeftMargin;

            img.setLayoutParams(params);
            img.setBorderWidth(DensityUtils.dp2px(mContext, 2));
            img.setBorderColor(Color.WHITE);

            ViewHelper.display(data.get(i - 1), img, R.drawable.iv_lable_holder);

            addView(img);
        }
    }

    /**
     * 设置图片大小 DP
     */
    public void setImageSize(int size) {
        mImgSize = DensityUtils.dp2px(mContext, size);
    }

    /**
     * 设置左边的边距 DP
     */
    public void setLeftMargin(int margin) {
        mLeftMargin = DensityUtils.dp2px(mContext, margin);
    }

    /**
     * 设置显示的最大数量
     */
    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    /**
     * 设置多头像显示数据
     */
    public void setMultiData(List<T> data) {
        // Null or empty input keeps the previous list, so the rebuild below redraws the old
        // avatars instead of clearing them.
        if (data != null && !data.isEmpty()) {
            mDataList.clear();
            mDataList.addAll(data);
        }

        updateViews();
    }
}
