/*
 * Shows caller-supplied Views in a ViewPager with a GalleryIndicator, and shrinks pages by padding
 * them as they scroll in and out. init inflates the layout and wires the adapter and page
 * listener; setData then hands the same list to the adapter and to the listener, which reads it on
 * every scroll frame.
 */
package com.caltetra.mjzww.common.widget.ScaleBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.banner.GalleryIndicator;

import java.util.List;

public class ScaleBanner extends LinearLayout {

    private ViewPager mViewPager;
    private ScaleBannerAdapter mAdapter;
    private GalleryIndicator mIndicator;
    private List<View> mImgList;
    /**
     * Static, so all ScaleBanner instances share these values and each init overwrites them with
     * 25dp converted to pixels for its context.
     */
    public static int mWidthPadding;
    public static int mHeightPadding;

    public ScaleBanner(Context context) {
        super(context);
        init(context);
    }

    public ScaleBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWidthPadding = DensityUtils.dp2px(context, 25);
        mHeightPadding = DensityUtils.dp2px(context, 25);
        mAdapter = new ScaleBannerAdapter();
        LayoutInflater.from(context).inflate(R.layout.view_scale_banner, this, true);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mIndicator = (GalleryIndicator) findViewById(R.id.indicator);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(createOnPageChangeListener());
    }

    /**
     * The indicator appears only for two or more views; with one or none it is hidden and its
     * count is left as it was.
     */
    public void setData(List<View> viewList) {
        this.mImgList = viewList;
        mAdapter.setData(viewList);

        if (viewList.size() > 1) {
            mIndicator.setVisibility(VISIBLE);
            mIndicator.setCount(viewList.size());
        } else {
            mIndicator.setVisibility(GONE);
        }
    }

    private ViewPager.OnPageChangeListener createOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Nothing to pad before setData, with an empty list, or if the pager reports a
                // position past the list.
                if (mImgList == null || mImgList.size() <= 0 || position >= mImgList.size()) {
                    return;
                }
                // The outgoing page gains padding as the offset rises while the incoming page
                // loses it, so the two always sum to the full padding; e.g. with 50 px padding and
                // offset 0.4, the current page gets 20 px and the next 30 px.
                int paddingH = (int) (mHeightPadding * positionOffset);
                int paddingW = (int) (mWidthPadding * positionOffset);
                mImgList.get(position).setPadding(paddingW, paddingH, paddingW, paddingH);
                // The last page has no following page to pad.
                if (position < mImgList.size() - 1) {
                    paddingW = (int) (mWidthPadding * (1 - positionOffset));
                    paddingH = (int) (mHeightPadding * (1 - positionOffset));
                    mImgList.get(position + 1).setPadding(paddingW, paddingH, paddingW, paddingH);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setSeletion(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
    }
}
