/*
 * Gives a tabbed pager its titles, while every page is a freshly built EmptyFragment, so the pager
 * holds tab titles without page content. The page count follows the titles list, which is kept by
 * reference, so a change to that list needs notifyDataSetChanged before the pager sees it.
 */
package com.caltetra.mjzww.modular.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltetra.mjzww.modular.home.fragment.EmptyFragment;

import java.util.List;

public class HomeEggBoxItemViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitles;

    public HomeEggBoxItemViewPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return EmptyFragment.newInstance();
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
