package com.caltetra.mjzww.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * BaseFragment with its layout from getContentViewId and its views found in initView; lazyLoad
 * runs when the view exists and the page is visible. isUIVisible follows the visible hint.
 */
public abstract class MBaseFragment extends BaseFragment {

    protected boolean isUIVisible;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isUIVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected abstract @LayoutRes int getContentViewId();

    protected abstract void initView(View view);
}
