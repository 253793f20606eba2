/*
 * Shows the gashapon rooms as a two-column grid with a recommendation section above it. Both are
 * loaded over HTTP and kept current by room status pushes. getListData lets through at most one
 * load per second. Each load refreshes the recommendations, then fetches either the selected tab's
 * rooms or all rooms, and fillListData swaps in the list or the empty footer. When tcpRefresh is
 * set, RoomNotifyEvent pushes rewrite status and portrait in place in both the main list and the
 * recommendation groups. The EventBus registration lasts from initView to onDestroyView.
 * homeListAdapter, mRecyclerView, emptyView, currTabConfigId and mHomeEggRecommendAdapter are
 * shared with HomeBaseFragment.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.GsonUtils;
import caltetra.com.coinparty.common.utils.JSONUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.ParamsUtils;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.home.adapter.HomeEggListAdapter;
import com.caltetra.mjzww.modular.home.entity.HomePageBean;
import com.caltetra.mjzww.modular.moments.event.NotifyRefreshHomeEggFragmentEvent;
import com.caltetra.mjzww.modular.user.ui.RankListAct;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扭蛋
 */
public class HomeEggFragment extends HomeBaseFragment {

    private static final String TAG = "HomeEggFragment";
    /**
     * Time of the last accepted getListData call, in milliseconds. It starts at 0, so the first
     * call always passes the one-second check.
     */
    private long mLastQueryDate;

    @Override
    protected void initView(View view) {
        super.initView(view);
        initAdapter();
        initChildTheme(6);
        // The guard avoids registering twice, which EventBus rejects. onDestroyView unregisters,
        // so the registration follows the view's lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void initAdapter() {
        homeListAdapter = new HomeEggListAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Two columns with 15dp spacing, converted to pixels for the item decoration.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 15), 0, false));
        mRecyclerView.setAdapter(homeListAdapter);
        RcvUtils.closeItemChangeAnimations(mRecyclerView);
        homeListAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int pos) {
                // The click is recorded before the status check, so taps on a restocking room are
                // counted too.
                BuriedPointUtils.addClickIndexGashaponRoomGo();
                HomeEggListBean data = (HomeEggListBean) homeListAdapter.getPositionData(pos);
                // Status "2" is also what updateRoomStatus writes for push type 28. After such a
                // push, a tap shows the restocking toast instead of opening the room.
                if ("2".equals(data.status)) {//补货中
                    Toaster.toast(R.string.egg_adding_goods_tip);
                    return;
                }

                // When shakeEggRoomIntent gives null, nothing is started and the tap has no
                // further effect.
                Intent intent = CommUtils.shakeEggRoomIntent(mContext, data);
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the recommendation groups with only the user-id parameters, reads the "data" field
     * of the JSON reply, and hands the parsed list to initEggRecommend. A malformed reply is
     * caught as JSONException and only logged, so the shown recommendations stay as they were.
     */
    private void queryRecommendEggList() {
        addSubscribe(HttpFactory.getHttpApi()
                .getEggRecommendList(ParamsUtils.getMapUserIdParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String string) {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            String dataStr = JSONUtils.getString(jsonObject, "data");
                            List<HomePageBean.ShakeEggRecommendBean> shakeEggRecommendBeanList = GsonUtils.parseString2ListCheckNullSetEmpty(dataStr, HomePageBean.ShakeEggRecommendBean.class);
                            initEggRecommend(shakeEggRecommendBeanList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyRefreshHomeEggFragmentEvent(NotifyRefreshHomeEggFragmentEvent event) {
        Log.e("HomeBaseFragment", "onNotifyRefreshHomeEggFragmentEvent");
        getMainInfoData();
    }

    /**
     * 房间列表状态监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        // While tcpRefresh is false, pushes are dropped, so the list keeps the statuses from the
        // last load.
        if (!tcpRefresh){
            return;
        }

        RoomNotifyEntity entity = event.roomNotifyEntity;
        Log.v(TAG, "房间列表状态监听 onEvent: " + entity.toString());
        // Only types 29, 28 and 30 change anything; other types leave both lists untouched. Type
        // 29 sets status "1" with a portrait, 28 sets "2" and 30 sets "0", both with an empty
        // portrait.
        switch (entity.getType()) {
            case 29:
                String message = entity.getMessage();
                if (!StringUtil.isEmpty(message)) {
                    // The message must split into at least three fields, and the third is taken as
                    // the portrait. A split giving [a, b, c] updates the room with portrait c; a
                    // split with only two fields updates nothing.
                    String split[] = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (split.length > 2) {
                        String portrait = split[2];
                        updateRoomStatus(entity.getRoomId(), "1", portrait);
                    }
                }
                break;
            case 28:
                updateRoomStatus(entity.getRoomId(), "2", "");
                break;
            case 30:
                updateRoomStatus(entity.getRoomId(), "0", "");
                break;
        }
    }

    /**
     * 更新房间状态
     *
     * @param roomId
     * @param roomStatus
     * @param portrait
     */
    private void updateRoomStatus(int roomId, String roomStatus, String portrait) {
        //更新列表中的数据
        HomeEggListBean roomBean;
        // Room ids are compared as strings, so room 12 matches only "12". The scan stops at the
        // first match, so a later duplicate id in the list keeps its old state.
        for (int i = 0; i < homeListAdapter.getData().size(); i++) {
            roomBean = (HomeEggListBean) homeListAdapter.getData().get(i);
            if (("" + roomId).equals(roomBean.roomId)) {
                roomBean.portrait = portrait;
                roomBean.status = roomStatus;
                // The payload "socket" is passed so the adapter can tell this partial update apart
                // from a full rebind.
                homeListAdapter.notifyItemChanged(i, "socket");
                break;
            }
        }
        //更新推荐中的数据
        if (mHomeEggRecommendAdapter != null) {
            List<HomePageBean.ShakeEggRecommendBean> data = mHomeEggRecommendAdapter.getData();
            // With no recommendation groups there is nothing more to update.
            if (ListUtils.isEmpty(data)) {
                return;
            }
            List<HomeEggListBean> childData;
            // Every group is scanned. The inner break stops at the first match within a group, but
            // later groups are still checked, so a room in two groups is updated in both. Position
            // i is the group's index in the recommendation adapter, since the group row holds the
            // changed room.
            for (int i = 0, size = data.size(); i < size; i++) {
                childData = data.get(i).appGashaponRoomModelList;
                if (ListUtils.isEmpty(childData)) {
                    continue;
                }
                for (HomeEggListBean localBean : childData) {
                    if (TextUtils.equals(String.valueOf(roomId), localBean.roomId)) {
                        localBean.portrait = portrait;
                        localBean.status = roomStatus;
                        mHomeEggRecommendAdapter.notifyItemChanged(i, "socket");
                        break;
                    }
                }
            }


        }
    }

    /**
     * An empty result string leaves the list unchanged. A null or empty data list clears the items
     * and adds emptyView as a footer; the footer-count check stops it being added again on
     * repeated empty loads. Otherwise the list is replaced, the footer removed, and with isScroll
     * the grid jumps back to the top.
     */
    private void fillListData(String result, boolean isScroll) {
        if (!StringUtil.isEmpty(result)) {
            CommonResponse4List<HomeEggListBean> commonResponse4List = CommonResponse4List.fromJson(result, HomeEggListBean.class);
            List<HomeEggListBean> list = commonResponse4List.getData();
            if (list == null || list.isEmpty()) {
                if (homeListAdapter.getFootersCount() <= 0) {
                    homeListAdapter.addFooterView(emptyView);
                }
                homeListAdapter.clearData();
                return;
            }
            homeListAdapter.setData(list, true);
            homeListAdapter.clearFooterView();
            if (isScroll) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so no events reach a fragment whose view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getListData(boolean isScroll) {
        // Calls within 1000 ms of the last accepted one are ignored. A call at 5000 ms after one
        // at 4500 ms returns early, while one at 5600 ms goes through and becomes the new mark.
        if (System.currentTimeMillis() - mLastQueryDate < 1000) {
            return;
        }
        mLastQueryDate = System.currentTimeMillis();
        Log.e("HomeBaseFragment", "getMainInfoData");
        // Recommendations are refreshed on every accepted call, whichever tab is selected.
        queryRecommendEggList();
        // A non-negative currTabConfigId loads that tab's rooms; a negative value loads all rooms.
        if (currTabConfigId >= 0) {
            getTabListData(isScroll);
        } else {
            getAllListData(isScroll);
        }
    }

    private void getTabListData(boolean isScroll) {
        TreeMap<String, String> maps = ApiConfig.getCommParamMap(mContext);
        // A single request for page 1 with up to 99 rooms; no further pages are fetched.
        maps.put("pageSize", "99");
        maps.put("pageNum", "1");
        maps.put("configId", String.valueOf(currTabConfigId));
        maps = ApiConfig.setCommParamAuth(maps);
        addSubscribe(HttpFactory.getHttpApi().getEggTypeList(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String string) {
                        fillListData(string, isScroll);
                    }
                }));
    }

    private void getAllListData(boolean isScroll) {
        TreeMap<String, String> maps = ApiConfig.getCommParamMap(mContext);
        maps.put("pageSize", "99");
        maps.put("pageNum", "1");
        // Uses the same endpoint as the tab query, with configId "-1" in place of a tab id.
        maps.put("configId", "-1");
        maps = ApiConfig.setCommParamAuth(maps);
        addSubscribe(HttpFactory.getHttpApi().getEggTypeList(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String string) {
                        fillListData(string, isScroll);
                    }
                }));
    }

    @Override
    protected void goRank() {
        // Overrides the base rank action to open RankListAct from this screen.
        RankListAct.start(mContext, 3);
    }
}
