/*
 * Added to the page as window.jsBridge by JsWebView; moves calls in both directions onto the
 * activity's UI thread.
 */
package caltetra.com.coinparty.modular.web.faceverify;

import android.app.Activity;
import android.webkit.JavascriptInterface;

class JsBridge {
    private JsWebView jsWebView;

    public JsBridge(JsWebView jsWebView) {
        this.jsWebView = jsWebView;
    }

    /**
     * js 调用native
     */
    @JavascriptInterface
    public void js2Native(final String jsonRpc, final String jsonPrmsStr) {
        ((Activity) jsWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read at call time, so a call arriving before
                // setJs2NativeListener is dropped.
                if (null != jsWebView.getJs2NativeListener()) {
                    jsWebView.getJs2NativeListener().js2Native(jsonRpc, jsonPrmsStr);
                }
            }
        });
    }

    /**
     * native调用js
     */
    public void native2Js(final String jsonRpc, final String jsonPrmsStr) {
        ((Activity) jsWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // jsonRpc is inserted as a raw script expression and jsonPrmsStr inside single
                // quotes, e.g. rpc {"id":1} and params ok give window.jsSdk.native2Js({"id":1},
                // 'ok').
                String callJs = String.format("window.jsSdk.native2Js(%s, '%s')", jsonRpc, jsonPrmsStr);
                jsWebView.evaluateJavascript(callJs, null);
            }
        });
    }
}
