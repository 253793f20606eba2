/*
 * Backs a fragment pager whose pages can be swapped with setFragments. Fragments are copied into
 * the adapter's own list, while titles are kept by reference. Each page's title is read from
 * titles at the same index, so both lists must have the same length.
 */
package com.caltetra.mjzww.modular.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles;

    public HomeFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments.addAll(fragments);
        this.mTitles = titles;
    }

    public void setFragments(List<Fragment> fragments, List<String> titles) {
        this.mFragments.clear();
        this.mFragments.addAll(fragments);
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping the old fragments.
        return POSITION_NONE;
    }
}
