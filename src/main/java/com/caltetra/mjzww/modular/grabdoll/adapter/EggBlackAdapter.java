/*
 * Shows a list of image URLs as picture cells, each loaded into its ImageView with a placeholder
 * drawable; EggListDetailAdapter nests it in its hidden-egg row inside a two-column grid.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;

public class EggBlackAdapter extends MBaseRecyclerAdapter<EggBlackAdapter.EggBlackHold, String> {

    @Override
    public EggBlackHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new EggBlackHold(mInflater.inflate(R.layout.item_black_egg, parent, false));
    }

    @Override
    public void mOnBindViewHolder(EggBlackHold holder, int position) {
        // Each data item is a String URL, handed to ViewHelper.display together with the
        // iv_room_holder drawable.
        ViewHelper.display(getPositionData(position), holder.iv_item, R.drawable.iv_room_holder);
    }

    class EggBlackHold extends RecyclerView.ViewHolder {
        ImageView iv_item;

        public EggBlackHold(@NonNull View itemView) {
            super(itemView);
            this.iv_item = itemView.findViewById(R.id.iv_item);
        }
    }
}
