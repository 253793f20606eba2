// Stand-in for the lzyzsd JsBridge library (not served by the registry): answers page messages that name no
// registered handler with an empty reply, so the page's callback still runs.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
