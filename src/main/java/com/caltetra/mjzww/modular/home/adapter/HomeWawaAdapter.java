/*
 * Binds doll-machine room rows in a RecyclerView from RoomListEntity.DataBean items.
 * mOnCreateViewHolder inflates item_home_wawa into a holder that caches its views.
 * mOnBindViewHolder chooses between a banner and a room card, then sets the grab-protection label,
 * the player marker and the no-goods label. setUserDollPress turns on the amount-based label for
 * rows bound afterwards, and onViewRecycled cancels the room thumbnail load.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 * des:娃娃机房间列表的adapter
 **/
public class HomeWawaAdapter extends MBaseRecyclerAdapter<HomeWawaAdapter.HomeWawaHolder, RoomListEntity.DataBean> {

  /**
   * Stays -1 until setUserDollPress is called; any value of 0 or more turns on the amount-range
   * label in mOnBindViewHolder.
   */
  private int userDollPress = -1;

  //30币保抓
  public static final int AMOUNT_NEW_USER_PROTECT_MIN = 10;
  /**
   * Together with AMOUNT_NEW_USER_PROTECT_MIN this bounds an inclusive range, so parsed amounts 10
   * through 19 qualify.
   */
  public static final int AMOUNT_NEW_USER_PROTECT_MAX = 19;

  //保护抓
  public static final int TYPE_GRASP_PROTECT = 1;

  //自定义viewHolder
  class HomeWawaHolder extends RecyclerView.ViewHolder {

    ImageView iv_room;
    View rl_room;
    TextView tv_name;
    ImageView iv_room_ad;
    TextView stv_protect_gra;
    TextView stv_amount;
    ImageView iv_user;
    View iv_play_ic;
    View stv_no_goods;
    View viewPlayNormal;
    View viewPlayVip;

    public HomeWawaHolder(@NonNull View itemView) {
      super(itemView);
      iv_room = itemView.findViewById(R.id.iv_room);
      rl_room = itemView.findViewById(R.id.rl_room);
      tv_name = itemView.findViewById(R.id.tv_name);
      iv_room_ad = itemView.findViewById(R.id.iv_room_ad);
      stv_protect_gra = itemView.findViewById(R.id.stv_protect_gra);
      stv_amount = itemView.findViewById(R.id.stv_amount);
      iv_user = itemView.findViewById(R.id.iv_user);
      iv_play_ic = itemView.findViewById(R.id.iv_play_ic);
      stv_no_goods = itemView.findViewById(R.id.stv_no_goods);

      viewPlayNormal = itemView.findViewById(R.id.view_play_user_normal);
      viewPlayVip = itemView.findViewById(R.id.view_play_user_vip);
    }
  }

  @Override
  public HomeWawaHolder mOnCreateViewHolder(ViewGroup parent, int viewType){
    return new HomeWawaHolder(mInflater.inflate(R.layout.item_home_wawa, parent, false));
  }

  public void setUserDollPress(int userDollPress) {
    this.userDollPress = userDollPress;
  }

  @Override
  public void mOnBindViewHolder(HomeWawaHolder holder, int position){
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

      // The amount is parsed once for the range test; the text view above still shows the raw
      // string.
      int amountInt = NumberUtils.getIntValue(dataBean.amount);
      // The range rule takes precedence over graspType. With userDollPress 0 and amount 15 the
      // doll_dlg_protect_tip_30 string is shown; with amount 20, or with userDollPress -1,
      // graspType decides.
      if (userDollPress >= 0 && (amountInt >= AMOUNT_NEW_USER_PROTECT_MIN && amountInt <= AMOUNT_NEW_USER_PROTECT_MAX)) {
        holder.stv_protect_gra.setVisibility(View.VISIBLE);
        holder.stv_protect_gra.setText(R.string.doll_dlg_protect_tip_30);
      } else {
        if (dataBean.graspType == TYPE_GRASP_PROTECT) {
          holder.stv_protect_gra.setVisibility(View.VISIBLE);
          // graspValue is parsed to an int and followed by 币保抓, so a graspValue of 50 shows 50币保抓.
          holder.stv_protect_gra.setText(NumberUtils.getIntValue(dataBean.graspValue) + "币保抓");
        } else {
          // INVISIBLE rather than GONE keeps the label's space in the layout.
          holder.stv_protect_gra.setVisibility(View.INVISIBLE);
        }
      }

      // Status "1" shows the vip view with the room portrait for recharge users and the normal
      // view for everyone else; any other status hides both views.
      if ("1".equals(dataBean.status)) {
        if (NewUserFlowUtils.isRechargeUser()) {
          holder.viewPlayVip.setVisibility(View.VISIBLE);
          holder.viewPlayNormal.setVisibility(View.GONE);
          // An empty portrait falls back to setting iv_logo_yiyuan directly, without starting an
          // image load.
          if (!StringUtil.isEmpty(dataBean.portrait)) {
            ViewHelper.display(dataBean.portrait, holder.iv_user, R.drawable.iv_logo_yiyuan);
          } else {
            holder.iv_user.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.iv_logo_yiyuan));
          }
        } else {
          holder.viewPlayNormal.setVisibility(View.VISIBLE);
          holder.viewPlayVip.setVisibility(View.GONE);
        }
      } else {
        holder.viewPlayNormal.setVisibility(View.GONE);
        holder.viewPlayVip.setVisibility(View.GONE);
      }

      // stv_no_goods appears only for status "2", separately from the player views above.
      if ("2".equals(dataBean.status)) {
        holder.stv_no_goods.setVisibility(View.VISIBLE);
      } else {
        holder.stv_no_goods.setVisibility(View.GONE);
      }
    }

  }

  /**
   * Clears Glide's request on iv_room so a pending thumbnail load cannot land in the reused
   * holder. iv_user and the banner image iv_room_ad are not cleared here.
   */
  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder instanceof HomeWawaHolder) {
      HomeWawaHolder homeWawaHolder = (HomeWawaHolder) holder;
      if (homeWawaHolder.iv_room != null) {
        Glide.with(homeWawaHolder.iv_room.getContext()).clear(homeWawaHolder.iv_room);
      }
    }
  }
}
