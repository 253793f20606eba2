// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): message states.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
