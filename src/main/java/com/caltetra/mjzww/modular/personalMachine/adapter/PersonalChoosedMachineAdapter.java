/*
 * Shows the chosen machine rooms as thumbnails, each with a check mark that follows isChecked,
 * using BaseRecycleAdapter's mDataList. multiCheck flips one entry and redraws, so any number of
 * entries can be checked at once.
 */
package com.caltetra.mjzww.modular.personalMachine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.personalMachine.bean.PreviewPersonalMachineEntity;

/**
 * 已选中的选组合展示
 */
public class PersonalChoosedMachineAdapter extends BaseRecycleAdapter<PreviewPersonalMachineEntity.DataBean.RoomModelsBean> {

    @Override
    protected int getLayout() {
        return R.layout.item_personal_chooseed_machine;
    }

    @Override
    protected void bindView(int position, View view, PreviewPersonalMachineEntity.DataBean.RoomModelsBean dataBean) {
        ImageView mIvMachine = view.findViewById(R.id.iv_machine);
        ImageView mIvChoosed = view.findViewById(R.id.iv_choosed);

        // 图片地址未变时不重新加载
        if(!TextUtils.equals((String) mIvMachine.getTag(R.id.iv_machine), dataBean.thumb)) {
            ViewHelper.display(dataBean.thumb, mIvMachine, R.drawable.iv_room_holder, 16);
            mIvMachine.setTag(R.id.iv_machine, dataBean.thumb);
        }
        // The check mark is the only row state that changes when multiCheck runs.
        if (dataBean.isChecked) {
            mIvChoosed.setVisibility(View.VISIBLE);
        } else {
            mIvChoosed.setVisibility(View.GONE);
        }
    }

    public void multiCheck(int position) {
        // Only the entry at position flips. A position outside the list changes nothing but still
        // redraws every row.
        for (int i = 0; i < mDataList.size(); i++) {
            PreviewPersonalMachineEntity.DataBean.RoomModelsBean dataBean= mDataList.get(i);
            if (position == i) {
                if (dataBean.isChecked) {
                    dataBean.isChecked = false;
                } else {
                    dataBean.isChecked = true;
                }
            }
        }
        notifyDataSetChanged();
    }
}
