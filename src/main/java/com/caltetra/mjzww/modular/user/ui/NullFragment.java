/*
 * Fragment with no logic of its own that only shows the fragment_null layout.
 */
package com.caltetra.mjzww.modular.user.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caltetra.mjzww.R;

public class NullFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view to its container
        // itself.
        return inflater.inflate(R.layout.fragment_null,container,false);
    }

}
