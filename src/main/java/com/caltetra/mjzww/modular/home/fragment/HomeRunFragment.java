/*
 * Shows run-game rooms in a single-column list. initView lets the base fragment set up its views,
 * then installs the adapter and its click routing. getListData fetches one page of up to 99 rooms
 * for currTabConfigId. It either replaces the rows or shows the empty footer.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.home.adapter.HomeRunAdapter;
import com.caltetra.mjzww.modular.home.entity.HomeRunItemBean;
import com.caltetra.mjzww.modular.runGame.RunMainActivity;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

/**
 * 跑酷页
 */
public class HomeRunFragment extends HomeBaseFragment {

    private static final String TAG = "HomeRunFragment";

    @Override
    protected void initView(View view) {
        super.initView(view);
        initAdapter();
        initChildTheme(7);
    }

    private void initAdapter() {
        homeListAdapter = new HomeRunAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                HomeRunItemBean item = (HomeRunItemBean) homeListAdapter.getPositionData(position);
                // Type 1 rows open their link through IntentUtil under the title "活动"; any other
                // type opens the run game with the row's roomId.
                if (item.type == 1) {
                    BannerBean bean = new BannerBean();
                    bean.bannerLinkUrl = item.bannerLinkUrl;
                    bean.bannerTitle = "活动";
                    IntentUtil.skipAction(mContext, bean,false);
                } else {
                    RunMainActivity.start(mContext, item.roomId);
                }
            }
        });
    }

    @Override
    public void getListData(final boolean isScrollTop) {
        TreeMap<String, String> map = ApiConfig.getCommParamMap(mContext);
        // The configId is sent as it is, even when negative; unlike the push-coin list, there is
        // no all-rooms fallback.
        map.put("pageSize", "99");
        map.put("pageNum", "1");
        map.put("configId", String.valueOf(currTabConfigId));

        map = ApiConfig.setCommParamAuth(map);
        addSubscribe(HttpFactory.getHttpApi().getRunRoomList(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String t) {
                        // A non-empty list replaces the rows, removes the empty footer and
                        // optionally scrolls to the top. A null or empty list adds the empty view
                        // only if no footer exists yet, then clears the rows.
                        List<HomeRunItemBean> list = CommonResponse4List.fromJson(t, HomeRunItemBean.class).getData();
                        if (list != null && !list.isEmpty()) {
                            homeListAdapter.setData(list, true);
                            homeListAdapter.clearFooterView();
                            if (isScrollTop) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        } else {
                            if (homeListAdapter.getFootersCount() <= 0) {
                                homeListAdapter.addFooterView(emptyView);
                            }
                            homeListAdapter.clearData();
                        }
                    }
                }));
    }


}
