// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): custom attachment parser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
