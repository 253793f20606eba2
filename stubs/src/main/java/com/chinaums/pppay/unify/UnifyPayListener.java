// Stand-in for the ChinaUMS unified payment SDK (payment, outside service, not served): payment result callback.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
