/*
 * Builds a pager of card lists with one tab per status. TAB_TITLES and TAB_POSITIONS are parallel
 * arrays indexed by page position. The adapter creates a CardListFragment for
 * TAB_POSITIONS[position] and labels the page with TAB_TITLES[position]. The TabLayout then takes
 * its tabs from those page titles. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
 * page's fragment is resumed.
 */
package caltetra.com.coinparty.modular.user.card;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;

/**
 * 我的卡券: the user's cards in three tabs (not used, used, expired), one CardListFragment each.
 */
public class CardListActivity extends BaseActivity {
    /**
     * Must match TAB_POSITIONS in length and order. getCount uses TAB_POSITIONS.length, so a
     * shorter title array would throw in getPageTitle.
     */
    private static final int[] TAB_TITLES = {R.string.cp_user_card_un_use, R.string.cp_user_card_used, R.string.cp_user_card_expired};
    private static final int[] TAB_POSITIONS = {CardListFragment.POS_UN_USE, CardListFragment.POS_USED, CardListFragment.POS_EXPIRED};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_user_act_card_list);
        CommonAppTitle title = findViewById(R.id.common_title);
        title.setMiddleTitle(getString(R.string.cp_user_card_title));
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return CardListFragment.newInstance(TAB_POSITIONS[position]);
            }

            @Override
            public int getCount() {
                return TAB_POSITIONS.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        // This is called after setAdapter so the tabs are built from the adapter's getPageTitle
        // values.
        tabLayout.setupWithViewPager(viewPager);
    }
}
