/*
 * Carries an unread message count together with a message-center list entity. Both are set once by
 * the constructor and exposed as public fields.
 */
package com.caltetra.mjzww.modular.user.event;

import com.caltetra.mjzww.modular.grabdoll.entity.MsgCenterListEntity;

public class MessageUnreadCountChangeEvent {
    /** 未读消息数量 */
    public int unReadMessageNum;
    public MsgCenterListEntity mMsgCenterListEntity;

    public MessageUnreadCountChangeEvent(int unReadMessageNum, MsgCenterListEntity mMsgCenterListEntity) {
        this.unReadMessageNum = unReadMessageNum;
        this.mMsgCenterListEntity = mMsgCenterListEntity;
    }
}
