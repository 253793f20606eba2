/*
 * createPresenter may return null, and every presenter call is guarded, so a screen can run
 * without one. The presenter is attached before setContentView, so no views exist yet when it
 * attaches.
 */
package com.caltetra.mjzww.common.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * BaseActivity with a presenter: the presenter is created and attached before the layout is set,
 * then initView, initData and initEvent run in that order; it is detached on destroy.
 */
public abstract class BaseMvpActivity<V extends IBaseView, P extends MvpPresenter<V>> extends BaseActivity implements IBaseView {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(getMvpView());
        }
        setContentView(getContentView());
        initView();
        initData();
        initEvent();
    }

    @SuppressWarnings("unchecked")
    protected V getMvpView() {
        // The cast is unchecked, so a subclass must implement V itself; otherwise the mismatch
        // only surfaces when the presenter uses its view as V.
        return (V) this;
    }

    public abstract P createPresenter();

    protected abstract @LayoutRes int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public void showToast(String msg) {
        Toaster.toast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detach runs before destroy, undoing the attach done in onCreate.
            presenter.detachView();
            presenter.destroy();
        }
    }
}
