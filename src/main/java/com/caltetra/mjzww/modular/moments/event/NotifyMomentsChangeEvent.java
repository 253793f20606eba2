/*
 * Event object carrying a post bean that the constructor deep-copies through a JSON round trip, so
 * the sender and receivers do not share one instance.
 */
package com.caltetra.mjzww.modular.moments.event;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;

public class NotifyMomentsChangeEvent {

    public MomentListEntity.DataBean mDataBean;

    public NotifyMomentsChangeEvent(MomentListEntity.DataBean data) {
        //重新创建bean
        Gson gson = ApplicationEntrance.getInstance().getGson();
        // Serializing and parsing again builds new nested lists and beans; a null argument yields
        // the text "null", which parses back to a null mDataBean.
        String s = gson.toJson(data);
        mDataBean = gson.fromJson(s, MomentListEntity.DataBean.class);
    }
}
