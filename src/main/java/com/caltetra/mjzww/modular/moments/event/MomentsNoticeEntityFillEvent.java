/*
 * Event object carrying a list of notice beans. The constructor keeps the given list reference, so
 * receivers see later changes to that list.
 */
package com.caltetra.mjzww.modular.moments.event;

import com.caltetra.mjzww.modular.moments.notice.MomentsNoticeBean;

import java.util.List;

/**
 * 圈子消息item实体填充之后触发事件
 */
public class MomentsNoticeEntityFillEvent {

    public List<MomentsNoticeBean> mMomentsNoticeBeans;

    public MomentsNoticeEntityFillEvent(List<MomentsNoticeBean> momentsNoticeBeans) {
        this.mMomentsNoticeBeans = momentsNoticeBeans;
    }
}
