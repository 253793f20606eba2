/*
 * Holds the home game pager pages and appends a final "more games" page, backed by an
 * EmptyFragment, both in the constructor and on every setFragments call. Fragments are copied into
 * the adapter's own list. The titles list is stored by reference and then gets the extra title, so
 * the caller's list grows by one and must be modifiable.
 */
package com.caltetra.mjzww.modular.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.home.fragment.EmptyFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentViewEggPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles;

    public HomeFragmentViewEggPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments.addAll(fragments);
        this.mTitles = titles;

        appendMoreGameData();
    }

    public void setFragments(List<Fragment> fragments, List<String> titles) {
        this.mFragments.clear();
        this.mFragments.addAll(fragments);
        this.mTitles = titles;

        appendMoreGameData();

        notifyDataSetChanged();
    }

    /**
     * 增加更多游戏的界面
     */
    private void appendMoreGameData() {
        // The title and the fragment are appended together, so the last title stays paired with
        // the last page.
        this.mTitles.add(ApplicationEntrance.getInstance().getString(R.string.room_more_game));
        this.mFragments.add(new EmptyFragment());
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
        // POSITION_NONE makes the pager treat every existing page as gone after
        // notifyDataSetChanged, so all pages are rebuilt from the new list.
        return POSITION_NONE;
    }
}
