/*
 * Binds comment rows (portrait, nickname, content and a friendly form of the creation time) to a
 * RecyclerView. Each row passes portrait taps, row taps and long presses to optional listeners
 * that the host registers. The host replaces the backing list with refreshData, extends it with
 * loadmoreData and deletes single rows with remove. getData exposes the same list, so all of these
 * calls and the host work on one shared list.
 */
package com.caltetra.mjzww.modular.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.entity.AuditingCommentEntity;

import java.util.ArrayList;
import java.util.List;

public class AuditingCommentAdapter extends RecyclerView.Adapter<AuditingCommentAdapter.CommentHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Starts as an empty list, so the item count is 0 before the first refresh.
     */
    private List<AuditingCommentEntity.DataBean> mDataList = new ArrayList<>();


    public AuditingCommentAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list object as the backing store, so later appends and removals change
     * that same list. The list must be non-null because getItemCount calls size on it.
     */
    public void refreshData(List<AuditingCommentEntity.DataBean> items) {
        mDataList = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current and redraws every row.
     */
    public void loadmoreData(List<AuditingCommentEntity.DataBean> items) {
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made by the caller show up on the next
     * notify.
     */
    public List<AuditingCommentEntity.DataBean> getData() {
        return mDataList;
    }

    /**
     * Negative positions are ignored, and position must be below getItemCount. The range notify
     * rebinds the rows from position onward, so their click listeners capture the shifted
     * positions. Example: removing row 2 of 5 rebinds the old rows 3 and 4 as rows 2 and 3.
     */
    public void remove(int position) {
        if (position >= 0) {
            mDataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }


    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_moments_auditing_comment, parent, false);

        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, final int position) {

        // item and position are captured by the three listeners below and stay fixed until this
        // row is bound again.
        AuditingCommentEntity.DataBean item = mDataList.get(position);

        ViewHelper.display(item.portrait, holder.mIvPortrait, R.drawable.iv_lable_holder);
        holder.mTvContent.setText(item.content);
        holder.mTvName.setText(item.nickName);
        holder.mTvDate.setText(DateUtils.getFriendlyTime(item.createTime));

        holder.mIvPortrait.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (onPortrtaitListener != null) {
                    onPortrtaitListener.onPortraitClick(position, item.userId);
                }
            }
        });

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(item,position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(item,position);
                }
                // The long press is consumed only when a long-click listener handled it.
                return onLongClickListener != null;
            }
        });

    }


    @Override
    public int getItemCount() {
        return mDataList.size();

    }

    /**
     * Looks up the four views once per inflated row, so binding does not search the view tree
     * again.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        private ImageView mIvPortrait;
        private TextView mTvName, mTvContent, mTvDate;

        CommentHolder(View itemView) {
            super(itemView);
            mIvPortrait = itemView.findViewById(R.id.iv_portrait);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvName = itemView.findViewById(R.id.tv_user_name);
        }
    }

    public interface OnLongClickListener {
        void onLongClick(AuditingCommentEntity.DataBean dataBean, int position);
    }

    /**
     * Null until setOnLongClickListener is called; the long-press handler checks it for null
     * before use.
     */
    private OnLongClickListener onLongClickListener;

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public interface OnPortrtaitListener {
        void onPortraitClick(int position, String userId);
    }

    /**
     * Null until set; a portrait tap does nothing while it is null.
     */
    private OnPortrtaitListener onPortrtaitListener;

    public void setOnPortrtaitListener(OnPortrtaitListener onPortrtaitListener) {
        this.onPortrtaitListener = onPortrtaitListener;
    }


    public interface OnItemClickListener {
        void onItemClickListener(AuditingCommentEntity.DataBean item, int position);
    }

    /**
     * Null until set; a row tap does nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置RecycleView的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
