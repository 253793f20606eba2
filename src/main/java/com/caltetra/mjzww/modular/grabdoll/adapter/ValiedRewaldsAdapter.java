package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;

/**
 * Prizes that can be shipped together with the dolls; a tap checks or unchecks one (isChecked on
 * the item itself, which the dispatch screen reads).
 */
public class ValiedRewaldsAdapter extends BaseRecycleAdapter<MyDollListEntity.DataBean.ActivityDeliveryModelsBean> {

    @Override
    protected void bindView(int position, View view, MyDollListEntity.DataBean.ActivityDeliveryModelsBean item) {
        ImageView ivGift = view.findViewById(R.id.iv_gift_pic);
        CheckBox cbCheck = view.findViewById(R.id.cb_gift_check);
        ViewHelper.display(item.giftPic, ivGift, R.drawable.iv_room_holder);
        cbCheck.setChecked(item.isChecked);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_valied_rewalds;
    }

    /**
     * Toggles the row at position; the other rows keep their state.
     */
    public void multiCheck(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        MyDollListEntity.DataBean.ActivityDeliveryModelsBean item = mDataList.get(position);
        item.isChecked = !item.isChecked;
        notifyItemChanged(position);
    }
}
