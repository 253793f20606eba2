/*
 * Binds the rows of a ranking list. Each row shows a rank badge or number, a nickname, a score, an
 * avatar with a level frame, and an optional reward block. The caller sets curType through
 * setCurType, and that value is read on every bind to choose which score field appears and whether
 * the reward area is shown. Column weights from setWeight are applied only when a holder is
 * constructed, so they must be set before the list creates its rows. Row taps go to the listener
 * with the holder's position at the time of the tap.
 */
package com.caltetra.mjzww.modular.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.DrawableTextView;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class RankListLastAdapter extends MBaseRecyclerAdapter<RankListLastAdapter.RankListHold, RankingListEntity.DataBean.RankingListModelListBean> {
    /**
     * Read on each bind, so a change affects only rows bound afterwards. Types 1, 3 and 4 show
     * amount as the score, and every other type shows number. Types 3 to 6 hide the reward area.
     * Type 0 adds the reward amount, and type 2 adds the 3-times badge.
     */
    private int curType = 0;

    public void setCurType(int curType) {
        this.curType = curType;
    }

    /**
     * Badges for adapter positions 0 to 2. They are indexed by list position, not by entity.rank.
     */
    private int[] topThreeIc = {
            R.drawable.ic_rank_one,
            R.drawable.ic_rank_two,
            R.drawable.ic_rank_three,
    };

    private OnItemClickWithPositionListener mOnItemClickListener;

    public void setOnItemClickWithPositionListener(OnItemClickWithPositionListener listener){
        this.mOnItemClickListener =listener;
    }

    @Override
    public RankListHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankListHold(mInflater.inflate(R.layout.item_rank_list_last, parent, false));
    }

    @Override
    public void mOnBindViewHolder(RankListHold holder, int position) {
        // Uses getAdapterPosition at tap time rather than the bound position, so the index stays
        // current if items move after binding.
        holder.mRlRoot.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mOnItemClickListener !=null){
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        RankingListEntity.DataBean.RankingListModelListBean entity = getPositionData(position);
        // The signed-in user's id is parsed to an int and compared with the row's userId. Other
        // rows are set back to white explicitly because holders are recycled.
        int userId = Integer.valueOf(UserUtils.getUserId(mContext));
        if (userId == entity.userId){
            holder.mRlRoot.setBackgroundColor(Color.parseColor("#FFF6D2"));
        }else {
            holder.mRlRoot.setBackgroundColor(Color.WHITE);
        }

        // The first three positions show an image badge with the text cleared. From position 3
        // onward the badge is hidden and entity.rank is shown, for example "4".
        if (position < 3){
            holder.mTvNum.setText("");
            holder.mIvNum.setImageResource(topThreeIc[position]);
            holder.mIvNum.setVisibility(View.VISIBLE);
        }else {
            ViewHelper.setTextBold(holder.mTvNum,true);
            holder.mTvNum.setText(entity.rank + "");
            holder.mIvNum.setVisibility(View.GONE);
        }

        holder.mTvUserName.setText(entity.nickName);
        ViewHelper.setTextBold(holder.mTvCatchNum,true);
        if (curType == 1 || curType == 4 || curType == 3){
            holder.mTvCatchNum.setText(entity.amount);
        }else {
            holder.mTvCatchNum.setText(entity.number + "");
        }
        int showUserLevel = UserUtils.getShowUserLevel(entity.level,entity.effectClosed);
        UserUtils.setUserHeader(holder.mIvUserIcon,showUserLevel, DensityUtils.dp2px(mContext,36),true);
        holder.mIvUserIcon.disPlayUserImage(entity.portrait);


        // For types 0 to 2 the area is visible. An empty thumb shows the no-reward text, and
        // otherwise the reward image loads with a placeholder.
        if (curType == 3 || curType == 5 || curType == 6 || curType == 4){
            holder.rl_reward_parent.setVisibility(View.GONE);
        }else {
            holder.rl_reward_parent.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(entity.thumb)) {
                holder.rl_reward.setVisibility(View.GONE);
                holder.iv_rank_3times.setVisibility(View.GONE);
                holder.tv_no_reward.setVisibility(View.VISIBLE);
            } else {
                holder.rl_reward.setVisibility(View.VISIBLE);
                holder.tv_no_reward.setVisibility(View.GONE);
                ViewHelper.display(entity.thumb, holder.mIvRewardPic, R.drawable.iv_lable_holder, R.drawable.iv_lable_holder);

                // For example, curType 0 with a thumb shows both the image and entity.amount,
                // while curType 2 shows the image with the 3-times badge.
                if (curType == 0) {
                    holder.mTvRewardAmount.setVisibility(View.VISIBLE);
                    holder.mTvRewardAmount.setText(entity.amount);
                } else {
                    holder.mTvRewardAmount.setVisibility(View.GONE);
                }

                if (curType == 2) {
                    holder.iv_rank_3times.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_rank_3times.setVisibility(View.GONE);
                }
            }
        }
    }




    class RankListHold extends RecyclerView.ViewHolder {

        ImageView mIvNum;

        UserHeadView mIvUserIcon;
        TextView mTvNum;
        TextView mTvUserName;
        TextView mTvCatchNum;
        DrawableTextView mTvRewardAmount;
        ImageView mIvRewardPic;

        ViewGroup mRlRoot;

        View rl_reward;
        View tv_no_reward;
        View iv_rank_3times;
        View rl_reward_parent;

        public RankListHold(View itemView) {
            super(itemView);

            mIvNum = itemView.findViewById(R.id.iv_num);
            mIvUserIcon = itemView.findViewById(R.id.iv_user_icon);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvCatchNum = itemView.findViewById(R.id.tv_catch_num);
            mTvRewardAmount = itemView.findViewById(R.id.tv_reward_amount);
            mIvRewardPic = itemView.findViewById(R.id.iv_reward_pic);
            mRlRoot = itemView.findViewById(R.id.rl_root);

            rl_reward = itemView.findViewById(R.id.rl_reward);
            tv_no_reward = itemView.findViewById(R.id.tv_no_reward);
            iv_rank_3times = itemView.findViewById(R.id.iv_rank_3times);
            rl_reward_parent = itemView.findViewById(R.id.rl_reward_parent);

            // The i-th child of the root gets weight mWeight[i], and the loop stops once the array
            // runs out. With {1,2,1} and four children, only the first three change. The children
            // must use LinearLayout.LayoutParams for the cast to hold.
            if (mWeight != null) {
                int childCount = mRlRoot.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = mRlRoot.getChildAt(i);
                    if (mWeight.length == i) {
                        return;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                    layoutParams.weight = mWeight[i];
                }
            }
        }
    }

    /**
     * Holders that already exist keep the weights they were built with.
     */
    private int[] mWeight;

    public void setWeight(int[] weight) {
        this.mWeight = weight;
    }


    public interface OnItemClickWithPositionListener{
        void onItemClick(int position);
    }
}
