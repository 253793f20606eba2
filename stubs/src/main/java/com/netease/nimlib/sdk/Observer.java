// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): event observer.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
