// Stand-in for the Alipay SDK (payment, outside service, not served): no Alipay app or server here,
// so payV2 answers not paid (result status 4000, order payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "payment service not available");
        return result;
    }
}
