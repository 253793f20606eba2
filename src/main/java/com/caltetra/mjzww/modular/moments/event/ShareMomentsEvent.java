/*
 * Event object carrying a post bean by reference, without the copy NotifyMomentsChangeEvent makes,
 * so changes by receivers reach the sender's bean.
 */
package com.caltetra.mjzww.modular.moments.event;

import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;

public class ShareMomentsEvent {
    public MomentListEntity.DataBean bean;

    public ShareMomentsEvent(MomentListEntity.DataBean mDataBean) {
        this.bean = mDataBean;
    }
}
