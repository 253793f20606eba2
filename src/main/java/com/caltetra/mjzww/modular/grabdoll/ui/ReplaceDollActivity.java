/*
 * Shows a two-column grid of dolls that can replace the ones whose ids arrive in the "goodsIds"
 * extra, and returns the picked doll to the caller. initViews reads the extra, wires the views and
 * adapter, then calls initData. initData fetches the list, replaces the adapter rows and calls
 * isShowChoose. Each item tap also ends in isShowChoose, which copies the first checked row into
 * the mChoosed fields and shows the confirm button. The confirm listener reads those fields and
 * sends them back with RESULT_OK.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.modular.grabdoll.adapter.ReplaceDollAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.ReplaceDollListEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ReplaceDollActivity extends BaseActivity {
    private static final String TAG = "ReplaceDollActivity";

    private CommonTitle mTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmplety;
    private TextView mTvConfirm;
    private ReplaceDollAdapter mAdapter;

    /**
     * Set only by isShowChoose when it finds a checked row; they keep their last values when
     * nothing is checked, but the confirm button is then hidden.
     */
    private int mChoosedId;
    private String mChoosedPic;
    private String mChoosedName;

    /**
     * 替换的娃娃ids
     */
    private String goodsIds;

    /**
     * The confirm button is visible only after isShowChoose found a checked row, so these extras
     * describe that row.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (v.getId() == R.id.tv_confirm) {
                //选择
                Intent intent = new Intent();
                intent.putExtra("goodsId", mChoosedId);
                intent.putExtra("goodsPic", mChoosedPic);
                intent.putExtra("goodsName", mChoosedName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_doll);
    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            // getStringExtra gives null when the extra is absent, and that null then goes into the
            // request map as is.
            goodsIds = getIntent().getStringExtra("goodsIds");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvEmplety = (TextView) findViewById(R.id.tv_emplety);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // Hidden until a row is checked; isShowChoose toggles it.
        mTvConfirm.setVisibility(View.GONE);
        mTvConfirm.setOnClickListener(singleClickListener);

        // Only pull-to-refresh is enabled; each pull reloads the whole list through initData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        // The adapter has to exist before initData runs, because onDone writes rows into mAdapter.
        initAdapter();
        initData();
    }


    /**
     * Sends goodsIds to replaceDollList on the schedulers from applyIoSchedulers; the success,
     * failure and error callbacks all stop the refresh spinner so it never stays spinning.
     */
    private void initData() {
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("goodsIds", goodsIds);

        HttpFactory.getHttpApi().replaceDollList(reqMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                        mRefreshLayout.finishRefresh();
                        ReplaceDollListEntity replaceDollListEntity = new Gson().fromJson(result, ReplaceDollListEntity.class);
                        mAdapter.reFreshData(replaceDollListEntity.data);
                        // Recomputes the confirm button after the rows are replaced, since the new
                        // list may have a different checked row or none at all.
                        isShowChoose();
                        if (replaceDollListEntity.data.size() > 0) {
                            mTvEmplety.setVisibility(View.GONE);
                        } else {
                            mTvEmplety.setVisibility(View.VISIBLE);
                            mTvEmplety.setText("还没有娃娃哦～");
                        }
                    }

                    @Override
                    public void onFailed(String response) {
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                    }
                });
    }


    private void initAdapter() {
        mAdapter = new ReplaceDollAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The span count of 2 must match the GridLayoutManager above; 13dp is converted to pixels
        // for the current screen density.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 13),
                true));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, View view, int i) {
                // singleCheck updates the rows' check flags, and isShowChoose then reads those
                // flags.
                mAdapter.singleCheck(i);
                isShowChoose();
            }
        });
    }

    /**
     * 记录选中的娃娃，有选中时显示确认按钮
     */
    private void isShowChoose() {
        // Scans in order and stops at the first checked row. With rows 0–3 and only row 2 checked,
        // the fields take row 2 and the button shows; with none checked the button is GONE.
        boolean enabled = false;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).isCheck) {
                enabled = true;
                mChoosedId = mAdapter.getData().get(i).goodsId;
                mChoosedPic = mAdapter.getData().get(i).goodsPic;
                mChoosedName = mAdapter.getData().get(i).goodsName;
                break;
            }
        }
        mTvConfirm.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
