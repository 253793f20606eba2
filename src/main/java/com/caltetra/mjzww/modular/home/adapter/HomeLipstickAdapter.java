/*
 * Binds lipstick-machine room rows in a RecyclerView. mOnCreateViewHolder inflates
 * item_home_lipstick into a holder that caches its child views, and mOnBindViewHolder fills that
 * holder from the row's RoomListEntity.DataBean. A row is either a banner image (type 1) or a room
 * card with thumbnail, name and amount.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 * des:口红机房间列表的adapter
 **/
public class HomeLipstickAdapter extends MBaseRecyclerAdapter<HomeLipstickAdapter.HomeLipstickHolder, RoomListEntity.DataBean> {

  //自定义viewHolder
  class HomeLipstickHolder extends RecyclerView.ViewHolder {

    ImageView iv_room;
    View rl_room;
    ImageView iv_room_ad;
    TextView tv_name;
    TextView stv_amount;


    /**
     * Looks each child view up once when the holder is created, so every later bind reuses the
     * cached references instead of searching the item tree again.
     */
    public HomeLipstickHolder(@NonNull View itemView) {
      super(itemView);
      iv_room = itemView.findViewById(R.id.iv_room);
      rl_room = itemView.findViewById(R.id.rl_room);
      tv_name = itemView.findViewById(R.id.tv_name);
      iv_room_ad = itemView.findViewById(R.id.iv_room_ad);
      stv_amount = itemView.findViewById(R.id.stv_amount);
    }
  }

  @Override
  public HomeLipstickHolder mOnCreateViewHolder(ViewGroup parent, int viewType){
    return new HomeLipstickHolder(mInflater.inflate(R.layout.item_home_lipstick, parent, false));
  }

  @Override
  public void mOnBindViewHolder(HomeLipstickHolder holder, int position){
    final RoomListEntity.DataBean dataBean = getPositionData(position);
    // Type 1 shows only the banner image; every other type shows the room card. Both branches set
    // all three visibilities because a recycled holder may still carry the other branch's state.
    if (dataBean.type == 1) {
      holder.rl_room.setVisibility(View.GONE);
      holder.tv_name.setVisibility(View.GONE);
      holder.iv_room_ad.setVisibility(View.VISIBLE);
      ViewHelper.display(dataBean.bannerPic, holder.iv_room_ad, R.drawable.iv_room_holder);
    } else {
      holder.rl_room.setVisibility(View.VISIBLE);
      holder.tv_name.setVisibility(View.VISIBLE);
      holder.iv_room_ad.setVisibility(View.GONE);
      ViewHelper.display(dataBean.thumb, holder.iv_room, R.drawable.iv_room_holder);
      // Admin or depot users see a CS/ prefix on rooms whose useType is "1", so a room named Red
      // becomes CS/Red; other users see the plain name.
      if (UserUtils.isAdmin(mContext) || UserUtils.isDepot(mContext)) {
        holder.tv_name.setText(("1".equals(dataBean.useType) ? "CS/" : "") + dataBean.name);
      } else {
        holder.tv_name.setText(dataBean.name);
      }

      holder.stv_amount.setText(dataBean.amount);
    }
  }
}
