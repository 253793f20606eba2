/*
 * Shows the game record list for a single game type. newInstance stores the type and type id as
 * arguments, initView reads them and builds the adapter, initEvent wires RcvLoadManager so refresh
 * and paging call the presenter, and initData requests page 1. Results return through
 * fillGameRecordSuccess or fillGameRecordFailed and go to the load manager. A tap may open
 * AppealActivity, and a UserAppealStateEvent updates the matching row in place.
 */
package caltetra.com.coinparty.modular.user.game.record;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.game.record.GameRecordListEntity;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.common.base.BaseMvpFragment;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.RcvLoadManager;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.user.game.appeal.AppealActivity;
import caltetra.com.coinparty.modular.user.game.record.event.UserAppealStateEvent;
import caltetra.com.coinparty.utils.GameTypeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameRecordItemFragment extends BaseMvpFragment<GameRecordContract.GameRecordView, GameRecordPresenter> implements GameRecordContract.GameRecordView {

    /**
     * Key for the type id; the game type itself goes under the literal key bundle_all, and
     * initView must read both with these same keys.
     */
    private static final String BUNDLE_TYPE_ID = "BUNDLE_TYPE_ID";

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadStatusLayout mLoadStatusLayout;
    private int mGameType;
    private GameRecordAdapter mGameRecordAdapter;
    private RcvLoadManager<GameRecordListEntity.DataBean> mLoadManager;
    private int mGameTypeId;

    /**
     * The only place arguments are set, so initView depends on the fragment being created here;
     * bean must be non-null.
     */
    public static GameRecordItemFragment newInstance(MainGameBean bean) {
        Bundle args = new Bundle();
        args.putInt("bundle_all", bean.type);
        args.putInt(BUNDLE_TYPE_ID, bean.typeId);
        GameRecordItemFragment fragment = new GameRecordItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_game_record_item;
    }


    @Override
    @NonNull
    public GameRecordPresenter createPresenter() {
        return new GameRecordPresenter();
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.rcv);
        mLoadStatusLayout = view.findViewById(R.id.load_status_layout);
        mGameType = getArguments().getInt("bundle_all");
        mGameTypeId = getArguments().getInt(BUNDLE_TYPE_ID);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Gets the raw game type, not the roomType the presenter maps it to; the adapter uses it
        // for the H5 game lookup.
        mGameRecordAdapter = new GameRecordAdapter(mGameType);
        mRecyclerView.setAdapter(mGameRecordAdapter);
    }

    @Override
    public void initEvent() {
        // Needs the views and adapter from initView; each later page request uses the same
        // presenter call as initData, with the page number the manager supplies.
        mLoadManager = new RcvLoadManager<>(mSmartRefreshLayout, mGameRecordAdapter, mLoadStatusLayout, new RcvLoadManager.RcvLoadCallBack<GameRecordListEntity.DataBean>() {
            @Override
            public void onLoadData(RcvLoadManager<GameRecordListEntity.DataBean> manager, int pageNum) {
                presenter.getGameRecord(mGameType, pageNum, mGameTypeId);
            }
        });

        mGameRecordAdapter.setBaseOnItemClickListener(new BaseRecycleViewHolderAdapter.BaseOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GameRecordListEntity.DataBean item = mGameRecordAdapter.getItem(position);
                MainGameBean showH5Game = GameTypeUtils.getShowH5Game(mGameType);
                if (item == null) {
                    return;
                }
                // For type 3 the tap is refused when appealStatus is 1 and no appeal was filed;
                // otherwise statuses 0, 1 and 3 open the appeal screen, 1 and 3 first call
                // BuriedPointUtils, and status 2 does nothing.
                if (mGameType == 3) {
                    if (item.appealStatus == 1 && item.isAppeal != 1) {
                        //超出申诉时间
                        Toaster.toast(R.string.appeal_time_out_list);
                        return;
                    }
                    if (item.status == 0 || item.status == 1 || item.status == 3) {
                        if (item.status == 1) {
                            BuriedPointUtils.user_record_claw_fa();
                        } else if (item.status == 3) {
                            BuriedPointUtils.user_record_claw_break();
                        }
                        AppealActivity.start(mContext, item);
                    }
                } else if (mGameType == 5 ||
                        mGameType == 9 ||
                        mGameType == 8 ||
                        mGameType == 10 ||
                        mGameType == 24 ||
                        mGameType == 23 ||
                        showH5Game != null) {
                    // The listed types, and any type with an H5 game entry, open the appeal screen
                    // for every status; other types ignore the tap.
                    item.h5GameBean = showH5Game;
                    AppealActivity.start(mContext, item);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Loads page 1 directly; refreshes and later pages come through the load manager callback.
        presenter.getGameRecord(mGameType, 1, mGameTypeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAppealStateEvent event) {
        // Rows are found by grabId rather than position, so an event for a record that is not
        // loaded is ignored; a match is marked appealed, given the remark and appeal type, and
        // redrawn.
        int index = mGameRecordAdapter.getIndex(event.grabId);
        if (index != -1) {
            GameRecordListEntity.DataBean dataBean = mGameRecordAdapter.getItem(index);
            if (dataBean == null) {
                return;
            }
            dataBean.isAppeal = 1;
            dataBean.appealInfo = event.remarkTxt;
            dataBean.appealType = event.appealType;
            mGameRecordAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void fillGameRecordSuccess(GameRecordListEntity entity) {
        mLoadManager.fillData(entity.data);
    }

    @Override
    public void fillGameRecordFailed() {
        mLoadManager.fillDataError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
