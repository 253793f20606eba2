/*
 * Shows the rooms of one category in a two-column grid, opens a room or a link on tap, and reacts
 * to live room notifications. initViews reads configId and configName, sets the title, requests
 * the room list and creates the adapter; pull-to-refresh repeats the same request. EventBus events
 * either change one room's status in place or queue a notice message. A self-rescheduling runnable
 * shows the head of that queue as a popup every three seconds, but only between onStart and
 * onStop. onDestroy unregisters from EventBus, closes the popup and stops the runnable.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.adapter.HomeRoomListAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类列表
 */
public class ClassifyActivity extends BaseActivity {

    private CommonTitle mTitle;
    private LinearLayout mLlRoot;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private HomeRoomListAdapter mAdapter;
    /**
     * Category id from the intent, 1 when the extra is missing; it is sent with every list
     * request. configName becomes the middle title.
     */
    private int configId;
    private String configName;

    /**
     * mCurrentPage is never changed in this class and load-more is disabled, so every request asks
     * for page 1 with a page size of 100.
     */
    private int mCurrentPage = 1;
    private int pageSize = 100;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful load.
     */
    private List<RoomListEntity.DataBean> mRoomList = new ArrayList<>();
    /**
     * True between onStart and onStop. Notices are shown only while it is true and queue up
     * otherwise.
     */
    private boolean isUiVisiable;
    /**
     * Queue of pending notice messages: the runnable reads index 0 and catchedUserAnima removes
     * it.
     */
    private List<String> mNoticeList = new ArrayList();
    private PopupWindow mNoticePopWindow;
    /**
     * Both handlers use the no-argument constructor while the activity is being built, so they
     * post to the main looper.
     */
    private Handler mDismissHandler = new Handler();
    private Handler mNoticeHandler = new Handler();
    /**
     * After its first post this runs every 3000 ms and keeps rescheduling itself even when the
     * queue is empty, showing at most one notice per tick. Only onDestroy removes it.
     */
    private Runnable mNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mNoticeList.size() > 0 && isUiVisiable) {
                String notice = mNoticeList.get(0);
                catchedUserAnima(notice);
            }
            mNoticeHandler.postDelayed(this, 3000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        // Registered here and unregistered in onDestroy, so events keep arriving while the
        // activity is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isUiVisiable = true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        try {
            configId = getIntent().getIntExtra("configId", 1);
            configName = getIntent().getStringExtra("configName");
        } catch (Exception e) {
            e.printStackTrace();
        }


        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mLlRoot = findViewById(R.id.ll_root);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRefresh = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is enabled; nothing pages past the first request.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableFooterTranslationContent(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        mTitle.setMiddleTitle(configName);

        themeStyle();

        // initData starts before initAdapter assigns mAdapter. Its onDone uses mAdapter, so the
        // adapter must exist by the time the response is delivered.
        initData();

        initAdapter();
    }

    /**
     * theme style
     */
    private void themeStyle() {
        // APP_TYPE 3 to 6 each set a root background; 0 and any other value keep the layout's
        // background.
        switch (Constans.APP_TYPE) {
            case 0:
                break;
            case 3:
                mLlRoot.setBackgroundColor(Color.parseColor("#ecfeff"));
                break;
            case 4:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff0f1"));
                break;
            case 5:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5f5"));
                break;
            case 6:
                mLlRoot.setBackgroundColor(Color.parseColor("#fff5ed"));
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        mAdapter = new HomeRoomListAdapter(mContext);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setRoomClickListener(new HomeRoomListAdapter.OnRoomClickListener() {
            @Override
            public void onItemClick(RoomListEntity.DataBean currentRoom) {
                if (currentRoom != null) {
                    // Status "2" only shows a toast. Type 1 rooms are routed through
                    // IntentUtil.skipAction with a BannerBean built from the room. Every other
                    // room opens GrabDollDetailActivity with its fields as extras, with
                    // categoryCode stored under the key mac.
                    if (TextUtils.equals("2", currentRoom.status)) {
                        Toaster.toast("正在拼命地补货中...");
                    } else {
                        if (currentRoom.type == 1) {
                            BannerBean banner = new BannerBean();
                            banner.bannerLinkUrl = currentRoom.bannerLinkUrl;
                            banner.bannerPic = currentRoom.bannerPic;
                            IntentUtil.skipAction(mContext, banner, false);
                        } else {
                            Intent intent = new Intent(mContext, GrabDollDetailActivity.class);
                            intent.putExtra("roomId", currentRoom.roomId);
                            intent.putExtra("machineId", currentRoom.machineId);
                            intent.putExtra("roomType", currentRoom.roomType);
                            intent.putExtra("zegoRoomId", currentRoom.zegoRoomId);
                            intent.putExtra("remark", currentRoom.remark);
                            intent.putExtra("amount", currentRoom.amount);
                            intent.putExtra("mac", currentRoom.categoryCode);
                            intent.putExtra("timeLimit", currentRoom.timeLimit);
                            intent.putExtra("goodsType", currentRoom.goodsType);
                            intent.putExtra("thumb", currentRoom.thumb);
                            intent.putExtra("name", currentRoom.name);
                            intent.putExtra("status", currentRoom.status);
                            intent.putExtra("graspType", currentRoom.graspType);
                            intent.putExtra("goodsId", currentRoom.goodsId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }


    private void initData() {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("userId", UserUtils.getUserId(mContext));
        param.put("pageSize", pageSize + "");
        param.put("pageNum", mCurrentPage + "");

        param.put("configId", configId + "");

        Map<String, String> params = ApiConfig.getParamMap(mContext, param);
        HttpFactory.getHttpApi().lableRoomList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // The refresh indicator stops first, then the new response replaces the
                        // old rooms instead of being appended to them.
                        mRefresh.finishRefresh();
                        mRoomList.clear();
                        RoomListEntity entity = new Gson().fromJson(response, RoomListEntity.class);
                        List<RoomListEntity.DataBean> data = entity.data;
                        mRoomList.addAll(data);
                        mAdapter.setRoomList(mRoomList);
                    }
                });
    }


    /**
     * With the default EventBus thread mode this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(RoomNotifyEvent roomNotifyEvent) {

        RoomNotifyEntity roomNotifyEntity = roomNotifyEvent.roomNotifyEntity;
        int currentRoomId = roomNotifyEntity.getRoomId();

        switch (roomNotifyEntity.getType()) {
            // Type 22 queues a notice. The runnable is kicked only when the queue goes from empty
            // to one item. Calling removeCallbacks first keeps a single reposting chain and shows
            // the new notice at once instead of at the next tick.
            case 22:
                String message = roomNotifyEntity.getMessage();
                mNoticeList.add(message);
                if (mNoticeList.size() == 1) {
                    mNoticeHandler.removeCallbacks(mNoticeRunnable);
                    mNoticeHandler.post(mNoticeRunnable);
                }
                break;
            // Types 1 and 2 set the matching room's status to "0" and "1"; every other type except
            // 22 is ignored.
            case 1:

                updateRoomStatus(currentRoomId, "0");
                break;
            case 2:

                updateRoomStatus(currentRoomId, "1");
                break;
            default:
                break;
        }
    }

    /**
     * 关闭，开启房间
     *
     * @param roomId
     * @param roomStatus 房间状态
     */
    private void updateRoomStatus(int roomId, String roomStatus) {

        // position is one past the list index of the first room with this id, so a match at index
        // 3 gives 4; it stays 0 when no room matches. The status is written into the adapter's
        // list even when that row is off-screen.
        int position = 0;
        for (int i = 0; i < mAdapter.getRoomList().size(); i++) {
            if (mAdapter.getRoomList().get(i).roomId == roomId) {
                mAdapter.getRoomList().get(i).status = roomStatus;
                position = i + 1;
                break;
            }
        }

        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        int startPosition = layoutManager.findFirstVisibleItemPosition();
        int endPosition = layoutManager.findLastVisibleItemPosition();

        // Only a row inside the visible range is redrawn, and notifyItemChanged receives the
        // payload "socket". For example, with rows 0 to 7 visible and position 4, row 4 is
        // notified. When no room matched, position is 0, so row 0 is notified if it is visible.
        if (position >= startPosition && position <= endPosition) {
            mAdapter.notifyItemChanged(position, "socket");
        }
    }


    /**
     * 抓中娃娃动画
     */
    private void catchedUserAnima(String message) {
        // Empty messages, and messages without the separator, are dropped with no popup.
        if (TextUtils.isEmpty(message) || !message.contains(Constans.BARRAGE_SPLITE_REGEX)) {
            mNoticeList.remove(0);
        } else {
            String[] split = message.split(Constans.BARRAGE_SPLITE_REGEX);
            // A message needs more than two parts after splitting; parts 0 and 2 go into the popup
            // anchored to the title. With fewer parts nothing is shown, but the message is still
            // removed below.
            if (split.length > 2) {
                mNoticePopWindow = DialogUtils.showCatchedUserNoticePopWindow(mContext, mTitle, split[0], split[2], 0);
            }
            mNoticeList.remove(0);

            // After 3000 ms this dismisses whatever popup mNoticePopWindow then holds, if it is
            // still showing and the activity is not finishing. That delay matches the runnable's
            // period, so each popup closes around the time the next notice can appear.
            mDismissHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mNoticePopWindow != null && mNoticePopWindow.isShowing()
                            && mContext != null && !mContext.isFinishing()) {
                        mNoticePopWindow.dismiss();
                    }
                }
            }, 3000);
        }
    }


    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Notices that arrive while stopped stay queued and are shown one per tick after the next
        // onStart.
        isUiVisiable = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Closes any showing popup and stops the notice runnable so it no longer reposts itself.
        if (mNoticePopWindow != null && mNoticePopWindow.isShowing()) {
            mNoticePopWindow.dismiss();
            mNoticePopWindow = null;
        }
        if (mNoticeHandler != null && mNoticeRunnable != null) {
            mNoticeHandler.removeCallbacks(mNoticeRunnable);
        }
    }
}
