/*
 * Grid adapter whose items are image address strings, each shown in a 60 dp square ImageView with
 * 4 dp margins and the room placeholder while loading. FIT_CENTER keeps the whole image visible
 * inside the square instead of cropping it.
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

/**
 * 一种蛋的图片网格（数据为图片地址）
 */
public class EggNormalAdapter extends MBaseRecyclerAdapter<EggNormalAdapter.EggHolder, String> {

    @Override
    public EggHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        int size = DensityUtils.dp2px(parent.getContext(), 60);
        int margin = DensityUtils.dp2px(parent.getContext(), 4);
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new EggHolder(imageView);
    }

    @Override
    public void mOnBindViewHolder(EggHolder holder, int position) {
        // The item string goes straight to ViewHelper.display as the image source.
        ViewHelper.display(getPositionData(position), holder.ivEgg, R.drawable.iv_room_holder);
    }

    static class EggHolder extends RecyclerView.ViewHolder {
        ImageView ivEgg;

        EggHolder(View itemView) {
            super(itemView);
            // The cast relies on mOnCreateViewHolder returning a bare ImageView as the item view.
            ivEgg = (ImageView) itemView;
        }
    }
}
