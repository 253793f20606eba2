/*
 * Backs ScaleBanner's ViewPager with a list of ready-made Views, using each View itself as the
 * page key, so isViewFromObject compares identity and getItemPosition looks the view up in the
 * current list.
 */
package com.caltetra.mjzww.common.widget.ScaleBanner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScaleBannerAdapter extends PagerAdapter {
    /**
     * Starts empty so getCount is 0 before setData is called.
     */
    private List<View> mViewList = new ArrayList<>();

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mViewList.indexOf(object);
        // After setData, a view still in the new list keeps its page at its new index; a view no
        // longer present gets POSITION_NONE and the pager destroys it.
        return index >= 0 ? index : POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = mViewList.get(position);
        // A view may still sit in a container from an earlier call. It is removed first
        // because addView rejects a child that already has a parent.
        ViewParent parent = v.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(v);
        }
        container.addView(v);
        return v;
    }

    public void setData(List<View> viewList) {
        this.mViewList = viewList;
        // Makes the ViewPager query getCount and getItemPosition again.
        notifyDataSetChanged();
    }
}
