/*
 * Registers a single JS bridge handler named "js_call_service" on the given BridgeWebView. When
 * page script calls it, the data string is passed, together with the context and activity captured
 * at registration, to CustomerUtils.goCustomer.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.caltetra.mjzww.common.base.BaseActivity;

/**
 * WebView 与 JS 交互的工具类
 */
public class WebUtils {

    public static void initWebJS(BridgeWebView webView, Context context, BaseActivity baseActivity) {
        //与JS交互，跳转客服
        webView.registerHandler("js_call_service", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                CustomerUtils.goCustomer(context, baseActivity, data);

            }

        });

    }

}
