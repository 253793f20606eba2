/*
 * Lists appeal reasons, showing each entry's type text in an item_reason row. A tap on the row is
 * passed to the registered OnReasonClickListener with that row's entry.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.AppealListEntity;

public class ReasonAdapter extends BaseRecycleAdapter<AppealListEntity.DataBean> {

    private OnReasonClickListener onReasonClickListener;

    @Override
    protected int getLayout() {
        return R.layout.item_reason;
    }

    @Override
    protected void bindView(int position, View view, final AppealListEntity.DataBean info) {
        // A null entry leaves the recycled view with its previous text and click handler.
        if (info == null) return;
        TextView tv_reason=view.findViewById(R.id.tv_reason);
        RelativeLayout rl_root = view.findViewById(R.id.rl_root);
        tv_reason.setText(info.type);
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still receives
                // clicks; with none set, taps do nothing.
                if (onReasonClickListener!=null){
                    onReasonClickListener.onReasonClick(info);
                }
            }
        });
    }
    public void setOnReasonClickListener(OnReasonClickListener onReasonClickListener) {
        this.onReasonClickListener = onReasonClickListener;
    }
    public interface OnReasonClickListener {
        void onReasonClick(AppealListEntity.DataBean item);
    }
}
