// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, not served by the registry): the headless Fragment
// that makes the runtime-permission request and receives its result.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import android.util.SparseArray;

/**
 * Requests permissions under a fresh per-call code masked to 0–255; the matching listener hears
 * true only when results are non-empty and all granted.
 */
public class RxPermissionsFragment extends Fragment {

    interface ResultListener {
        void onResult(boolean granted);
    }

    private final SparseArray<ResultListener> pending = new SparseArray<>();
    private int nextRequestCode = 42;

    void requestPermissions(String[] permissions, ResultListener listener) {
        int requestCode = nextRequestCode++ & 0xff;
        pending.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultListener listener = pending.get(requestCode);
        if (listener == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        listener.onResult(granted);
    }
}
