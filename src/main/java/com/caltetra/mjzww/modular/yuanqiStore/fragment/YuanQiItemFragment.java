/*
 * Shows one page-by-page product grid for the configId passed in the fragment arguments, loading
 * thirty items per request from the guide product list endpoint. initView finds the views and
 * calls initAdapter, which builds the two-column grid and the tap handler that opens the product
 * detail screen; lazyLoad then fetches the first page once the adapter exists. Pulling up calls
 * getGoodsListData(false) for the next page, while getGoodsListData(true) starts again from page
 * one; both share the page counter, which only moves inside the response callback.
 * onActivityResult lets a returning screen reload the list (request 108 with RESULT_OK) or scroll
 * it to the top (109).
 */
package com.caltetra.mjzww.modular.yuanqiStore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.MBaseFragment;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.adapter.YuanQiListAdapter;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;
import com.caltetra.mjzww.modular.yuanqiStore.ui.ProductDetailActivity;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

public class YuanQiItemFragment extends MBaseFragment {

    private static final String TAG = "YuanQiItemFragment";
    /* UI组件 */
    private RecyclerView mRecyclerView;
    /* 列表Adapter */
    private YuanQiListAdapter productAdapter;
    /* 列表布局管理器 */
    protected GridLayoutManager layoutManager;

    /**
     * Used only for the load-more gesture, since pull-to-refresh is turned off in initView.
     */
    private SmartRefreshLayout refreshItemLayout;
    private TextView mTvEmplety;
    /**
     * Last page number that a response has been applied for; a reset puts it back to 1 before the
     * request is sent.
     */
    private int page = 1;
    /**
     * Read from the arguments in initView and sent as the configId parameter with every page
     * request.
     */
    private String configId;


    @Override
    protected void initView(View view) {
        configId = getArguments().getString("configId");

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        refreshItemLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshItemLayout);
        // With refresh disabled, a reload from page one comes only from lazyLoad or from a 108
        // result, never from a pull-down.
        refreshItemLayout.setEnableRefresh(false);
        refreshItemLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false asks for the page after the last one applied, to be appended to the list.
                getGoodsListData(false);
            }
        });

        /**关闭item的刷新效果*/
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        mTvEmplety = (TextView) view.findViewById(R.id.tv_emplety);

        // Must run after mRecyclerView is assigned, because initAdapter sets the layout manager,
        // adapter and decoration on it.
        initAdapter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_comm_pager_listitem;
    }

    @Override
    public void lazyLoad() {
        // The first fetch waits until initAdapter has created the adapter, because the response
        // callback writes straight into it.
        if (productAdapter != null) {
            getGoodsListData(true);
        }
    }

    private void initAdapter() {
        productAdapter = new YuanQiListAdapter();
        Typeface typeface = null;
        // If the font asset cannot be loaded the exception is printed and typeface stays null, so
        // the adapter's setter is skipped.
        try {
            typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/RuiZi_Cappuccino_number.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (typeface != null) {
            productAdapter.setTypefaceCappuccino(typeface);
        }

        // Two columns per row, which is what the even/odd left/right spacing below assumes.
        layoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(productAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Converted on every call; for example 10dp becomes 30px on a screen with density
                // 3.
                int space = DensityUtils.dp2px(mContext, 10.0F);
                // The side is picked from the view's adapter position. Even positions get 10dp on
                // the left and odd positions 10dp on the right; all other edges stay 0.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    // 只设置左边的边距
                    outRect.left = space;
                } else {
                    outRect.right = space;
                    // 只设置右边的边距
                }
            }
        });

        productAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // A null bean for the position makes the tap do nothing.
                AllProductEntity.DataBean bean = productAdapter.getPositionData(position);
                if (bean != null) {
                    UMStatisticsHelper.onEvent(mContext, "product_mall");
                    Bundle bundle = new Bundle();
                    // The numeric goodsId is turned into a string by concatenating it with an
                    // empty string.
                    bundle.putString("goodsId", "" + bean.goodsId);
                    skipAct(ProductDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads from page one only when the returning screen reports RESULT_OK.
            case 108:
                if (resultCode == Activity.RESULT_OK) {//刷新
                    getGoodsListData(true);
                }
                break;

            case 109:   // 回到列表顶部
                // Scrolls only when the list has items and the view still exists.
                if (productAdapter != null && productAdapter.getItemCount() > 0 && mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                break;
        }
    }

    /**
     * type true resets to page one and replaces the list; false fetches page + 1 for appending.
     */
    public void getGoodsListData(boolean type) {
        final int requestPage;
        if (type) {
            page = 1;
            requestPage = 1;
        } else {
            // The page is advanced only when the response arrives, so the count stays put when the
            // request fails.
            requestPage = page + 1;
        }
        // Parameters go into a TreeMap, so they are kept sorted by key; setCommParamAuth then
        // returns the map that is actually sent.
        TreeMap<String, String> paramMap = ApiConfig.getCommParamMap(mContext);
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("pageSize", "30");
        paramMap.put("pageNum", String.valueOf(requestPage));
        paramMap.put("configId", configId);
        TreeMap<String, String> map = ApiConfig.setCommParamAuth(paramMap);

        HttpFactory.getHttpApi().guideProductList(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // A response that arrives after the activity is gone or finishing is
                        // dropped, leaving page unchanged.
                        if (mContext == null || mContext.isFinishing())
                            return;
                        // For example, with page at 2 a load-more requests 3, and page becomes 3
                        // only at this point.
                        page = requestPage;
                        AllProductEntity productEntity = new Gson().fromJson(response, AllProductEntity.class);
                        List<AllProductEntity.DataBean> data = productEntity.data;

                        // type is passed through so the adapter can tell a fresh first page from a
                        // page to add to the existing list.
                        productAdapter.setData(productEntity.data, type);
                        if (type) {
                            mRecyclerView.scrollToPosition(0);
                            // Clears any earlier end-of-list state so that load-more works again
                            // after a reset.
                            refreshItemLayout.setNoMoreData(false);
                            if (data == null || data.isEmpty()) {
                                mTvEmplety.setText("还没有宝贝哦～");
                                mTvEmplety.setVisibility(View.VISIBLE);
                            } else {
                                mTvEmplety.setVisibility(View.GONE);
                            }
                        } else {
                            // Stops the load-more spinner; an empty page marks the end so further
                            // pull-ups stop loading.
                            refreshItemLayout.finishLoadMore();
                            if (data == null || data.isEmpty()) {
                                refreshItemLayout.setNoMoreData(true);
                            }
                        }
                    }
                });
    }
}
