/*
 * Binds one yuanqi record per row into the coin detail layout and colours the amount by its sign.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.YuanqiDetailListEntity;

import java.text.SimpleDateFormat;

/**
 * Each row shows one yuanqi record: time, description and the amount, laid out like the coin
 * detail rows.
 */
public class YuanqiDetailAdapter extends BaseRecycleAdapter<YuanqiDetailListEntity.DataBean> {

    /**
     * One formatter per adapter, reused for every row.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void bindView(int position, View view, YuanqiDetailListEntity.DataBean dataBean) {
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvState = view.findViewById(R.id.tv_state);

        // createTime goes straight to format, so it must be a type SimpleDateFormat accepts, such
        // as a Date or a Number of milliseconds.
        tvTime.setText(format.format(dataBean.createTime));
        tvContent.setText(dataBean.useDescribe);
        tvState.setText(dataBean.vitality);
        // A value starting with a minus sign is shown red, and anything else, including null, is
        // shown green.
        if (dataBean.vitality != null && dataBean.vitality.startsWith("-")) {
            tvState.setTextColor(Color.parseColor("#ff3636"));
        } else {
            tvState.setTextColor(Color.parseColor("#37cf37"));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.doll_coin_detail_item;
    }
}
