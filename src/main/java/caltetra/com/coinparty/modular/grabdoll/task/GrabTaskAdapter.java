/*
 * Binds each task progress bean to a round dot in a recycler row. The base adapter inflates
 * cp_item_grab_task and builds a holder that looks up the dot view once. Then bindViewHolder runs
 * for each position and paints the dot yellow when the bean's finish flag is set, or translucent
 * white when it is not.
 */
package caltetra.com.coinparty.modular.grabdoll.task;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.modular.grabdoll.bean.GrabTaskProgressBean;

/**
 * Progress dots of the claw room's task: one dot per step, filled when the step is done.
 */
public class GrabTaskAdapter extends BaseRecycleViewHolderAdapter<GrabTaskProgressBean, GrabTaskAdapter.ViewHolder> {

    @Override
    protected int getLayout() {
        return R.layout.cp_item_grab_task;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder vh, GrabTaskProgressBean bean) {
        // A fresh drawable is made on every bind, so no two rows share one background whose colour
        // another row could change.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(bean.finish ? Color.parseColor("#FFE400") : Color.parseColor("#66FFFFFF"));
        vh.mViewDot.setBackground(dot);
    }

    public class ViewHolder extends BaseViewHolder {
        private final View mViewDot;

        public ViewHolder(View view) {
            super(view);
            mViewDot = view.findViewById(R.id.view_grab_task_dot);
        }
    }
}
