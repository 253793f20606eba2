/*
 * Shows each new-goods entry of a personal machine as a single picture row, using the
 * item_new_share layout and BaseRecycleAdapter's list handling.
 */
package com.caltetra.mjzww.modular.personalMachine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.personalMachine.bean.PersonalMachineEntity;

public class NewShareAdapter extends BaseRecycleAdapter<PersonalMachineEntity.DataBean.PersonalNewGoodsModelsBean> {

    @Override
    protected int getLayout() {
        return R.layout.item_new_share;
    }

    @Override
    protected void bindView(int position, View view, PersonalMachineEntity.DataBean.PersonalNewGoodsModelsBean dataBean) {
        ImageView mIvPicture = view.findViewById(R.id.iv_picture);
        // Loads goodsPic into the image, showing iv_room_holder until the picture arrives.
        ViewHelper.display(dataBean.goodsPic, mIvPicture, R.drawable.iv_room_holder, 8);
    }
}
