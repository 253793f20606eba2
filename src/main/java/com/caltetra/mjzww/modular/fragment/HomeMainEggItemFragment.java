/*
 * Shows one tab of the home screen: a banner, two randomly chosen featured rooms, a horizontal ad
 * strip that advances by itself, and a two-column grid of rooms. newInstance stores the config id
 * and the banner list (as JSON) in the arguments, and initBundleData parses them back once.
 * lazyLoad and pull-to-refresh call getData, which picks one of two list endpoints; both send
 * their response to fillListData, which fills the featured pair, the strip and the grid.
 * NoticeScrollRunnable re-posts itself on the strip every NOTICE_DURATION. The strip's scroll
 * listener and the lifecycle hooks cancel and re-post it so that at most one run is pending. Grid
 * scroll and app bar offsets are summed to decide the go-top state.
 */
package com.caltetra.mjzww.modular.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseLazyMVPFragment;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.GsonUtils;
import com.caltetra.mjzww.common.utils.RandomUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.banner.Banner;
import com.caltetra.mjzww.common.widget.recyclerview.ControlScrollSpeedLayoutManager;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.DailyTaskActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.home.adapter.HomeAutoFlingAdapter;
import com.caltetra.mjzww.modular.home.adapter.HomeEggMainAdScrollerAdapter;
import com.caltetra.mjzww.modular.home.adapter.HomeEggMainAdapter;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.ui.RankListAct;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class HomeMainEggItemFragment extends BaseLazyMVPFragment<IBaseView, WrapMvpBasePresenter<IBaseView>> {

    /**
     * Argument key under which newInstance stores the banner list as a JSON string; initBundleData
     * parses it back into mBeanList.
     */
    private static final String BUNDLE_BANNER = "bundle_banner";
    /**
     * Delay in milliseconds between automatic strip advances, and also the pause after a user
     * scroll settles before advancing resumes.
     */
    private static final long NOTICE_DURATION = 2000;
    private static final String BUNDLE_CONFIG_ID = "bundle_config_id";
    protected Banner home_banner;
    protected SmartRefreshLayout refresh_layout;
    protected RecyclerView mRecyclerView;
    protected View emptyView;
    protected HomeEggMainAdapter homeListAdapter;
    /**
     * Banner entries parsed from the arguments; getData uses whether this list is empty to choose
     * which endpoint to call.
     */
    private List<BannerEntity.DataBean.BannerRedisModelsBean> mBeanList;
    protected HomeAutoFlingAdapter mBannerAdapter;
    protected boolean isScrollTop;
    /**
     * Scroll distance in px at which go-top should show; stays zero until the first dy == 0
     * callback computes it, and checkShowGoTop does nothing while it is zero.
     */
    private int mShowGoTopY;

    /**
     * Sum of every non-zero dy the grid has reported, i.e. its vertical scroll in px.
     */
    private int mScrollY;
    private boolean mShowGoTop;
    protected AppBarLayout appbar;
    /**
     * How far the app bar is collapsed in px, as a positive number taken from the negated vertical
     * offset.
     */
    private int mScrollYHead;
    private RecyclerView mRcvAdScroller;
    private HomeEggMainAdScrollerAdapter mHomeEggMainAdScrollerAdapter;
    /**
     * Created by the first fill that has at least two rooms; onDestroyView sets it back to null so
     * the next fill builds one for the new strip view.
     */
    private NoticeScrollRunnable mNoticeScrollRunnable;
    private ImageView img_first_room;
    private ImageView img_room_second;
    private TextView txt_first_name;
    private TextView txt_second_name;
    private TextView stv_price_first;
    private TextView stv_price_second;
    private View img_moments;
    private View img_task;
    private View img_rank;
    /**
     * Sent as configId by getTabListData to filter the rooms for this tab.
     */
    private int mConfigID;

    /**
     * Both values go into the arguments bundle, which the framework keeps when it recreates the
     * fragment, so initBundleData can rebuild its state from them.
     */
    public static HomeMainEggItemFragment newInstance(int configID, List<BannerEntity.DataBean.BannerRedisModelsBean> beanList) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_CONFIG_ID, configID);
        bundle.putString(BUNDLE_BANNER, ApplicationEntrance.getInstance().getGson().toJson(beanList));
        HomeMainEggItemFragment fragment = new HomeMainEggItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_item_home_maim_egg;
    }


    @Override
    public void initView(View view) {
        home_banner = view.findViewById(R.id.home_banner);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        appbar = view.findViewById(R.id.appbar);
        mRcvAdScroller = view.findViewById(R.id.rcv_ad_scroller);
        img_first_room = view.findViewById(R.id.img_first_room);
        img_room_second = view.findViewById(R.id.img_room_second);
        txt_first_name = view.findViewById(R.id.txt_first_name);
        txt_second_name = view.findViewById(R.id.txt_second_name);
        stv_price_first = view.findViewById(R.id.stv_price_first);
        stv_price_second = view.findViewById(R.id.stv_price_second);
        img_moments = view.findViewById(R.id.img_moments);
        img_task = view.findViewById(R.id.img_task);
        img_rank = view.findViewById(R.id.img_rank);
        // Inflated with no parent; the label text is set right away on the inflated view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.emplety_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_emplety)).setText("还没有房间~");


        // Horizontal strip; the runnable's smoothScrollToPosition calls go through this manager,
        // and the PagerSnapHelper below snaps each scroll to one item.
        ControlScrollSpeedLayoutManager layoutManager = new ControlScrollSpeedLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSpeed(3.0f);
        mRcvAdScroller.setLayoutManager(layoutManager);
        mHomeEggMainAdScrollerAdapter = new HomeEggMainAdScrollerAdapter();
        mRcvAdScroller.setAdapter(mHomeEggMainAdScrollerAdapter);
        // With nested scrolling off, swipes on the strip are not passed to the parent, so they do
        // not collapse the app bar.
        mRcvAdScroller.setNestedScrollingEnabled(false);
        // A tap on any strip item opens MainActivity, whatever the position.
        mHomeEggMainAdScrollerAdapter.setBaseOnItemClickListener(new BaseRecycleViewHolderAdapter.BaseOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MainActivity.start(mContext);
            }
        });

        // Every state change cancels the pending run, and only IDLE posts it again after
        // NOTICE_DURATION. So auto-advance pauses while the user drags and restarts 2000 ms after
        // the strip settles, including after the runnable's own scrolls.
        mRcvAdScroller.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (isDetached())
                    return;
                if (mNoticeScrollRunnable != null)
                    mRcvAdScroller.removeCallbacks(mNoticeScrollRunnable);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;

                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (mNoticeScrollRunnable != null)
                            mRcvAdScroller.postDelayed(mNoticeScrollRunnable, NOTICE_DURATION);
                        break;
                }
            }
        });

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRcvAdScroller);

        initAdapter();
    }

    /**
     * Requires initBundleData to have run so that mBeanList is not null. A non-empty banner list
     * loads this tab's rooms by configId; an empty one loads the full list. Both pass false, so
     * the grid keeps its scroll position.
     */
    private void getData() {
        if (mBeanList.size() != 0) {
            getTabListData(false);
        } else {
            getAllListData(false);
        }
    }

    /**
     * Asks for page 1 with a size of 99. All keys, including configId, are put into the sorted
     * TreeMap before ApiConfig.setCommParamAuth receives it.
     */
    private void getTabListData(final boolean isSrollTop) {
        TreeMap<String, String> stringMap = ApiConfig.getCommParamMap(mContext);
        stringMap.put("pageSize", "99");
        stringMap.put("pageNum", "1");
        stringMap.put("configId", String.valueOf(mConfigID));

        TreeMap<String, String> authParams = ApiConfig.setCommParamAuth(stringMap);

        // The subscription is registered through addSubscribe; when the request succeeds, onDone
        // passes the body string to fillListData.
        addSubscribe(HttpFactory.getHttpApi().getEggTypeList(authParams)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String responseBody) {
                        fillListData(responseBody, isSrollTop);

                    }

                }));
    }

    /**
     * Same request as getTabListData without configId, used when this tab has no banner entries.
     */
    private void getAllListData(final boolean isSrollTop) {
        TreeMap<String, String> stringMap = ApiConfig.getCommParamMap(mContext);
        stringMap.put("pageSize", "99");
        stringMap.put("pageNum", "1");

        TreeMap<String, String> authParams = ApiConfig.setCommParamAuth(stringMap);

        addSubscribe(HttpFactory.getHttpApi().eggMainList(authParams)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String responseBody) {
                        fillListData(responseBody, isSrollTop);

                    }
                }));
    }

    /**
     * An empty body clears the grid. Otherwise the rooms go to the grid, and only when there are
     * at least two rooms does this also fill the featured pair and the strip. Example: with 5
     * rooms, one random pair of indices picks the featured rooms, a second independent pair picks
     * the strip's two rooms, two fixed entries follow, so the strip holds 4 items. With 1 room
     * only the grid changes.
     */
    private void fillListData(String responseBody, boolean isSrollTop) {
        if (!TextUtils.isEmpty(responseBody)) {
            CommonResponse4List<HomeEggListBean> commonResponse4List = CommonResponse4List.fromJson(responseBody, HomeEggListBean.class);

            List<HomeEggListBean> homeEggListBeans = commonResponse4List.getData();
            // The size >= 2 check already covers the null and empty tests; two random indices need
            // at least two rooms.
            if (homeEggListBeans != null && !homeEggListBeans.isEmpty() && homeEggListBeans.size() >= 2) {
                List<Integer> ladderIndexRandomList = RandomUtils.getRandomWithMaxValue(homeEggListBeans.size(), 2);
                final HomeEggListBean firstRoom = homeEggListBeans.get(ladderIndexRandomList.get(0));
                final HomeEggListBean secondRoom = homeEggListBeans.get(ladderIndexRandomList.get(1));
                txt_first_name.setText(firstRoom.roomName);
                txt_second_name.setText(secondRoom.roomName);

                stv_price_first.setText(firstRoom.amount);
                stv_price_second.setText(secondRoom.amount);

                // Each chosen room must have at least one image, since the first one is shown.
                ViewHelper.display(firstRoom.images.get(0), img_first_room, R.drawable.iv_room_holder);
                ViewHelper.display(secondRoom.images.get(0), img_room_second, R.drawable.iv_room_holder);

                // Listeners are bound again on every fill so the taps open the pair picked this
                // time.
                img_first_room.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        jumpToEggRoom(firstRoom);
                    }
                });

                img_room_second.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        jumpToEggRoom(secondRoom);
                    }
                });


                // This draw is separate from the featured one, so the strip may repeat a featured
                // room.
                List<Integer> listIndexRandomList = RandomUtils.getRandomWithMaxValue(homeEggListBeans.size(), 2);
                List<HomeEggListBean> adShowBeanList = new ArrayList<>();

                adShowBeanList.add(homeEggListBeans.get(listIndexRandomList.get(0)));
                adShowBeanList.add(homeEggListBeans.get(listIndexRandomList.get(1)));
                // Two fixed entries follow the two random rooms, so the strip always ends with
                // these two items.
                HomeEggListBean bean = new HomeEggListBean("可乐熊公仔~", "https://cdn.example/online/images/goods/202005/20200523102036715018.jpg?x-oss-process=image/resize,h_320");

                adShowBeanList.add(bean);

                bean = new HomeEggListBean("超级马戏团~", "https://cdn.example/online/images/goods/20200410170134061923.jpg");
                adShowBeanList.add(bean);


                mHomeEggMainAdScrollerAdapter.setData(adShowBeanList);


                // The first fill starts the cycle after NOTICE_DURATION. Later fills cancel the
                // pending run and restart it at once, but only while the inherited mCurrentVisible
                // flag is set.
                if (mNoticeScrollRunnable == null) {
                    mNoticeScrollRunnable = new NoticeScrollRunnable(mRcvAdScroller);
                    mRcvAdScroller.postDelayed(mNoticeScrollRunnable, NOTICE_DURATION);
                } else {
                    mRcvAdScroller.removeCallbacks(mNoticeScrollRunnable);
                    if (mNoticeScrollRunnable != null && mCurrentVisible) {
                        mRcvAdScroller.postDelayed(mNoticeScrollRunnable, 0);
                    }
                }


            }
            // The grid is filled even when there are fewer than two rooms.
            homeListAdapter.setDatas(homeEggListBeans);
            // True only when a caller asks for it; it puts the grid back at its first item.
            if (isSrollTop) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            homeListAdapter.setDatas(new ArrayList<HomeEggListBean>());
        }
    }

    /**
     * Holds the strip weakly, so a pending post does not keep the view reachable. Each run
     * advances one item when the strip has more than one real item, then posts itself again. The
     * loop ends only when callbacks are removed or the view has been collected.
     */
    private class NoticeScrollRunnable implements Runnable {

        private WeakReference<RecyclerView> mRcv;

        public NoticeScrollRunnable(RecyclerView rcvAdScroller) {
            mRcv = new WeakReference<>(rcvAdScroller);
        }

        @Override
        public void run() {
            if (mRcv.get() != null) {
                RecyclerView rcv = mRcv.get();
                if (mHomeEggMainAdScrollerAdapter.getRealCount() > 1) {
                    // Example: if item 2 is the first visible one, the strip scrolls to 3, and the
                    // snap helper centres it.
                    rcv.smoothScrollToPosition(((LinearLayoutManager) rcv.getLayoutManager())
                            .findFirstVisibleItemPosition() + 1);
                }
                rcv.postDelayed(this, NOTICE_DURATION);
            }
        }

    }

    /**
     * Grid of two columns in which only position 6 spans both columns, splitting the list into
     * rooms before and after it.
     */
    private void initAdapter() {
        homeListAdapter = new HomeEggMainAdapter();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                }
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(homeListAdapter);
        final int sizeSide = DensityUtils.dp2px(4);

        final int sizeCenter = DensityUtils.dp2px(6);

        // Sets the left and right gaps: 4dp at the screen edge, 6dp toward the middle. Before 6,
        // even positions are in the left column. The full-width item at 6 shifts the columns, so
        // after it odd positions are on the left. Example: position 7 gets left = 4dp and right =
        // 6dp. Position 6 gets no side offset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition < 6) {
                    if (itemPosition % 2 == 0) {
                        outRect.left = sizeSide;
                        outRect.right = sizeCenter;
                    } else {
                        outRect.left = sizeCenter;
                        outRect.right = sizeSide;
                    }
                } else if (itemPosition > 6) {
                    if (itemPosition % 2 == 0) {
                        outRect.left = sizeCenter;
                        outRect.right = sizeSide;
                    } else {
                        outRect.left = sizeSide;
                        outRect.right = sizeCenter;
                    }
                }
            }
        });

        homeListAdapter.setOnItemClickListener(new HomeEggMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeEggListBean eggListBean = homeListAdapter.getPositionData(position);
                jumpToEggRoom(eggListBean);
            }
        });
    }

    /**
     * A room whose status is "2" only shows a toast. If CommUtils returns no intent, nothing
     * starts.
     */
    private void jumpToEggRoom(HomeEggListBean eggListBean) {
        if ("2".equals(eggListBean.status)) {
            Toaster.toast("补货中，稍后再试～");
            return;
        }
        Intent intent = CommUtils.shakeEggRoomIntent(mContext, eggListBean);
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void initEvent() {
        // RecyclerView reports dy == 0 after a layout, and that first callback computes the
        // threshold: (screen height − status bar − 140dp) × 2. Example: 2000 − 60 − 420 = 1520,
        // giving 3040 px. Later non-zero dy values are added to mScrollY.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy == 0) {
                    if (mShowGoTopY == 0) {
                        mShowGoTopY = (SystemUtil.getScreenHeight(mContext) - SystemUtil.getStatusBarHeight(mContext) - DensityUtils.dp2px(mContext, 140)) * 2;
                        checkShowGoTop();
                    }
                }
                if (dy != 0) {
                    mScrollY += dy;
                    checkShowGoTop();
                }

            }

        });

        if (appbar != null) {
            // verticalOffset is zero when the app bar is fully expanded and negative as it
            // collapses; negating it gives a positive distance to add to the grid scroll.
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    mScrollYHead = -verticalOffset;
                    checkShowGoTop();
                }
            });
        }

        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setRefreshHeader(getRefreshHeader());
        // Reloads the rooms and posts CommonEvent(1) on the default EventBus. The header closes
        // after 1000 ms whether or not the request has finished. Load-more is off and no-more-data
        // is set, so only pull-down refresh applies.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isScrollTop = true;

                getData();

                EventBus.getDefault().post(new CommonEvent(1));
                refresh_layout.finishRefresh(1000);
                refresh_layout.setNoMoreData(true);
            }
        });

        img_moments.setOnClickListener(mOnSingleClickListener);
        img_task.setOnClickListener(mOnSingleClickListener);
        img_rank.setOnClickListener(mOnSingleClickListener);
    }

    /**
     * One single-click listener shared by the three shortcut views, dispatched by view id; other
     * ids are ignored.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.img_moments:
                    skipAct(MainEggActivity.class, 1);
                    break;
                case R.id.img_task:
                    DailyTaskActivity.start(mContext, "");
                    break;
                case R.id.img_rank:
                    RankListAct.start(mContext, 3, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData() {
        initBundleData();

        mBannerAdapter = new HomeAutoFlingAdapter();
        home_banner.setAdapter(mBannerAdapter);
        mBannerAdapter.setType(6);
        mBannerAdapter.setData(mBeanList);
        showBanner();

    }

    /**
     * The null check makes parsing happen once, whether initData or lazyLoad runs first. An empty
     * or missing string becomes an empty list through parseString2ListCheckNullSetEmpty.
     */
    private void initBundleData() {
        if (mBeanList == null) {
            mBeanList = GsonUtils.parseString2ListCheckNullSetEmpty(getArguments().getString(BUNDLE_BANNER), BannerEntity.DataBean.BannerRedisModelsBean.class);
            mConfigID = getArguments().getInt(BUNDLE_CONFIG_ID);
        }
    }

    public void autoRefresh() {

    }

    public void checkGoTop() {

    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }

    /**
     * Stops the banner's cycling while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (home_banner != null) {
            home_banner.stop();
        }
    }

    private void showBanner() {
        if (home_banner != null) {
            home_banner.setVisibility(View.VISIBLE);
            home_banner.start();
        }
    }

    /**
     * Starts or stops the banner according to the inherited mCurrentVisible flag.
     */
    public void fragStateChange(boolean currentVisible, boolean IsVisibleToUser) {
        if (mCurrentVisible) {
            if (home_banner != null) {
                home_banner.start();
            }
        } else {
            if (home_banner != null) {
                home_banner.stop();
            }

        }
    }

    /**
     * #00000000 is fully transparent ARGB, so the header draws no background colour of its own.
     */
    public TransparentCatHeader getRefreshHeader() {
        TransparentCatHeader header = new TransparentCatHeader(mContext);
        header.setPrimaryColors(Color.parseColor("#00000000"));
        return header;
    }

    private void checkShowGoTop() {
        checkShowGoTop(false);
    }

    /**
     * Returns until the threshold is known. It then compares grid scroll plus app bar collapse
     * with the threshold. Example: 2500 + 600 ≥ 3040 gives true. mShowGoTop changes only when the
     * result differs or forceRefresh is set.
     */
    private void checkShowGoTop(boolean forceRefresh) {
        if (mShowGoTopY == 0) {
            return;
        }

        boolean shouldShow;
        if (mScrollY + mScrollYHead >= mShowGoTopY) {
            shouldShow = true;
        } else {
            shouldShow = false;
        }

        if (shouldShow != mShowGoTop || forceRefresh) {
            mShowGoTop = shouldShow;

        }
    }

    /**
     * initBundleData must come before getData, which reads mBeanList.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        initBundleData();
        getData();
    }

    /**
     * Removing before posting keeps a single pending run, and the strip waits a full
     * NOTICE_DURATION after the fragment returns.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (mNoticeScrollRunnable != null && mRcvAdScroller != null) {
            mRcvAdScroller.removeCallbacks(mNoticeScrollRunnable);
            mRcvAdScroller.postDelayed(mNoticeScrollRunnable, NOTICE_DURATION);
        }
    }

    /**
     * Cancels the pending advance so the strip does not scroll while the fragment is paused.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (mNoticeScrollRunnable != null && mRcvAdScroller != null) {
            mRcvAdScroller.removeCallbacks(mNoticeScrollRunnable);
        }
    }

    /**
     * Before super, this cancels the loop, detaches the strip adapter and drops the runnable. The
     * next fill then creates a new runnable for the new strip view.
     */
    @Override
    public void onDestroyView() {
        if (mNoticeScrollRunnable != null && mRcvAdScroller != null) {
            mRcvAdScroller.removeCallbacks(mNoticeScrollRunnable);
            mRcvAdScroller.setAdapter(null);
            mNoticeScrollRunnable = null;
        }
        super.onDestroyView();
    }
}
