/*
 * Runs the gashapon home screen: a collapsing header with a banner, two featured rooms and an
 * auto-advancing strip, above one two-column room grid, plus a row of category tabs that scroll
 * that grid instead of swapping pages. initData fetches the tab and banner config, and its success
 * rebuilds the tabs and a placeholder pager and then requests the full room list, which fills the
 * featured slots, the strip and the grid. User info is reloaded on throttled resume, on unhide and
 * on refresh events, and it updates the coin display, the marquee notice and NIM login. EventBus
 * is registered in initView and unregistered in onDestroy. The pager listener is detached while
 * tabs are rebuilt and re-attached in a post on the tab layout.
 */
package com.caltetra.mjzww.modular.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.MainInterface;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseLazyMVPFragment;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.AESUtils;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.CoinUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.RandomUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.banner.Banner;
import com.caltetra.mjzww.common.widget.notice.NoticeView;
import com.caltetra.mjzww.common.widget.recyclerview.ControlScrollSpeedLayoutManager;
import com.caltetra.mjzww.common.widget.scrollview.ListenerHorizontalScrollView;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.common.widget.tablayout.SlidingTabLayout;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.api.RechargeApi;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggMainAllListBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ShakeEggDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.event.NotifyChangeSystemNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.DailyTaskActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.home.adapter.HomeAutoFlingAdapter;
import com.caltetra.mjzww.modular.home.adapter.HomeEggMainAdScrollerAdapter;
import com.caltetra.mjzww.modular.home.adapter.HomeEggMainAdapter;
import com.caltetra.mjzww.modular.home.adapter.HomeFragmentViewEggPagerAdapter;
import com.caltetra.mjzww.modular.home.entity.HomePageBean;
import com.caltetra.mjzww.modular.home.event.HomeTabGoTopStateChangeEvent;
import com.caltetra.mjzww.modular.home.fragment.EmptyFragment;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.search.SearchActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.ui.RankListAct;
import com.caltetra.mjzww.modular.user.utils.HomeDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.hepler.NimLoginHelper;
import com.caltetra.mjzww.nim.utils.NimCache;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainEggFragment extends BaseLazyMVPFragment<IBaseView, WrapMvpBasePresenter<IBaseView>> implements HomeInterface {

    private static final String TAG = "HomeFragment";
    private static final int WHAT_CATCHED = 61;
    private static final int WHAT_LOGIN = 62;
    private static final int WHAT_LOGIN_NIM = 63;
    private static final int WHAT_NEWUSER_MSG = 66;
    /**
     * Milliseconds between automatic advances of the ad strip. The same delay restarts the strip
     * after the user stops dragging it and after the fragment resumes.
     */
    private static final long NOTICE_DURATION = 2000;

    /**
     * Minimum gap in milliseconds between user-info reloads from onCurrentFragmentResume. It is
     * compared with mLastRequest, which starts at 0, so the first resume always reloads.
     */
    private static final long TIME_ONRESUME_REQUEST = 5 * 1000;

    private View mViewContent;
    private View home_root;
    private View mRlMsgCenter;
    private RelativeLayout mRlHeader;
    private RelativeLayout mRlRoot;
    private SlidingTabLayout tabLayout;
    protected Banner home_banner;
    protected SmartRefreshLayout refresh_layout;
    protected RecyclerView mRecyclerView;
    protected AppBarLayout appbar;
    protected View emptyView;
    /**
     * Null until the first successful config load in initTabLayout, and later only given new
     * fragment and title lists. Several methods use this null check to tell whether tabs exist
     * yet.
     */
    private HomeFragmentViewEggPagerAdapter itemAdapter;
    private ViewPager viewpager_home;
    private ListenerHorizontalScrollView mScrollView;
    private ViewStub mViewStubNotice;
    private NoticeView mNoticeView;
    private CommonShapeTextView mTvAmount;
    private ImageView mIvAppName;
    /**
     * Width of the tab strip, read when a page is selected and used by fillTabPosition to size
     * each tab.
     */
    private int mViewTabhWidth;
    private long mLastTime;
    /**
     * Countdown for the four-tap gesture on the app name. It is reset to 4 after a completed run
     * or after a tap that comes too slowly.
     */
    private long clickCount = 4;
    /**
     * Index of the last real tab the user chose. It undoes a selection of the trailing tab, and
     * checkSwitchToCanShowTab uses it to snap the pager back on pause and resume.
     */
    private int mLastSelectPosition;
    private boolean mShowGoTop;
    /**
     * mScrollY adds up vertical grid scrolling and mScrollYHead holds how far the app bar has
     * collapsed. Their sum is compared with mShowGoTopY, where 0 means the threshold has not been
     * measured yet.
     */
    private int mScrollY;
    private int mScrollYHead;
    private int mShowGoTopY;
    protected boolean isScrollTop;
    private List<BannerEntity.DataBean.BannerRedisModelsBean> mBeanList;
    private RecyclerView mRcvAdScroller;
    private ImageView img_first_room;
    private ImageView img_room_second;
    private TextView txt_first_name;
    private TextView txt_second_name;
    private TextView stv_price_first;
    private TextView stv_price_second;
    private HomeEggMainAdScrollerAdapter mHomeEggMainAdScrollerAdapter;
    private View img_moments;
    private View img_task;
    private View img_rank;
    /**
     * Posts delayed NIM login attempts. Its queue is cleared in onDestroy so no login runs after
     * the fragment is gone.
     */
    private NoticeHandler mNoticeHandler = new NoticeHandler();
    /**
     * Number of back-to-back at-rest scroll callbacks on the first page. Reaching 3 opens search.
     */
    private int mCheckGoSearchIndex;
    /**
     * Lets search open only once from the pager gesture until the fragment resumes or is shown
     * again.
     */
    private boolean mCanGoSearch = true;
    /**
     * Lets the drag toward the trailing page launch MainActivity only once until onFragmentResume
     * sets it back.
     */
    private boolean mCanGoMoreGame = true;
    /**
     * Last go-top state reported for each tab type, so that an event repeating the same state is
     * dropped. It is cleared whenever the tab config reloads.
     */
    private SparseArray<Boolean> mShowGoTopList;
    private View layout_loading;
    private View stv_reload;
    private ViewStub mViewStubLoading;

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_home_egg;
    }

    @Override
    public void onCurrentFragmentResume() {
        mCanGoSearch = true;
        if ((System.currentTimeMillis() - mLastRequest) >= TIME_ONRESUME_REQUEST) {
            mLastRequest = System.currentTimeMillis();
            initUserInfo();
            // The cast cannot fail, because getCurrentFragment returns either null or a
            // HomeMainEggItemFragment.
            HomeMainEggItemFragment homeMainItemFragment = (HomeMainEggItemFragment) getCurrentFragment();
            if (homeMainItemFragment != null) {
                homeMainItemFragment.fragStateChange(true, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mCanGoSearch = true;
        HomeMainEggItemFragment homeMainItemFragment = (HomeMainEggItemFragment) getCurrentFragment();
        if (hidden) {
            if (homeMainItemFragment != null) {
                homeMainItemFragment.fragStateChange(false, false);
            }
        } else {
            if (homeMainItemFragment != null) {
                homeMainItemFragment.fragStateChange(true, false);
            }
            initUserInfo();
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        if (itemAdapter != null) {
            Fragment fragment = itemAdapter.getItem(viewpager_home.getCurrentItem());
            if (fragment instanceof HomeMainEggItemFragment) {
                return (HomeMainEggItemFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Acts only on the NIM-login message and ignores any other what value. It is created on the
     * fragment's thread, so the delayed login runs there.
     */
    @SuppressLint("HandlerLeak")
    private class NoticeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_LOGIN_NIM:
                    NimLoginHelper.userNimCreate(mContext);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        mViewContent = view;
        home_root = view.findViewById(R.id.home_root);
        mTvAmount = view.findViewById(R.id.tv_doll_coin);
        mIvAppName = view.findViewById(R.id.iv_app_name);
        mRlHeader = view.findViewById(R.id.rl_header);
        mRlRoot = view.findViewById(R.id.rl_root);
        tabLayout = view.findViewById(R.id.tabs_home);
        // The pager is created in code rather than found in the layout. initTabLayout later gives
        // it an adapter and binds the tab layout to it.
        viewpager_home = new ViewPager(mContext);
        mRlMsgCenter = view.findViewById(R.id.rl_msg_center);
        mViewStubNotice = view.findViewById(R.id.view_stub_notice);
        mViewStubLoading = view.findViewById(R.id.view_stub_loading_view);
        layout_loading = view.findViewById(R.id.layout_loading);
        stv_reload = view.findViewById(R.id.stv_reload);
        mScrollView = view.findViewById(R.id.scroll_tabs_home);
        // Continuing a horizontal drag past the end of the tab strip opens search. initTabLayout
        // clears and then restores this listener while it rebuilds the tabs.
        mScrollView.setOnScrollXContinueListener(() -> {
            SearchActivity.start(mContext, false);
        });
        ViewHelper.setTextTypefaceMianHuaTang(mTvAmount);
        // Moves the header down by the status bar height so it sits below a transparent status
        // bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlHeader.getLayoutParams();
        layoutParams.topMargin = SystemUtil.getStatusBarHeight(mContext);
        mRlHeader.setLayoutParams(layoutParams);
        mShowGoTopList = new SparseArray<>();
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

        // The empty-state view is inflated with no parent, so it is not added to the layout here.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.emplety_view, null);
        TextView tv_emplety = emptyView.findViewById(R.id.tv_emplety);
        tv_emplety.setText("还没有房间~");

        // The strip scrolls horizontally with a speed factor of 3f on the custom layout manager,
        // which changes how fast each smooth scroll to the next item runs.
        ControlScrollSpeedLayoutManager controlScrollSpeedLayoutManager = new ControlScrollSpeedLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        controlScrollSpeedLayoutManager.setSpeed(3f);
        mRcvAdScroller.setLayoutManager(controlScrollSpeedLayoutManager);
        mHomeEggMainAdScrollerAdapter = new HomeEggMainAdScrollerAdapter();
        mRcvAdScroller.setAdapter(mHomeEggMainAdScrollerAdapter);
        mRcvAdScroller.setNestedScrollingEnabled(false);
        mHomeEggMainAdScrollerAdapter.setBaseOnItemClickListener(new BaseRecycleViewHolderAdapter.BaseOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MainActivity.start(mContext);
            }
        });
        // Any change in scroll state cancels the pending auto-advance, and the idle state
        // schedules a new one 2 s later. A manual drag therefore pauses the strip until 2 s after
        // it settles.
        mRcvAdScroller.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The view may outlive the fragment's attachment, so nothing is rescheduled once
                // the fragment is detached.
                if (isDetached()) return;
                if (mNoticeScrollRunnable != null) {
                    mRcvAdScroller.removeCallbacks(mNoticeScrollRunnable);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mNoticeScrollRunnable != null) {
                    mRcvAdScroller.postDelayed(mNoticeScrollRunnable, NOTICE_DURATION);
                }
            }
        });

        // Snapping makes each auto-advance or fling land on one whole item rather than part way.
        new PagerSnapHelper().attachToRecyclerView(mRcvAdScroller);

        initAdapter();
    }

    protected HomeEggMainAdapter homeListAdapter;
    private GridLayoutManager mGridLayoutManager;

    /**
     * Sets up the main two-column room grid. Items are placed by their index in the adapter, and
     * index 6 is the one full-width slot.
     */
    private void initAdapter() {
        homeListAdapter = new HomeEggMainAdapter();
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        // Only adapter position 6 takes both columns, and every other position takes one.
        // Positions 0 to 5 fill three rows, 6 has a row of its own, and the pairs start again at
        // 7.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(homeListAdapter);
        //recycleView 居中布局
        final int sizeSide = DensityUtils.dp2px(4);
        final int sizeCenter = DensityUtils.dp2px(6);
        // Gives each cell a narrow outer gap of 4dp and a wider inner gap of 6dp. Because position
        // 6 takes a full row, the parity flips after it: even positions 0, 2 and 4 sit in the left
        // column, while odd positions 7, 9 and so on sit there after the wide slot. Position 6
        // gets no horizontal offset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position < 6) {
                    //居中
                    if (position % 2 == 0) {
                        outRect.left = sizeSide;
                        outRect.right = sizeCenter;
                    } else {
                        outRect.left = sizeCenter;
                        outRect.right = sizeSide;
                    }
                } else if (position > 6) {
                    //居中
                    if (position % 2 == 0) {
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
            public void onItemClick(int pos) {
                // Looks up the tapped room by adapter position and sends it through the same gate
                // as the featured rooms.
                HomeEggListBean itemBean = homeListAdapter.getPositionData(pos);
                jumpToEggRoom(itemBean);
            }
        });
    }

    /**
     * Rooms with status "2" stop here with a toast. Any other status goes to the intent that
     * CommUtils builds.
     */
    private void jumpToEggRoom(HomeEggListBean itemBean) {
        // 补货中的房间不进入
        if ("2".equals(itemBean.status)) {
            Toaster.toast("补货中，稍后再试～");
            return;
        }

        // CommUtils may return null for a room it cannot open, and in that case nothing starts.
        Intent intent = CommUtils.shakeEggRoomIntent(mContext, itemBean);
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void initEvent() {
        mRlMsgCenter.setOnClickListener(singleClickListener);
        mTvAmount.setOnClickListener(singleClickListener);
        mIvAppName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap of a run starts the clock. Each tap within 800 ms of the previous
                // one counts down, so taps at 0, 300, 600 and 900 ms take the count from 4 to 0,
                // show the toast and upload the log. A gap of 800 ms or more resets the count to
                // 4.
                long clickTime = System.currentTimeMillis();
                if (clickCount == 4) {
                    mLastTime = clickTime;
                }
                if (clickTime - mLastTime < 800) {
                    clickCount--;
                    mLastTime = clickTime;
                    if (clickCount == 0) {
                        Toaster.toast("DONE");
                        clickCount = 4;
                        if (mContext != null) {
                            getMainActivity().uploadCMDLog();
                        }
                    }
                } else {
                    clickCount = 4;
                    mLastTime = clickTime;
                }
            }
        });
        // The last tab acts as a link, not a page. Choosing it puts the highlight back on
        // mLastSelectPosition and opens MainActivity. Any other tab becomes the remembered tab and
        // scrolls the grid to its category.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == itemAdapter.getCount() - 1) {
                    tabLayout.setCurrentTab(mLastSelectPosition, false);
                    MainActivity.start(mContext);
                } else {
                    tabLayout.setCurrentTab(position, false);
                    mLastSelectPosition = position;
                    scrollToOneTypeList(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView reports a zero-delta scroll after layout, which is used once to
                // measure the go-top threshold: twice the screen height minus the status bar and
                // 140dp. For example, 2000 - 60 - 420 = 1520 px gives 3040 px.
                if (dy == 0 && mShowGoTopY == 0) {
                    mShowGoTopY = (SystemUtil.getScreenHeight(mContext) - SystemUtil.getStatusBarHeight(mContext) - DensityUtils.dp2px(mContext, 140)) * 2;
                    checkShowGoTop();
                }
                // Adds up the grid's own scroll distance. The app bar collapse is tracked on its
                // own in mScrollYHead.
                if (dy != 0) {
                    mScrollY += dy;
                    checkShowGoTop();
                }
            }
        });
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the bar is fully expanded and negative as it
                    // collapses, so its negation is the collapsed distance.
                    mScrollYHead = -verticalOffset;
                    // Pull-to-refresh works only with the bar fully expanded, so a downward drag
                    // while the bar is collapsed expands it instead of starting a refresh.
                    refresh_layout.setEnableRefresh(verticalOffset == 0);
                    checkShowGoTop();
                }
            });
        }

        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setRefreshHeader(getRefreshHeader());
        // Reloads only the room list, not the tab config. Posting CommonEvent(1) makes this same
        // fragment reload user info and daily state too.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isScrollTop = true;
                getData();
                EventBus.getDefault().post(new CommonEvent(1));
                // The refresh header closes after 1 s no matter when the request finishes.
                refresh_layout.finishRefresh(1000);
                refresh_layout.setNoMoreData(true);
            }
        });
        img_moments.setOnClickListener(mOnSingleClickListener);
        img_task.setOnClickListener(mOnSingleClickListener);
        img_rank.setOnClickListener(mOnSingleClickListener);
    }

    /**
     * mContext must implement MainInterface. Otherwise this cast throws.
     */
    private MainInterface getMainActivity() {
        return (MainInterface) mContext;
    }

    private void checkShowGoTop() {
        checkShowGoTop(false);
    }

    /**
     * Does nothing until the threshold is measured. After that it records whether the combined
     * grid and header scroll has reached the threshold, and resume forces the value to be written
     * again even when it has not changed.
     */
    private void checkShowGoTop(boolean resume) {
        if (mShowGoTopY == 0) {
            return;
        }
        boolean showGoTop = mScrollY + mScrollYHead >= mShowGoTopY;
        if (showGoTop != mShowGoTop || resume) {
            mShowGoTop = showGoTop;
        }
    }

    /**
     * Tab 0 goes back to the top. Any other tab looks up its config id, asks the adapter for the
     * index of that config's rooms, and when the index is not -1 collapses the header and then
     * scrolls that index to the top of the grid.
     */
    private void scrollToOneTypeList(int selectPosition) {
        if (selectPosition == 0) {
            goTop();
            return;
        }

        if (mGuideRoomConfigModels != null && mGuideRoomConfigModels.size() > selectPosition) {
            int configId = mGuideRoomConfigModels.get(selectPosition).configId;
            if (homeListAdapter != null) {
                int configIdIndex = homeListAdapter.getConfigIdIndex(configId);
                if (configIdIndex != -1) {
                    scrollTopAndWithCallBack(()->{
                        mGridLayoutManager.scrollToPositionWithOffset(configIdIndex,0);
                    });
                }
            }
        }
    }

    /**
     * When the bar's offset differs from its total scroll range, sets the offset to minus that
     * range, which collapses the bar, and posts the action so it runs after that change. In the
     * other case the action is not run.
     */
    private void scrollTopAndWithCallBack(Runnable action) {
        if (appbar != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                int totalScrollRange = appbar.getTotalScrollRange();
                if (topAndBottomOffset != totalScrollRange) {
                    appBarLayoutBehavior.setTopAndBottomOffset(-totalScrollRange);
                    appbar.post(action);
                }
            }
        }
    }

    /**
     * Scrolls the grid to its first item and expands the app bar fully by setting its offset to 0.
     */
    private void goTop() {
        mRecyclerView.scrollToPosition(0);
        if (appbar != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }
        }
    }

    @Override
    public void initData() {
        getTabData();
    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        return new WrapMvpBasePresenter<>();
    }

    /**
     * Runs after the loading stub is inflated, because the loading layout and its reload button
     * can be found only from that point. The fields are looked up again for that reason.
     */
    private void initLoadingView() {
        layout_loading = mViewContent.findViewById(R.id.layout_loading);
        layout_loading.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_yiyuan));
        stv_reload = mViewContent.findViewById(R.id.stv_reload);
        stv_reload.setOnClickListener(singleClickListener);
    }

    /**
     * Shared handler for the header controls and the reload button. The single-click base class
     * decides which taps reach onSingleClick.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.rl_msg_center:
                    SearchActivity.start(mContext, false);
                    break;
                case R.id.view_search:
                    SearchActivity.start(mContext, false);
                    break;
                case R.id.stv_reload:
                    // A retry hides the error layout and shows a progress dialog. getTabData's
                    // callbacks hide that dialog again on success or on failure.
                    layout_loading.setVisibility(View.GONE);
                    mContext.showProgressDialog(true);
                    getTabData();
                    break;
                case R.id.tv_doll_coin:
                    BuriedPointUtils.recharge_index();
                    userEggRecharge();
                    break;
                case R.id.rl_get_doll:
                    UMStatisticsHelper.onEvent(mContext, "countdown");
                    // The new-user web page opens only when a URL for it is stored.
                    String newAct = UserUtils.getNewUserAct(mContext);
                    if (!StringUtil.isEmpty(newAct)) {
                        WebActivity.start(mContext, "新用户专享", newAct);
                    }
                    break;
                case R.id.tv_recharge_bubble:
                    UMStatisticsHelper.onEvent(mContext, "recharge_index");
                    UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Recharge_Source_Home", UserUtils.getUserLevel(mContext));
                    skipAct(RechargeActivity.class);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Handles the three shortcut icons in the header.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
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
    public void autoRefresh() {
        HomeMainEggItemFragment homeMainItemFragment = (HomeMainEggItemFragment) getCurrentFragment();
        if (homeMainItemFragment != null) {
            homeMainItemFragment.autoRefresh();
        }
    }

    /**
     * Keeps the selected tab roughly centred in the horizontal scroll view, assuming all tabs have
     * equal width. For a 1000 px strip with 5 tabs on a 720 px screen, tab 1 starts at 200 px,
     * which is under half the screen (360 px), so the view scrolls to 0. Tab 3 at 600 px scrolls
     * to 600 - 360 + 100 = 340.
     */
    private void fillTabPosition(int position) {
        mViewTabhWidth = tabLayout.getWidth();
        int size = itemAdapter.getCount();
        int screenWidth = SystemUtil.getScreenWidth(mContext);
        int itemWidth = mViewTabhWidth / size;
        int curScreen = position * itemWidth;
        int curHarf = screenWidth / 2;
        if (curScreen < curHarf) {
            mScrollView.smoothScrollTo(0, 0);
        } else {
            mScrollView.smoothScrollTo(curScreen - curHarf + itemWidth / 2, 0);
        }
    }

    public void setFloatViewState() {
    }

    /**
     * Shows the stored egg balance on the coin view, capped for display by CoinUtils, with the
     * recharge icon on one side.
     */
    private void setTabView() {
        UMStatisticsHelper.onEvent(mContext, "index_gashapon");
        mTvAmount.setVisibility(View.VISIBLE);
        mTvAmount.setDrawable(2, R.drawable.egg_home_ticket_recharge);
        String num = UserUtils.getUserEggAmount(mContext);
        mTvAmount.setText(CoinUtils.getMaxShowCoin(NumberUtils.getIntValue(num)));
        mTvAmount.setTextColor(mContext.getResources().getColor(R.color.color_847AE7));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabScrollChangeGoTopState(HomeTabGoTopStateChangeEvent event) {
        if (mShowGoTopList.get(event.type) != null && mShowGoTopList.get(event.type) == event.shouldShowGoTop && !event.resume) {
            return;
        }
        mShowGoTopList.put(event.type, event.shouldShowGoTop);
        if (mContext != null) {
            getMainActivity().fillGoTopStatus(event.shouldShowGoTop);
        }
    }

    @Subscribe
    public void onEvent(RoomNotifyEvent event) {
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.v(TAG, "房间列表状态监听 onEvent: " + roomNotifyEntity.toString());
        if (roomNotifyEntity.getType() == 38) {
            //系统通知
            String message = roomNotifyEntity.getMessage();
            if (!TextUtils.isEmpty(message)) {
                UserServerAPI.fillSystemNotice(message);
                EventBus.getDefault().post(new NotifyChangeSystemNotifyEvent());
            }
        }
    }

    @Override
    public void initUserInfo() {
        UserServerAPI.getUserInfo(mContext, new UserServerAPI.UserInfoCallBack() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                CommUtils.commentSwitch = userInfoEntity.data.commentStatus;
                HomeDialogUtils.setsUserInfoEntity(userInfoEntity);
                String eggAmount = UserUtils.getUserEggAmount(mContext);
                setCoin(CoinUtils.getMaxShowCoin(NumberUtils.getIntValue(eggAmount)), R.drawable.egg_home_ticket);
                initMarqueeNotice();

                setTabView();

                // Login is attempted only when no NIM account is cached. With server credentials
                // it logs in directly with the decrypted values. Without them it retries through
                // the handler 5 s later, removing any pending retry first so at most one is
                // queued.
                if (StringUtil.isEmpty(NimCache.getAccount())) {
                    if (!StringUtil.isEmpty(userInfoEntity.data.netEaseAccId)) {
                        NimLoginHelper.doLogin(AESUtils.decryptNim(userInfoEntity.data.netEaseAccId), AESUtils.decryptNim(userInfoEntity.data.netEaseToken));
                    } else {
                        mNoticeHandler.removeMessages(WHAT_LOGIN_NIM);
                        sendNoticeMessage(mNoticeHandler, WHAT_LOGIN_NIM, 5000);
                    }
                }
                if (mContext != null) {
                    getMainActivity().setShowMineUnread(userInfoEntity.data.hasNewCard == 1);
                }
            }

            @Override
            public void onFailed() {
                HomeDialogUtils.setsUserInfoEntityError();
            }
        });
    }

    /**
     * This cast requires the host to be a MainEggActivity, a stricter need than the MainInterface
     * cast.
     */
    private void setCoin(String fillText, @DrawableRes int resId) {
        ((MainEggActivity) mContext).setCoin(fillText, resId);
    }

    /**
     * Shows the marquee only when it is switched on and has text, and switches the status bar to
     * light icons while it is visible. When the marquee is off, an existing notice view is hidden
     * and the icons go back to dark. If the notice view was never inflated, nothing happens.
     */
    private void initMarqueeNotice() {
        String marqueeContent = UserUtils.getMarqueeContent(mContext);
        if (UserUtils.getHomeMarquee(mContext) && !StringUtil.isEmpty(marqueeContent)) {
            // A ViewStub has a parent only until it is inflated, so the inflate and setup run
            // once.
            if (mViewStubNotice.getParent() != null) {
                mViewStubNotice.inflate();
                initNotice();
            }
            mNoticeView.fillText(marqueeContent);
            if (mNoticeView.getVisibility() == View.VISIBLE) {
                ImmersionBar.with(mContext).transparentStatusBar().statusBarDarkFont(false).init();
            }
        } else {
            if (mNoticeView != null) {
                mNoticeView.setVisibility(View.GONE);
                ImmersionBar.with(mContext).transparentStatusBar().statusBarDarkFont(true).init();
            }
        }
    }

    private void initNotice() {
        mNoticeView = mViewContent.findViewById(R.id.notice_view);
        mNoticeView.setType(0);
        // The notice reaches up under the status bar: 37dp plus the status bar height, with its
        // content pushed to the bottom.
        mNoticeView.getLayoutParams().height = DensityUtils.dp2px(mContext, 37) + SystemUtil.getStatusBarHeight(mContext);
        mNoticeView.setGravity(Gravity.BOTTOM);
        mNoticeView.setOnSystemNoticeVisibleChangeListener(visible ->
                ImmersionBar.with(mContext).transparentStatusBar().statusBarDarkFont(!visible).init());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(NotifyChangeSystemNotifyEvent event) {
        initMarqueeNotice();
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        if (event.scence == 1) {
            initUserInfo();
            if (mContext != null && !mContext.isFinishing()) {
                getMainActivity().initDaily();
            }
        }
    }

    @Override
    public void checkGoTop() {
        HomeMainEggItemFragment homeMainItemFragment = (HomeMainEggItemFragment) getCurrentFragment();
        if (homeMainItemFragment != null) {
            homeMainItemFragment.checkGoTop();
        }
    }

    /**
     * Uses a pooled Message so repeated scheduling does not allocate a new one each time.
     */
    private void sendNoticeMessage(NoticeHandler handler, int what, long time) {
        Message message = Message.obtain();
        message.what = what;
        handler.sendMessageDelayed(message, time);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        checkSwitchToCanShowTab();
        if (mNoticeScrollRunnable != null && mRcvAdScroller != null) {
            mRcvAdScroller.removeCallbacks(mNoticeScrollRunnable);
        }
        if (home_banner != null) {
            home_banner.stop();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        checkSwitchToCanShowTab();
        mCanGoMoreGame = true;
        if (mNoticeScrollRunnable != null && mRcvAdScroller != null) {
            mRcvAdScroller.removeCallbacks(mNoticeScrollRunnable);
            mRcvAdScroller.postDelayed(mNoticeScrollRunnable, NOTICE_DURATION);
        }
        if (home_banner != null) {
            home_banner.start();
        }
    }

    /**
     * Restores the pager to mLastSelectPosition when it has drifted, for example after the drag
     * toward the trailing page. It does nothing before the adapter exists.
     */
    private void checkSwitchToCanShowTab() {
        if (viewpager_home != null && itemAdapter != null) {
            int currentItem = viewpager_home.getCurrentItem();
            if (currentItem != mLastSelectPosition) {
                viewpager_home.setCurrentItem(mLastSelectPosition, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mNoticeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests the home config with gameType 6, locationType 1 and appType 0 added to the common
     * parameters, which are then authenticated. The subscription is added to the presenter base so
     * it can be disposed with the fragment.
     */
    public void getTabData() {
        TreeMap<String, String> treeMap = ApiConfig.getCommParamMap(mContext);
        treeMap.put("gameType", String.valueOf(6));
        treeMap.put("locationType", "1");
        treeMap.put("appType", "0");
        TreeMap<String, String> stringTreeMap = ApiConfig.setCommParamAuth(treeMap);
        addSubscribe(HttpFactory.getHttpApi().mainPageConfig(stringTreeMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String res) {
                        // New tabs may map to different types, so the per-type go-top cache is
                        // cleared first.
                        mShowGoTopList.clear();
                        mContext.hideProgressDialog();
                        if (layout_loading != null) {
                            layout_loading.setVisibility(View.GONE);
                        }
                        CommonResponse<HomePageBean> listCommonResponse = CommonResponse.fromJson(res, HomePageBean.class);
                        HomePageBean dataBean = listCommonResponse.getData();
                        // Tabs are rebuilt only when both the data and its redisV2Model are
                        // present. Otherwise the old tabs stay, and the loading layout stays
                        // hidden.
                        if (dataBean != null && dataBean.redisV2Model != null) {
                            initTabLayout(dataBean.redisV2Model.guideRoomConfigModels, dataBean.redisV2Model.bannerRedisModels);
                        }
                    }

                    @Override
                    public void onFailed(String errName) {
                        // A failed request or an error shows the loading layout with its reload
                        // button.
                        mContext.hideProgressDialog();
                        checkShowLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mContext.hideProgressDialog();
                        checkShowLoading();
                    }
                }));
    }

    private List<BannerEntity.DataBean.GuideConfigModelsBean> mGuideRoomConfigModels;

    /**
     * Rebuilds tabs from the config list and then reloads the room list. An empty list changes
     * nothing, not even the banner.
     */
    private void initTabLayout(List<BannerEntity.DataBean.GuideConfigModelsBean> tabConfigModels, List<BannerEntity.DataBean.BannerRedisModelsBean> bannerList) {

        if (tabConfigModels.size() > 0) {
            //去除“全部”标签
            for (BannerEntity.DataBean.GuideConfigModelsBean guideConfigModelsBean : tabConfigModels) {
                if (TextUtils.equals(guideConfigModelsBean.configName, getString(R.string.home_egg_tab_name_all))) {
                    tabConfigModels.remove(guideConfigModelsBean);
                    break;
                }
            }
            // Kept so tab positions can be mapped to config ids. Each tab index matches an entry
            // in this list.
            mGuideRoomConfigModels = tabConfigModels;

            List<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            if (bannerList == null) {
                bannerList = new ArrayList<>();
            }
            // A non-empty banner list gets a new adapter each time. A missing or empty list hides
            // the banner.
            if (bannerList.size() > 0) {
                mBeanList = bannerList;
                mBannerAdapter = new HomeAutoFlingAdapter();
                home_banner.setAdapter(mBannerAdapter);
                mBannerAdapter.setType(6);
                mBannerAdapter.setData(mBeanList);
                showBanner();
            } else {
                hideBanner();
            }
            // Each tab gets an EmptyFragment page, because the rooms live in the one shared grid,
            // not in per-tab pages.
            for (BannerEntity.DataBean.GuideConfigModelsBean roomListBean : tabConfigModels) {
                titles.add(roomListBean.configName);
                fragments.add(EmptyFragment.newInstance());
            }
            // Both swipe listeners are detached while the adapter is replaced, so pager callbacks
            // fired during the swap cannot open search or MainActivity.
            mScrollView.setOnScrollXContinueListener(null);
            viewpager_home.removeOnPageChangeListener(mOnPageChangeListener);
            if (itemAdapter == null) {
                //整个viewpager重新创建adapter
                itemAdapter = new HomeFragmentViewEggPagerAdapter(getChildFragmentManager(), fragments, titles);
                viewpager_home.setAdapter(itemAdapter);
            } else {
                //重置当前viewpager中的数据集
                itemAdapter.setFragments(fragments, titles);
                // On a reload the pager goes back to page 0, matching the tab selection just
                // below.
                viewpager_home.setCurrentItem(0);
            }
            tabLayout.setViewPager(viewpager_home);
            // Re-attaches the listeners in a post, after the tab layout has handled this rebuild.
            tabLayout.post(() -> {
                if (mScrollView != null) {
                    mScrollView.setOnScrollXContinueListener(() -> {
                        SearchActivity.start(mContext, false);
                    });
                }
                if (viewpager_home != null && mOnPageChangeListener != null) {
                    viewpager_home.addOnPageChangeListener(mOnPageChangeListener);
                }
            });
            tabLayout.setCurrentTab(0, false);

            //第一个加间距
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLayout.getItemTabView(0).getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dp2px(7);

            if (titles.size() > 1) {
                //最后一个加间距
                layoutParams = (ViewGroup.MarginLayoutParams) tabLayout.getItemTabView(titles.size() - 1).getLayoutParams();
                layoutParams.rightMargin = DensityUtils.dp2px(7);
            }

            // The room list is requested only after the tabs exist, because scrolling by category
            // needs mGuideRoomConfigModels.
            getAllListData(false);
        }
    }

    /**
     * Inflates the loading layout the first time it is needed, then shows it.
     */
    private void checkShowLoading() {
        if (mViewStubLoading.getParent() != null) {
            mViewStubLoading.inflate();
            initLoadingView();
        }
        layout_loading.setVisibility(View.VISIBLE);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // At-rest callbacks on page 0 count up and any other callback resets the count. On the
            // third one in a row the count resets and search opens once until mCanGoSearch is set
            // again.
            if (position == 0 && positionOffset == 0 && positionOffsetPixels == 0) {
                mCheckGoSearchIndex++;
            } else {
                mCheckGoSearchIndex = 0;
            }
            if (mCheckGoSearchIndex > 2) {
                mCheckGoSearchIndex = 0;
                if (mCanGoSearch) {
                    SearchActivity.start(mContext, false);
                    mCanGoSearch = false;
                }
            }
            Log.e("onPageScrolled  ", "positionOffsetPixels    " + positionOffsetPixels);
            Log.e("onPageScrolled  ", "positionOffset    " + positionOffset);
            // A positive pixel offset on the second-last page means a drag toward the trailing
            // link page. It opens MainActivity once and snaps back to the remembered tab.
            if (position == itemAdapter.getCount() - 2) {
                if (positionOffsetPixels > 0 && mCanGoMoreGame) {
                    mCanGoMoreGame = false;
                    MainActivity.start(mContext);
                    checkSwitchToCanShowTab();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the trailing page is ignored. Any other page becomes the remembered tab,
            // is logged with a 1-based index, refreshes the coin view and centres its tab.
            if (position != itemAdapter.getCount() - 1) {
                mLastSelectPosition = position;
                UMStatisticsHelper.onEvent(mContext, "index_secnavi_" + (position + 1) + "tab");

                setTabView();
                setFloatViewState();
                fillTabPosition(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Fetches recharge options. It stores whether option abcDiscount is 1 as a preference, and
     * opens the charge dialog only when at least one amount is offered.
     */
    public void userEggRecharge() {
        UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Recharge_SourcePage", "Recharge_Source_Home");
        RechargeApi.userEggRecharge(mContext, new RechargeApi.RechargeCallback2() {
            @Override
            public void success(String message) {
                Gson gson = new Gson();
                RechargeTypeListEntity rechargeTypeListEntity = gson.fromJson(message, RechargeTypeListEntity.class);
                List<RechargeTypeListEntity.DataBean.AmountListBean> amountListBeans = rechargeTypeListEntity.data.amountList;
                SPUtil.setBoolean(mContext, "SP_USER_RECOMMEND_ZFB", rechargeTypeListEntity.data.abcDiscount == 1);
                if (amountListBeans != null && !amountListBeans.isEmpty()) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, "Gashapon_Recharge", "Yy_UserLevel", "Yy_UserLevel" + UserUtils.getUserLevel(mContext));
                    ShakeEggDlgUtils.showEggChargeDlg(mContext, amountListBeans, true, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // Returning false leaves the message unhandled from the dialog's point
                            // of view after the toast.
                            Toaster.toast("恭喜充值成功");
                            return false;
                        }
                    });
                }
            }

            @Override
            public void failed(String message) {
                // Only the failure path hides a progress dialog here.
                mContext.hideProgressDialog();
            }
        });
    }

    protected HomeAutoFlingAdapter mBannerAdapter;

    /**
     * Shows the banner and starts its auto play.
     */
    private void showBanner() {
        if (home_banner != null) {
            home_banner.setVisibility(View.VISIBLE);
            home_banner.start();
        }
    }

    /**
     * Hides the banner when the config has no banner entries.
     */
    private void hideBanner() {
        if (home_banner != null) {
            home_banner.setVisibility(View.GONE);
            home_banner.start();
        }
    }

    private void rechargeBubble() {
    }

    /**
     * Time of the last throttled user-info reload, checked against TIME_ONRESUME_REQUEST.
     */
    private long mLastRequest;

    public TransparentCatHeader getRefreshHeader() {
        TransparentCatHeader header = new TransparentCatHeader(mContext);
        // Fully transparent, so only the header's own drawing shows over the content.
        header.setPrimaryColors(Color.parseColor("#00000000"));
        return header;
    }

    /**
     * Used by pull-to-refresh. It leaves the grid's scroll position as it is.
     */
    private void getData() {
        getAllListData(false);
    }

    /**
     * Requests all gashapon rooms with only the common authenticated parameters. On success
     * fillListData fills the featured rooms, the strip and the grid.
     */
    private void getAllListData(boolean goTop) {
        TreeMap<String, String> treeMap = ApiConfig.getCommParamMap(mContext);
        TreeMap<String, String> stringTreeMap = ApiConfig.setCommParamAuth(treeMap);
        addSubscribe(HttpFactory.getHttpApi().gashaponRoomList(stringTreeMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String res) {
                        fillListData(res, goTop);
                    }
                }));
    }

    /**
     * Flattens the grouped response into one list in server order, copying each group's config
     * onto its rooms. For example, groups with configs 3 (two rooms) and 5 (one room) give the
     * configs 3, 3 and 5. An empty response clears the grid.
     */
    private void fillListData(String res, boolean goTop) {
        if (!TextUtils.isEmpty(res)) {
            CommonResponse4List<HomeEggMainAllListBean> response = CommonResponse4List.fromJson(res, HomeEggMainAllListBean.class);
            List<HomeEggMainAllListBean> data = response.getData();
            List<HomeEggListBean> list = new ArrayList<>();
            for (HomeEggMainAllListBean eggListBean : data) {
                int config = eggListBean.config;
                List<HomeEggListBean> appGashaponRoomV2ModelList = eggListBean.appGashaponRoomV2ModelList;
                for (HomeEggListBean bean : appGashaponRoomV2ModelList) {
                    bean.config = config;
                    list.add(bean);
                }
            }
            // The featured slots and the strip need at least two rooms. With fewer, only the grid
            // is filled and the strip keeps its earlier data.
            if (!list.isEmpty() && list.size() >= 2) {

                // Two indices below the list size choose the featured rooms. A second draw below
                // fills the strip on its own.
                List<Integer> randomWithMaxValue = RandomUtils.getRandomWithMaxValue(list.size(), 2);
                Integer firstIndex = randomWithMaxValue.get(0);
                HomeEggListBean firstRoom = list.get(firstIndex);
                Integer secondIndex = randomWithMaxValue.get(1);
                HomeEggListBean secondRoom = list.get(secondIndex);

                txt_first_name.setText(firstRoom.roomName);
                txt_second_name.setText(secondRoom.roomName);

                stv_price_first.setText(firstRoom.amount);
                stv_price_second.setText(secondRoom.amount);

                ViewHelper.display(ListUtils.isEmpty(firstRoom.images) ? "" : firstRoom.images.get(0), img_first_room, R.drawable.iv_room_holder);
                ViewHelper.display(ListUtils.isEmpty(secondRoom.images) ? "" : secondRoom.images.get(0), img_room_second, R.drawable.iv_room_holder);

                // The click listeners are replaced on every load, so they always open the rooms
                // shown now.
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

                // The strip gets four entries: two randomly drawn rooms followed by two fixed
                // items.
                List<HomeEggListBean> adData = new ArrayList<>();
                List<Integer> adIndexes = RandomUtils.getRandomWithMaxValue(list.size(), 2);
                HomeEggListBean firstAdRoom = list.get(adIndexes.get(0));
                HomeEggListBean secondAdRoom = list.get(adIndexes.get(1));

                adData.add(firstAdRoom);
                adData.add(secondAdRoom);
                adData.add(new HomeEggListBean("可乐熊公仔~", "https://pic.example/online/images/goods/202005/20200523102036715018.jpg?x-oss-process=image/resize,h_320"));
                adData.add(new HomeEggListBean("超级马戏团~", "https://pic.example/online/images/goods/20200410170134061923.jpg"));

                mHomeEggMainAdScrollerAdapter.setData(adData);
                // The first load creates the runnable and starts it after 2 s. Later loads cancel
                // the pending run and start again at once only while the fragment is marked
                // visible.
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


            homeListAdapter.setDatas(list);
            if (goTop) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            List<HomeEggListBean> list = new ArrayList<>();
            homeListAdapter.setDatas(list);
        }
    }

    private NoticeScrollRunnable mNoticeScrollRunnable;

    /**
     * Moves the strip forward by one item and schedules itself again every 2 s. It holds the
     * RecyclerView weakly, so it does not keep the view alive, and it stops once the view is gone.
     */
    private class NoticeScrollRunnable implements Runnable {
        private WeakReference<RecyclerView> mRcv;

        public NoticeScrollRunnable(RecyclerView recyclerView) {
            mRcv = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            if (mRcv.get() != null) {
                RecyclerView rcv = mRcv.get();
                // With one item or none it does not scroll, but it still reschedules itself.
                if (mHomeEggMainAdScrollerAdapter.getRealCount() > 1) {
                    // Targets the item after the first visible one. The snap helper then settles
                    // it as a whole item.
                    rcv.smoothScrollToPosition(((LinearLayoutManager) rcv.getLayoutManager()).findFirstVisibleItemPosition() + 1);
                }
                rcv.postDelayed(this, NOTICE_DURATION);
            }
        }
    }

}
