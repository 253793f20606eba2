/*
 * Shows a header row at position 0 followed by one product card per item, so each adapter position
 * above 0 maps to list index position − 1. setData swaps in the caller's list and redraws
 * everything. getItemViewType marks position 0 as the header, and setDataToNormal binds cards
 * using the shifted index. The header row appears even when the list is empty. The picture view's
 * tag remembers the last requested URL, so rebinding the same picture skips a reload.
 */
package com.caltetra.mjzww.modular.yuanqiStore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;

import java.util.ArrayList;
import java.util.List;

public class AllYuanqiProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by reference in setData and must stay non-null, since getItemCount reads its size.
     */
    private List<AllProductEntity.DataBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * getItemViewType returns these values, and onCreateViewHolder compares against them to pick a
     * layout.
     */
    private static int ITEMTYPE_HEADER = 0;
    private static int ITEMTYPE_NORMAL = 1;
    private LayoutInflater mInflater;

    public AllYuanqiProductAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list object itself. Later changes the caller makes to it show up only after
     * another notify call.
     */
    public void setData(List<AllProductEntity.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEMTYPE_HEADER) {
            View view = mInflater.inflate(R.layout.view_header_line, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_yuanqi_goods_vertical, parent, false);
            return new NormalHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row has nothing to bind.
        if (holder instanceof NormalHolder) {
            setDataToNormal(((NormalHolder) holder), getRealPosition(holder));
        }
    }

    /**
     * Subtracts the header row, so layout position 3 reads mList index 2.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - 1;
    }


    private void setDataToNormal(NormalHolder holder, int position) {
        // Nothing is bound when the list is empty.
        if (mList.size() > 0) {
            AllProductEntity.DataBean dataBean = mList.get(position);
            if (dataBean.goodsPics.size() > 0) {
                // The tag stored under R.id.iv_picture holds the URL last requested for this view.
                // When it matches the new first picture, the image load is skipped, for example
                // when the same item is rebound after a refresh.
                if (!TextUtils.equals((String) holder.mIvPicture.getTag(R.id.iv_picture), dataBean.goodsPics.get(0))) {
                    ViewHelper.display(dataBean.goodsPics.get(0), holder.mIvPicture, R.drawable.iv_room_holder, 4);
                    holder.mIvPicture.setTag(R.id.iv_picture, dataBean.goodsPics.get(0));
                }
            } else {
                // With no pictures, the placeholder is shown and the tag is cleared, so a later
                // item with a real picture always loads.
                ViewHelper.display(R.drawable.iv_room_holder, holder.mIvPicture, R.drawable.iv_room_holder, 4);
                holder.mIvPicture.setTag(R.id.iv_picture, null);
            }
            holder.mTvGoodsName.setText(dataBean.goodsName);
            // goodsType 0 shows only mTvYuanQiPrice. Any other value shows the sale price, plus
            // the discount row when activityPrice is positive.
            if (dataBean.goodsType == 0) {
                holder.mTvBuyNum.setText(dataBean.purchaseCount + "人已兑");
                holder.mTvYuanQiPrice.setVisibility(View.VISIBLE);
                holder.mLlSalePrice.setVisibility(View.GONE);
                holder.mLlDiscountPrice.setVisibility(View.GONE);
                holder.mTvYuanQiPrice.setText(ViewHelper.getIntegerPrice(dataBean.price));
            } else {
                holder.mTvBuyNum.setText(dataBean.purchaseCount + "人已买");
                holder.mTvYuanQiPrice.setVisibility(View.GONE);
                holder.mLlSalePrice.setVisibility(View.VISIBLE);
                holder.mTvSalePrice.setText(ViewHelper.getIntegerPrice(dataBean.price));
                if (dataBean.activityPrice > 0) {
                    holder.mLlDiscountPrice.setVisibility(View.VISIBLE);
                    holder.mTvDiscountPrice.setText(ViewHelper.getIntegerPrice(dataBean.activityPrice));
                } else {
                    holder.mLlDiscountPrice.setVisibility(View.GONE);
                }

            }
            // The price typeface comes from ViewHelper and is applied on every bind.
            ViewHelper.setTextTypefaceCappuccino(holder.mTvYuanQiPrice);
            ViewHelper.setTextTypefaceCappuccino(holder.mTvSalePrice);
            ViewHelper.setTextTypefaceCappuccino(holder.mTvDiscountPrice);
            // A null or empty label list hides both tags. With one label, labelType 1 or 2 picks
            // one tag and any other type hides both. Two or more labels show both tags.
            if (dataBean.labelModelList != null) {
                if (dataBean.labelModelList.size() == 0) {
                    holder.mTvTabSale.setVisibility(View.GONE);
                    holder.mTvTabHaitao.setVisibility(View.GONE);
                } else if (dataBean.labelModelList.size() == 1) {
                    if (dataBean.labelModelList.get(0).labelType == 1) {
                        holder.mTvTabHaitao.setVisibility(View.VISIBLE);
                        holder.mTvTabSale.setVisibility(View.GONE);
                    } else if (dataBean.labelModelList.get(0).labelType == 2) {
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
    }

    @Override
    public int getItemCount() {
        // Always one more than the list size because of the header, so an empty list still shows
        // one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEMTYPE_HEADER;
        } else {
            return ITEMTYPE_NORMAL;
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the card's child views, looked up once when the holder is created.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView mIvPicture;
        TextView mTvBuyNum;
        TextView mTvGoodsName;
        TextView mTvYuanQiPrice;
        TextView mTvSalePrice;
        TextView mTvDiscountPrice;
        TextView mTvTabSale;
        TextView mTvTabHaitao;
        LinearLayout mLlSalePrice;
        LinearLayout mLlDiscountPrice;

        public NormalHolder(View view) {
            super(view);
            mIvPicture = view.findViewById(R.id.iv_picture);
            mTvBuyNum = view.findViewById(R.id.tv_buy_num);
            mTvGoodsName = view.findViewById(R.id.tv_goods_name);
            mTvYuanQiPrice = view.findViewById(R.id.tv_yuanqi_price);
            mTvSalePrice = view.findViewById(R.id.tv_sale_price);
            mTvDiscountPrice = view.findViewById(R.id.tv_discount_price);
            mTvTabSale = view.findViewById(R.id.tv_tab_sale);
            mTvTabHaitao = view.findViewById(R.id.tv_tab_haitao);
            mLlSalePrice = view.findViewById(R.id.ll_sale_price);
            mLlDiscountPrice = view.findViewById(R.id.ll_discount_price);
        }
    }
}
