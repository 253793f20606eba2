/*
 * Shows user-level privileges. Each row has an icon, a title and a subtitle. A row whose
 * levelBackground is positive is drawn as locked, with that drawable and gray text. Other rows use
 * levelResource and dark text. The unlocked row titled 专属客服 also shows a QQ icon, and tapping it
 * opens QQ with a number read from preferences. curLevel, set by the caller, shifts the icons of
 * the first three rows down.
 */
package com.caltetra.mjzww.modular.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.UserLevelBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;

public class UserPrivilegeAdapter extends MBaseRecyclerAdapter<UserPrivilegeAdapter.UserPrivilegeHold,UserLevelBean> {

    @Override
    public UserPrivilegeHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserPrivilegeHold(mInflater.inflate(R.layout.item_user_privilege,null));
    }

    /**
     * Read on each bind. At level 3 or higher, positions 0 to 2 get a 20dp icon top margin: level
     * 5 at position 1 gives 20dp, while level 2 gives 0 everywhere.
     */
    private int curLevel;

    public void setCurLevel(int curLevel) {
        this.curLevel = curLevel;
    }

    @Override
    public void mOnBindViewHolder(UserPrivilegeHold holder, int position) {

        // The margin is always set in both branches so that a recycled holder does not keep a 20dp
        // margin from another row.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_icon.getLayoutParams();
        if (curLevel >= 3 && position < 3) {
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 20);
        } else {
            layoutParams.topMargin = 0;
        }

        UserLevelBean userRanBeanItemDto = getPositionData(position);

        // Holders are recycled, so clear the service icon from a previous row.
        holder.iv_qq_service.setVisibility(View.INVISIBLE);

        // A positive levelBackground acts both as the locked flag and as the drawable for the
        // locked state.
        if (userRanBeanItemDto.levelBackground > 0) {
            //禁用状态，未达到用户等级
            holder.tv_name.setTextColor(Color.parseColor("#999999"));
            holder.iv_icon.setImageResource(userRanBeanItemDto.levelBackground);
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#333333"));
            holder.iv_icon.setImageResource(userRanBeanItemDto.levelResource);

            // 专属客服项显示QQ图标，点击联系客服
            if (userRanBeanItemDto.levelText.equals("专属客服")){
                // The title must match 专属客服 exactly.
                holder.iv_qq_service.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The number is read when the row is tapped, so the value stored under
                        // SP_USER_QQ_SERVICE at that moment is the one used.
                        String qqNum = SPUtil.getString(mContext, "SP_USER_QQ_SERVICE");
                        SystemUtil.callQQ(mContext,qqNum);
                    }
                });

            }else {
                holder.iv_qq_service.setVisibility(View.INVISIBLE);
            }
        }


        // Both texts are set in every branch, so locked and unlocked rows always show their own
        // labels.
        holder.tv_name.setText(userRanBeanItemDto.levelText);
        holder.tv_sub_name.setText(userRanBeanItemDto.subText);


    }

    class UserPrivilegeHold extends RecyclerView.ViewHolder{
        ImageView iv_icon;
        ImageView iv_qq_service;
        TextView tv_name;
        TextView tv_sub_name;

        public UserPrivilegeHold(@NonNull View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_qq_service = itemView.findViewById(R.id.iv_qq_service);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sub_name = itemView.findViewById(R.id.tv_sub_name);
        }
    }
}
