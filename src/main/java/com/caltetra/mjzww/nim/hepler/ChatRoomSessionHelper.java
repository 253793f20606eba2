/*
 * Sets up the chat-room session UI by running the view-holder registration step and then
 * installing one shared ChatRoomSessionCustomization in NimUIKit.
 */
package com.caltetra.mjzww.nim.hepler;

import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.caltetra.mjzww.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.caltetra.mjzww.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室聊天界面帮助类.
 */
public class ChatRoomSessionHelper {

    /** 初始化 **/
    public static void init() {
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();

        // Runs after registerViewHolders, so any view holders are registered before the shared
        // customization is handed to NimUIKit.
        NimUIKit.setCommonChatRoomSessionCustomization(getChatRoomSessionCustomization());
    }

    private static ChatRoomSessionCustomization getChatRoomSessionCustomization() {

        List<BaseAction> actions = new ArrayList<>();
        ChatRoomSessionCustomization chatRoomSessionCustomization = new ChatRoomSessionCustomization();
        // The action list is left empty, so chat-room sessions get no extra actions from this
        // customization.
        chatRoomSessionCustomization.actions = actions;
        return chatRoomSessionCustomization;
    }

    /** 注册消息ViewHolder **/
    private static void registerViewHolders() {
    }
}
