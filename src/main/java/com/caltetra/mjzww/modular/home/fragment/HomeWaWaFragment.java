/*
 * Shows the doll-machine room list as a two-column grid, loading it in one request and keeping it
 * current from room status events and a refresh event received over EventBus. Loaded data goes
 * through fillListDataEntity into the adapter, while status events edit single rows in place or
 * remove rows. A new-user flow is layered on top: a first overlay anchored to the tab bar or list
 * is followed by a room overlay on the third grid item. A separate tip is positioned over an
 * item's stv_protect_gra view. Any step that needs the fragment visible or the list laid out is
 * deferred through flags and retried from the visibility callbacks or a posted Runnable.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.guide.HomeWawaGuideShadowLayout;
import com.caltetra.mjzww.common.widget.guide.HomeWawaGuideShadowWrapLayout;
import com.caltetra.mjzww.common.widget.guide.HomeWawaRoomGuideShadowLayout;
import com.caltetra.mjzww.common.widget.guide.HomeWawaRoomGuideShadowWrapLayout;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.comm.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.event.HomeShowPopEvent;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.home.adapter.HomeWawaAdapter;
import com.caltetra.mjzww.modular.home.entity.RoomListPushCoinEntity;
import com.caltetra.mjzww.modular.home.event.HomeWawaRefreshListEvent;
import com.caltetra.mjzww.modular.home.event.ShowNewUserImageGuideEvent;
import com.caltetra.mjzww.modular.user.ui.NewUserVideoPlayerAct;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWaWaFragment extends HomeBaseFragment {

    private static final String TAG = "HomeWaWaFragment";

    /**
     * Set by both onHiddenChanged and onVisibleChange; the guide and the new-user tip only show
     * while this is true.
     */
    private boolean mVisible;
    /**
     * Last tab name from onTabClick, sent with click analytics and passed into the grab-doll
     * intent.
     */
    private String mCurrentTabName;
    /**
     * 显示新人引导蒙层
     */
    private boolean mWaitShowNewUserGuide;
    /**
     * Kept so a second guide overlay is only created when none exists or the previous one has gone
     * to GONE.
     */
    private HomeWawaGuideShadowWrapLayout mShadowWrapLayout;
    /**
     * Same rule as mShadowWrapLayout, for the room overlay on the third grid item.
     */
    private HomeWawaRoomGuideShadowWrapLayout mShadowRoomWrapLayout;

    @Override
    protected void initView(View view) {
        super.initView(view);
        initAdapter();
        initChildTheme(3);
        // The isRegistered check stops a second register call if the view is created again;
        // onDestroyView unregisters to pair with it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    private void initAdapter() {
        homeListAdapter = new HomeWawaAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two columns with 15dp spacing; the column count matches the GridLayoutManager above, so
        // both must change together.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 15), 0, false));
        mRecyclerView.setAdapter(homeListAdapter);

        homeListAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                RoomListEntity.DataBean model = (RoomListEntity.DataBean) homeListAdapter.getPositionData(position);
                if (model != null) {
                    BuriedPointUtils.addUserClickWawa(mCurrentTabName, model.name, model.amount, model.label);
                    // Status "2" only shows the restocking toast and does not open the room, even
                    // for type 1 items.
                    if ("2".equals(model.status)) {
                        Toaster.toast("正在拼命地补货中...");
                    } else if (model.type == 1) {
                        // Type 1 items act as banners: their link, picture and params are copied
                        // into a BannerBean and routed like a banner tap instead of opening a
                        // machine.
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.bannerLinkUrl = model.bannerLinkUrl;
                        bannerBean.bannerPic = model.bannerPic;
                        bannerBean.params = model.params;
                        IntentUtil.skipAction(mContext,bannerBean,false);
                    } else
                        startActivityForResult(CommUtils.grabDollIntent(mContext, model, mCurrentTabName, false), 104);
                }
            }
        });
    }

    /**
     * Finds the first row with this roomId by linear scan, then sets its portrait and status and
     * stops. The "socket" payload reaches the adapter's payload bind, so the row can update
     * without a full rebind; an unknown id changes nothing.
     */
    private void updateRoomStatus(int roomId, String roomStatus, String coinPortrait) {
        RoomListEntity.DataBean model;
        for (int i = 0; i < homeListAdapter.getData().size(); i++) {
            model = (RoomListEntity.DataBean) homeListAdapter.getData().get(i);
            if (model.roomId == roomId) {
                model.portrait = coinPortrait;
                model.status = roomStatus;
                homeListAdapter.notifyItemChanged(i, "socket");
                return;
            }
        }
    }

    /**
     * Removes every room whose id appears in roomIds as a whole number. A null or empty string
     * leaves the list untouched.
     */
    private void onRoomRemove(String roomIds) {
        if (!StringUtil.isEmpty(roomIds)) {
            RoomListEntity.DataBean delete;
            List<RoomListEntity.DataBean> data = homeListAdapter.getData();
            int deleteIndex = -1;
            // Walks from the end so removing an item never shifts the indexes still to be visited.
            for (int i = data.size() - 1; i >= 0; i--) {
                delete = data.get(i);
                // The lookarounds require no digit on either side, so for roomId 12 and roomIds
                // "112,12" the "12" inside "112" is skipped and only the standalone "12" matches.
                // Any non-digit separator works.
                if (Pattern.compile("(?<!\\d)" + delete.roomId + "(?!\\d)").matcher(roomIds).find()) {
                    data.remove(delete);
                    homeListAdapter.notifyItemRemoved(i);
                    deleteIndex = i;
                }
            }
            // deleteIndex ends at the lowest removed index, so every row after it, whose position
            // shifted, is rebound. With 5 rows and index 1 removed, rows 1 to 3 of the new list
            // are refreshed.
            if (deleteIndex >= 0) homeListAdapter.notifyItemRangeChanged(deleteIndex, data.size() - deleteIndex);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        RoomNotifyEntity entity = event.roomNotifyEntity;
        Log.v(TAG, "房间列表状态监听 onEvent: " + entity.toString());
        switch (entity.getType()) {
            // Type 2 marks the room playing. The message is split by BARRAGE_SPLITE_REGEX, and its
            // second piece becomes the row's portrait; a message with fewer than two pieces is
            // ignored.
            case 2:
                //房间在玩
                String message = entity.getMessage();
                if (!StringUtil.isEmpty(message)) {
                    String[] list = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (list.length > 1) {
                        updateRoomStatus(entity.getRoomId(), "1",list[1]);
                    }
                }
                break;
            // Type 1 marks the room idle with status "0" and clears the portrait.
            case 1:
                //房间空闲
                updateRoomStatus(entity.getRoomId(), "0","");
                break;
            case 27:
                //移除房间，消息中包含要移除的房间id
                onRoomRemove(entity.getMessage());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeWawaRefreshListEvent event) {
        getListData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-empty list replaces the data and removes the empty footer. A null or empty list adds
     * emptyView as a footer only if there is no footer yet, so repeated empty loads do not stack
     * footers, and then clears the data.
     */
    private void fillListDataEntity(boolean showFirst, List<RoomListEntity.DataBean> list) {
        if (!ListUtils.isEmpty(list)) {
            homeListAdapter.setData(list, true);
            homeListAdapter.clearFooterView();
            if (showFirst) mRecyclerView.scrollToPosition(0);
            // A guide deferred because the list was empty is retried in a posted Runnable, so the
            // list has laid out its new items before positions are measured.
            if (mWaitShowNewUserGuide) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        checkShowNewUserGuide(true);
                    }
                });
            }
        } else {
            if (homeListAdapter.getFootersCount() <= 0) homeListAdapter.addFooterView(emptyView);
            homeListAdapter.clearData();
        }
    }

    @Override
    public void getListData(boolean showFirst) {

        if (homeListAdapter != null) {
            // Per-user preference, keyed by user id, with -1 when unset. It is handed to the
            // adapter before each load and is read again in the HomeShowPopEvent handler.
            int spKitDollPress = SPUtil.getInt(mContext, "SP_NEW_USER_ACTIVITY_DOLL_PRESS" + UserUtils.getUserId(mContext), -1);
            ((HomeWawaAdapter) homeListAdapter).setUserDollPress(spKitDollPress);
        }
        // A tab config id of zero or more selects the per-tab endpoint; otherwise the full list
        // for game type 3 is requested.
        if (currTabConfigId >= 0) {
            getTabListData(showFirst);
        } else {
            getAllListData(showFirst);
        }
    }

    private void getTabListData(boolean showFirst) {
        TreeMap<String, String> map = ApiConfig.getCommParamMap(mContext);
        // Only page 1 with up to 300 rooms is fetched; this fragment never requests further pages.
        map.put("pageSize", "300");
        map.put("pageNum", "1");
        map.put("version", "4.3.5");
        map.put("configId", String.valueOf(currTabConfigId));

        map = ApiConfig.setCommParamAuth(map);
        addSubscribe(HttpFactory.getHttpApi().lableRoomList(map).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // An empty response body is treated like an empty list and shows the empty
                        // footer.
                        if (!TextUtils.isEmpty(response)) {
                            RoomListPushCoinEntity listEntity = new Gson().fromJson(response, RoomListPushCoinEntity.class);
                            fillListDataEntity(showFirst, listEntity.data.appRoomModelList);
                        } else fillListDataEntity(showFirst, null);
                    }
                }));
    }

    /**
     * 获取房间列表
     */
    private void getAllListData(boolean showFirst) {
        TreeMap<String, String> map = ApiConfig.getCommParamMap(mContext);
        map.put("pageSize", "300");
        map.put("pageNum", "1");
        map.put("version", "4.3.5");
        // The same page size and paging as the tab request, but filtered by game type rather than
        // a tab config id.
        map.put("gameType", String.valueOf(3));

        map = ApiConfig.setCommParamAuth(map);
        addSubscribe(HttpFactory.getHttpApi().getGrabAllList(map).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            RoomListPushCoinEntity listEntity = new Gson().fromJson(response, RoomListPushCoinEntity.class);
                            fillListDataEntity(showFirst, listEntity.data.appRoomModelList);
                        } else fillListDataEntity(showFirst, null);
                    }
                }));
    }


    @Override
    protected void onTabClick(String name) {
        mCurrentTabName = name;
        BuriedPointUtils.addUserViewWawa(name);
    }

    // 判断新用户引导
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNewUserGuideEvent(ShowNewUserImageGuideEvent event) {
        checkShowNewUserGuide(true);
    }

    /**
     * The guide is shown when visible and either the list has items on a first call or an earlier
     * call was deferred. If the fragment is not visible, or the list is empty on a first call, it
     * only sets the wait flag, which fillListDataEntity and the visibility callbacks later act on.
     */
    private void checkShowNewUserGuide(boolean isFirst) {
        if (((homeListAdapter.getItemCount() > 0 && isFirst)
                || mWaitShowNewUserGuide) && mVisible) {
            mWaitShowNewUserGuide = false;
            int[] topPositions = new int[2];
            // The overlay's top margin is the window y of the tab layout when the tab row is
            // visible, and of the list otherwise.
            if (rl_room_tab.getVisibility() == View.VISIBLE) {
                mTabLayout.getLocationInWindow(topPositions);
            } else {
                mRecyclerView.getLocationInWindow(topPositions);
            }
            FrameLayout decorView =
                    (FrameLayout) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
            if (mShadowWrapLayout == null || mShadowWrapLayout.getVisibility() == View.GONE) {
                mShadowWrapLayout = new HomeWawaGuideShadowWrapLayout(mContext);
                mShadowWrapLayout.setOnGuideDismissListener(new HomeWawaGuideShadowLayout.OnGuideDismissListener() {
                    @Override
                    public void onGuideDismiss() {
                        // Dismissal records that the guide was shown and scrolls the app bar so
                        // the tab bar shows. It then posts showClickRoomGuide so the second
                        // overlay measures item 2 after that scroll.
                        NewUserFlowUtils.setHasShowGuideRoomTip();
                        scrollShowTab();
                        if (mRecyclerView != null) mRecyclerView.post(() -> showClickRoomGuide());
                    }
                });
                mShadowWrapLayout.setHomeWawaMargin(topPositions[1]);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                decorView.addView(mShadowWrapLayout, params);
            }
        } else {
            if (isFirst) mWaitShowNewUserGuide = true;
        }
    }

    final void showClickRoomGuide() {
        // At least three items are needed because the overlay targets position 2, the first cell
        // of the second row in the two-column grid. The method returns quietly if that cell is not
        // laid out yet.
        if (homeListAdapter == null || homeListAdapter.getItemCount() < 3) return;
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) return;
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) return;
        View childAt = layoutManager.findViewByPosition(2);
        if (childAt == null) return;
        View gridRl = childAt.findViewById(R.id.rl_room);
        final int[] gridRlPositions = new int[2];
        // Screen coordinates and size of the room cell, plus the name's x, are handed to the
        // overlay so it can cut out and redraw exactly that cell.
        gridRl.getLocationOnScreen(gridRlPositions);
        int rlRoomW = gridRl.getWidth();
        int rlRoomH = gridRl.getHeight();

        TextView txtName = (TextView) childAt.findViewById(R.id.tv_name);
        childAt.findViewById(R.id.view_play_user_normal).setVisibility(View.GONE);
        String name = txtName.getText().toString();
        int[] gridTxtPositions = new int[2];
        txtName.getLocationOnScreen(gridTxtPositions);

        if (mShadowRoomWrapLayout == null || mShadowRoomWrapLayout.getVisibility() == View.GONE) {
            mShadowRoomWrapLayout = new HomeWawaRoomGuideShadowWrapLayout(mContext);
            mShadowRoomWrapLayout.setOnGuideDismissListener(new HomeWawaRoomGuideShadowLayout.OnGuideDismissListener() {
                @Override
                public void onGuideDismiss() {
                    //显示出房间列表名字
                    NewUserFlowUtils.setInNewUserFlowStep(3);
                    // Dismissal advances the new-user flow to step 3, opens the video player and
                    // restores the name hidden below. Item 2 is then rebound so the adapter
                    // redraws the cell whose view_play_user_normal view was set to GONE.
                    NewUserVideoPlayerAct.start(mContext, 1, 0);
                    txtName.setVisibility(View.VISIBLE);
                    homeListAdapter.notifyItemChanged(2);
                }
            });
            mShadowRoomWrapLayout.setHomeWawaMargin(gridRlPositions[1], gridRlPositions[0],
                    rlRoomW, rlRoomH, name, gridTxtPositions[0]);
            // 先隐藏名字
            txtName.setVisibility(View.INVISIBLE);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout decorView =
                    (FrameLayout) mContext.getWindow().getDecorView().findViewById(android.R.id.content);
            decorView.addView(mShadowRoomWrapLayout, params);
        }
    }


    // 滚动至显示标签栏
    final void scrollShowTab() {
        // Offsetting the AppBarLayout behavior by minus the header height moves the header out of
        // view while the tab bar stays. Nothing happens unless the app bar uses
        // AppBarLayout.Behavior.
        if (appbar != null) {
            final CoordinatorLayout.Behavior behavior =
                    ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-mViewHead.getHeight());
            }
        }
    }

    /**
     * With no threadMode the handler runs on the posting thread. The tip is only wanted when the
     * per-user preference is set (zero or more); while hidden it is queued in
     * mShouldShowNewUserPop for onVisibleChange.
     */
    @Subscribe
    public void onEvent(HomeShowPopEvent event) {
        int spKitDollPress = SPUtil.getInt(mContext, "SP_NEW_USER_ACTIVITY_DOLL_PRESS" + UserUtils.getUserId(mContext), -1);
        if (spKitDollPress >= 0) {
            if (mVisible) showHomePop();
            else mShouldShowNewUserPop = true;
        }
    }

    private boolean mShouldShowNewUserPop;

    private void showNewUserSendPop() {
        int[] newUserMustGiveTipPositions = getNewUserMustGiveTipPositions();
        // Bottom padding places the tip's lower edge just above the anchor: for a screen height of
        // 2000, anchor y 1200 and a tip height of 150, it is 2000 - 1200 - 150 = 650. The left
        // padding is the anchor x minus 23dp.
        showNewUserSendPop(
                ApplicationEntrance.sScreenHeight - newUserMustGiveTipPositions[1]
                        - mContext.getResources()
                        .getDimensionPixelOffset(R.dimen.new_user_guide_must_give_tip_height),
                newUserMustGiveTipPositions[0] - mContext.getResources()
                        .getDimensionPixelOffset(R.dimen.dimen_23dp));
    }

    public int[] getNewUserMustGiveTipPositions() {
        int[] position = new int[2];
        // Returns {0, 0} if the list, its adapter, its items, its layout manager or the target
        // cell are not ready yet, so the tip is then placed from the screen origin.
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null
                || homeListAdapter.getItemCount() <= 0) return position;
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) return position;
        int firstPosition = 0;
        // Item 0 is the anchor unless the banner is hidden and there are at least three items, in
        // which case item 2 is used.
        if (home_banner.getVisibility() != View.VISIBLE
                && homeListAdapter.getItemCount() >= 3) {
            firstPosition = 2;
        }
        View childAt = layoutManager.findViewByPosition(firstPosition);
        if (childAt == null) return position;
        View stvProtectGra = childAt.findViewById(R.id.stv_protect_gra);
        stvProtectGra.getLocationOnScreen(position);
        return position;
    }


    public void showNewUserSendPop(int bottomPadding, int leftPadding) {
        // The layout is inflated without a parent, so its layout params come from the addView call
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_new_user_tip, null);
        // Being clickable, the full-screen tip takes touches so taps do not reach the views under
        // it.
        view.setClickable(true);
        view.setPadding(leftPadding, 0, 0, bottomPadding);
        View stvKnow = view.findViewById(R.id.stv_know);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ViewGroup decorView = (ViewGroup)
                mContext.getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(view, params);
        stvKnow.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Tapping stv_know clears the must-give flag and removes the tip from its parent,
                // so it is not left hidden in the content view.
                NewUserFlowUtils.setShouldShowMustGiveActiveTip(false);
                view.setVisibility(View.GONE);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }

    //获取基本信息结果
    @Override
    public void getUserInfoResult() {
        super.getUserInfoResult();
        // After user info loads, users that NewUserFlowUtils does not report as recharge users are
        // switched to the new-user area.
        checkSwitchToNewUserArea();
    }

    private void checkSwitchToNewUserArea() {
        boolean rechargeUser = NewUserFlowUtils.isRechargeUser();
        if (!rechargeUser) {
            switchToNewUserArea();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returns early when the state is unchanged, so repeated hide or show calls do not retry
        // the guide.
        if (mVisible == !hidden) return;
        mVisible = !hidden;
        if (mVisible && mWaitShowNewUserGuide && homeListAdapter != null) {
            checkShowNewUserGuide(true);
        }
    }

    /**
     * When the fragment becomes visible, it retries a deferred guide and then shows a queued
     * new-user tip once, clearing its flag first so it is not shown again.
     */
    @Override
    protected void onVisibleChange(boolean isVisible) {
        super.onVisibleChange(isVisible);
        mVisible = isVisible;
        if (!mVisible) return;
        mVisible = isVisible;
        if (mVisible && mWaitShowNewUserGuide && homeListAdapter != null) {
            checkShowNewUserGuide(true);
        }

        if (mVisible && mShouldShowNewUserPop) {
            mShouldShowNewUserPop = false;
            showHomePop();
        }
    }

    /**
     * Scrolls to the top, then posts the tip so item positions are measured after that scroll has
     * been laid out.
     */
    private void showHomePop() {
        goTop();
        mRecyclerView.post(() -> showNewUserSendPop());
    }
}
