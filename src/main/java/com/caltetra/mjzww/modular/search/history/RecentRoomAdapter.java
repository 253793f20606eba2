/*
 * Shows the recent-games strip on the search screen from a local copy of room beans, binding each
 * one with its thumbnail, its name and, when it is the room the user is in, a playing GIF. The
 * current game comes from GameStatusUtils.getGamingID for mUserID at construction. setNewGameID
 * refreshes it and redraws only when checkGameStatusChange reports a change. The GIF also needs
 * mRoomFollowStatus to be 0 or mIsFriend to be true. addAndReplaceToFirstData brings a room to the
 * front, and item clicks go to an optional listener.
 */
package com.caltetra.mjzww.modular.search.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.GameStatusUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 搜索界面-最近游戏
 */
public class RecentRoomAdapter extends RecyclerView.Adapter<RecentRoomAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageRoom;
        GifImageView mGifImageView;
        TextView mTxtRoom;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageRoom = itemView.findViewById(R.id.img);
            mGifImageView = itemView.findViewById(R.id.img_playing);
            mTxtRoom = itemView.findViewById(R.id.txt_room_name);
        }
    }

    /**
     * Adapter-owned list; setRoomList and setData copy the caller's entries into it, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<RoomListEntity.DataBean> mRoomList = new ArrayList<>();
    private OnItemClickListener mOnClickListener;
    /**
     * Current game of mUserID; when it is null, no row shows the GIF.
     */
    private GameStatusUtils.GameStatusBean mRoomID;

    private String mUserID;
    private int mRoomFollowStatus;
    private boolean mIsFriend;

    public RecentRoomAdapter(List<RoomListEntity.DataBean> roomList, String userID, int roomFollowStatus, boolean isFriend) {
        setRoomList(roomList);
        this.mUserID = userID;
        this.mIsFriend = isFriend;
        this.mRoomFollowStatus = roomFollowStatus;
        mRoomID = GameStatusUtils.getGamingID(mUserID);
    }

    public void setFriend(boolean friend) {
        this.mIsFriend = friend;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setRoomList(List<RoomListEntity.DataBean> roomList) {
        mRoomList.clear();
        mRoomList.addAll(roomList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_recent_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RoomListEntity.DataBean bean = mRoomList.get(position);

        holder.mTxtRoom.setText(bean.name);
        ViewHelper.display(bean.thumb, holder.mImageRoom, R.drawable.iv_room_holder);

        final GifDrawable gifDrawable = (GifDrawable) holder.mGifImageView.getDrawable();
        // The GIF shows only when the row's roomId matches the current game and either the follow
        // status is 0 or the viewer is a friend.
        if (mRoomID != null && bean.roomId == mRoomID.roomID && (mRoomFollowStatus == 0 || mIsFriend )) {
            holder.mGifImageView.setVisibility(View.VISIBLE);
            holder.mGifImageView.setImageResource(GameStatusUtils.getGamePlayingTypeGif(mRoomID.roomType));
            gifDrawable.start();
        } else {
            gifDrawable.pause();
            holder.mGifImageView.setVisibility(View.GONE);
        }

        // The listener is read at click time, so a listener set after binding still gets clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(bean);
            }
        });

        final ViewGroup.LayoutParams params = holder.mImageRoom.getLayoutParams();
        // Type 5, the same value as SearchResultRoomAdapter.ROOM_TYPE_RUN, uses MATRIX with
        // wrap-content height, and the others use FIT_XY with match-parent height.
        if (bean.roomType == 5) {
            holder.mImageRoom.setScaleType(ImageView.ScaleType.MATRIX);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.mImageRoom.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public int getItemCount() {
        return mRoomList.size();
    }

    /**
     * Has the same effect as setRoomList.
     */
    public void setData(List<RoomListEntity.DataBean> roomList) {
        mRoomList.clear();
        mRoomList.addAll(roomList);
        notifyDataSetChanged();
    }

    /**
     * Skips the full rebind when the gaming state has not changed.
     */
    public void setNewGameID() {
        final GameStatusUtils.GameStatusBean gamingID = GameStatusUtils.getGamingID(mUserID);
        if (GameStatusUtils.checkGameStatusChange(mRoomID, gamingID)) {
            mRoomID = gamingID;
            notifyDataSetChanged();
        }
    }

    /**
     * Places the given room at index 0, matched by roomId. A new room is inserted at the front. An
     * existing one is replaced and then swapped with the first item, so the old first item takes
     * its slot instead of the rest shifting down. Example: [A,B,C] with B' gives [B',A,C], and
     * with D gives [D,A,B,C].
     */
    public void addAndReplaceToFirstData(final RoomListEntity.DataBean roomListDate) {
        if (mRoomList.size() != 0) {
            int position = -1;
            int length = mRoomList.size();
            for (int i = 0; i < length; i++) {
                final int roomID = mRoomList.get(i).roomId;
                if (roomID == roomListDate.roomId) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {// 表示新增的房间没有在房间列表
                mRoomList.add(0, roomListDate);
            } else {// 表示新增的房间在房间列表里面存在
                mRoomList.set(position, roomListDate);
                Collections.swap(mRoomList, 0, position);
            }
            notifyDataSetChanged();
        } else {// 表示新增房间在列表无数据
            mRoomList.add(roomListDate);
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RoomListEntity.DataBean roomListDate);
    }
}
