/*
 * RecyclerView adapter listing recent game rooms, each with a name, a picture and an animated
 * playing badge. The badge shows only on the room whose ID matches the current game that
 * GameStatusUtils returns for the stored user ID. It also needs roomFollowStatus to be 0 or the
 * viewer to be a friend. Clicking an item reports its room ID only while that badge is visible.
 * setNewGameID, setFriend and setRoomList each redraw the list.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.utils.GameStatusUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PersonalInfoRecentGameAdapter extends RecyclerView.Adapter<PersonalInfoRecentGameAdapter.ViewHolder> {

    //最近游戏
    private List<PersonalInfoResultBean.RoomBean> mRoomList = new ArrayList<>();
    private OnItemClickListener mOnClickListener;
    private boolean mIsFriend;
    private int mRoomFollowStatus;
    /**
     * Snapshot of mUserID's current game from GameStatusUtils; only setNewGameID refreshes it, and
     * null hides the badge on every item.
     */
    private GameStatusUtils.GameStatusBean mRoomID;
    private String mUserID;

    public PersonalInfoRecentGameAdapter(List<PersonalInfoResultBean.RoomBean> list, String userID, int roomFollowStatus, boolean friend) {
        setRoomList(list);
        mUserID = userID;
        mIsFriend = friend;
        mRoomFollowStatus = roomFollowStatus;
        mRoomID = GameStatusUtils.getGamingID(userID);
    }

    /**
     * When roomFollowStatus is not 0, friendship decides badge visibility, so every row is
     * rebound.
     */
    public void setFriend(boolean isFriend) {
        mIsFriend = isFriend;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * The adapter copies the elements into its own list, so later changes to the caller's list
     * show only after this is called again.
     */
    public void setRoomList(List<PersonalInfoResultBean.RoomBean> list) {
        mRoomList.clear();
        mRoomList.addAll(list);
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
        PersonalInfoResultBean.RoomBean bean = mRoomList.get(position);
        holder.mTxtRoom.setText(bean.goodsName);
        ViewHelper.display(bean.goodsPic, holder.mImageRoom, R.drawable.iv_room_holder);

        // The cast assumes the GIF view already holds a GifDrawable from its layout.
        GifDrawable gifFromResource = (GifDrawable) holder.mGifImageView.getDrawable();
        // Example: with current roomID 12 and item roomId 12, roomFollowStatus 1 and not a friend
        // gives no badge. The same item with roomFollowStatus 0, or with a friend viewing, shows
        // it.
        if (mRoomID != null && bean.roomId == mRoomID.roomID && (mRoomFollowStatus == 0 || mIsFriend)) {
            holder.mGifImageView.setVisibility(View.VISIBLE);
            // Which GIF resource is used depends on the current room type, through
            // GameStatusUtils.getGamePlayingTypeGif.
            holder.mGifImageView.setImageResource(GameStatusUtils.getGamePlayingTypeGif(mRoomID.roomType));
            gifFromResource.start();
        } else {
            gifFromResource.pause();
            holder.mGifImageView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> {
            // Clicks are gated on the badge being visible, so only the room currently being played
            // is clickable; the listener receives that item's roomId.
            if (mOnClickListener != null && holder.mGifImageView.getVisibility() == View.VISIBLE)
                mOnClickListener.onItemClick(bean.roomId);
        });
    }

    @Override
    public int getItemCount() {
        return mRoomList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int roomID);
    }

    /**
     * Same behaviour as setRoomList: replaces the contents with the given items and redraws all
     * rows.
     */
    public void setData(List<PersonalInfoResultBean.RoomBean> data) {
        mRoomList.clear();
        mRoomList.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageRoom;
        GifImageView mGifImageView;
        TextView mTxtRoom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageRoom = (ImageView) itemView.findViewById(R.id.img);
            mGifImageView = (GifImageView) itemView.findViewById(R.id.img_playing);
            mTxtRoom = (TextView) itemView.findViewById(R.id.txt_room_name);
        }
    }

    public void setNewGameID() {
        GameStatusUtils.GameStatusBean gamingID = GameStatusUtils.getGamingID(mUserID);
        // Only when checkGameStatusChange reports a difference are mRoomID replaced and the rows
        // redrawn, so repeated calls with no change cause no rebind.
        if (GameStatusUtils.checkGameStatusChange(mRoomID, gamingID)) {
            mRoomID = gamingID;
            notifyDataSetChanged();
        }
    }
}
