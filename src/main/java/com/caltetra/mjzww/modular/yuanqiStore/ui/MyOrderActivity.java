/*
 * Lists the user's orders in one column under three filters (all, pending delivery, delivered),
 * chosen by tapping three labels, and opens an order's detail screen when a row is tapped.
 * initViews wires the labels and the adapter, then loads the "all" list; each filter change calls
 * initData with the isSend code for that filter. A request sequence number lets only the newest
 * response update the list, and mCurrentIndex tracks the highlighted label, so tapping the current
 * one sends no request. Back handling depends on the bundle_flags extra: 2 returns to
 * MainActivity, and any other value just finishes.
 */
package com.caltetra.mjzww.modular.yuanqiStore.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.adapter.MyOrderAdapter;
import com.caltetra.mjzww.modular.yuanqiStore.bean.OrderListEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 原气我的订单
 */
public class MyOrderActivity extends BaseActivity {

    private static final String TAG = "MyOrderActivity";
    private CommonTitle mTitle;
    private TextView mTvAll;
    private TextView mTvPendingDelivery;
    private TextView mTvDelivered;
    private RecyclerView mRecyclerview;

    private MyOrderAdapter mAdapter;
    private TextView mTvEmplety;
    /**
     * Value of the bundle_flags extra (0 when absent); back() treats 2 specially.
     */
    private int flag;
    /**
     * Highlighted label: 0 all, 1 pending delivery, 2 delivered; it starts at 0 to match the
     * initial "all" load.
     */
    private int mCurrentIndex;
    /**
     * Incremented for every request; a response is applied only if its captured number is still
     * the latest.
     */
    private int mRequestSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.thirtyBlack(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            // A missing extra gives 0, which makes back() just finish.
            flag = getIntent().getIntExtra("bundle_flags", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvEmplety = findViewById(R.id.tv_emplety);
        mTvAll = findViewById(R.id.tv_all);
        mTvPendingDelivery = findViewById(R.id.tv_pending_delivery);
        mTvDelivered = findViewById(R.id.tv_delivered);
        mRecyclerview = findViewById(R.id.recyclerview);

        mTvAll.setOnClickListener(singleClickListener);
        mTvPendingDelivery.setOnClickListener(singleClickListener);
        mTvDelivered.setOnClickListener(singleClickListener);

        mAdapter = new MyOrderAdapter();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View v, int position) {
                OrderListEntity.DataBean dataBean = (OrderListEntity.DataBean) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderDetail", dataBean);
                // The whole order bean is handed to the detail screen as a Serializable under
                // "orderDetail".
                skipAct(OrderDetailActivity.class, bundle);
            }
        });

        // 9 is the "all" code, matching mCurrentIndex 0.
        initData(9);
    }

    private void initData(int isSend) {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("isSend", "" + isSend);
        paramMap.put("pageNum", "1");
        paramMap.put("pageSize", "100");

        Map<String, String> map = ApiConfig.getParamMap(mContext, paramMap);
        // For example, tapping pending (seq 2) and then delivered (seq 3) makes a late reply to
        // seq 2 fail the check below and be ignored.
        final int seq = ++mRequestSeq;
        HttpFactory.getHttpApi().orderList(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        OrderListEntity listEntity = new Gson().fromJson(response, OrderListEntity.class);
                        // An empty order list shows the empty label; the adapter is refreshed in
                        // both cases.
                        if (listEntity.data.size() > 0) {
                            mTvEmplety.setVisibility(View.GONE);
                        } else {
                            mTvEmplety.setText("还没有订单哦～");
                            mTvEmplety.setVisibility(View.VISIBLE);
                        }
                        // The adapter receives the full result, since only page one is ever
                        // requested.
                        mAdapter.reFreshData(listEntity.data);
                    }
                });
    }

    // isSend: 待发货0  全部9  已发货1
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_all://全部
                    // Tapping the already selected label skips both the request and the restyle;
                    // the index is still set afterwards.
                    if (mCurrentIndex != 0) {
                        initData(9);
                        // The selected label is drawn at 20sp in black, and the other two at 14sp
                        // in grey.
                        mTvAll.setTextSize(20);
                        mTvAll.setTextColor(Color.parseColor("#000000"));

                        mTvPendingDelivery.setTextSize(14);
                        mTvPendingDelivery.setTextColor(Color.parseColor("#999999"));

                        mTvDelivered.setTextSize(14);
                        mTvDelivered.setTextColor(Color.parseColor("#999999"));
                    }
                    mCurrentIndex = 0;
                    break;
                case R.id.tv_pending_delivery://待发货
                    if (mCurrentIndex != 1) {
                        // isSend 0 requests orders that are waiting for delivery.
                        initData(0);
                        mTvAll.setTextSize(14);
                        mTvAll.setTextColor(Color.parseColor("#999999"));

                        mTvPendingDelivery.setTextSize(20);
                        mTvPendingDelivery.setTextColor(Color.parseColor("#000000"));

                        mTvDelivered.setTextSize(14);
                        mTvDelivered.setTextColor(Color.parseColor("#999999"));
                    }
                    mCurrentIndex = 1;
                    break;
                case R.id.tv_delivered://已发货
                    if (mCurrentIndex != 2) {
                        // isSend 1 requests orders that have already been delivered.
                        initData(1);
                        mTvAll.setTextSize(14);
                        mTvAll.setTextColor(Color.parseColor("#999999"));

                        mTvPendingDelivery.setTextSize(14);
                        mTvPendingDelivery.setTextColor(Color.parseColor("#999999"));

                        mTvDelivered.setTextSize(20);
                        mTvDelivered.setTextColor(Color.parseColor("#000000"));
                    }
                    mCurrentIndex = 2;
                    break;

            }
        }
    };

    @SuppressLint("WrongConstant")
    private void back() {
        // With flag 2, FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the
        // front and removes the activities above it; fillFlagIntent adds the value 1 to the intent
        // first.
        if (flag == 2) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fillFlagIntent(intent, 1);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCommonTitleClick(View v) {
        super.onCommonTitleClick(v);
        // Only the left title icon leads back; other title clicks are left to the base class.
        if (v.getId() == R.id.iv_left_title) {
            back();
        }
    }

}
