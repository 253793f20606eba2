/*
 * Grid adapter for a box's goods. Each cell is a bare 60 dp square ImageView with 5 dp margins,
 * showing the goods' small image with a placeholder while it loads. Collected goods are drawn at
 * full opacity and all others at 40 percent.
 */
package com.caltetra.mjzww.modular.shakeEgg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.shakeEgg.entity.EggBoxItem;

/**
 * 扭蛋机图鉴：每件商品一张小图，未收集的半透明
 */
public class EggCollectAdapter extends MBaseRecyclerAdapter<EggCollectAdapter.CollectHolder, EggBoxItem.GoodsBean> {

    @Override
    public CollectHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        int size = DensityUtils.dp2px(parent.getContext(), 60);
        int margin = DensityUtils.dp2px(parent.getContext(), 5);
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CollectHolder(imageView);
    }

    @Override
    public void mOnBindViewHolder(CollectHolder holder, int position) {
        EggBoxItem.GoodsBean goods = getPositionData(position);
        ViewHelper.display(goods.imageSmall, holder.ivGoods, R.drawable.iv_room_holder);
        // Any obtained value other than EggBoxItem.COLLECT_YES counts as not collected and is
        // dimmed to 0.4.
        holder.ivGoods.setAlpha(goods.obtained == EggBoxItem.COLLECT_YES ? 1f : 0.4f);
    }

    static class CollectHolder extends RecyclerView.ViewHolder {
        ImageView ivGoods;

        CollectHolder(View itemView) {
            super(itemView);
            // The item view is the ImageView itself, so this cast holds only while
            // mOnCreateViewHolder builds nothing else.
            ivGoods = (ImageView) itemView;
        }
    }
}
