/*
 * Binds ranking rows whose layout depends on the row position and the current ranking type. The
 * first three rows get a trophy icon, a background image and larger margins, while later rows show
 * their numeric rank. curType, set before binding, chooses the label prefix and whether amount or
 * number is shown. It also decides whether the reward area appears and how. Row and follow-button
 * taps go to optional listeners. changeFocusItem updates one user's follow mark and redraws only
 * that row.
 */
package com.caltetra.mjzww.modular.user.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.DrawableTextView;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

public class RankListAdapter extends MBaseRecyclerAdapter<RankListAdapter.RankListHold, RankingListEntity.DataBean.RankingListModelListBean> {

    private OnItemClickWithPositionListener mOnItemClickListener;
    private OnFocusClickListener mOnFocusClickListener;
    /**
     * Read on every bind, so a change affects rows only once they are rebound; defaults to 0.
     */
    private int curType = 0;
    /**
     * Trophy drawables indexed by positions 0 to 2; only rows with position below 3 read it.
     */
    private int[] topThreeIc = new int[]{R.drawable.ic_rank_one, R.drawable.ic_rank_two, R.drawable.ic_rank_three};

    //0:今日夹中, 1:总充值, 2:总夹中, 3:幸运值, 4:推币值 5：礼物值 6：收到礼物值 7:小丑场 8：电玩店
    public void setCurType(int curType) {
        this.curType = curType;
    }

    public void setOnFocusClickListener(OnFocusClickListener mOnFocusClickListener) {
        this.mOnFocusClickListener = mOnFocusClickListener;
    }

    public void setOnItemClickWithPositionListener(OnItemClickWithPositionListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RankListHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankListHold(mInflater.inflate(R.layout.item_rank_list, parent, false));
    }

    @Override
    public void mOnBindViewHolder(final RankListHold holder, final int position) {
        // Listeners are reattached on each bind because holders are recycled. The listener fields
        // are null-checked at tap time, so taps before a setter call are ignored. The row tap
        // reports getAdapterPosition, which reflects the row's current place.
        holder.mRlRoot.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

        holder.mTxtFoucs.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (mOnFocusClickListener != null) mOnFocusClickListener.onFocusClick(position);
            }
        });

        // Margins are changed in place on the trophy view's existing layout params. Both branches
        // below set them, so a recycled holder never keeps the other branch's values.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mIvNum.getLayoutParams();
        int dp15 = DensityUtils.dp2px(15.0F);
        int dp13 = DensityUtils.dp2px(13.0F);

        RankingListEntity.DataBean.RankingListModelListBean positionData = getPositionData(position);

        // followMark 1 hides the follow button; any other value shows it.
        holder.mTxtFoucs.setVisibility(positionData.followMark == 1 ? View.GONE : View.VISIBLE);
        // Every view touched in one branch is also set in the other, so recycled holders don't
        // carry top-three styling into later rows.
        if (position < 3) {
            holder.mViewWhiteBG.setVisibility(View.VISIBLE);
            params.topMargin = dp15;
            params.bottomMargin = dp15;
            holder.mImgBg.setVisibility(View.VISIBLE);
            ViewHelper.display(positionData.userAlbum, holder.mImgBg, R.color.text_777);
            holder.mTxtFoucs.setSelected(true);
            holder.mTxtFoucs.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            //前三名设置奖杯
            holder.mTvNum.setVisibility(View.GONE);
            // position is 0, 1 or 2 here, matching the three entries of topThreeIc.
            holder.mIvNum.setImageResource(topThreeIc[position]);
            holder.mIvNum.setVisibility(View.VISIBLE);
        } else {
            holder.mViewWhiteBG.setVisibility(View.GONE);
            params.topMargin = dp13;
            params.bottomMargin = dp13;
            holder.mImgBg.setVisibility(View.GONE);
            holder.mTxtFoucs.setSelected(false);
            holder.mTxtFoucs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.mTvNum.setVisibility(View.VISIBLE);
            holder.mTvNum.setText(positionData.rank + "");
            //常规设置隐藏奖杯
            holder.mIvNum.setVisibility(View.INVISIBLE);
        }
        holder.mTvUserName.setText(positionData.nickName);
        // The text is built as the type label, a space, then the value. With curType 3 it becomes
        // the lucky-value label, " ", then positionData.amount.
        StringBuilder builder = new StringBuilder();
        //拼接类型前缀
        if (curType != -1) {
            builder.append(holder.itemView.getContext().getString(getAppendStr(curType)));
            builder.append(" ");
        }
        //总充值、推币值、幸运值显示amount，其余显示number
        if (curType == 1 || curType == 4
                || curType == 3) {//总充值或总推币或幸运值
            builder.append(positionData.amount);
        } else builder.append(positionData.number);

        holder.mTvCatchNum.setText(builder);

        // The shown level is derived from both level and effectClosed. The header frame is set
        // from it at 36dp before the portrait is loaded.
        int level = UserUtils.getShowUserLevel(positionData.level,positionData.effectClosed);
        UserUtils.setUserHeader(holder.mIvUserIcon, level, DensityUtils.dp2px(mContext, 36), true);
        holder.mIvUserIcon.disPlayUserImage(positionData.portrait);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mTvRewardAmount.getLayoutParams();
        // Reset on every bind because type 0 moves this anchor to guide_god; without it, a
        // recycled holder would keep that anchor.
        layoutParams.startToStart = R.id.rl_reward_parent;//恢复默认

        // Types 3, 4, 5 and 6 hide the whole reward area, and every other type shows it.
        if (curType == 6
                || curType == 5
                || curType == 3
                || curType == 4) {
            holder.rl_reward_parent.setVisibility(View.GONE);
        } else {
            holder.rl_reward_parent.setVisibility(View.VISIBLE);
            holder.mTvRewardAmount.setVisibility(View.GONE);
            // No thumb: every reward view is hidden and the no-reward text shows.
            if (TextUtils.isEmpty(positionData.thumb)) {
                hideReward(holder);
                holder.iv_rank_3times.setVisibility(View.INVISIBLE);
                holder.tv_no_reward.setVisibility(View.VISIBLE);
            } else {
                // With a thumb, the reward views are first reset to INVISIBLE, then only the
                // needed ones are shown.
                hideReward(holder);
                holder.tv_no_reward.setVisibility(View.INVISIBLE);
                holder.mIvRewardPic.setVisibility(View.VISIBLE);
                ViewHelper.display(positionData.thumb, holder.mIvRewardPic, R.drawable.iv_lable_holder, R.drawable.iv_lable_holder);

                // Types 0, 7 and 8 show the amount. Types 7 and 8 drop the picture, while type 0
                // keeps it and anchors the amount at guide_god.
                if (curType == 0 || curType == 7 || curType == 8) {
                    holder.mTvRewardAmount.setVisibility(View.VISIBLE);
                    holder.mTvRewardAmount.setText(positionData.amount);
                    if (curType == 7 || curType == 8) {
                        holder.mIvRewardPic.setVisibility(View.GONE);
                    } else {
                        layoutParams.startToStart = R.id.guide_god;//代码动态修改layout参数
                    }
                } else {
                    holder.mTvRewardAmount.setVisibility(View.GONE);
                }

                // Only type 2 shows the iv_rank_3times view.
                if (curType == 2) {
                    holder.iv_rank_3times.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_rank_3times.setVisibility(View.INVISIBLE);
                }
            }
        }
        // End margins follow the reward area's visibility. When it is shown, the end view gets 2dp
        // and the follow button 83dp; when hidden, they get 10dp and 0.
        ViewGroup.MarginLayoutParams endParams = (ViewGroup.MarginLayoutParams) holder.mViewEnd.getLayoutParams();
        endParams.setMarginEnd(DensityUtils.dp2px(holder.rl_reward_parent.getVisibility() == View.VISIBLE ? 2.0F : 10.0F));
        ViewGroup.MarginLayoutParams focusParams = (ViewGroup.MarginLayoutParams) holder.mTxtFoucs.getLayoutParams();
        focusParams.setMarginEnd(DensityUtils.dp2px(holder.rl_reward_parent.getVisibility() == View.VISIBLE ? 83 : 0));
    }

    /**
     * Makes the amount, picture and iv_rank_3times views INVISIBLE, so callers can then show just
     * the ones they need.
     */
    private void hideReward(RankListHold holder) {
        holder.mTvRewardAmount.setVisibility(View.INVISIBLE);
        holder.mIvRewardPic.setVisibility(View.INVISIBLE);
        holder.iv_rank_3times.setVisibility(View.INVISIBLE);
    }

    /**
     * Finds the first row whose userId, as a string, equals userId. It stores isFocus as that
     * row's followMark and redraws that row only; no match leaves the data untouched.
     */
    public void changeFocusItem(int isFocus, String userId) {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            RankingListEntity.DataBean.RankingListModelListBean positionData = data.get(i);
            if (TextUtils.equals(String.valueOf(positionData.userId), userId)) {
                positionData.followMark = isFocus;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Maps curType to its label resource; types outside 0 to 8 give -1.
     */
    private int getAppendStr(int curType) {
        if (curType == 3) {
            return R.string.rank_list_tab_lucky_value;//幸运值
        } else if (curType == 4) {
            return R.string.rank_list_tab_push_coin_value_count;//推币值
        } else if (curType == 5) {
            return R.string.rank_list_tab_gift_value;//礼物值
        } else if (curType == 6) {
            return R.string.rank_list_tab_receiver_gift_value;//收到的礼物值
        } else if (curType == 1) {
            return R.string.rank_list_tab_recharge_value;//总充值
        } else if (curType == 2) {
            return R.string.rank_fans;//夹中次数
        } else if (curType == 0) {
            return R.string.doll_catch;//今日夹中
        } else if (curType == 7) {
            return R.string.rank_list_tab_clown_value;//小丑场
        } else if (curType == 8) {
            return R.string.rank_list_tab_arcade_value;//电玩店
        }
        return -1;
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind reuses them.
     */
    class RankListHold extends RecyclerView.ViewHolder {
        ImageView mIvNum;
        UserHeadView mIvUserIcon;
        TextView mTvNum;
        TextView mTvUserName;
        TextView mTvCatchNum;
        DrawableTextView mTvRewardAmount;
        ImageView mIvRewardPic;
        ViewGroup mRlRoot;
        View tv_no_reward;
        View iv_rank_3times;
        View rl_reward_parent;
        TextView mTxtFoucs;
        ImageView mImgBg;
        View mViewWhiteBG;
        View mViewEnd;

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
            tv_no_reward = itemView.findViewById(R.id.tv_no_reward);
            iv_rank_3times = itemView.findViewById(R.id.iv_rank_3times);
            rl_reward_parent = itemView.findViewById(R.id.rl_reward_parent);
            mTxtFoucs = itemView.findViewById(R.id.txt_focus);
            mImgBg = itemView.findViewById(R.id.img_bg);
            mViewWhiteBG = itemView.findViewById(R.id.img_bg_white);
            mViewEnd = itemView.findViewById(R.id.view_end);
        }

    }

    /**
     * Receives the holder's adapter position when a row is tapped.
     */
    public interface OnItemClickWithPositionListener {
        void onItemClick(int position);
    }

    /**
     * Receives the position captured at bind time when the follow button is tapped.
     */
    public interface OnFocusClickListener {
        void onFocusClick(int position);
    }
}
