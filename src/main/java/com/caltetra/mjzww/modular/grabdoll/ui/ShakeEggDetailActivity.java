/*
 * Shows a paged list of the user's egg-shake records in a RecyclerView inside a
 * SmartRefreshLayout. onCreate sets the layout, attaches the refresh and load-more listeners, and
 * loads page 1. Pull-to-refresh resets page to 1 and load-more advances it; both then call
 * userEggAmountDetail, which requests 20 items for the current page. The shared page counter is
 * stepped back when a page comes back empty or the request fails, and an empty-state footer
 * appears when the first page has no data.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.adapter.EggDetailListAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.EggShakeDetailBean;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 摇蛋记录
 */
public class ShakeEggDetailActivity extends BaseActivity {

    private EggDetailListAdapter listAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refresh_layout;

    private View emptyView;
    /**
     * Page number used by the next request, starting at 1; it can drop to 0 after an empty or
     * failed first page.
     */
    private int page = 1;

    public static void start(Context context){
        Intent intent = new Intent(context, ShakeEggDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_egg_detail);

        // initListener uses refresh_layout, which initViews assigns, so initViews must already
        // have run by this point.
        initListener();
        userEggAmountDetail();
    }

    @Override
    protected void initViews() {

        CommonTitle title = findViewById(R.id.title);
        title.setOnCommonTitleClick(this);

        refresh_layout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);

        listAdapter = new EggDetailListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(listAdapter);

        // Inflated once with no parent and reused as the adapter footer for the empty state.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.emplety_view, null);
        TextView tvEmplety = emptyView.findViewById(R.id.tv_emplety);
        tvEmplety.setText("暂无数据~");
    }

    private void initListener() {
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                userEggAmountDetail();
            }

        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                userEggAmountDetail();
            }
        });
    }

    public void userEggAmountDetail(){

        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(mContext));
        // pageNum is read from the shared counter, so each listener updates page before calling
        // this method.
        paramsMap.put("pageNum", ""+ page);
        paramsMap.put("pageSize", "20");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, paramsMap);

        HttpFactory.getHttpApi().userEggAmountDetail(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String resultStr) {

                        refresh_layout.finishRefresh();
                        refresh_layout.finishLoadMore();

                        List<EggShakeDetailBean> data = CommonResponse4List.fromJson(resultStr, EggShakeDetailBean.class).getData();

                        // A non-empty page clears the no-more-data flag and removes any
                        // empty-state footer; the adapter's flag is true only for page 1.
                        if (data != null && !data.isEmpty()) {

                            refresh_layout.setNoMoreData(false);

                            if (listAdapter.getFootersCount() > 0) {
                                listAdapter.clearFooterView();
                            }
                            listAdapter.setData(data, page == 1);

                        } else {
                            // For an empty page, page 1 clears the list and adds the empty footer
                            // once. The counter is then stepped back so no page number is skipped:
                            // an empty page 3 leaves page at 2, and the next load-more asks for
                            // page 3 again.
                            if (page == 1) {
                                listAdapter.setData(new ArrayList<>(), true);
                            }
                            if (page == 1 && listAdapter.getFootersCount() <= 0) {
                                listAdapter.addFooterView(emptyView);
                            }
                            page--;
                            refresh_layout.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failure rolls back the counter like an empty page but leaves the
                        // no-more-data flag unchanged; after a failed first page, page is 0 until
                        // a refresh sets it back to 1.
                        if (page == 1) {
                            listAdapter.setData(new ArrayList<>(), true);
                        }
                        if (page == 1 && listAdapter.getFootersCount() <= 0) {
                            listAdapter.addFooterView(emptyView);
                        }
                        page--;
                        refresh_layout.finishRefresh();
                        refresh_layout.finishLoadMore();
                    }
                });
    }

}
