/*
 * Adapter for the moments message list, in which position 0 is always a fixed praise entry and
 * positions from 1 onward show post messages. Each data index is therefore the position minus 1,
 * and the item count is the list size plus one. The praise entry takes its text and unread count
 * from the DataBean given to the two-argument constructor and opens PraiseMsgV3Activity when
 * tapped. Post rows show the sender's avatar, name and action split from the title, the content, a
 * VIP badge, the time and an unread dot; a tap marks the row read and reports its postId to the
 * listener.
 */
package com.caltetra.mjzww.modular.message.moments;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.entity.MsgCenterListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MomentsMsgAdapter extends RecyclerView.Adapter<MomentsMsgAdapter.MsgHolder> {
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Starts empty so rows can be appended before any refresh; after refreshData it is the
     * caller's list itself.
     */
    private List<MsgCenterListEntity.DataBean.PostMsgListBean> mDataList = new ArrayList<>();
    private OnMsgClickListener onMsgClickListener;

    /**
     * With this constructor mDataBean stays null, so the praise entry shows its empty texts.
     */
    public MomentsMsgAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    //加入点赞消息入口
    private MsgCenterListEntity.DataBean mDataBean;
    /**
     * Stores the bean behind the praise entry; a null bean is allowed and handled in
     * onBindViewHolder.
     */
    public MomentsMsgAdapter(AppCompatActivity context, MsgCenterListEntity.DataBean dataBean) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDataBean = dataBean;
    }

    public void refreshData(List<MsgCenterListEntity.DataBean.PostMsgListBean> dataList) {
        // Keeps the passed reference without copying; later loadmoreData calls append into it.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void loadmoreData(List<MsgCenterListEntity.DataBean.PostMsgListBean> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgHolder(mInflater.inflate(R.layout.item_msg_moments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MsgHolder holder, final int position) {

        // Row 0 is the praise entry and is bound from mDataBean, not from mDataList.
        if (position == 0) {
            UserUtils.setUserHeader(holder.mIvPortrait
                    , 0, DensityUtils.dp2px(mContext, 40),false);
            holder.mIvPortrait.disPlayUserImage(R.drawable.iv_icon_moments_praise_msg_green);
            // Each visibility is set explicitly because RecyclerView may reuse a holder last bound
            // as a post row, and the post branch sets these views the other way.
            holder.mIvRight.setVisibility(View.VISIBLE);
            holder.mTvTime.setVisibility(View.GONE);
            holder.mTvDot.setVisibility(View.GONE);
            holder.mIvVip.setVisibility(View.GONE);
            holder.mTvAction.setVisibility(View.GONE);


            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    //跳转入点赞消息
                    Intent intent = new Intent(mContext, PraiseMsgV3Activity.class);
                    mContext.startActivity(intent);
                }
            });
            // Without a bean or its likeMsg, the entry falls back to fixed empty texts and hides
            // mIvRight.
            if (mDataBean ==null || mDataBean.likeMsg==null) {
                holder.mTvName.setText(R.string.message_moments_praise);
                holder.mTvContent.setText(R.string.message_moments_praise_empty);
                holder.mIvRight.setVisibility(View.GONE);
            } else {
                //content 要取前16个字
                if (mDataBean.likeMsg.title.length()>16) {
                    // Example: a 20-character title becomes its first 16 characters, then the
                    // ellipsis and the suffix; a title of 16 or fewer characters is kept whole,
                    // followed by a space and the suffix.
                    holder.mTvContent.setText(mDataBean.likeMsg.title.substring(0,16)+"…"+"赞了你");
                } else {
                    holder.mTvContent.setText(mDataBean.likeMsg.title+" 赞了你");
                }

                // With an unread count of 3, the name shows the label followed by a small coloured
                // "+3" rendered through Html.fromHtml; a count of 0 or less shows only the label.
                if (mDataBean.likeMsgUnreadCount>0) {
                    holder.mTvName.setText(Html.fromHtml("点赞消息" +" <font color='#ff5a6e'><small>+"+mDataBean.likeMsgUnreadCount+"</small></font>"));
                } else {
                    holder.mTvName.setText("点赞消息");
                }

            }




        } else {
            if (mDataList.isEmpty()) {
                return;
            }
            // Undo the praise entry's visibility choices for a holder that may have been bound as
            // row 0 earlier.
            holder.mIvRight.setVisibility(View.GONE);
            holder.mTvTime.setVisibility(View.VISIBLE);
            holder.mTvAction.setVisibility(View.VISIBLE);

            // The data index is position - 1 because row 0 is the praise entry; for example,
            // position 1 shows mDataList.get(0).
            UserUtils.setUserHeader(holder.mIvPortrait
                    , mDataList.get(position - 1).level, DensityUtils.dp2px(mContext, 40),false,mDataList.get(position - 1).effectClosed);
            holder.mIvPortrait.disPlayUserImage(mDataList.get(position - 1).portrait);
            // A status of 1 means read; here the dot is GONE rather than INVISIBLE.
            holder.mTvDot.setVisibility(mDataList.get(position - 1).status == 1 ? View.GONE : View.VISIBLE);
            String title = mDataList.get(position - 1).title;
            // The title is split on single spaces: a title "A B" puts A in the name, trimmed by
            // getMaxEmxLengthText to 30, and B in the action. Any other part count, such as "A B
            // C" or a title with no space, shows the whole title as the name and hides the action.
            String[] s = title.split(" ");
            if (s.length == 2) {
                holder.mTvName.setText(InputUtils.getMaxEmxLengthText(s[0], 30));
                holder.mTvAction.setText(s[1]);
            } else {
                holder.mTvAction.setVisibility(View.GONE);
                holder.mTvName.setText(mDataList.get(position-1).title);
            }


            // A non-zero resource id shows the badge; 0 hides it.
            int vip = UserUtils.getUserLogo(mDataList.get(position - 1).level, true,mDataList.get(position - 1).effectClosed);
            if (vip != 0) {
                holder.mIvVip.setVisibility(View.VISIBLE);
                holder.mIvVip.setImageResource(vip);
            } else {
                holder.mIvVip.setVisibility(View.GONE);
            }
            holder.mTvContent.setText(mDataList.get(position - 1).content);
            holder.mTvTime.setText(DateUtils.getFriendlyTime(mDataList.get(position - 1).createTime));
            // The click marks the entry read in the data, so a rebind keeps the dot hidden, then
            // hands its postId to the optional listener.
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    MsgCenterListEntity.DataBean.PostMsgListBean postMsgListBean = mDataList.get(position - 1);
                    postMsgListBean.status =1;
                    holder.mTvDot.setVisibility(View.GONE);
                    if (onMsgClickListener != null) {
                        onMsgClickListener.onMsgClick(postMsgListBean.postId);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the praise entry, so the count is at least 1 even with no posts.
        return mDataList.size() + 1;
    }

    /**
     * Holds the views of one item_msg_moments row; the same layout serves both the praise entry
     * and post rows.
     */
    class MsgHolder extends RecyclerView.ViewHolder {
        private ImageView mIvVip,mIvRight;
        private TextView mTvName, mTvContent, mTvTime,mTvAction;
        private UserHeadView mIvPortrait;
        private CommonShapeTextView mTvDot;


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


    /**
     * Row tap callback; post rows pass their postId through the userId parameter.
     */
    public interface OnMsgClickListener {
        void onMsgClick(int userId);
    }

    public void setOnMsgClickListener(OnMsgClickListener onMsgClickListener) {
        this.onMsgClickListener = onMsgClickListener;
    }
}
