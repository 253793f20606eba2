/*
 * Shows a paged list of praise messages in a RecyclerView, fetched through
 * MomentsApi.praiseMsgListCallback2. Pull-to-refresh reloads from page 1 and load-more asks for
 * the next page. Both gestures go through initData, which shares currPage with them. initViews
 * reads the total count from the launching intent, wires the listeners, builds the adapter and
 * then starts the first load, in that order.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.modular.grabdoll.adapter.PraiseMsgAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.PraiseMsgEntity;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 点赞消息
 */
public class PraiseMsgActivity extends BaseActivity {

    private CommonTitle mTitle;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private PraiseMsgAdapter mAdapter;
    private TextView mTvPraiseNum;
    /**
     * Comes from the "praiseNum" intent extra, defaulting to 0, and is only displayed; server
     * responses never change it.
     */
    private int totalPraiseNum;
    /**
     * 1-based page to request next; refresh resets it to 1 and each non-empty page moves it
     * forward by one.
     */
    private int currPage = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_msg);
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            totalPraiseNum = getIntent().getIntExtra("praiseNum", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvPraiseNum = findViewById(R.id.tv_praise_num);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefresh = findViewById(R.id.refresh_layout);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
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

        // The adapter must exist before initData runs, because the success callback writes
        // straight into mAdapter.
        initAdapter();
        initData(true);
    }

    private void initData(final boolean isRefresh) {
        // Load-more keeps currPage, which already points one past the last page that returned
        // items.
        if (isRefresh) currPage = 1;
        MomentsApi.praiseMsgListCallback2(mContext, pageSize, currPage, new MomentsApi.MomentsCallback2() {
            @Override
            public void onSuccess(String data) {
                PraiseMsgEntity entity = new Gson().fromJson(data, PraiseMsgEntity.class);
                // Refresh replaces the adapter's list while load-more appends to it, and each path
                // closes only its own spinner.
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mAdapter.reFreshData(entity.data);
                } else {
                    mRefresh.finishLoadMore();
                    mAdapter.loadMoreData(entity.data);
                }

                // Example: a refresh returns 15 items, so currPage goes from 1 to 2; a later
                // load-more that returns 0 items leaves currPage at 2 and marks no more data,
                // until a non-empty page clears the flag.
                if (!entity.data.isEmpty()) {
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                }

                // Html.fromHtml renders the font tag, so only the count is shown in the accent
                // colour.
                mTvPraiseNum.setText(Html.fromHtml("共收到<font color='#ff5a6e'> " + totalPraiseNum + " </font>赞"));
            }

            @Override
            public void onFailed() {
                // Passing false closes the matching spinner in its failed state rather than as a
                // success.
                if (isRefresh) {
                    mRefresh.finishRefresh(false);
                } else {
                    mRefresh.finishLoadMore(false);
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new PraiseMsgAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }
}
