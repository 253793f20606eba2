/*
 * Base fragment that forwards navigation to its BaseActivity host, logs page start and end to
 * Umeng analytics, and runs lazyLoad once after both onViewCreated and setUserVisibleHint(true)
 * have happened, in either order. Visibility changes from the hint, hide/show, resume and pause
 * all reach onVisibleChange. Subscriptions added with addSubscribe are unsubscribed when the view
 * is destroyed.
 */
package com.caltetra.mjzww.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

    public BaseActivity mContext;
    private boolean isViewVisiable;
    private  boolean isViewCreated;

    private CompositeSubscription mCompositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity is cast, so hosting this fragment in an activity that isn't a
        // BaseActivity throws ClassCastException here.
        this.mContext = getBaseActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before fetchData, so a visible hint that came before the view existed now triggers
        // lazyLoad.
        isViewCreated = true;

        fetchData();
    }

    public void skipAct(Class clz) {
        this.mContext.skipAct(clz);
    }

    public void skipAct(Class clz, int bundleFlags) {
        this.mContext.skipAct(clz, bundleFlags);
    }

    public void skipAct(Class clz, Bundle bundle) {
        this.mContext.skipAct(clz, bundle);
    }

    public void skipAct(Class clz, Bundle bundle, int bundleFlags) {
        this.mContext.skipAct(clz, bundle, bundleFlags);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) this.getActivity();
    }

    private void fetchData() {
        // Both flags are needed. Example: setUserVisibleHint(true) before the view exists only
        // sets the flag, and the later onViewCreated then loads. Both are reset after loading, so
        // a new load needs a new view and another true hint.
        if (isViewVisiable && isViewCreated) {
            lazyLoad();
            isViewCreated = false;
            isViewVisiable = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isViewVisiable = true;
            fetchData();
        } else {
            isViewVisiable = false;
        }

        // It is called for false as well as true, and on every hint, so onVisibleChange may
        // receive the same value more than once.
        onVisibleChange(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChange(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the subclass's full class name, and each start here is paired with the
        // end in onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        onVisibleChange(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        onVisibleChange(false);
    }


    /**
     * create fragment first time vision expose
     */
    public void lazyLoad() {

    }

    public void onCurrentFragmentResume() {
    }


    @CallSuper
    protected void onVisibleChange(boolean isVisible) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mCompositeDisposable != null) {
            // clear all
            mCompositeDisposable.unsubscribe();
            // Nulled so that a recreated view's addSubscribe builds a fresh composite instead of
            // adding to an unsubscribed one.
            mCompositeDisposable = null;
        }
    }

    protected void addSubscribe(Subscription disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeSubscription();
        }

        mCompositeDisposable.add(disposable);


    }
}
