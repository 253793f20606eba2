/*
 * Shows the rooms of a group of sub-games, with a tab row that filters them by sub-type. The
 * presenter loads the rooms into queryGameListNewSuc, which keeps the full list. showTypeListView
 * filters it by the chosen sub-type and packs it into rows for UnifiedGameAdapter. initTabData
 * builds the tabs from the comma-separated subType of entry 24 in GameTypeUtils.getShowValues().
 * Types past those that fit go into a popup list. While the screen is resumed, a one-minute timer
 * reloads the list. A room tap checks the user's level and the room status, and may fetch a video
 * config before jumping into the game.
 */
package caltetra.com.coinparty.modular.arcadegame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.bean.UnifiedGameBean;
import caltetra.com.coinparty.bean.banner.BannerPresenter;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.RecyclerViewUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.PopUnifiedGameAllBinding;
import caltetra.com.coinparty.main.game.BaseRoomListActivity;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.arcadegame.adapter.UnifiedGameAdapter;
import caltetra.com.coinparty.modular.arcadegame.adapter.UnifiedGameTypeAdapter;
import caltetra.com.coinparty.modular.arcadegame.bean.UnifiedGameListBean;
import caltetra.com.coinparty.modular.arcadegame.utils.UnifiedGameUtils;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.DimensionUtils;
import caltetra.com.coinparty.utils.GameTypeUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 统一游戏列表
 */
public class UnifiedGameListActivity extends BaseRoomListActivity {
    //全部
    private MoreLayerTextView mtvAll;
    //tab1
    private MoreLayerTextView mtvTab1;
    //tab2
    private MoreLayerTextView mtvTab2;
    //tab + more
    private MoreLayerTextView mtvTabMore;

    /**
     * Full list from the last response, kept so a tab switch can filter again without a new
     * request. It stays null until the first response, and showTypeListView does nothing until
     * then.
     */
    private List<RoomBean> roomAllBeans;//设为全局的，方便页面点击切换列表
    /**
     * Rows handed to the adapter, rebuilt on each filter: a match room fills a row alone, and
     * other rooms share a row two at a time.
     */
    public List<UnifiedGameListBean> listBeans;

    private ViewGroup scrollContent;

    /**
     * Timer that reloads the list each minute; startTime replaces it and onPause stops it.
     */
    private Subscription subscription;
    //防止重复请求视频配置
    private boolean isPushShareQuest = false;
    /**
     * Rooms that pass the current filter, cleared and refilled by showTypeListView.
     */
    private List<RoomBean> showListRoomBeans = new ArrayList<>();

    /**
     * Adapter for the sub-types that go into the popup. It is only created when there are more
     * than three types, so it stays null otherwise.
     */
    private UnifiedGameTypeAdapter mUnifiedGameTypeAdapter;
    /**
     * Current filter; -1 shows all rooms. It is stored so that a list reload keeps the tab the
     * user picked.
     */
    private int showType = -1;
    /**
     * Built on the first More click and reused afterwards, so its size is fixed by the item count
     * at that time.
     */
    private PopupWindow popupWindowUnifiedGame;
    private int screenW;

    /**
     * unifiedType is only put as "supportGame" when non-empty; otherwise initView falls back to
     * its default. Request code 118 lets the caller receive a result.
     */
    public static void start(Activity activity, int bundle_all, String unifiedType) {
        Intent intent = new Intent(activity, UnifiedGameListActivity.class);
        intent.putExtra("bundle_all", bundle_all);

        if (!TextUtils.isEmpty(unifiedType)) {
            intent.putExtra("supportGame", unifiedType);
        }
        activity.startActivityForResult(intent, 118);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing or empty extra becomes "0,1,2,3", which is also what the game list request
        // sends.
        supportGame = getIntent().getStringExtra("supportGame");
        if (TextUtils.isEmpty(supportGame)) {
            supportGame = "0,1,2,3";
        }

        screenW = ScreenUtils.getScreenWidth(mContext);
        scrollContent = findViewById(R.id.scrollContent);
        mtvAll = scrollContent.findViewById(R.id.mtvAll);
        mtvTab1 = scrollContent.findViewById(R.id.mtvTab1);
        mtvTab2 = scrollContent.findViewById(R.id.mtvTab2);
        mtvTabMore = scrollContent.findViewById(R.id.mtvTabMore);

        //如果是单个游戏，隐藏掉，如果不是多个，才显示。
        mSingleGame = supportGame.split(",").length == 1;
        // "2" splits into one entry, so the tab row is hidden; "0,1,2,3" gives four entries, so
        // tabs are built.
        if (!mSingleGame) {
            final OnSingleCMMListener onSingleCMMListener = new OnSingleCMMListener() {
                @Override
                protected void onMMClick(View view) {
                    // initTabData sets these tags: -1 on the All tab, -2 on More, and the sub-type
                    // value on each shown tab.
                    int tabKind = (int) view.getTag();
                    // The tag is checked as well as the id: if More was given a real sub-type tag,
                    // it filters like any other tab instead of opening the popup.
                    if (view.getId() == R.id.mtvTabMore && tabKind == -2) {
                        //弹出分类列表
                        showUnifiedGamePop();
                        return;
                    }

                    showTypeListView(tabKind);
                    tabViewState(view);
                    // -2 clears the popup's selection, since a visible tab now owns the filter.
                    if (mUnifiedGameTypeAdapter != null) {
                        mUnifiedGameTypeAdapter.setSelectType(-2);
                    }
                }
            };

            mtvAll.setOnClickListener(onSingleCMMListener);
            mtvTab1.setOnClickListener(onSingleCMMListener);
            mtvTab2.setOnClickListener(onSingleCMMListener);
            mtvTabMore.setOnClickListener(onSingleCMMListener);

            initTabData();
        } else {
            scrollContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAdapter() {
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        baseAdapter = new UnifiedGameAdapter();
        // Only the first row gets a 15dp top gap; all later rows get none, so rows sit flush.
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int gap = DensityUtils.dp2px(15);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = gap;
                } else {
                    outRect.top = 0;
                }
            }
        });
        RecyclerViewUtils.setNoSupportsChangeAnimations(mRcv);

        listBeans = new ArrayList<>();
        ((UnifiedGameAdapter) baseAdapter).setUnifiedGameListClick(new UnifiedGameAdapter.UnifiedGameListClick() {
            @Override
            public void onUnifiedGameListClick(RoomBean roomBean, int position) {
                if (roomBean == null) {
                    return;
                }

                int openLevel = roomBean.getCanPlayUserLevel();
                //开放等级高于当前用户等级时提示
                if (openLevel > UserUtils.getUserLevel(mContext)) {
                    MainPageInfoEntity.DataBean mainInfoEntity = HomeDialogUtils.mMainInfoEntity;
                    if (mainInfoEntity != null && mainInfoEntity.playLevelUpTipsSwitch == 1) {
                        PushCoinDlgUtils.showPushLevelLimitDlg(mContext, openLevel);
                        return;
                    }
                }

                //房间补货中提示
                if ("2".equals(roomBean.status)) {
                    // Status "2" is shown as replenishing, and the tap goes no further.
                    Toaster.toast(R.string.room_in_replenishment);
                    return;
                }

                // Rooms with videoType 1 and a positive machineId fetch a video config before the
                // jump. isPushShareQuest drops repeat taps while that request is out.
                if (roomBean.videoType == 1 && roomBean.machineId > 0) {
                    if (isPushShareQuest) {
                        return;
                    }
                    isPushShareQuest = true;
                    GrabDollApi.getVideosConfig(mContext, roomBean.machineId, roomBean, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@androidx.annotation.NonNull Message msg) {
                            // The config message is applied to the room before the flag is cleared
                            // and the game is opened.
                            roomBean.processWebrtcMessage(msg);
                            isPushShareQuest = false;
                            UnifiedGameUtils.jumpUnifiedGame(mContext, roomBean);
                            return false;
                        }
                    });
                } else {
                    UnifiedGameUtils.jumpUnifiedGame(mContext, roomBean);
                }
            }
        });

        // This screen never shows the quick-start entry.
        fl_quick_start.setVisibility(View.GONE);
    }

    @Override
    public void queryBanner() {
        // Banners are asked for with the unified-game location type, under the current game type.
        presenter.queryBannerConfig(mGameType, BannerPresenter.LOCATION_TYPE_UNIFIED_GAME);
    }

    @Override
    protected void queryGameList() {
        //执行游戏列表网络请求
        presenter.queryGameListNew(mGameType, supportGame);
    }

    @Override
    public void queryGameListNewSuc(List<RoomBean> roomBeans) {
        mSmartRefreshLayout.finishRefresh();
        // A null response counts as an empty list. roomAllBeans is then non-null, so
        // showTypeListView runs and shows the empty state instead of returning early.
        this.roomAllBeans = roomBeans != null ? roomBeans : new ArrayList<RoomBean>();

        setListViews();
    }

    /**
     * 展示列表的逻辑
     */
    private void setListViews() {
        // Reapplies the stored filter, so a refresh or a timer reload keeps the chosen tab.
        showTypeListView(showType);
    }

    private void showTypeListView(int type) {
        if (roomAllBeans == null) {
            return;
        }
        // Stored before filtering, so the next reload uses the same type.
        showType = type;
        listBeans.clear();
        showListRoomBeans.clear();

        // -1 keeps every room; any other value keeps rooms whose roomSubType equals it. The More
        // tag -2 never reaches here, because that click returns early.
        if (type == -1) {
            showListRoomBeans.addAll(roomAllBeans);
        } else {
            for (RoomBean roomBean : roomAllBeans) {
                if (roomBean.roomSubType == type) {
                    showListRoomBeans.add(roomBean);
                }
            }
        }

        if (!ListUtils.isEmpty(showListRoomBeans)) {
            //当前行是否已放入一个房间
            boolean listBeansCheckFull = false;
            for (int i = 0; i < showListRoomBeans.size(); i++) {
                RoomBean roomBean = showListRoomBeans.get(i);
                // A match room takes a whole row and resets the pairing flag, which can leave the
                // row before it holding one room. For example, normal, normal, match, normal gives
                // rows [n,n], [m], [n].
                if (roomBean.getRoomListType() == UnifiedGameAdapter.TYPE_MATCH) {
                    UnifiedGameListBean unifiedGameListBean = new UnifiedGameListBean();
                    List<RoomBean> gameListBeans = new ArrayList<>(1);
                    gameListBeans.add(roomBean);
                    unifiedGameListBean.roomBeans = gameListBeans;
                    listBeans.add(unifiedGameListBean);
                    listBeansCheckFull = false;
                } else {
                    //两个房间一个列表，以[[][]]格式转化
                    if (!listBeansCheckFull) {
                        UnifiedGameListBean unifiedGameListBean = new UnifiedGameListBean();
                        List<RoomBean> gameListBeans = new ArrayList<>(2);
                        gameListBeans.add(roomBean);
                        unifiedGameListBean.roomBeans = gameListBeans;
                        listBeans.add(unifiedGameListBean);
                        listBeansCheckFull = true;
                    } else {
                        //添加第二个房间
                        UnifiedGameListBean unifiedGameListBean = listBeans.get(listBeans.size() - 1);
                        unifiedGameListBean.roomBeans.add(roomBean);
                        listBeansCheckFull = false;
                    }
                }

            }
        }
        // Set even when the filter matches nothing, so rows from the previous filter are cleared.
        baseAdapter.setData(listBeans);

        if (ListUtils.isEmpty(showListRoomBeans)) {
            showEmpty();
        } else {
            mRcv.setVisibility(View.VISIBLE);
            mLoadStatusLayout.showContent();
        }
    }

    /**
     * 第一个模块的切换，tab隔断显示。
     *
     * @param tabView 选中的tab
     */
    private void tabViewState(View tabView) {
        // Every child of the tab row is cast to MoreLayerTextView. Style 1 marks the chosen tab
        // and style 2 all the others.
        for (int i = 0; i < scrollContent.getChildCount(); i++) {
            MoreLayerTextView childTabView = (MoreLayerTextView) scrollContent.getChildAt(i);
            if (tabView == childTabView) {
                childTabView.setStyle(1);
            } else {
                childTabView.setStyle(2);
            }
        }
    }

    /**
     * 处理tab显示，并准备更多分类数据
     */
    private void initTabData() {
        // The All tag -1 matches the show-all case in showTypeListView. The More tag -2 marks the
        // popup trigger.
        mtvAll.setTag(-1);
        mtvTabMore.setTag(-2);

        MainGameBean unifiedGameTypeBean = GameTypeUtils.getShowValues().get(24);
        if (unifiedGameTypeBean == null) {
            return;
        }
        String subTabTypeStr = unifiedGameTypeBean.subType;
        if (TextUtils.isEmpty(subTabTypeStr)) {
            return;
        }

        String[] typeStrs = subTabTypeStr.split(",");
        // With one sub-type or fewer there is nothing to choose between, so the row is hidden.
        if (typeStrs.length <= 1) {
            //若统一游戏只有一个小类子游戏，则无需显示左上角统一游戏类型选项
            // 若统一游戏有两个属性值，则进入默认为“全部”，第二个为另一个值
            // 若大于两个不包含两个为该类型子游戏，则点后出现窗口
            scrollContent.setVisibility(View.GONE);
            return;
        }
        scrollContent.setVisibility(View.VISIBLE);
        //读取数据
        List<UnifiedGameBean> moreDataList = new ArrayList<>();

        // With "0,1,2,3,4", types 0 and 1 fill the children at index 1 and 2, and types 2, 3 and 4
        // go to the popup. With exactly "0,1,2", type 2 is placed on the child at index 3 and gets
        // its own type as tag.
        for (int i = 0; i < typeStrs.length; i++) {
            int type = NumberUtils.getIntValue(typeStrs[i]);
            String name = GameTypeUtils.getUnifiedGameName(type);

            // Past index 2, a type always goes to the popup. Index 2 also goes there when there
            // are more than three types, so the third slot stays free for More.
            if (i >= 3) {
                moreDataList.add(new UnifiedGameBean(type, name));
            } else if (i == 2 && typeStrs.length > 3) {
                moreDataList.add(new UnifiedGameBean(type, name));
            } else {
                MoreLayerTextView tabView = (MoreLayerTextView) scrollContent.getChildAt(i + 1);
                tabView.setVisibility(View.VISIBLE);
                tabView.setText(name);
                tabView.setTag(type);
            }
        }

        // More is shown only when there are more than three types, and only then does the popup
        // adapter exist.
        if (typeStrs.length > 3) {
            mtvTabMore.setVisibility(View.VISIBLE);
            mUnifiedGameTypeAdapter = new UnifiedGameTypeAdapter(-2);
            mUnifiedGameTypeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    UnifiedGameBean unifiedGameBean = mUnifiedGameTypeAdapter.getData(position);
                    if (unifiedGameBean != null) {
                        // Filters by the chosen popup type, marks More as the active tab and
                        // highlights the choice inside the popup.
                        showTypeListView(unifiedGameBean.subType);
                        tabViewState(mtvTabMore);
                        mUnifiedGameTypeAdapter.setSelectType(unifiedGameBean.subType);
                    }
                    // The popup closes even when the tapped item returns no data.
                    popupWindowUnifiedGame.dismiss();
                }
            });
            mUnifiedGameTypeAdapter.setData(moreDataList);
        }
    }

    /**
     * 显示子游戏列表的弹窗
     */
    private void showUnifiedGamePop() {
        if (popupWindowUnifiedGame == null) {
            PopUnifiedGameAllBinding binding = PopUnifiedGameAllBinding.inflate(LayoutInflater.from(mContext));
            // Four or fewer items give a single vertical column 100dp wide with a wrap-content
            // popup. More items give a full-width grid of four columns.
            boolean isSingleRow = (mUnifiedGameTypeAdapter.getItemCount() <= 4);
            popupWindowUnifiedGame = new PopupWindow(binding.getRoot(), isSingleRow ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A touch outside the popup dismisses it.
            popupWindowUnifiedGame.setOutsideTouchable(true);

            binding.rcvUnifiedGame.setAdapter(mUnifiedGameTypeAdapter);
            if (isSingleRow) {
                binding.lytUnifiedGameAll.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.rcvUnifiedGame.getLayoutParams().width = DimensionUtils.dp2px(100);
                binding.rcvUnifiedGame.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            } else {
                binding.rcvUnifiedGame.setLayoutManager(new GridLayoutManager(mContext, 4));
            }
            RecyclerViewUtils.setNoSupportsChangeAnimations(binding.rcvUnifiedGame);
        }
        // Opens under the More tab each time, with the adapter's current selection.
        popupWindowUnifiedGame.showAsDropDown(mtvTabMore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs only while the screen is resumed; onPause unsubscribes it.
        startTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void startTime() {
        // Any earlier timer is stopped first, so repeated resumes never leave two timers running.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // First tick after one minute, then every minute. Errors and completion are ignored.
        subscription = Observable.interval(1, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())               //在子线程中运行计时器
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求参数
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long timerNumber) {
                        // Sends the same supportGame request again. The result goes through
                        // queryGameListNewSuc, which reapplies showType.
                        queryGameList();
                    }
                });
    }
}
