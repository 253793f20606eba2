/*
 * Supplies one list fragment per tab, with the tab titles and page count taken from a string array
 * resource.
 */
package com.caltetra.mjzww.modular.message.contact;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;

public class FriendFocusFansListViewPagerAdapter extends FragmentPagerAdapter {

    private String[] mAllTitles;

    public FriendFocusFansListViewPagerAdapter(FragmentManager fm){
        super(fm);

        mAllTitles = ApplicationEntrance.getInstance().getResources().getStringArray(R.array.friend_focus_fans_list_view_pager_titles);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is used directly as the list type, so the title array must follow friends
        // 0, focus 1, fans 2.
        return ContactItemListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The number of pages is the number of titles in the array.
        return mAllTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mAllTitles[position];
    }
}
