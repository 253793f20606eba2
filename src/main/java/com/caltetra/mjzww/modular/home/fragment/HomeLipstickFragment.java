/*
 * Shows lipstick rooms in a two-column grid and opens the chosen room in a web page. getListData
 * picks a tab query when currTabConfigId is non-negative, or a query for all rooms otherwise. Each
 * query is one request of up to 300 items, and both replies go through fillListData, which swaps
 * in the rooms or shows the empty footer. A tap needs a stored lipstick URL and sends the room,
 * with the user's balance added, as JSON to the page.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.home.adapter.HomeLipstickAdapter;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.TreeMap;

import okhttp3.ResponseBody;

public class HomeLipstickFragment extends HomeBaseFragment {

    private static final String TAG = "HomeLipstickFragment";

    @Override
    protected void initView(View view) {
        super.initView(view);
        initAdapter();
        initChildTheme(4);
    }


    private void initAdapter() {
        homeListAdapter = new HomeLipstickAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 15), 0, false));
        mRecyclerView.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int pos) {
                // Without a stored lipstick URL the tap does nothing.
                String url = UserUtils.getLipstickUrl(mContext);
                if (StringUtil.isEmpty(url)) {
                    return;
                }
                RoomListEntity.DataBean data = (RoomListEntity.DataBean) homeListAdapter.getPositionData(pos);
                // The balance is set on the room object before serializing, so the page receives
                // it in the same JSON as the room.
                data.balance = UserUtils.getUserAmount(mContext);
                String dataJson = new Gson().toJson(data);
                String currLipPutUrl = UserUtils.getLipstickUrl(mContext);
                // Passes the room name as title, the re-read URL (Constans.LIPSTICK_URL when it is
                // empty), the JSON and the room id, with this fragment as the launcher.
                WebActivity.start(HomeLipstickFragment.this, data.name, StringUtil.isEmpty(currLipPutUrl) ? Constans.LIPSTICK_URL : currLipPutUrl,
                        dataJson, data.roomId);
            }
        });
    }

    /**
     * Gson parses the whole reply. A null entity, null data and empty data are handled alike: the
     * items are cleared and the empty footer is added once. An empty result string changes
     * nothing.
     */
    private void fillListData(String result, boolean isScroll) {
        if (!StringUtil.isEmpty(result)) {
            Gson gson = new Gson();
            RoomListEntity entity = gson.fromJson(result, RoomListEntity.class);
            if (entity == null || entity.data == null || entity.data.isEmpty()) {
                if (homeListAdapter.getFootersCount() <= 0) {
                    homeListAdapter.addFooterView(emptyView);
                }
                homeListAdapter.clearData();
                return;
            }
            homeListAdapter.setData(entity.data, true);
            homeListAdapter.clearFooterView();
            if (isScroll) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Unlike the gashapon tab, there is no time check here, so every call sends a request.
     */
    @Override
    public void getListData(boolean isScroll) {
        if (currTabConfigId >= 0) {
            getTabListData(isScroll);
        } else {
            getAllListData(isScroll);
        }
    }

    private void getTabListData(boolean isScroll) {
        TreeMap<String, String> maps = ApiConfig.getCommParamMap(mContext);
        // Page 1 with up to 300 rooms, in one request only.
        maps.put("pageSize", "300");
        maps.put("pageNum", "1");
        maps.put("configId", String.valueOf(currTabConfigId));
        maps = ApiConfig.setCommParamAuth(maps);
        // The tab query goes to lableRoomList, filtered by the selected configId.
        addSubscribe(HttpFactory.getHttpApi().lableRoomList(maps)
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
        maps.put("pageSize", "300");
        maps.put("pageNum", "1");
        // The all-rooms query goes to getLipstickAllList and filters by gameType 4 instead of a
        // configId.
        maps.put("gameType", String.valueOf(4));
        maps = ApiConfig.setCommParamAuth(maps);
        addSubscribe(HttpFactory.getHttpApi().getLipstickAllList(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String string) {
                        fillListData(string, isScroll);
                    }
                }));
    }

}
