/*
 * Lists system messages in pages and sends each tapped message to the screen its type points to.
 * initData fetches a page through MomentsApi. A refresh resets the page counter to 1 and hands the
 * page to reFreshData, while a load-more hands it to loadMoreData. The counter only advances when
 * a page came back with items. Tapping a row marks it read in memory, then a switch on messageType
 * opens one of several screens or starts a team-invite check. The back key and the title click
 * both go through back, which logs an event before finishing.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.eggbox.EggBoxActivity;
import com.caltetra.mjzww.modular.grabdoll.adapter.SystemMsgAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.StateBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.SystemMsgEntity;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.user.ui.RankListAct;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class SystemMsgActivity extends BaseActivity {

    /**
     * Next page to request: starts at 1, is reset by a refresh and is advanced after each
     * non-empty page.
     */
    private int mCurrPage = 1;
    /**
     * Number of rows asked for per page.
     */
    private int pageSize = 15;

    private CommonTitle mTitle;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;

    private TextView mTvNoMsg;

    //Adapter
    private SystemMsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        // Records an analytics event each time the screen is created.
        UMStatisticsHelper.onEvent(mContext, "message");
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mTvNoMsg = findViewById(R.id.tv_no_msg);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableRefresh(true);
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

        initAdapter();
        // The first page is loaded as a refresh, so the no-message text can appear when the list
        // is empty.
        initData(true);

        // When the chat module is hidden, the title keeps whatever the layout gives it.
        if (UserUtils.isShowChatModule(mContext)) {
            mTitle.setMiddleTitle(getString(R.string.message_type_system_notice));
        }
    }

    private void initData(boolean isRefresh) {
        if (isRefresh) {
            mCurrPage = 1;
        }
        MomentsApi.systemMsgList(mContext, pageSize, mCurrPage, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String result) {
                SystemMsgEntity entity = new Gson().fromJson(result, SystemMsgEntity.class);
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    mAdapter.reFreshData(entity.data);
                } else {
                    mRefreshLayout.finishLoadMore();
                    mAdapter.loadMoreData(entity.data);
                }
                // Example: a refresh returning 15 items moves the page from 1 to 2. A following
                // load-more returning 0 items leaves the page at 2 and marks no more data. The
                // no-message text stays hidden, because only an empty refresh shows it.
                if (entity.data.size() > 0) {
                    mTvNoMsg.setVisibility(View.GONE);
                    mCurrPage++;
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    if (isRefresh) {
                        mTvNoMsg.setVisibility(View.VISIBLE);
                    }
                    mRefreshLayout.setNoMoreData(true);
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new SystemMsgAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view, int position) {
                // The adapter passes the clicked row's data object, cast here to the message bean.
                SystemMsgEntity.DataBean dataBean = (SystemMsgEntity.DataBean)object;
                // Status 1 counts as read. The row is changed in memory and the list redrawn; no
                // request is sent for it here.
                if (dataBean.status != 1) {
                    dataBean.status = 1;
                    mAdapter.notifyDataSetChanged();
                }

                // Types not listed do nothing beyond the read mark.
                switch (dataBean.messageType){
                    case 4:
                    case 8:
                    case 17:
                    case 21:
                    case 26:
                        // These message types open MainEggActivity with argument 3 when
                        // getUserInApply is true, and the egg box otherwise.
                        if (UserUtils.getUserInApply(mContext)) {
                            MainEggActivity.start(mContext, 3);
                        }else {
                            EggBoxActivity.start(mContext);
                        }
                        break;
                    case 5:
                    case 10:
                        skipAct(MainActivity.class, 0);
                        break;
                    case 12:
                    case 13:
                        RankListAct.start(mContext, 2, true);
                        break;
                    case 14:
                        skipAct(MyTicketActivity.class);
                        break;
                    case 28:
                        skipAct(DailyTaskActivity.class);
                        break;
                    case 33:
                        // A BannerBean with a forward link reuses IntentUtil's banner routing to
                        // reach the MyGifts target.
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = "forward://MyGifts";
                        IntentUtil.skipAction(mContext, bannerBean, false);
                        break;
                    case 34:
                        // param supplies the id for the team query, and messageContent is the text
                        // later shown in the invite dialog.
                        userTeamInfo(dataBean.param, dataBean.messageContent);
                        break;
                }
            }
        });
    }

    private void userTeamInfo(String id, String content) {
        // Without an id no request is made and the tap only marks the message read.
        if (StringUtil.isEmpty(id)) {
            return;
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("param", id);

        Map<String, String> map1 = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().userTeamInfo(
                map1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        CommonResponse<StateBean> response = CommonResponse.fromJson(result, StateBean.class);
                        // The invite dialog opens only when the call succeeds and the returned
                        // status is 1. A failed call shows errorInfo as a toast instead.
                        if (response.success){
                            if (response.getData().status == 1) {
                                ComDlgUtils.showTeamInviteDlg(mContext, content, id);
                            }
                        }else {
                            Toaster.toast(response.errorInfo);
                        }
                    }
                });
    }


    /**
     * Both ways out, the back key and the title click, end here, so each records the same event
     * before the screen closes.
     */
    private void back() {
        UMStatisticsHelper.onEvent(mContext, "back_message");
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCommonTitleClick(View view) {
        back();
    }
}
