/*
 * Lists the user's fans and lets the user give a grabbed doll to one of them. start packs
 * nameWawa, imgUrl and grabId, which initViews reads back before loading the list. Tapping a fan
 * with level above zero opens the send dialog; its callback either opens profile editing or calls
 * userSendDoll with a group flag. onResume refreshes isCheckUserInfo each time, so returning from
 * the profile editor updates the flag that the callback reads.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.adapter.SendDollChooseAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.SendDollBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditPersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 赠送去选择
 */
public class SendDollChooseAct extends BaseActivity {

    private CommonTitle mTitle;
    private TextView mTvEmplety;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private SendDollChooseAdapter mAdapter;

    private String nameWawa;//着什么娃娃
    private String grabId;//抓娃娃id
    private String imgUrl;
    private TextView tv_fans_num;
    /**
     * Stays false until checkUserInfo parses a successful reply; the send dialog callback reads
     * it.
     */
    private boolean isCheckUserInfo = false;

    /**
     * Starts the screen without asking for a result; the extra keys must match the ones read in
     * initViews.
     */
    public static void start(Context context, String nameWawa, String url, String grabId) {
        Intent start = new Intent(context, SendDollChooseAct.class);
        start.putExtra("nameWawa", nameWawa);
        start.putExtra("imgUrl", url);
        start.putExtra("grabId", grabId);
        context.startActivity(start);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_doll_choose);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.nameWawa = getIntent().getStringExtra("nameWawa");
        this.grabId = getIntent().getStringExtra("grabId");
        this.imgUrl = getIntent().getStringExtra("imgUrl");
        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        // The left image is hidden; a tap on the left title text is handled in onCommonTitleClick.
        mTitle.setLeftImageVisibility(false);
        mTvEmplety = (TextView) findViewById(R.id.tv_emplety);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        tv_fans_num =  findViewById(R.id.tv_fans_num);

        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());

        initAdapter();
        initData();
    }

    @Override
    public void onCommonTitleClick(View v) {
        // Only the left title is handled here: it logs the cancel event and then closes. Other
        // title views do nothing on this screen.
        if (v.getId() == R.id.tv_left_title) {
            UMStatisticsHelper.onEvent(mContext, "senddall_cancel");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from EditPersonalInfoActivity, so a profile
        // completed there is seen before the next send.
        checkUserInfo();
    }

    private void initAdapter() {
        mAdapter = new SendDollChooseAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View itemView, int position) {
                final SendDollBean.DataBean sendBean = mAdapter.getPositionData(position);
                // Fans with level 0 or below cannot receive a doll and get the refusal dialog
                // instead.
                if (sendBean.level > 0) {
                    ComDlgUtils.showSendGiftDialog(mContext, sendBean.userId, nameWawa, sendBean.nickName, sendBean.portrait, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // For example, obj "checked" with the flag false opens the profile
                            // editor and sends nothing. "checked" with the flag true sends with
                            // isGroup true. Any other obj sends with isGroup false.
                            if ("checked".equals(msg.obj) && !isCheckUserInfo) {
                                EditPersonalInfoActivity.start(mContext);
                                return false;
                            }
                            userSendDoll(sendBean.userId, "checked".equals(msg.obj));
                            return false;
                        }
                    });
                } else {
                    ComDlgUtils.showCantSendDollDlg(mContext);
                }
            }
        });
    }

    /**
     * 获取粉丝
     */
    private void initData() {
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(mContext));
        // The user id is wrapped by ApiConfig.getParamMap before the call; userSendDoll builds its
        // request the same way.
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, reqMap);

        HttpFactory.getHttpApi().getUserFansList(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // Only onDone is overridden here, so the base subscriber's default
                        // handling covers failures of this request.
                        SendDollBean sendDollBean = new Gson().fromJson(result, SendDollBean.class);
                        mRefresh.finishRefresh();
                        // numberTotal is the server's full count; the label says only the most
                        // recent 100 are shown, so it can be larger than the row count.
                        tv_fans_num.setText("共 " + sendDollBean.data.numberTotal + " 人为你助力，仅展示最近 100 位");
                        if (sendDollBean.data.userFansInfoModels.size() > 0) {
                            // Rows are replaced on every reply; an empty reply clears them and
                            // shows the hint text instead.
                            mAdapter.setData(sendDollBean.data.userFansInfoModels, true);
                            mTvEmplety.setVisibility(View.GONE);
                        } else {
                            mAdapter.setData(sendDollBean.data.userFansInfoModels, true);
                            mTvEmplety.setVisibility(View.VISIBLE);
                            mTvEmplety.setText("还没有助力粉～");
                        }
                    }
                });
    }

    /**
     * 用户赠送娃娃
     */
    private void userSendDoll(String requestId, boolean isGroup) {
        // The progress dialog is hidden again in both onDone and onFailed.
        showProgressDialog();
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(mContext));
        // The server receives "1" for a group send and "0" otherwise.
        reqMap.put("isGroup", isGroup ? "1" : "0");
        reqMap.put("grabId", grabId);
        reqMap.put("imgUrl", imgUrl);
        reqMap.put("receiveUserId", requestId);
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, reqMap);

        // Unlike the fans request, this subscription is handed to the base activity's
        // addSubscribe.
        addSubscribe(HttpFactory.getHttpApi().userSendDoll(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        hideProgressDialog();
                        Toaster.toast("赠送成功！");
                        // The screen closes after a successful send instead of reloading the list.
                        SendDollChooseAct.this.finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        hideProgressDialog();
                    }
                }));
    }

    private void checkUserInfo() {
        // Reads the boolean at "data" in the reply; if parsing fails, the exception is printed and
        // isCheckUserInfo keeps its previous value.
        MomentsApi.checkUserInfo(mContext, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    isCheckUserInfo = jsonObject.getBoolean("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
