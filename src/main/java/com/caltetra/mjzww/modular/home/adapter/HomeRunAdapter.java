/*
 * Binds racing rows in a RecyclerView from HomeRunItemBean items. mOnCreateViewHolder inflates
 * item_home_run into a holder that caches its views. mOnBindViewHolder picks one of three layouts
 * by type, then fills the player count and up to four avatars from roomUserCountModel.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.home.entity.HomeRunItemBean;

import java.util.List;

/**
 * des:跑马的adapter
 **/
public class HomeRunAdapter extends MBaseRecyclerAdapter<HomeRunAdapter.HomeRunHolder, HomeRunItemBean> {

  //自定义viewHolder
  class HomeRunHolder extends RecyclerView.ViewHolder {

    ImageView iv_icon;
    View rl_playing;
    TextView stv_name;
    View rl_room_coin;
    TextView stv_play_count;
    ImageView iv_user1;
    ImageView iv_user2;
    ImageView iv_user3;
    ImageView iv_user4;
    TextView stv_amount;
    ImageView iv_activity;
    View rl_root;
    View rl_devil_coin;
    TextView stv_coin_amount;


    public HomeRunHolder(@NonNull View itemView) {
      super(itemView);
      iv_icon = itemView.findViewById(R.id.iv_icon);
      rl_playing = itemView.findViewById(R.id.rl_playing);
      stv_name = itemView.findViewById(R.id.stv_name);
      rl_room_coin = itemView.findViewById(R.id.rl_room_coin);
      stv_play_count = itemView.findViewById(R.id.stv_play_count);
      iv_user1 = itemView.findViewById(R.id.iv_user1);
      iv_user2 = itemView.findViewById(R.id.iv_user2);
      iv_user3 = itemView.findViewById(R.id.iv_user3);
      iv_user4 = itemView.findViewById(R.id.iv_user4);
      stv_amount = itemView.findViewById(R.id.stv_amount);
      iv_activity = itemView.findViewById(R.id.iv_activity);
      rl_root = itemView.findViewById(R.id.rl_root);
      rl_devil_coin = itemView.findViewById(R.id.rl_devil_coin);
      stv_coin_amount = itemView.findViewById(R.id.stv_coin_amount);
    }
  }

  @Override
  public HomeRunHolder mOnCreateViewHolder(ViewGroup parent, int viewType){
    return new HomeRunHolder(mInflater.inflate(R.layout.item_home_run, parent, false));
  }

  @Override
  public void mOnBindViewHolder(HomeRunHolder holder, int position){
    HomeRunItemBean bean = getPositionData(position);
    // Type 1 is an activity image that replaces the whole room card; the thumb field feeds it just
    // as it feeds the room icon in the other types.
    if (bean.type == 1) {
      holder.rl_root.setVisibility(View.GONE);
      holder.iv_activity.setVisibility(View.VISIBLE);
      ViewHelper.display(bean.thumb, holder.iv_activity, R.drawable.iv_room_holder);
    } else {

      // Type 2 shows the rl_devil_coin block and any other type shows the rl_room_coin block. Both
      // print minAmount, only in different text views.
      if (bean.type == 2) {
        holder.rl_room_coin.setVisibility(View.GONE);
        holder.rl_devil_coin.setVisibility(View.VISIBLE);
        holder.stv_coin_amount.setText(bean.minAmount);
      } else {
        holder.rl_room_coin.setVisibility(View.VISIBLE);
        holder.rl_devil_coin.setVisibility(View.GONE);
        holder.stv_amount.setText(bean.minAmount);
      }

      holder.rl_root.setVisibility(View.VISIBLE);
      holder.iv_activity.setVisibility(View.GONE);
      holder.stv_name.setText(bean.roomName);

      ViewHelper.display(bean.thumb, holder.iv_icon, R.drawable.iv_room_holder);
      // Players are shown only when roomUserCountModel exists and its count is above zero; a null
      // model or a count of 0 hides rl_playing.
      if (bean.roomUserCountModel != null && bean.roomUserCountModel.count > 0) {
        // All four avatars are hidden first so a recycled holder does not keep avatars from its
        // previous row. Each is then shown only if its portrait is present and non-empty.
        holder.iv_user1.setVisibility(View.GONE);
        holder.iv_user2.setVisibility(View.GONE);
        holder.iv_user3.setVisibility(View.GONE);
        holder.iv_user4.setVisibility(View.GONE);
        holder.rl_playing.setVisibility(View.VISIBLE);

        // The count is passed as the format argument of room_type_run_play_user_input.
        holder.stv_play_count.setText(mContext.getString(R.string.room_type_run_play_user_input, bean.roomUserCountModel.count));

        List<String> portrait = bean.roomUserCountModel.portrait;
        if (null != portrait && portrait.size() > 0) {
          // An empty entry leaves its avatar hidden without shifting later entries, so portraits
          // ["", a, b] show only iv_user2 and iv_user3.
          if (!StringUtil.isEmpty(portrait.get(0))) {
            holder.iv_user1.setVisibility(View.VISIBLE);
            ViewHelper.display(portrait.get(0), holder.iv_user1, R.drawable.iv_logo_yiyuan);
          }
          if (portrait.size() > 1 && !StringUtil.isEmpty(portrait.get(1))) {
            holder.iv_user2.setVisibility(View.VISIBLE);
            ViewHelper.display(portrait.get(1), holder.iv_user2, R.drawable.iv_logo_yiyuan);
          }
          if (portrait.size() > 2 && !StringUtil.isEmpty(portrait.get(2))) {
            holder.iv_user3.setVisibility(View.VISIBLE);
            ViewHelper.display(portrait.get(2), holder.iv_user3, R.drawable.iv_logo_yiyuan);
          }
          // The fourth avatar also requires type 2: with four non-empty portraits, a type 0 row
          // shows three avatars and a type 2 row shows four.
          if (portrait.size() > 3 && !StringUtil.isEmpty(portrait.get(3)) && bean.type == 2) {
            holder.iv_user4.setVisibility(View.VISIBLE);
            ViewHelper.display(portrait.get(3), holder.iv_user4, R.drawable.iv_logo_yiyuan);
          }
        }
      } else {
        holder.rl_playing.setVisibility(View.GONE);
      }
    }
  }

}
