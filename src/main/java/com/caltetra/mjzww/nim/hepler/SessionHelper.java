/*
 * Opens a one-to-one chat by passing the account to P2PMessageActivity.start, with null for its
 * last two arguments.
 */
package com.caltetra.mjzww.nim.hepler;

import android.content.Context;

import com.caltetra.mjzww.nim.uikit.business.session.activity.P2PMessageActivity;

/**
 * 打开会话界面
 */
public class SessionHelper {

    /**
     * 与 account 单聊
     */
    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account, null, null);
    }
}
