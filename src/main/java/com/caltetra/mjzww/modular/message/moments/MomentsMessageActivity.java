/*
 * Shows the moments message list: a fixed praise entry followed by paged post messages. start
 * packs an optional MsgCenterListEntity.DataBean into the intent as JSON. initViews parses it back
 * and hands it to the adapter for that first entry. Every onStart reloads page one through
 * MomentsApi.postQueryList, and load-more continues from currPage. Tapping a post row fetches that
 * post's detail and opens MomentsDetailActivity with it.
 */
package com.caltetra.mjzww.modular.message.moments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.base.BaseListEntity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.modular.grabdoll.entity.MsgCenterListEntity;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.entity.MomentsDetailEntity;
import com.caltetra.mjzww.modular.moments.ui.MomentsDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MomentsMessageActivity extends BaseActivity {
    /**
     * Intent extra key for the JSON-encoded DataBean, written by start and read in initViews.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    private CommonTitle mTitle;
    private RecyclerView mRecyclerView;
    private MomentsMsgAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Data for the praise entry; it is null when no bean was passed to start, which makes the
     * adapter show its empty praise texts.
     */
    private MsgCenterListEntity.DataBean mLikeMsgBean;

    /**
     * Next page to request; reset to 1 on every refresh and advanced after each non-empty page.
     */
    private int currPage = 1;
    private int pageSize = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_moments);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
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

        String allMsgStr = getIntent().getStringExtra(BUNDLE_ALL);
        // An absent or empty extra gives null without parsing; otherwise the same application Gson
        // instance that wrote the extra reads it back.
        mLikeMsgBean = TextUtils.isEmpty(allMsgStr) ? null : ApplicationEntrance.getInstance().getGson().fromJson(allMsgStr,MsgCenterListEntity.DataBean.class);
        initAdapter();

    }

    public static void start(Context ctx, MsgCenterListEntity.DataBean dataBean) {
        Intent intent = new Intent(ctx, MomentsMessageActivity.class);
        // The extra is written only for a non-null bean, so the receiving side sees a missing
        // string and falls back to null.
        if (dataBean!=null)
        intent.putExtra(BUNDLE_ALL,ApplicationEntrance.getInstance().getGson().toJson(dataBean));
        ctx.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing here rather than once in initViews reloads page one and replaces the list
        // each time the screen becomes visible again, for example after returning from a post
        // detail.
        initData(true);
    }

    private void initData(final boolean isRefresh) {
        if (isRefresh) currPage = 1;

        MomentsApi.postQueryList(mContext, pageSize, currPage, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String data) {
                // A TypeToken is needed because the generic BaseListEntity type would otherwise be
                // erased, and the elements of its data list would not be read as PostMsgListBean.
                BaseListEntity<MsgCenterListEntity.DataBean.PostMsgListBean> entity = ApplicationEntrance.getInstance().getGson().fromJson(data,new TypeToken<BaseListEntity<MsgCenterListEntity.DataBean.PostMsgListBean>>(){}.getType());
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mAdapter.refreshData(entity.data);
                } else {
                    mRefresh.finishLoadMore();
                    mAdapter.loadmoreData(entity.data);
                }

                // Example: page 1 returns 15 items, so currPage moves to 2 for the next load-more;
                // an empty page keeps currPage and turns off further load-more until a later
                // non-empty page.
                if (!entity.data.isEmpty()) {
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                }
            }
        });
    }

    /**
     * 构造adapter
     */
    private void initAdapter() {
        mAdapter = new MomentsMsgAdapter(mContext,mLikeMsgBean);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Appending an empty list adds no rows and only triggers a redraw; the praise entry is
        // shown regardless, since the adapter always counts it.
        mAdapter.loadmoreData(new ArrayList<MsgCenterListEntity.DataBean.PostMsgListBean>());
        mAdapter.setOnMsgClickListener(new MomentsMsgAdapter.OnMsgClickListener() {
            @Override
            public void onMsgClick(int userId) {
                // The value delivered here is the tapped post's postId, and it is used to load
                // that post's detail.
                postDetail(userId);
            }

        });
    }

    /**
     * Loads the post by id and converts the reply's data with MomentsApi.getMomentsBean. It then
     * passes the result under momentsBean, together with auditingType 4, to MomentsDetailActivity
     * through skipAct.
     */
    private void postDetail(final int userId) {
        MomentsApi.postDetail(mContext, userId, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String data) {
                MomentsDetailEntity detailEntity = new Gson().fromJson(data, MomentsDetailEntity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("momentsBean", MomentsApi.getMomentsBean(detailEntity.data));
                bundle.putInt("auditingType", 4);
                skipAct(MomentsDetailActivity.class, bundle);
            }
        });
    }
}
