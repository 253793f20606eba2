/*
 * Binds one supporter record per row: an avatar framed by the user's displayed level, the nickname
 * with a level logo, and a summary of successful helps and coins earned. Tapping a row opens that
 * user's personal info page.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.FansRecordListEntity;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class FansRecordAdapter extends BaseRecycleAdapter<FansRecordListEntity.DataBean.ListBean> {
    @Override
    protected void bindView(int position, View view, FansRecordListEntity.DataBean.ListBean listBean) {
        // The shown level comes from both the raw level and effectClosed, and the same value
        // drives both the avatar frame and the name logo so the two match.
        int userLevel=UserUtils.getShowUserLevel(listBean.level,listBean.effectClosed);
        UserHeadView ivIcon=view.findViewById(R.id.iv_icon);
        CommonShapeTextView tvUserName=view.findViewById(R.id.tv_user_name);
        TextView tvContent=view.findViewById(R.id.tv_content);
        // The avatar size is 48dp converted to pixels for the current display.
        UserUtils.setUserHeader(ivIcon, userLevel, DensityUtils.dp2px(view.getContext(),48));
        ivIcon.disPlayUserImage(listBean.portrait);
        tvUserName.setText(listBean.nickName);
        tvUserName.setDrawable(2, UserUtils.getUserLogo(userLevel));
        // Builds text such as 助力成功5场游戏，获得20游戏币 from helpSuccessCount and helpAmount, meaning five
        // successful helps earned 20 game coins.
        tvContent.setText("助力成功"+listBean.helpSuccessCount+"场游戏，获得"+listBean.helpAmount+"游戏币");
        // A new listener is set on each bind so a tap opens the user bound last; userId is
        // converted to a String for the activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoActivity.start(view.getContext(), String.valueOf(listBean.userId));
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.adapter_fans_record;
    }
}
