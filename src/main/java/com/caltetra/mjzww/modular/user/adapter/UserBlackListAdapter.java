/*
 * Lists blocked users, each with an avatar and a shortened nickname. A tap on a row's remove
 * button is forwarded to a listener together with the tapped view and the row position.
 */
package com.caltetra.mjzww.modular.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.nim.entity.UserBlackBean;

public class UserBlackListAdapter extends MBaseRecyclerAdapter<UserBlackListAdapter.UserBlackListHold,UserBlackBean> {

    @Override
    public UserBlackListHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserBlackListHold(mInflater.inflate(R.layout.item_black,parent,false));
    }

    @Override
    public void mOnBindViewHolder(UserBlackListHold holder, int position) {
        UserBlackBean danmuListBean = getPositionData(position);

        ViewHelper.display(danmuListBean.portrait,holder.iv_user,R.drawable.iv_room_holder);
        // Long nicknames are shortened by NumberUtils.getStartStr with a limit of 22 and "…" as
        // the suffix.
        String showNickName = NumberUtils.getStartStr(danmuListBean.nickName, 22, "…");
        holder.tv_name.setText(showNickName);

        // Passes the position captured at this bind, not the holder's current adapter position.
        // With no listener set, the tap does nothing.
        holder.stv_remove_black.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (reMoveListener != null){
                    reMoveListener.onRemoveBlack(v,position);
                }
            }
        });
    }

    private OnReMoveListener reMoveListener;

    public void setReMoveListener(OnReMoveListener reMoveListener) {
        this.reMoveListener = reMoveListener;
    }

    class UserBlackListHold extends RecyclerView.ViewHolder{
        ImageView iv_user;
        TextView tv_name;
        TextView stv_remove_black;

        public UserBlackListHold(@NonNull View itemView) {
            super(itemView);

            iv_user = itemView.findViewById(R.id.iv_user);
            tv_name = itemView.findViewById(R.id.tv_name);
            stv_remove_black = itemView.findViewById(R.id.stv_remove_black);
        }
    }

    public interface OnReMoveListener {
        void onRemoveBlack(View v,int position);
    }
}
