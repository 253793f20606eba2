// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): keeps the message history, unread counts and observers
// on this device only (observers are registered, no message comes in). Nothing reaches an IM server: sending fails, and no message or notification arrives.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class LocalMsgStore implements MsgService, MsgServiceObserve {

    private final List<IMMessage> history = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.fail);
        if (!history.contains(message)) {
            history.add(message);
        }
        return InvocationFuture.failed(ResponseCode.RES_UNREACHABLE);
    }

    @Override
    public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
        if (!history.contains(message)) {
            history.add(message);
        }
    }

    @Override
    public void sendMessageReceipt(String sessionId, IMMessage message) {
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        // no message arrives here, so nothing is ever unread
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        history.remove(message);
    }

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            receiveObservers.add(observer);
        } else {
            receiveObservers.remove(observer);
        }
    }

    @Override
    public synchronized void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            notificationObservers.add(observer);
        } else {
            notificationObservers.remove(observer);
        }
    }
}
