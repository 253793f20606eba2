// Stand-in for the MSA OAID SDK (device id, not served): no OAID service is present here, so the
// listener is told the device is unsupported and gets no id supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** Result code: the device offers no OAID service. */
    public static final int RESULT_NOT_SUPPORTED = 1;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return RESULT_NOT_SUPPORTED;
    }
}
