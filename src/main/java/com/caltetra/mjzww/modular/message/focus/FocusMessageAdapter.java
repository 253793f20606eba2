/*
 * Adapter for the focus message list. Each row shows a user's avatar with its level frame, an
 * unread dot, a shortened nickname, an optional VIP badge, a fixed message text and a friendly
 * time. The activity feeds it through refreshData, which swaps in the given list, and
 * loadmoreData, which appends to the list it holds. A tap marks the row read in place and reports
 * the row's userId to the listener set by setOnMsgClickListener.
 */
package com.caltetra.mjzww.modular.message.focus;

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
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.PraiseMsgEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusMessageAdapter extends RecyclerView.Adapter<FocusMessageAdapter.MsgHolder> {
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getItemCount and loadmoreData work before any refresh; after
     * refreshData it is the caller's own list object.
     */
    private List<PraiseMsgEntity.DataBean> mDataList = new ArrayList<>();
    private OnMsgClickListener onMsgClickListener;

    public FocusMessageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void refreshData(List<PraiseMsgEntity.DataBean> dataList) {
        // Keeps the passed reference rather than a copy, so later loadmoreData calls append into
        // that same list.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void loadmoreData(List<PraiseMsgEntity.DataBean> dataList) {
        // Appends after the existing rows and redraws the whole list.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgHolder(mInflater.inflate(R.layout.item_msg_focus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MsgHolder holder, final int position) {
        if (mDataList.isEmpty()) {
            return;
        }

        holder.mTvTime.setVisibility(View.VISIBLE);
        // The avatar frame depends on the row's level and effectClosed flag, sized at 40dp
        // converted to pixels for this screen.
        UserUtils.setUserHeader(holder.mIvPortrait
                , mDataList.get(position).level, DensityUtils.dp2px(mContext, 40),false,mDataList.get(position).effectClosed);
        holder.mIvPortrait.disPlayUserImage(mDataList.get(position).portrait);
        // A status of 1 means read; INVISIBLE rather than GONE keeps the dot's space reserved in
        // the row.
        holder.mTvDot.setVisibility(mDataList.get(position).status == 1 ? View.INVISIBLE : View.VISIBLE);

        holder.mTvName.setText(InputUtils.getMaxEmxLengthText(mDataList.get(position).nickName, 30));
        // getUserLogo gives a value used as an image resource id, or 0 when there is no badge, in
        // which case the badge view is removed from layout.
        int vip = UserUtils.getUserLogo(mDataList.get(position).level, true,mDataList.get(position).effectClosed);
        if (vip != 0) {
            holder.mIvVip.setVisibility(View.VISIBLE);
            holder.mIvVip.setImageResource(vip);
        } else {
            holder.mIvVip.setVisibility(View.GONE);
        }
        holder.mTvContent.setText(mContext.getText(R.string.message_type_focus_content));
        holder.mTvTime.setText(DateUtils.getFriendlyTime(mDataList.get(position).createTime));
        // The click handler marks the item read in the data itself, so the dot stays hidden when
        // the row is rebound after scrolling; the listener is checked for null because setting it
        // is optional.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (onMsgClickListener != null) {
                    onMsgClickListener.onMsgClick(mDataList.get(position).userId);
                }
                mDataList.get(position).status = 1;
                holder.mTvDot.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds the views of one item_msg_focus row, looked up once when the row is created.
     */
    class MsgHolder extends RecyclerView.ViewHolder {
        private ImageView mIvVip;
        private TextView mTvName, mTvContent, mTvTime;
        private UserHeadView mIvPortrait;
        private CommonShapeTextView mTvDot;


        MsgHolder(View itemView) {
            super(itemView);
            mIvPortrait = itemView.findViewById(R.id.iv_user_icon);
            mTvDot = itemView.findViewById(R.id.tv_dot);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvVip = itemView.findViewById(R.id.img_vip);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }


    /**
     * Callback for row taps, given the tapped entry's userId.
     */
    public interface OnMsgClickListener {
        void onMsgClick(int userId);
    }

    public void setOnMsgClickListener(OnMsgClickListener onMsgClickListener) {
        this.onMsgClickListener = onMsgClickListener;
    }
}
