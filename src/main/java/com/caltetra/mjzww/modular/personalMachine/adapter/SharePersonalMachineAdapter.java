/*
 * Feeds a ViewPager from a caller-supplied list of ready-made views, one page per view, with each
 * view acting as its own page key.
 */
package com.caltetra.mjzww.modular.personalMachine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SharePersonalMachineAdapter extends PagerAdapter {
    private List<View> mViewList = new ArrayList<>();

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        ViewParent parent = view.getParent();
        // A View can have only one parent, so it is detached from any previous container before
        // addView. destroyItem leaves views attached, which is why a page that is instantiated
        // again needs this step.
        if (parent != null) {
            ViewGroup parentView = (ViewGroup) parent;
            parentView.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {

    }

    public void setData(List<View> viewList) {
        mViewList = viewList;
        notifyDataSetChanged();
    }
}
