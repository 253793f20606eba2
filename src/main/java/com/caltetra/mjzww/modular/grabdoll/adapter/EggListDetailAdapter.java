/*
 * Lists egg categories, each row showing its icon, name and a count of styles above a nested grid
 * of its egg images. A row at position 0 whose item has typeEgg 1 is bound as the hidden-egg type
 * with a two-column EggBlackAdapter grid, and every other row uses a four-column EggNormalAdapter
 * grid. Both holder classes extend BaseHold, which setBaseData fills for every row, and both
 * inflate the same item layout, so only the holder class decides which grid is built. Clicks on
 * the style count or on any nested cell go to the single OnBlackEggClickListener with the outer
 * row position, not the inner cell index.
 */
package com.caltetra.mjzww.modular.grabdoll.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.EggDetailListItemBean;
import com.caltetra.mjzww.modular.shakeEgg.adapter.EggNormalAdapter;

public class EggListDetailAdapter extends MBaseRecyclerAdapter<EggListDetailAdapter.BaseHold, EggDetailListItemBean> {


    /**
     * Returned by getChildViewType and checked in mOnCreateViewHolder to choose the holder class.
     */
    private static final int TYPE_BLACK_EGG = 16;//隐藏蛋
    private static final int TYPE_BLACK_NORMAL = 17;//普通类型
    private OnBlackEggClickListener blackEggClickListener;

    public void setBlackEggClickListener(OnBlackEggClickListener blackEggClickListener) {
        this.blackEggClickListener = blackEggClickListener;
    }

    /**
     * Receives the outer list position for every click this adapter reports, whichever egg type
     * the row is.
     */
    public interface OnBlackEggClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public int getChildViewType(int position) {
        // Only the first row can be the hidden-egg type; a typeEgg of 1 at any later position
        // still gets the normal four-column grid.
        if (position == 0 && getPositionData(position).typeEgg == 1) {
            return TYPE_BLACK_EGG;
        }
        return TYPE_BLACK_NORMAL;
    }

    @Override
    public BaseHold mOnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BLACK_EGG) {
            return new EggListBlackHold(mInflater.inflate(R.layout.item_egg_type_black, parent, false));
        } else {
            return new EggListDetailHold(mInflater.inflate(R.layout.item_egg_type_black, parent, false));
        }
    }

    @Override
    public void mOnBindViewHolder(BaseHold holder, final int listPosition) {
        EggDetailListItemBean item = getPositionData(listPosition);
        setBaseData(holder, item, listPosition);
        if (holder instanceof EggListBlackHold) {
            EggListBlackHold blackHold = (EggListBlackHold) holder;
            // A new layout manager and a new inner adapter are set on each bind, so a recycled
            // holder does not keep the previous row's grid contents.
            blackHold.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 3), false);
            // Item decorations add up on a RecyclerView, so adding one only when none exists stops
            // a recycled row from gaining extra spacing on every bind.
            if (blackHold.recyclerView.getItemDecorationCount() == 0) {
                blackHold.recyclerView.addItemDecoration(spacingItemDecoration);
            }
            EggBlackAdapter eggBlackAdapter = new EggBlackAdapter();
            // Nested scrolling is turned off so the inner grid does not scroll on its own inside
            // the outer list.
            blackHold.recyclerView.setNestedScrollingEnabled(false);
            blackHold.recyclerView.setAdapter(eggBlackAdapter);
            eggBlackAdapter.setOnItemClickListener(new OnItemClick() {
                @Override
                public void onItemClick(View view, int position) {
                    if (blackEggClickListener != null) {
                        // Forwards listPosition, captured as final for this bind, instead of the
                        // position of the tapped inner cell.
                        blackEggClickListener.onItemClick(view, listPosition);
                    }
                }
            });
            eggBlackAdapter.setData(item.eggImages, true);
        } else if (holder instanceof EggListDetailHold) {
            EggListDetailHold normalHold = (EggListDetailHold) holder;
            normalHold.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(4, DensityUtils.dp2px(mContext, 2), false);
            if (normalHold.recyclerView.getItemDecorationCount() == 0) {
                normalHold.recyclerView.addItemDecoration(spacingItemDecoration);
            }
            EggNormalAdapter eggNormalAdapter = new EggNormalAdapter();
            normalHold.recyclerView.setNestedScrollingEnabled(false);
            normalHold.recyclerView.setAdapter(eggNormalAdapter);
            eggNormalAdapter.setOnItemClickListener(new OnItemClick() {
                @Override
                public void onItemClick(View view, int position) {
                    if (blackEggClickListener != null) {
                        blackEggClickListener.onItemClick(view, listPosition);
                    }
                }
            });
            eggNormalAdapter.setData(item.eggImages, true);
        }
    }

    public void setBaseData(BaseHold hold, EggDetailListItemBean item, final int pos) {
        hold.iv_type_egg.setImageResource(item.drawableId);
        hold.tv_name.setText(item.name);
        // Shows the image count followed by a random-styles label, so 8 images give "8款随机";
        // eggImages must be non-null here.
        hold.tv_type_num.setText(item.eggImages.size() + "款随机");
        // The listener is attached again on every bind, so it always reports the position of the
        // row bound last.
        hold.tv_type_num.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (blackEggClickListener != null) {
                    blackEggClickListener.onItemClick(view, pos);
                }
            }
        });
    }

    /**
     * Holds the views shared by both row types, so setBaseData can fill either holder.
     */
    class BaseHold extends RecyclerView.ViewHolder {
        ImageView iv_type_egg;
        TextView tv_name, tv_type_num;

        public BaseHold(@NonNull View itemView) {
            super(itemView);
            iv_type_egg = itemView.findViewById(R.id.iv_type_egg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type_num = itemView.findViewById(R.id.tv_type_num);
        }
    }

    //隐藏蛋
    class EggListBlackHold extends BaseHold {
        RecyclerView recyclerView;

        public EggListBlackHold(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    //普通类型
    class EggListDetailHold extends BaseHold {
        RecyclerView recyclerView;

        public EggListDetailHold(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
