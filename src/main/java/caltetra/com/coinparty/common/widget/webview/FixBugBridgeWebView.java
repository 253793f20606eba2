package caltetra.com.coinparty.common.widget.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * BridgeWebView that can be created from any Activity: on Android 5.0/5.1 the WebView is given a
 * context with a plain configuration, because the system WebView there fails to find its own
 * resources through an AppCompat activity's context.
 */
public class FixBugBridgeWebView extends BridgeWebView {

    public FixBugBridgeWebView(Context context) {
        super(getFixedContext(context));
    }

    public FixBugBridgeWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    /**
     * Appends key=value (value URL-encoded) to the query of url, before any #fragment, e.g.
     * ("https://h/p?a=1", "type", "2") gives "https://h/p?a=1&type=2". An empty url is returned
     * as it is.
     */
    public String addExtraParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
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
}
