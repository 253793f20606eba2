// Stand-in for the Alibaba one-click phone-number login SDK (outside service, not served): pre-login result callback.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
