package com.caltetra.mjzww.nim.event;

import android.content.Context;

import com.caltetra.mjzww.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 在线状态：记录要订阅的账号，把状态换成显示文案
 */
public class OnlineStateEventManager {

    private static final Set<String> subscribedAccounts = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 账号未订阅时加入订阅（状态事件到来后存入 OnlineStateEventCache）
     */
    public static void checkSubscribe(String account) {
        if (account != null) {
            subscribedAccounts.add(account);
        }
    }

    public static boolean isSubscribed(String account) {
        return subscribedAccounts.contains(account);
    }

    /**
     * 没有状态或离线时为“离线”，忙碌时为“忙碌”，否则为“在线”；详细文案带上网络类型
     */
    public static String getOnlineClientContent(Context context, OnlineState onlineState, boolean simple) {
        if (onlineState == null || onlineState.getOnlineState() == null
                || onlineState.getOnlineState() == OnlineStateCode.Offline) {
            return context.getString(R.string.off_line);
        }
        if (onlineState.getOnlineState() == OnlineStateCode.Busy) {
            return context.getString(R.string.on_line_busy);
        }
        if (simple || onlineState.getNetState() == null || onlineState.getNetState() == NetStateCode.Unkown) {
            return context.getString(R.string.on_line);
        }
        return context.getString(R.string.on_line) + " " + onlineState.getNetState().name().replace("_", "");
    }
}
