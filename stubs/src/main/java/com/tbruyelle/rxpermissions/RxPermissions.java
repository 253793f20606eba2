// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, RxJava 1 API; not served by the registry): asks
// Android's runtime-permission API through a headless Fragment and emits true when every permission is granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import rx.Observable;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new instance holding the given context, unlike the 0.9 library, which
     * kept one shared instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /** Emits once: true if all permissions are (or become) granted, else false; then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(subscriber -> {
            if (isGranted(permissions)) {
                subscriber.onNext(true);
                subscriber.onCompleted();
                return;
            }
            FragmentActivity activity = findActivity(context);
            if (activity == null || activity.isFinishing()) {
                subscriber.onNext(false);
                subscriber.onCompleted();
                return;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            fragment.requestPermissions(permissions, granted -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(granted);
                    subscriber.onCompleted();
                }
            });
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (context instanceof Activity || !(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
