// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): AVChat voice calls. No call server and
// nobody on the other side: a call placed is made and rings unanswered (no one accepts or rejects it) until this side
// hangs up; no call ever comes in, so there is none to accept. Results come on the main looper.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.avchat.c;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.HashSet;
import java.util.Set;

public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Long> ringingCalls = new HashSet<>();
    private long lastChatId;
    private boolean rtcEnabled;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        return true;
    }

    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption,
                      AVChatCallback<AVChatData> callback) {
        c call = new c(++lastChatId, account);
        ringingCalls.add(call.getChatId());
        answer(callback, call, 0);
    }

    /** Ends a call this side placed; a call that is not ringing cannot be hung up. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        answer(callback, null, ringingCalls.remove(chatId) ? 0 : ResponseCode.RES_UNREACHABLE);
    }

    /** No call comes in, so there is never one to accept. */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        answer(callback, null, ResponseCode.RES_UNREACHABLE);
    }

    private <T> void answer(final AVChatCallback<T> callback, final T result, final int failure) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failure);
                }
            }
        });
    }
}
