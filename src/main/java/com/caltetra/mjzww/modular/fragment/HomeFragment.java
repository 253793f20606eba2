/*
 * Builds six game pages into a ViewPager tied to a TabLayout. The host's refresh, scroll-to-top
 * and user-info calls are forwarded to whichever page is on screen. mFragments, the tab titles and
 * GAME_TYPES share one index order, so a HomeTabChangeEvent becomes a page index by finding its
 * tabId in GAME_TYPES. The event bus registration lasts from onViewCreated to onDestroyView,
 * matching the view's lifetime.
 */
package com.caltetra.mjzww.modular.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseFragment;
import com.caltetra.mjzww.modular.grabdoll.event.HomeTabChangeEvent;
import com.caltetra.mjzww.modular.home.adapter.HomeFragmentViewPagerAdapter;
import com.caltetra.mjzww.modular.home.fragment.HomeBaseFragment;
import com.caltetra.mjzww.modular.home.fragment.HomeEggFragment;
import com.caltetra.mjzww.modular.home.fragment.HomeLipstickFragment;
import com.caltetra.mjzww.modular.home.fragment.HomePushCoinFragment;
import com.caltetra.mjzww.modular.home.fragment.HomeRunFragment;
import com.caltetra.mjzww.modular.home.fragment.HomeRunSingleFragment;
import com.caltetra.mjzww.modular.home.fragment.HomeWaWaFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of MainActivity: one tab per game (claw, push coin, lipstick, sports meet, single games,
 * egg), each a HomeBaseFragment with its room list.
 */
public class HomeFragment extends BaseFragment implements HomeInterface {

    /**
     * Load state of the user info for the home dialogs; HomeDialogUtils resets it to 0.
     */
    public static int mUserInfoMainPageInfoLoadStatus;
    /**
     * Moments system-notice count at which the moments tab opens on the recommend page.
     */
    public static int sSystemNoticeMomentsCount;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private HomeFragmentViewPagerAdapter mAdapter;
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * The game type (HomeBaseFragment.TYPE_MODE_*) of each page in mFragments: the tab ids of
     * HomeTabChangeEvent.
     */
    private static final int[] GAME_TYPES = {HomeBaseFragment.TYPE_MODE_WAWA, HomeBaseFragment.TYPE_MODE_PUSH_COIN,
            HomeBaseFragment.TYPE_MODE_LIPSTICK, HomeBaseFragment.TYPE_MODE_RUN_MEETING,
            HomeBaseFragment.TYPE_MODE_RUN_MEETING, HomeBaseFragment.TYPE_MODE_SHAKE_EGG};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = view.findViewById(R.id.tab_home_game);
        mViewPager = view.findViewById(R.id.vp_home_game);

        // The list is cleared first because onViewCreated runs again whenever the view is
        // recreated, and appending would double the pages.
        mFragments.clear();
        mFragments.add(new HomeWaWaFragment());
        mFragments.add(new HomePushCoinFragment());
        mFragments.add(new HomeLipstickFragment());
        mFragments.add(new HomeRunFragment());
        mFragments.add(new HomeRunSingleFragment());
        mFragments.add(new HomeEggFragment());
        // The titles must follow the same order as mFragments above.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.home_game_tab_wawa));
        titles.add(getString(R.string.home_game_tab_push_coin));
        titles.add(getString(R.string.home_game_tab_lipstick));
        titles.add(getString(R.string.home_game_tab_run));
        titles.add(getString(R.string.home_game_tab_run_single));
        titles.add(getString(R.string.home_game_tab_egg));

        mAdapter = new HomeFragmentViewPagerAdapter(getChildFragmentManager(), mFragments, titles);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A tab change posted just before this host opened arrives here, once.
        EventBus.getDefault().register(this);
        // The sticky event is removed only after register, which is when it is handed to this
        // subscriber; removing it earlier would drop it.
        EventBus.getDefault().removeStickyEvent(HomeTabChangeEvent.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so a recreated view can register again without
        // a second registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the page of the game that the event names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onHomeTabChangeEvent(HomeTabChangeEvent event) {
        // The first match wins: TYPE_MODE_RUN_MEETING sits at indices 3 and 4, so its event always
        // opens page 3. An unknown tabId leaves the page unchanged.
        for (int i = 0; i < GAME_TYPES.length; i++) {
            if (GAME_TYPES[i] == event.tabId) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    public void initUserInfo() {
        // Does nothing before the view exists, because getCurrentFragment then returns null.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeBaseFragment) {
            ((HomeBaseFragment) fragment).fragStateChange(true, false);
        }
    }

    @Override
    public void checkGoTop() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeBaseFragment) {
            ((HomeBaseFragment) fragment).checkGoTop();
        }
    }

    @Override
    public void autoRefresh() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeBaseFragment) {
            ((HomeBaseFragment) fragment).autoRefresh();
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns null until onViewCreated has set up the pager and filled the list.
        if (mViewPager == null || mFragments.isEmpty()) {
            return null;
        }
        // The pager index is used directly on mFragments, which holds the pages in adapter order.
        return mFragments.get(mViewPager.getCurrentItem());
    }

    /**
     * Passes the host's onResume on to the room list on screen.
     */
    @Override
    public void onCurrentFragmentResume() {
        initUserInfo();
    }
}
