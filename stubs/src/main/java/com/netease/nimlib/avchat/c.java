// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): the SDK's call data class (its name is
// obfuscated in the SDK, and the app builds one by that name): e(String) sets the extra JSON, a(long) the chat id.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class c implements AVChatData {
    private long chatId;
    private String account;
    private String extra;

    public c() {
    }

    /** A call placed to the account. */
    public c(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public void e(String extra) {
        this.extra = extra;
    }

    public void a(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public String getAccount() {
        return account;
    }
}
