/*
 * Runs the chat setup in one call: kit init with default options, the online-state text provider,
 * the chat room helper, the stored account and voice calls.
 */
package com.caltetra.mjzww.nim.utils;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import com.caltetra.mjzww.nim.event.DemoOnlineStateContentProvider;
import com.caltetra.mjzww.nim.hepler.ChatRoomSessionHelper;
import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.caltetra.mjzww.nim.uikit.api.UIKitOptions;

/**
 * 云信初始化：UIKit、在线状态文案、聊天室界面定制，恢复上次登录的账号，并准备语音通话
 */
public class NimInitUtils {

    public void init() {
        NimUIKit.init(ApplicationEntrance.getInstance(), new UIKitOptions());
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
        ChatRoomSessionHelper.init();
        // UserPreferences returns an empty string when no account is stored, so the cached account
        // is then empty rather than null.
        NimCache.setAccount(UserPreferences.getUserAccount());
        VoiceCallUtils.init();
    }
}
