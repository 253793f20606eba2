// Stand-in for the lzyzsd JsBridge library (not served by the registry): a native handler that page scripts call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
