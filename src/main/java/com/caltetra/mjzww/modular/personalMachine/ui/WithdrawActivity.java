/*
 * Lets the user withdraw part or all of an available balance to an Alipay account. The balance,
 * account, market and admin user id arrive as string extras on the launching intent and are kept
 * in fields. initViews shows either the account row or an "add account" row, and enables the
 * confirm button only while the amount field has non-blank text. Clicks either open
 * AddAliAccountActivity (its result replaces the account), fill in the full balance, or run
 * withdraw(). withdraw() validates the input, sends the request, and on success subtracts the
 * amount from the local balance.
 */
package com.caltetra.mjzww.modular.personalMachine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.widget.edittext.NotPasteEditText;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 个人机--提现
 */
public class WithdrawActivity extends BaseActivity {

    private static final String TAG = "WithdrawActivity";

    private CommonTitle mTitle;
    private NotPasteEditText mEtBalance;
    private TextView mTvAddAlipay,mTvEditAlipay;
    private TextView mTvBalance, mTvAllWithdraw, mTvConfirmWithdraw, mTvAlipayAccount;
    private RelativeLayout mRlAlipayEnable, mRlAlipayDisable;

    /**
     * All four hold the raw intent strings, and any of them may be null when the extra was absent.
     * mBalance stays a string; it is parsed to double for each comparison and rewritten after
     * every successful withdrawal.
     */
    private String mBalance,mAliAccount,mMarket,mAdminUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

    }

    @Override
    protected void initViews() {
        super.initViews();
        try {
            mBalance = getIntent().getStringExtra("balance");
            mAliAccount = getIntent().getStringExtra("aliAccount");
            mMarket = getIntent().getStringExtra("market");
            mAdminUserId = getIntent().getStringExtra("adminUserId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mEtBalance = (NotPasteEditText) findViewById(R.id.et_balance);
        mTvAddAlipay = (TextView) findViewById(R.id.tv_add_alipay);
        mTvEditAlipay = (TextView) findViewById(R.id.tv_edit_alipay);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvAllWithdraw = (TextView) findViewById(R.id.tv_all_withdraw);
        mTvConfirmWithdraw = (TextView) findViewById(R.id.tv_confirm_withdraw);
        mTvAlipayAccount = (TextView) findViewById(R.id.tv_alipay_account);
        mRlAlipayEnable = (RelativeLayout) findViewById(R.id.rl_alipay_enable);
        mRlAlipayDisable = (RelativeLayout) findViewById(R.id.rl_alipay_disable);

        mTvAddAlipay.setOnClickListener(singleClickListener);
        mTvEditAlipay.setOnClickListener(singleClickListener);
        mTvAllWithdraw.setOnClickListener(singleClickListener);
        mTvConfirmWithdraw.setOnClickListener(singleClickListener);

        // Must run after the findViewById calls above, because it changes visibility and text on
        // those views.
        isAliAccountEmpty();

        mTvBalance.setText("可用余额：" + mBalance);

        mEtBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so input of only spaces keeps the button disabled; until
                // the first edit the button's state comes from the layout.
                if (s.toString().trim().length() > 0) {
                    // 确认转出按钮可用
                    mTvConfirmWithdraw.setEnabled(true);
                } else {
                    mTvConfirmWithdraw.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add_alipay:
                // Adding and editing both open the same screen, passing the current account
                // (possibly null) so it can be prefilled; the chosen account comes back through
                // onActivityResult.
                case R.id.tv_edit_alipay:
                    KeyboardUtil.hideKeyboard(mContext);
                    Intent intent = new Intent(mContext, AddAliAccountActivity.class);
                    intent.putExtra("aliAccount",mAliAccount);
                    startActivityForResult(intent, REQUEST_CODE_ADD_ALIPAY);
                    break;
                case R.id.tv_all_withdraw: // 全部提现
                    // 设置余额
                    mEtBalance.setText(mBalance);
                    // 设置光标到内容最后
                    mEtBalance.setSelection(mEtBalance.getText().toString().length());
                    break;
                case R.id.tv_confirm_withdraw: // 确认提现
                    withdraw();
                    break;
            }
        }
    };

    private void withdraw(){
        // The checks run in this order: account present, amount not blank, both values parse,
        // amount not above balance; only then is a request sent.
        if (TextUtils.isEmpty(mAliAccount)){
            Toaster.toast("请添加支付宝账户");
        }else{
            if (mEtBalance.getText().toString().trim().length() == 0){
                Toaster.toast("请输入提现金额");
            }else{
                final String amountStr = mEtBalance.getText().toString().trim();
                boolean exceeds;
                try {
                    // If either value fails to parse, for example an input of "." or a null
                    // mBalance, the user gets the same prompt as for an empty amount. Example:
                    // balance "10.50" with input "10.5" passes, while input "11" is reported as
                    // insufficient balance.
                    exceeds = Double.valueOf(amountStr) > Double.valueOf(mBalance);
                } catch (Exception e) {
                    Toaster.toast("请输入提现金额");
                    return;
                }
                if (exceeds){
                    Toaster.toast("余额不足");
                }else {
                    // 请求提现
                    Map<String, String> map = new LinkedHashMap<>();
                    // amountStr is sent as the trimmed text the user typed, not the parsed double.
                    map.put("userId", UserUtils.getUserId(mContext));
                    map.put("market",mMarket);
                    map.put("adminUserId",mAdminUserId);
                    map.put("alipay",mAliAccount);
                    map.put("amountStr",amountStr);
                    Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
                    // Only onDone is overridden here, so on any other outcome the balance and
                    // input stay as they were.
                    HttpFactory.getHttpApi().withdraw(paramMap)
                            .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                            .subscribe(new BaseSubscriber<ResponseBody>() {
                                @Override
                                protected void onDone(String responseStr) {
                                    Toaster.toast("申请提现成功，请等待确认");
                                    // The balance is updated locally rather than fetched again
                                    // from the server. new BigDecimal(double) keeps the exact
                                    // binary value, so rounding is needed. Example: 1.00 - 0.9
                                    // gives 0.09999999999999998, which setScale(2, HALF_UP) turns
                                    // into "0.10".
                                    double newBalance = Double.valueOf(mBalance) - Double.valueOf(amountStr);
                                    BigDecimal balanceDecimal = new BigDecimal(newBalance);
                                    mBalance = String.valueOf(balanceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
                                    mTvBalance.setText("可用余额：" + mBalance);
                                    // Clearing the field fires the text watcher, which disables
                                    // the confirm button again.
                                    mEtBalance.setText("");
                                }
                            });
                }
            }
        }
    }

    /**
     * Exactly one of the two rows is visible at a time; the account text is only set when an
     * account exists.
     */
    private void isAliAccountEmpty(){
        if (TextUtils.isEmpty(mAliAccount)){
            mRlAlipayEnable.setVisibility(View.GONE);
            mRlAlipayDisable.setVisibility(View.VISIBLE);
        }else{
            mTvAlipayAccount.setText(mAliAccount);
            mRlAlipayEnable.setVisibility(View.VISIBLE);
            mRlAlipayDisable.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the account screen is used. If data is null, the exception
        // is caught and the old account is kept. If the returned account is empty, the "add
        // account" row is shown again.
        if (requestCode == REQUEST_CODE_ADD_ALIPAY && resultCode == RESULT_OK){
            try {
                mAliAccount = data.getStringExtra("aliAccount");
                isAliAccountEmpty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCommonTitleClick(View view) {
        // The base class handles the title click first; this override only adds hiding the
        // keyboard when the left title icon is tapped.
        super.onCommonTitleClick(view);
        switch (view.getId()) {
            case R.id.iv_left_title:
                KeyboardUtil.hideKeyboard(mContext);
                break;
        }
    }

}
