/*
 * Lists the current user's game records in five tabs, one per machine type, with pull-to-refresh
 * and load-more paging. initData builds the request from the selected tab and the page counter.
 * The response either replaces or extends the adapter's list. A generation counter, bumped on each
 * tab change, makes the activity ignore responses that belong to a tab the user has left. Tapping
 * a record opens AppealActivity only for some tabs and statuses.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.widget.tablayout.CommonTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.SimpleOnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.adapter.GameRecordAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.GameRecordListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class GameRecordActivity extends BaseActivity {
    private static final String TAG = "GrabDollRecordActivity";
    private CommonTitle mTitle;
    private TextView mTvNoData;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GameRecordAdapter mAdapter;
    private CommonTabLayout mStateTabLayout;
    /**
     * Holds the next page to request. It is reset to 1 on every refresh and advanced only after a
     * page that returned at least one item.
     */
    private int mCurrPage = 1;
    private int pageSize = 15;
    private int currTab = 0; //当前选中的标签页
    /**
     * Incremented on every real tab change, so a response can tell whether its tab is still
     * current.
     */
    private int mTabGeneration = 0;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_grab_doll_record);
        UMStatisticsHelper.onEvent(mContext, "record");
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvNoData = (TextView) findViewById(R.id.tv_no_dollrecord);
        mStateTabLayout = (CommonTabLayout) findViewById(R.id.status_tab_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mTvNoData.setVisibility(View.GONE);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("娃娃机"));
        mTabEntities.add(new TabEntity("推币机"));
        mTabEntities.add(new TabEntity("扭蛋机"));
        mTabEntities.add(new TabEntity("口红机"));
        mTabEntities.add(new TabEntity(getResources().getString(R.string.room_type_devil_game)));
        mStateTabLayout.setTabData(mTabEntities);
        // The adapter must exist before initData, because the response callback writes into
        // mAdapter. Listeners are attached last.
        mStateTabLayout.setCurrentInitTab(0);
        initAdapter();
        initData(true);
        initListener();
    }

    private void initListener() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(true);
            }
        });
        mStateTabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing. A new tab bumps the generation and
                // reloads from page 1.
                if (currTab != position) {
                    currTab = position;
                    mTabGeneration++;
                    initData(true);
                }
            }
        });
    }

    /**
     * isRefresh true restarts at page 1 and replaces the list; false requests mCurrPage and
     * appends to it.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh) {
            mCurrPage = 1;
        }

        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        // Maps the tab index to a server roomType: 0→"0", 1→"3", 2→"4", 3→"1", and any other index
        // (the fifth tab)→"6".
        map.put("roomType", (currTab == 0) ? "0" : (currTab == 1) ? "3" : (currTab == 2) ? "4" : (currTab == 3) ? "1" : "6");
        map.put("pageNum", "" + mCurrPage);
        map.put("pageSize", "" + pageSize);
        Map<String, String> mParamMap = ApiConfig.getParamMap(mContext, map);
        // Captured so the callback can compare it with the generation current when the response
        // arrives.
        final int requestGeneration = mTabGeneration;

        HttpFactory.getHttpApi().gamesRecordList(mParamMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String t) {
                        // This is a stale response from an earlier tab, so it is dropped. For a
                        // load-more, finishLoadMore is still called so the footer stops loading. A
                        // stale refresh returns without calling finishRefresh.
                        if (requestGeneration != mTabGeneration) {
                            if (!isRefresh) {
                                mRefreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        GameRecordListEntity entity = new Gson().fromJson(t, GameRecordListEntity.class);
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                            mAdapter.reFreshData(entity.data);
                        } else {
                            mRefreshLayout.finishLoadMore();
                            mAdapter.loadMoreData(entity.data);
                        }
                        // With pageSize 15, a first refresh asks for page 1. If it gets 15 items,
                        // mCurrPage becomes 2 and loading stays enabled. A later empty page
                        // disables further loading, and the empty view shows only if that empty
                        // page came from a refresh. A short page, such as 7 items, still advances
                        // the page, so only the next empty response stops paging.
                        if (entity.data.size() > 0) {
                            mTvNoData.setVisibility(View.GONE);
                            mCurrPage++;
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            mTvNoData.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
                            mRefreshLayout.setNoMoreData(true);
                        }

                    }
                });
    }

    private void initAdapter() {
        mAdapter = new GameRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object t, View view, int position) {
                GameRecordListEntity.DataBean bean = (GameRecordListEntity.DataBean) t;
                // Only the first tab (when the record's status is 0, 1 or 3) and the second tab
                // (any status) open AppealActivity, passing the record as "gameRecordEntity". Taps
                // on the other tabs are ignored.
                if (currTab == 0) {
                    if (bean.status == 0 || bean.status == 1 || bean.status == 3) { //打开申诉页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("gameRecordEntity", bean);
                        skipAct(AppealActivity.class, bundle);
                    }
                } else if(currTab == 1){ //3推币
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gameRecordEntity", bean);
                    skipAct(AppealActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Logs the same "back_record" event as the title-bar back click, then runs the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        UMStatisticsHelper.onEvent(mContext, "back_record");
        super.onBackPressed();
    }

    @Override
    public void onCommonTitleClick(View view) {
        UMStatisticsHelper.onEvent(mContext, "back_record");
        super.onCommonTitleClick(view);
    }
}
