// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): session types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
