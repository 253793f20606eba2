/*
 * Declares operations a home page fragment exposes to its host, including a resume callback.
 */
package com.caltetra.mjzww.modular.fragment;

import androidx.fragment.app.Fragment;

/**
 * 首页接口
 */
public interface HomeInterface {
    void initUserInfo();

    void checkGoTop();

    void autoRefresh();

    Fragment getCurrentFragment();

    void onCurrentFragmentResume();
}
