/*
 * Shows the user's blacklist in a vertical list and lets entries be removed from it. onCreate
 * builds the views, wires pull-to-refresh and the adapter's remove callback, then fetches the list
 * once, and each pull-to-refresh repeats that fetch. A fetch either replaces the adapter data or
 * clears it and shows the empty state. A successful delete removes only that entry from the local
 * list and does not refetch. Both request callbacks use the adapter, refresh layout and status
 * layout, so initView must run before either request is sent.
 */
package com.caltetra.mjzww.modular.user.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.adapter.UserBlackListAdapter;
import com.caltetra.mjzww.nim.entity.UserBlackBaseBean;
import com.caltetra.mjzww.nim.entity.UserBlackBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

public class UserBlackListAct extends BaseActivity {

    private RecyclerView recyclerView;
    private UserBlackListAdapter listAdapter;
    private SmartRefreshLayout refresh_layout;
    private LoadStatusLayout statusLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_black_list);

        // initView must come before initListener, because initListener registers callbacks on the
        // adapter and refresh layout that initView creates.
        this.initView();
        this.initListener();
        this.getListData();

    }

    private void initView() {
        ((CommonTitle) findViewById(R.id.title)).setOnCommonTitleClick(this);
        refresh_layout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.statusLayout);


        recyclerView = findViewById(R.id.recyclerView);
        //设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //创建适配器
        listAdapter = new UserBlackListAdapter();
        recyclerView.setAdapter(listAdapter);
        // The screen starts in the empty state and switches to content only when a fetch returns a
        // positive count.
        statusLayout.showEmpty();
    }

    private void initListener() {
        // Load-more is off because getListData fetches the whole list as a single page.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getListData();
            }
        });

        listAdapter.setReMoveListener(new UserBlackListAdapter.OnReMoveListener() {
            @Override
            public void onRemoveBlack(View v, int position) {
                // The adapter position is turned into its bean here, and that bean is later
                // removed from the data list by object, not by index.
                UserBlackBean positionData = listAdapter.getPositionData(position);
                removeBlackList(positionData);
            }
        });

    }

    private void getListData() {
        // The request asks for page 1 with a page size of 300, so each refresh asks for at most
        // 300 entries.
        TreeMap<String, String> paramMap = ApiConfig.getCommParamMap(mContext);
        paramMap.put("pageSize", "300");
        paramMap.put("pageNum", "1");
        TreeMap<String, String> rightMap = ApiConfig.setCommParamAuth(paramMap);
        HttpFactory.getHttpApi().neteaseBlackList(rightMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // The refresh spinner is stopped on both success and failure, so a pull
                        // never stays stuck.
                        refresh_layout.finishRefresh();
                        UserBlackBaseBean appResponse = CommonResponse.fromJson(result, UserBlackBaseBean.class).getData();

                        // If the data is null or the count is 0, the list is cleared and the empty
                        // state is shown.
                        if (appResponse != null && appResponse.count > 0) {
                            statusLayout.showContent();
                            List<UserBlackBean> fansListModels = appResponse.fansListModels;

                            listAdapter.setData(fansListModels, true);
                        } else {
                            listAdapter.clearData();
                            statusLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        // On failure the current list and status view stay as they were.
                        refresh_layout.finishRefresh();
                    }
                });
    }

    private void removeBlackList(UserBlackBean blackBean) {
        // The progress dialog is hidden in both callbacks, but only while the activity is not
        // finishing.
        showProgressDialog();

        TreeMap<String, String> paramMap = ApiConfig.getCommParamMap(mContext);
        // The parameter map holds only strings, so the id is concatenated with an empty string to
        // turn it into text.
        paramMap.put("friendUserId", blackBean.userId + "");

        TreeMap<String, String> rightMap = ApiConfig.setCommParamAuth(paramMap);
        HttpFactory.getHttpApi().userBlackDelete(rightMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // A callback can arrive after the activity has started finishing, so all
                        // UI work is skipped in that case.
                        if (!mContext.isFinishing()) {
                            hideProgressDialog();
                            // The size is checked before the removal, so a size of 1 means the
                            // entry being removed is the last one. For example, with 1 item left
                            // the empty state is shown, and the removal then leaves 0 items.
                            if (listAdapter.getData().size() == 1) {
                                statusLayout.showEmpty();
                            }

                            listAdapter.getData().remove(blackBean);
                            // The whole list is redrawn because the item was removed from the
                            // backing list directly, not through a positional adapter method.
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        if (!mContext.isFinishing()) {
                            hideProgressDialog();
                        }
                    }
                });
    }

}
