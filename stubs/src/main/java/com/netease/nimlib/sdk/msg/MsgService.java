// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): message service.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void saveMessageToLocal(IMMessage message, boolean notify);

    void sendMessageReceipt(String sessionId, IMMessage message);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void deleteChattingHistory(IMMessage message);
}
