/*
 * Shows the user's coin card balance and the list of cards it can be exchanged for, fed by its own
 * UserExchangePresenter. Construction reads the type attribute, inflates the layout and at once
 * asks the presenter for the card list. The list result fills the adapter, or hides the whole view
 * when it is empty. A click on a row goes back to the presenter as an exchange request, and its
 * success path lowers the shown balance, opens a result dialog, posts a refresh event and then
 * either notifies the callback or queries the list again.
 */
package caltetra.com.coinparty.modular.user.exchange;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.ExchangeCardBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.utils.ComDlgCallBack;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.RecyclerViewUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.databinding.ViewExCoinCardBinding;
import caltetra.com.coinparty.modular.task.gocustomer.GoCustomerTaskDialogUtils;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;

import org.greenrobot.eventbus.EventBus;

public class UserExCoinCardView extends FrameLayout implements UserExchangeContract.UserExchangeView {

    private ViewExCoinCardBinding binding;
    private ComDlgCallBack dlgCallBack;
    private Context mContext;
    /**
     * Read from the type_ex_card attribute and defaults to TYPE_RECHARGE when there is none; it is
     * later passed to the adapter.
     */
    private int type;
    private ExchangeCardAdapter mExchangeCardAdapter;
    private UserExchangePresenter presenter;
    private boolean mLandscape;

    public void setDlgCallBack(ComDlgCallBack dlgCallBack) {
        this.dlgCallBack = dlgCallBack;
    }

    public UserExCoinCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (attrs != null) {
            // The TypedArray is recycled right after reading, as the platform requires.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserExCoinCardView);
            type = array.getInt(R.styleable.UserExCoinCardView_type_ex_card, ExchangeCardAdapter.TYPE_RECHARGE);
            array.recycle();
        }
        // Landscape is worked out once here and passed to every dialog and to the adapter.
        mLandscape = !ScreenUtils.checkIsPortrait(context);
        initView();
    }

    private void initView() {
        binding = ViewExCoinCardBinding.inflate(LayoutInflater.from(mContext), this, true);
        // In recharge mode the content fills its parent and the list gets height 0 with its bottom
        // pinned to the parent, so it takes the space left over instead of wrapping its content.
        if (type == ExchangeCardAdapter.TYPE_RECHARGE) {
            binding.cslContent.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rcvCardExchange.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.bottomToBottom = 0;
        }
        initPresenter();
    }

    private void initPresenter() {
        presenter = new UserExchangePresenter();
        presenter.setView(this);
        // When hosted by a BaseMvpActivity, the presenter is registered with that activity as
        // well.
        if (mContext instanceof BaseMvpActivity) {
            ((BaseMvpActivity) mContext).addPresenter(presenter);
        }
        // The query runs during construction, so the list may arrive before the dialog callback is
        // set.
        presenter.queryExchangeCardList();
    }

    @Override
    public void exchangeIntegralSuc() {

    }

    @Override
    public void exchangeIntegralFail() {

    }

    @Override
    public void exchangeCardSuccess(ExchangeCardBean exchangeCardBean) {
        mExchangeCardAdapter.exchangeCardSuccess(exchangeCardBean);
        // This relies on the adapter already holding at least one item: the balance on the first
        // item is reduced in place by the card cost, and the new value is shown. For example, a
        // balance of 10 and a cost of 3 stores and shows 7.
        binding.txtCoinCardCount.setText(mContext.getString(R.string.room_exchange_card_count, mExchangeCardAdapter.getData().get(0).coinCardBalance -= exchangeCardBean.coinCardNum));
        Dialog dialog = null;
        boolean isCoin = false;
        // Each rewardType value, including those above 1, ends up showing the same card exchange
        // dialog.
        if (exchangeCardBean.rewardType == 0) {
            dialog = GoCustomerTaskDialogUtils.showCardExchangeDialogDialog(mContext, exchangeCardBean, mLandscape, null);
        } else if (exchangeCardBean.rewardType == 1) {
            dialog = GoCustomerTaskDialogUtils.showCardExchangeDialogDialog(mContext, exchangeCardBean, mLandscape, null);
        } else {
            isCoin = true;
        }
        if (isCoin) {
            dialog = GoCustomerTaskDialogUtils.showCardExchangeDialogDialog(mContext, exchangeCardBean, mLandscape, null);
        }
        //局部刷新钱包余额
        EventBus.getDefault().post(new RefreshAmountEvent());
        Dialog finalDialog = dialog;
        // Closing the result dialog reports it to the callback with code 1, so a callback hears
        // about the exchange twice: once below and once on dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgCallBack != null) {
                    dlgCallBack.onDialogBtnBack(finalDialog, null, 1);
                }
            }
        });
        // With a callback, the owner is told right away with a null dialog; without one, the view
        // reloads the list itself to refresh the balances.
        if (dlgCallBack != null) {
            dlgCallBack.onDialogBtnBack(null, null, 1);
        } else {
            presenter.queryExchangeCardList();
        }
    }

    @Override
    public void queryExchangeCardListSuccess(List<ExchangeCardBean> exchangeCardBeanList) {
        // The adapter and RecyclerView setup happen only on the first result; later results just
        // replace the data.
        if (mExchangeCardAdapter == null) {
            mExchangeCardAdapter = new ExchangeCardAdapter(new ExchangeCardAdapter.OnClickExchangeListener() {
                @Override
                public void onClickExchange(ExchangeCardBean itemBean) {
                    presenter.exchangeCard(itemBean);
                }
            }, mLandscape);
            mExchangeCardAdapter.setType(type);
            binding.rcvCardExchange.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            RecyclerViewUtils.setNoSupportsChangeAnimations(binding.rcvCardExchange);
            binding.rcvCardExchange.setAdapter(mExchangeCardAdapter);
        }
        mExchangeCardAdapter.setData(exchangeCardBeanList);
        // Hide the card section when there are no cards to exchange
        if (ListUtils.isEmpty(exchangeCardBeanList)) {
            setVisibility(GONE);
        } else {
            // The balance shown is taken from the first item, which the exchange path above also
            // updates.
            binding.txtCoinCardCount.setText(mContext.getString(R.string.room_exchange_card_count, exchangeCardBeanList.get(0).coinCardBalance));
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showToast(String msg) {

    }
}
