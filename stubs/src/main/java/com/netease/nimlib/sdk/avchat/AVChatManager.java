// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): AVChat voice calls. No call server can be reached
// here: dialling fails, and hang-up/accept fail since no call exists; results come on the main looper.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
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

    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        fail(callback);
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        fail(callback);
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        fail(callback);
    }

    private void fail(final AVChatCallback<?> callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(ResponseCode.RES_UNREACHABLE);
            }
        });
    }
}
