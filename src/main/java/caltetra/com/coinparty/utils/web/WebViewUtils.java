/*
 * Adds query parameters to H5 addresses and runs page JavaScript functions from native code.
 * appendParams cuts off any #fragment, adds the parameter with the right separator, then puts the
 * fragment back. Both callJS methods build a call expression and pass it to evaluate, which posts
 * it to the WebView. Setup and teardown are handed on to WebUtils.
 */
package caltetra.com.coinparty.utils.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import caltetra.com.coinparty.common.utils.WebUtils;
import caltetra.com.coinparty.common.widget.webview.FixBugBridgeWebView;
import caltetra.com.coinparty.modular.web.faceverify.JsWebView;

/**
 * H5 页面:地址参数与原生调用 JS
 */
public class WebViewUtils {

    /**
     * Appends key=value (value URL-encoded) to the query of url, before any #fragment. An empty
     * url is returned as it is.
     */
    public static String appendParams(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String fragment = "";
        // For example, "a.html?x=1#top" with key "k" and value "a b" gives
        // "a.html?x=1&k=a%20b#top".
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // Only the value is encoded; the key goes in as given. A null value yields "k=".
        String param = key + "=" + Uri.encode(value == null ? "" : value);
        if (url.indexOf('?') < 0) {
            url = url + "?" + param;
        } else if (url.endsWith("?") || url.endsWith("&")) {
            url = url + param;
        } else {
            url = url + "&" + param;
        }
        return url + fragment;
    }

    /**
     * 调用页面的全局函数,参数作为字符串传入
     */
    public static void callJSOriginal(WebView webView, String function, String param) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes and backslashes, so
        // the page gets one string literal. A null param becomes fn("").
        evaluate(webView, function + "(" + JSONObject.quote(param == null ? "" : param) + ")");
    }

    /**
     * 调用页面的全局函数,参数(JSON)作为对象传入
     */
    public static void callJSOriginalObject(WebView webView, String function, String json) {
        // The JSON is inserted as-is and must be a valid JS expression. A null or empty value
        // calls fn(null).
        evaluate(webView, function + "(" + (TextUtils.isEmpty(json) ? "null" : json) + ")");
    }

    private static void evaluate(WebView webView, String script) {
        if (webView == null) {
            return;
        }
        // Posting runs the script on the view's UI thread, where WebView calls must be made. The
        // null callback discards any return value.
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    /**
     * 页面里使用的 WebView 设置(含 JS 交互)
     */
    public static void initWebViewActivity(Activity activity, FixBugBridgeWebView webView) {
        WebUtils.initWebView(activity, webView, null);
        WebUtils.initWebJS(webView, activity, activity);
    }

    public static void onDestroy(JsWebView webView) {
        WebUtils.onDestroy(webView);
    }
}
