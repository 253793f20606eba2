/*
 * Starts the device-identifier SDK with this object as its callback, then forwards the OAID that
 * the SDK reports to the updater given at construction. getDeviceIds() has to be called first, and
 * the result arrives through OnSupport rather than as a return value.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA device-id SDK for the OAID and hands a non-empty one to the AppIdsUpdater.
 */
public class MiitHelper implements IIdentifierListener {

    private static final String TAG = "MiitHelper";

    private final AppIdsUpdater mAppIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        mAppIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Log.v(TAG, "getDeviceIds InitSdk: " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier or an empty OAID produces no callback, so the updater only hears about a
        // usable id.
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (mAppIdsUpdater != null && !StringUtil.isEmpty(oaid)) {
            mAppIdsUpdater.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
