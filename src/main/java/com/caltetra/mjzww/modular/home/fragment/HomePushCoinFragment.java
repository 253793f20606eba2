/*
 * Lists push-coin rooms in a two-column grid, with an optional header banner of push videos, and
 * keeps room states current from bus notifications. initView builds the header, adapter and grid
 * decoration, then registers for RoomNotifyEvent. getListData picks the tab request or the
 * all-rooms request by currTabConfigId, and both responses go through fillListData into
 * fillLIstDataEntitiy. That method replaces the rows, attaches or detaches the header depending on
 * pushVideoModels, and toggles the empty footer. The decoration's head flag is set alongside every
 * header add or clear, so spacing stays aligned with the rows.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.banner.Banner;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.home.adapter.HomeAutoFlingPushAdapter;
import com.caltetra.mjzww.modular.home.adapter.HomePushCoinAdapter;
import com.caltetra.mjzww.modular.home.entity.RoomListPushCoinEntity;
import com.caltetra.mjzww.modular.user.ui.RankListAct;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推币机房间页
 */
public class HomePushCoinFragment extends HomeBaseFragment {

    private static final String TAG = "HomePushCoinFragment";

    /**
     * Inflated once in initAdapter and then only attached to or detached from the adapter, so the
     * banner and its adapter survive header removal.
     */
    private View headerView;
    private Banner mBannerPush;
    private HomeAutoFlingPushAdapter mHomeAutoFlingPushAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;

    @Override
    protected void initView(View view) {
        super.initView(view);
        initAdapter();
        initChildTheme(5);
        // The guard keeps initView from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the header banner while the fragment is paused.
        if (mBannerPush != null) {
            mBannerPush.stop();
        }
    }

    private void initAdapter() {
        // Inflated with no parent because the adapter adds it as a header view later.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_push_coin_header, null);
        mBannerPush = headerView.findViewById(R.id.home_banner_push_coin);
        mHomeAutoFlingPushAdapter = new HomeAutoFlingPushAdapter();
        mBannerPush.setAdapter(mHomeAutoFlingPushAdapter);
        homeListAdapter = new HomePushCoinAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The first argument matches the two-span layout manager, and the spacing is 15dp
        // converted to pixels for the current screen.
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 15), 0, false);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
        mRecyclerView.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                RoomListEntity.DataBean item = (RoomListEntity.DataBean) homeListAdapter.getPositionData(position);
                if (item != null) {
                    // Rooms with status "2" are not entered; the user only gets the restocking
                    // toast.
                    if ("2".equals(item.status)) {
                        Toaster.toast("正在拼命地补货中...");
                    } else {
                        // Type 1 rows are activity entries, so their link, picture and params are
                        // copied into a BannerBean and routed like a banner tap.
                        if (item.type == 1) {//活动类型模块
                            BannerBean bean = new BannerBean();
                            bean.bannerLinkUrl = item.bannerLinkUrl;
                            bean.bannerPic = item.bannerPic;
                            bean.params = item.params;
                            IntentUtil.skipAction(mContext, bean,false);
                        } else {
                            UMStatisticsHelper.onEvent(mContext, "Pushcoin_ALLRoom");
                            // Every room entry logs the all-room event first, then exactly one of
                            // the test-room (useType 2) or normal-room events.
                            if (NumberUtils.getIntValue(item.useType) == 2) {
                                UMStatisticsHelper.onEvent(mContext, "Pushcoin_TestRoom");
                            } else {
                                UMStatisticsHelper.onEvent(mContext, "Pushcoin_Room");
                            }
                            // The room is opened for a result with request code 104.
                            startActivityForResult(CommUtils.grabDollIntent(mContext, item, false), 104);
                        }
                    }

                }
            }
        });
    }

    /* 更新房间状态 */
    private void updateRoomStatus(int roomId, String status, String portrait) {
        // Scans the data list for the first matching roomId and stops there. The adapter position
        // is shifted by the header count, so data index 3 with the banner header attached notifies
        // position 4. The "socket" payload reaches the adapter's payload bind instead of forcing a
        // full rebind.
        for (int i = 0; i < homeListAdapter.getData().size(); i++) {
            RoomListEntity.DataBean item = (RoomListEntity.DataBean) homeListAdapter.getData().get(i);
            if (item.roomId == roomId) {
                item.portrait = portrait;
                item.status = status;
                homeListAdapter.notifyItemChanged(i + homeListAdapter.getHeadersCount(), "socket");
                break;
            }
        }
    }

    /**
     * Delivered on the main thread because the handlers touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.v(TAG, "房间列表状态监听 onEvent: " + roomNotifyEntity.toString());
        // Type 100 reloads the list and scrolls to the top. Type 1 sets status "0" with an empty
        // portrait. Type 2 sets status "1", taking the portrait from the second split segment.
        // Other types are ignored.
        switch (roomNotifyEntity.getType()) {
            case 100:   //刷新房间列表
                getListData(true);
                break;
            case 1:
                updateRoomStatus(roomNotifyEntity.getRoomId(), "0", "");
                break;
            case 2:
                String message = roomNotifyEntity.getMessage();//格式化头像
                if (!StringUtil.isEmpty(message)) {
                    String[] splites = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    // Messages that split into fewer than two parts change nothing.
                    if (splites.length > 1) {
                        updateRoomStatus(roomNotifyEntity.getRoomId(), "1", splites[1]);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initView, so no events reach a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getListData(final boolean scrollTop) {
        // Any configId of 0 or more loads that tab's rooms; a negative id falls back to the
        // all-rooms request with gameType 5.
        if (currTabConfigId >= 0) {
            getTabListData(scrollTop);
        } else {
            getAllListData(scrollTop);
        }
    }

    /* 获取tab /全部列表数据 */
    private void getTabListData(final boolean scrollTop) {
        TreeMap<String, String> map = ApiConfig.getCommParamMap(mContext);
        // One page of up to 300 rooms is requested; there is no further paging.
        map.put("pageSize", "300");
        map.put("version", "4.3.5");
        map.put("pageNum", "1");
        map.put("configId", String.valueOf(currTabConfigId));
        map = ApiConfig.setCommParamAuth(map);

        addSubscribe(HttpFactory.getHttpApi().lableRoomList(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String t) {
                fillListData(t, scrollTop);
            }
        }));
    }

    private void getAllListData(final boolean scrollTop) {
        TreeMap<String, String> map = ApiConfig.getCommParamMap(mContext);
        map.put("pageSize", "300");
        map.put("version", "4.3.5");
        map.put("pageNum", "1");
        map.put("gameType", String.valueOf(5));
        map = ApiConfig.setCommParamAuth(map);
        addSubscribe(HttpFactory.getHttpApi().getGrabAllList(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {

            @Override
            protected void onDone(String t) {
                fillListData(t, scrollTop);
            }
        }));
    }

    /**
     * Load-more is switched off again at the end in both branches, since each response carries the
     * whole single page.
     */
    private void fillLIstDataEntitiy(boolean scrollToTop, RoomListPushCoinEntity entity) {
        final boolean hasDatas = hasDatas(entity);
        refresh_layout.setNoMoreData(false);
        if (hasDatas) {
            homeListAdapter.setData(entity.data.appRoomModelList, true);
            // Drops the empty-view footer left by an earlier empty response.
            if (homeListAdapter.getFootersCount() > 0) {
                homeListAdapter.clearFooterView();
            }
            // The header appears only when pushVideoModels is non-empty. The adapter's current
            // position is set to 0 with a header and to -1 without one.
            if(!ListUtils.isEmpty(entity.data.pushVideoModels)){
                ((HomePushCoinAdapter)homeListAdapter).setCurrPosition(0);
                // The header count check makes repeated loads add the header only once.
                if(homeListAdapter.getHeadersCount()<=0){
                    mGridSpacingItemDecoration.setHasHead(true);
                    homeListAdapter.addHeaderView(headerView);
                }
                fillHeadView(entity.data.pushVideoModels);
            }else{
                mGridSpacingItemDecoration.setHasHead(false);
                ((HomePushCoinAdapter)homeListAdapter).setCurrPosition(-1);
                homeListAdapter.clearHeadView();
            }
            if (scrollToTop) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            // An empty or null response shows the empty view once, removes any header together
            // with its decoration flag, and clears the rows.
            if (homeListAdapter.getFootersCount() <= 0) {
                homeListAdapter.addFooterView(emptyView);
            }
            if(homeListAdapter.getHeadersCount()>0){
                mGridSpacingItemDecoration.setHasHead(false);
                homeListAdapter.clearHeadView();
            }
            homeListAdapter.clearData();
        }

        refresh_layout.setNoMoreData(true);
    }

    private void fillHeadView(List<BannerEntity.DataBean.BannerRedisModelsBean> data){
        mHomeAutoFlingPushAdapter.setData(data);

    }

    private void fillListData(String t, boolean scrollToTop) {
        // An empty body leaves the current list untouched; malformed JSON makes Gson throw here.
        if (!StringUtil.isEmpty(t)) {
            RoomListPushCoinEntity arr = new Gson().fromJson(t, RoomListPushCoinEntity.class);
            fillLIstDataEntitiy(scrollToTop, arr);
        }
    }

    /**
     * Null-safe at every level, so a missing data object and an empty room list are treated the
     * same.
     */
    private boolean hasDatas(RoomListPushCoinEntity entity) {
        return entity != null && entity.data != null && !ListUtils.isEmpty(entity.data.appRoomModelList);
    }

    @Override
    protected void goRank() {
        RankListAct.start(mContext, 4);
    }

}
