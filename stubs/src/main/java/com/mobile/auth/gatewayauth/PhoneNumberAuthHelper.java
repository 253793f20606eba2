// Stand-in for the Alibaba one-click phone-number login SDK (outside service, not served): no carrier gateway
// here: the environment check says unavailable, and token requests fail (on the main looper).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {

    /** Failure code and message sent when no carrier gateway can be reached. */
    private static final String FAILED_JSON = "{\"code\":\"600008\",\"msg\":\"carrier gateway not available\"}";
    private static PhoneNumberAuthHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TokenResultListener tokenResultListener;
    private AuthUIConfig authUIConfig;
    private String authSDKInfo;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenResultListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener listener = tokenResultListener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(FAILED_JSON);
            }
        });
    }

    public void preLogin(int timeout, final PreLoginResultListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("", FAILED_JSON);
            }
        });
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
