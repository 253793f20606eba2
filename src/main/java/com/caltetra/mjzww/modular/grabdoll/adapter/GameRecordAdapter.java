/*
 * Shows one game record per row with the prize thumbnail, goods name, play time and a status
 * label. The label text and color are chosen first by roomType and then by status, because the
 * same status number means different outcomes in different room types. In types 0 and 2 status 2
 * is a catch, in type 1 status 1 is a cleared stage, and in type 4 the status names the egg kind.
 * Green (#37cf77) marks success, red (#ff3636) marks failure or a game still running, and any
 * unlisted room type shows "--".
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.GameRecordListEntity;

public class GameRecordAdapter extends BaseRecycleAdapter<GameRecordListEntity.DataBean> {
    @Override
    protected void bindView(int position, View view, GameRecordListEntity.DataBean dataBean) {
        // A null item leaves the recycled row's views as they were.
        if (dataBean == null) {
            return;
        }

        ImageView ivImage = view.findViewById(R.id.iv_image);
        TextView tvDollName = view.findViewById(R.id.tv_doll_name);
        TextView tvCatchTime = view.findViewById(R.id.tv_catch_time);
        TextView tvState = view.findViewById(R.id.tv_state);

        ViewHelper.display(dataBean.thumb, ivImage, R.drawable.iv_default_doll);
        tvDollName.setText(dataBean.goodsName);
        // The play time is formatted with the shared Constans.TIME_REGEX_ALL pattern.
        tvCatchTime.setText(DateUtils.getDateToString(dataBean.createTime, Constans.TIME_REGEX_ALL));

        if (dataBean.roomType == 0 || dataBean.roomType == 2) {
            // A status outside 0 to 3 matches no case, so the label text and color stay unchanged.
            switch (dataBean.status) {
                case 0:
                    tvState.setText("抓取异常");
                    tvState.setTextColor(Color.parseColor("#ff3636"));
                    break;
                case 1:
                    tvState.setText("没抓到");
                    tvState.setTextColor(Color.parseColor("#ff3636"));
                    break;
                case 2:
                    tvState.setText("抓到了");
                    tvState.setTextColor(Color.parseColor("#37cf77"));
                    break;
                case 3:
                    tvState.setText("机器异常");
                    tvState.setTextColor(Color.parseColor("#ff3636"));
                    break;
            }
        } else if (dataBean.roomType == 3) {
            // For type 3 only status 1 shows a label; other values clear it.
            if (dataBean.status == 1) {
                tvState.setText("上机成功");
                tvState.setTextColor(Color.parseColor("#37cf77"));
            } else {
                tvState.setText("");
            }
        } else if (dataBean.roomType == 1) {
            // Any status other than 0 and 1 counts as failure, so status 2 shows 通关失败 in red.
            if (dataBean.status == 0) {
                tvState.setText("初始化");
                tvState.setTextColor(Color.parseColor("#ff3636"));
            } else if (dataBean.status == 1) {
                tvState.setText("通关成功");
                tvState.setTextColor(Color.parseColor("#37cf77"));
            } else {
                tvState.setText("通关失败");
                tvState.setTextColor(Color.parseColor("#ff3636"));
            }
        }else if(dataBean.roomType==4){
            // Every egg result is green. Status 1 shows 黑蛋 (black egg), 2 shows 金蛋 (gold egg), and
            // any other value shows 白蛋 (white egg).
            tvState.setTextColor(Color.parseColor("#37cf77"));
            if(dataBean.status==1){
                tvState.setText("黑蛋");
            }else if(dataBean.status==2){
                tvState.setText("金蛋");
            }else{
                tvState.setText("白蛋");
            }
        }else if(dataBean.roomType==6){
            // Status 0 means the game is still running, 1 means a successful start, and any other
            // value is shown as a game error.
            if(dataBean.status==0){
                tvState.setTextColor(Color.parseColor("#ff3636"));
                tvState.setText("游戏中");
            }else if(dataBean.status==1){
                tvState.setTextColor(Color.parseColor("#37cf77"));
                tvState.setText("上机成功");
            }else{
                tvState.setText("游戏异常");
                tvState.setTextColor(Color.parseColor("#ff3636"));
            }
        } else {
            // Only the text is set here, not the color.
            tvState.setText("--");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_grabdollrecord_adapter;
    }
}
