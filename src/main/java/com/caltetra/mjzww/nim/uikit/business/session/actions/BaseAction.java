/*
 * Base for input-panel actions. It holds icon and title resource ids; once setContainer has been
 * called, it reads the activity, account, session type and send proxy from that Container for the
 * subclass's onClick.
 */
package com.caltetra.mjzww.nim.uikit.business.session.actions;

import android.app.Activity;

import com.caltetra.mjzww.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 输入面板“更多”里的一个操作
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;

    private final int titleId;

    /**
     * Transient, so serialization keeps only the two ids; after deserialization it is null until
     * setContainer runs again.
     */
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        // Throws NullPointerException if setContainer was never called; the other container
        // getters and sendMessage have the same precondition.
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    protected void sendMessage(IMMessage message) {
        // Sends through the container's ModuleProxy; in MessageFragment that also appends the
        // message to the list.
        container.proxy.sendMessage(message);
    }

    public abstract void onClick();
}
