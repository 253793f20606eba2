/*
 * Binds the two-column room cards on EggListActivity. Each card shows the room picture, name and
 * price, and the room status then decides the play indicator and the restocking overlay. Status
 * "1" shows the VIP view with a portrait for recharged users, or the normal view for everyone
 * else. Status "2" shows the no-goods overlay.
 */
package com.caltetra.mjzww.modular.home.egg.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;

public class HomeRecommendEggListAdapter extends BaseRecycleViewHolderAdapter<HomeEggListBean, HomeRecommendEggListAdapter.ViewHolder> {

    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {
        ImageView iv_room;
        View rl_room;
        TextView tv_name;
        TextView stv_protect_gra;
        TextView stv_amount;
        ImageView iv_user;

        View iv_play_ic;
        View stv_no_goods;
        View viewPlayNormal;
        View viewPlayVip;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_room = itemView.findViewById(R.id.iv_room);
            rl_room = itemView.findViewById(R.id.rl_room);
            tv_name = itemView.findViewById(R.id.tv_name);
            stv_protect_gra = itemView.findViewById(R.id.stv_protect_gra);
            stv_amount = itemView.findViewById(R.id.stv_price);
            iv_user = itemView.findViewById(R.id.iv_user);

            iv_play_ic = itemView.findViewById(R.id.iv_play_ic);
            stv_no_goods = itemView.findViewById(R.id.stv_no_goods);
            viewPlayNormal = itemView.findViewById(R.id.view_play_user_normal);
            viewPlayVip = itemView.findViewById(R.id.view_play_user_vip);


        }

    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new HomeRecommendEggListAdapter.ViewHolder(v);
    }

    @Override
    protected void bindViewHolder(int pos, ViewHolder viewHolder, HomeEggListBean item) {
        viewHolder.tv_name.setText(item.roomName);
        viewHolder.stv_amount.setText(item.amount);
        ViewHelper.display(item.roomPic,viewHolder.iv_room,R.drawable.iv_room_holder);

        //判断扭蛋状态
        if("1".equals(item.status)){

            //充值用户显示玩家头像
            if(NewUserFlowUtils.isRechargeUser()){
                // For a recharged user, the portrait shows when one is given and the logo
                // otherwise, so a recycled card never keeps another room's portrait.
                viewHolder.viewPlayVip.setVisibility(View.VISIBLE);
                viewHolder.viewPlayNormal.setVisibility(View.GONE);
                if(!StringUtil.isEmpty(item.portrait)){
                    ViewHelper.display(item.portrait,viewHolder.iv_user,R.drawable.iv_logo_yiyuan);
                }else{
                    viewHolder.iv_user.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.iv_logo_yiyuan));
                }
            } else {
                // Unlike in the home strip, the VIP view is GONE here rather than INVISIBLE, so it
                // takes no space.
                viewHolder.viewPlayNormal.setVisibility(View.VISIBLE);
                viewHolder.viewPlayVip.setVisibility(View.GONE);
            }
        }else{
            // Any status other than "1" hides both play views.
            viewHolder.viewPlayNormal.setVisibility(View.GONE);
            viewHolder.viewPlayVip.setVisibility(View.GONE);

        }

        // Set both ways, because cards are recycled and may still show the overlay from an earlier
        // room.
        if("2".equals(item.status)){
            viewHolder.stv_no_goods.setVisibility(View.VISIBLE);
        }else{
            viewHolder.stv_no_goods.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.item_home_recommend_egg_list;
    }
}
