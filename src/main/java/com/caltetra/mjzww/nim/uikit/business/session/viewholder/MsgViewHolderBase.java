/*
 * Template for rendering one message type. getView inflates the subclass layout once and calls
 * inflateContentView to find its views; on every call it stores the message and calls
 * bindContentView. The context is taken from the adapter at construction.
 */
package com.caltetra.mjzww.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltetra.mjzww.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 一种消息的显示：子类给出内容布局，找控件，再按消息填内容
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;

    protected Context context;

    protected View view;

    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
        this.context = adapter.getContext();
    }

    /**
     * 内容布局
     */
    protected abstract int getContentResId();

    /**
     * 找到内容布局里的控件
     */
    protected abstract void inflateContentView();

    /**
     * 按 message 填内容
     */
    protected abstract void bindContentView();

    /**
     * 第一次调用时生成内容布局，之后复用
     */
    public View getView(ViewGroup parent, IMMessage message) {
        if (view == null) {
            // Inflated with attachToRoot false, so the caller adds the view to its parent.
            view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
            inflateContentView();
        }
        // The message is set before bindContentView, so subclasses and isReceivedMessage read the
        // current one.
        this.message = message;
        bindContentView();
        return view;
    }

    /**
     * 是否收到的消息（对方发来的）
     */
    protected boolean isReceivedMessage() {
        // Valid only after getView has set message; before that it throws NullPointerException.
        return message.getDirect() == MsgDirectionEnum.In;
    }
}
