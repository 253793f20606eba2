/*
 * Shows a room's recent wins as rows with an avatar, a nickname and a line of text. The text is
 * either a claw-machine catch or a coin-pusher payout, depending on a flag set on the adapter.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomRecordListEntity;

public class DollCatchRecordAdapter extends BaseRecycleAdapter<RoomRecordListEntity.DataBean> {
    /**
     * Selects the payout wording. Set it before rows bind, because setPushCoin does not refresh
     * rows that are already shown.
     */
    private boolean isPushCoin;

    @Override
    protected int getLayout() {
        return R.layout.item_grab_doll_info;
    }

    @Override
    protected void bindView(int position, View convertView, RoomRecordListEntity.DataBean data) {
        TextView tvGrabInfoName = (TextView) convertView.findViewById(R.id.tv_grab_info_name);
        TextView tvGrabInfoTime = (TextView) convertView.findViewById(R.id.tv_grab_info_time);
        ImageView civGrabInfoHead = (ImageView) convertView.findViewById(R.id.civ_grab_info_head);

        String name = data.nickName;
        tvGrabInfoName.setText(name);

        if (isPushCoin) {
            // "1".equals also handles a null type, so any value other than "1" reads as 元气. For
            // example, money 30 with type "1" gives "…推出30游戏币".
            String type = "1".equals(data.pushResultType) ? "游戏币" : "元气";
            tvGrabInfoTime.setText(data.spaceTime + "推出" + data.money + type);
        } else {
            tvGrabInfoTime.setText(data.spaceTime + "抓到了娃娃");
        }
        // Loads the portrait into the avatar, with default_image passed as the fallback.
        ViewHelper.display(data.portrait, civGrabInfoHead, R.drawable.default_image);
    }

    public void setPushCoin(boolean pushCoin) {
        isPushCoin = pushCoin;
    }
}
