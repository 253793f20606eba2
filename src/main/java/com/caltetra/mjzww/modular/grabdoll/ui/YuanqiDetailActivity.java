/*
 * Shows the user's accumulated yuanqi detail as a paged list with pull-to-refresh and load-more.
 * initData builds userId, pageNum and pageSize and passes them through ApiConfig.getParamMap. On
 * success it gives the page to the adapter, moves the page counter on when items came back, and
 * switches the status layout between content and empty. Failures and errors close whichever
 * gesture was running as failed and leave the page counter untouched.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.adapter.YuanqiDetailAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.YuanqiDetailListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 累计元气明细
 */
public class YuanqiDetailActivity extends BaseActivity {

    /**
     * Next page number: reset to 1 on refresh and advanced only after a non-empty page, so a
     * failed load-more asks for the same page again.
     */
    private int mCurrPage = 1;
    private int pageSize = 15;

    //UI
    private CommonTitle mTitle;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private LoadStatusLayout mLoadStatusLayout;

    //Adapter
    private YuanqiDetailAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuanqi_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mRefresh = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recyclerview);
        mLoadStatusLayout = findViewById(R.id.loading_status);

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(true);
            }
        });

        initAdapter();
        // The first page is requested as a refresh so that an empty result shows the empty state.
        initData(true);
    }


    private void initData(boolean isRefresh) {
        if (isRefresh) {
            mCurrPage = 1;
        }

        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        // Page number and size are sent as strings because every value in the parameter map is a
        // String.
        map.put("pageNum", "" + mCurrPage);
        map.put("pageSize", "" + pageSize);

        Map<String, String> map1 = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().yuanqiDetailList(
                map1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        YuanqiDetailListEntity entity = new Gson().fromJson(result, YuanqiDetailListEntity.class);
                        if (isRefresh) {
                            mRefresh.finishRefresh();
                            mAdapter.reFreshData(entity.data);
                        } else {
                            mRefresh.finishLoadMore();
                            mAdapter.loadMoreData(entity.data);
                        }

                        // Example: a refresh returning 15 rows shows the content and sets the next
                        // page to 2. A later load-more returning 0 rows keeps page 2, marks no
                        // more data and leaves the content showing, since showEmpty is reserved
                        // for a refresh.
                        if (entity.data.size() > 0) {
                            mLoadStatusLayout.showContent();
                            mCurrPage++;
                            mRefresh.setNoMoreData(false);
                        } else {
                            if (isRefresh) {
                                mLoadStatusLayout.showEmpty();
                            }
                            mRefresh.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Passing false ends the animation as unsuccessful. The adapter data and
                        // mCurrPage are left as they were, so the user can simply pull again.
                        if (isRefresh) {
                            mRefresh.finishRefresh(false);
                        } else {
                            mRefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request that never got an answer ends the refresh or load-more as a
                        // refused one does.
                        onFailed(e.getMessage());
                    }
                });
    }

    private void initAdapter() {
        // The adapter must exist before initData runs, because its callback writes into it;
        // initViews keeps that order.
        mAdapter = new YuanqiDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }
}
