/*
 * Fragment with no view or logic of its own. newInstance attaches an empty argument Bundle, so
 * getArguments returns a non-null bundle.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * @Description: 空fragment,兼容未选中的tab的情况
 */
public class EmptyFragment extends Fragment {
    public EmptyFragment() {
    }

    public static EmptyFragment newInstance() {

        Bundle args = new Bundle();

        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
