/*
 * Shows a paged list of praise messages and opens the related post when a row is tapped. Pages
 * come from MomentsApi.praiseMsgListCallback2 with a fixed page size of 15. A pull-down refresh
 * restarts at page 1 and replaces the rows, and a pull-up load-more requests the current page and
 * appends. Both paths share currPage, which moves forward only after a page comes back with rows.
 * Tapping a row first fetches the post detail and then opens one of two detail screens, chosen by
 * the row's postKinds.
 */
package com.caltetra.mjzww.modular.message.moments;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.modular.grabdoll.adapter.PraiseMsgV3Adapter;
import com.caltetra.mjzww.modular.grabdoll.entity.PraiseMsgEntity;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.entity.MomentsDetailEntity;
import com.caltetra.mjzww.modular.moments.ui.MomentsDetailActivity;
import com.caltetra.mjzww.modular.moments.ui.MomentsSendDollDetailAct;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

//点赞消息列表
public class PraiseMsgV3Activity extends BaseActivity {

    private CommonTitle mTitle;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private LoadStatusLayout mLoadStatusLayout;

    private PraiseMsgV3Adapter mAdapter;

    /**
     * Next page to request: 1 at start, set back to 1 on each refresh, and raised by one only
     * after a page with rows arrives.
     */
    private int currPage = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_msg_v3);

    }

    @Override
    protected void initViews() {
        super.initViews();

        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        mRefresh = findViewById(R.id.refresh_layout);
        mLoadStatusLayout = (LoadStatusLayout) findViewById(R.id.loading_status);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);

        // A pull-down calls initData(true), which restarts at page 1; a pull-up calls
        // initData(false), which continues from currPage.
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

        // The adapter is created before the first load because both request callbacks call
        // mAdapter.
        initAdapter();
        initData(true);

    }


    /**
     * isRefresh decides whether the returned page replaces the adapter's rows or is appended, and
     * which refresh indicator gets finished.
     */
    private void initData(boolean isRefresh) {

        if (isRefresh) {
            currPage = 1;
        }

        MomentsApi.praiseMsgListCallback2(mContext, pageSize, currPage, new MomentsApi.MomentsCallback2() {

            @Override
            public void onSuccess(String response) {
                PraiseMsgEntity dollListInfo = new Gson().fromJson(response, PraiseMsgEntity.class);
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mAdapter.refreshData(dollListInfo.data);
                } else {
                    mRefresh.finishLoadMore();
                    mAdapter.loadmoreData(dollListInfo.data);
                }
                // Paging stops on an empty page, not on a short one. Example: page 1 returns 15
                // rows, so currPage becomes 2; page 2 returns 0 rows, so currPage stays 2 and
                // no-more-data is set, which stops further load-more.
                if (!dollListInfo.data.isEmpty()) {
                    currPage += 1;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                }

                // The empty view appears only when a refresh returns nothing; an empty load-more
                // keeps the rows already shown.
                if (isRefresh && dollListInfo.data.isEmpty()) {
                    mLoadStatusLayout.showEmpty();
                } else {
                    mLoadStatusLayout.showContent();
                }
            }

            @Override
            public void onFailed() {
                if (isRefresh) {
                    // currPage is not changed on failure, so the next pull asks for the same page
                    // again.
                    mRefresh.finishRefresh(false);
                } else {
                    mRefresh.finishLoadMore(false);
                }
                // With no rows on screen, a failure shows the empty state instead of a blank list.
                if (mAdapter.getItemCount() == 0) {
                    mLoadStatusLayout.showEmpty();
                } else {
                    mLoadStatusLayout.showContent();
                }
            }

        });
    }

    private void initAdapter() {
        mAdapter = new PraiseMsgV3Adapter(mContext);
        mAdapter.setOnMsgClickListener(new PraiseMsgV3Adapter.OnMsgClickListener() {
            @Override
            public void onMsgClick(int postId, String postKinds) {
                postDetail(postId, postKinds);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * The post detail is fetched first; the screen opens only from its success callback.
     */
    private void postDetail(int postId, String postKinds) {
        MomentsApi.postDetail(mContext, postId, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String response) {
                MomentsDetailEntity momentsDetailEntity = new Gson().fromJson(response, MomentsDetailEntity.class);
                Bundle bundle = new Bundle();
                // The detail data is converted by MomentsApi.getMomentsBean and passed as a
                // Serializable together with auditingType 4.
                bundle.putSerializable("momentsBean", MomentsApi.getMomentsBean(momentsDetailEntity.data));
                bundle.putInt("auditingType", 4);
                // TextUtils.equals accepts null, so a postKinds of "1" opens
                // MomentsSendDollDetailAct and any other value, null included, opens
                // MomentsDetailActivity.
                skipAct(TextUtils.equals("1", postKinds) ? MomentsSendDollDetailAct.class : MomentsDetailActivity.class, bundle);
            }
        });


    }
}
