/*
 * Binds a list of BaseAreaBean into single-line text rows that show each bean's name.
 * MBaseRecyclerAdapter supplies mInflater and getPositionData, so this class only creates the row
 * holder and sets its text.
 */
package com.caltetra.mjzww.modular.yuanqiStore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.yuanqiStore.bean.BaseAreaBean;

/**
 * 选择地区
 *
 */
public class ChooseAreaAdapter extends MBaseRecyclerAdapter<ChooseAreaAdapter.ChooseAreaHold, BaseAreaBean> {

    @Override
    public ChooseAreaHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_single_text, parent, false);
        return new ChooseAreaHold(itemView);
    }


    @Override
    public void mOnBindViewHolder(ChooseAreaHold myViewHold, int position) {
        // The position goes straight to getPositionData, and only the bean's name is shown.
        final BaseAreaBean baseAreaBean = getPositionData(position);
        myViewHold.tv_name.setText(baseAreaBean.name);
    }

    /**
     * Holds the single TextView each area row uses.
     */
    class ChooseAreaHold extends RecyclerView.ViewHolder {
        TextView tv_name;
        public ChooseAreaHold(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

}
