/*
 * WeChat authorization is started here, and only early failures are reported, by event; the
 * authorization result itself does not come back through this method.
 */
package com.caltetra.mjzww.common.sso;

import android.content.Context;

import com.caltetra.mjzww.BuildConfig;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.modular.user.event.ThirdLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录：向微信发起授权请求，失败时发出 ThirdLoginEvent(LOGIN_ERROR)，让登录页收起进度框
 */
public class MSSOHelper {

    private static final String TAG = "MSSOHelper";
    private static final String WX_SCOPE = "snsapi_userinfo";
    private static final String WX_STATE = "wechat_sdk_login";

    public static void wxLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, BuildConfig.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            EventBus.getDefault().post(new ThirdLoginEvent(ThirdLoginEvent.LOGIN_ERROR, "请先安装微信应用"));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile; WeChat returns the state value unchanged
        // with the result, so the receiver can match it.
        req.scope = WX_SCOPE;
        req.state = WX_STATE;
        // A false return from sendReq is logged and reported the same way as a missing app, but
        // with its own message.
        if (!api.sendReq(req)) {
            Log.v(TAG, "wxLogin sendReq failed");
            EventBus.getDefault().post(new ThirdLoginEvent(ThirdLoginEvent.LOGIN_ERROR, "微信登录异常，请重试"));
        }
    }
}
