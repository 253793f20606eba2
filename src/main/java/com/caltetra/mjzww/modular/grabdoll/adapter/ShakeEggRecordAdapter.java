/*
 * Lists the room records of an egg-twisting game. Each row shows the player's avatar and nickname,
 * plus a line built from the record's time text followed by its result.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomRecordListEntity;

public class ShakeEggRecordAdapter extends MBaseRecyclerAdapter<ShakeEggRecordAdapter.ShakeEggRecordHold, RoomRecordListEntity.DataBean> {


    @Override
    public ShakeEggRecordHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShakeEggRecordHold(mInflater.inflate(R.layout.item_grab_doll_info, parent, false));
    }

    @Override
    public void mOnBindViewHolder(ShakeEggRecordHold holder, int position) {
        RoomRecordListEntity.DataBean bean = getPositionData(position);
        ViewHelper.display(bean.portrait, holder.civ_grab_info_head, R.drawable.iv_room_holder);
        holder.tv_grab_info_name.setText(bean.nickName);
        // The text for twisting ten times is the default and stays for any resultType other than
        // 1, 2 or 3. Those three give the black, gold and white egg results in turn.
        String result = "扭了10次";
        if (bean.resultType == 1) {
            result = "扭出了黑蛋";
        } else if (bean.resultType == 2) {
            result = "扭出了金蛋";
        } else if (bean.resultType == 3) {
            result = "扭出了白蛋";
        }
        // The result follows the time text with no separator, so for resultType 2 the line is
        // spaceTime immediately followed by the gold-egg text.
        holder.tv_grab_info_time.setText(bean.spaceTime + result);
    }

    class ShakeEggRecordHold extends RecyclerView.ViewHolder {

        ImageView civ_grab_info_head;

        TextView tv_grab_info_name;

        TextView tv_grab_info_time;

        public ShakeEggRecordHold(@NonNull View itemView) {
            super(itemView);
            civ_grab_info_head = itemView.findViewById(R.id.civ_grab_info_head);
            tv_grab_info_name = itemView.findViewById(R.id.tv_grab_info_name);
            tv_grab_info_time = itemView.findViewById(R.id.tv_grab_info_time);
        }
    }
}
