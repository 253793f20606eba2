// Stand-in for the UnionPay payment SDK (payment, outside service, not served): the payment plugin
// is not present here, so nothing is paid and startPay reports the plugin as not found.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
