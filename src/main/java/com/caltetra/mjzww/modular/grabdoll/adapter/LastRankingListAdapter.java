/*
 * Shows the previous ranking: a header row with the current user's own rank and catch count,
 * followed by one row per ranked player. setData stores the whole DataBean for the header and its
 * list for the rows, then refreshes everything. Row 0 is always the header, so each player row
 * maps to list index position minus one; with an empty list nothing is shown, not even the header.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class LastRankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_FOOTER = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<RankingListEntity.DataBean.RankingListModelListBean> mList = new ArrayList<>();
    private RankingListEntity.DataBean mDataBean;

    public LastRankingListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the header gets a player row.
        if (viewType == ITEM_TYPE_HEADER) {
            View v = mInflater.inflate(R.layout.header_last_ranking_list, parent, false);
            return new HeaderHolder(v);
        } else {
            View v = mInflater.inflate(R.layout.item_last_ranking_list, parent, false);
            return new ItemHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            setDataToHeader((HeaderHolder) holder);
        }else{
            ItemHolder itemHolder = (ItemHolder) holder;
            setDataToItem(itemHolder, getRealPosition(itemHolder));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 players give 11 rows, while no players give 0 rows.
        return (mList.size() == 0) ? 0 : mList.size() + 1;
    }



    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Layout position 1 is list index 0, since the header always occupies position 0.
        return position - 1;
    }

    public void setData(RankingListEntity.DataBean dataBean) {
        // Takes the bean's own list as the row source; the header reads mDataBean at bind time, so
        // both come from the same call.
        this.mList = dataBean.rankingListModelList;
        this.mDataBean = dataBean;
        notifyDataSetChanged();
    }

    private void setDataToHeader(HeaderHolder holder) {
        // With no bean set yet, the header views keep their layout defaults.
        if (mDataBean != null) {
            // A rank of 0 or below means the user is not on the list.
            if (mDataBean.rank > 0) {
                holder.mTvRankStatus.setText("第" + mDataBean.rank + "名");
            } else {
                holder.mTvRankStatus.setText("未上榜");
            }
            holder.mTvCatchedNum.setText(mDataBean.number + "个");
        }
    }

    private void setDataToItem(ItemHolder holder, int pos) {
        holder.mTvNum.setText(mList.get(pos).rank+"");
        holder.mTvUserName.setText(mList.get(pos).nickName);
        holder.mTvCatchNum.setText(mList.get(pos).number+"");
        ViewHelper.display(mList.get(pos).portrait, holder.mIvUserIcon, R.drawable.iv_lable_holder,0);
        //背景颜色
        if(Integer.valueOf(UserUtils.getUserId(mContext))==mList.get(pos).userId){
            holder.mRlRoot.setBackgroundResource(R.drawable.oval_stroke_shape_ffca00_10ffca00_6);
        }else{
            holder.mRlRoot.setBackgroundResource(R.drawable.oval_stroke_shape_eeeeee_white_6);
        }
        // The logged-in user's id, parsed as an integer, is compared with the row's userId; their
        // own row gets a translucent pink background and every other row white.
        if (Integer.valueOf(UserUtils.getUserId(holder.itemView.getContext())) == mList.get(pos).userId) {
            holder.mRlRoot.setBackgroundColor(Color.parseColor("#30ff80a8"));
        } else {
            holder.mRlRoot.setBackgroundColor(Color.WHITE);
        }
        // 第1名、第2名、第3名单独写
        if(pos==0){
            // Medal images follow list order, so pos 0 to 2 get them whatever their rank field
            // holds; from pos 3 on the numeric rank text is shown instead.
            holder.mTvNum.setVisibility(View.GONE);
            holder.mIvNum.setVisibility(View.VISIBLE);
            holder.mIvNum.setImageResource(R.drawable.iv_num_1);
        }else if(pos==1){
            holder.mTvNum.setVisibility(View.GONE);
            holder.mIvNum.setVisibility(View.VISIBLE);
            holder.mIvNum.setImageResource(R.drawable.iv_num_2);
        }else if(pos==2){
            holder.mTvNum.setVisibility(View.GONE);
            holder.mIvNum.setVisibility(View.VISIBLE);
            holder.mIvNum.setImageResource(R.drawable.iv_num_3);
        }else{
            holder.mTvNum.setVisibility(View.VISIBLE);
            holder.mIvNum.setVisibility(View.GONE);
            holder.mTvNum.setText(mList.get(pos).rank+"");
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView mTvRankStatus;
        private TextView mTvCatchedNum;

        HeaderHolder(View itemView) {
            super(itemView);
            this.mTvRankStatus = itemView.findViewById(R.id.tv_rank_status);
            this.mTvCatchedNum = itemView.findViewById(R.id.tv_catched_num);

        }
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView mIvNum;
        private ImageView mIvUserIcon;
        private TextView mTvNum;
        private TextView mTvUserName;
        private TextView mTvCatchNum;
        private RelativeLayout mRlRoot;

        ItemHolder(View itemView) {
            super(itemView);
            this.mIvNum = itemView.findViewById(R.id.iv_num);
            this.mIvUserIcon = itemView.findViewById(R.id.iv_user_icon);
            this.mTvNum = itemView.findViewById(R.id.tv_num);
            this.mTvUserName = itemView.findViewById(R.id.tv_user_name);
            this.mTvCatchNum = itemView.findViewById(R.id.tv_catch_num);
            this.mRlRoot = itemView.findViewById(R.id.rl_root);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whenever the adapter has any rows.
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }

}
