// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): message directions.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
