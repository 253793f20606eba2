/*
 * Binds a list of users to choose from. Each row shows an avatar with a level-based frame, the
 * nickname with a level logo, a sex icon and a profile line. The shown level is derived from the
 * user's level and effectClosed values, and that one derived value drives both the avatar frame
 * and the name's logo.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.SendDollBean;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class SendDollChooseAdapter extends MBaseRecyclerAdapter<SendDollChooseAdapter.SendDollChooseHold, SendDollBean.DataBean> {

    @Override
    public SendDollChooseHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SendDollChooseHold(mInflater.inflate(R.layout.item_send_doll_choose, parent, false));
    }

    @Override
    public void mOnBindViewHolder(SendDollChooseHold holder, int position) {
        SendDollBean.DataBean item = getPositionData(position);
        int showUserLevel = UserUtils.getShowUserLevel(item.level, item.effectClosed);
        // The avatar frame is sized to 48dp, converted to pixels for the current screen density.
        UserUtils.setUserHeader(holder.iv_icon, showUserLevel, DensityUtils.dp2px(mContext, 48));
        holder.iv_icon.disPlayUserImage(item.portrait);
        holder.tv_user_name.setText(item.nickName);
        holder.tv_user_name.setDrawable(2, UserUtils.getUserLogo(showUserLevel));

        // Only sex "1" gets the male icon; any other value, including null, gets the female icon.
        holder.iv_sex.setImageResource("1".equals(item.sex) ? R.drawable.iv_icon_moments_male_blue : R.drawable.iv_icon_moments_female_red);
        // A perfectStatus of "0" shows a fixed text saying the profile is not yet complete. Any
        // other status joins city and zodiac with " | ", so a city A and zodiac B give "A | B".
        if ("0".equals(item.perfectStatus)) {
            holder.tv_content.setText("暂未完善资料");
        } else {
            holder.tv_content.setText(item.city + " | " + item.zodiac);
        }
    }

    class SendDollChooseHold extends RecyclerView.ViewHolder {

        public UserHeadView iv_icon;
        public ImageView iv_sex;
        public CommonShapeTextView tv_user_name;
        public TextView tv_content;

        public SendDollChooseHold(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
