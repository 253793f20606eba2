/*
 * Configures bridge WebViews. It sets settings for script, DOM storage and wide viewport, and can
 * install a client that sends non-web schemes to outside apps. It registers a page-callable
 * handler that opens customer service and tears a WebView down.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import caltetra.com.coinparty.common.widget.webview.FixBugBridgeWebView;

/**
 * WebView 设置与 JS 交互
 */
public class WebUtils {

    /**
     * JS, DOM storage and wide viewport; pages scale to the view width.
     */
    public static void initWebView(FixBugBridgeWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Like initWebView(webView); links with a non-http scheme (pay apps) are opened by the app
     * that handles them. client null keeps the bridge's own client for http(s) pages.
     */
    public static void initWebView(Activity activity, FixBugBridgeWebView webView, WebViewClient client) {
        initWebView(webView);
        // A given client replaces everything below, so the scheme handling is not installed.
        if (client != null) {
            webView.setWebViewClient(client);
            return;
        }
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")
                        && !url.startsWith("yy://")) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returns true even when no app handles the url, so the WebView never tries to
                    // load the scheme itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Registers native handlers that page scripts can call by name.
     */
    public static void initWebJS(FixBugBridgeWebView webView, Context context, Activity activity) {
        //与JS交互，跳转客服
        webView.registerHandler("js_call_service", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's data string is passed on unchanged; no answer is sent back through
                // function.
                CustomerUtils.goCustomer(context, activity, data);
            }
        });
    }

    public static void onDestroy(WebView webView) {
        if (webView == null) {
            return;
        }
        // Loading stops and the view leaves its parent before destroy, which comes last.
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
