// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): call types.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO
}
