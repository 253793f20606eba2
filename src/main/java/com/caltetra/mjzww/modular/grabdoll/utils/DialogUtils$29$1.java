package com.caltetra.mjzww.modular.grabdoll.utils;

import android.os.Handler;
import android.os.Message;

import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;

/**
 * Runs when the send-gift confirmation reports back, carrying the record the user picked so the
 * send uses that same item.
 */
class DialogUtils$29$1 implements Handler.Callback {
    final DialogUtils$29 outer;
    final BaseActivity context;
    final PersonalInfoResultBean resultBean;
    final MyDollListEntity.DataBean.GrabRecordModelListBean item;

    DialogUtils$29$1(DialogUtils$29 outer, BaseActivity context, PersonalInfoResultBean resultBean, MyDollListEntity.DataBean.GrabRecordModelListBean item) {
        this.outer = outer;
        this.context = context;
        this.resultBean = resultBean;
        this.item = item;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only a message.obj equal to "checked" gives true; any other value, including null, gives
        // false.
        DialogUtils.userSendDoll(this.context, this.resultBean.userId, this.resultBean.accId, "checked".equals(message.obj), String.valueOf(this.item.grabId), this.item.thumb, this.item.goodsName);
        return false;
    }
}
