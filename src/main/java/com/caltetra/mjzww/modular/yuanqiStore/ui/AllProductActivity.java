/*
 * Shows every product of one guide category in a two-column grid, with one tab per category taken
 * from the guideList extra and the starting tab taken from the position extra. initViews reads
 * those extras, builds the tabs and the adapter, then loads the selected category; choosing a tab
 * or pulling down reloads it through initData with that tab's configId. Each load asks for page
 * one with up to 100 items, and no further pages are requested. Leaving by back or by the title's
 * left icon sets RESULT_OK before finishing.
 */
package com.caltetra.mjzww.modular.yuanqiStore.ui;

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
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.common.widget.tablayout.CommonTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.SimpleOnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.adapter.AllProductAdapter;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;
import com.caltetra.mjzww.modular.yuanqiStore.bean.YuanQiProductListEntity;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 原气全部产品
 */
public class AllProductActivity extends BaseActivity {

    private static final String TAG = "AllProductActivity";
    private CommonTitle mTitle;
    private CommonTabLayout mTablayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mVerRecyclerview;
    private AllProductAdapter mGoodsAdapter;

    /**
     * Replaced by the guideList extra in initViews; tab index and list index match, because the
     * tabs are built from this list in order.
     */
    private List<YuanQiProductListEntity.DataBean.GuideListBean> mGuideList = new ArrayList<>();
    private TextView mTvEmplety;
    /**
     * Index of the selected tab in mGuideList; the tab listener, the pull-down refresh and the
     * response check all read it.
     */
    private int mCurrPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_yuan_qi_product);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.thirtyBlack(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            // Missing extras leave position at 0; any exception is printed and the fields keep
            // their previous values.
            mCurrPosition = getIntent().getIntExtra("position", 0);
            mGuideList = (List<YuanQiProductListEntity.DataBean.GuideListBean>) getIntent().getSerializableExtra("guideList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvEmplety = findViewById(R.id.tv_emplety);
        mTablayout = findViewById(R.id.tab_layout);
        mVerRecyclerview = findViewById(R.id.ver_recyclerview);
        mRefreshLayout = findViewById(R.id.refresh_layout);

        // Load-more is off because every request asks only for page one.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new TransparentCatHeader(mContext));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down reloads the tab that is selected at that moment.
                initData(mGuideList.get(mCurrPosition).configId);
            }
        });

        initTablayout();
        initAdapter();

        // The first load runs after initAdapter, because the response callback writes into
        // mGoodsAdapter.
        initData(mGuideList.get(mCurrPosition).configId);
    }

    private void initTablayout() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mGuideList.size(); i++) {
            tabEntities.add(new TabEntity(mGuideList.get(i).configName));
        }

        mTablayout.setTabData(tabEntities);
        // The tab is set before the listener is attached, so this call cannot reach the listener
        // and start a second load.
        mTablayout.setCurrentTab(mCurrPosition);
        mTablayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                super.onTabSelect(position);
                mCurrPosition = position;
                // The event name uses the one-based tab number; for example position 0 gives
                // "tab1_more_mall".
                UMStatisticsHelper.onEvent(mContext, "tab" + (mCurrPosition + 1) + "_more_mall");
                initData(mGuideList.get(mCurrPosition).configId);
            }
        });
    }

    private void initAdapter() {
        mGoodsAdapter = new AllProductAdapter(mContext);
        mVerRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        mVerRecyclerview.setAdapter(mGoodsAdapter);

        mGoodsAdapter.setOnItemClickListener(new AllProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AllProductEntity.DataBean item) {
                UMStatisticsHelper.onEvent(mContext, "product_mall");
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", "" + item.goodsId);
                skipAct(ProductDetailActivity.class, bundle);
            }
        });
    }

    private void initData(final int configId) {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("configId", "" + configId);
        paramMap.put("pageSize", "100");
        // A single page of up to 100 products is all that is ever fetched for a category.
        paramMap.put("pageNum", "1");

        // getParamMap turns the plain parameters into the map the request sends.
        Map<String, String> map = ApiConfig.getParamMap(mContext, paramMap);

        HttpFactory.getHttpApi().guideProductList(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // The refresh spinner is stopped before the stale check, so it also ends
                        // when the response is discarded.
                        mRefreshLayout.finishRefresh();

                        // A response for a tab that is no longer selected is dropped.
                        if (configId != mGuideList.get(mCurrPosition).configId) {
                            // Only configIds are compared, so if two tabs share a configId, a
                            // response for either is accepted.
                            return;
                        }

                        AllProductEntity productEntity = new Gson().fromJson(response, AllProductEntity.class);


                        // true is passed because every load is page one, so the new data stands
                        // for the whole list.
                        mGoodsAdapter.setData(productEntity.data, true);

                        // An empty result shows the empty label instead of the grid content.
                        if (productEntity.data.size() > 0) {
                            mTvEmplety.setVisibility(View.GONE);
                        } else {
                            mTvEmplety.setText("还没有宝贝哦～");
                            mTvEmplety.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void back() {
        // Every exit path reports RESULT_OK to the screen that started this one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCommonTitleClick(View v) {
        super.onCommonTitleClick(v);
        if (v.getId() == R.id.iv_left_title) {
            back();
        }
    }

}
