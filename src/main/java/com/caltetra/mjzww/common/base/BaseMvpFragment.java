/*
 * The presenter's lifetime is split from the view's: it is created once per fragment instance in
 * onCreate, attached each time a view is created, detached each time the view is destroyed, and
 * destroyed only in onDestroy. A fragment whose view is rebuilt, for example on return from the
 * back stack, reattaches the same presenter.
 */
package com.caltetra.mjzww.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * BaseFragment with a presenter: the layout comes from onCreateViewResId; once the view exists
 * the presenter is attached and initView, initData and initEvent run; the presenter is detached
 * with the view.
 */
public abstract class BaseMvpFragment<V extends IBaseView, P extends MvpPresenter<V>> extends BaseFragment implements IBaseView {

    protected P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(onCreateViewResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (presenter != null) {
            presenter.attachView(getMvpView());
        }
        initView(view);
        initData();
        initEvent();
        // The parent's onViewCreated runs only after the presenter is attached and the init hooks
        // have run.
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected V getMvpView() {
        return (V) this;
    }

    public abstract P createPresenter();

    protected abstract @LayoutRes int onCreateViewResId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public void showToast(String msg) {
        Toaster.toast(msg);
    }

    @Override
    public void showProgressDialog() {
        // Progress dialogs are shown by the host held in mContext; while it is null both calls do
        // nothing.
        if (mContext != null) {
            mContext.showProgressDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (mContext != null) {
            mContext.hideProgressDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Only detach happens here; destroy waits for onDestroy, so the presenter outlives the
            // view.
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
