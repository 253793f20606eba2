// Stand-in for the Alibaba real-person verification SDK (face check, outside service, not served): no verify server or
// camera flow here, so a verification ends at once as not passed (on the main looper).
package com.alibaba.security.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.realidentity.ALRealIdentityCallback;
import com.alibaba.security.realidentity.ALRealIdentityResult;

public class CloudRealIdentityTrigger {

    public static void initialize(Context context) {
    }

    public static void startVerifyByNative(Context context, String verifyToken, final ALRealIdentityCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAuditResult(ALRealIdentityResult.AUDIT_NOT, "verification service not available");
            }
        });
    }
}
