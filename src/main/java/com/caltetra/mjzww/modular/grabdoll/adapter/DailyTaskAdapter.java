/*
 * Binds the daily-task list, with each row showing an icon, title, description, an optional reward
 * badge and an action button. The title and badge depend on taskId. The button's text and colours
 * depend on receiveStatus, combined with taskId and the build's Constans.APP_TYPE. Button taps go
 * to an optional OnReceiveListener with the row's position and data. The divider line is hidden on
 * the last row.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.DailyTaskEntity;

public class DailyTaskAdapter extends BaseRecycleViewHolderAdapter<DailyTaskEntity.DataBean.UserTaskModelsBean, DailyTaskAdapter.ViewHolder> {
    private OnReceiveListener onReceiveListener;

    @Override
    protected int getLayout() {
        return R.layout.adapter_daily_task;
    }

    @Override
    protected DailyTaskAdapter.ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final int position, DailyTaskAdapter.ViewHolder holder, final DailyTaskEntity.DataBean.UserTaskModelsBean dataBean) {
        ViewHelper.display(dataBean.taskPic, holder.mIvIcon, R.drawable.iv_lable_holder);
        holder.mTvContent.setText(dataBean.content);
        // Only taskId 6 shows the reward badge. Every case sets both the title and the badge, so
        // neither keeps what this holder last displayed.
        switch (dataBean.taskId) {
            case 1:
                holder.mTvTitle.setText(dataBean.taskName);
                holder.mTvRewards.setVisibility(View.GONE);
                break;
            case 2:
                // Task 2 adds progress to the title, so count 2 and number 5 show "name(2/5)".
                holder.mTvTitle.setText(dataBean.taskName + "(" + dataBean.count + "/" + dataBean.number + ")");
                holder.mTvRewards.setVisibility(View.GONE);
                break;
            case 3:
                holder.mTvTitle.setText(dataBean.taskName);
                holder.mTvRewards.setVisibility(View.GONE);
                break;
            case 4:
                holder.mTvTitle.setText(dataBean.taskName);
                holder.mTvRewards.setVisibility(View.GONE);
                break;
            case 5:
                holder.mTvTitle.setText(dataBean.taskName);
                holder.mTvRewards.setVisibility(View.GONE);
                break;
            case 6:
                // With receiveStatus 2 the badge shows a fixed 50 coins; any other status shows
                // the task's amount.
                if (dataBean.receiveStatus == 2) {
                    holder.mTvRewards.setText("奖50币");
                } else {
                    holder.mTvRewards.setText("奖" + dataBean.amount + "币");
                }
                holder.mTvTitle.setText(dataBean.taskName);
                holder.mTvRewards.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mTvTitle.setText(dataBean.taskName);
                holder.mTvRewards.setVisibility(View.GONE);
                break;
        }
        // Only statuses 0, 1 and 2 are handled. Any other value leaves the button with the text
        // and colours from this holder's previous bind.
        switch (dataBean.receiveStatus) {
            case 0:
                // With status 0, task 6 shows a yellow "去互动" button, and every other task shows a
                // grey "已完成".
                if (dataBean.taskId == 6) {
                    holder.mTvReceive.setText("去互动");
                    holder.mTvReceive.setFillColor("#ffca00");
                } else {
                    holder.mTvReceive.setText("已完成");
                    holder.mTvReceive.setFillColor("#dddddd");
                }
                holder.mTvReceive.setTextColor(Color.WHITE);
                break;
            case 1:
                // With status 1 the button shows the coin amount, e.g. amount 20 gives "20币".
                holder.mTvReceive.setText(dataBean.amount + "币");
                holder.mTvReceive.setTextColor(Color.WHITE);
                // The fill colour depends on the build's APP_TYPE. A value other than 0, 3, 4, 5
                // or 6 leaves the fill unchanged.
                if (Constans.APP_TYPE == 0){
                    holder.mTvReceive.setFillColor("#ffca00");
                }else if (Constans.APP_TYPE == 5){
                    holder.mTvReceive.setFillColor("#ffacb1");
                }else if (Constans.APP_TYPE == 3){
                    holder.mTvReceive.setFillColor("#13dde9");
                }else if (Constans.APP_TYPE == 4){
                    holder.mTvReceive.setFillColor("#ff5515");
                }else if (Constans.APP_TYPE == 6){
                    holder.mTvReceive.setFillColor("#ffbd8a");
                }
                // Uses the int overload of setStrokeColor, unlike the string colour used for
                // status 2.
                holder.mTvReceive.setStrokeColor(0);
                break;
            case 2:
                // With status 2, task 6 reads "去晒图", task 4 reads "去充值", and other tasks show the
                // amount. All of them use grey text on white with a grey border.
                if (dataBean.taskId == 6) {
                    holder.mTvReceive.setText("去晒图");
                } else {
                    if (dataBean.taskId == 4) {
                        holder.mTvReceive.setText("去充值");
                    } else {
                        holder.mTvReceive.setText(dataBean.amount + "币");
                    }
                }
                holder.mTvReceive.setTextColor(Color.parseColor("#aaaaaa"));
                holder.mTvReceive.setFillColor("#ffffff");
                holder.mTvReceive.setStrokeColor("#dddddd");
                break;
        }
        // The callback gets the position captured at bind time together with that row's data.
        holder.mTvReceive.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (onReceiveListener != null) {
                    onReceiveListener.onReceive(position, dataBean);
                }
            }
        });

        // getItemCount() - 1 is the last row, which has no divider below it.
        if (position == getItemCount() - 1) {
            holder.mIvLine.setVisibility(View.GONE);
        } else {
            holder.mIvLine.setVisibility(View.VISIBLE);
        }
    }

    public void setOnReceiveListener(OnReceiveListener onReceiveListener) {
        this.onReceiveListener = onReceiveListener;
    }

    public interface OnReceiveListener {
        void onReceive(int position, DailyTaskEntity.DataBean.UserTaskModelsBean dataBean);
    }

    /**
     * Looks up the row's views once when the holder is created, so bindViewHolder reuses the
     * fields instead of searching again.
     */
    class ViewHolder extends BaseViewHolder {
        ImageView mIvIcon;
        ImageView mIvLine;
        TextView mTvTitle;
        TextView mTvContent;
        CommonShapeTextView mTvRewards;
        CommonShapeTextView mTvReceive;

        public ViewHolder(View view) {
            super(view);
            mIvIcon = view.findViewById(R.id.iv_icon);
            mIvLine = view.findViewById(R.id.iv_line);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvRewards = view.findViewById(R.id.tv_rewards);
            mTvReceive = view.findViewById(R.id.tv_receive);
        }
    }
}
