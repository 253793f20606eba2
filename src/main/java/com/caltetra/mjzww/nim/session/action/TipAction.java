/*
 * An input-panel action that builds a tip message on click. The message goes to the current
 * session's account and session type, gets fixed text and a config that turns push off, and is
 * sent through the base action.
 */
package com.caltetra.mjzww.nim.session.action;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TipAction extends BaseAction {

    public TipAction() {
        super(0, R.string.input_panel_tip);
    }

    @Override
    public void onClick() {
        IMMessage message = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        message.setContent("一条Tip测试消息");
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false; // 不推送
        message.setConfig(config);
        sendMessage(message);
    }
}
