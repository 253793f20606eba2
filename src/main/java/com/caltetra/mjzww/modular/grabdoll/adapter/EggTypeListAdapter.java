/*
 * Lists the goods in one egg type. Each row is numbered from 1 and followed by that item's images,
 * built by inflating one image view per URL into a LinearLayout. The constructor takes an egg type
 * value and stores it.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.EggTypeDetailBean;

public class EggTypeListAdapter extends MBaseRecyclerAdapter<EggTypeListAdapter.EggTypeListHold, EggTypeDetailBean> {
    private int eggType;


    public EggTypeListAdapter(int eggType) {
        this.eggType = eggType;
    }

    @Override
    public EggTypeListHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new EggTypeListHold(mInflater.inflate(R.layout.item_egg_type_detail, parent, false));
    }

    @Override
    public void mOnBindViewHolder(EggTypeListHold holder, int position) {
        EggTypeDetailBean item = getPositionData(position);
        // Numbering starts at one, so position 0 with goods name X shows "1.X".
        holder.tv_name.setText((position + 1) + "." + item.goodsName);
        // Holders are recycled, so clearing comes first; without it a reused row would keep the
        // previous item's images and append the new ones after them.
        holder.ll_images.removeAllViews();
        // A null images list leaves the row with only its numbered name.
        if (item.images != null) {
            for (int i = 0; i < item.images.size(); i++) {
                // Inflated with a null parent, so the root layout params of item_type_detail_egg
                // are not applied when the view is added to ll_images.
                View itemImage = mInflater.inflate(R.layout.item_type_detail_egg, null);
                ImageView iv_item = itemImage.findViewById(R.id.iv_item);
                ViewHelper.display(item.images.get(i), iv_item, R.drawable.iv_room_holder);
                holder.ll_images.addView(itemImage);
            }
        }

    }

    class EggTypeListHold extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout ll_images;

        public EggTypeListHold(@NonNull View itemView) {
            super(itemView);

            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.ll_images = itemView.findViewById(R.id.ll_images);
        }
    }
}
