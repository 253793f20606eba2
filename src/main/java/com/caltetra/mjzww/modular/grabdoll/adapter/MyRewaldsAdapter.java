/*
 * Renders prize records with the same item layout as the doll list, always in the exchanged style
 * with no exchange or send buttons. The wording, colour and time shown depend on the adapter-wide
 * type set through setType, not on any field of the record. The bottom margin for the last row and
 * the cached picture tag work the same way as in the doll list.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.RoundImageView;
import com.caltetra.mjzww.modular.grabdoll.entity.MyRewaldsListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：我的奖品adapter
 */

public class MyRewaldsAdapter extends BaseRecycleAdapter<MyRewaldsListEntity.DataBean.ListBean> {

    /**
     * Applies to every row and defaults to 0. setType does not redraw anything, so the caller must
     * refresh after changing it.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_mydoll_adapter;
    }

    @Override
    protected void bindView(int position, View itemView, MyRewaldsListEntity.DataBean.ListBean info) {

        if (info == null) {
            return;
        }

        // 最后一行的条目留出底部间距
        List<Integer> list = new ArrayList<>();
        // An even count gives the last two positions the 56dp bottom margin and an odd count gives
        // only the last one; for example, 4 items give positions 3 and 2.
        int newPosition = getItemCount() - 1;
        if (getItemCount() % 2 == 0) {
            list.add(newPosition);
            list.add(newPosition - 1);
        } else {
            list.add(newPosition);
        }
        int margin = 0;
        if (list.contains(position)) {
            margin = DensityUtils.dp2px(56);
        }

        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.fyt_container_item).getLayoutParams();
        containerLayoutParams.bottomMargin = margin;

        TextView dollNameTV = (TextView) itemView.findViewById(R.id.tv_doll_name);
        TextView timeTV = (TextView) itemView.findViewById(R.id.tv_time);
        TextView delayTimeTV = (TextView) itemView.findViewById(R.id.tv_delay_time);
        TextView contentTV = (TextView) itemView.findViewById(R.id.tv_content);
        TextView exchangedYuanqiTV = (TextView) itemView.findViewById(R.id.tv_exchanged_yuanqi);
        RoundImageView dollPictureIV = (RoundImageView) itemView.findViewById(R.id.iv_doll_picture);
        LinearLayout exchangeLL = (LinearLayout) itemView.findViewById(R.id.ll_exchange);
        LinearLayout exchangedLL = (LinearLayout) itemView.findViewById(R.id.ll_exchanged);

        dollNameTV.setText(info.giftName);

        // These visibilities are set on every bind because every prize row uses the exchanged
        // layout.
        exchangeLL.setVisibility(View.GONE);
        exchangedLL.setVisibility(View.VISIBLE);
        exchangedYuanqiTV.setVisibility(View.GONE);
        contentTV.setVisibility(View.VISIBLE);
        // Case 2 replaces this with stayCreateTimeStr.
        timeTV.setText(info.createTimeStr);

        // The tag stores the last loaded giftPic URL, so a rebind with the same picture does not
        // load it again.
        if (!TextUtils.equals((String) dollPictureIV.getTag(R.id.iv_doll_picture), info.giftPic)) {
            ViewHelper.display(info.giftPic, dollPictureIV, R.drawable.iv_room_holder);
            dollPictureIV.setTag(R.id.iv_doll_picture, info.giftPic);
        }

        // A type outside 0 to 3 leaves the delay line and the content text and colour as the
        // previous bind left them.
        switch (type) {
            case 0:
                // Shows activityName when it is present; otherwise shows the giver's nickname
                // followed by "赠送".
                contentTV.setText(StringUtil.isEmpty(info.activityName) ? (info.giveNickName + "赠送") : info.activityName);
                contentTV.setTextColor(Color.parseColor("#ffca00"));
                // Only type 0 can show the remaining storage days, and only when day is positive.
                if (info.day > 0) {
                    delayTimeTV.setVisibility(View.VISIBLE);
                    delayTimeTV.setText("剩余寄存时间：" + info.day + "天");
                } else {
                    delayTimeTV.setVisibility(View.GONE);
                }
                break;
            case 1:
                delayTimeTV.setVisibility(View.GONE);
                contentTV.setText("已发货，请注意查收…");
                contentTV.setTextColor(Color.parseColor("#aaaaaa"));
                break;
            case 2:
                timeTV.setText(info.stayCreateTimeStr);
                delayTimeTV.setVisibility(View.GONE);
                // A giver nickname takes priority; without one, the shipping-arrangement message
                // is shown.
                if (!StringUtil.isEmpty(info.giveNickName)) {
                    contentTV.setText(info.giveNickName + "赠送");
                } else {
                    contentTV.setText("正在安排发货，7天内发出…");
                }
                contentTV.setTextColor(Color.parseColor("#ff3636"));
                break;
            case 3:
                //已过期
                delayTimeTV.setVisibility(View.GONE);
                contentTV.setText("奖品已过期");
                contentTV.setTextColor(Color.parseColor("#aaaaaa"));
                break;
        }

    }


}
