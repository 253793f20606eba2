/*
 * Lists recently viewed store goods on the search screen, kept in the base adapter's mList, with
 * an image-and-name row for each. Clicks go through OnSingleClickListener and report the adapter
 * position, which the caller resolves against its own data. addAndReplaceToFirstData puts a goods
 * item at the front, keyed by goodsId.
 */
package com.caltetra.mjzww.modular.search.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;

import java.util.Collections;

/**
 * 搜索界面-最近商城商品
 */
public class RecentStoreGoodsAdapter extends BaseRecycleViewHolderAdapter<AllProductEntity.DataBean, RecentStoreGoodsAdapter.ViewHolder> {

    class ViewHolder extends BaseViewHolder {
        TextView mTxtName;

        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_name);
            mImg = itemView.findViewById(R.id.img);

            // Registered once per holder. The position is read at click time with
            // getAdapterPosition, which can be -1 (RecyclerView.NO_POSITION) when the holder is
            // not bound to an item.
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (mOnItemGoodsClickListener != null) {
                        mOnItemGoodsClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Each instance holds its own listener, set through setOnItemGoodsClickListener.
     */
    private OnItemGoodsClickListener mOnItemGoodsClickListener;

    public interface OnItemGoodsClickListener {
        void onItemClick(int position);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, AllProductEntity.DataBean dataBean) {

        String goodsPic = dataBean.goodsPic1;
        ViewHelper.display(goodsPic, holder.mImg, R.drawable.iv_room_holder);
        holder.mTxtName.setText(dataBean.goodsName);
    }

    /**
     * Follows the same front-placing rule as the recent rooms list, matched by goodsId: a new item
     * is inserted at 0, and an existing one is replaced and swapped with index 0. Example: [P,Q,R]
     * with R' gives [R',Q,P]. An empty list goes through addData instead.
     */
    public void addAndReplaceToFirstData(final AllProductEntity.DataBean glglBeanActual) {
        if (mList.size() != 0) {
            int position = -1;

            int length = mList.size();
            for (int i = 0; i < length; i++) {
                final int id = mList.get(i).goodsId;
                if (id == glglBeanActual.goodsId) {
                    position = i;
                    break;
                }
            }

            if (position == -1) {// 表示新增的商品没有在商品列表
                mList.add(0, glglBeanActual);
            } else {// 表示新增的商品在商品列表里面存在
                mList.set(position, glglBeanActual);
                Collections.swap(mList, 0, position);
            }
            notifyDataSetChanged();
        } else {
            addData(glglBeanActual);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_search_recent_store_goods;
    }

    public void setOnItemGoodsClickListener(OnItemGoodsClickListener onItemGoodsClickListener) {
        this.mOnItemGoodsClickListener = onItemGoodsClickListener;
    }
}
