/*
 * Shows the user's coin balance and a three-column grid of recharge amounts. Tapping an amount
 * opens the recharge discount dialog. start and startUse put the source page, and for startUse a
 * card id, into the intent. initView reads those extras and builds the grid. initData asks the
 * presenter for list type 0. rechargeListSuccess fills the balance, stores the user's recharge
 * cards and refreshes the grid. The click handler reads those stored cards through getUseCards, so
 * a card can only be passed on once the list has loaded. A successful recharge or exchange
 * refreshes the stored balance and loads the list again.
 */
package caltetra.com.coinparty.modular.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.base.BaseRecycleAdapter;
import caltetra.com.coinparty.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;

/**
 * Recharge screen: the user's balance and the recharge amounts; tapping an amount opens the
 * recharge dialog (pay type and payment). startUse opens it with a recharge card to use.
 */
public class RechargeActivity extends BaseMvpActivity<RechargePresenter.IRechargeView, RechargePresenter>
        implements RechargePresenter.IRechargeView, PayUtils.RechargeListenerWithSourceListener {

    /**
     * Intent extra key for where the screen was opened from; it is passed on to the recharge
     * dialog.
     */
    private static final String EXTRA_SOURCE_PAGE = "sourcePage";
    /**
     * Intent extra key for the card chosen in the card list; only startUse sets it.
     */
    private static final String EXTRA_USE_CARD_ID = "useCardId";

    private TextView mTvBalance;
    private AmountAdapter mAdapter;
    private String mSourcePage;
    private String mUseCardId;
    /**
     * Recharge cards from the last amounts reply. It is null until the first reply arrives and is
     * replaced on every reload.
     */
    private List<CouponBean> mCardModels;

    public static void start(Context context, String sourcePage) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra(EXTRA_SOURCE_PAGE, sourcePage);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Recharge with the given recharge card (card list).
     */
    public static void startUse(Activity activity, String cardId) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        // A fixed source tag marks visits that come from the card list.
        intent.putExtra(EXTRA_SOURCE_PAGE, "recharge_sourcePage_card");
        intent.putExtra(EXTRA_USE_CARD_ID, cardId);
        activity.startActivity(intent);
    }

    @NonNull
    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.cp_activity_recharge;
    }

    @Override
    protected void initView() {
        mSourcePage = getIntent().getStringExtra(EXTRA_SOURCE_PAGE);
        mUseCardId = getIntent().getStringExtra(EXTRA_USE_CARD_ID);
        mCommonTitle.setMiddleTitle(getString(R.string.cp_room2_recharge_title));
        mTvBalance = findViewById(R.id.tv_recharge_balance);
        RecyclerView rvRecharge = findViewById(R.id.rv_recharge);
        // Three amounts per row.
        rvRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new AmountAdapter();
        rvRecharge.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener<RechargeTypeListEntity.DataBean.AmountListBean>() {
            @Override
            public void onItemClick(RechargeTypeListEntity.DataBean.AmountListBean amountBean, View view, int position) {
                // A null source page is passed as an empty string. getUseCards runs at tap time,
                // so a tap made before the list has loaded passes no card.
                RechargeDlgUtils.showRechargeDiscountDlg(mContext, "recharge_page", TextUtils.isEmpty(mSourcePage) ? "" : mSourcePage,
                        "", null, amountBean, getUseCards(), false, RechargeActivity.this, null);
            }
        });
    }

    @Override
    protected void initData() {
        // Type 0 asks for the recharge-screen list, not the room dialog list.
        presenter.rechargeList(0);
    }

    /**
     * The card chosen in the card list, when it is among the user's recharge cards.
     */
    private List<CouponBean> getUseCards() {
        // Returns null when no card id was given or the card list has not loaded or is empty.
        if (TextUtils.isEmpty(mUseCardId) || ListUtils.isEmpty(mCardModels)) {
            return null;
        }
        List<CouponBean> cards = new ArrayList<>();
        for (CouponBean card : mCardModels) {
            // mUseCardId is known to be non-empty here, so calling equals on it also works when a
            // card's cardId is null. Every card with a matching id is added.
            if (mUseCardId.equals(card.cardId)) {
                cards.add(card);
            }
        }
        // No match gives null, not an empty list, the same as when no card was chosen.
        return cards.isEmpty() ? null : cards;
    }

    @Override
    public void rechargeListSuccess(RechargeTypeListEntity.DataBean dataBean) {
        // The balance goes into the formatted balance string resource.
        mTvBalance.setText(getString(R.string.cp_room2_recharge_balance, dataBean.balance));
        // Stored for getUseCards; a later reload replaces it.
        mCardModels = dataBean.cardModels;
        // A null amount list is passed as an empty list, so the grid is cleared instead of keeping
        // old items.
        mAdapter.reFreshData(dataBean.amountList == null ? new ArrayList<>() : dataBean.amountList);
    }

    @Override
    public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int rewardCoins) {
        // Shows the reward coins, then refreshes the stored user balance, then reloads the list so
        // the balance and cards on screen match the server.
        RechargeDlgUtils.showRechargeSucDlg(mContext, rewardCoins, null);
        UserServerAPI.updateUserInfoBalance(mContext);
        presenter.rechargeList(0);
    }

    @Override
    public void exchangeSuccess(int coins) {
        // An exchange shows no dialog; it only refreshes the balance and reloads the list.
        UserServerAPI.updateUserInfoBalance(mContext);
        presenter.rechargeList(0);
    }

    /**
     * Static, so the adapter holds no reference to the activity; it reads strings through each
     * item view's context.
     */
    private static class AmountAdapter extends BaseRecycleAdapter<RechargeTypeListEntity.DataBean.AmountListBean> {
        @Override
        protected int getLayout() {
            return R.layout.cp_item_recharge_amount;
        }

        @Override
        protected void bindView(int position, View view, RechargeTypeListEntity.DataBean.AmountListBean bean) {
            // Coins come from getAllCoin. A null description shows as empty text. The price goes
            // through NumberUtils.moveLast0 before it is formatted.
            Context context = view.getContext();
            ((TextView) view.findViewById(R.id.tv_recharge_coin)).setText(context.getString(R.string.cp_room2_recharge_coin, bean.getAllCoin()));
            ((TextView) view.findViewById(R.id.tv_recharge_describe)).setText(bean.rechargeDescribe == null ? "" : bean.rechargeDescribe);
            ((TextView) view.findViewById(R.id.tv_recharge_price)).setText(context.getString(R.string.cp_room2_recharge_price, NumberUtils.moveLast0(bean.rechargeMoney)));
        }
    }
}
