/*
 * Shows the message center: a system-message summary row above a paged list of post messages, both
 * filled from one MomentsApi.msgCenterListV1 response. initViews binds the views and connects
 * SmartRefreshLayout pull-to-refresh and load-more to initData. onStart reloads page 1 each time
 * the screen becomes visible. currPage is the shared paging state: a refresh resets it, and it
 * only advances when a page comes back non-empty. Tapping the summary row or the "more" strip
 * opens SystemMsgActivity, and tapping a post message fetches that post before opening
 * MomentsDetailActivity.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.adapter.MsgCenterAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.MsgCenterListEntity;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.entity.MomentsDetailEntity;
import com.caltetra.mjzww.modular.moments.ui.MomentsDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 *   desc:   消息中心
 */
public class MsgCenterActivity extends BaseActivity {
    private CommonTitle mTitle;
    private ImageView mIvRight;
    private CommonShapeTextView mTvDot;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvMore;
    private LinearLayout mLlMore;
    private RelativeLayout mRlMsgRoot;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;

    private MsgCenterAdapter mAdapter;
    /**
     * Next page number to request, starting at 1. For example, after a refresh returns items it
     * becomes 2, so the following load-more asks for page 2.
     */
    private int currPage = 1;
    /**
     * Number of items asked for in every list request.
     */
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvDot = (CommonShapeTextView) findViewById(R.id.tv_dot);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mLlMore = (LinearLayout) findViewById(R.id.ll_more);
        mRlMsgRoot = (RelativeLayout) findViewById(R.id.rl_msg_root);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        // Both views use the same handler, and both lead to the system message list.
        mLlMore.setOnClickListener(singleClickListener);
        mRlMsgRoot.setOnClickListener(singleClickListener);

        // 加载更多
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        // A refresh calls initData(true), which restarts at page 1 and replaces the adapter data.
        // A load-more calls initData(false), which appends to the adapter data.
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
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity comes back into view, for example on returning from
        // SystemMsgActivity, so the unread dot and count are fetched again.
        initData(true);
    }


    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_more || id == R.id.rl_msg_root) {
                skipAct(SystemMsgActivity.class);
            }
        }
    };

    // 获取数据
    private void initData(boolean isRefresh) {
        // A load-more keeps currPage as it is, so the next page is requested.
        if (isRefresh) { // 下拉刷新重置
            currPage = 1;
        }

        MomentsApi.msgCenterListV1(mContext, pageSize, currPage, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String data) {
                MsgCenterListEntity entity = new Gson().fromJson(data, MsgCenterListEntity.class);
                // The finish call must match the gesture that started the request, or the refresh
                // header or load-more footer keeps its loading state.
                if (isRefresh) {
                    mRefresh.finishRefresh();
                    mAdapter.refreshData(entity.data);
                } else {
                    mRefresh.finishLoadMore();
                    mAdapter.loadmoreData(entity.data);
                }

                // An empty postMsgList marks the end of the list and turns load-more off. currPage
                // is not advanced in that case, so a later load-more asks for the same page again
                // (if page 3 comes back empty, currPage stays 3).
                if (!entity.data.postMsgList.isEmpty()) {
                    currPage++;
                    mRefresh.setNoMoreData(false);
                } else {
                    mRefresh.setNoMoreData(true);
                }

                // When sysMsg is absent, the summary row keeps whatever it showed before.
                if (entity.data.sysMsg != null) {
                    // A status of 1 hides the red dot, and any other value shows it.
                    mTvDot.setVisibility(entity.data.sysMsg.status == 1 ? View.GONE : View.VISIBLE);
                    mTvTime.setText(DateUtils.getDateToString(entity.data.sysMsg.createTime, Constans.TIME_REGEX_ALL));
                    // The message content is rendered as HTML, not as plain text.
                    mTvContent.setText(Html.fromHtml(entity.data.sysMsg.messageContent));
                }
                // More than one unread notice shows the count in a highlighted font (a count of 3
                // gives "还有 3 条未读通知"). A count of 0 or 1 falls back to the generic "view all"
                // text.
                if (entity.data.sysMsgUnreadCount > 1) {
                    mTvMore.setText(Html.fromHtml("还有 <font color='#ff5a6e'>" + entity.data.sysMsgUnreadCount + " </font>条未读通知"));
                } else {
                    mTvMore.setText("查看全部通知");
                }
            }
        });
    }


    // 列表适配器
    private void initAdapter() {
        // Every initData response dereferences mAdapter, so the adapter has to exist before the
        // first response arrives.
        mAdapter = new MsgCenterAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // A list click passes back only the post id, and postDetail loads the full post before
        // navigating.
        mAdapter.setOnMsgClickListener(new MsgCenterAdapter.OnMsgClickListener() {
            @Override
            public void onMsgClick(int postId) {
                postDetail(postId);
            }
        });
    }

    /**
     * 社区详情
     */
    private void postDetail(int postId) {
        // Converts the fetched detail with MomentsApi.getMomentsBean and passes it as the
        // serializable "momentsBean", together with auditingType 4, to MomentsDetailActivity.
        MomentsApi.postDetail(mContext, postId, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String data) {
                MomentsDetailEntity momentsDetailEntity = new Gson().fromJson(data, MomentsDetailEntity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("momentsBean", MomentsApi.getMomentsBean(momentsDetailEntity.data));
                bundle.putInt("auditingType", 4);
                skipAct(MomentsDetailActivity.class, bundle);
            }
        });
    }
}
