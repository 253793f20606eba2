/*
 * Binds product entries held by the base adapter into two-column grid cells. Each cell shows one
 * picture, a name, a purchase count, a price block and up to two tag badges. The constructor
 * computes the cell's pixel size once, and every bind passes that size with the first picture URL
 * to ViewHelper. The price block is chosen by goodsType and the badges by the label list. When a
 * cell is recycled, its Glide request is cleared.
 */
package com.caltetra.mjzww.modular.yuanqiStore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;

public class YuanQiListAdapter extends MBaseRecyclerAdapter<YuanQiListAdapter.YuanQiListHolder, AllProductEntity.DataBean> {

    private Typeface typefaceCappuccino;
    private int mHeight;
    private int mWidth;

    /**
     * The width splits the screen into two columns after three 20dp gaps. For example, with a
     * 1080px screen and dp2px(20) returning 60, mWidth is (1080 - 180) / 2 = 450. The height comes
     * from the home_store_img_height dimension. Both values use the application context, so no
     * Activity is needed to build the adapter.
     */
    public YuanQiListAdapter() {
        Context context = ApplicationEntrance.getInstance();
        mHeight = context.getResources().getDimensionPixelOffset(R.dimen.home_store_img_height);
        int screenWidth = SystemUtil.getScreenWidth(context);
        mWidth = (screenWidth - DensityUtils.dp2px(20) * 3) / 2;
    }

    @Override
    public YuanQiListHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_yuanqi_goods_vertical, parent, false);
        return new YuanQiListHolder(view);
    }


    @Override
    public void mOnBindViewHolder(YuanQiListHolder holder, int position) {
        // Every visibility is set again in each branch because holders are reused. A view hidden
        // for one product would otherwise stay hidden for the next.
        AllProductEntity.DataBean productBean = getPositionData(position);

        // Only the first picture is shown. An empty picture list falls back to the placeholder
        // drawable.
        if (productBean.goodsPics.size() > 0) {
            ViewHelper.display(productBean.goodsPics.get(0), holder.mIvPicture, R.drawable.iv_room_holder, mWidth, mHeight);
        } else {
            ViewHelper.display(R.drawable.iv_room_holder, holder.mIvPicture, R.drawable.iv_room_holder);
        }
        holder.mTvGoodsName.setText(productBean.goodsName);

        // Type 0 shows a single price in the yuanqi field next to an exchanged count. Any other
        // type shows a bought count and the sale price block. It adds the discount block only when
        // activityPrice is above zero.
        if (productBean.goodsType == 0) {
            holder.mTvBuyNum.setText(productBean.purchaseCount + "人已兑");
            holder.mTvYuanQiPrice.setVisibility(View.VISIBLE);
            holder.mLlSalePrice.setVisibility(View.GONE);
            holder.mLlDiscountPrice.setVisibility(View.GONE);
            holder.mTvYuanQiPrice.setText(ViewHelper.getIntegerPrice(productBean.price));
        } else {
            holder.mTvBuyNum.setText(productBean.purchaseCount + "人已买");
            holder.mTvYuanQiPrice.setVisibility(View.GONE);
            holder.mLlSalePrice.setVisibility(View.VISIBLE);
            holder.mTvSalePrice.setText(ViewHelper.getIntegerPrice(productBean.price));

            if (productBean.activityPrice > 0) {
                holder.mLlDiscountPrice.setVisibility(View.VISIBLE);
                holder.mTvDiscountPrice.setText(ViewHelper.getIntegerPrice(productBean.activityPrice));
            } else {
                holder.mLlDiscountPrice.setVisibility(View.GONE);
            }
        }

        // The typeface is applied only after setTypefaceCappuccino has been called. Until then the
        // price views keep the layout's font.
        if (typefaceCappuccino != null) {
            holder.mTvYuanQiPrice.setTypeface(typefaceCappuccino);
            holder.mTvSalePrice.setTypeface(typefaceCappuccino);
            holder.mTvDiscountPrice.setTypeface(typefaceCappuccino);
        }

        //最多2个标签，促销或海淘
        if (productBean.labelModelList != null) {
            // A single label picks one badge by labelType 1 or 2, and hides both for any other
            // type. Two or more labels show both badges without checking their types.
            if (productBean.labelModelList.size() == 0) {
                holder.mTvTabSale.setVisibility(View.GONE);
                holder.mTvTabHaitao.setVisibility(View.GONE);
            } else if (productBean.labelModelList.size() == 1) {
                if (productBean.labelModelList.get(0).labelType == 1) {//海淘
                    holder.mTvTabHaitao.setVisibility(View.VISIBLE);
                    holder.mTvTabSale.setVisibility(View.GONE);
                } else if (productBean.labelModelList.get(0).labelType == 2) {//促销
                    holder.mTvTabHaitao.setVisibility(View.GONE);
                    holder.mTvTabSale.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvTabSale.setVisibility(View.GONE);
                    holder.mTvTabHaitao.setVisibility(View.GONE);
                }
            } else {
                holder.mTvTabSale.setVisibility(View.VISIBLE);
                holder.mTvTabHaitao.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mTvTabSale.setVisibility(View.GONE);
            holder.mTvTabHaitao.setVisibility(View.GONE);
        }
    }


    public void setTypefaceCappuccino(Typeface typefaceCappuccino) {
        this.typefaceCappuccino = typefaceCappuccino;
    }


    /**
     * Looks up the item layout's child views once, so binds need no findViewById calls.
     */
    class YuanQiListHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPicture;
        private TextView mTvBuyNum;
        private TextView mTvGoodsName;
        private TextView mTvYuanQiPrice;
        private TextView mTvSalePrice;
        private TextView mTvDiscountPrice;
        private TextView mTvTabSale;
        private TextView mTvTabHaitao;
        private LinearLayout mLlSalePrice;
        private LinearLayout mLlDiscountPrice;

        YuanQiListHolder(View itemView) {
            super(itemView);
            mIvPicture = itemView.findViewById(R.id.iv_picture);
            mTvBuyNum = itemView.findViewById(R.id.tv_buy_num);
            mTvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            mTvYuanQiPrice = itemView.findViewById(R.id.tv_yuanqi_price);
            mTvSalePrice = itemView.findViewById(R.id.tv_sale_price);
            mTvDiscountPrice = itemView.findViewById(R.id.tv_discount_price);
            mTvTabSale = itemView.findViewById(R.id.tv_tab_sale);
            mTvTabHaitao = itemView.findViewById(R.id.tv_tab_haitao);
            mLlSalePrice = itemView.findViewById(R.id.ll_sale_price);
            mLlDiscountPrice = itemView.findViewById(R.id.ll_discount_price);
        }
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The cast holds because mOnCreateViewHolder only creates YuanQiListHolder. Clearing
        // through Glide cancels any pending load and releases the image, so a reused cell does not
        // briefly show the previous product's picture.
        YuanQiListHolder itemHolder = (YuanQiListHolder) holder;
        if (itemHolder.mIvPicture != null) {
            Glide.with(itemHolder.mIvPicture.getContext()).clear(itemHolder.mIvPicture);
        }
    }

}
