// Stand-in for the ChinaUMS unified payment SDK (payment, outside service, not served): no payment app or server
// here, so every request answers not paid (a failure code, never "0000") to the listener on the main looper.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {

    private static final String RESULT_NOT_PAID = "2000";
    private static UnifyPayPlugin instance;
    private UnifyPayListener listener;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(final UnifyPayRequest request) {
        final UnifyPayListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onResult(RESULT_NOT_PAID, "payment service not available (channel " + request.payChannel + ")");
            }
        });
    }
}
