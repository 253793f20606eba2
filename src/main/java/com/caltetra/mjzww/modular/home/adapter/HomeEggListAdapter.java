/*
 * Binds recommended egg rooms into a recycler list. Each row shows the room name, amount and
 * picture. The room's status string decides which player badge and whether the sold-out label is
 * visible. A status of "1" shows a badge whose style depends on whether the current user is a
 * recharge user, and "2" shows the no-goods label. mInflater and mContext are inherited from
 * MBaseRecyclerAdapter.
 */
package com.caltetra.mjzww.modular.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;

public class HomeEggListAdapter extends MBaseRecyclerAdapter<HomeEggListAdapter.HomeEggListHold, HomeEggListBean> {


    public HomeEggListAdapter(Context mContext) {

    }

    @Override
    public HomeEggListHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_recommend_egg_list, parent, false);
        return new HomeEggListHold(view);
    }

    @Override
    public void mOnBindViewHolder(HomeEggListHold holder, final int position) {

        final HomeEggListBean data = getPositionData(position);

        holder.tv_name.setText(data.roomName);
        holder.stv_amount.setText(data.amount);

        ViewHelper.display(data.roomPic, holder.iv_room, R.drawable.iv_room_holder);

        // The constant comes first in the comparison, so a null status counts as neither "1" nor
        // "2" and hides both badges and the sold-out label.
        if ("1".equals(data.status)) {
            // Recharge users get the VIP badge with the player's portrait, which falls back to the
            // default logo when the portrait is empty; other users get the plain badge. Each
            // branch sets both views because rows are reused and may still show the other badge.
            if (NewUserFlowUtils.isRechargeUser()) {
                holder.viewPlayVip.setVisibility(View.VISIBLE);
                holder.viewPlayNormal.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(data.portrait)) {
                    ViewHelper.display(data.portrait, holder.iv_user, R.drawable.iv_logo_yiyuan);
                } else {
                    holder.iv_user.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.iv_logo_yiyuan));
                }
            }else {
                holder.viewPlayNormal.setVisibility(View.VISIBLE);
                holder.viewPlayVip.setVisibility(View.GONE);
            }
        } else {
            holder.viewPlayNormal.setVisibility(View.GONE);
            holder.viewPlayVip.setVisibility(View.GONE);
        }

        // Checked apart from the badge block. Status "2" shows the no-goods label, and any other
        // value hides it, which also clears the label from a reused row.
        if ("2".equals(data.status)) {
            holder.stv_no_goods.setVisibility(View.VISIBLE);
        } else {
            holder.stv_no_goods.setVisibility(View.GONE);
        }
    }

    public static final int TYPE_BOX_NORMAL = 0;

    public static final int TYPE_BOX_UNSEE = 1;


    /**
     * Caches the row's views so binding does not search the layout each time; note that stv_amount
     * is looked up from the R.id.stv_price view.
     */
    class HomeEggListHold extends RecyclerView.ViewHolder {
        ImageView iv_room;
        View rl_room;
        TextView tv_name, stv_protect_gra, stv_amount;
        ImageView iv_user;
        View iv_play_ic, stv_no_goods;
        View viewPlayNormal;
        View viewPlayVip;

        public HomeEggListHold(@NonNull View itemView) {
            super(itemView);
            iv_room = (ImageView) itemView.findViewById(R.id.iv_room);
            rl_room = itemView.findViewById(R.id.rl_room);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            stv_protect_gra = (TextView) itemView.findViewById(R.id.stv_protect_gra);
            stv_amount = (TextView) itemView.findViewById(R.id.stv_price);
            iv_user = (ImageView) itemView.findViewById(R.id.iv_user);
            iv_play_ic = itemView.findViewById(R.id.iv_play_ic);
            stv_no_goods = itemView.findViewById(R.id.stv_no_goods);
            viewPlayNormal = itemView.findViewById(R.id.view_play_user_normal);
            viewPlayVip = itemView.findViewById(R.id.view_play_user_vip);
        }


    }


}
