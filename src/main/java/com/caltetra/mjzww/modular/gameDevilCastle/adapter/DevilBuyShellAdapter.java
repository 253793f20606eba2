/*
 * RecyclerView adapter that shows each DevilFireBean as one item_buy_shell cell with its coin
 * amount and gunpowder count. The data list and item lookup come from the MBaseRecyclerAdapter
 * base.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;

public class DevilBuyShellAdapter extends MBaseRecyclerAdapter<DevilBuyShellAdapter.DevilBuyShellHolder, DevilFireBean> {

    @Override
    public DevilBuyShellHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DevilBuyShellHolder(mInflater.inflate(R.layout.item_buy_shell, parent, false));
    }

    @Override
    public void mOnBindViewHolder(DevilBuyShellHolder holder, int position) {
        DevilFireBean fireBean = getPositionData(position);
        // For example, amount 10 and bullet 50 show "10" and "50火药". The + "" makes the ints plain
        // text rather than resource ids for setText.
        holder.tv_coin_count.setText(fireBean.amount + "");
        holder.tv_fire_count.setText(fireBean.bullet + "火药");
    }

    class DevilBuyShellHolder extends RecyclerView.ViewHolder {
        TextView tv_fire_count;
        TextView tv_coin_count;

        public DevilBuyShellHolder(@NonNull View itemView) {
            super(itemView);
            // The two TextViews are looked up once per inflated view and reused on every bind.
            tv_fire_count = itemView.findViewById(R.id.tv_fire_count);
            tv_coin_count = itemView.findViewById(R.id.tv_coin_count);

        }
    }
}
