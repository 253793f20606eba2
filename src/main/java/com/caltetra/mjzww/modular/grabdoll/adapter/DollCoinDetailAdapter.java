/*
 * Binds one coin transaction row per data item into the doll_coin_detail_item layout, showing a
 * formatted timestamp, the description and the signed amount text, where the amount's leading sign
 * picks green for credits and red for debits.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.DollCoinDetailListEntity;

import java.text.SimpleDateFormat;

public class DollCoinDetailAdapter extends BaseRecycleAdapter<DollCoinDetailListEntity.DataBean> {
    /**
     * One formatter per adapter instance is reused on every bind; DateFormat.format accepts a Date
     * or a Number such as epoch milliseconds for createTime.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void bindView(int position, View view, DollCoinDetailListEntity.DataBean dataBean) {
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvState = view.findViewById(R.id.tv_state);

        tvTime.setText(format.format(dataBean.createTime));
        tvContent.setText(dataBean.useDescribe);
        tvState.setText(dataBean.money);
        // An amount with neither a plus nor a minus prefix gets no color call, so the view keeps
        // the color it already had.
        if (dataBean.money.startsWith("+")) {
            tvState.setTextColor(Color.parseColor("#37cf37"));
        } else if (dataBean.money.startsWith("-")) {
            tvState.setTextColor(Color.parseColor("#ff3636"));
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.doll_coin_detail_item;
    }
}
