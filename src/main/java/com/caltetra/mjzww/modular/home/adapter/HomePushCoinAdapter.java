/*
 * Binds coin-pusher room rows in a RecyclerView from RoomListEntity.DataBean items.
 * mOnCreateViewHolder inflates item_home_push_coin into a holder that caches its views.
 * mOnBindViewHolder sets the top margin, chooses between a banner and a room card, and then picks
 * how players are shown: up to four portraits, a single portrait for recharge users, or a normal
 * play marker. setCurrPosition changes the margin for rows bound after the call, and
 * onViewRecycled cancels the room thumbnail load when a holder is recycled.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 * des:投币房间列表的adapter
 **/
public class HomePushCoinAdapter extends MBaseRecyclerAdapter<HomePushCoinAdapter.HomePushCoinHolder, RoomListEntity.DataBean> {

  //为0时前两项使用较小的上边距
  private int currPosition = -1;

  /**
   * The value is only read in mOnBindViewHolder, so rows already on screen keep their margin until
   * they are bound again.
   */
  public void setCurrPosition(int currPosition) {
    this.currPosition = currPosition;
  }

  //自定义viewHolder
  class HomePushCoinHolder extends RecyclerView.ViewHolder {

    ImageView iv_room;
    View rl_room;
    ImageView iv_room_ad;
    TextView tv_name;
    TextView stv_amount;

    //机器正在游戏中时的用户头像
    ImageView iv_user1;
    ImageView iv_user2;
    ImageView iv_user3;
    ImageView iv_user4;
    View rl_portraits;
    View iv_play_ic;
    View stv_no_goods;
    View iv_boss_flag;
    View viewPlayNormal;
    View rl_root;

    public HomePushCoinHolder(@NonNull View itemView) {
      super(itemView);

      iv_room = itemView.findViewById(R.id.iv_room);
      rl_room = itemView.findViewById(R.id.rl_room);
      tv_name = itemView.findViewById(R.id.tv_name);
      iv_room_ad = itemView.findViewById(R.id.iv_room_ad);
      stv_amount = itemView.findViewById(R.id.stv_amount);

      iv_user1 = itemView.findViewById(R.id.iv_user1);
      iv_user2 = itemView.findViewById(R.id.iv_user2);
      iv_user3 = itemView.findViewById(R.id.iv_user3);
      iv_user4 = itemView.findViewById(R.id.iv_user4);
      rl_portraits = itemView.findViewById(R.id.rl_portraits);
      iv_play_ic = itemView.findViewById(R.id.iv_play_ic);
      stv_no_goods = itemView.findViewById(R.id.stv_no_goods);
      iv_boss_flag = itemView.findViewById(R.id.iv_boss_flag);
      viewPlayNormal = itemView.findViewById(R.id.view_play_user_normal);

      rl_root = itemView.findViewById(R.id.rl_root);
    }
  }

  @Override
  public HomePushCoinHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
    return new HomePushCoinHolder(mInflater.inflate(R.layout.item_home_push_coin, parent, false));
  }

  @Override
  public void mOnBindViewHolder(HomePushCoinHolder holder, int position) {

    // The margin is written on every bind because recycled holders keep the layout params of their
    // previous row. With currPosition 0, positions 0 and 1 get 14dp and position 2 gets 18dp; with
    // any other currPosition every row gets 18dp.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.rl_root.getLayoutParams();
    if (currPosition == 0 && (position == 0 || position == 1)) {
      lp.topMargin = DensityUtils.dp2px(14.0F);
    } else {
      lp.topMargin = DensityUtils.dp2px(18.0F);
    }

    final RoomListEntity.DataBean dataBean = getPositionData(position);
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
      if (UserUtils.isAdmin(mContext) || UserUtils.isDepot(mContext)) {
        holder.tv_name.setText(("1".equals(dataBean.useType) ? "CS/" : "") + dataBean.name);
      } else {
        holder.tv_name.setText(dataBean.name);
      }
      holder.stv_amount.setText(dataBean.amount);

      JSONArray portraits = dataBean.portraits;
      // A non-empty portraits array switches to the multi-player display and hides the normal play
      // marker.
      if (portraits != null && portraits.size() > 0) {
        holder.viewPlayNormal.setVisibility(View.GONE);
        holder.rl_portraits.setVisibility(View.VISIBLE);
        holder.iv_play_ic.setVisibility(View.VISIBLE);
        holder.iv_boss_flag.setVisibility(View.VISIBLE);

        // Portraits fill the avatars from iv_user4 backwards: entry 0 goes to iv_user4, 1 to
        // iv_user3, 2 to iv_user2 and 3 to iv_user1. With two entries, iv_user4 and iv_user3 show
        // images while iv_user2 and iv_user1 are hidden; entries past the fourth are ignored.
        ViewHelper.display(portraits.get(0), holder.iv_user4, R.drawable.iv_room_holder);
        if (portraits.size() > 1) {
          holder.iv_user3.setVisibility(View.VISIBLE);
          ViewHelper.display(portraits.get(1), holder.iv_user3, R.drawable.iv_room_holder);
        } else {
          holder.iv_user3.setVisibility(View.GONE);
        }

        if (portraits.size() > 2) {
          holder.iv_user2.setVisibility(View.VISIBLE);
          ViewHelper.display(portraits.get(2), holder.iv_user2, R.drawable.iv_room_holder);
        } else {
          holder.iv_user2.setVisibility(View.GONE);
        }

        if (portraits.size() > 3) {
          holder.iv_user1.setVisibility(View.VISIBLE);
          ViewHelper.display(portraits.get(3), holder.iv_user1, R.drawable.iv_room_holder);
        } else {
          holder.iv_user1.setVisibility(View.GONE);
        }
      } else {
        holder.iv_boss_flag.setVisibility(View.GONE);
        // Without portraits, status "1" shows a player marker: recharge users get the portrait
        // area with only iv_user4, and other users get the plain marker. Any other status hides
        // all three player views.
        if ("1".equals(dataBean.status)) {
          if (NewUserFlowUtils.isRechargeUser()) {
            holder.rl_portraits.setVisibility(View.VISIBLE);
            holder.iv_play_ic.setVisibility(View.VISIBLE);
            holder.viewPlayNormal.setVisibility(View.GONE);
            // These three avatars are hidden here because a recycled holder may have shown them in
            // the multi-portrait branch, which in turn sets their visibility again for its own
            // rows.
            holder.iv_user1.setVisibility(View.GONE);
            holder.iv_user2.setVisibility(View.GONE);
            holder.iv_user3.setVisibility(View.GONE);

            // An empty portrait string falls back to setting the iv_logo_yiyuan drawable directly,
            // without starting an image load.
            if (!StringUtil.isEmpty(dataBean.portrait)) {
              ViewHelper.display(dataBean.portrait, holder.iv_user4, R.drawable.iv_logo_yiyuan);
            } else {
              holder.iv_user4.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.iv_logo_yiyuan));
            }
          } else {
            holder.rl_portraits.setVisibility(View.GONE);
            holder.iv_play_ic.setVisibility(View.GONE);
            holder.viewPlayNormal.setVisibility(View.VISIBLE);
          }
        } else {
          holder.rl_portraits.setVisibility(View.GONE);
          holder.iv_play_ic.setVisibility(View.GONE);
          holder.viewPlayNormal.setVisibility(View.GONE);
        }
      }

      // Only status "2" shows stv_no_goods. This check runs after, and separately from, the
      // portrait branches above.
      if ("2".equals(dataBean.status)) {
        holder.stv_no_goods.setVisibility(View.VISIBLE);
      } else {
        holder.stv_no_goods.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Clears the Glide request on the room thumbnail so a pending load cannot land in the reused
   * view and its image can be released. Only iv_room is cleared here; the avatar views are not.
   */
  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder instanceof HomePushCoinHolder) {
      HomePushCoinHolder homePushCoinHolder = (HomePushCoinHolder) holder;
      if (homePushCoinHolder.iv_room != null) {
        Glide.with(homePushCoinHolder.iv_room.getContext()).clear(homePushCoinHolder.iv_room);
      }
    }
  }
}
