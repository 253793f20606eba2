/*
 * Binds contact rows for a recycler list, showing each contact's nickname and avatar, plus a call
 * button only when the contact can be called. Tapping the avatar or the nickname reports the row's
 * contact to the send-message listener, and tapping the call button reports it to the call
 * listener. Both listeners are optional; the fields are read at tap time, so setting them after
 * binding still works, and a null listener makes the tap do nothing.
 */
package com.caltetra.mjzww.modular.grabdoll.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.message.contact.ContactResultBean;

import java.util.Set;

public class VoiceFriendListAdapter extends BaseRecycleViewHolderAdapter<ContactResultBean, VoiceFriendListAdapter.ViewHolder> {

    private OnSendMessageClickListener mOnSendMessageClickListener;
    private OnCallClickListener mOnCallClickListener;

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, ContactResultBean contactResultBean) {
        // Visibility is set in both directions on every bind, because a recycled holder may still
        // carry the visibility from a different contact.
        holder.mViewCall.setVisibility(contactResultBean.canCall()?View.VISIBLE:View.GONE);
        holder.mTxtNickName.setText(contactResultBean.nickName);
        ViewHelper.display(contactResultBean.portrait, holder.mImgAvatar, R.drawable.iv_room_holder);
        // New listeners are attached on each bind so they capture this row's contact and replace
        // any left over from the holder's earlier binding.
        holder.mImgAvatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mOnSendMessageClickListener != null) {
                    mOnSendMessageClickListener.onSendMessageClick(contactResultBean);
                }
            }
        });
        holder.mTxtNickName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mOnSendMessageClickListener != null) {
                    mOnSendMessageClickListener.onSendMessageClick(contactResultBean);
                }
            }
        });
        holder.mViewCall.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mOnCallClickListener != null) {
                    mOnCallClickListener.onCallClick(contactResultBean);
                }
            }
        });
    }

    public void notifyOnlineStateChange(Set<String> accounts) {
    }

    public void setOnSendMessageClickListener(OnSendMessageClickListener onMessageClickListener) {
        mOnSendMessageClickListener = onMessageClickListener;
    }

    public void setOnCallClickListener(OnCallClickListener onCallClickListener) {
        mOnCallClickListener = onCallClickListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_voice_friend_list;
    }

    public interface OnCallClickListener {
        void onCallClick(ContactResultBean contactResultBean);
    }

    public interface OnSendMessageClickListener {
        void onSendMessageClick(ContactResultBean contactResultBean);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding reuses them instead of
     * searching the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtNickName;
        ImageView mImgAvatar;
        private View mViewCall;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtNickName = itemView.findViewById(R.id.txt_nickname);
            mImgAvatar = itemView.findViewById(R.id.img_avatar);
            mViewCall = itemView.findViewById(R.id.img_call);
        }
    }
}
