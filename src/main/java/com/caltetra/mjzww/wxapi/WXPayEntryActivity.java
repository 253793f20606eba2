/*
 * Takes payment results from the WeChat Open SDK and passes them on. Each delivered intent, from
 * onCreate or onNewIntent, goes to IWXAPI.handleIntent with this activity as the handler. onResp
 * reads the static callback and sorts the result's errCode into success, cancel or failure. The
 * screen then closes. The callback is shared by every instance and stays set until
 * setWechatCallback replaces it.
 */
package com.caltetra.mjzww.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltetra.mjzww.BuildConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调界面：把结果交给当前设置的回调后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Each outcome gets the SDK's raw errCode, so a receiver can still tell failure codes apart.
     */
    public interface WechatCallback {
        void success(int errCode);

        void failed(int errCode);

        void cancle(int errCode);
    }

    /**
     * Static, so a callback set before the payment starts is still there for the instance the SDK
     * opens.
     */
    private static WechatCallback sWechatCallback;

    private IWXAPI api;

    /**
     * 设置下一次支付结果的回调；传 null 取消
     */
    public static void setWechatCallback(WechatCallback callback) {
        sWechatCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APP_ID);
        // handleIntent returns false for an intent it does not handle, and the screen then closes
        // without calling anything.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the latest delivery rather than the intent that
        // first created the screen.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Reads the field once, so the null check and the call use the same callback even if
        // setWechatCallback runs in between.
        WechatCallback callback = sWechatCallback;
        if (callback != null) {
            // ERR_OK goes to success, ERR_USER_CANCEL goes to cancle, and every other code goes to
            // failed.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.success(resp.errCode);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.cancle(resp.errCode);
            } else {
                callback.failed(resp.errCode);
            }
        }
        // Closes the screen whether or not a callback was set.
        finish();
    }
}
