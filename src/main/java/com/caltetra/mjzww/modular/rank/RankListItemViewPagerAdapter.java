/*
 * Supplies one RankListItemFragment for each title in arrays and uses the same title as the page
 * title. The type passed to each fragment is the title's index in typeArrays, so typeArrays must
 * list titles in the fragment's type order, and a title missing from it gives type -1, which loads
 * nothing.
 */
package com.caltetra.mjzww.modular.rank;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RankListItemViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> mArrays;
    private List<String> mTypeAll;

    public RankListItemViewPagerAdapter(FragmentManager fm, List<String> arrays, List<String> typeArrays) {
        super(fm);
        this.mArrays = arrays;
        this.mTypeAll = typeArrays;
    }

    @Override
    public Fragment getItem(int position) {

        return RankListItemFragment.newInstance(mTypeAll.indexOf(mArrays.get(position)));
    }

    @Override
    public int getCount() {
        return mArrays.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mArrays.get(position);
    }
}
