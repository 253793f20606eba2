/*
 * Shows a grid of product cards followed by one full-width footer row, but only when there is at
 * least one product. setData replaces or appends items, and then getItemCount, getItemViewType and
 * the span lookup all treat the index equal to mList.size() as the footer. setDataToNormal fills
 * one card from a DataBean and sends taps to the listener given to setOnItemClickListener. A
 * typeface set through setTypefaceCappuccino before binding is applied to the three price fields.
 */
package com.caltetra.mjzww.modular.yuanqiStore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;

import java.util.ArrayList;
import java.util.List;

public class AllProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list and copies incoming items into it, so the caller's list is never
     * kept.
     */
    private List<AllProductEntity.DataBean> mList = new ArrayList<>();

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_FOOTER = 2;

    private Typeface typefaceCappuccino;
    private Context mContext;
    private LayoutInflater mInflater;

    public AllProductAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list counts as empty. With isRefresh the old items are dropped first; otherwise the
     * new items are appended. For example, 10 held items plus 5 passed with isRefresh false gives
     * 15 items and 16 rows. The whole list is redrawn afterwards.
     */
    public void setData(List<AllProductEntity.DataBean> list, boolean isRefresh) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (isRefresh) {
            mList.clear();
        }
        int oldLastPosition = mList.size();
        mList.addAll(list);
        if (oldLastPosition > 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Read during binding, so cards already on screen only get the typeface on their next bind.
     */
    public void setTypefaceCappuccino(Typeface typefaceCappuccino) {
        this.typefaceCappuccino = typefaceCappuccino;
    }

    /**
     * The RecyclerView must have a GridLayoutManager before this adapter is attached, because the
     * cast below fails for any other manager.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer index equals the item count. For example, 6 items put the footer at
                // position 6, where it spans every column, while each product takes one column.
                if (position == mList.size()) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the footer type has its own layout; every other view type gets the product card.
        if (viewType == ITEM_TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.item_nomore_footer, parent, false);
            return new FooterHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_yuanqi_goods_vertical, parent, false);
            return new NormalHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no data, so only product cards are bound.
        if (holder instanceof NormalHolder) {
            setDataToNormal(((NormalHolder) holder), getRealPosition(holder));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer. Otherwise one extra row is
        // added for the footer, so 4 items give 5 rows.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    /**
     * The layout position is used directly as the list index because product rows start at
     * position 0.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }


    /**
     * goodsType 0 shows only mTvYuanQiPrice. Any other type shows the sale price, plus the
     * discount row when activityPrice is positive. Every branch sets the visibility of the same
     * views because holders are recycled and would otherwise keep another item's state.
     */
    private void setDataToNormal(NormalHolder holder, int position) {
        AllProductEntity.DataBean dataBean = mList.get(position);
        // The first picture becomes the card image, and with no pictures the placeholder drawable
        // is shown. goodsPics must be non-null here.
        if (dataBean.goodsPics.size() > 0) {
            ViewHelper.display(dataBean.goodsPics.get(0), holder.mIvPicture, R.drawable.iv_room_holder);
        } else {
            ViewHelper.display(R.drawable.iv_room_holder, holder.mIvPicture, R.drawable.iv_room_holder);
        }
        holder.mTvGoodsName.setText(dataBean.goodsName);
        if (dataBean.goodsType == 0) {
            // The purchase count is followed by a fixed suffix that differs between this exchange
            // case and the sale case below.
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
            // A zero or negative activityPrice hides the discount row. For example, price 199 with
            // activityPrice 0 shows only the sale price.
            if (dataBean.activityPrice > 0) {
                holder.mLlDiscountPrice.setVisibility(View.VISIBLE);
                holder.mTvDiscountPrice.setText(ViewHelper.getIntegerPrice(dataBean.activityPrice));
            } else {
                holder.mLlDiscountPrice.setVisibility(View.GONE);
            }
        }

        // When no typeface was set, the price views keep whatever typeface they already have.
        if (typefaceCappuccino != null) {
            holder.mTvYuanQiPrice.setTypeface(typefaceCappuccino);
            holder.mTvSalePrice.setTypeface(typefaceCappuccino);
            holder.mTvDiscountPrice.setTypeface(typefaceCappuccino);
        }

        // A null or empty label list hides both tags. With one label, labelType 1 shows
        // mTvTabHaitao, 2 shows mTvTabSale, and any other value shows neither. Two or more labels
        // show both tags whatever their types.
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

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. dataBean is captured when the card is bound.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean);
                }
            }
        });
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the footer row; it keeps no view references because nothing is bound into it.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View view) {
            super(view);
        }
    }


    /**
     * Looks up the card's child views once per inflated view, so binding does not search the view
     * tree again.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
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

        NormalHolder(View view) {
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


    /**
     * Optional; while it is null, card taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the DataBean of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(AllProductEntity.DataBean data);
    }
}
