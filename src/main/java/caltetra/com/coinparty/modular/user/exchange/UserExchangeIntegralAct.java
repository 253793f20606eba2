/*
 * Exchanges integral for coins through UserExchangePresenter. The balance is read from the locally
 * stored bonus-point string. A tap on the confirm button parses the amount, rejects values at or
 * below zero or above the balance, and saves the count in mExchangingCount. It then disables the
 * button until the presenter calls back. On success, the count is deducted locally, the input is
 * cleared and the text refreshed, and a server balance update is requested. The card callbacks do
 * nothing here.
 */
package caltetra.com.coinparty.modular.user.exchange;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.ExchangeCardBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * 积分兑换: exchanges integral for coins; below it the coin-card offers (UserExCoinCardView).
 */
public class UserExchangeIntegralAct extends BaseMvpActivity<UserExchangeContract.UserExchangeView, UserExchangePresenter> implements UserExchangeContract.UserExchangeView {
    private TextView mTvIntegral;
    private EditText mEtAmount;
    private TextView mTvSure;
    /**
     * Set just before the request and read in exchangeIntegralSuc, so the deduction uses the
     * amount actually sent even if the input changes meanwhile.
     */
    private int mExchangingCount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserExchangeIntegralAct.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.cp_user2_act_exchange_integral;
    }

    @Override
    protected void initView() {
        mCommonTitle.setMiddleTitle(getString(R.string.cp_user2_exchange_title));
        mTvIntegral = findViewById(R.id.tv_integral);
        mEtAmount = findViewById(R.id.et_exchange_amount);
        mTvSure = findViewById(R.id.tv_sure_exchange);
    }

    @Override
    protected void initEvent() {
        mTvSure.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Blank or non-numeric input is converted with 0 as the fallback, so it stops at
                // the next check without a toast.
                int count = NumberUtils.getIntValue(mEtAmount.getText().toString().trim(), 0);
                if (count <= 0) {
                    return;
                }
                // The check uses the locally stored balance, not a fresh server value.
                if (count > getIntegral()) {
                    Toaster.toast(R.string.room_exchange_no_integral_toast);
                    return;
                }
                KeyboardUtil.hideKeyboard(mContext, mEtAmount);
                mExchangingCount = count;
                // Disabling the button blocks a second request until exchangeIntegralSuc or
                // exchangeIntegralFail re-enables it.
                mTvSure.setEnabled(false);
                presenter.exchangeIntegral(String.valueOf(count));
            }
        });
    }

    @Override
    protected void initData() {
        fillIntegral();
    }

    private int getIntegral() {
        return NumberUtils.getIntValue(UserUtils.getUserBounsPoint(mContext), 0);
    }

    private void fillIntegral() {
        mTvIntegral.setText(getString(R.string.integral_input, String.valueOf(getIntegral())));
    }

    @NonNull
    @Override
    public UserExchangePresenter createPresenter() {
        return new UserExchangePresenter();
    }

    @Override
    public void exchangeIntegralSuc() {
        mTvSure.setEnabled(true);
        mEtAmount.setText("");
        // Example: a balance of 100 after exchanging 30 is stored as 70. Math.max keeps it at 0 if
        // the stored balance has already dropped below the count.
        UserUtils.setUserBounsPoint(mContext, String.valueOf(Math.max(0, getIntegral() - mExchangingCount)));
        fillIntegral();
        Toaster.toast(R.string.common_exchange_success);
        // The locally computed balance is then refreshed from the server.
        UserServerAPI.updateUserInfoBalance(mContext);
    }

    @Override
    public void exchangeIntegralFail() {
        // Only the button is re-enabled; the input and balance are left unchanged so the user can
        // retry.
        mTvSure.setEnabled(true);
    }

    @Override
    public void exchangeCardSuccess(ExchangeCardBean exchangeCardBean) {
    }

    @Override
    public void queryExchangeCardListSuccess(List<ExchangeCardBean> exchangeCardBeanList) {
    }
}
