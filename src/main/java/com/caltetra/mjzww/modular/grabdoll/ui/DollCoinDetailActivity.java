/*
 * Shows the user's coin detail records as a paged list with pull to refresh and load more.
 * mCurrentPage is the next page to request. Refresh resets it to 1, each non-empty response adds
 * one, and load more requests whatever value it holds. A page-1 response replaces mList, later
 * pages append to it, and the whole list goes to the adapter each time. An empty page marks no
 * more data, and the empty-state text shows while the accumulated list is empty.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.adapter.DollCoinDetailAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.DollCoinDetailListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DollCoinDetailActivity extends BaseActivity {
    private static final String TAG = "DollCoinDetailActivity";
    private CommonTitle mTitle;
    private RecyclerView mRecyclerView;
    private DollCoinDetailAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page to request; it starts at 1 and only a non-empty response moves it on.
     */
    private int mCurrentPage = 1;
    /**
     * Sent with every request as the page size.
     */
    private int pageSize = 15;
    /**
     * Holds the records from every page loaded so far, in arrival order.
     */
    private List<DollCoinDetailListEntity.DataBean> mList = new ArrayList<>();
    private TextView mTvEmplety;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doll_coin_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvEmplety = findViewById(R.id.tv_emplety);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData(mCurrentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Reset before the request, so the response's pageNum is 1 and the old list gets
                // cleared.
                mCurrentPage = 1;
                initData(mCurrentPage);
            }

        });
        initAdapter();
        initData(mCurrentPage);
    }

    private void initData(int pageNum) {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", pageSize + "");
        Map<String, String> bodyMap = ApiConfig.getParamMap(mContext, paramMap);
        HttpFactory.getHttpApi().dollCoinDetailList(bodyMap).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // Both indicators are closed whichever gesture started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Checks the pageNum this request was made with, not mCurrentPage, which
                        // may have moved since.
                        if (pageNum == 1) {
                            mList.clear();
                        }
                        DollCoinDetailListEntity entity = new Gson().fromJson(result, DollCoinDetailListEntity.class);
                        mList.addAll(entity.data);
                        mAdapter.reFreshData(mList);

                        if (mList.size() > 0) {
                            mTvEmplety.setVisibility(View.GONE);
                        } else {
                            mTvEmplety.setText("暂无游戏币明细～");
                            mTvEmplety.setVisibility(View.VISIBLE);
                        }

                        // The page advances on any non-empty response, even a short one. For
                        // example, if pages 1 and 2 return 15 and 4 records, mCurrentPage becomes
                        // 3. If page 3 then returns 0 records, no more data is set and
                        // mCurrentPage stays at 3.
                        if (entity.data.size() > 0) {
                            mCurrentPage ++;
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            mRefreshLayout.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the indicators are closed; mList and mCurrentPage stay
                        // as they were, so the next load more asks for the same page again.
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });

    }

    private void initAdapter() {
        mAdapter = new DollCoinDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

    }

}
