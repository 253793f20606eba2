// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, video, tip, custom
}
