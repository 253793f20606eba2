/*
 * Shows the moments feed by hosting one MomentsFragment in R.id.fragment_container, with a
 * transparent status bar and dark status-bar text. initView finds or creates that fragment and
 * keeps it in mFragment. Each onResume then tells the fragment it is current again. The presenter
 * is a plain WrapMvpBasePresenter with no logic of its own here.
 */
package com.caltetra.mjzww.modular.moments.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.modular.fragment.MomentsFragment;

public class MomentsActivity extends BaseMvpActivity<IBaseView, WrapMvpBasePresenter<IBaseView>> {

    private FragmentManager mFragmentManager;
    private MomentsFragment mFragment;

    /**
     * Launches with no extras, so the screen needs no arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MomentsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_moments;
    }

    @Override
    protected void initView() {
        initFragments();
    }

    private void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager may already hold a MomentsFragment in the
        // container, and reusing it avoids stacking a second copy on top.
        if (mFragmentManager.findFragmentById(R.id.fragment_container) instanceof MomentsFragment) {
            mFragment = (MomentsFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        mFragment = new MomentsFragment();

        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved. A MomentsFragment restored by the fragment manager is reused; otherwise a fresh one is created.
        mFragmentManager.beginTransaction().add(R.id.fragment_container, mFragment).show(mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void setStatusBar() {
        //状态栏透明，深色字体
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because mFragment is assigned only inside initFragments; until then there is no
        // fragment to notify.
        if(mFragment!=null){
            mFragment.onCurrentFragmentResume();
        }
    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }
}
