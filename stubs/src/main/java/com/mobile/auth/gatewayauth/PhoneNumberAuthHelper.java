// Stand-in for the Alibaba one-click phone-number login SDK (outside sign-in service, vendor-only): no carrier
// gateway or authorization page here. The environment is available; a token request answers onTokenSuccess (on the
// main looper) with code 600000 and this device's token: a random value made once and kept in the stand-in's own
// preferences, standing for the device's phone number, which the API stand-in turns into one account.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class PhoneNumberAuthHelper {

    /** Code of a token request that succeeded (the user agreed on the authorization page). */
    private static final String CODE_SUCCESS = "600000";
    private static final String PREFS = "gatewayauth";
    private static final String KEY = "token";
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
        return true;
    }

    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener listener = tokenResultListener;
        if (listener == null) {
            return;
        }
        final String ret = "{\"code\":\"" + CODE_SUCCESS + "\",\"msg\":\"success\",\"token\":\"" + deviceToken(context) + "\"}";
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenSuccess(ret);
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
                listener.onTokenSuccess("");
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

    private static synchronized String deviceToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY, null);
        if (token == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            prefs.edit().putString(KEY, token).apply();
        }
        return token;
    }
}
