/*
 * Backs a fixed two-tab pager. The constructor reads both tab titles from string resources through
 * the application context. It also creates the two HomeEggBoxItemFragment pages, indexed 0 and 1,
 * up front. getItem returns those same instances rather than building new ones. The count follows
 * the titles list, so titles and fragments must be added in pairs to keep each position's title
 * and page aligned.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.home.fragment.HomeEggBoxItemFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeEggBoxViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public HomeEggBoxViewPagerAdapter(FragmentManager fm) {
        super(fm);
        Context context = ApplicationEntrance.getInstance();
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        mTitles.add(context.getString(R.string.egg_box_tab_catch));
        mTitles.add(context.getString(R.string.egg_box_tab_gift));
        mFragments.add(HomeEggBoxItemFragment.newInstance(0));
        mFragments.add(HomeEggBoxItemFragment.newInstance(1));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }


}
