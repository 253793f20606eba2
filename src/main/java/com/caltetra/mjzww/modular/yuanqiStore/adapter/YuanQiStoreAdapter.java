/*
 * Builds a store home list in a grid from one data object. It holds an optional header view, a
 * featured-goods title, one cell per featured product, one hot-category row and a footer. setData
 * copies the featured-goods and category lists and refreshes everything. getItemCount,
 * getItemViewType, the span lookup and getRealPosition all derive positions from the
 * featured-goods count and whether a header is set, so the four must stay in step. A click on the
 * title goes to the more-products listener and a click on a product opens its detail screen. A
 * click on a category picture goes to the category listener with an index from 0 to 5.
 */
package com.caltetra.mjzww.modular.yuanqiStore.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.yuanqiStore.bean.YuanQiProductListEntity;
import com.caltetra.mjzww.modular.yuanqiStore.ui.ProductDetailActivity;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.ArrayList;
import java.util.List;

public class YuanQiStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //头部
    private static final int ITEM_TYPE_HEADER = 0;
    //精选商品标题
    private static final int ITEM_TYPE_CHOICE_TITLE = 1;
    //精选商品
    private static final int ITEM_TYPE_CHOICE_GOODS = 2;
    //热门分类
    private static final int ITEM_TYPE_HOT_CATEGORY = 3;
    //底部
    private static final int ITEM_TYPE_FOOTER = 4;

    private static final String TAG = "YuanQiStoreAdapter";
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Both lists belong to the adapter and change only through setData. Later changes to the
     * caller's lists do not shift positions here.
     */
    private List<YuanQiProductListEntity.DataBean.HotGoodsListBean> mChoiceGoodsList = new ArrayList<>();
    private List<YuanQiProductListEntity.DataBean.GuideListBean> mCategoryList = new ArrayList<>();
    /**
     * A non-null header pushes every other row down by one. getItemCount, getItemViewType, the
     * span lookup and getRealPosition each account for that shift.
     */
    private View mHeaderView;
    private Typeface typefaceCappuccino;
    private OnMoreProductListener onMoreProductListener;
    private OnCategoryClickListener onCategoryClickListener;


    public YuanQiStoreAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setTypefaceCappuccino(Typeface typefaceCappuccino) {
        this.typefaceCappuccino = typefaceCappuccino;
    }

    /**
     * The lists are cleared first, so repeated calls replace the data instead of appending to it.
     * notifyDataSetChanged then rebinds every row, including the category row, which reads the new
     * category list.
     */
    public void setData(YuanQiProductListEntity.DataBean data) {
        mChoiceGoodsList.clear();
        mChoiceGoodsList.addAll(data.hotGoodsList);

        mCategoryList.clear();
        mCategoryList.addAll(data.guideList);

        notifyDataSetChanged();
    }


    /**
     * Does not notify the adapter. The added or removed header row appears only after the next
     * refresh, such as a setData call.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView must already have a GridLayoutManager when the adapter is attached. Any
        // other layout manager fails this cast, and a missing one leaves manager null.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only featured-goods cells take one span; the header, title, category row and
                // footer take the whole row. Without a header and with 4 goods, positions 1 to 4
                // get one span, while 0, 5 and 6 get the full span count. With a header, the goods
                // range shifts to positions 2 to 5.
                if (mHeaderView == null) {
                    if (position == 0 || position > mChoiceGoodsList.size()) {
                        return manager.getSpanCount();
                    }
                    return 1;
                } else {
                    if (position < 2 || position > mChoiceGoodsList.size() + 1) {
                        return manager.getSpanCount();
                    }
                    return 1;
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 0 comes from getItemViewType only when a header is set. The header holder
        // wraps the supplied view itself instead of inflating one, so there is a single header
        // instance.
        if (mHeaderView != null && viewType == ITEM_TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        } else if (viewType == ITEM_TYPE_CHOICE_TITLE) {
            view = mInflater.inflate(R.layout.item_yuanqi_choice_title, parent, false);
            return new ChoiceTitleHolder(view);
        } else if (viewType == ITEM_TYPE_CHOICE_GOODS) {
            view = mInflater.inflate(R.layout.item_yuanqi_goods_vertical, parent, false);
            return new ChoiceGoodsHolder(view);
        } else if (viewType == ITEM_TYPE_HOT_CATEGORY) {
            view = mInflater.inflate(R.layout.item_yuanqi_store_hot_category, parent, false);
            return new HotCategoryHolder(view);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            view = mInflater.inflate(R.layout.item_yuanqi_store_footer, parent, false);
            return new FooterHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders carry no data and are never bound. Goods cells get their index
        // into mChoiceGoodsList from getRealPosition.
        if (holder instanceof ChoiceTitleHolder) {
            ChoiceTitleHolder itemHolder = (ChoiceTitleHolder) holder;
            setDataToChoiceTitle(itemHolder);
        } else if (holder instanceof ChoiceGoodsHolder) {
            ChoiceGoodsHolder itemHolder = (ChoiceGoodsHolder) holder;
            setDataToChoiceGoods(itemHolder, getRealPosition(itemHolder));
        } else if (holder instanceof HotCategoryHolder) {
            HotCategoryHolder itemHolder = (HotCategoryHolder) holder;
            setDataToHotCategory(itemHolder);
        }
    }


    @Override
    public int getItemCount() {
        // With a header and 4 featured goods this gives 8 rows: header, title, four goods,
        // category row and footer.
        if (mHeaderView == null) {
            //标题、热门分类、底部
            return 3 + mChoiceGoodsList.size();
        } else {
            //头部、标题、热门分类、底部
            return 4 + mChoiceGoodsList.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Goods fill the positions between the leading rows and the category row, and the footer
        // comes right after the category row. Without a header and with 3 goods: 0 is the title, 1
        // to 3 are goods, 4 is the category row and 5 the footer. With zero goods, position 1 is
        // the category row and 2 the footer, so no goods type is returned.
        if (mHeaderView == null) {
            if (position == 0) {
                return ITEM_TYPE_CHOICE_TITLE;
            } else if (position == mChoiceGoodsList.size() + 1) {
                return ITEM_TYPE_HOT_CATEGORY;
            } else if (position == mChoiceGoodsList.size() + 2) {
                return ITEM_TYPE_FOOTER;
            } else {
                return ITEM_TYPE_CHOICE_GOODS;
            }
        } else {
            if (position == 0) {
                return ITEM_TYPE_HEADER;
            } else if (position == 1) {
                return ITEM_TYPE_CHOICE_TITLE;
            } else if (position == mChoiceGoodsList.size() + 2) {
                return ITEM_TYPE_HOT_CATEGORY;
            } else if (position == mChoiceGoodsList.size() + 3) {
                return ITEM_TYPE_FOOTER;
            } else {
                return ITEM_TYPE_CHOICE_GOODS;
            }
        }
    }


    /**
     * Turns an adapter position into an index in mChoiceGoodsList by removing the leading rows:
     * one for the title, plus one for the header when set. With a header, layout position 2 maps
     * to index 0. The position is read from the holder's layout position, not passed in by the
     * bind call.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position - 1 : position - 2;
    }


    class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holds only the all-products link on the featured title row.
     */
    class ChoiceTitleHolder extends RecyclerView.ViewHolder {
        private TextView mTvAllProduct;//全部商品

        ChoiceTitleHolder(View itemView) {
            super(itemView);
            mTvAllProduct = itemView.findViewById(R.id.tv_right_title);
        }
    }


    class ChoiceGoodsHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPicture;//图片
        private TextView mTvBuyNum;//已购数
        private TextView mTvGoodsName;//商品名称
        private TextView mTvYuanQiPrice;//元气价格
        private TextView mTvSalePrice;//售卖价格
        private TextView mTvDiscountPrice;//活动价格
        private TextView mTvTabSale;
        private TextView mTvTabHaitao;
        private LinearLayout mLlSalePrice;
        private LinearLayout mLlDiscountPrice;

        ChoiceGoodsHolder(View itemView) {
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


    /**
     * Holds six name and picture slots. The sixth slot sits inside mLlCat6 so it can be hidden
     * while the row keeps its layout.
     */
    class HotCategoryHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlCat6;

        private TextView mTvCateName1;
        private TextView mTvCateName2;
        private TextView mTvCateName3;
        private TextView mTvCateName4;
        private TextView mTvCateName5;
        private TextView mTvCateName6;

        private ImageView mIvCatePic1;
        private ImageView mIvCatePic2;
        private ImageView mIvCatePic3;
        private ImageView mIvCatePic4;
        private ImageView mIvCatePic5;
        private ImageView mIvCatePic6;

        HotCategoryHolder(View itemView) {
            super(itemView);
            mLlCat6 = itemView.findViewById(R.id.ll_cat_6);

            mTvCateName1 = itemView.findViewById(R.id.tv_cate_name_1);
            mTvCateName2 = itemView.findViewById(R.id.tv_cate_name_2);
            mTvCateName3 = itemView.findViewById(R.id.tv_cate_name_3);
            mTvCateName4 = itemView.findViewById(R.id.tv_cate_name_4);
            mTvCateName5 = itemView.findViewById(R.id.tv_cate_name_5);
            mTvCateName6 = itemView.findViewById(R.id.tv_cate_name_6);

            mIvCatePic1 = itemView.findViewById(R.id.iv_cate_pic_1);
            mIvCatePic2 = itemView.findViewById(R.id.iv_cate_pic_2);
            mIvCatePic3 = itemView.findViewById(R.id.iv_cate_pic_3);
            mIvCatePic4 = itemView.findViewById(R.id.iv_cate_pic_4);
            mIvCatePic5 = itemView.findViewById(R.id.iv_cate_pic_5);
            mIvCatePic6 = itemView.findViewById(R.id.iv_cate_pic_6);
        }
    }


    class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * A new listener is attached on each bind. It reads onMoreProductListener at click time, so a
     * listener set after binding is still used.
     */
    private void setDataToChoiceTitle(ChoiceTitleHolder holder) {
        holder.mTvAllProduct.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (onMoreProductListener != null) {
                    onMoreProductListener.moreProduct();
                }
            }
        });

    }


    /**
     * With no featured goods there are no goods rows, and this guard returns before indexing the
     * empty list.
     */
    private void setDataToChoiceGoods(ChoiceGoodsHolder holder, int position) {
        if (mChoiceGoodsList.size() == 0) {
            return;
        }

        final YuanQiProductListEntity.DataBean.HotGoodsListBean bean = mChoiceGoodsList.get(position);

        // The loaded URL is stored as a tag on the image view under R.id.iv_picture. A rebind with
        // the same URL, for example after notifyDataSetChanged, skips the image load. The tag is
        // reset to null when the placeholder is shown, so the next real URL always loads.
        if (bean.goodsPics.size() > 0) {
            if (!TextUtils.equals((String) holder.mIvPicture.getTag(R.id.iv_picture), bean.goodsPics.get(0))) {
                ViewHelper.display(bean.goodsPics.get(0), holder.mIvPicture, R.drawable.iv_room_holder);
                holder.mIvPicture.setTag(R.id.iv_picture, bean.goodsPics.get(0));
            }
        } else {
            ViewHelper.display(R.drawable.iv_room_holder, holder.mIvPicture, R.drawable.iv_room_holder);
            holder.mIvPicture.setTag(R.id.iv_picture, null);
        }

        holder.mTvGoodsName.setText(bean.goodsName);

        // Type 0 shows only the yuanqi price with an exchanged count. Other types show a bought
        // count and the sale price, plus the discount block when activityPrice is above zero.
        if (bean.goodsType == 0) {
            holder.mTvBuyNum.setText(bean.purchaseCount + "人已兑");
            holder.mTvYuanQiPrice.setVisibility(View.VISIBLE);
            holder.mLlSalePrice.setVisibility(View.GONE);
            holder.mLlDiscountPrice.setVisibility(View.GONE);
            holder.mTvYuanQiPrice.setText(ViewHelper.getIntegerPrice(bean.price));
        } else {
            holder.mTvBuyNum.setText(bean.purchaseCount + "人已买");
            holder.mTvYuanQiPrice.setVisibility(View.GONE);
            holder.mLlSalePrice.setVisibility(View.VISIBLE);
            holder.mTvSalePrice.setText(ViewHelper.getIntegerPrice(bean.price));

            if (bean.activityPrice > 0) {
                holder.mLlDiscountPrice.setVisibility(View.VISIBLE);
                holder.mTvDiscountPrice.setText(ViewHelper.getIntegerPrice(bean.activityPrice));
            } else {
                holder.mLlDiscountPrice.setVisibility(View.GONE);
            }
        }


        // Once a typeface has been set, it is applied on every bind. Before that, the price views
        // keep the layout's font.
        if (typefaceCappuccino != null) {
            holder.mTvYuanQiPrice.setTypeface(typefaceCappuccino);
            holder.mTvSalePrice.setTypeface(typefaceCappuccino);
            holder.mTvDiscountPrice.setTypeface(typefaceCappuccino);
        }

        //最多2个标签，海淘或促销
        if (bean.labelModelList != null) {
            // One label selects a badge by labelType 1 or 2, and any other type hides both. Two or
            // more labels show both badges regardless of their types.
            if (bean.labelModelList.size() == 0) {
                holder.mTvTabSale.setVisibility(View.GONE);
                holder.mTvTabHaitao.setVisibility(View.GONE);
            } else if (bean.labelModelList.size() == 1) {
                if (bean.labelModelList.get(0).labelType == 1) {//海淘
                    holder.mTvTabHaitao.setVisibility(View.VISIBLE);
                    holder.mTvTabSale.setVisibility(View.GONE);
                } else if (bean.labelModelList.get(0).labelType == 2) {//促销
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

        // Each bind replaces the row's click listener, and it captures the bean bound here. A
        // recycled row therefore opens the product it currently shows. The click logs the
        // product_mall event, then passes goodsId to ProductDetailActivity as a String extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //友盟统计
                UMStatisticsHelper.onEvent(mContext, "product_mall");

                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("goodsId", "" + bean.goodsId);
                mContext.startActivity(intent);
            }
        });
    }


    private void setDataToHotCategory(HotCategoryHolder holder) {
        // The row has five fixed slots, read from entries 0 to 4, so it is filled only when at
        // least five categories are present.
        if (mCategoryList.size() < 5) {
            return;
        }

        holder.mTvCateName1.setText(mCategoryList.get(0).configName);
        holder.mTvCateName2.setText(mCategoryList.get(1).configName);
        holder.mTvCateName3.setText(mCategoryList.get(2).configName);
        holder.mTvCateName4.setText(mCategoryList.get(3).configName);
        holder.mTvCateName5.setText(mCategoryList.get(4).configName);

        ViewHelper.display(mCategoryList.get(0).configPic, holder.mIvCatePic1, R.drawable.iv_room_holder, 4);
        ViewHelper.display(mCategoryList.get(1).configPic, holder.mIvCatePic2, R.drawable.iv_room_holder, 4);
        ViewHelper.display(mCategoryList.get(2).configPic, holder.mIvCatePic3, R.drawable.iv_room_holder, 4);
        ViewHelper.display(mCategoryList.get(3).configPic, holder.mIvCatePic4, R.drawable.iv_room_holder, 4);
        ViewHelper.display(mCategoryList.get(4).configPic, holder.mIvCatePic5, R.drawable.iv_room_holder, 4);

        // A sixth slot is filled only when a sixth entry exists. Otherwise INVISIBLE hides it but
        // keeps its space, so the five other slots stay where they are.
        if (mCategoryList.size() > 5) {
            holder.mLlCat6.setVisibility(View.VISIBLE);
            holder.mTvCateName6.setText(mCategoryList.get(5).configName);
            ViewHelper.display(mCategoryList.get(5).configPic, holder.mIvCatePic6, R.drawable.iv_room_holder);
        } else {
            holder.mLlCat6.setVisibility(View.INVISIBLE);
        }

        // All six pictures share one listener that maps the clicked view's id to a slot index. The
        // sixth picture is wired even when its slot is hidden, but an invisible view receives no
        // touches.
        holder.mIvCatePic1.setOnClickListener(singleClickListener);
        holder.mIvCatePic2.setOnClickListener(singleClickListener);
        holder.mIvCatePic3.setOnClickListener(singleClickListener);
        holder.mIvCatePic4.setOnClickListener(singleClickListener);
        holder.mIvCatePic5.setOnClickListener(singleClickListener);
        holder.mIvCatePic6.setOnClickListener(singleClickListener);
    }


    /**
     * Maps each category picture id to index 0 to 5. This matches the order in which the slots
     * were filled from mCategoryList. Any other id does nothing.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cate_pic_1:
                    click(0);
                    break;
                case R.id.iv_cate_pic_2:
                    click(1);
                    break;
                case R.id.iv_cate_pic_3:
                    click(2);
                    break;
                case R.id.iv_cate_pic_4:
                    click(3);
                    break;
                case R.id.iv_cate_pic_5:
                    click(4);
                    break;
                case R.id.iv_cate_pic_6:
                    click(5);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The index is forwarded only when a listener has been set; otherwise the click is dropped.
     */
    private void click(int pos) {
        if (onCategoryClickListener != null) {
            onCategoryClickListener.onCategoryClick(pos);
        }
    }


    public void setOnMoreProductListener(OnMoreProductListener onMoreProductListener) {
        this.onMoreProductListener = onMoreProductListener;
    }


    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }


    /**
     * Called when the all-products link on the featured title row is clicked.
     */
    public interface OnMoreProductListener {
        void moreProduct();
    }


    /**
     * Receives the slot index, which equals the entry's index in the guideList passed to setData.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int pos);
    }

}
