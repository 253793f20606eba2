// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): AVChat result callback.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
