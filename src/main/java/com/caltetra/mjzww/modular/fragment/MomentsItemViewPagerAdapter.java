/*
 * Supplies one fragment per entry of the moments_tab_titles array to a ViewPager, and uses that
 * array both for the page count and for each page title. All fragments are made in the constructor
 * and kept in a list, so getItem only returns an existing instance.
 */
package com.caltetra.mjzww.modular.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表的ViewPager adapter
 */
public class MomentsItemViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private int mCount;
    private boolean mCheckUserInfo;

    public MomentsItemViewPagerAdapter(FragmentManager fm, boolean checkUserInfo) {
        super(fm);
        mCheckUserInfo = checkUserInfo;
        mFragments = new ArrayList<>();
        // The count is read once here, while getPageTitle re-reads the same array on every call.
        mCount = ApplicationEntrance.getInstance().getResources().getStringArray(R.array.moments_tab_titles).length;

        for (int i = 0; i < mCount; i++) {
            // Each fragment gets its tab position i and the checkUserInfo flag.
            mFragments.add(MomentsListFragment.newInstance(i, mCheckUserInfo));
        }
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    public Fragment getContainsItem(int index) {
        // Returns null instead of throwing when the index is past the end of the list.
        return index < mFragments.size() ? mFragments.get(index) : null;
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return ApplicationEntrance.getInstance().getResources().getStringArray(R.array.moments_tab_titles)[position];
    }
}
