/*
 * Shows a single HomeEggBoxFragment inside fragment_container of the activity_moments layout,
 * under a transparent status bar with dark text. initView creates or reuses that fragment and
 * keeps it in mFragment, and onResume passes each resume on to it through onCurrentFragmentResume.
 */
package com.caltetra.mjzww.modular.eggbox;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.modular.home.fragment.HomeEggBoxFragment;

public class EggBoxActivity extends BaseMvpActivity<IBaseView, WrapMvpBasePresenter<IBaseView>> {

    private HomeEggBoxFragment mFragment;
    private FragmentManager mFragmentManager;

    public static void start(Context context){
        Intent intent = new Intent(context, EggBoxActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initFragments();
    }

    @Override
    protected void initEvent() {

    }

    private void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager may already hold a restored
        // HomeEggBoxFragment in the container, and reusing it avoids adding a second copy on top.
        if (mFragmentManager.findFragmentById(R.id.fragment_container) instanceof HomeEggBoxFragment) {
            mFragment = (HomeEggBoxFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        mFragment = new HomeEggBoxFragment();
        // commitAllowingStateLoss lets the add go ahead even after the activity state is saved,
        // instead of throwing.
        mFragmentManager.beginTransaction()
                .add(R.id.fragment_container, mFragment)
                .show(mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mFragment stays null until initFragments has run.
        if (null != mFragment){
            mFragment.onCurrentFragmentResume();
        }
    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_moments;
    }
}
