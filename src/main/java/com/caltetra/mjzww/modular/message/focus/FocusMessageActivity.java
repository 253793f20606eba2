/*
 * Shows the paged list of focus messages. initViews wires the title, the refresh layout, the
 * empty-state layout and the adapter, then asks for page one. initData calls
 * MomentsApi.concernQueryList with pageSize and currPage and parses the reply into a
 * PraiseMsgEntity. It then replaces or appends the adapter's rows, depending on whether a
 * pull-to-refresh or a load-more started it. currPage is the cursor shared by refresh and
 * load-more, and a tap on a row opens that user's personal info screen.
 */
package com.caltetra.mjzww.modular.message.focus;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.modular.grabdoll.entity.PraiseMsgEntity;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class FocusMessageActivity extends BaseActivity {
    private CommonTitle mTitle;
    private RecyclerView mRecyclerView;
    private FocusMessageAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    private LoadStatusLayout mLoadStatusLayout;

    /**
     * Next page to request; reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private int currPage = 1;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_praise_msg_v3);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mLoadStatusLayout = (LoadStatusLayout) findViewById(R.id.loading_status);
        mLoadStatusLayout.setEmptyImage(R.drawable.iv_emplety);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        // Pull-down restarts from page one; pull-up fetches the page that currPage points at.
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

        mTitle.setMiddleTitle(getString(R.string.message_type_focus));

        // The adapter must exist before initData, since its callback hands the rows to mAdapter.
        initAdapter();

        initData(true);

    }

    private void initData(final boolean isRefresh) {
        // Only a refresh rewinds the cursor; load-more keeps the value left by the last non-empty
        // page.
        if (isRefresh) currPage = 1;

        MomentsApi.concernQueryList(mContext, pageSize, currPage, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String data) {
                PraiseMsgEntity entity = new Gson().fromJson(data, PraiseMsgEntity.class);
                // Each branch closes the matching refresh or load-more animation, then replaces
                // the list on refresh or appends to it on load-more.
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mAdapter.refreshData(entity.data);
                } else {
                    mRefresh.finishLoadMore();
                    mAdapter.loadmoreData(entity.data);
                }

                // Example: a refresh gets 15 rows for page 1, so currPage becomes 2 and load-more
                // stays on; a later load-more that returns nothing leaves currPage at 2 and marks
                // no more data. The empty view is shown only when a refresh returns nothing, so an
                // empty load-more keeps the rows already listed.
                if (!entity.data.isEmpty()) {
                    mLoadStatusLayout.showContent();
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    if (isRefresh) {
                        mLoadStatusLayout.showEmpty();
                    }
                    mRefresh.setNoMoreData(true);
                }
            }
        });
    }

    /**
     * 构造adapter
     */
    private void initAdapter() {
        mAdapter = new FocusMessageAdapter(mContext);
        mAdapter.setOnMsgClickListener(new FocusMessageAdapter.OnMsgClickListener() {
            @Override
            public void onMsgClick(int userId) {
                PersonalInfoActivity.start(mContext, String.valueOf(userId));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

}
