/*
 * Standalone run-game tab that builds its own layout instead of using the base initView. It wires
 * the refresh layout, empty view, top banner, activity stub, floating icon and activity GIF.
 * Pull-to-refresh and lazyLoad both call getMainInfoData, which handles the banner, activity view
 * and floating window for gameType 7. They also call getListData, which loads the room list. Row
 * clicks route by type to an activity link, the devil castle game or the run game. Visibility
 * changes pause or restart the activity GIF.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.widget.banner.Banner;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.gameDevilCastle.ui.DevilCastleMainAct;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.home.adapter.HomeAutoFlingAdapter;
import com.caltetra.mjzww.modular.home.adapter.HomeRunAdapter;
import com.caltetra.mjzww.modular.home.entity.HomePageBean;
import com.caltetra.mjzww.modular.home.entity.HomeRunItemBean;
import com.caltetra.mjzww.modular.runGame.RunMainActivity;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 跑酷页
 */
public class HomeRunSingleFragment extends HomeBaseFragment {

    private static final String TAG = "HomeRunSingleFragment";

    @Override
    protected int getContentViewId() {
        return R.layout.frag_home_item_run_layout;
    }

    @Override
    protected void initView(View view) {
        // super.initView is not called, so each base field this tab relies on is assigned here.
        // That includes typeModel, the views, emptyView and the banner adapter, and it happens
        // before initListener and initAdapter use them.
        typeModel = 7;
        this.mContentView = view;
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refresh_layout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setRefreshHeader(getRefreshHeader());
        // A refresh reloads both the page config and the room list and posts CommonEvent(1). The
        // spinner closes after a fixed 1000 ms rather than when the requests finish. Load-more
        // stays off because the list is a single page.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isScrollTop = true;
                getMainInfoData();
                getListData(isScrollTop);
                EventBus.getDefault().post(new CommonEvent(1));
                refresh_layout.finishRefresh(1000);
                refresh_layout.setNoMoreData(true);
            }
        });
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.emplety_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_emplety)).setText("还没有房间~");
        home_banner = (Banner) this.mContentView.findViewById(R.id.home_banner);
        mViewStubActivity = (ViewStub) this.mContentView.findViewById(R.id.stub_activity);
        mIvFloating = (ImageView) view.findViewById(R.id.iv_floating);
        mIvGifActivity = (GifImageView) this.mContentView.findViewById(R.id.iv_gif_activity);
        // 116dp in pixels, subtracted from the banner's window y in getDollAnimViewTopMargin.
        topViewH = DensityUtils.dp2px(mContext, 116);
        mBannerAdapter = new HomeAutoFlingAdapter();
        home_banner.setAdapter(mBannerAdapter);
        initListener();
        initAdapter();
    }

    @Override
    public void lazyLoad() {
        // homeListAdapter is created at the end of initView, so a lazyLoad arriving earlier loads
        // nothing.
        if(homeListAdapter!=null){
            getMainInfoData();
            getListData(true);
            if(refresh_layout!=null)refresh_layout.setNoMoreData(true);
        }
    }

    @Override
    public int getDollAnimViewTopMargin() {
        // The result is the banner's window y minus topViewH. With topViewH at 348px (116dp at 3x
        // density) and the banner at y 400, it returns 52. A hidden banner, or one at or above
        // 348, returns 0.
        int[] position = new int[2];
        home_banner.getLocationInWindow(position);//位置
        if(home_banner.getVisibility() == View.VISIBLE && position[1] > topViewH){
            return position[1]-topViewH;
        }else{
            return 0;
        }
    }

    @Override
    public void autoRefresh() {
        refresh_layout.autoRefresh();
    }

    private void initAdapter() {
        homeListAdapter = new HomeRunAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                HomeRunItemBean item = (HomeRunItemBean) homeListAdapter.getPositionData(position);
                // Type 2 opens the devil castle game, passing minAmount converted to an int.
                if (item.type == 1) {
                    BannerBean bean = new BannerBean();
                    bean.bannerLinkUrl = item.bannerLinkUrl;
                    bean.bannerTitle = "活动";
                    IntentUtil.skipAction(mContext, bean,false);
                }else if(item.type == 2){
                    DevilCastleMainAct.start(mContext, item.roomId, NumberUtils.getIntValue(item.minAmount));
                } else {
                    RunMainActivity.start(mContext, item.roomId);
                }
            }
        });
    }

    @Override
    public void getMainInfoData(){
        TreeMap<String, String> mapRequest = ApiConfig.getCommParamMap(mContext);
        mapRequest.put("gameType", String.valueOf(7));
        mapRequest.put("locationType", "1");
        mapRequest.put("appType", "0");
        mapRequest = ApiConfig.setCommParamAuth(mapRequest);

        // This config request is not passed to addSubscribe, unlike the list requests.
        HttpFactory.getHttpApi().mainPageConfig(mapRequest).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String t) {
                refresh_layout.setNoMoreData(true);
                // When data is null, the banner, activity view and floating window keep their
                // previous state.
                HomePageBean topData = CommonResponse.fromJson(t, HomePageBean.class).getData();
                if(topData != null){
                    initActivityView(topData.contentModel);
                    HomePageBean.RedisV2ModelBean redisV2Model = topData.redisV2Model;
                    if(redisV2Model != null){
                        //2 轮播信息
                        if(redisV2Model.bannerRedisModels != null && !redisV2Model.bannerRedisModels.isEmpty()){//轮播图
                            // The banner is shown and started only when it has entries; otherwise
                            // it is hidden entirely.
                            home_banner.setVisibility(View.VISIBLE);
                            mBannerAdapter.setData(redisV2Model.bannerRedisModels);
                            home_banner.start();
                        }else{
                            home_banner.setVisibility(View.GONE);
                        }

                        //3 浮窗，取集合第一个参数
                        if(redisV2Model.floatingWindow != null && !redisV2Model.floatingWindow.isEmpty()){
                            // Only the first floating-window entry is used, and its state is
                            // applied with timeNewUser.
                            windowBean = redisV2Model.floatingWindow.get(0);
                            setIvFloatingState(timeNewUser);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getListData(final boolean isScrollTop) {
        TreeMap<String, String> map = ApiConfig.getCommParamMap(mContext);
        // One page of up to 99 rooms; the refresh handler keeps load-more off to match.
        map.put("pageSize", "99");
        map.put("pageNum", "1");
        map.put("configId", String.valueOf(currTabConfigId));

        map = ApiConfig.setCommParamAuth(map);
        addSubscribe(HttpFactory.getHttpApi().getRunRoomList(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String t) {
                        List<HomeRunItemBean> list = CommonResponse4List.fromJson(t, HomeRunItemBean.class).getData();
                        // Same handling as the list response elsewhere: rows are replaced when
                        // present, and the empty footer is shown once when absent.
                        if (list != null && !list.isEmpty()) {
                            homeListAdapter.setData(list, true);
                            homeListAdapter.clearFooterView();
                            if (isScrollTop) mRecyclerView.scrollToPosition(0);
                        } else {
                            if (homeListAdapter.getFootersCount() <= 0) {
                                homeListAdapter.addFooterView(emptyView);
                            }
                            homeListAdapter.clearData();
                        }
                    }
                }));
    }

    @Override
    protected void onVisibleChange(boolean visible) {
        super.onVisibleChange(visible);
        if(mIvGifActivity != null){
            // The cast assumes the view's drawable is a GifDrawable.
            GifDrawable gifFromStream =  (GifDrawable)mIvGifActivity.getDrawable();
            // On becoming visible, a GIF that is not playing is reset so it restarts from the
            // beginning. On hiding, it is paused.
            if(visible){
                if(!gifFromStream.isPlaying()){
                    gifFromStream.reset();//未在播放时重新开始
                }
            }else{
                gifFromStream.pause();
            }
        }
    }
}
