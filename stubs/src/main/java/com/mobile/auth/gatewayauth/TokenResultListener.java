// Stand-in for the Alibaba one-click phone-number login SDK (outside service, not served): token result callback.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
