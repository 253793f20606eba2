/*
 * Shows the user's helper-fan records in a paged list with pull-to-refresh and load-more, under a
 * header that shows the reward amount passed in through start. initViews reads the amount, sets up
 * the refresh listener and the adapter, then loads page 1. initData requests a page using the
 * shared currPage, replaces or appends the adapter's rows and advances currPage only when the page
 * is non-empty.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Context;
import android.content.Intent;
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
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.adapter.FansRecordAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.FansRecordListEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class FansRecordActivity extends BaseActivity {

    private int helpFansAmount;
    private TextView tv_fans_num;
    private View iv_fans_ask;
    private CommonTitle mTitle;
    private TextView mTvEmplety;
    private RecyclerView mRecyclerView;
    private FansRecordAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Next page number to request; reset to 1 on refresh and increased after each non-empty
     * response.
     */
    private int currPage = 1;
    private int pageSize = 15;


    /**
     * Passes the amount as the "helpFansAmount" extra that initViews reads, which falls back to 0
     * when the extra is absent.
     */
    public static void start(Context context, int helpFansAmount) {
        Intent intent = new Intent(context, FansRecordActivity.class);
        intent.putExtra("helpFansAmount", helpFansAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_record);
    }

    @Override
    protected void initViews() {
        super.initViews();
        helpFansAmount = getIntent().getIntExtra("helpFansAmount", 0);
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvEmplety = findViewById(R.id.tv_emplety);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefresh = findViewById(R.id.refresh_layout);
        iv_fans_ask = findViewById(R.id.iv_fans_ask);
        tv_fans_num = findViewById(R.id.tv_fans_num);
        mRefresh.setEnableLoadMore(true);//显示加载更多控件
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
        // Example: an amount of 30 shows "助力福利：30币".
        tv_fans_num.setText("助力福利：" + helpFansAmount + "币");
        OnSingleClickListener clickListener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (v.getId() == R.id.iv_fans_ask) {
                    DialogUtils.showWelfareDialog(mContext);
                }
            }
        };
        iv_fans_ask.setOnClickListener(clickListener);
        // The adapter has to exist before initData, because the response callback writes into
        // mAdapter.
        initAdapter();
        initData(true);
    }


    /**
     * isRefresh chooses between replacing the rows from page 1 and appending the next page.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh) {
            currPage = 1;
        }
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("pageSize", pageSize + "");
        paramMap.put("pageNum", currPage + "");
        Map<String, String> param = ApiConfig.getParamMap(mContext, paramMap);
        HttpFactory.getHttpApi().getFansList(param).
                compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        FansRecordListEntity fansRecordEntity = new Gson().fromJson(json, FansRecordListEntity.class);
                        if (isRefresh) {
                            mRefresh.finishRefresh();
                            mAdapter.reFreshData(fansRecordEntity.data.list);
                        } else {
                            mRefresh.finishLoadMore();
                            mAdapter.loadMoreData(fansRecordEntity.data.list);
                        }
                        // Trace: a refresh returning 15 rows replaces the list and moves currPage
                        // to 2; a load-more returning 0 rows appends nothing, leaves currPage at 2
                        // and marks no more data. The end of data is detected only by an empty
                        // page, not by a page shorter than pageSize.
                        if (fansRecordEntity.data.list.size() > 0) {
                            mTvEmplety.setVisibility(View.GONE);
                            currPage = currPage + 1;
                            mRefresh.setNoMoreData(false);
                        } else {
                            // The empty hint appears only when a refresh returns nothing; an empty
                            // load-more keeps the rows already shown.
                            if (isRefresh) {
                                mTvEmplety.setVisibility(View.VISIBLE);
                                mTvEmplety.setText("还没有助力粉～");
                            }
                            mRefresh.setNoMoreData(true);
                        }
                    }
                });
    }

    private void initAdapter() {
        mAdapter = new FansRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

}
