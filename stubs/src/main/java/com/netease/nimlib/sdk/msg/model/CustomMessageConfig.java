// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): per-message push and unread switches.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
