/*
 * Binds order entries into horizontal goods rows showing a picture, the goods name and a shipping
 * status. BaseRecycleAdapter inflates the layout returned by getLayout and calls bindView with
 * each row's view and item. Views are looked up again on every bind rather than cached in a
 * holder.
 */
package com.caltetra.mjzww.modular.yuanqiStore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.yuanqiStore.bean.OrderListEntity;

/**
 * 我的订单
 */
public class MyOrderAdapter extends BaseRecycleAdapter<OrderListEntity.DataBean> {

    @Override
    protected void bindView(int position, View view, OrderListEntity.DataBean item) {
        ImageView ivLine = view.findViewById(R.id.iv_line);
        ImageView ivPicture = view.findViewById(R.id.iv_picture);
        TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
        TextView tvStatus = view.findViewById(R.id.tv_status);

        // Only the first row shows the divider line: position 0 is visible and position 1 is gone.
        // Setting both states keeps recycled rows correct.
        ivLine.setVisibility(position == 0 ? View.VISIBLE: View.GONE);
        tvGoodsName.setText(item.goodName);
        // Loads goodsPic into the row with the same placeholder drawable the product cards use.
        ViewHelper.display(item.goodsPic, ivPicture, R.drawable.iv_room_holder,4);
        // Status 0 and 1 have labels. Any other status clears tvStatus.
        switch (item.status) {
            case 0:
                tvStatus.setText("待发货");
                break;
            case 1:
                tvStatus.setText("已发货");
                break;
            default:
                tvStatus.setText("");
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_yuanqi_goods_horizontal;
    }
}
