/*
 * Shows a daily task screen made of three parts: an adapter-driven task list, a hand-built list of
 * extra tasks and one banner image. The first load reads task JSON from the launching Intent.
 * Every later load fetches the tasks from the server with the user id: pull to refresh, a
 * successful claim, or a confirmed sign-in dialog. Tapping a task opens another screen, shows a
 * toast, starts sign-in through getSignInfo, or claims a reward through receive, which reloads on
 * success. Leaving through back() sets or clears a stored daily-task notice flag from the loaded
 * receiveStatus values.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.adapter.DailyTaskAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.entity.CommonResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.DailyTaskEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.SignInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserAgentUtils;
import com.caltetra.mjzww.modular.user.utils.UserDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DailyTaskActivity extends BaseActivity {
    /**
     * Intent extra key for the task JSON; initData reads it, but uses it only while mFirst is
     * still true.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    private CommonTitle mTitle;
    private DailyTaskEntity mDailyEntity;
    private TextView mTvJoinGroup;
    private RecyclerView mRecyclerView;
    private DailyTaskAdapter mAdapter;
    /**
     * True until the first initData call ends; after that every load goes to the server, refresh
     * included.
     */
    private boolean mFirst = true;
    private LinearLayout mLlRoot;

    /**
     * entityData is parsed as DailyTaskEntity JSON; a null or empty value makes even the first
     * load fetch from the server.
     */
    public static void start(Context context, String entityData) {
        Intent starter = new Intent(context, DailyTaskActivity.class);
        starter.putExtra(BUNDLE_ALL, entityData);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMStatisticsHelper.onEvent(mContext, "task");
        setContentView(R.layout.activity_daily_task);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvJoinGroup = findViewById(R.id.tv_join_group);
        mRecyclerView = findViewById(R.id.recyclerview);
        mIvAd = findViewById(R.id.iv_ad);
        mLlRoot = findViewById(R.id.ll_root);
        mLlMoreTask = findViewById(R.id.ll_more_task);
        mRefresh = findViewById(R.id.refresh_layout);

        mIvAd.setOnClickListener(singleClickListener);
        mTvJoinGroup.setOnClickListener(singleClickListener);
        // Only pull to refresh is enabled; the header closes after 300 ms without waiting for the
        // two requests it starts.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefresh.finishRefresh(300);
                initData();
                initAD();
            }
        });

        // initAdapter has to run before initData, because both load paths write into mAdapter.
        themeStyle();
        initAdapter();
        initData();
        initAD();
    }

    /**
     * Background colour comes from Constans.APP_TYPE; any value other than 3 to 6 keeps the
     * layout's own background.
     */
    private void themeStyle() {
        switch (Constans.APP_TYPE) {
            case 3:
                mLlRoot.setBackgroundColor(Color.parseColor("#ecfeff"));
                break;
            case 4:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff0f1"));
                break;
            case 5:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5f5"));
                break;
            case 6:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5ed"));
                break;
            default:
                break;
        }
    }

    /**
     * Set only by initAD from the first banner returned; it stays null until a non-empty list
     * arrives, which is why the ad click checks it.
     */
    private BannerBean bannerBean;
    /**
     * Passed unchanged to the bind phone dialog each time it opens.
     */
    private DialogSceneBean mSceneBean = new DialogSceneBean();
    private LinearLayout mLlMoreTask;
    private ImageView mIvAd;
    private SmartRefreshLayout mRefresh;

    private void initData() {
        String entityData = getIntent().getStringExtra(BUNDLE_ALL);
        // Both conditions must hold, so the Intent JSON is used at most once and only when it is
        // non-empty.
        if (!TextUtils.isEmpty(entityData) && mFirst) {
            mDailyEntity = new Gson().fromJson(entityData, DailyTaskEntity.class);
            mAdapter.setData(mDailyEntity.data.userTaskModels);
            initMoreTask(mDailyEntity.data.userTaskMoreModels);
            //首冲优惠
            if (mDailyEntity.data.mobile) {
                DialogUtils.showFirstInRechargeDialog(mContext);
            }
        } else {
            // userId is the only request field added here; ApiConfig.getParamMap builds the final
            // body from it.
            Map<String, String> paramMap = new LinkedHashMap<>();
            paramMap.put("userId", UserUtils.getUserId(mContext));
            Map<String, String> bodyMap = ApiConfig.getParamMap(mContext, paramMap);
            HttpFactory.getHttpApi().getDailyTask(bodyMap).compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String result) {
                            mDailyEntity = new Gson().fromJson(result, DailyTaskEntity.class);
                            List<DailyTaskEntity.DataBean.UserTaskModelsBean> data = mDailyEntity.data.userTaskModels;
                            if (data != null) {
                                // When MARKET_APPLY is set, tasks whose taskName contains either
                                // of two fixed strings are dropped. The loop walks from the end so
                                // remove(i) never shifts an item not yet checked: with 3 items,
                                // removing index 2 leaves indices 1 and 0 unchanged.
                                if (Constans.MARKET_APPLY) {
                                    for (int i = data.size() - 1; i >= 0; i--) {
                                        DailyTaskEntity.DataBean.UserTaskModelsBean userTaskModelsBean = data.get(i);
                                        if (userTaskModelsBean.taskName.contains("推币机") ||
                                                userTaskModelsBean.taskName.contains("口红机")) {
                                            data.remove(i);
                                        }
                                    }
                                }
                            }
                            // data reaches the adapter as is, null included, when the response has
                            // no userTaskModels.
                            mAdapter.setData(data);
                            initMoreTask(mDailyEntity.data.userTaskMoreModels);
                            //首冲优惠
                            if (mDailyEntity.data.mobile) {
                                DialogUtils.showFirstInRechargeDialog(mContext);
                            }
                        }
                    });
        }
        // Cleared when the request is started, not when it finishes, so a second load made before
        // the reply also goes to the server.
        mFirst = false;
    }

    private void initAD() {
        // Requests banners with argument 8 and keeps only the first entry, drawn with a
        // placeholder; a null or empty list leaves both the image and bannerBean as they were.
        SystemAPI.getUserBannerData(mContext, 8, new SystemAPI.BannerDataCallback() {
            @Override
            public void onSuccess(String result) {
                CommonResponse4List response = CommonResponse4List.fromJson(result, BannerBean.class);
                List<BannerBean> data = response.getData();
                if (null != data && !data.isEmpty()) {
                    bannerBean = data.get(0);
                    ViewHelper.display(bannerBean.bannerPic, mIvAd, R.drawable.iv_banner_holder, 10);
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new DailyTaskAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        mAdapter.setOnReceiveListener(new DailyTaskAdapter.OnReceiveListener() {
            @Override
            public void onReceive(int position, DailyTaskEntity.DataBean.UserTaskModelsBean bean) {
                // The choice depends on receiveStatus. With 0, task 6 opens MainEggActivity and
                // any other task shows a toast. With 1 the reward can be claimed: task 1 goes to
                // sign-in and other tasks go to receive. With any other status, task 6 opens the
                // game screen, task 4 opens RechargeActivity and the rest do nothing.
                if (bean.receiveStatus == 0) {
                    if (bean.taskId == 6) {
                        skipAct(MainEggActivity.class, 1);
                    } else {
                        Toaster.toast("奖励已领取");
                    }
                } else if (bean.receiveStatus == 1) {
                    if (bean.taskId == 1) {
                        //不是会员并且不能签到
                        if (UserUtils.getUserLevel(mContext) <= 1 && UserUtils.getSignEnable(mContext) == 0) {
                            Toaster.toast("请提升会员等级");
                        } else {
                            //签到
                            getSignInfo();
                        }
                    } else {
                        receive(bean.taskId, bean.amount);
                    }

                } else {
                    if (bean.taskId == 6) {
                        skipAct(MainEggActivity.class, 1);
                    } else if (bean.taskId == 4) {
                        skipAct(RechargeActivity.class, 2);
                    }
                }
            }
        });

    }

    /**
     * Rebuilds mLlMoreTask from scratch on every load; removeAllViews stops reloads from stacking
     * duplicate rows. datas is read with size() directly, so it must not be null.
     */
    private void initMoreTask(List<DailyTaskEntity.DataBean.UserTaskMoreModelsBean> datas) {
        mLlMoreTask.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            // Inflated with no parent because the row is attached afterwards by addView at the end
            // of the loop.
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_daily_task, null);
            ImageView ivIcon = v.findViewById(R.id.iv_icon);
            ImageView ivLine = v.findViewById(R.id.iv_line);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            TextView tvContent = v.findViewById(R.id.tv_content);
            CommonShapeTextView tvReceive = v.findViewById(R.id.tv_receive);

            tvTitle.setText(datas.get(i).taskName);
            tvContent.setText(datas.get(i).content);
            ViewHelper.display(datas.get(i).taskPic, ivIcon, R.drawable.iv_lable_holder, 0);
            // The divider is hidden only on the last row; with 3 entries it shows under rows 0 and
            // 1.
            ivLine.setVisibility(i == datas.size() - 1 ? View.GONE : View.VISIBLE);

            // taskId decides the button. 6 keeps the layout's default, 5 sets up phone binding and
            // 7 sets up invitations. Any other id gets no click listener.
            switch (datas.get(i).taskId) {
                case 6://游戏
                    break;
                case 5://绑定手机号
                    initBindPhone(tvReceive);
                    tvReceive.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v1) {
                            // The dialog opens only while no phone is stored. v1 is the clicked
                            // tvReceive, so the cast in bindSuccess holds and that same button is
                            // repainted.
                            if (TextUtils.isEmpty(UserUtils.getPhone(mContext))) {
                                DialogUtils.showBindPhoneDialog(mContext, mSceneBean, new DialogUtils.BindPhoneCallback() {
                                    @Override
                                    public void cancle() {

                                    }

                                    @Override
                                    public void bindSuccess() {
                                        initBindPhone((CommonShapeTextView) v1);
                                    }
                                });
                            }
                        }
                    });

                    break;
                case 7://邀请提现
                    tvReceive.setText("去邀请");
                    tvReceive.setFillColor(Color.WHITE);
                    tvReceive.setStrokeColor("#dddddd");
                    tvReceive.setTextColor(Color.parseColor("#aaaaaa"));
                    tvReceive.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "邀请好友");
                            String invitationUrl = UserUtils.getInvitationUrl(mContext);
                            // Falls back to Constans.INVITATION_URL when no invitation url is
                            // stored for the user.
                            bundle.putString("url", StringUtil.isEmpty(invitationUrl) ?
                                    Constans.INVITATION_URL : invitationUrl);
                            skipAct(WebActivity.class, bundle, 5);
                        }
                    });
                    break;

            }


            mLlMoreTask.addView(v);
        }

    }

    /**
     * Chooses the button style from the stored phone: empty gives the outlined style, a stored
     * phone gives the grey filled style.
     */
    private void initBindPhone(CommonShapeTextView tvReceive) {
        if (TextUtils.isEmpty(UserUtils.getPhone(mContext))) {
            tvReceive.setText("去验证");
            tvReceive.setFillColor(Color.WHITE);
            tvReceive.setStrokeColor("#dddddd");
            tvReceive.setTextColor(Color.parseColor("#aaaaaa"));
        } else {
            tvReceive.setText("已验证");
            tvReceive.setTextColor(Color.WHITE);
            tvReceive.setFillColor("#dddddd");
        }
    }

    /**
     * Fetches sign info; the sign dialog appears only when signStatus is false. Confirming it
     * calls initData, which reloads from the server because mFirst is already false by then.
     */
    private void getSignInfo() {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        Map<String, String> bodyMap = ApiConfig.getParamMap(mContext, paramMap);
        HttpFactory.getHttpApi().getSignInfo(bodyMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        SignInfoEntity signInfoEntity = new Gson().fromJson(result, SignInfoEntity.class);

                        if (!signInfoEntity.data.signStatus) {
                            UserDialogUtils.showNewUserSignDlg(mContext, signInfoEntity.data, new DialogUtils.SignCallback() {
                                @Override
                                public void signConfirm() {
                                    //刷新全页面
                                    initData();
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Sends userId and market id. On success it reports the reward with code 6, shows the success
     * dialog and reloads the task list.
     */
    private void sign() {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("market", UserAgentUtils.getMarketId(mContext));
        Map<String, String> bodyMap = ApiConfig.getParamMap(mContext, paramMap);
        HttpFactory.getHttpApi().sign(bodyMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        CommonResultEntity resultEntity = new Gson().fromJson(result, CommonResultEntity.class);
                        UMStatisticsHelper.bonus(resultEntity.data, 6);
                        DialogUtils.showSignSuccessDialog(mContext, resultEntity.data, null);
                        initData();
                    }
                });
    }

    /**
     * taskId is sent as a decimal string; amount is used only in the toast text and is not sent.
     */
    private void receive(int taskId, int amount) {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(mContext));
        paramMap.put("taskId", taskId + "");
        Map<String, String> bodyMap = ApiConfig.getParamMap(mContext, paramMap);
        HttpFactory.getHttpApi().receiveTask(bodyMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        Toaster.toast("领取" + amount + "币");
                        initData();
                    }
                });
    }

    /**
     * Walks userTaskModels in order and stops at the first claimable task, except at index 0. A
     * claimable task after index 0 sets the notice flag and stops the walk. At index 0 it sets the
     * flag and stops only when the sign flag is 1; otherwise the walk goes on. Each task that is
     * not claimable clears the flag. For example, statuses [0, 1] clear the flag and then set it.
     */
    private void back() {
        if (mDailyEntity != null && mDailyEntity.data != null) {
            for (int i = 0; i < mDailyEntity.data.userTaskModels.size(); i++) {
                if (mDailyEntity.data.userTaskModels.get(i).receiveStatus == 1) {
                    if (!(i == 0)) {
                        UserUtils.setHasDailyTaskNotice(mContext, true);
                        break;
                    }

                    if (UserUtils.getSignEnable(mContext) == 1) {
                        UserUtils.setHasDailyTaskNotice(mContext, true);
                        break;
                    }

                } else {
                    UserUtils.setHasDailyTaskNotice(mContext, false);
                }
            }
            // The screen closes on both branches; the flag work above is skipped when nothing has
            // loaded.
            finish();
        } else {
            finish();
        }
    }

    /**
     * One listener serves both the ad image and the join-group text and tells them apart by view
     * id.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_ad) {
                if (bannerBean != null) {
                    IntentUtil.skipAction(mContext, bannerBean, false);
                }
            } else if (id == R.id.tv_join_group) {
                UMStatisticsHelper.onEvent(mContext, "qq_task");
                SystemUtil.joinQQGroup(mContext, UserUtils.getQQGroupKey(mContext));
            }
        }
    };


    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCommonTitleClick(View view) {
        if (view.getId() == R.id.iv_left_title) {
            back();
        }
    }

    @Override
    protected void onDestroy() {
        // DialogUtils is told of the teardown before super.onDestroy runs.
        DialogUtils.onDestroy();
        super.onDestroy();
    }
}
