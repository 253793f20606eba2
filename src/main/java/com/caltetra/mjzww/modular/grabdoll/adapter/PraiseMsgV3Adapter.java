/*
 * Lists like notifications in a RecyclerView: refreshData replaces the list and loadmoreData
 * appends to it. Each bind splits the title into a name and an action, then shows the avatar,
 * level badge, unread dot, content and relative time. Tapping a row passes the post id and type to
 * the OnMsgClickListener, then marks the message read in memory and hides its dot.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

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
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.PraiseMsgEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞消息适配器
 * PraiseMsgV3Adapter
 */
public class PraiseMsgV3Adapter extends RecyclerView.Adapter<PraiseMsgV3Adapter.MsgHolder> {

    /**
     * Starts empty, so getItemCount is 0 before data arrives. After refreshData it is the caller's
     * own list, which loadmoreData then appends into.
     */
    private List<PraiseMsgEntity.DataBean> mDataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mInflater;

    public PraiseMsgV3Adapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the passed list itself rather than a copy, then redraws all rows.
     */
    public void refreshData(List<PraiseMsgEntity.DataBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void loadmoreData(List<PraiseMsgEntity.DataBean> mDataList) {
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_msg_moments, parent, false);
        return new MsgHolder(view);
    }

    @Override
    public void onBindViewHolder(final MsgHolder holder, final int position) {
        if(mDataList.isEmpty()){
            return;
        }
        // Visibility is reset on each bind because the fallback branch below hides the action
        // view. Without the reset, a recycled holder would keep it hidden.
        holder.mIvRight.setVisibility(View.GONE);
        holder.mTvTime.setVisibility(View.VISIBLE);
        holder.mTvAction.setVisibility(View.VISIBLE);

        UserUtils.setUserHeader(holder.mIvPortrait, mDataList.get(position).level, DensityUtils.dp2px(mContext, 40),false, mDataList.get(position).effectClosed);
        holder.mIvPortrait.disPlayUserImage(mDataList.get(position).portrait);

        // Status 1 means read. The dot becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        holder.mTvDot.setVisibility(mDataList.get(position).status == 1 ? View.INVISIBLE : View.VISIBLE);

        // 标题格式为 "名字 动作"
        String[] nStrings = mDataList.get(position).title.split(" ");
        // Example: "Name liked" splits into two parts. The name is capped with 30 by
        // getMaxEmxLengthText and the action shown separately. A title with no space, or with more
        // than one (such as a name containing a space), shows whole in the name view with the
        // action hidden.
        if(nStrings.length == 2) {
            holder.mTvName.setText(InputUtils.getMaxEmxLengthText(nStrings[0],30));
            holder.mTvAction.setText(nStrings[1]);
        }else{
            holder.mTvAction.setVisibility(View.GONE);
            holder.mTvName.setText(mDataList.get(position).title);
        }

        // getUserLogo returns a drawable id, or 0 when there is no badge to show.
        int level = UserUtils.getUserLogo(mDataList.get(position).level,true,mDataList.get(position).effectClosed);
        if (0 != level) {
            holder.mIvVip.setVisibility(View.VISIBLE);
            holder.mIvVip.setImageResource(level);
        } else {
            holder.mIvVip.setVisibility(View.GONE);
        }

        holder.mTvContent.setText(mDataList.get(position).content);
        holder.mTvTime.setText(DateUtils.getFriendlyTime(mDataList.get(position).createTime));

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(onMsgClickListener!=null){
                    // position and holder come from bind time. The listener gets the post id and
                    // type first; then the entry is set to read and its dot hidden, with no call
                    // beyond this adapter.
                    onMsgClickListener.onMsgClick(mDataList.get(position).postId,mDataList.get(position).postType);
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

    class MsgHolder extends RecyclerView.ViewHolder {
        private UserHeadView mIvPortrait;
        private CommonShapeTextView mTvDot;
        private TextView mTvName;
        private TextView mTvAction;
        private ImageView mIvVip;
        private TextView mTvContent;
        private TextView mTvTime;
        private ImageView  mIvRight;

        MsgHolder(View itemView) {
            super(itemView);
            mIvPortrait = itemView.findViewById(R.id.iv_user_icon);
            mTvDot = itemView.findViewById(R.id.tv_dot);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAction = itemView.findViewById(R.id.tv_action);
            mIvVip = itemView.findViewById(R.id.img_vip);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvRight = itemView.findViewById(R.id.iv_right);
        }
    }

    //==========处理消息点击事件==========

    private OnMsgClickListener onMsgClickListener;
    /**
     * Only one listener is kept, and a later call replaces it. With null, clicks are no longer
     * reported but rows are still marked read.
     */
    public void setOnMsgClickListener(OnMsgClickListener onMsgClickListener) {
        this.onMsgClickListener = onMsgClickListener;
    }

    public interface OnMsgClickListener {
        void onMsgClick(int postId,String postType);
    }
}
