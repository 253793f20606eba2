/*
 * Implements the UI kit's OnlineStateContentProvider, giving an account's online-state text in a
 * bracketed short form and a plain detailed form. Both forms go through getDisplayContent. It
 * returns empty for a null account and a fixed online label for accounts matched by
 * subscribeFilter. Otherwise it triggers a subscription check and formats the cached OnlineState.
 */
package com.caltetra.mjzww.nim.event;

import android.content.Context;
import android.text.TextUtils;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.nim.uikit.api.model.main.OnlineStateContentProvider;

public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
    @Override
    public String getSimpleDisplay(String account) {
        String content = getDisplayContent(account, true);
        // Empty or null text is returned unchanged, so empty brackets never appear; content X
        // becomes [X].
        return TextUtils.isEmpty(content) ? content : "[" + content + "]";
    }

    @Override
    public String getDetailDisplay(String account) {
        return getDisplayContent(account, false);
    }

    private String getDisplayContent(String account, boolean simple) {
        if (account == null) {
            return "";
        }

        // Matched accounts return early and skip both the subscription check and the cache lookup.
        if (OnlineStateEventSubscribe.subscribeFilter(account)) {
            return "在线";
        }

        // 触发一次订阅检查
        OnlineStateEventManager.checkSubscribe(account);

        OnlineState onlineState = OnlineStateEventCache.getOnlineState(account);
        Context mContext = ApplicationEntrance.getInstance();
        return OnlineStateEventManager.getOnlineClientContent(mContext, onlineState, simple);
    }
}
