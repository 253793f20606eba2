/*
 * Shared base for the home-page game tabs. It fetches the page configuration for the current
 * typeModel and uses the reply to fill the banner, header activity strip, active-user rank row,
 * floating window and secondary tabs. Room-list loading is left to the subclass through
 * getListData, which initTabLayout calls once the tabs are built. typeModel is assigned only in
 * initChildTheme, so that must run before any request, because every request and color choice
 * reads it. Visibility changes reach onVisibleChange, which uses mShow, mShouldRefresh and
 * mShouldRefreshPause to decide when a self-reposting 10-second active-user refresh actually
 * fetches.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltetra.mjzww.MainInterface;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.MBaseFragment;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.banner.Banner;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.common.widget.tablayout.CommonScorllTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.SimpleOnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.FirstRechargeEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.home.adapter.HomeAutoFlingAdapter;
import com.caltetra.mjzww.modular.home.egg.HomeEggRecommendAdapter;
import com.caltetra.mjzww.modular.home.entity.HomePageBean;
import com.caltetra.mjzww.modular.home.event.CheckShowEggCardEvent;
import com.caltetra.mjzww.modular.home.event.HomeTabGoTopStateChangeEvent;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.ui.RankListAct;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.uikit.business.contact.core.query.PinYin;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract because getListData has no body here. Several click handlers pick an analytics event
 * with instanceof checks against concrete subclasses, so a new subclass logs none of those events
 * unless it is added to those chains.
 */
public abstract class HomeBaseFragment extends MBaseFragment {
    private static final String TAG = "HomeBaseFragment";
    /**
     * The chosen code is sent as the gameType request parameter and also selects the theme colors,
     * the rank row behavior and which dialogs may appear.
     */
    public static final int TYPE_MODE_WAWA = 3;//娃娃机
    public static final int TYPE_MODE_LIPSTICK = 4;//口红机
    public static final int TYPE_MODE_PUSH_COIN = 5;//推币机
    public static final int TYPE_MODE_SHAKE_EGG = 6;//扭蛋机
    public static final int TYPE_MODE_RUN_MEETING = 7; //跑步单机
    /**
     * Number of avatar slots read from ll_rank by child index. The inflated rank layout needs at
     * least this many RelativeLayout children, or getChildAt returns null for the missing ones.
     */
    public static final int COUNT_RANK_USER = 5;
    /**
     * 10000 ms between ticks of mRefreshUserRunnable, which reposts itself with this delay on
     * every run.
     */
    private static final long DURATION_REFRESH_ACTIVE_USER = 10 * 1000;
    /**
     * Set true by pull-to-refresh and passed as the isRefresh argument to getListData from
     * initTabLayout. No code in this class sets it back to false.
     */
    protected boolean isScrollTop;
    protected BannerEntity.DataBean.FloatingWindowBean windowBean;
    protected RecyclerView mRecyclerView;//房间配置列表
    private String mTag;
    /**
     * While this is greater than zero, setIvFloatingState keeps the floating icon hidden.
     */
    protected long timeNewUser;//是否互斥新人礼 (没有消失之前，不显示新人礼）
    protected CommonScorllTabLayout mTabLayout;//二级页面分类按钮
    protected ImageView mIvFloating;//右下浮窗按钮
    protected GifImageView mIvGifActivity;//右上角活动
    protected MBaseRecyclerAdapter homeListAdapter;
    protected SmartRefreshLayout refresh_layout;//刷新组件
    protected Banner home_banner;//轮播图
    protected HomeAutoFlingAdapter mBannerAdapter;
    protected View rl_room_tab;//二级配置容器
    protected View view_tab_line;
    protected View view_bottom_line;
    protected View emptyView;//空视图
    protected View mContentView;
    //二级页面配置缓存id
    protected int currTabConfigId = -1;
    /**
     * Kept across config reloads, and clamped to the last index when a new tab list is shorter.
     */
    protected int mCurrPosition;//二级分类当前选中tab
    protected View mViewHead;
    protected ViewStub mViewStubActivity;//页头活动
    protected ViewStub mViewStubRcvEggRecommend;//扭蛋个性化推荐
    protected ViewStub mViewStubRank;//首页页头活动排名
    protected HomeEggRecommendAdapter mHomeEggRecommendAdapter;
    protected AppBarLayout appbar;
    protected RecyclerView mRcvEggRecommend;//扭蛋个性化推荐
    protected int typeModel;//当前首页模式
    /**
     * topViewH and roomTabH hold 116dp and 46dp converted to pixels in initView.
     * getDollAnimViewTopMargin uses them as the header line and the pinned tab height.
     */
    protected int topViewH;
    protected int roomTabH;
    /**
     * True while fragStateChange reports the page shown, and cleared in onPause.
     */
    protected boolean tcpRefresh = false;
    private View rl_activity;
    private LinearLayout ll_rank;
    private TextView stv_name;
    private CommonShapeTextView stv_join_in;
    /**
     * Only the first successful page-config reply arms the active-user timer. Later replies leave
     * it running.
     */
    private boolean mFirstLoadConfig = true;
    /**
     * Created in initView without a Looper argument, so it posts to the looper of the thread that
     * ran initView.
     */
    private Handler mRefreshUserHandler;
    private Runnable mRefreshUserRunnable;
    /**
     * Set in onPause. The next time the page is shown, the timer restarts with a 5-second delay
     * instead of refreshing at once.
     */
    private boolean mShouldRefreshPause;
    /**
     * True only while visible and while the host MainInterface reports this fragment class as the
     * current one. Timer ticks and the deferred egg card check it.
     */
    private boolean mShow;
    /**
     * Set when a timer tick fires while hidden. The skipped refresh then runs on the next show.
     */
    private boolean mShouldRefresh;
    /**
     * The first free egg card is deferred when the user treaty flag is 0 and no apply is in
     * progress. mShouldShowEggCard keeps it pending until the egg tab is shown or a
     * CheckShowEggCardEvent arrives.
     */
    private boolean mFirstShowEggCard = true;
    private boolean mShouldShowEggCard = false;
    /**
     * mShowGoTop is the last go-top state posted. mShowGoTopY is the scroll threshold, 0 until
     * first computed. mScrollY adds up the list scroll and mScrollYHead holds how far the app bar
     * has collapsed.
     */
    private boolean mShowGoTop;
    private int mShowGoTopY;
    private int mScrollY;
    private int mScrollYHead;
    private CommonShapeTextView stv_look_rank;
    /**
     * A single listener shared by the floating icon, attached in initListener, and the rank
     * button, attached in initRankView. It dispatches on the view id.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {

        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.stv_look_rank) {
                // Chooses the rank-click analytics event by subclass. The lipstick and running
                // subclasses log nothing here but still open the rank list.
                if (HomeBaseFragment.this instanceof HomeWaWaFragment) {
                    BuriedPointUtils.addClickIndexDollRankList();
                } else if (HomeBaseFragment.this instanceof HomePushCoinFragment) {
                    BuriedPointUtils.addClickIndexPushCoinRankList();
                } else if (HomeBaseFragment.this instanceof HomeEggFragment) {
                    BuriedPointUtils.addClickIndexGashaponRankList();
                }
                goRank();
            } else if (id == R.id.iv_floating) {
                UMStatisticsHelper.onEvent(mContext, "window");
                // windowBean stays null when no config reply has carried a floating window. The
                // click then only logs the "window" event.
                if (windowBean != null) {
                    BannerBean bean = new BannerBean();
                    bean.bannerLinkUrl = windowBean.bannerLinkUrl;
                    bean.bannerTitle = windowBean.bannerTitle;
                    IntentUtil.skipAction(mContext, bean, false);
                }
            }
        }
    };
    /**
     * Static, so every instance shares it. When set, the next show of a push-coin page with a
     * non-empty list refetches the page config and clears the flag.
     */
    public static boolean onPushNeedRefreshHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = getClass().getSimpleName();
    }

    /**
     * Does nothing until a subclass has assigned homeListAdapter. Otherwise it fetches the config,
     * and the room list follows from initTabLayout, then marks the footer as having no more data.
     */
    @Override
    public void lazyLoad() {
        if (homeListAdapter != null) {
            getMainInfoData();
            if (refresh_layout != null) {
                refresh_layout.setNoMoreData(true);
            }
        }
    }

    @Override
    protected void initView(View view) {
        mContentView = view;
        mRecyclerView = view.findViewById(R.id.recyclerView);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        appbar = view.findViewById(R.id.appbar);
        mTabLayout = view.findViewById(R.id.tab_layout);
        home_banner = view.findViewById(R.id.home_banner);
        rl_room_tab = view.findViewById(R.id.rl_room_tab);
        view_tab_line = view.findViewById(R.id.view_tab_line);
        view_bottom_line = view.findViewById(R.id.view_bottom_line);
        mViewStubActivity = view.findViewById(R.id.stub_activity);
        mViewStubRcvEggRecommend = view.findViewById(R.id.stub_rcv_egg_recommend);
        mViewStubRank = view.findViewById(R.id.stub_rank);
        mViewHead = view.findViewById(R.id.ll_home_head);
        //房间部分的刷新组件
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setRefreshHeader(getRefreshHeader());
        // Pull-to-refresh reloads the config, which in turn reloads the list, notifies EventBus
        // subscribers and closes the header after a fixed one-second delay, not when the data
        // arrives.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before the fetch so that initTabLayout, running on the reply, passes true to
                // getListData.
                isScrollTop = true;

                getMainInfoData();
                // Other EventBus subscribers receive a CommonEvent carrying code 1. checkGoTop and
                // fragStateChange post the same event on their refresh paths.
                EventBus.getDefault().post(new CommonEvent(1));
                //延时1秒，结束刷新
                refresh_layout.finishRefresh(1000);
                // Called again after the refresh so the load-more footer stays in its no-more-data
                // state.
                refresh_layout.setNoMoreData(true);
            }
        });
        // Inflated with a null parent and only given its text here. Attaching it is up to
        // subclasses.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.emplety_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_emplety)).setText("还没有房间~");
        mIvFloating = view.findViewById(R.id.iv_floating);
        mIvGifActivity = view.findViewById(R.id.iv_gif_activity);
        //初始化各个开始页面距离顶部高度
        topViewH = DensityUtils.dp2px(mContext, 116);
        roomTabH = DensityUtils.dp2px(mContext, 46);
        //配置顶部轮播图
        mBannerAdapter = new HomeAutoFlingAdapter();
        home_banner.setAdapter(mBannerAdapter);
        initListener();

        // Each tick reposts itself, so the loop runs until onDestroyView removes it. Every other
        // place that reschedules calls removeCallbacks first, so no second chain starts.
        mRefreshUserHandler = new Handler();
        mRefreshUserRunnable = new Runnable() {
            @Override
            public void run() {
                // While hidden, a tick only records that a refresh was missed, and onVisibleChange
                // performs it later.
                if (mShow) {
                    refreshActiveUser();
                } else {
                    mShouldRefresh = true;
                }
                mRefreshUserHandler.postDelayed(mRefreshUserRunnable, DURATION_REFRESH_ACTIVE_USER);
            }
        };
    }

    /**
     * 初始化监听器
     */
    protected void initListener() {
        //添加监听器
        mIvFloating.setOnClickListener(singleClickListener);
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses.
        // Negating it gives the pixels scrolled away, for example -120 becomes 120.
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    mScrollYHead = -verticalOffset;
                    checkShowGoTop();
                }
            });
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero-dy callback, such as the one RecyclerView sends after a layout pass,
                // computes the threshold once: twice the screen height minus the status bar minus
                // 140dp. With a 2000 px screen, a 60 px bar and 140dp equal to 420 px,
                // (2000-60-420)*2 = 3040 px.
                if (dy == 0 && mShowGoTopY == 0) {
                    mShowGoTopY = (SystemUtil.getScreenHeight(mContext) - SystemUtil.getStatusBarHeight(mContext)
                            - DensityUtils.dp2px(mContext, 70 * 2)) * 2;
                    checkShowGoTop();
                }
                if (dy != 0) {
                    // Deltas are summed into a running offset. checkGoTop is the only place that
                    // resets it, so it only approximates the real position.
                    mScrollY += dy;
                    checkShowGoTop();
                }
            }
        });
    }

    /**
     * Acts only while the go-top button is showing. It posts a hidden state, scrolls to the top,
     * starts a pull-to-refresh and zeroes mScrollY. mShowGoTop itself stays true until the next
     * checkShowGoTop recomputes it.
     */
    public void checkGoTop() {
        if (mShowGoTop) {
            EventBus.getDefault().post(new HomeTabGoTopStateChangeEvent(typeModel, false, false));
            autoRefresh();
            mScrollY = 0;
        }
    }

    private void checkShowGoTop() {
        checkShowGoTop(false);
    }

    /**
     * Before the threshold is known, every call posts a hidden state. After that, a state is
     * posted only when the comparison flips, or when forceRefresh is set. For example, with a 3040
     * threshold, mScrollY 2900 plus mScrollYHead 200 gives 3100, which shows the button.
     */
    private void checkShowGoTop(boolean forceRefresh) {
        if (mShowGoTopY == 0) {
            EventBus.getDefault().post(new HomeTabGoTopStateChangeEvent(typeModel, false, forceRefresh));
        } else {
            boolean showGoTop = mScrollY + mScrollYHead >= mShowGoTopY;
            if (showGoTop != mShowGoTop || forceRefresh) {
                mShowGoTop = showGoTop;
                EventBus.getDefault().post(new HomeTabGoTopStateChangeEvent(typeModel, mShowGoTop, forceRefresh));
            }
        }
    }

    /**
     * 子类需重写刷新
     */
    abstract void getListData(boolean isRefresh);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragStateChange(isVisibleToUser, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flags set here make the next onVisibleChange restart the active-user timer after 5
        // seconds. The banner stops so it does not cycle while paused.
        tcpRefresh = false;
        mShouldRefreshPause = true;
        if (home_banner != null) {
            home_banner.stop();
        }
    }

    /**
     * 当前页面显示状态改变
     */
    public void fragStateChange(boolean isShow, boolean sendRefresh) {
        this.tcpRefresh = isShow;
        if (this.tcpRefresh) {
            //是否刷新列表
            if (homeListAdapter != null && homeListAdapter.getData().size() > 0) {
                if (typeModel == TYPE_MODE_PUSH_COIN && onPushNeedRefreshHeader) {
                    onPushNeedRefreshHeader = false;
                    EventBus.getDefault().post(new CommonEvent(1));
                    getMainInfoData();
                } else if (sendRefresh) {
                    getListData(false);
                }
            }
        } else {
            if (home_banner != null) {
                home_banner.stop();
            }
        }
        onVisibleChange(isShow);
    }

    /**
     * The header's primary color is fully transparent ARGB, so only the header's own drawing shows
     * over the content.
     */
    public TransparentCatHeader getRefreshHeader() {
        TransparentCatHeader header = new TransparentCatHeader(mContext);
        header.setPrimaryColors(Color.parseColor("#00000000"));
        return header;
    }

    /**
     * tab切换及首次加载时回调，子类可重写
     */
    protected void onTabClick(String model) {

    }

    /**
     * 列表滚动到顶部
     */
    public void goTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            if (appbar != null) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                CoordinatorLayout.Behavior params_behavior = params.getBehavior();
                if (params_behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params_behavior;
                    if (behavior.getTopAndBottomOffset() != 0) {
                        behavior.setTopAndBottomOffset(0);
                    }
                }
            }
        }
    }

    /**
     * 刷新列表
     */
    public void autoRefresh() {
        goTop();
        refresh_layout.autoRefresh();
    }

    /**
     * 配置二级配置tab
     */
    private void initTabLayout(List<BannerEntity.DataBean.GuideConfigModelsBean> tabsModel) {
        if (tabsModel == null || tabsModel.isEmpty()) {

            currTabConfigId = -1;
            rl_room_tab.setVisibility(View.GONE);
            mRecyclerView.setBackgroundResource(R.drawable.oval_solid_shape_top_round_white_8);

            getListData(isScrollTop);
        } else {
            if (NewUserFlowUtils.isRechargeUser()) {
                rl_room_tab.setVisibility(View.VISIBLE);
            } else {
                rl_room_tab.setVisibility(View.GONE);
            }
            // Example: mCurrPosition 4 and a new list of 3 tabs gives position 2.
            if (mCurrPosition >= tabsModel.size()) {
                mCurrPosition = tabsModel.size() - 1;
            }
            ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
            for (int i = 0; i < tabsModel.size(); i++) {
                CustomTabEntity tab = new TabEntity(tabsModel.get(i).configName);
                tabEntities.add(tab);
            }
            // The subclass hears the current tab before setTabData and setCurrentTab update the
            // tab layout.
            if (tabEntities.size() > 0) {
                onTabClick(tabsModel.get(mCurrPosition).configName);
            }
            mTabLayout.setTabData(tabEntities);
            mTabLayout.setCurrentTab(mCurrPosition);
            // The listener captures this reply's tabsModel list. Each config reply installs a new
            // listener that reads its own list.
            mTabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {

                @Override
                public void onTabSelect(int position) {
                    super.onTabSelect(position);

                    BannerEntity.DataBean.GuideConfigModelsBean model = tabsModel.get(position);
                    if (model != null) {
                        onTabClick(model.configName);

                        if (HomeBaseFragment.this instanceof HomeWaWaFragment) {
                            //娃娃机
                            BuriedPointUtils.addClickIndexDoll();
                            UMStatisticsHelper.onEvent(mContext, "doll_type_" + PinYin.getPinYin(model.configName));
                        } else if (HomeBaseFragment.this instanceof HomePushCoinFragment) {
                            //推币机
                            BuriedPointUtils.addClickIndexPushCoin();
                            UMStatisticsHelper.onEvent(mContext, "pushcoins_type_" + PinYin.getPinYin(model.configName));
                        } else if (HomeBaseFragment.this instanceof HomeEggFragment) {
                            //扭蛋机
                            BuriedPointUtils.addClickIndexGashapon();
                        } else if (HomeBaseFragment.this instanceof HomeLipstickFragment) {
                            //口红机
                            BuriedPointUtils.addClickIndexLipstick();
                        } else if (HomeBaseFragment.this instanceof HomeRunSingleFragment) {
                            //跑步单机
                            BuriedPointUtils.addClickIndexSport();
                        }
                        // The position is stored so the same tab stays selected across config
                        // reloads. The list then reloads with the refresh flag false.
                        mCurrPosition = position;

                        currTabConfigId = model.configId;
                        getListData(false);
                    }
                }
            });

            // Users for whom isRechargeUser is false keep the previous currTabConfigId, which is
            // -1 until a tab has been clicked.
            if (NewUserFlowUtils.isRechargeUser()) {
                currTabConfigId = tabsModel.get(mCurrPosition).configId;
            }
            getListData(isScrollTop);
        }
        checkShowTab();

    }

    /**
     * 调整页头排名界面是否展示
     */
    private boolean shouldShowAddBannerRank() {
        return NewUserFlowUtils.shouldShowAddBanner();
    }

    /**
     * 跳转排行榜
     */
    protected void goRank() {
        RankListAct.start(mContext, 0);
    }

    /**
     * 初始化页头活动
     */
    protected void initActivityView(HomePageBean.ContentModelBean activityBean) {
        if (activityBean != null && !StringUtil.isEmpty(activityBean.content)) {
            // A ViewStub loses its parent once inflated, so this branch runs only on the first
            // call, and later calls reuse the cached views.
            if (mViewStubActivity.getParent() != null) {
                mViewStubActivity.inflate();
                rl_activity = mContentView.findViewById(R.id.rl_activity);
                stv_name = (TextView) rl_activity.findViewById(R.id.stv_name);
                stv_join_in = (CommonShapeTextView) rl_activity.findViewById(R.id.stv_join_in);
                // Element 0 of the color pair is the theme's selected-text color.
                stv_join_in.setFillColor(getColorSelectArrays(typeModel)[0]);
            }
            if (shouldShowAddBannerRank()) {
                rl_activity.setVisibility(View.VISIBLE);
            } else {
                rl_activity.setVisibility(View.GONE);
            }
            stv_name.setText(activityBean.content);
            rl_activity.setOnClickListener(new OnSingleClickListener() {

                @Override
                protected void onSingleClick(View v) {
                    if (HomeBaseFragment.this instanceof HomeWaWaFragment) {
                        UMStatisticsHelper.onEvent(mContext, "activity_notice_doll");
                    } else if (HomeBaseFragment.this instanceof HomePushCoinFragment) {
                        UMStatisticsHelper.onEvent(mContext, "activity_notice_pushcoins");
                    } else if (HomeBaseFragment.this instanceof HomeEggFragment) {
                        UMStatisticsHelper.onEvent(mContext, "activity_notice_gashapon");
                    } else if (HomeBaseFragment.this instanceof HomeLipstickFragment) {
                        UMStatisticsHelper.onEvent(mContext, "activity_Notice_lipstick");
                    } else if (HomeBaseFragment.this instanceof HomeRunSingleFragment) {
                        BuriedPointUtils.addClickIndexSportAct();
                    }

                    BannerBean bean = new BannerBean();
                    bean.bannerLinkUrl = activityBean.activityLinkUrl;
                    bean.bannerTitle = activityBean.content;
                    IntentUtil.skipAction(mContext, bean, false);
                }
            });
        } else {
            if (rl_activity != null) {
                rl_activity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化娃娃页头排名
     */
    private void initRankView(List<HomePageBean.ActiveUserModelBean> activeUserModels) {
        if (typeModel == TYPE_MODE_WAWA || typeModel == TYPE_MODE_PUSH_COIN || typeModel == TYPE_MODE_SHAKE_EGG) {
            if (activeUserModels != null && !activeUserModels.isEmpty()) {
                if (mViewStubRank.getParent() != null) {
                    mViewStubRank.inflate();
                    ll_rank = (LinearLayout) mContentView.findViewById(R.id.ll_rank);
                    stv_look_rank = (CommonShapeTextView) ll_rank.findViewById(R.id.stv_look_rank);
                    stv_look_rank.setOnClickListener(singleClickListener);
                    stv_look_rank.setFillColor(getColorSelectArrays(typeModel)[0]);
                }
                if (shouldShowAddBannerRank()) {
                    ll_rank.setVisibility(View.VISIBLE);
                } else {
                    ll_rank.setVisibility(View.GONE);
                }
                // The playing-badge image depends on the type. Doll is the default, which also
                // covers any other type allowed past the guard above.
                int playing = R.drawable.home_catch_playing;
                if (typeModel == TYPE_MODE_PUSH_COIN) {
                    playing = R.drawable.home_push_playing;
                } else if (typeModel == TYPE_MODE_SHAKE_EGG) {
                    playing = R.drawable.home_egg_playing;
                }
                int rankCount = activeUserModels.size();
                for (int i = 0; i < COUNT_RANK_USER; i++) {
                    RelativeLayout relativeLayout = (RelativeLayout) ll_rank.getChildAt(i);
                    if (rankCount > i) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        HomePageBean.ActiveUserModelBean modelBean = activeUserModels.get(i);
                        // With an empty portrait the avatar view is left untouched, so it may
                        // still show an image from an earlier bind.
                        if (!StringUtil.isEmpty(modelBean.portrait)) {
                            //头像
                            ImageView view = (ImageView) relativeLayout.getChildAt(0);
                            ViewHelper.display(modelBean.portrait, view, R.drawable.iv_room_holder);
                        }
                        //跳动状态
                        ImageView playingView = (ImageView) relativeLayout.getChildAt(1);
                        //房间id>0：代表正在游戏中
                        if (modelBean.roomId > 0) {
                            playingView.setVisibility(View.VISIBLE);
                            playingView.setImageResource(playing);
                            relativeLayout.setOnClickListener(new OnSingleClickListener() {

                                @Override
                                protected void onSingleClick(View v) {
                                    if (HomeBaseFragment.this instanceof HomeWaWaFragment) {
                                        //娃娃页面加入按钮点击
                                        BuriedPointUtils.addClickIndexDollGame();
                                    } else if (HomeBaseFragment.this instanceof HomePushCoinFragment) {
                                        //推币机
                                        BuriedPointUtils.addClickIndexPushCoinGame();
                                    } else if (HomeBaseFragment.this instanceof HomeEggFragment) {
                                        //扭蛋机
                                        BuriedPointUtils.addClickIndexGashaponGame();
                                    }
                                    // The second argument is true only for the egg type, and no
                                    // extra data is passed.
                                    CommUtils.jumpToRoom(mContext, typeModel == TYPE_MODE_SHAKE_EGG, modelBean.roomId, null);

                                }
                            });
                        } else {
                            playingView.setVisibility(View.GONE);
                            relativeLayout.setOnClickListener(new OnSingleClickListener() {

                                @Override
                                protected void onSingleClick(View v) {
                                    // Users not in a room open their profile, identified by userId
                                    // as a string.
                                    PersonalInfoActivity.start(mContext, String.valueOf(modelBean.userId));
                                }
                            });
                        }
                    } else {
                        relativeLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // An empty or null list hides the row only if the stub has already been inflated.
                if (ll_rank != null) {
                    ll_rank.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化扭蛋个性化推荐
     */
    protected void initEggRecommend(List<HomePageBean.ShakeEggRecommendBean> eggRecommends) {
        if (!ListUtils.isEmpty(eggRecommends)) {
            if (mViewStubRcvEggRecommend.getParent() != null) {
                mViewStubRcvEggRecommend.inflate();
                mRcvEggRecommend = mContentView.findViewById(R.id.rcv_egg_recommend);
                mRcvEggRecommend.setLayoutManager(new LinearLayoutManager(mContext));
                mHomeEggRecommendAdapter = new HomeEggRecommendAdapter();
                mRcvEggRecommend.setAdapter(mHomeEggRecommendAdapter);
            }
            mHomeEggRecommendAdapter.setData(eggRecommends);
            mRcvEggRecommend.setVisibility(View.VISIBLE);
        } else {
            if (mRcvEggRecommend != null) {
                mRcvEggRecommend.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示右侧悬浮框
     */
    public void setIvFloatingState(long timeNewUser) {
        this.timeNewUser = timeNewUser;
        if (mIvFloating != null) {
            if (windowBean != null && timeNewUser <= 0) {
                mIvFloating.setVisibility(View.VISIBLE);
                ViewHelper.display(windowBean.bannerPic, mIvFloating, R.drawable.iv_home_floating);
            } else {
                mIvFloating.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 不同首页模式下的主题
     */
    protected void initChildTheme(int typeModel) {
        this.typeModel = typeModel;
        int color[] = getColorSelectArrays(typeModel);
        int color_select = color[0];
        int color_line = color[1];

        mTabLayout.setTextSelectColor(color_select);
        mTabLayout.setIndicatorColor(color_select);
        view_tab_line.setBackgroundColor(color_line);
        view_bottom_line.setBackgroundColor(color_line);
    }

    /**
     * Returns {selectColor, lineColor}. Types not listed keep the doll colors the method starts
     * with.
     */
    private int[] getColorSelectArrays(int typeModel) {
        int color_select = mContext.getResources().getColor(R.color.color_home_wawa);
        int color_line = mContext.getResources().getColor(R.color.color_home_wawa_line);
        if (typeModel == TYPE_MODE_WAWA) {
            color_select = mContext.getResources().getColor(R.color.color_home_wawa);
            color_line = mContext.getResources().getColor(R.color.color_home_wawa_line);
        } else if (typeModel == TYPE_MODE_PUSH_COIN) {
            color_select = mContext.getResources().getColor(R.color.color_home_push);
            color_line = mContext.getResources().getColor(R.color.color_home_push_line);
        } else if (typeModel == TYPE_MODE_SHAKE_EGG) {
            color_select = mContext.getResources().getColor(R.color.color_home_egg);
            color_line = mContext.getResources().getColor(R.color.color_home_egg_line);
        } else if (typeModel == TYPE_MODE_LIPSTICK) {
            color_select = mContext.getResources().getColor(R.color.color_home_lipstick);
            color_line = mContext.getResources().getColor(R.color.color_home_lipstick_line);
        } else if (typeModel == TYPE_MODE_RUN_MEETING) {
            //跑步单机模式
            color_select = mContext.getResources().getColor(R.color.color_home_run);
            color_line = mContext.getResources().getColor(R.color.color_home_run_line);
        }
        return new int[]{color_select, color_line};
    }

    /**
     * 获取动画对于activity的顶部距离
     */
    public int getDollAnimViewTopMargin() {
        int margin = 0;
        if (home_banner != null) {
            int location[] = new int[2];
            home_banner.getLocationInWindow(location);
            if (home_banner.getVisibility() == View.VISIBLE) {
                if (location[1] > topViewH) {
                    return location[1] - topViewH;
                }
            }
            if (rl_room_tab.getVisibility() == View.GONE) {
                return margin;
            }
            int location_tab[] = new int[2];
            rl_room_tab.getLocationInWindow(location_tab);
            if (location_tab[1] <= topViewH) {
                margin = roomTabH;
            } else {
                margin = 0;
            }
        }
        return margin;
    }

    /**
     * 获取mRecyclerView对于activity的顶部距离
     */
    public int getRecycleTopMargin() {
        if (mRecyclerView != null) {
            int location[] = new int[2];
            mRecyclerView.getLocationInWindow(location);
            return location[1];
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 104 on the doll, push-coin or lipstick pages checks
        // the first-recharge offer.
        if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            if (typeModel == TYPE_MODE_WAWA || typeModel == TYPE_MODE_PUSH_COIN || typeModel == TYPE_MODE_LIPSTICK) {
                roomBackHome();
            }
        }
    }

    /**
     * 更新房间首充活动数据
     */
    private void roomBackHome() {
        //判断是否同一天
        boolean canRequest = true;
        long lastTime = SPUtil.getLong(mContext, "first_charge_time");
        if (lastTime > 0 && DateUtils.getGapCount(new Date(lastTime), new Date(System.currentTimeMillis())) <= 0) {
            canRequest = false;
        }
        Log.v(TAG, "roomBackHome===requestHttp===" + canRequest);
        if (canRequest) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("userId", UserUtils.getUserId(mContext));
            Map<String, String> paramMap = ApiConfig.getParamMap(mContext, params);
            HttpFactory.getHttpApi().firstRecharge(paramMap)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {

                        @Override
                        protected void onDone(String responseString) {
                            FirstRechargeEntity entity = new Gson().fromJson(responseString, FirstRechargeEntity.class);
                            // The dialog needs both status 1 and a positive configId in the
                            // recharge model. Anything else leaves the stored time untouched.
                            if (entity.data.status == 1) {
                                FirstRechargeEntity.DataBean.RechargeAmountV2ModelBean model = entity.data.rechargeAmountV2Model;
                                if (model != null && model.configId > 0) {
                                    UMStatisticsHelper.onEventTypeCharge(mContext, "First_Pop", "Recharge_SourcePage", "Recharge_Source_Home");
                                    ComDlgUtils.showRechargeDlg(mContext, model.configId, true, model.rechargeMoney, model.convertAmount,
                                            model.giftAmount);
                                    SPUtil.setLong(mContext, "first_charge_time", System.currentTimeMillis());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Builds the request from the common parameters plus gameType, locationType "1" and appType
     * "0". On reply it fills the header views in turn, then initTabLayout, which starts the
     * room-list load, then the floating window and the type card. A reply with null data changes
     * nothing but the footer state and the timer arming.
     */
    public void getMainInfoData() {
        TreeMap<String, String> params = ApiConfig.getCommParamMap(mContext);
        params.put("gameType", String.valueOf(typeModel));
        params.put("locationType", "1");
        params.put("appType", "0");
        // Applied last, once gameType, locationType and appType are already in the map.
        TreeMap<String, String> paramMap = ApiConfig.setCommParamAuth(params);
        HttpFactory.getHttpApi().mainPageConfig(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String responseString) {
                        refresh_layout.setNoMoreData(true);
                        if (mFirstLoadConfig) {
                            mFirstLoadConfig = false;
                            // removeCallbacks before postDelayed keeps exactly one timer chain
                            // when the first reply arrives.
                            mRefreshUserHandler.removeCallbacks(mRefreshUserRunnable);
                            mRefreshUserHandler.postDelayed(mRefreshUserRunnable, DURATION_REFRESH_ACTIVE_USER);
                        }
                        CommonResponse<HomePageBean> response = CommonResponse.fromJson(responseString, HomePageBean.class);
                        HomePageBean pageBean = response.getData();
                        if (pageBean != null) {
                            initActivityView(pageBean.contentModel);
                            initRankView(pageBean.activeUserModels);
                            HomePageBean.RedisV2ModelBean redisV2Model = pageBean.redisV2Model;
                            if (redisV2Model != null) {
                                // Banner data is stored even when the gate is closed, so
                                // checkShowRankAd can show it later. An empty banner list hides
                                // the banner immediately.
                                if (redisV2Model.bannerRedisModels == null || redisV2Model.bannerRedisModels.isEmpty()) {
                                    home_banner.setVisibility(View.GONE);
                                } else {
                                    mBannerAdapter.setType(typeModel);
                                    mBannerAdapter.setData(redisV2Model.bannerRedisModels);
                                    if (shouldShowAddBannerRank()) {
                                        showBanner();
                                    }
                                }
                                initTabLayout(redisV2Model.guideRoomConfigModels);

                                //设置是否显示右下角浮窗
                                if (redisV2Model.floatingWindow != null && !redisV2Model.floatingWindow.isEmpty()) {
                                    windowBean = redisV2Model.floatingWindow.get(0);
                                    setIvFloatingState(timeNewUser);
                                }
                            }
                            doShowTypeCard(pageBean.hasPushCard, pageBean.hasGashaponCard);
                        }
                    }
                });
    }

    private void showBanner() {
        home_banner.setVisibility(View.VISIBLE);
        home_banner.start();
    }

    /**
     * Push-coin shows its experience dialog whenever hasPushCard is 1. For eggs, the first card is
     * deferred while the treaty flag is 0 and no apply is in progress, and every other case shows
     * the dialog immediately, including later replies.
     */
    private void doShowTypeCard(int hasPushCard, int hasGashaponCard) {
        if (typeModel == TYPE_MODE_PUSH_COIN) {
            if (hasPushCard == 1) {
                ComDlgUtils.showPushCoinExperienceDlg(mContext);
            }
        } else if (typeModel == TYPE_MODE_SHAKE_EGG) {
            if (hasGashaponCard == 1) {
                if (mFirstShowEggCard && UserUtils.getUserTreaty(mContext) == 0 && !UserUtils.getUserInApply(mContext)) {
                    mFirstShowEggCard = false;
                    mShouldShowEggCard = true;
                } else {
                    ComDlgUtils.showFreeShakeEggDlg(mContext);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckShowEggCardEvent(CheckShowEggCardEvent event) {
        if (typeModel == TYPE_MODE_SHAKE_EGG && mShow && mShouldShowEggCard) {
            mShouldShowEggCard = false;
            ComDlgUtils.showFreeShakeEggDlg(mContext);
        }
    }

    @Override
    protected void onVisibleChange(boolean isVisible) {
        super.onVisibleChange(isVisible);
        if (mShow == isVisible) {
            return;
        }
        if (mContext == null) {
            return;
        }
        MainInterface mainInterface = (MainInterface) mContext;
        if (isVisible) {
            fillCheckRechargeUI();
            // mShow can stay false even when isVisible is true, if the host reports another class
            // as current. A later true call is then not treated as a repeat.
            mShow = mainInterface.isCurrentShow(this.getClass());
        } else {
            mShow = false;
        }
        if (typeModel == TYPE_MODE_SHAKE_EGG && mShow && mShouldShowEggCard) {
            mShouldShowEggCard = false;
            ComDlgUtils.showFreeShakeEggDlg(mContext);
        }
        if (mShow) {
            checkShowGoTop(true);
            // After a pause the fetch waits 5 seconds. A tick missed while hidden instead fetches
            // at once and restarts the 10-second cycle.
            if (mShouldRefreshPause) {
                mShouldRefreshPause = false;
                if (mRefreshUserHandler != null) {
                    mRefreshUserHandler.removeCallbacks(mRefreshUserRunnable);
                    mRefreshUserHandler.postDelayed(mRefreshUserRunnable, 5000);
                }
            } else if (mShouldRefresh) {
                mShouldRefresh = false;
                refreshActiveUser();
                if (mRefreshUserHandler != null) {
                    mRefreshUserHandler.removeCallbacks(mRefreshUserRunnable);
                    mRefreshUserHandler.postDelayed(mRefreshUserRunnable, DURATION_REFRESH_ACTIVE_USER);
                }
            }
        }
        if (mIvGifActivity != null) {
            // The cast requires the activity image to hold a GifDrawable whenever mIvGifActivity
            // exists. reset restarts a stopped animation from its first frame.
            GifDrawable drawable = (GifDrawable) mIvGifActivity.getDrawable();
            if (isVisible) {
                if (!drawable.isPlaying()) {
                    drawable.reset();
                }
            } else {
                drawable.pause();
            }
        }
    }

    /**
     * Only the doll, push-coin and egg types poll. The reply's "data" field is parsed as a list of
     * active users and handed to initRankView. Malformed JSON is printed and the current rank row
     * is left as it was.
     */
    private void refreshActiveUser() {
        if (typeModel == TYPE_MODE_WAWA || typeModel == TYPE_MODE_PUSH_COIN || typeModel == TYPE_MODE_SHAKE_EGG) {
            TreeMap<String, String> params = ApiConfig.getCommParamMap(mContext);
            params.put("gameType", String.valueOf(typeModel));
            TreeMap<String, String> paramMap = ApiConfig.setCommParamAuth(params);
            HttpFactory.getHttpApi().mainPageActiveUser(paramMap)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String responseString) {
                            // Cleared when a reply arrives, so a tick missed before it does not
                            // trigger a second fetch on the next show.
                            mShouldRefresh = false;
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String dataInfo = jsonObject.getString("data");
                                Gson gson = new Gson();
                                List<HomePageBean.ActiveUserModelBean> activeUserModels = gson.fromJson(dataInfo, new TypeToken<List<HomePageBean.ActiveUserModelBean>>() {
                                }.getType());
                                initRankView(activeUserModels);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Re-applies both recharge-dependent checks. onVisibleChange and getUserInfoResult call it.
     */
    private void fillCheckRechargeUI() {
        checkShowTab();
        checkShowRankAd();
    }

    /**
     * 刷新页头和底部广告
     */
    private void checkShowRankAd() {
        boolean shouldShow = shouldShowAddBannerRank();
        if (rl_activity != null) {
            if (shouldShow) {
                rl_activity.setVisibility(View.VISIBLE);
            } else {
                rl_activity.setVisibility(View.GONE);
            }
        }
        if (home_banner != null) {
            if (shouldShow) {
                if (mBannerAdapter != null && mBannerAdapter.getCount() > 0) {
                    if (home_banner.getVisibility() != View.VISIBLE) {
                        showBanner();
                    }
                } else {
                    home_banner.stop();
                    home_banner.setVisibility(View.GONE);
                }
            } else {
                home_banner.stop();
                home_banner.setVisibility(View.GONE);
            }
        }
        if (ll_rank != null) {
            if (shouldShow) {
                ll_rank.setVisibility(View.VISIBLE);
            } else {
                ll_rank.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Users for whom isRechargeUser is true and who have at least one tab get the visible tab row
     * and a plain white list background. Everyone else gets the hidden row and the rounded white
     * background, matching the no-tabs branch of initTabLayout.
     */
    private void checkShowTab() {
        if (rl_room_tab == null) {
            return;
        }
        if (NewUserFlowUtils.isRechargeUser() && mTabLayout.getTabEntitys().size() > 0) {
            rl_room_tab.setVisibility(View.VISIBLE);
            mRecyclerView.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        } else {
            rl_room_tab.setVisibility(View.GONE);
            mRecyclerView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.oval_solid_shape_top_round_white_8));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIvGifActivity != null) {
            GifDrawable drawable = (GifDrawable) mIvGifActivity.getDrawable();
            drawable.recycle();
        }
        if (mRefreshUserHandler != null) {
            mRefreshUserHandler.removeCallbacks(mRefreshUserRunnable);
        }
    }

    /**
     * Re-runs the tab row and banner, strip and rank gates, since both depend on the user's
     * recharge state.
     */
    public void getUserInfoResult() {
        fillCheckRechargeUI();
    }

    /**
     * 切换新人专区
     *
     * @return true：不在新人专区，需要切换
     * false：在新人专区
     */
    public boolean switchToNewUserArea() {
        if (mTabLayout == null || mTabLayout.getTabCount() <= 0) {
            return false;
        }
        int position = -1;

        List<CustomTabEntity> tabEntityList = mTabLayout.getTabEntitys();
        for (int i = 0, size = tabEntityList.size(); i < size; i++) {
            if (TextUtils.equals(tabEntityList.get(i).getTabTitle(), getString(R.string.main_home_tab_new_user))) {
                position = i;
                break;
            }
        }
        if (position != -1 && mTabLayout.getCurrentTab() != position) {
            mTabLayout.setCurrentTab(position);
            return true;
        }
        return false;
    }

    public int getTypeModel() {
        return typeModel;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frag_home_item_layout;
    }

}
