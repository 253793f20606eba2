package com.caltetra.mjzww.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话界面各模块向会话发送消息的入口
 */
public interface ModuleProxy {

    /**
     * 发送消息，返回 true 表示消息已交给发送
     */
    boolean sendMessage(IMMessage msg);
}
