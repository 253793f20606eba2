/*
 * Binds ranking rows that alternate between two entries in an endless list. Each row takes its
 * title image and background from the item's type and shows the nickname and avatar. A VIP badge
 * is shown only when UserUtils returns a non-zero logo for the level. getItemCount and
 * getRealPosition together cycle over list indices 0 and 1.
 */
package com.caltetra.mjzww.modular.moments.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.bean.MomentsRankBean;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 * @Description 动态-排行
 */
public class MomentsRankAdapter extends BaseRecycleViewHolderAdapter<MomentsRankBean, MomentsRankAdapter.ViewHolder> {

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, MomentsRankBean item) {
        getRealPosition(position);
        // Type 0 gets the give title and recharge background; any other type gets the receiver
        // title and gift background.
        if (item.type == 0) {
            holder.mImgTitle.setImageResource(R.drawable.moments_rank_title_give);
            holder.mViewContent.setBackgroundResource(R.drawable.moments_rank_recharge);
        } else {
            holder.mImgTitle.setImageResource(R.drawable.moments_rank_title_receiver);
            holder.mViewContent.setBackgroundResource(R.drawable.moments_rank_gift);
        }
        holder.mTxtNickname.setText(item.nickName);

        // A logo id of 0 means no badge, so the view is removed from the layout.
        int logo = UserUtils.getUserLogo(item.level, false,item.effectClosed);
        if (logo == 0) {
            holder.mImgVip.setVisibility(View.GONE);
        } else {
            holder.mImgVip.setVisibility(View.VISIBLE);
            holder.mImgVip.setImageResource(logo);
        }
        ViewHelper.display(item.portrait, holder.mImgAvatar, R.drawable.avatar_ban);
    }

    @Override
    public int getItemCount() {
        // Any non-empty list reports Integer.MAX_VALUE rows; an empty one reports 0.
        return mList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getRealPosition(int position) {
        // Ignores list size and alternates 0, 1, 0, 1, so the list is expected to hold at least
        // two entries.
        return position % 2;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_moments_rank;
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView mImgAvatar;
        ImageView mImgTitle;
        ImageView mImgVip;
        TextView mTxtNickname;
        View mViewContent;

        public ViewHolder(View itemView) {
            super(itemView);

            mImgAvatar = itemView.findViewById(R.id.img_avatar);
            mImgTitle = itemView.findViewById(R.id.img_rank_title);
            mImgVip = itemView.findViewById(R.id.img_vip);
            mTxtNickname = itemView.findViewById(R.id.txt_nickname);
            mViewContent = itemView.findViewById(R.id.view_content);
        }
    }
}
