/*
 * Shows the user's encouragement totals and item list, and lets the user claim an item. initViews
 * reads the "market" extra, builds the adapter, then calls initData. initData sends userId and
 * market to encourageList and places the parsed profitAmount, sumAmount and
 * personalEncourageModels into two text views and the adapter. A claim from the adapter reaches
 * receive with its configId, which sends userId, market and configId to receiveEncourage. On
 * success, receive runs initData again so the totals and list reflect the claim.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.personalMachine.adapter.EncouragingAdapter;
import com.caltetra.mjzww.modular.personalMachine.bean.EncourageListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class EncouragingActivity extends BaseActivity {

    private CommonTitle mTitle;
    private TextView mTvAccumAmount;
    private TextView mTvValidAmount;
    private RecyclerView mRecyclerView;
    private EncouragingAdapter mAdapter;

    /**
     * Taken from the launching intent and sent unchanged with both the list and claim requests. It
     * is null if the extra is absent.
     */
    private String market;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encouraging);
    }

    @Override
    protected void initViews() {
        super.initViews();

        try {
            market = this.getIntent().getStringExtra("market");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mTvAccumAmount = (TextView) findViewById(R.id.tv_accumulate_amount);
        mTvValidAmount = (TextView) findViewById(R.id.tv_valid_amount);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // initAdapter runs first so that mAdapter exists by the time a list response is handled.
        initAdapter();
        initData();
    }

    private void initData() {

        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(mContext));
        paramsMap.put("market", market);
        Map<String, String> resultMap = ApiConfig.getParamMap(mContext, paramsMap);
        HttpFactory.getHttpApi().encourageList(resultMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                        EncourageListEntity encourageListEntity = new Gson().fromJson(result, EncourageListEntity.class);
                        // The accumulated view shows profitAmount and the valid view shows
                        // sumAmount, both set straight from the response with no formatting.
                        mTvAccumAmount.setText(encourageListEntity.data.profitAmount);
                        mTvValidAmount.setText(encourageListEntity.data.sumAmount);
                        mAdapter.reFreshData(encourageListEntity.data.personalEncourageModels);
                    }
                });
    }

    private void initAdapter() {
        mAdapter = new EncouragingAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // The adapter reports only the configId of the tapped item; receive adds the user id and
        // market.
        mAdapter.setReceiveRewardsListener(new EncouragingAdapter.ReceiveRewardsListener() {
            @Override
            public void receiveRewards(int configId) {
                receive(configId);
            }
        });
    }

    private void receive(int configId){
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(mContext));
        paramsMap.put("market", market);
        // configId is sent as its decimal string; for example, 12 becomes "12".
        paramsMap.put("configId", configId + "");
        Map<String, String> resultMap = ApiConfig.getParamMap(mContext, paramsMap);
        HttpFactory.getHttpApi().receiveEncourage(resultMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        Toaster.toast("鼓励金领取成功");
                        // Reloading instead of editing the list locally keeps the totals and items
                        // as the server reports them after the claim.
                        initData();
                    }
                });
    }
}
