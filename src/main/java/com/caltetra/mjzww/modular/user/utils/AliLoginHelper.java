/*
 * Drives one-click phone-number login through the gateway auth SDK. The constructor binds a token
 * listener to PhoneNumberAuthHelper. getLoginToken checks the environment, applies the login-page
 * UI config and then requests a token; preLogin can run earlier to prefetch and only logs what
 * happens. A token whose code is 600000 goes to UserServerAPI.phoneLogin, and on server success
 * the user is set up in ZegoApiManager and CoreOptionUtil and MainEggActivity starts. Token
 * failures and both server outcomes hide the loading view and quit the login page through the
 * authHelper field that the callbacks share with the outer methods.
 */
package com.caltetra.mjzww.modular.user.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.system.utils.ZegoApiManager;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class AliLoginHelper {

    /**
     * Passed to setAuthSDKInfo once, in the constructor, right after the helper is obtained.
     */
    private static final String ALI_KEY_AUTH = "YOUR_ALI_AUTH_SDK_KEY";
    private static final String TAG = "AliLoginHelper";

    /**
     * Assigned at the end of the constructor; the callbacks read it later, when a token result
     * arrives, so by then it is set.
     */
    private PhoneNumberAuthHelper authHelper;
    private Context mContext;

    public AliLoginHelper(final Context context) {
        mContext = context;
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String tokenResult) {
                Log.e(TAG, "onTokenSuccess");
                if (!StringUtil.isEmpty(tokenResult)) {
                    TokenRet tokenRet = JSON.parseObject(tokenResult, TokenRet.class);
                    // Only code 600000 leads to the server login; a null parse or any other code
                    // returns without further action.
                    if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                        UMStatisticsHelper.onEvent(mContext, "one_click_login");

                        // The phone number is passed empty and only the SDK token is sent; the
                        // captured constructor context is the same object as mContext.
                        UserServerAPI.phoneLogin(context, "", tokenRet.getToken(), new UserServerAPI.LoginCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                BuriedPointUtils.addUserLogin("LogonChanne_M");
                                //zego云设置用户信息
                                ZegoApiManager.getInstance().initUserInfo(mContext);
                                // Binds the id and nickname that UserUtils returns, so this must
                                // run after the server login has stored them, which is why it sits
                                // in onSuccess.
                                CoreOptionUtil.getInstance(mContext).bindUser(UserUtils.getUserId(mContext),UserUtils.getNickName(mContext));//绑定user和username为核心服务器
                                mContext.startActivity(new Intent(mContext, MainEggActivity.class));
                                // Both server outcomes close the SDK page, so the user is never
                                // left on the auth screen after a server reply.
                                if (null != authHelper) {
                                    authHelper.hideLoginLoading();
                                    authHelper.quitLoginPage();
                                }
                            }

                            @Override
                            public void onFailed() {
                                if (null != authHelper) {
                                    authHelper.hideLoginLoading();
                                    authHelper.quitLoginPage();
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onTokenFailed(String tokenResult) {
                Log.e(TAG, "onTokenFailed====" + tokenResult);
                if (!StringUtil.isEmpty(tokenResult)) {
                    // Results containing 700001 or 700000 end silently without the toast, and only
                    // 700001 also records the statistics event. Any other non-empty result shows
                    // the failure toast, and every case then falls through to close the page.
                    if (tokenResult.contains("700001") || tokenResult.contains("700000")) {
                        if (tokenResult.contains("700001")) {
                            UMStatisticsHelper.onEvent(mContext, "switching_method");
                        }
                    } else {
                        Toaster.toast("授权失败");
                    }
                }
                if (null != authHelper) {
                    authHelper.hideLoginLoading();
                    authHelper.quitLoginPage();
                }
            }
        };
        // The listener built above is registered here, so every token result for this helper
        // reaches the callbacks, which use this object's fields.
        authHelper = PhoneNumberAuthHelper.getInstance(mContext, tokenResultListener);
        authHelper.setAuthSDKInfo(ALI_KEY_AUTH);

    }

    /**
     * 获取登录凭证
     */
    public void getLoginToken(int timeOut) {
        if (authHelper != null) {
            // Re-read on every call, so SDK logging follows the current debug setting.
            authHelper.setLoggerEnable(Constans.isDebug);
            // If the environment check fails, only a toast asking for mobile data is shown and no
            // token request is made.
            if (authHelper.checkEnvAvailable()) {
                // The UI config is reapplied before each request so that the page the SDK opens
                // uses these colours and images.
                setAuthUIConfig();
                authHelper.getLoginToken(mContext, timeOut);
            } else {
                Toaster.toast("请使用移动网络进行一键登录");
            }
        }
    }

    /**
     * Builds the login page look from app resources. The logo, back, checked and unchecked images
     * are given as drawable name strings, not resource ids. It only affects pages opened after it
     * runs, which is why getLoginToken calls it first.
     */
    public void setAuthUIConfig() {
        if (authHelper != null) {
            AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
            builder.setStatusBarColor(mContext.getResources().getColor(R.color.toolbar_bg_yiyuan));
            builder.setLightColor(true);
            builder.setNavColor(mContext.getResources().getColor(R.color.toolbar_bg_yiyuan));
            builder.setNavTextColor(mContext.getResources().getColor(R.color.black));
            builder.setNavReturnImgPath("iv_back_black");
            builder.setLogoImgPath("iv_logo_yiyuan");
            builder.setSloganText(mContext.getResources().getString(R.string.app_name_yiyuan));
            builder.setSloganTextColor(mContext.getResources().getColor(R.color.color_txt_primary_color));
            builder.setUncheckedImgPath("iv_cb_uncheck_circle_gray");
            builder.setCheckedImgPath("iv_cb_checked_circle_yellow");
            authHelper.setAuthUIConfig(builder.create());
        }

    }

    /**
     * 预取号
     */
    public void preLogin(int timeOut) {
        // The listener only logs. The prefetch result is not stored, so getLoginToken does not
        // depend on this call having succeeded or having run at all.
        if (authHelper != null) {
            PreLoginResultListener preLoginListener = new PreLoginResultListener() {
                @Override
                public void onTokenSuccess(String vendor) {
                    //取号成功回调
                    Log.e(TAG, "PreLoginResultListener==onTokenSuccess===" + vendor);
                }

                @Override
                public void onTokenFailed(final String vendor, final String errorMsg) {
                    //取号失败回调
                    Log.e(TAG, "PreLoginResultListener==onTokenFailed===" + vendor + "======" + errorMsg);
                }
            };
            authHelper.preLogin(timeOut, preLoginListener);
        }
    }
}
