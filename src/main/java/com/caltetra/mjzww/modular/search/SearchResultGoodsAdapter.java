/*
 * Binds goods search results into item_search_goods_vertical rows and highlights the search
 * keyword in each goods name. Call setKeyWord, and optionally setTypefaceCappuccino, before rows
 * are bound. Each bind sets every visibility it touches, so a reused holder carries no state from
 * its last item. goodsType switches a row between an exchange layout and a sale layout, and the
 * entity's label list decides which label tabs show.
 */
package com.caltetra.mjzww.modular.search;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;

public class SearchResultGoodsAdapter extends BaseRecycleViewHolderAdapter<AllProductEntity.DataBean, SearchResultGoodsAdapter.NormalHolder> {

    /**
     * Keyword passed to SearchResultRoomAdapter.getSearchKeyWordSpan to mark matches in goods
     * names.
     */
    private String mKeyWord;

    /**
     * 20dp is converted to pixels once. Positions 0 and 1 get it as top padding, later rows get
     * half, and every row gets half as bottom padding, so the values are 20dp, 10dp and 10dp.
     */
    private int mPaddingTopFirst = DensityUtils.dp2px(20);

    /**
     * Applied to the three price views only when non-null.
     */
    private Typeface typefaceCappuccino;


    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void setTypefaceCappuccino(Typeface typefaceCappuccino) {
        this.typefaceCappuccino = typefaceCappuccino;
    }

    class NormalHolder extends BaseViewHolder {
        ImageView mIvPicture;
        TextView mTvBuyNum;
        TextView mTvGoodsName;
        TextView mTvYuanQiPrice;
        TextView mTvSalePrice;

        TextView mTvDiscountPrice;
        TextView mTvTabHaitao;
        TextView mTvTabSale;
        LinearLayout mLlSalePrice;
        LinearLayout mLlDiscountPrice;
        View mViewBottomTab;



        NormalHolder(View view) {
            super(view);
            mIvPicture = view.findViewById(R.id.iv_picture);
            mTvBuyNum = view.findViewById(R.id.tv_buy_num);
            mTvGoodsName = view.findViewById(R.id.tv_goods_name);
            mTvYuanQiPrice = view.findViewById(R.id.tv_yuanqi_price);
            mTvSalePrice = view.findViewById(R.id.tv_sale_price);
            mTvDiscountPrice = view.findViewById(R.id.tv_discount_price);
            mTvTabSale = view.findViewById(R.id.tv_tab_sale);
            mTvTabHaitao  = view.findViewById(R.id.tv_tab_haitao);
            mLlSalePrice = view.findViewById(R.id.ll_sale_price);
            mLlDiscountPrice = view.findViewById(R.id.ll_discount_price);
            mViewBottomTab = view.findViewById(R.id.lyt_bottom_tab);
        }
    }

    private void setDataToNormal(NormalHolder h, int position) {
        // Reads the entity from mList by position rather than using the entity passed to
        // bindViewHolder.
        AllProductEntity.DataBean entity = mList.get(position);
        h.itemView.setPadding(0, position <= 1 ? mPaddingTopFirst : mPaddingTopFirst / 2, 0, mPaddingTopFirst / 2);
        // Items without goodsPic1 load the placeholder explicitly, which also replaces an image
        // left by a reused row.
        if (!TextUtils.isEmpty(entity.goodsPic1)) {
            ViewHelper.display(entity.goodsPic1, h.mIvPicture, R.drawable.iv_room_holder);
        } else {
            ViewHelper.display(R.drawable.iv_room_holder, h.mIvPicture, R.drawable.iv_room_holder);
        }
        String goodsName = entity.goodsName;
        h.mTvGoodsName.setText(SearchResultRoomAdapter.getSearchKeyWordSpan(goodsName, mKeyWord));
        // goodsType 0 shows an exchange count and one price; any other type shows a purchase count
        // and a sale price.
        if (entity.goodsType == 0) {
            h.mTvBuyNum.setText(entity.purchaseCount + "人已兑");
            h.mTvYuanQiPrice.setVisibility(View.VISIBLE);
            h.mLlSalePrice.setVisibility(View.GONE);
            h.mLlDiscountPrice.setVisibility(View.GONE);
            h.mTvYuanQiPrice.setText(ViewHelper.getIntegerPrice(entity.price));
        }else {
            h.mTvBuyNum.setText(entity.purchaseCount + "人已买");
            h.mTvYuanQiPrice.setVisibility(View.GONE);
            h.mLlSalePrice.setVisibility(View.VISIBLE);
            h.mTvSalePrice.setText(ViewHelper.getIntegerPrice(entity.price));
            // The discount block shows only for a positive activityPrice; zero or less hides it.
            if (entity.activityPrice > 0) {
                h.mLlDiscountPrice.setVisibility(View.VISIBLE);
                h.mTvDiscountPrice.setText(ViewHelper.getIntegerPrice(entity.activityPrice));
            }else {
                h.mLlDiscountPrice.setVisibility(View.GONE);
            }
        }
        // With no typeface set, the price views keep whatever typeface they already have.
        if (typefaceCappuccino != null) {
            h.mTvYuanQiPrice.setTypeface(typefaceCappuccino);
            h.mTvSalePrice.setTypeface(typefaceCappuccino);
            h.mTvDiscountPrice.setTypeface(typefaceCappuccino);
        }
        // A null label list and an empty one both hide both tabs.
        if (entity.labelModelList == null) {
            h.mTvTabSale.setVisibility(View.GONE);
            h.mTvTabHaitao.setVisibility(View.GONE);

        }else if (entity.labelModelList.size() == 0) {
            h.mTvTabSale.setVisibility(View.GONE);
            h.mTvTabHaitao.setVisibility(View.GONE);

        }else if (entity.labelModelList.size() == 1) {
            // With one label, type 1 shows mTvTabHaitao and type 2 shows mTvTabSale; any other
            // type hides both.
            if (entity.labelModelList.get(0).labelType == 1) {
                h.mTvTabHaitao.setVisibility(View.VISIBLE);
                h.mTvTabSale.setVisibility(View.GONE);
            }else if (entity.labelModelList.get(0).labelType == 2) {
                h.mTvTabHaitao.setVisibility(View.GONE);
                h.mTvTabSale.setVisibility(View.VISIBLE);
            }else {
                h.mTvTabSale.setVisibility(View.GONE);
                h.mTvTabHaitao.setVisibility(View.GONE);
            }
        }else {
            // Two or more labels show both tabs without checking their types.
            h.mTvTabSale.setVisibility(View.VISIBLE);
            h.mTvTabHaitao.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected NormalHolder createViewHolder(View view) {
        return new NormalHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, NormalHolder h, AllProductEntity.DataBean entity) {
        setDataToNormal(h, position);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_search_goods_vertical;
    }
}
