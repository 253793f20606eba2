/*
 * Carries the list of BaseAction entries for a chat room's input panel.
 */
package com.caltetra.mjzww.nim.uikit.api.model.chatroom;

import com.caltetra.mjzww.nim.uikit.business.session.actions.BaseAction;

import java.util.List;

/**
 * 聊天室界面定制：输入面板的更多操作
 */
public class ChatRoomSessionCustomization {

    public List<BaseAction> actions;
}
