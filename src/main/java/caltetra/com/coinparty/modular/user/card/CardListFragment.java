/*
 * Shows one tab of the user's cards, either unused, used or expired, depending on the position
 * passed to newInstance. initView reads that position and creates the list adapter for it.
 * initEvent builds the load manager, whose page callback asks the presenter for that page and tab,
 * and sends item clicks to onClickCouponBean. The presenter's results come back through
 * fillCardListSuccess or fillCardListFailed, which hand them to the load manager, so initEvent
 * must have run before any result arrives. Each resume reloads through the load manager, and
 * detaching stops the adapter's timer through checkTimerState(0, 0).
 */
package caltetra.com.coinparty.modular.user.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.common.base.BaseLazyMVPFragment;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.RcvLoadManager;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.utils.GuideUtils;

public class CardListFragment extends BaseLazyMVPFragment<CardListContract.CardListView, CardListPresenter> implements CardListContract.CardListView {


    /**
     * 未使用
     */
    public static final int POS_UN_USE = 0;
    /**
     * 已使用
     */
    public static final int POS_USED = 1;

    /**
     * 已过期
     */
    protected static final int POS_EXPIRED = 2;


    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private CardListAdapter mAdapter;
    private int mPos;
    private RcvLoadManager<CouponBean> mLoadManager;
    private LoadStatusLayout mLoadStatusLayout;

    public static CardListFragment newInstance(int pos) {
        Bundle bundle = new Bundle();
        // The tab position is stored under "bundle_all", and initView reads it back with the same
        // key.
        bundle.putInt("bundle_all", pos);
        CardListFragment fragment = new CardListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_card_list_item;
    }

    @Override
    public void initView(View rootView) {
        mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.rcv);
        mLoadStatusLayout = rootView.findViewById(R.id.load_status_layout);
        // Holds 0, 1 or 2 when the fragment comes from newInstance, and it picks both the status
        // that is queried and the adapter's mode.
        mPos = getArguments().getInt("bundle_all");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built with the tab position, so each tab gets its own adapter.
        mRecyclerView.setAdapter((mAdapter = new CardListAdapter(mPos)));
    }

    @Override
    public void initEvent() {
        //初始化加载管理
        mLoadManager = new RcvLoadManager<>(mSmartRefreshLayout, mAdapter, mLoadStatusLayout, (manager, page) -> {
            presenter.queryCardList(page,mPos);
        });
        mLoadStatusLayout.setEmptyTipText(R.string.card_list_empty);

        mAdapter.setOnClickGoFoldRoomListener(new CardListAdapter.OnClickGoFoldRoomListener() {
            @Override
            public void onClickGoFoldRoom(CouponBean item) {
                // Card clicks use the same static routine that other screens can call with their
                // own Activity.
                onClickCouponBean(mContext,item);
            }
        });
    }

    /**
     * Chooses what to open from the card's cardConfigType. A null item, types 2 and 3, and any
     * type not listed here do nothing.
     */
    public static void onClickCouponBean(Activity activity, CouponBean item) {
        if (item != null) {
            final int cardConfigType = item.cardConfigType;
            switch (cardConfigType) {
                case 1:
                case 5://充值
                    //跳转到充值页面
                    RechargeActivity.startUse(activity, item.cardId);
                    RechargeSourceBean.getInstance().onStateStart(20);
                    break;
                case 2:
                    break;
                case 3:
                    //娃娃机 去掉
                    break;
                case 4:
                    //房间
                    if (UserUtils.isHideGameType(5, true)) {
                        return;
                    }
                    // This static field is set before the room request so that it already holds 8
                    // while the room is being entered.
                    UserServerAPI.intoRoomWay = 8;
                    CommUtils.pushRoomJump(activity, CommUtils.comPushJumpLevel,new GrabDollApi.GrabDollCallback2() {
                        @Override
                        public void onFailed(String failed) {
                            Toaster.toast(activity.getString(R.string.room_not_found));
                        }

                        @Override
                        public void onSuccess(String data) {
                            // Nothing happens if the parsed entity or its data is null: no toast
                            // is shown and no screen opens.
                            RoomDetailEntity roomDetailEntity = new Gson().fromJson(data, RoomDetailEntity.class);
                            if (roomDetailEntity != null && roomDetailEntity.data != null) {
                                GrabDollApi.getVideosConfig(activity, roomDetailEntity.data.machineId, new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(@NonNull Message message) {
                                        // The message is applied to the room data first, then the
                                        // check stops here if the activity is finishing, so no
                                        // screen is started from it.
                                        roomDetailEntity.data.processWebrtcMessage(message);
                                        if(!ActivityUtils.checkNoFinish(activity)){
                                            return false;
                                        }
                                        // The video config is set before the intent is built from
                                        // the same room data.
                                        CommUtils.initVideoConfig(roomDetailEntity.data.videoConfig);
                                        Intent intent = CommUtils.grabDollDetailIntent(activity, roomDetailEntity.data);
                                        // The intent can be null; in that case no activity is
                                        // started.
                                        if (intent != null) {
                                            intent.putExtra("jumpTip", true);
                                            activity.startActivity(intent);
                                        }
                                        return false;
                                    }
                                });

                            }
                        }
                    });
                    break;
                case 6:
                    //积分
                    IntentUtil.skipAction(activity,new BannerBean("forward://BonusPointExchange"), false);
                    break;

                case 7:
                case 8:
                    //蛋
                    GuideUtils.jumpArcadeRoom((BaseMvpActivity) activity,  9, cardConfigType,null);
                    break;
                case 9:
                case 10:
                    //抓娃娃
                    GuideUtils.jumpArcadeRoom((BaseMvpActivity) activity,  10, cardConfigType,null);
                    break;
                case 11:
                    //机台试玩
                    GuideUtils.jumpArcadeRoom((BaseMvpActivity) activity, 6 , 11,null);
                    break;
                case 12:
                    //投币机，吐分机
                    GuideUtils.jumpGrabRoom((BaseMvpActivity) activity,12,null);
                    break;
            }

        }
    }

    @Override
    public void initData() {
        // The first load always asks for page 1, using the position that initView read.
        presenter.queryCardList(1,mPos);
    }

    @NonNull
    @Override
    public CardListPresenter createPresenter() {
        return new CardListPresenter();
    }

    @Override
    public void fillCardListSuccess(List<CouponBean> couponBeans) {
        mLoadManager.fillData(couponBeans);
        // The adapter's timer check runs only after a first-page load, not when later pages are
        // added.
        if (mLoadManager.getPage() == 1) {
            mAdapter.checkTimer();
        }
    }

    @Override
    public void fillCardListFailed() {
        mLoadManager.fillDataError();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter is null if initView never ran, so this guard keeps detach from failing.
        if (mAdapter != null) {
            mAdapter.checkTimerState(0, 0);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The load manager is null until initEvent has run, so a resume before then does not
        // refresh.
        if (mLoadManager != null) {
            mLoadManager.refreshData();
        }
    }
}
