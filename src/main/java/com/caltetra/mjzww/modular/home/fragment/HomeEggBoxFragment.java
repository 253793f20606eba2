/*
 * Builds the gashapon box screen: a status-bar spacer, a back button, a notice icon and a tabbed
 * ViewPager of child pages. initView finds the views and sets the back button's visibility and the
 * spacer's height. initEvent wires the notice icon to the exchange rule dialog, and initData
 * attaches the pager adapter and the tab strip. The presenter is a plain WrapMvpBasePresenter with
 * no logic specific to this screen.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseLazyMVPFragment;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.widget.tablayout.SlidingTabLayout;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.home.adapter.HomeEggBoxViewPagerAdapter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 * @Description: 首页扭蛋机
 */
public class HomeEggBoxFragment extends BaseLazyMVPFragment<IBaseView, WrapMvpBasePresenter<IBaseView>> {

    private View mViewStatusBar;
    private SlidingTabLayout mTabHome;
    private View mViewBack;
    private ImageView mImgNotice;
    private ViewPager mViewPager;

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_home_egg_box;
    }

    @Override
    public void initView(View view) {
        mViewStatusBar = view.findViewById(R.id.rl_statusbar);
        mTabHome = view.findViewById(R.id.tabs_home);
        mViewBack = view.findViewById(R.id.iv_left_title);
        mImgNotice = view.findViewById(R.id.img_notice);
        mViewPager = view.findViewById(R.id.view_pager);
        // The back button is hidden when UserUtils.getUserInApply returns true and shown
        // otherwise.
        mViewBack.setVisibility(UserUtils.getUserInApply(mContext) ? View.GONE : View.VISIBLE);
        mViewBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // If mContext is null, the click does nothing instead of calling onBackPressed.
                if (mContext != null) {
                    mContext.onBackPressed();
                }
            }
        });
        initStatusBar();
    }

    /**
     * Sizes the spacer to the system status bar height so the content starts below it. The step is
     * skipped when the layout has no rl_statusbar view.
     */
    private void initStatusBar() {
        if (mViewStatusBar != null) {
            mViewStatusBar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mViewStatusBar.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
            mViewStatusBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initEvent() {
        // Relies on mImgNotice having already been found in initView; otherwise this call would
        // hit a null reference.
        mImgNotice.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                DialogUtils.showExchangeRuleDialog(mContext);
            }
        });
    }

    @Override
    public void initData() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one. The adapter is set before setViewPager, so the tab strip is bound to a pager that
        // already has its pages.
        mViewPager.setAdapter(new HomeEggBoxViewPagerAdapter(getChildFragmentManager()));
        mTabHome.setViewPager(mViewPager);
    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }

    public void autoRefresh() {
    }
}
