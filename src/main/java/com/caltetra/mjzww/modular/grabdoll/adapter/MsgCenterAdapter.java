/*
 * Shows a message-center list in which row 0 is a fixed likes-summary row built from the latest
 * DataBean's like fields, and every later row shows entry position-1 of postMsgList. refreshData
 * replaces the list and loadmoreData appends to it, and both store the DataBean that row 0 reads;
 * until one of them runs, onBindViewHolder returns without binding anything. Tapping row 0 opens
 * PraiseMsgActivity with the total like count. Tapping any other row passes that entry's postId to
 * the listener set through setOnMsgClickListener.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.MsgCenterListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.PraiseMsgActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：消息中心adapter，第一项为点赞消息
 */

public class MsgCenterAdapter extends RecyclerView.Adapter<MsgCenterAdapter.MsgHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Latest page received; it supplies the like title and counts for row 0 and is overwritten on
     * every refresh or load-more, so row 0 always reflects the most recent page.
     */
    private MsgCenterListEntity.DataBean mDataBean;
    /**
     * Post messages shown in rows 1..n, where entry i appears at adapter position i+1.
     */
    private List<MsgCenterListEntity.DataBean.PostMsgListBean> mDataList = new ArrayList();

    private OnMsgClickListener onMsgClickListener;

    public MsgCenterAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Adopts data.postMsgList itself as the backing list rather than copying it, so later
     * loadmoreData calls append into that same list object.
     */
    public void refreshData(MsgCenterListEntity.DataBean data) {
        mDataBean = data;
        this.mDataList = data.postMsgList;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page's messages, and row 0 switches to this page's like title and counts.
     */
    public void loadmoreData(MsgCenterListEntity.DataBean data) {
        mDataBean = data;
        this.mDataList.addAll(data.postMsgList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgHolder(mInflater.inflate(R.layout.item_msg_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
        // getItemCount is already 1 before any data arrives, so row 0 exists but stays unbound
        // until the first refresh or load-more.
        if (mDataBean == null) return;
        if (position == 0) {
            ViewHelper.display(R.drawable.iv_icon_moments_praise_msg_red, holder.mIvPortrait, R.drawable.iv_lable_holder);
            holder.mIvRight.setVisibility(View.VISIBLE);
            holder.mTvTime.setVisibility(View.GONE);
            holder.mTvDot.setVisibility(View.GONE);
            if (mDataBean.likeMsg != null) {
                // Titles longer than 16 characters are cut, so a 20-character title shows its
                // first 16 characters followed by "…赞了你"; shorter titles get a space before "赞了你".
                if (mDataBean.likeMsg.title.length() > 16) {
                    holder.mTvContent.setText(mDataBean.likeMsg.title.substring(0, 16) + "…" + "赞了你");
                } else {
                    holder.mTvContent.setText(mDataBean.likeMsg.title + " 赞了你");
                }
                // A positive unread count adds a small red "+N" through Html markup, so 3 unread
                // renders as "点赞消息 +3"; zero or less shows the plain title.
                if (mDataBean.likeMsgUnreadCount > 0) {
                    holder.mTvTitle.setText(Html.fromHtml("点赞消息 <font color='#ff5a6e'><small>+" + mDataBean.likeMsgUnreadCount + "</small></font>"));
                } else {
                    holder.mTvTitle.setText("点赞消息");
                }
            } else {
                holder.mTvTitle.setText("点赞消息");
                holder.mTvContent.setText("");
            }
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // mDataBean is read when the click happens, so the count passed comes from the
                    // latest page and not from the bind.
                    Intent intent = new Intent(mContext, PraiseMsgActivity.class);
                    intent.putExtra("praiseNum", mDataBean.likeMsgTotalCount);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Guard for ordinary rows when the list is empty; row 0 is handled above and does not
            // need the list.
            if (mDataList.isEmpty()) return;
            holder.mIvRight.setVisibility(View.GONE);
            holder.mTvTime.setVisibility(View.VISIBLE);
            // Every lookup subtracts 1 because row 0 is taken by the likes row.
            ViewHelper.display(mDataList.get(position - 1).portrait, holder.mIvPortrait, R.drawable.iv_lable_holder);
            // Status 1 hides the unread dot, and any other status shows it.
            holder.mTvDot.setVisibility(mDataList.get(position - 1).status == 1 ? View.GONE : View.VISIBLE);
            holder.mTvTitle.setText(mDataList.get(position - 1).title);
            holder.mTvContent.setText(mDataList.get(position - 1).content);
            holder.mTvTime.setText(DateUtils.getFriendlyTime(mDataList.get(position - 1).createTime));
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (onMsgClickListener != null) {
                        // position is captured at bind time, so the postId comes from whichever
                        // entry sits at position-1 when the click happens.
                        onMsgClickListener.onMsgClick(mDataList.get(position - 1).postId);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the likes row, so the count is never below 1, even with no messages.
        return mDataList.size() + 1;
    }

    /**
     * Caches the child views of item_msg_center so that binds do not look them up again.
     */
    class MsgHolder extends RecyclerView.ViewHolder {

        private CircleImageView mIvPortrait;
        private CommonShapeTextView mTvDot;
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvTime;
        private ImageView mIvRight;

        MsgHolder(View itemView) {
            super(itemView);
            mIvPortrait = itemView.findViewById(R.id.iv_portrait);
            mTvDot = itemView.findViewById(R.id.tv_dot);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvRight = itemView.findViewById(R.id.iv_right);
        }

    }

    /**
     * 消息点击接口
     */
    public interface OnMsgClickListener {

        void onMsgClick(int postId);

    }

    /**
     * Only ordinary rows use this listener; row 0 starts PraiseMsgActivity directly.
     */
    public void setOnMsgClickListener(OnMsgClickListener onMsgClickListener) {
        this.onMsgClickListener = onMsgClickListener;
    }
}
