/*
 * Base PagerAdapter that keeps its own copy of the items and builds a fresh page view for each
 * position through the subclass's instantiateView and bindView. The view itself is the key
 * returned to ViewPager.
 */
package com.caltetra.mjzww.common.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the Banner: one page per item; subclasses create a page view and bind an item
 * to it.
 */
public abstract class AutoFlingPagerAdapter<T> extends PagerAdapter {

    protected List<T> mData = new ArrayList<>();

    public void setData(List<T> data) {
        // The list is copied, so later changes to the caller's list only show after another
        // setData call. Passing null clears all pages.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = instantiateView(container.getContext());
        bindView(mData.get(position), view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so notifyDataSetChanged makes ViewPager destroy the pages
        // it holds and rebuild them with the new data.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public abstract View instantiateView(Context context);

    public abstract void bindView(T data, View view, int position);

    public abstract String getTitle(int position);
}
