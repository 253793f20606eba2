/*
 * Hosts the friends, focus and fans lists as tabs over a ViewPager, each page being a
 * ContactItemListFragment. Its presenter is a plain base presenter, since the pages load their own
 * data.
 */
package com.caltetra.mjzww.modular.message.contact;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;

public class FriendFocusFansListActivity extends BaseMvpActivity<IBaseView, WrapMvpBasePresenter<IBaseView>> {

    private View mViewBack;
    private View mViewTitle;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void initView() {
        mViewBack = findViewById(R.id.view_back);
        mViewTitle = findViewById(R.id.view_title);
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);

        // Uses dark status bar icons and text on this screen.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new FriendFocusFansListViewPagerAdapter(getSupportFragmentManager()));
        // Keeps up to three pages on each side alive, so switching tabs does not recreate the
        // fragments and send their requests again.
        mViewPager.setOffscreenPageLimit(3);
        // The tab labels come from the pager's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {
        mViewBack.setOnClickListener(v -> onBackPressed());
    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_friend_focus_fans_list;
    }
}
