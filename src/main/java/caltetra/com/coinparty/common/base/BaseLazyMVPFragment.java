/*
 * Tells the fragment when it is shown to the user, through two paths: onResume while not hidden,
 * and onHiddenChanged to shown while resumed. Both run onFragmentFirstVisible once, guarded by
 * mFirstVisible, and then onFragmentResume.
 */
package caltetra.com.coinparty.common.base;

/**
 * A BaseMvpFragment (e.g. a ViewPager page) told when it becomes visible: onFragmentFirstVisible
 * the first time, onFragmentResume every time.
 */
public abstract class BaseLazyMVPFragment<V extends com.hannesdorfmann.mosby3.mvp.MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>> extends BaseMvpFragment<V, P> {
    private boolean mFirstVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still resumes with its host; it is skipped here and handled once
        // onHiddenChanged shows it.
        if (isHidden()) {
            return;
        }
        if (mFirstVisible) {
            mFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown while not resumed waits for onResume, so the callbacks do not run
        // twice.
        if (hidden || !isResumed()) {
            return;
        }
        if (mFirstVisible) {
            mFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentResume();
    }

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentResume() {
    }
}
