/*
 * Shows a vertical list of images, one per data item of any type, in rows inflated from
 * item_push_boss_list. mOnBindViewHolder sets the image's top margin by position, then hands the
 * item, its ImageView and the iv_room_holder drawable to ViewHelper.display.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;

public class PushBossAdapter extends MBaseRecyclerAdapter<PushBossAdapter.PushBossHold, Object> {

    @Override
    public PushBossHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PushBossHold(mInflater.inflate(R.layout.item_push_boss_list, parent, false));
    }

    @Override
    public void mOnBindViewHolder(PushBossHold holder, final int position) {
        // The cast needs the image's parent in item_push_boss_list to be a RelativeLayout, or
        // binding throws ClassCastException.
        RelativeLayout.LayoutParams iv_item=(RelativeLayout.LayoutParams)holder.iv_item.getLayoutParams();
        // The margin is set on both branches because holders are recycled; a row first bound at
        // position 0 would otherwise keep its 38dp margin when reused lower down.
        if(position==0){
            iv_item.topMargin= DensityUtils.dp2px(mContext,38);
        }else{
            iv_item.topMargin= DensityUtils.dp2px(mContext,3);
        }
        ViewHelper.display(getPositionData(position),holder.iv_item,R.drawable.iv_room_holder);
    }

    class PushBossHold extends RecyclerView.ViewHolder {
        ImageView iv_item;
        public PushBossHold(@NonNull View itemView) {
            super(itemView);
            iv_item = itemView.findViewById(R.id.iv_item);
        }
    }
}
