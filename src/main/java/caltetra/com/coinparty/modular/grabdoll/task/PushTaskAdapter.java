package caltetra.com.coinparty.modular.grabdoll.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.task.TaskProgressBean;
import caltetra.com.coinparty.bean.task.TaskTypeBean;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;

/**
 * The push room's other tasks (the list under the header task): description, progress with the
 * pushes not yet reported (localCount), reward and the claim mark when claimable.
 */
public class PushTaskAdapter extends BaseRecycleViewHolderAdapter<TaskTypeBean, PushTaskAdapter.ViewHolder> {

    private int mItemWidth;
    /** Direction of the last scroll: new rows slide in from that side. */
    private boolean mScrollingUp;

    @Override
    protected int getLayout() {
        return R.layout.cp_item_push_task;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * @param firstSet the list is shown for the first time
     * @param force    rebind every row even when the list is the same
     * @param width    row width (the header task's width), 0 keeps the layout's
     */
    public void setData(List<TaskTypeBean> data, boolean firstSet, boolean force, int width) {
        mItemWidth = width;
        if (!firstSet && !force && data.equals(mList)) {
            return;
        }
        setData(data);
    }

    public void changeItem(TaskTypeBean task) {
        int index = mList.indexOf(task);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setScrollingUp(boolean scrollingUp) {
        mScrollingUp = scrollingUp;
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder vh, TaskTypeBean task) {
        if (mItemWidth > 0) {
            ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
            lp.width = mItemWidth;
            vh.itemView.setLayoutParams(lp);
        }
        TaskProgressBean progress = task.getCurrentShowTask();
        vh.mTvDesc.setText(task.taskDesc == null ? "" : task.taskDesc);
        if (progress == null) {
            vh.mTvProgress.setText("");
            vh.mTvReward.setText("");
            vh.mIvGet.setVisibility(View.GONE);
            return;
        }
        int finishNum = Math.min(progress.finishNum + (task.isWinReward() ? 0 : task.localCount), progress.progressNum);
        vh.mTvProgress.setText(finishNum + "/" + progress.progressNum);
        vh.mTvReward.setText(progress.coin > 0
                ? vh.itemView.getContext().getString(R.string.cp_room2_task_reward_coin, progress.coin)
                : vh.itemView.getContext().getString(R.string.cp_room2_task_reward_integral, progress.integrate));
        vh.mIvGet.setVisibility(progress.status == 1 ? View.VISIBLE : View.GONE);
        int height = vh.itemView.getHeight();
        if (height > 0) {
            vh.itemView.setTranslationY(mScrollingUp ? -height : height);
            vh.itemView.animate().translationY(0).setDuration(200).start();
        }
    }

    public class ViewHolder extends BaseViewHolder {
        private final TextView mTvDesc;
        private final TextView mTvProgress;
        private final TextView mTvReward;
        private final ImageView mIvGet;

        public ViewHolder(View view) {
            super(view);
            mTvDesc = view.findViewById(R.id.tv_task_desc);
            mTvProgress = view.findViewById(R.id.tv_task_progress);
            mTvReward = view.findViewById(R.id.tv_task_reward);
            mIvGet = view.findViewById(R.id.iv_task_get);
        }
    }
}
