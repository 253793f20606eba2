// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): request result callback.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
