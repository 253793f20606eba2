/*
 * Shows the user's coupons in three tabs (unused, used, expired), each one a TicketItemFrag page
 * in a ViewPager. Each page gets a "status" argument of 1 to 3, which equals UNUSED, USED and
 * EXPIRED. The CommonTabLayout and the pager are kept in step in both directions: selecting a tab
 * moves the pager, and changing the page highlights the matching tab. On creation the activity
 * records a "mycard" statistics event and tells a running MainEggActivity to refresh its
 * mine-unread state. On destruction it calls DialogUtils.onDestroy.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.widget.tablayout.CommonTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.SimpleOnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.modular.grabdoll.fragment.TicketItemFrag;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

/**
 * Description: 我的卡券列表页
 */

public class MyTicketActivity extends BaseActivity {
    /**
     * 卡券类型
     */
    // 折扣券
    public static final int TYPE_TICKET_DISCOUNT = 1;
    // 包邮券
    public static final int TYPE_TICKET_BAOYOU = 2;
    // 一抓免单券
    public static final int TYPE_TICKET_WAWA = 3;
    // 包送券
    public static final int TYPE_TICKET_BAOSONG = 4;
    public static final int TYPE_TICKET_DISCOUNT_YUANQI = 5;
    // 推币试玩券
    public static final int TYPE_TICKET_PUSH_COIN_TRY = 6;
    // 摇摇蛋试玩券
    public static final int TYPE_TICKET_SHAKE_EGG_TRY = 7;

    /**
     * Coupon status codes. UNUSED, USED and EXPIRED are the values the three pages receive as
     * "status". ACTIVE has no tab on this screen.
     */
    public static final int UNUSED = 1;
    public static final int USED = 2;
    public static final int EXPIRED = 3;
    public static final int ACTIVE = 4;

    private CommonTitle mTitle;
    private CommonTabLayout mTabLayout;
    private ViewPager viewpager;

    private static final String TAG = "MyTicketActivity";

    private FragmentPagerItemAdapter itemAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
        UMStatisticsHelper.onEvent(mContext, "mycard");

        // The null check covers the case where AppManager finds no MainEggActivity, in which case
        // nothing is flagged.
        Activity activity = AppManager.getActivity(MainEggActivity.class);
        if (activity != null) {
            ((MainEggActivity) activity).setShouldRefreshMineUnread(true);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = findViewById(R.id.title);
        viewpager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tab_layout);
        mTitle.setOnCommonTitleClick(this);

        // Tab order must match page order in initViewPager, because tab index i selects page i.
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new TabEntity(
                "未使用"));
        tabList.add(new TabEntity(
                "已使用"));
        tabList.add(new TabEntity(
                "已过期"));
        mTabLayout.setTabData(tabList);

        mTabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }
        });

        initViewPager();
    }

    private void initViewPager() {
        FragmentPagerItems pages = new FragmentPagerItems(mContext);
        // Page i gets status i + 1: page 0 ("未使用") gets 1 = UNUSED, page 1 gets 2 = USED, and page
        // 2 gets 3 = EXPIRED. Every page has the same "name" title, because the visible labels
        // come from the tab layout.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("status", i + 1);
            pages.add(FragmentPagerItem.of("name", TicketItemFrag.class, bundle));
        }
        itemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(itemAdapter);
        // Together with the tab listener above, this listener keeps the tab highlight in step when
        // the user swipes between pages.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        DialogUtils.onDestroy();
        super.onDestroy();
    }
}
