/*
 * Shows topic tags in a RecyclerView and handles taps as a toggle. The checked state lives in each
 * item's isCheck field inside the shared mList, and binding styles each row from it. Tapping an
 * unchecked tag checks it and clears the first other tag found checked; tapping a checked tag
 * unchecks it. Each tap reports the tapped item and its new state to the optional
 * OnSelectChangeListener.
 */
package com.caltetra.mjzww.modular.moments.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.moments.entity.TopicEntity;

public class MomentsTagAdapter extends BaseRecycleViewHolderAdapter<TopicEntity.DataBean, MomentsTagAdapter.ViewHolder> {

    @Override
    protected ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, final TopicEntity.DataBean data) {

        holder.textView.setText(data.actName);

        // hotStatus 1 passes the hot icon with sizes 10 and 12; any other value passes the same
        // icon with both sizes 0.
        if (data.hotStatus == 1) {
            holder.textView.setDrawable(2,R.drawable.iv_icon_moments_hot,10,12);
        } else {
            holder.textView.setDrawable(2,R.drawable.iv_icon_moments_hot,0,0);
        }

        // A checked tag gets blue text and a blue stroke background, and an unchecked one gets
        // grey, matching the styles set on tap below.
        if (data.isCheck) {
            holder.textView.setTextColor(Color.parseColor("#00aaff"));
            holder.mLlBg.setBackgroundResource(R.drawable.oval_stroke_shape_00aaff_white_5);
        } else {
            holder.textView.setTextColor(Color.parseColor("#444444"));
            holder.mLlBg.setBackgroundResource(R.drawable.oval_stroke_shape_dddddd_white_5);
        }

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Stays -1 when no other tag was checked, so no other row needs rebinding.
                int oldPos = -1;
                if (!data.isCheck) {
                    // The loop stops at the first checked entry, so only one earlier selection is
                    // cleared. The tapped item is still unchecked at this point, so it is never
                    // matched.
                    for (int i = 0, count = mList.size(); i < count; i++) {
                        if (mList.get(i).isCheck) {
                            mList.get(i).isCheck = false;
                            oldPos = i;
                            break;
                        }
                    }

                    // The tapped row is restyled directly and only the earlier row is rebound.
                    // Example: tags 0 to 3 with tag 1 checked; tapping tag 3 clears tag 1, oldPos
                    // becomes 1 and notifyItemChanged(1) runs, while row 3 is restyled in place.
                    data.isCheck = true;
                    holder.textView.setTextColor(Color.parseColor("#00aaff"));
                    holder.mLlBg.setBackgroundResource(R.drawable.oval_stroke_shape_00aaff_white_5);
                    if (oldPos != -1) {
                        notifyItemChanged(oldPos);
                    }
                } else {
                    // Tapping the checked tag again unchecks it, and no other tag is changed.
                    data.isCheck = false;
                    holder.textView.setTextColor(Color.parseColor("#444444"));
                    holder.mLlBg.setBackgroundResource(R.drawable.oval_stroke_shape_dddddd_white_5);
                }

                // Receives true after a selection and false after a deselection.
                if (mOnSelectChangeListener != null) {
                    mOnSelectChangeListener.onSelectChange(data, data.isCheck);
                }

            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.item_topic_tag;
    }

    class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {

        CommonShapeTextView textView;
        LinearLayout mLlBg;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textview);
            mLlBg = view.findViewById(R.id.ll_bg);
        }


    }

    public interface OnSelectChangeListener {
        void onSelectChange(TopicEntity.DataBean data, boolean isSelect);
    }

    /**
     * Null until set; taps still toggle the tags without it.
     */
    private OnSelectChangeListener mOnSelectChangeListener;

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.mOnSelectChangeListener = onSelectChangeListener;
    }

}
