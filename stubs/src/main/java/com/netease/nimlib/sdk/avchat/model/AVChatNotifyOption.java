// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): call notify options.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public boolean forceKeepCalling = true;
}
