// Stand-in for the lzyzsd JsBridge library (not served by the registry): the reply channel of one bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
