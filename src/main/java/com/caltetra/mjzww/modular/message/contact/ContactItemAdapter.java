/*
 * Shows one page of contact rows (avatar, nickname, level logo, a playing indicator and basic
 * profile info) in a RecyclerView and opens the personal info screen when a row is tapped. The
 * fragment feeds it with setData for a first page and addData for later pages, and removeData
 * drops single rows. A map of currently gaming user IDs is read at construction and again in
 * changeGameStatus, and each bind checks it to decide whether the playing GIF is shown.
 */
package com.caltetra.mjzww.modular.message.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.modular.grabdoll.utils.GameStatusUtils;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ContactItemAdapter extends RecyclerView.Adapter<ContactItemAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list and copies entries into it, so later changes to the caller's
     * list object do not change what is shown.
     */
    private List<ContactResultBean> mList = new ArrayList<>();
    /**
     * Maps a user ID to a game-type value that GameStatusUtils turns into a GIF resource; it is
     * replaced wholesale by changeGameStatus.
     */
    private Map<String, Integer> mAllGamingIDs = new HashMap<>();
    /**
     * List type from the fragment, where 0 is the friends list (TYPE_FRIENDS); on that list the
     * playing indicator ignores the follow and relation fields.
     */
    private int mType;

    public ContactItemAdapter(List<ContactResultBean> list, int type) {
        mList.addAll(list);
        mAllGamingIDs = GameStatusUtils.getsAllGamingUserIDs();
        mType = type;
    }

    public void setData(List<ContactResultBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The new rows are announced as a range that starts at the old size, e.g. 15 existing plus 15
     * new gives notifyItemRangeInserted(15, 15).
     */
    public void addData(List<ContactResultBean> list) {
        int startIndex = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(startIndex, list.size());
    }

    /**
     * Matches by reference rather than by field values, removes only the first match and does
     * nothing if the bean is not in the list.
     */
    public void removeData(ContactResultBean bean){
        for (int i = 0; i<mList.size();i++){
            if (mList.get(i) == bean){
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactResultBean data = mList.get(position);
        Context context = holder.itemView.getContext();

        // The header is sized to 40dp converted to pixels for the current screen density.
        UserUtils.setUserHeader(holder.mUserHeadView, data.level, DensityUtils.dp2px(context, 40), false, data.effectClosed);
        holder.mUserHeadView.disPlayUserImage(data.portrait);

        holder.mTxtNickname.setText(InputUtils.getMaxEmxLengthText(data.nickName, 20, true));

        int logoRes = UserUtils.getUserLogo(data.level, true, data.effectClosed);
        // A zero resource means the level has no logo, and the view is set to GONE so a recycled
        // row does not keep an earlier user's logo.
        if (logoRes != 0) {
            holder.mImgVip.setVisibility(View.VISIBLE);
            holder.mImgVip.setImageResource(logoRes);
        } else {
            holder.mImgVip.setVisibility(View.GONE);
        }

        GifDrawable gifDrawable = (GifDrawable) holder.mGifImageView.getDrawable();
        // The GIF shows only when the user is in the gaming map and at least one of three holds:
        // roomFollowStatus is 0, this is the friends list, or relationType is 1. For example, on
        // the fans list a gaming user with roomFollowStatus 1 and relationType 0 gets no
        // indicator.
        if (mAllGamingIDs.containsKey(data.userId) && (data.roomFollowStatus == 0 || mType == 0 || data.relationType == 1)) {
            holder.mGifImageView.setVisibility(View.VISIBLE);
            holder.mGifImageView.setImageResource(GameStatusUtils.getGamePlayingTypeGif(mAllGamingIDs.get(data.userId)));
            gifDrawable.start();
        } else {
            gifDrawable.pause();
            holder.mGifImageView.setVisibility(View.GONE);
        }
        holder.mUserBaseInfoLayout.fillUserInfo(data.sex, data.birth, data.province, data.city);

        // The listener is set again on every bind so a recycled row always opens the user it
        // currently shows.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                PersonalInfoActivity.start(v.getContext(), data.userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Re-reads the gaming map and rebinds every row, since any visible row's indicator may have
     * changed.
     */
    public void changeGameStatus() {
        mAllGamingIDs = GameStatusUtils.getsAllGamingUserIDs();
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated view, so binds reuse them without searching
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        UserBaseInfoLayout mUserBaseInfoLayout;
        UserHeadView mUserHeadView;
        TextView mTxtNickname;
        ImageView mImgVip;
        GifImageView mGifImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mUserBaseInfoLayout = itemView.findViewById(R.id.user_info_layout);
            mUserHeadView = itemView.findViewById(R.id.iv_user_icon);
            mTxtNickname = itemView.findViewById(R.id.tv_name);
            mImgVip = itemView.findViewById(R.id.img_vip);
            mGifImageView = itemView.findViewById(R.id.img_playing);
        }
    }
}
