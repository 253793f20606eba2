/*
 * Binds one egg-shake transaction record per row: a date string from createTime, the usage
 * description and the amount text, whose color depends on the numeric sign of the amount.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.EggShakeDetailBean;

public class EggDetailListAdapter extends MBaseRecyclerAdapter<EggDetailListAdapter.EggDetailListHold, EggShakeDetailBean> {
    @Override
    public EggDetailListHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new EggDetailListHold(mInflater.inflate(R.layout.item_egg_detail, parent, false));
    }

    @Override
    public void mOnBindViewHolder(EggDetailListHold holder, int position) {
        EggShakeDetailBean item = getPositionData(position);
        holder.tv_time.setText(DateUtils.getDateStr(item.createTime));
        holder.tv_name.setText(item.useDescribe);
        // The money string is converted with NumberUtils.getDouble, and only values above zero get
        // the 37CF77 color, so zero and negative amounts both take the FF3636 branch.
        if(NumberUtils.getDouble(item.money)>0){
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_37CF77));
        }else{
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_FF3636));
        }
        // The original string is shown rather than the parsed number, so any sign or formatting in
        // the data is kept.
        holder.tv_price.setText(item.money);
    }

    class EggDetailListHold extends RecyclerView.ViewHolder {
        TextView tv_time, tv_name, tv_price;

        public EggDetailListHold(@NonNull View itemView) {
            super(itemView);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
