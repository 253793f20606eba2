/*
 * Visibility is recomputed after each of four lifecycle signals, and the callbacks fire only when
 * the combined state flips, so a repeated signal with no change does nothing. onDestroyView runs
 * after the parent class has detached the presenter, then resets the flags so a rebuilt view
 * counts as new.
 */
package com.caltetra.mjzww.common.base;

import com.caltetra.mjzww.common.mvp.IBaseView;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * BaseMvpFragment that tracks whether it is really visible (resumed, not hidden, visible hint):
 * the first time it shows, onFragmentFirstVisible runs; each show runs onFragmentResume, each
 * hide onFragmentPause. mCurrentVisible holds the current state.
 */
public abstract class BaseLazyMVPFragment<V extends IBaseView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> {

    protected boolean mCurrentVisible;
    private boolean mFirstVisible = true;
    private boolean mResumed;
    private boolean mHidden;

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        dispatchVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        dispatchVisible();
    }

    private void dispatchVisible() {
        // All four conditions must hold. For example, a pager page gets setUserVisibleHint(true)
        // before its view exists, so nothing fires until onResume, which then runs
        // onFragmentFirstVisible and onFragmentResume.
        boolean visible = mResumed && !mHidden && getUserVisibleHint() && getView() != null;
        if (visible == mCurrentVisible) {
            return;
        }
        mCurrentVisible = visible;
        if (visible) {
            if (mFirstVisible) {
                mFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No onFragmentPause is dispatched here; resetting mFirstVisible makes the next visible
        // view run onFragmentFirstVisible again.
        mCurrentVisible = false;
        mFirstVisible = true;
    }

    /**
     * 第一次对用户可见
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * 对用户可见
     */
    public void onFragmentResume() {
    }

    /**
     * 对用户不可见
     */
    public void onFragmentPause() {
    }
}
