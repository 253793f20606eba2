/*
 * Shows recharge options (banners, cyclical cards and amount levels) loaded by initRechargeData
 * into a two-column grid, and opens a purchase dialog for whichever tile is tapped, all sharing
 * one lazily created RechargeListener. A successful purchase reloads the options and, through
 * judgeUserLevel, fetches user info and then shows a scene dialog built from the level before
 * recharge, the amount and the first-recharge flag. A run of four failures, counted here or
 * reported back from RechargeConfirmActivity, leads to a server check that may open an appeal
 * dialog. Leaving before any recharge goes through checkBackCharge, which can offer a discount
 * dialog instead of closing.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.notice.NoticeView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.adapter.RechargeAdapter;
import com.caltetra.mjzww.modular.grabdoll.api.RechargeApi;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeFailedInitEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.event.NotifyChangeSystemNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.bean.ChargeDiscountBean;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity {


    private static final String TAG = "RechargeActivity";
    /**
     * Set true only by the first-recharge tile or by the confirm screen's result, and passed to
     * the scene dialog as firstRechargeTwenty.
     */
    private boolean isFirstRecharge;
    /**
     * Amount of the latest successful recharge on this screen; while it is 0 or less, both back
     * paths run checkBackCharge instead of closing directly.
     */
    private int mTotalAmount;
    private CommonTitle mTitle;
    private TextView mTvDetail;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RechargeAdapter mRechargeAdapter;
    private TextView tv_balance;
    private RechargeTypeListEntity mEntity;
    /**
     * Read just before user info is fetched, so the scene dialog receives the level as it was
     * before the recharge.
     */
    private int mBeforeRechargeLevel;
    private DialogSceneBean mSceneBean = new DialogSceneBean();
    private long mLimitTime;
    /**
     * Built once by getChargeListener and reused by every purchase dialog, so failRechargeCount
     * keeps counting across different tiles.
     */
    private PayUtils.RechargeListener listener;
    private LinearLayout mLlMarquee;
    private NoticeView mNoticeView;
    /**
     * Failures since the last success; reset to 0 on success and again on reaching 4.
     */
    private int failRechargeCount;
    /**
     * rechargeDialog holds the latest purchase dialog and rechargeDiscountDialog the back-press
     * offer; checkBackCharge returns early while the offer is showing.
     */
    private Dialog rechargeDialog, rechargeDiscountDialog;
    /**
     * Card models from the latest load, refilled on every reload, and handed to level dialogs and
     * to the confirm screen.
     */
    private List<RechargeTypeListEntity.DataBean.CardModelsBean> mTicketList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        UMStatisticsHelper.onEvent(mContext,"recharge");
        // Paired with the unregister in onDestroy; the subscriber re-reads the marquee settings.
        EventBus.getDefault().register(this);
        initMarqueeNotice();
        initRechargeData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvDetail = findViewById(R.id.tv_detail);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        tv_balance = findViewById(R.id.tv_balance);
        mLlMarquee = findViewById(R.id.ll_marquee_root);
        mNoticeView = findViewById(R.id.notice_view);
        mNoticeView.setType(1);
        mLlMarquee.setVisibility(View.GONE);
        mTvDetail.setOnClickListener(singleClickListener);
        // Only pull-to-refresh is enabled, because the whole option list arrives in one response.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes at once, before the request returns; new data shows up later
                // through initRechargeData's callback.
                mRefreshLayout.finishRefresh();
                initRechargeData();
            }
        });
        ViewHelper.setTextBold(mTvDetail,true);
        initAdapter();
        tv_balance.setText(getString(R.string.recharge_balance, UserUtils.getUserAmount(mContext)));
        // A level above 0 gets the highlighted background, while level 0 keeps the background from
        // the layout.
        if(UserUtils.getUserLevel(mContext)>0){
            tv_balance.setBackgroundResource(R.color.color_FFCA00);
        }
    }

    private void initMarqueeNotice() {
        // The bar is shown only when the setting is on and the content is non-empty; in every
        // other case the notice stops and the bar hides, so a repeat call can also hide a bar that
        // was visible.
        if (UserUtils.getRechargeMarquee(mContext)) {
            String content = UserUtils.getMarqueeContent(mContext);
            if (!StringUtil.isEmpty(content)) {
                mLlMarquee.setVisibility(View.VISIBLE);
                mNoticeView.fillText(content);
                return;
            }
        }
        mNoticeView.stop();
        mLlMarquee.setVisibility(View.GONE);
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if (view.getId() == R.id.tv_detail) {
                UMStatisticsHelper.onEvent(mContext,"detail_recharge");
                skipAct(DollCoinDetailActivity.class);
            }
        }
    };

    private void initAdapter() {
        mRechargeAdapter = new RechargeAdapter(mContext);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(mRechargeAdapter);
        mRechargeAdapter.setOnBannerClickListener(new RechargeAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(RechargeTypeListEntity.DataBean.BannerRedisModelsBean bean) {
                UMStatisticsHelper.onEvent(mContext,"banner_recharge");
                // Only the link, title and params are copied across for IntentUtil.skipAction.
                BannerBean bannerBean = new BannerBean();
                bannerBean.bannerLinkUrl = bean.bannerLinkUrl;
                bannerBean.bannerTitle = bean.bannerTitle;
                bannerBean.params = bean.params;
                IntentUtil.skipAction(mContext, bannerBean, false);
            }
        });
        // All three tile types open the same discount dialog with different arguments:
        // first-recharge passes only the amount bean, cards pass the card bean, and levels pass
        // the amount bean plus mTicketList.
        mRechargeAdapter.setOnFirstRechargeListener(new RechargeAdapter.OnFirstRechargeListener() {
            @Override
            public void onFirstRecharge(RechargeTypeListEntity.DataBean.AmountListBean bean) {
                UMStatisticsHelper.onEvent(mContext,"recharge_confirm_Currency");
                isFirstRecharge = true;
                rechargeDialog = UserDialogUtils.showRechargeDiscountDlg(mContext, null, bean, null, false, getChargeListener());
            }
        });
        mRechargeAdapter.setOnCardClickListener(new RechargeAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(RechargeTypeListEntity.DataBean.CyclicalCardsBean bean) {
                UMStatisticsHelper.onEvent(mContext,"recharge_confirm_Currency");
                isFirstRecharge = false;
                rechargeDialog = UserDialogUtils.showRechargeDiscountDlg(mContext, bean, null, null, false, getChargeListener());
            }
        });
        mRechargeAdapter.setOnLevelClickListener(new RechargeAdapter.OnLevelClickListener() {
            @Override
            public void onLevelClick(RechargeTypeListEntity.DataBean.AmountListBean bean) {
                UMStatisticsHelper.onEvent(mContext,"recharge_confirm_Currency");
                isFirstRecharge = false;
                rechargeDialog = UserDialogUtils.showRechargeDiscountDlg(mContext, null, bean, mTicketList, false, getChargeListener());
            }
        });
    }

    private PayUtils.RechargeListener getChargeListener() {
        // Created lazily so that every dialog receives the same instance and the same failure
        // count.
        if (listener == null) {
            listener = new PayUtils.RechargeListener() {
                @Override
                public void rechargeSuccess(int totalAmount) {
                    failRechargeCount = 0;
                    mTotalAmount = totalAmount;
                    // Closes the purchase dialog if it is still open, then reloads the options and
                    // checks for a level change.
                    if (rechargeDialog != null && rechargeDialog.isShowing()) {
                        rechargeDialog.dismiss();
                    }
                    initRechargeData();
                    judgeUserLevel();
                }

                @Override
                public void rechargeFail() {
                    // Example: three failures leave the count at 3; the fourth resets it to 0 and
                    // calls rechargeFailedInit, so a fifth failure starts a new run of four.
                    failRechargeCount++;
                    if (failRechargeCount >= 4) {
                        failRechargeCount = 0;
                        //充值失败申诉提示
                        rechargeFailedInit();
                    }
                }
            };
        }
        return listener;
    }

    /**
     * 查询是否充值失败申诉
     */
    private void rechargeFailedInit() {
        RechargeApi.rechargeFailedInit(mContext, new RechargeApi.RechargeCallback() {
            @Override
            public void success(String data) {
                RechargeFailedInitEntity entity = new Gson().fromJson(data, RechargeFailedInitEntity.class);
                // The appeal dialog opens only when the server returns a non-empty list; null or
                // empty data does nothing.
                if (entity.data != null && !entity.data.isEmpty()) {
                    if (rechargeDialog != null && rechargeDialog.isShowing()) {
                        rechargeDialog.dismiss();
                    }
                    showRechargeFailedInitDialog();
                }
            }
        });
    }

    private void showRechargeFailedInitDialog() {
        DialogUtils.showRechargeFaildDialog(mContext, new DialogUtils.ReasonCallback() {
            @Override
            public void positive(boolean isCharge, String reason) {
                // A non-empty reason is sent as an appeal; an empty reason with isCharge opens the
                // confirm screen; an empty reason without isCharge does nothing.
                if (!TextUtils.isEmpty(reason)) {
                    appealReason(reason);
                } else {
                    if (isCharge) {
                        Intent intent = new Intent(mContext, RechargeConfirmActivity.class);
                        Bundle bundle = new Bundle();
                        // Uses the first amount entry of the last loaded mEntity, so at least one
                        // load must have succeeded before this runs.
                        bundle.putSerializable("amountBean", mEntity.data.amountList.get(0));
                        bundle.putSerializable("ticketList", (Serializable) mTicketList);
                        intent.putExtras(bundle);
                        // The result for request code 107 comes back to onActivityResult.
                        startActivityForResult(intent, 107);
                    }
                }
            }
        });
    }

    /**
     * 申诉失败原因
     */
    private void appealReason(String reason) {
        // The callback is null, so the outcome of the appeal is not observed here.
        RechargeApi.rechargeFailedReason(mContext, reason, null);
    }

    private void initRechargeData() {
        RechargeApi.rechargeData(mContext, new RechargeApi.RechargeCallback() {
            @Override
            public void success(String data) {
                // Cleared before parsing so that a reload never stacks cards from an earlier load.
                mTicketList.clear();
                mEntity = new Gson().fromJson(data, RechargeTypeListEntity.class);
                // The stored flag is true only when abcDiscount equals 1.
                SPUtil.setBoolean(mContext, "SP_USER_RECOMMEND_ZFB", mEntity.data.abcDiscount == 1);
                mLimitTime = mEntity.data.time;
                mRechargeAdapter.setTime(mLimitTime);
                mRechargeAdapter.setFirstChargePic(mEntity.data.firstChargePic);
                mRechargeAdapter.setData(mEntity.data.bannerRedisModels, mEntity.data.cyclicalCards, mEntity.data.amountList);
                if (mEntity.data.cardModels != null) {
                    mTicketList.addAll(mEntity.data.cardModels);
                    if (mTicketList.size() > 0) {
                        // After this line the last card appears twice, so [A, B] becomes [A, B,
                        // B]; a null or empty list stays empty.
                        mTicketList.add(mTicketList.get(mTicketList.size() - 1));
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 107 is handled, and it is passed on to this screen's own
        // caller through setResult.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            try {
                // If data is null, this call throws and the catch skips the rest of the block.
                isFirstRecharge = data.getBooleanExtra("firstRecharge", false);
                mTotalAmount = data.getIntExtra("totalAmount", 0);
                int failedCount = data.getIntExtra("failedCount", 0);
                // The level check runs only for a positive amount, and a failedCount of 4 or more
                // from the confirm screen starts the same appeal check as local failures.
                if (mTotalAmount > 0) {
                    judgeUserLevel();
                }
                if (failedCount >= 4) {
                    //充值失败申诉提示
                    rechargeFailedInit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void judgeUserLevel() {
        // The level is read before getUserInfo refreshes it, and the scene dialog is shown whether
        // the call succeeds or fails.
        mBeforeRechargeLevel = UserUtils.getUserLevel(mContext);
        UserServerAPI.getUserInfo(mContext, new UserServerAPI.UserInfoCallBack() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                // Balance and highlight are redrawn from UserUtils only after fresh user info has
                // arrived.
                tv_balance.setText(getString(R.string.recharge_balance, UserUtils.getUserAmount(mContext)));
                if(UserUtils.getUserLevel(mContext)>0){
                    tv_balance.setBackgroundResource(R.color.color_FFCA00);
                }
                showRechargeDialog();
            }

            @Override
            public void onFailed() {
                showRechargeDialog();
            }
        });
    }

    private void showRechargeDialog() {
        // The shared mSceneBean is overwritten on each call; all three callbacks are empty, so the
        // dialog's buttons trigger nothing on this screen.
        mSceneBean.sceneEnum = 8;
        mSceneBean.beforeRechargeLevel = mBeforeRechargeLevel;
        mSceneBean.firstRechargeTwenty = isFirstRecharge;
        mSceneBean.rechargeAmount = mTotalAmount;
        DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
            @Override
            public void negative() {
            }

            @Override
            public void close() {
            }

            @Override
            public void positive(boolean isPositive) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The marquee pauses and resumes with the activity lifecycle.
        mNoticeView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNoticeView.resume();
    }

    @Override
    public void onBackPressed() {
        UMStatisticsHelper.onEvent(mContext,"back_recharge");
        // No recharge yet means checkBackCharge decides whether to finish; after a recharge the
        // back press proceeds normally.
        if (mTotalAmount <= 0) {
            checkBackCharge();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCommonTitleClick(View v) {
        UMStatisticsHelper.onEvent(mContext,"back_recharge");
        // Only the left title icon is handled; any other title click logs the event and does
        // nothing else.
        if (v.getId() == R.id.iv_left_title) {
            if (mTotalAmount <= 0) {
                checkBackCharge();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // DialogUtils cleanup runs before super.onDestroy.
        DialogUtils.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(NotifyChangeSystemNotifyEvent event) {
        initMarqueeNotice();
    }

    /**
     * 检测是否符合返回弹窗逻辑
     */
    private void checkBackCharge() {
        // A back press while the offer is open is ignored, so no second offer is requested on top
        // of it.
        if (rechargeDiscountDialog != null && rechargeDiscountDialog.isShowing()) {
            return;
        }
        boolean isShowBackDialog = false;
        // The offer is considered only when data has loaded and discountSwitch equals 1; otherwise
        // the screen finishes at once.
        if (mEntity != null && mEntity.data.discountSwitch == 1) {
            isShowBackDialog = true;
        }
        if (isShowBackDialog) {//充值页返回，弹出特价充值弹窗
            long lastBackDlgTime = SPUtil.getLong(mContext, "back_charge_time");
            isShowBackDialog = false;
            // No stored time counts as never shown; otherwise the gap from DateUtils.getGapCount
            // must be above 0, and a gap of 0 finishes the screen.
            if (lastBackDlgTime > 0) {
                int daysGap = DateUtils.getGapCount(new Date(lastBackDlgTime), new Date(System.currentTimeMillis()));
                if (daysGap > 0) {
                    isShowBackDialog = true;
                }
            } else {
                isShowBackDialog = true;
            }
            if (isShowBackDialog) {
                // 弹窗时间间隔一天
                TreeMap<String, String> mapData = ApiConfig.getCommParamMap(mContext);
                HttpFactory.getHttpApi().rechargeDiscount(ApiConfig.setCommParamAuth(mapData))
                        .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String responseStrg) {
                                ChargeDiscountBean bean = CommonResponse.fromJson(responseStrg, ChargeDiscountBean.class).getData();
                                // The offer opens only for a configId above 0, and only then is
                                // the timestamp saved; an empty or failed response leaves the
                                // timestamp alone and finishes the screen.
                                if (bean != null && bean.configId > 0) {
                                    // mContext is cast to BaseActivity because the dialog helper
                                    // takes an activity.
                                    rechargeDiscountDialog = ComDlgUtils.showRechargeDlg((BaseActivity) mContext, bean.configId, false, bean.rechargeMoney, bean.convertAmount, bean.giftAmount);
                                    SPUtil.setLong(mContext, "back_charge_time", System.currentTimeMillis());
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                                finish();
                            }
                        });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
