// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): call data.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public interface AVChatData extends Serializable {
    long getChatId();

    String getAccount();
}
