/*
 * Shows the user's won dolls and prizes in two title tabs, each split into state tabs, and lets
 * the user select deposited dolls for shipping or exchange them for coins or vitality. The two
 * tabs and the state tabs set mCurrType, mCurrDollState and mCurrRewardState, and those fields
 * decide which UserDollApi request runs and which adapter the grid shows. Doll lists are paged
 * through mCurrPage, while the prize list loads in one request. Results come back in callbacks
 * that parse JSON with Gson, fill the adapters and then redraw the bottom bar in isShowDispatch.
 * After an exchange or a return from the shipping screen, the list, the counts and the selected
 * tab are reloaded.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.notice.NoticeView;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.tablayout.CommonTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.SimpleOnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.adapter.MyDollAdapter;
import com.caltetra.mjzww.modular.grabdoll.adapter.MyRewaldsAdapter;
import com.caltetra.mjzww.modular.grabdoll.api.UserDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.entity.AddressListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.CatchDollCountEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.MyRewaldsListEntity;
import com.caltetra.mjzww.modular.grabdoll.event.NotifyChangeSystemNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDollActivity extends BaseActivity {

    private static final String TAG = "MyDollActivity";
    private CommonTitle mTitle;
    private CommonTabLayout mTitleTabLayout, mStateTabLayout;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The header count view is shared: the doll tab shows the catch count there and the prize tab
     * shows the prize count.
     */
    private TextView mTvTotalCoin, mTvTotalYuanQi, mTvEmplety, mTvDispatch, mTvCatchTitle, mTvPostal, mTvCheckNum, mTvCatchedCount, mTvPostalCard;
    private LinearLayout mLlTotalCoin, mLlTotalYuanQi, mLlDispatch, mLlExchange, mLlMarquee, mLlJoinGroup, mLlDispatchPostal;
    private NoticeView mNoticeView;
    private RelativeLayout mRlBottom;
    /**
     * Number of free-shipping card ids parsed in initCatchDollCount; isShowDispatch uses it to
     * show the free-shipping hint.
     */
    private int mPostalNum;

    private MyDollAdapter mDollAdapter;
    private MyRewaldsAdapter mRewardAdapter;
    /**
     * The doll and prize state codes use the same numbers for different states (0 means waiting to
     * ship for dolls but deposited for prizes), so a code can only be read together with
     * mCurrType. Tab positions don't match the codes either; the tab listeners convert one to the
     * other.
     */
    private static final int REWARD = 1;    //奖品
    private static final int DOLL_WAITSEND = 0;    //待发货
    private static final int REWARD_UNSENDED = 0;   //寄存中
    private static final int REWARD_HASSEND = 1;    //已发货
    private static final int REWARD_WAITSEND = 2;   //待发货
    private static final int REWARD_EXPIRED = 3;    //已过期
    private static final int DOLL = 0;      //娃娃
    private static final int DOLL_HASSEND = 1;  //已发货
    private static final int DOLL_EXCHANGED = 4;    //已兑
    private static final int DOLL_UNSEND = 9;   //寄存中
    private static final int DOLL_SEND_USER = 10;    //已送出

    /**
     * Exchange type codes passed to UserDollApi.confirmExchange; they also pick the coin or
     * vitality wording in the dialogs.
     */
    public static final int TYPE_COIN = 1; // 游戏币
    public static final int TYPE_YUANQI = 2; // 娃娃元气

    /**
     * Starts on the deposited state, which is state tab 0 in getSelection, so a plain launch opens
     * the deposited tab.
     */
    private int mCurrDollState = DOLL_UNSEND;  // 默认娃娃状态
    private int mCurrRewardState = 0;  // 默认奖品状态
    /**
     * 0 selects the doll tab and 1 the prize tab, so it is set straight from the title tab
     * position.
     */
    private int mCurrType = 0;  // 默认娃娃
    /**
     * 1-based page of the next doll request; a refresh resets it to 1 and each non-empty page
     * moves it on by one.
     */
    private int mCurrPage = 1;
    private int mPageSize = 10;
    /**
     * Last loaded doll page; dispatchDoll reads the shipping cost, config id and gift list from
     * it.
     */
    private MyDollListEntity mDollListEntity;
    private CatchDollCountEntity mCatchCountEntity;
    /**
     * Free-shipping card ids parsed from the count response and passed to the shipping screen.
     */
    private ArrayList<String> mPostalIds = new ArrayList<>();

    /**
     * Rebuilt from the adapter's checked items in isShowDispatch, so it must be cleared before
     * each rebuild or items would be added twice.
     */
    private List<MyDollListEntity.DataBean.GrabRecordModelListBean> mChoosedList = new ArrayList<>();  //已选择的邮寄娃娃列表
    private boolean mHasDoll;   //本次接口加载到了娃娃数据
    /**
     * Launch option from the "bundle_flags" extra: 1 makes back return RESULT_OK, 2 opens the
     * shipped doll tab, 3 opens the prize tab.
     */
    private int flag;

    /**
     * One scene object is reused for every exchange-success dialog; exchangeSuccess overwrites its
     * fields each time.
     */
    private DialogSceneBean mSceneBean = new DialogSceneBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doll);
        // Registered here and unregistered in onDestroy, so the marquee event handler only runs
        // while the activity exists.
        EventBus.getDefault().register(this);

        UMStatisticsHelper.onEvent(mContext, "mydoll");
        initMarqueeNotice();

    }

    /**
     * Selects the state tab that matches mCurrDollState and reloads the counts, but only while the
     * doll tab is active.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mCurrType == DOLL) {
            mStateTabLayout.setCurrentTab(getSelection());
            initCatchDollCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the doll list from page 1 every time the screen comes back, so changes made
        // elsewhere (such as shipping) show up.
        if (mCurrType == DOLL) {
            initDollData(true);
        }
        mNoticeView.resume();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing extra yields the default 0, which turns on none of the flag behaviours.
        try {
            flag = getIntent().getIntExtra("bundle_flags", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mTvCatchTitle = findViewById(R.id.tv_catch_title);
        mTvCatchedCount = findViewById(R.id.tv_catched_count);
        mTvPostalCard = findViewById(R.id.tv_postal_card);
        mTitleTabLayout = findViewById(R.id.title_tab_layout);
        mStateTabLayout = findViewById(R.id.status_tab_layout);
        mRlBottom = findViewById(R.id.rl_bottom);
        mLlDispatchPostal = findViewById(R.id.ll_dispatch_postal);
        mLlTotalYuanQi = findViewById(R.id.ll_total_yuanqi);
        mLlTotalCoin = findViewById(R.id.ll_total_coin);
        mLlDispatch = findViewById(R.id.ll_dispatch);
        mLlExchange = findViewById(R.id.ll_exchange);
        mLlMarquee = findViewById(R.id.ll_marquee_root);
        mLlJoinGroup = findViewById(R.id.ll_join_group);
        mNoticeView = findViewById(R.id.notice_view);
        mNoticeView.setType(2);
        mTvCheckNum = findViewById(R.id.tv_check_num);
        mTvPostal = findViewById(R.id.tv_postal);
        mTvDispatch = findViewById(R.id.tv_dispath);
        mTvTotalYuanQi = findViewById(R.id.tv_total_yuanqi);
        mTvTotalCoin = findViewById(R.id.tv_total_coin);
        mTvEmplety = findViewById(R.id.tv_emplety);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        TextView tipCoin = findViewById(R.id.tv_total_coin_tip);
        TextView tipYuanQi = findViewById(R.id.tv_total_yuanqi_tip);

        // Only load-more is used; pull-to-refresh is off, and refreshes come from tab changes and
        // lifecycle calls instead.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Prizes aren't paged, so load-more only asks for the next doll page; the footer
                // is closed at once, without waiting for the request to answer.
                if (mCurrType == DOLL) {
                    initDollData(false);
                }
                mRefreshLayout.finishLoadMore();
            }
        });

        // Marquee and bottom bars start hidden; initMarqueeNotice and isShowDispatch show them
        // once their data is known.
        mLlMarquee.setVisibility(View.GONE);
        mLlDispatch.setVisibility(View.GONE);
        mLlExchange.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.GONE);

        mTvDispatch.setOnClickListener(singleClickListener);
        mLlTotalYuanQi.setOnClickListener(singleClickListener);
        mLlTotalCoin.setOnClickListener(singleClickListener);
        mLlJoinGroup.setOnClickListener(singleClickListener);

        ViewHelper.setTextBold(mTvCatchedCount, true);
        ViewHelper.setTextBold(tipCoin, true);
        ViewHelper.setTextBold(tipYuanQi, true);
        ViewHelper.setTextBold(mTvTotalYuanQi, true);
        ViewHelper.setTextBold(mTvTotalCoin, true);

        // Styling runs first, and the tabs must be set up before initAdapter: initTablayout sets
        // mCurrType, which setAdapter reads to pick the adapter.
        themeStyle();
        initTablayout();
        initUserAddress();
        initAdapter();
    }

    /**
     * Builds both tab bars, applies the launch flag and wires the listeners that turn tab choices
     * into data requests.
     */
    private void initTablayout() {
        ArrayList<CustomTabEntity> tab1 = new ArrayList<CustomTabEntity>();
        tab1.add(new TabEntity("我的娃娃"));
        tab1.add(new TabEntity("我的奖品"));
        mTitleTabLayout.setTabData(tab1);
        mTitleTabLayout.setCurrentTab(0);

        // mCurrType is set before initStateTabLayout runs, so the state tabs are built with the
        // prize labels (four tabs, ending with expired).
        if (flag == 3) {
            mCurrType = REWARD;
            mTvCatchTitle.setText("获得奖品次数");
            mTitleTabLayout.setCurrentTab(1);
            initRewardData();
        }

        initStateTabLayout();

        // Set after initStateTabLayout because that method resets mCurrDollState to deposited; tab
        // 2 is the same tab getSelection returns for this state.
        if (flag == 2) {
            mCurrDollState = DOLL_HASSEND;
            mStateTabLayout.setCurrentTab(2);
        }

        mTitleTabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                super.onTabSelect(position);
                // Title position 0 is DOLL and 1 is REWARD, so the position can be stored as the
                // type.
                mCurrType = position;
                // Rebuilding the state tabs also resets both state fields, so each switch starts
                // on the deposited tab.
                initStateTabLayout();
                setAdapter();
                if (mCurrType == DOLL) {
                    mTvCatchTitle.setText("抓中娃娃次数");
                    // The prize request put the prize count in the shared header view, so the
                    // cached catch count is put back; it stays as it is if the count hasn't loaded
                    // yet.
                    if (mCatchCountEntity != null) {
                        mTvCatchedCount.setText(mCatchCountEntity.data.count + "");
                    }
                    initDollData(true);
                } else {
                    mRlBottom.setVisibility(View.GONE);
                    mTvCatchTitle.setText("获得奖品次数");
                    initRewardData();
                }
            }
        });

        mStateTabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                super.onTabSelect(position);
                if (mCurrType == DOLL) {
                    // Converts tab position to doll state code, the reverse of getSelection; for
                    // example tab 2 gives DOLL_HASSEND (1).
                    switch (position) {
                        case 0:
                            BuriedPointUtils.deposit_mydoll();
                            mCurrDollState = DOLL_UNSEND;
                            break;
                        case 1:
                            BuriedPointUtils.todeliver_mydoll();
                            mCurrDollState = DOLL_WAITSEND;
                            break;
                        case 2:
                            BuriedPointUtils.delivered_mydoll();
                            mCurrDollState = DOLL_HASSEND;
                            break;
                        case 3:
                            BuriedPointUtils.sendout_mydoll();
                            mCurrDollState = DOLL_SEND_USER;
                            break;
                        case 4:
                            BuriedPointUtils.exchanged_mydoll();
                            mCurrDollState = DOLL_EXCHANGED;
                            break;
                        default:
                            break;
                    }
                    initDollData(true);
                } else {
                    // The exchange-all bar only applies to dolls, so it is hidden on every prize
                    // state tab.
                    mLlExchange.setVisibility(View.GONE);
                    // Prize positions convert differently: tab 1 gives REWARD_WAITSEND (2) and tab
                    // 2 gives REWARD_HASSEND (1).
                    switch (position) {
                        case 0:
                            BuriedPointUtils.deposit_mydoll();
                            mCurrRewardState = REWARD_UNSENDED;
                            break;
                        case 1:
                            BuriedPointUtils.todeliver_mydoll();
                            mCurrRewardState = REWARD_WAITSEND;
                            break;
                        case 2:
                            BuriedPointUtils.delivered_mydoll();
                            mCurrRewardState = REWARD_HASSEND;
                            break;
                        case 3:
                            mCurrRewardState = REWARD_EXPIRED;
                            break;
                        default:
                            break;
                    }
                    initRewardData();
                }
            }
        });
    }

    /**
     * Resets both state fields to deposited and rebuilds the labels: five tabs for dolls
     * (including sent-out and exchanged) and four for prizes (ending with expired).
     */
    private void initStateTabLayout() {
        mCurrDollState = DOLL_UNSEND;
        mCurrRewardState = REWARD_UNSENDED;
        ArrayList<CustomTabEntity> tab2 = new ArrayList<CustomTabEntity>();
        tab2.add(new TabEntity("寄存中"));
        tab2.add(new TabEntity("待发货"));
        tab2.add(new TabEntity("已发货"));
        if (mCurrType == DOLL) {
            tab2.add(new TabEntity("已送出"));
        }
        tab2.add(new TabEntity(mCurrType == DOLL ? "已兑换" : "已过期"));
        mStateTabLayout.setTabData(tab2);
        mStateTabLayout.setCurrentInitTab(0);
    }

    /**
     * Routes clicks from the dispatch button, the two exchange-all totals and the join-group row.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dispath:  //邮寄娃娃
                    dispatchDoll();
                    break;
                case R.id.ll_total_yuanqi: //娃娃元气兑换
                    // Any type other than TYPE_COIN gets the vitality wording in allExchange; the
                    // value 11 is passed on unchanged to comfirmAllExchange.
                    allExchange(11);
                    break;
                case R.id.ll_total_coin:  //娃娃币兑换
                    allExchange(TYPE_COIN);
                    break;
                case R.id.ll_join_group:    //娃娃qq群
                    UMStatisticsHelper.onEvent(mContext, "qq_mydoll");
                    SystemUtil.joinQQGroup(mContext, UserUtils.getQQGroupKey(mContext));
                    break;
            }
        }
    };

    /**
     * Sets the accent colours for Constans.APP_TYPE; types without a case keep the layout's
     * colours. isShowDispatch calls this again to undo the grey it applies when nothing is
     * selected.
     */
    private void themeStyle() {
        switch (Constans.APP_TYPE) {
            case 0:
                mLlDispatchPostal.setBackgroundColor(Color.parseColor("#ffad00"));
                break;
            case 5:
                mLlDispatchPostal.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mTvCatchedCount.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mStateTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                mStateTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                break;
            case 4:
                mTvPostal.setTextColor(Color.parseColor("#fee736"));
                mLlDispatchPostal.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mTvCatchedCount.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mStateTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                mStateTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                break;
            case 3:
                mLlDispatchPostal.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mTvCatchedCount.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mStateTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                mStateTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                break;
            case 6:
                mTvPostal.setTextColor(Color.parseColor("#fee736"));
                mLlDispatchPostal.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                mTvCatchedCount.setTextColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                mStateTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                mStateTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                break;
            default:
                break;
        }
    }

    /**
     * Requests one doll page for mCurrDollState. A refresh starts from page 1 and replaces the
     * adapter data, while load-more appends the next page.
     */
    private void initDollData(boolean isRefresh) {
        if (isRefresh) {
            mCurrPage = 1;
        }
        UserDollApi.getDollData(mContext, mCurrPage, mPageSize, mCurrDollState, new UserDollApi.UserDollCallback() {
            @Override
            public void onSuccess(String json) {
                // The adapter's items are about to change, so the old selection is dropped;
                // isShowDispatch at the end rebuilds it from the checked flags.
                mChoosedList.clear();
                mDollListEntity = new Gson().fromJson(json, MyDollListEntity.class);
                if (isRefresh) {
                    mDollAdapter.reFreshData(mDollListEntity.data.grabRecordModelList);
                } else {
                    mDollAdapter.loadMoreData(mDollListEntity.data.grabRecordModelList);
                }
                // A non-empty page moves the page counter on; an empty page turns on no-more-data,
                // and only shows the empty text on a refresh, so an empty later page leaves the
                // items already shown.
                if (mDollListEntity.data.grabRecordModelList.size() > 0) {
                    mTvEmplety.setVisibility(View.GONE);
                    mCurrPage++;
                    // The first-visit notice only matters for deposited dolls, so it is only tried
                    // when that state returned items.
                    if (mCurrDollState == DOLL_UNSEND) {
                        mHasDoll = true;
                        initFirstIn();
                    }
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    if (isRefresh) {
                        mTvEmplety.setText("还没有娃娃哦～");
                        mTvEmplety.setVisibility(View.VISIBLE);
                    }
                    mRefreshLayout.setNoMoreData(true);
                }
                isShowDispatch();
            }
        });
    }

    /**
     * Loads every prize for mCurrRewardState in one request, with no paging, and puts the prize
     * total in the header.
     */
    private void initRewardData() {
        UserDollApi.getRewardData(mContext, mCurrRewardState, new UserDollApi.UserDollCallback() {
            @Override
            public void onSuccess(String json) {
                MyRewaldsListEntity mRewaldsListEntity = new Gson().fromJson(json, MyRewaldsListEntity.class);
                mTvCatchedCount.setText(mRewaldsListEntity.data.count + "");
                // The state is set before the data so the adapter draws the new items for the
                // current prize state.
                mRewardAdapter.setType(mCurrRewardState);
                mRewardAdapter.reFreshData(mRewaldsListEntity.data.list);
                if (mRewaldsListEntity.data.list.size() > 0) {
                    mTvEmplety.setVisibility(View.GONE);
                } else {
                    mTvEmplety.setText("还没有奖品哦～");
                    mTvEmplety.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sets up a two-column grid with 15dp spacing, creates both adapters and wires their click and
     * exchange listeners.
     */
    private void initAdapter() {
        mDollAdapter = new MyDollAdapter();
        mRewardAdapter = new MyRewaldsAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 15), false));
        setAdapter();
        mDollAdapter.setOnItemClickListener(new OnItemClickListener<MyDollListEntity.DataBean.GrabRecordModelListBean>() {
            @Override
            public void onItemClick(MyDollListEntity.DataBean.GrabRecordModelListBean bean, View view, int postion) {
                // Virtual items only show a toast, whatever the state tab.
                if (bean.isVirtual == 1) {
                    Toaster.toast("虚拟物品只兑换不发货");
                    return;
                }
                // Waiting and shipped dolls open the shipping status dialog; deposited dolls
                // toggle their check mark; exchanged and sent-out dolls do nothing.
                switch (mCurrDollState) {
                    case DOLL_WAITSEND:
                    case DOLL_HASSEND:
                        DialogUtils.showDollDispatchStatusDialog(mContext, true, bean.consigneeName, bean.consigneePhone, bean.consigneeAddress, bean.isSend, bean.trackingNumber, bean.orderNumber);
                        break;
                    case DOLL_UNSEND: {
                        mDollAdapter.multiCheck(postion);
                        // Cleared before isShowDispatch so the rebuilt list holds each checked
                        // doll once, including the one just toggled.
                        mChoosedList.clear();
                        isShowDispatch();
                        break;
                    }
                    case DOLL_EXCHANGED:
                        break;
                }
            }
        });

        mDollAdapter.setExchangeListener(new MyDollAdapter.ExchangeListner() {
            @Override
            public void exchange(MyDollListEntity.DataBean.GrabRecordModelListBean entity, int type) {
                // When the user's catch count is exactly 1, a "one more catch ships free" prompt
                // replaces the normal confirm dialog, and its button calls confirmExchange
                // directly, so either path asks only once.
                if (UserUtils.getUserCatchedCount(mContext) == 1) {
                    new CommonDialog.Builder(mContext)
                            .setTitle(getString(R.string.common_tip))
                            .setMessage(type == TYPE_COIN ? "再抓一个就包邮，确认兑换成" + entity.convertMoney + "游戏币吗？" : "再抓一个就包邮，确认兑换成" + entity.recoveryVitality + "元气值吗？")
                            .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    confirmExchange(entity, type);
                                }
                            })
                            .setNegativeButton("再想想", null).create().show();
                } else {
                    exchangeDoll(entity, type);
                }
            }
        });

        // Shipped prizes show their status dialog using the prize's status field; all other prize
        // states show the shipping rules dialog.
        mRewardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object bean, View view, int position) {
                if (mCurrRewardState == REWARD_HASSEND) {
                    MyRewaldsListEntity.DataBean.ListBean entity = (MyRewaldsListEntity.DataBean.ListBean) bean;
                    DialogUtils.showDollDispatchStatusDialog(mContext, false, entity.consigneeName, entity.consigneePhone, entity.consigneeAddress, entity.status, entity.trackingNumber, entity.orderNumber);
                } else {
                    DialogUtils.showRewaldsDispatchRuleDialog(mContext);
                }
            }
        });
    }

    /**
     * Type 0 (DOLL) shows the doll adapter and any other type the prize adapter; the adapters keep
     * their data, so switching back shows the old items until the new request returns.
     */
    private void setAdapter() {
        if (mCurrType == 0) {
            mRecyclerView.setAdapter(mDollAdapter);
        } else {
            mRecyclerView.setAdapter(mRewardAdapter);
        }
    }

    /**
     * Converts mCurrDollState back to a state tab index, the reverse of the tab listener:
     * DOLL_SEND_USER (10) gives 3, and DOLL_UNSEND or any unknown code gives 0.
     */
    private int getSelection() {
        if (mCurrDollState == DOLL_EXCHANGED) {
            return 4;
        } else if (mCurrDollState == DOLL_HASSEND) {
            return 2;
        } else if (mCurrDollState == DOLL_WAITSEND) {
            return 1;
        } else if (mCurrDollState == DOLL_SEND_USER) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Opens the shipping screen with the selected dolls, the free-shipping card ids and the cost,
     * config and gift list from the last loaded page. Request code 106 is matched in
     * onActivityResult.
     */
    public void dispatchDoll() {
        if (mChoosedList.size() > 0) {
            Intent intent = new Intent(mContext, DispatchDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("cost", mDollListEntity.data.cost);
            bundle.putInt("costConfigId", mDollListEntity.data.configId);
            bundle.putStringArrayList("postalIds", mPostalIds);
            bundle.putSerializable("chooseDollList", (Serializable) mChoosedList);
            bundle.putSerializable("giftList", (Serializable) mDollListEntity.data.activityDeliveryModels);
            intent.putExtras(bundle);
            startActivityForResult(intent, 106);
        } else {
            Toaster.toast("还没有选择需要配送的娃娃哟");
        }
    }

    /**
     * Asks for confirmation, showing the coin amount or vitality amount of this one doll depending
     * on type.
     */
    private void exchangeDoll(MyDollListEntity.DataBean.GrabRecordModelListBean entity, int type) {
        new CommonDialog.Builder(mContext).setTitle(getString(R.string.common_tip))
                .setMessage(type == TYPE_COIN ? "确认兑换" + entity.convertMoney + "游戏币？" : "兑换元气可在商城兑换更多精选好物\n是否兑换" + entity.recoveryVitality + "元气？")
                .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmExchange(entity, type);
                    }
                }).setNegativeButton(getString(R.string.common_cancel), null).create().show();
    }

    /**
     * Records the event, then exchanges one doll; the success steps run only when the API reports
     * success.
     */
    private void confirmExchange(MyDollListEntity.DataBean.GrabRecordModelListBean entity, int type) {
        BuriedPointUtils.exchange_mydoll();
        UserDollApi.confirmExchange(mContext, type, entity, new UserDollApi.UserDollCallback() {
            @Override
            public void onSuccess(String json) {
                exchangeSuccess(entity, type);
            }
        });
    }

    /**
     * Shows the exchange-success scene (scene 4) with the amount for the chosen type; its positive
     * button goes to MainActivity with argument 1.
     */
    private void exchangeSuccess(MyDollListEntity.DataBean.GrabRecordModelListBean bean, int convertType) {
        mSceneBean.sceneEnum = 4;
        mSceneBean.convertAmount = convertType == TYPE_COIN ? bean.convertMoney : bean.recoveryVitality;
        mSceneBean.convertType = convertType;
        DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
            @Override
            public void positive(boolean isChecked) {
                skipAct(MainActivity.class, 1);
            }

            @Override
            public void negative() {

            }

            @Override
            public void close() {

            }
        });
        // The exchange changes balances and the doll list, so user info, the list from page 1 and,
        // on the doll tab, the counts are all reloaded.
        UserServerAPI.getUserInfo(mContext, null);   //更新兑换后的用户数据，比如说元气值等。
        initDollData(true);
        if (mCurrType == DOLL) {
            initCatchDollCount();
        }
    }

    /**
     * Shows the storage-rules notice once: the stored flag is cleared before showing it, and it
     * needs dolls on the deposited tab. Users above level 1 see the 30-day wording, the rest the
     * 7-day wording.
     */
    private void initFirstIn() {
        if (UserUtils.isFirstDollIn(mContext) && mHasDoll) {
            UserUtils.setFirstDollIn(mContext, false);
            new CommonDialog.Builder(mContext)
                    .setTitle(getString(R.string.common_tip))
                    .setMessage(UserUtils.getUserLevel(mContext) > 1 ? "高级会员娃娃可寄存30天，若商品寄存超过7天并缺货，发货时请选择等价商品替换" : "娃娃默认保留7天，如逾期系统会自动兑换成相应数额游戏币存入账户中")
                    .setPositiveButton("知道了", null).create().show();
        }
    }

    //设置跑马灯是否显示
    private void initMarqueeNotice() {
        // Shown only when the doll marquee setting is on and there is content; otherwise scrolling
        // stops and the row is hidden. Also called again when the system notice event arrives.
        String content = UserUtils.getMarqueeContent(mContext);
        if (UserUtils.getDollMarquee(mContext) && !StringUtil.isEmpty(content)) {
            mLlMarquee.setVisibility(View.VISIBLE);
            mNoticeView.fillText(content);
        } else {
            mNoticeView.stop();
            mLlMarquee.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the user's first address from the server into UserUtils so other screens can use it;
     * an empty list saves nothing.
     */
    private void initUserAddress() {
        UserDollApi.userAddress(mContext, new UserDollApi.UserDollCallback() {
            @Override
            public void onSuccess(String json) {
                AddressListEntity mAddressListEntity = new Gson().fromJson(json, AddressListEntity.class);
                // Only the first address is saved, split at its first "_". For example, "A_B" is
                // saved as "A" and "B", and "A" as "A" and "".
                if (mAddressListEntity.data.size() > 0) {
                    String[] addressParts = mAddressListEntity.data.get(0).consigneeAddress.split("_", 2);
                    UserUtils.saveUserAddress(mContext, mAddressListEntity.data.get(0).addressId + "", mAddressListEntity.data.get(0).consigneeName,
                            mAddressListEntity.data.get(0).consigneePhone,
                            addressParts[0],
                            addressParts.length > 1 ? addressParts[1] : "");
                }
            }
        });
    }

    /**
     * Loads the catch count, the exchange-all totals and the free-shipping cards into the header
     * and bottom bar.
     */
    private void initCatchDollCount() {
        UserDollApi.catchDollCount(mContext, new UserDollApi.UserDollCallback() {
            @Override
            public void onSuccess(String json) {
                // Cleared first because every call adds the card ids again.
                mPostalIds.clear();
                mCatchCountEntity = new Gson().fromJson(json, CatchDollCountEntity.class);
                mTvCatchedCount.setText(mCatchCountEntity.data.count + "");
                mTvTotalYuanQi.setText("可兑换" + mCatchCountEntity.data.totalRecoveryVitality + "元气");
                mTvTotalCoin.setText("可兑换" + mCatchCountEntity.data.totalReceiveAmount + "币");

                if (!TextUtils.isEmpty(mCatchCountEntity.data.cards)) {
                    mTvPostalCard.setVisibility(View.VISIBLE);

                    // Cards come as comma-separated ids: "a,b,c" gives three ids and "a," gives
                    // one, since split drops trailing empty parts. A value without a comma counts
                    // as one card.
                    if (mCatchCountEntity.data.cards.contains(",")) {
                        String[] ids = mCatchCountEntity.data.cards.split(",");
                        mPostalNum = ids.length;
                        mPostalIds.addAll(Arrays.asList(ids));
                        mTvPostalCard.setText("你有" + mPostalIds.size() + "张包邮卡，一个娃娃就可以包邮哦～");
                    } else {
                        mPostalNum = 1;
                        mPostalIds.add(mCatchCountEntity.data.cards);
                        mTvPostalCard.setText("你有1张包邮卡，一个娃娃就可以包邮哦～");
                    }
                } else {
                    mPostalNum = 0;
                    mTvPostalCard.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing until initCatchDollCount has loaded the totals. The dialog shows the coin total
     * for TYPE_COIN and the vitality total for any other type.
     */
    private void allExchange(int exchangeType) {
        if (mCatchCountEntity == null || mCatchCountEntity.data == null) {
            return;
        }
        new CommonDialog.Builder(mContext)
                .setTitle(getString(R.string.common_tip))
                .setMessage(exchangeType == TYPE_COIN ? "全部兑换" + mCatchCountEntity.data.totalReceiveAmount + "游戏币？" : "全部兑换" + mCatchCountEntity.data.totalRecoveryVitality + "元气？")
                .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        comfirmAllExchange(exchangeType);
                    }
                }).setNegativeButton(getString(R.string.common_cancel), null).create().show();
    }

    /**
     * After a successful exchange-all, the counts (on the doll tab) and the doll list from page 1
     * are reloaded.
     */
    private void comfirmAllExchange(int exchangeType) {
        UserDollApi.comfirmAllExchange(mContext, exchangeType, new UserDollApi.UserDollCallback() {
            @Override
            public void onSuccess(String json) {
                if (mCurrType == DOLL) {
                    initCatchDollCount();
                }
                initDollData(true);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void isShowDispatch() {
        // The bottom bar exists only on the deposited doll tab and only when that tab has items.
        if (mCurrDollState == DOLL_UNSEND) {
            mRlBottom.setVisibility(mDollAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            if (mDollAdapter.getData().size() > 0) {
                for (int i = 0; i < mDollAdapter.getData().size(); i++) {
                    if (mDollAdapter.getData().get(i).isChecked) {
                        mChoosedList.add(mDollAdapter.getData().get(i));
                    }
                }
                if (mChoosedList.size() > 0) {  //显示邮寄按钮
                    mLlDispatch.setVisibility(View.VISIBLE);
                    mLlExchange.setVisibility(View.GONE);
                    // The free-shipping hint appears only when exactly one doll is selected and at
                    // least one card is left; for example one selected doll and two cards shows
                    // it.
                    mTvPostal.setVisibility(mChoosedList.size() == 1 && mPostalNum > 0 ? View.VISIBLE : View.GONE);
                    // The count text says shipping is free for two or more items until more than
                    // one is selected, then only that shipping is free.
                    mTvCheckNum.setText(Html.fromHtml("已选 <font color='#ffad00'>" + mChoosedList.size() + "</font> 件，" + (mChoosedList.size() > 1 ? "包邮哦～" : "两件及以上包邮哦～")));

                    themeStyle();   // 恢复主题色

                } else {
                    // With nothing selected, fewer than four dolls show the greyed dispatch bar,
                    // and four or more show the exchange-all bar instead; for example three dolls
                    // show the dispatch bar.
                    mLlDispatch.setVisibility(mDollAdapter.getData().size() < 4 ? View.VISIBLE : View.GONE);
                    mLlExchange.setVisibility(mDollAdapter.getData().size() < 4 ? View.GONE : View.VISIBLE);
                    mTvPostal.setVisibility(View.GONE);
                    mLlDispatchPostal.setBackgroundColor(Color.parseColor("#d3d3d3"));
                    mTvCheckNum.setText(Html.fromHtml("已选 <font color='#ffad00'>" + 0 + "</font> 件，两件及以上包邮哦～"));
                }
            }
        } else {
            mRlBottom.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful shipping request, switches to the waiting-to-ship tab (index 1),
        // where the shipped dolls now are.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            mCurrDollState = DOLL_WAITSEND;
            mStateTabLayout.setCurrentTab(getSelection());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the marquee; onResume resumes it.
        mNoticeView.pause();
    }

    /**
     * With flag 1 the caller receives RESULT_OK; the activity is finished in every case.
     */
    private void back() {
        if (flag == 1) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Doesn't call super; back() finishes the activity instead, so the flag-1 result is set
        // first.
        UMStatisticsHelper.onEvent(mContext, "back_mydoll");
        back();
    }

    @Override
    public void onCommonTitleClick(View v) {
        // The left title icon goes back the same way as the back key; the right icon shows the
        // exchange rules dialog.
        switch (v.getId()) {
            case R.id.iv_left_title:
                UMStatisticsHelper.onEvent(mContext, "back_mydoll");
                back();
                break;
            case R.id.iv_right_title:
                DialogUtils.showExchangeRuleDialog(mContext);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the marquee views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(NotifyChangeSystemNotifyEvent event) {
        initMarqueeNotice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets DialogUtils release what it holds for this screen, and unregisters from EventBus to
        // match onCreate.
        DialogUtils.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
