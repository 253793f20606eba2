/*
 * Store screen fragment that shows a points header, a banner and a tab pager of goods lists, all
 * inside a pull-to-refresh layout. onViewCreated only binds views; data loads through refreshData,
 * which onHiddenChanged and the refresh listener call. refreshData requests banners, the store
 * home response and the current tab's list. The first successful store response is kept in
 * mStoreListEntity, fills the header counts and builds the tabs once from its guideList. After
 * that, onResume fetches the store response again. Banner auto-scroll is started when the fragment
 * is shown and stopped when it is hidden or stopped.
 */
package com.caltetra.mjzww.modular.yuanqiStore.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseFragment;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.banner.Banner;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.adapter.HomeAutoFlingAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.DailyTaskActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.YuanqiDetailActivity;
import com.caltetra.mjzww.modular.search.SearchActivity;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.bean.YuanQiProductListEntity;
import com.caltetra.mjzww.modular.yuanqiStore.ui.MyOrderActivity;
import com.caltetra.mjzww.nim.uikit.business.contact.core.query.PinYin;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 原气兑换页面
 */
public class HomeYuanQiFragment extends BaseFragment {
    private static final String TAG = "HomeYuanQiFragment";

    private View mRlHeader;
    /**
     * Placeholder view whose height initStatusbar sets to the status bar height each time the
     * fragment is shown.
     */
    private View mRlStatusbar;

    private TextView mTvYuanQiNum; //积分
    private TextView mTvEnableYuanQiNum;  //待兑换积分

    private View mTvYuanqiDetail;
    private TextView mTvOrderRecord;  //订单记录
    private ImageView mIvStorePagerHolder; //占位图
    private Banner mBanner;
    /**
     * Created once in initHeaderView; initBannerData replaces its data.
     */
    private HomeAutoFlingAdapter mBannerAdapter;


    /**
     * Both tab bars are bound to the same viewpager_home, so choosing a tab in either one moves
     * the pager and keeps the other in step. Only tabLayoutList gets the page-change listener.
     */
    private SmartTabLayout tabLayoutList;
    private SmartTabLayout tabs_top;
    private ViewPager viewpager_home;
    private AppBarLayout appbar;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Container that initHeaderView searches for the header views, so it must be bound before that
     * call.
     */
    private View mHeaderView;
    /**
     * Created once in initPagerItem. While it is null the tabs do not exist yet and getItemFrag
     * returns null.
     */
    private FragmentPagerItemAdapter itemAdapter;
    private View mViewDailyTask;//任务
    private View mViewQuery;  //搜索


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_yuanqi_store, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Logs a "mall" event each time the view is created, then binds views; no data request
        // starts here.
        super.onViewCreated(view, savedInstanceState);
        UMStatisticsHelper.onEvent(mContext, "mall");
        initView(view);
    }

    /**
     * Binds every view before calling initHeaderView, which reads mHeaderView, mViewQuery and
     * mViewDailyTask. Calling initHeaderView earlier would dereference null fields.
     */
    private void initView(View view) {
        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        tabLayoutList = (SmartTabLayout) view.findViewById(R.id.tabs_list);
        tabs_top = (SmartTabLayout) view.findViewById(R.id.tabs_top);
        viewpager_home = (ViewPager) view.findViewById(R.id.viewpager_home);

        mIvStorePagerHolder = (ImageView) view.findViewById(R.id.iv_store_page_holder);
        mRlStatusbar = view.findViewById(R.id.rl_statusbar);
        mRlHeader = view.findViewById(R.id.rl_header);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mHeaderView = view.findViewById(R.id.ll_header);

        mViewDailyTask = view.findViewById(R.id.img_daily_task);
        mViewQuery = view.findViewById(R.id.img_query);

        initHeaderView();
        // Clearing the state list animator and the elevation together removes the app bar shadow,
        // because the default animator would set the elevation again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setStateListAnimator(null);
            appbar.setElevation(0f);
        }
        // Load-more is disabled; only pull-down refresh is used.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(getRefreshHeader());
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs before refreshData, so the header closes at once and does not
                // wait for the asynchronous banner, store and list requests.
                mRefreshLayout.finishRefresh();
                refreshData();
            }
        });
    }


    /**
     * Binds the header views and points five clickable views at one singleClickListener, which
     * decides the action by view id.
     */
    private void initHeaderView() {
        mTvYuanQiNum = mHeaderView.findViewById(R.id.tv_yuanqi_num_list);
        mTvYuanqiDetail = mHeaderView.findViewById(R.id.tv_yuanqi_detail);
        mTvEnableYuanQiNum = mHeaderView.findViewById(R.id.tv_enable_yuanqi_num);
        mTvOrderRecord = mHeaderView.findViewById(R.id.tv_my_order);
        mBanner = mHeaderView.findViewById(R.id.banner);
        ViewHelper.setTextTypefaceCappuccino(mTvYuanQiNum);
        mBannerAdapter = new HomeAutoFlingAdapter();
        mBanner.setAdapter(mBannerAdapter);
        mTvEnableYuanQiNum.setOnClickListener(singleClickListener);
        mTvOrderRecord.setOnClickListener(singleClickListener);
        mTvYuanqiDetail.setOnClickListener(singleClickListener);
        mViewQuery.setOnClickListener(singleClickListener);
        mViewDailyTask.setOnClickListener(singleClickListener);
    }

    /**
     * Dispatches by view id; a view whose id is not listed does nothing.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_my_order:
                    UMStatisticsHelper.onEvent(mContext, "order_mall");
                    BuriedPointUtils.order_details();
                    skipAct(MyOrderActivity.class,1);
                    break;
                case R.id.img_daily_task:
                    DailyTaskActivity.start(mContext,"");
                    break;
                case R.id.img_query:
                    SearchActivity.start(mContext,true);
                    break;
                case R.id.tv_yuanqi_detail:
                    skipAct(YuanqiDetailActivity.class);
                    break;
                case R.id.tv_enable_yuanqi_num:
                    UMStatisticsHelper.onEvent(mContext, "deposit_mall");
                    BuriedPointUtils.Pending_redemption();
                    // Switches the host's bottom tab only when the host is MainEggActivity; under
                    // any other host the click only logs its events.
                    if (mContext instanceof MainEggActivity) {
                        ((MainEggActivity) mContext).setRadioButtonStatus(3);
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The placeholder image stays visible until a store response has been stored.
        mIvStorePagerHolder.setVisibility(mStoreListEntity == null ? View.VISIBLE : View.GONE);
        if (mTvYuanQiNum != null){
            // Reads the points value from UserUtils on every resume, so a change made on another
            // screen shows up without a request.
            mTvYuanQiNum.setText(UserUtils.getUserYuanqi(mContext) + "");
        }
        // Fetches again only after an earlier success. Before that, the first load comes from
        // refreshData.
        if (mStoreListEntity != null) {
            initGoodsData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initStatusbar();
            refreshData();
            mBanner.start();
        } else {
            mBanner.stop();
        }
    }

    /**
     * Starts three independent requests in this order; none waits for another. The list refresh
     * reaches only the page currently shown, found through getItemFrag, and does nothing before
     * the tabs exist.
     */
    private void refreshData() {
        initBannerData();
        initGoodsData();
        YuanQiItemFragment itemFrag = getItemFrag();
        if (itemFrag != null)
            itemFrag.getGoodsListData(true);
    }

    /**
     * Returns the page at the pager's current index when it is a YuanQiItemFragment. Returns null
     * when the adapter is not built yet or the page is some other type.
     */
    private YuanQiItemFragment getItemFrag() {
        if (itemAdapter != null) {
            Fragment fragment = itemAdapter.getPage(viewpager_home.getCurrentItem());
            if (fragment instanceof YuanQiItemFragment) {
                return (YuanQiItemFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Expands a collapsed app bar, then starts the refresh layout's animated refresh, which calls
     * the same refresh listener as a manual pull.
     */
    public void autoRefresh() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            // A non-zero offset means the app bar is scrolled partly or fully off screen, for
            // example -200 px. Setting it to 0 expands it fully before the refresh begins.
            int top = appBarLayoutBehavior.getTopAndBottomOffset();
            if (top != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        mRefreshLayout.autoRefresh();
    }

    private void initStatusbar() {
        if (mRlStatusbar != null) {
            mRlStatusbar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mRlStatusbar.getLayoutParams();
            // The height is set from the actual status bar height, so the header starts just below
            // the system bar.
            params.height = StatusBarUtil.getStatusBarHeight(mContext);
            mRlStatusbar.setLayoutParams(params);
        }
    }

    public TransparentCatHeader getRefreshHeader() {
        TransparentCatHeader headerView = new TransparentCatHeader(mContext);
        // An alpha of zero makes the refresh header's primary colour fully transparent.
        headerView.setPrimaryColors(Color.parseColor("#00000000"));
        return headerView;
    }


    /**
     * Builds the pager tabs from the guide list. It creates one YuanQiItemFragment page per entry,
     * binds both tab bars, widens the last tab and logs an event when a page is selected.
     */
    private void initPagerItem(final List<YuanQiProductListEntity.DataBean.GuideListBean> guideListBeans) {
        // Tabs are built only once. Once itemAdapter exists, later store responses leave the tabs
        // unchanged even if guideList differs.
        if (itemAdapter != null) return;
        if (guideListBeans == null) return;
        FragmentPagerItems items = new FragmentPagerItems(mContext);

        if (guideListBeans != null && guideListBeans.size() > 0) {
            for (int i = 0; i < guideListBeans.size(); i++) {
                YuanQiProductListEntity.DataBean.GuideListBean bean = guideListBeans.get(i);
                Bundle bundle = new Bundle();
                // A configId of 12 is passed as "12"; the page reads it from its arguments under
                // the key "configId".
                bundle.putString("configId", bean.configId + "");
                items.add(FragmentPagerItem.of(bean.configName, YuanQiItemFragment.class, bundle));
            }
        }

        // The child fragment manager makes the tab pages children of this fragment, so they follow
        // its lifecycle.
        itemAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), items);
        viewpager_home.setAdapter(itemAdapter);

        tabLayoutList.setViewPager(viewpager_home);

        tabs_top.setViewPager(viewpager_home);
        // extra right margin on the last tab of both tab bars
        View listLastTab = tabLayoutList.getTabAt(items.size() - 1);
        View topLastTab = tabs_top.getTabAt(items.size() - 1);
        // With three guide entries the last index is 2, and both tabs at index 2 get a 13 dp right
        // margin. The null check skips the change when either tab view is missing.
        if (listLastTab != null && topLastTab != null) {
            LinearLayout.LayoutParams listTabParams = (LinearLayout.LayoutParams) listLastTab.getLayoutParams();
            LinearLayout.LayoutParams topTabParams = (LinearLayout.LayoutParams) topLastTab.getLayoutParams();
            listTabParams.rightMargin = DensityUtils.dp2px(mContext, 13);
            topTabParams.rightMargin = DensityUtils.dp2px(mContext, 13);
        }

        // The page position indexes guideListBeans directly; this works because the tabs were
        // added in list order, one per entry.
        tabLayoutList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String name = guideListBeans.get(position).configName;
                // The event name is the pinyin of the tab title followed by "_mall".
                UMStatisticsHelper.onEvent(mContext, PinYin.getPinYin(name) + "_mall");
                mRefreshLayout.finishLoadMore();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onStop() {
        // Stops banner auto-scroll. Only onHiddenChanged starts it again, and only when the
        // fragment is shown; onResume does not.
        super.onStop();
        mBanner.stop();
    }

    /**
     * Last parsed store response, null until the first success. onResume reads it to decide
     * whether to show the placeholder and whether to fetch again.
     */
    private YuanQiProductListEntity mStoreListEntity;

    private void initGoodsData() {
        // A LinkedHashMap keeps the parameters in insertion order when they are passed to
        // ApiConfig.getParamMap for the request.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext,map);
        HttpFactory.getHttpApi().storeHomeList(paramMap).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String response) {
                // Stored before the views are updated, so a later onResume sees that data has
                // loaded.
                mStoreListEntity = new Gson().fromJson(response, YuanQiProductListEntity.class);
                mIvStorePagerHolder.setVisibility(View.GONE);
                mTvYuanQiNum.setText(UserUtils.getUserYuanqi(mContext) + "");
                // For example, a recoveryVitality of 120 shows as "待兑换120 >".
                mTvEnableYuanQiNum.setText("待兑换" + mStoreListEntity.data.recoveryVitality + " >");
                // Builds the tabs only on the first response, because initPagerItem returns early
                // once itemAdapter exists.
                initPagerItem(mStoreListEntity.data.guideList);
            }
        });
    }

    private void initBannerData() {
        // When Constans.MARKET_APPLY is set, the banner is hidden and no banner request is made.
        if (Constans.MARKET_APPLY) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        SystemAPI.getUserBannerData(mContext, 9, new SystemAPI.BannerDataCallback() {
            @Override
            public void onSuccess(String json) {
                CommonResponse4List<BannerEntity.DataBean.BannerRedisModelsBean> resp =
                        CommonResponse4List.fromJson(json, BannerEntity.DataBean.BannerRedisModelsBean.class);
                List<BannerEntity.DataBean.BannerRedisModelsBean> backBannerModel = resp.getData();
                // A missing or empty list leaves the current banner items in place, and no other
                // data replaces them.
                if (backBannerModel != null && !backBannerModel.isEmpty()) {
                    mBannerAdapter.setData(backBannerModel);
                }
            }
        });

    }


}
