/*
 * Shows a paged history of either coin or point transactions, chosen by the type sent through
 * start. initView reads the type, sets the matching title and attaches the adapter. initData then
 * creates the load manager, whose page callback queries that page, and loads page 1. The
 * presenter's results go into the load manager through fillDealDetailsSuccess and
 * fillDealDetailsFailed, so initData must have created the manager before they arrive.
 */
package caltetra.com.coinparty.modular.user.dealdetails;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.deal.DollCoinDetailListEntity;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.utils.RcvLoadManager;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;

/**
 * 金币 和 积分明细
 */
public class DealDetailsActivity extends BaseMvpActivity<DealDetailsContract.DealDetailsView, DealDetailsPresenter> implements DealDetailsContract.DealDetailsView {
    /**
     * Both values are passed under "bundle_all". Any value other than TYPE_COIN is handled the
     * same way as points.
     */
    public static final int TYPE_COIN = 0x00;
    public static final int TYPE_INTEGRAL = 0x01;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRcv;
    private int mType;
    private DealDetailsAdapter mDealDetailsAdapter;
    private RcvLoadManager<DollCoinDetailListEntity.DataBean> mRcvLoadManager;
    private LoadStatusLayout mLoadStatusLayout;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, DealDetailsActivity.class);
        intent.putExtra("bundle_all", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_deal_details;
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRcv = findViewById(R.id.rcv);
        mLoadStatusLayout = findViewById(R.id.load_status_layout);
        // An intent without the extra falls back to coin details.
        mType = getIntent().getIntExtra("bundle_all", TYPE_COIN);
        // Any type that is not TYPE_COIN gets the points title.
        mCommonTitle.setMiddleTitle(getString(mType == TYPE_COIN ? R.string.deal_details_coin : R.string.deal_details_integral));
        mDealDetailsAdapter = new DealDetailsAdapter();
        mRcv.setAdapter(mDealDetailsAdapter);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mRcvLoadManager = new RcvLoadManager<>(mSmartRefreshLayout, mDealDetailsAdapter, mLoadStatusLayout, (manager, page) -> {
            // The boolean is true only for coins; the page number comes from the load manager on
            // refresh or load-more.
            presenter.queryDealDetails(mType == TYPE_COIN, page);
        });
        // This first request is made after the manager exists, so its result has somewhere to go.
        presenter.queryDealDetails(mType == TYPE_COIN, 1);
    }

    @NonNull
    @Override
    public DealDetailsPresenter createPresenter() {
        return new DealDetailsPresenter();
    }

    @Override
    public void fillDealDetailsSuccess(List<DollCoinDetailListEntity.DataBean> dataBeans) {
        mRcvLoadManager.fillData(dataBeans);
    }

    @Override
    public void fillDealDetailsFailed() {
        mRcvLoadManager.fillDataError();
    }

}
