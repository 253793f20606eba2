/*
 * Confirms a coin or periodic-card purchase before payment. initViews reads the chosen amount or
 * card, an optional coupon list and the first-recharge flag from the launching Intent. From these
 * it derives the coins granted, the list price and the amount to pay, and applies either the first
 * coupon or the wallet balance as a deduction. Tapping pay reads the selected channel from the
 * pay-type adapter and calls one of four PaymentApi methods, all sharing mRechargeConfigId,
 * mTicketId, mDiscountPrice and isCardRecharge. Success, the title tap and the back key all finish
 * through back(), which returns RESULT_OK with the coins granted (0 unless paid) and the
 * failed-attempt count.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.capital.PaymentApi;
import com.caltetra.mjzww.modular.grabdoll.adapter.RechargeConfirmPayTypeAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:充值确认
 */
public class RechargeConfirmActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RechargeConfirmActivity";
    public static final String UNION_MODE = Constans.isDebug ? "01" : "00";

    // 插件状态:未安装
    public static final int PLUGIN_NOT_INSTALLED = -1;

    // 插件状态:可用
    public static final int PLUGIN_VALID = 0;

    // 插件状态:需要升级
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /**
     * Intent extra key read into mFirstRecharge; when true the coupon row stays hidden even if
     * coupons were passed, so the wallet deduction path is taken instead.
     */
    public static final String BUNDLE_FIRST_RECHARGE = "bundle_first_recharge";


    /**
     * Coins granted by this purchase; returned as "totalAmount" only after a successful payment.
     */
    private int mTotalAmount;
    /**
     * List price in yuan, taken from rechargeMoney of the card or amount bean.
     */
    private double mPayPrice;
    private int mRechargeConfigId;
    /**
     * Wallet deduction in cents (the wallet value is divided by 100.0 to compare with yuan); sent
     * to every PaymentApi call and subtracted from the stored wallet on success.
     */
    private int mDiscountPrice;
    /**
     * Selected coupon card id; 0 means no coupon is applied.
     */
    private int mTicketId;
    private LinearLayout mLlRoot;
    private TextView mTvTotalAmount;
    private TextView mTvPrice;
    private TextView mTvCardDes;
    private RelativeLayout mRlTicket;
    private TextView mTvTicket;
    private CommonShapeTextView mTvRecharge;
    private CommonTitle mTitle;
    private CommonShapeTextView mTvWalletDiscount;
    private TextView mTvNotice;
    private RecyclerView mRcvPayType;
    private RechargeConfirmPayTypeAdapter mRechargeConfirmPayTypeAdapter;

    private int isCardRecharge; // 区分充值，还是充值卡片 0 为充值 1为卡片
    private long mLimitTime;

    private RechargeTypeListEntity.DataBean.CyclicalCardsBean mCardBean;
    private RechargeTypeListEntity.DataBean.AmountListBean mAmountBean;

    /**
     * Replaced by the "ticketList" extra, so it is null when that extra is absent, which the
     * coupon check guards against.
     */
    private List<RechargeTypeListEntity.DataBean.CardModelsBean> mTicketList = new ArrayList<>();

    private static final String RECHARGE_APPEND = "确认支付：¥"; //充值颜色部分
    /**
     * Set in initViews only; choosing a coupon in the dialog updates the button text but not this
     * field.
     */
    private double mRealPrice;//真实充值价格
    private boolean mFirstRecharge;
    /**
     * Incremented on every pay tap, reset to 0 on success and returned as "failedCount".
     */
    private int mFailedCount;// 失败次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_comfirm);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A failed cast here stops the later assignments, leaving those fields at their defaults
        // rather than crashing the screen.
        try{
            mLimitTime = getIntent().getLongExtra("time",0);

            mFirstRecharge = getIntent().getBooleanExtra(BUNDLE_FIRST_RECHARGE, false);

            mAmountBean = (RechargeTypeListEntity.DataBean.AmountListBean) getIntent().getSerializableExtra("amountBean");
            mCardBean = (RechargeTypeListEntity.DataBean.CyclicalCardsBean) getIntent().getSerializableExtra("cardBean");
            mTicketList = (List<RechargeTypeListEntity.DataBean.CardModelsBean>) getIntent().getSerializableExtra("ticketList");
        }catch (Exception e){
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvCardDes = (TextView) findViewById(R.id.tv_card_des);
        mTvTicket = (TextView) findViewById(R.id.tv_ticket);
        mTvRecharge = (CommonShapeTextView) findViewById(R.id.tv_recharge);
        mTvWalletDiscount = (CommonShapeTextView) findViewById(R.id.tv_wallet_discount);
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        mRlTicket = (RelativeLayout) findViewById(R.id.rl_ticket);
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);

        mRcvPayType = (RecyclerView) findViewById(R.id.rcv_pay_type);
        mRcvPayType.setLayoutManager(new LinearLayoutManager(this));
        RcvUtils.closeItemChangeAnimations(mRcvPayType);
        mRechargeConfirmPayTypeAdapter = new RechargeConfirmPayTypeAdapter();
        mRcvPayType.setAdapter(mRechargeConfirmPayTypeAdapter);

        themeStyle();
        mRlTicket.setOnClickListener(singleClickListener);
        mTvRecharge.setOnClickListener(singleClickListener);

        // Card purchase: the card's config id, coin total and price are used, and the description
        // multiplies the daily amount by the period, e.g. dayAmount 10 on a week card shows 70.
        if (mCardBean != null) {
            isCardRecharge = 1; //充值卡片
            mRechargeConfigId = mCardBean.configId;
            mTotalAmount = mCardBean.totalAmount;
            mTvTotalAmount.setText(mTotalAmount + "");
            mRealPrice = mPayPrice = mCardBean.rechargeMoney;
            if (mCardBean.isWeekCard()){
                mTvCardDes.setText(Html.fromHtml("周卡说明：<br>" +
                        "• 充值可立即获得 <font color='#000000'>" + mCardBean.firstAmount + "</font> 游戏币，剩余游戏币分7天可得（充值当天算起）<br>" +
                        "• 每天登录可得 <font color='#000000'>" + mCardBean.dayAmount + "</font> 游戏币，7天共得 <font color='#000000'>" + mCardBean.dayAmount * 7  + "</font> 游戏币（期间需要每天登录才可获得哦~）<br>" +
                        "• 可在【我的游戏币】界面查看周卡剩余天数"));
            }else {
                mTvCardDes.setText(Html.fromHtml("月卡说明：<br>" +
                        "• 充值可立即获得 <font color='#000000'>" + mCardBean.firstAmount + "</font> 游戏币，剩余游戏币分30天可得（充值当天算起）<br>" +
                        "• 每天登录可得 <font color='#000000'>" + mCardBean.dayAmount + "</font> 游戏币，30天共得 <font color='#000000'>" + mCardBean.dayAmount * 30  + "</font> 游戏币（期间需要每天登录才可获得哦~）<br>" +
                        "• 可在【我的游戏币】界面查看月卡剩余天数"));
            }

        }

        // Amount purchase; if both beans were passed, this overrides the card's config id and
        // prices while isCardRecharge stays 1.
        if (mAmountBean != null) {

            mRechargeConfigId = mAmountBean.configId;
            mRealPrice = mPayPrice = mAmountBean.rechargeMoney;
            // 判断充值赠送和首充礼包
            if (mAmountBean.firstRechargeStatus) {
                // First recharge adds the gift, e.g. convertAmount 100 + giftAmount 20 +
                // firstRechargeGift 50 gives 170, shown as "170+包邮卡".
                mTotalAmount = mAmountBean.convertAmount + mAmountBean.giftAmount + mAmountBean.firstRechargeGift;
                mTvTotalAmount.setText(mTotalAmount + "+包邮卡");
                mTvCardDes.setText(Html.fromHtml("包邮卡说明：<br>" +
                        "• 即使抓到一个娃娃也可以享受包邮服务～"));
            } else {
                mTotalAmount = mAmountBean.convertAmount + mAmountBean.giftAmount;
                mTvTotalAmount.setText(mTotalAmount + "");
                mTvCardDes.setVisibility(View.GONE);
                mTvCardDes.setText("游戏币充值");
            }
        }
        // 判断优惠券
        if (mAmountBean!=null&&mTicketList != null && mTicketList.size() > 0 && !mFirstRecharge) {
            mRlTicket.setVisibility(View.VISIBLE);
            mTicketId = mTicketList.get(0).cardId;
            mTvTicket.setText(getDiscountName(mTicketList.get(0).cardConfigDisCount + ""));
            // e.g. cardConfigDisCount 8.5 on a 30.0 price gives 25.5 to pay.
            mRealPrice = getDiscountPrice(mTicketList.get(0).cardConfigDisCount);
        } else {
            mRlTicket.setVisibility(View.GONE);

            if (UserUtils.getUserWallet(mContext) > 0) { // 钱包有余额时用于抵扣，余额足够时全额抵扣
                mTvWalletDiscount.setVisibility(View.VISIBLE);
                // Wallet is in cents and mPayPrice in yuan, e.g. 1234 cents is 12.34 yuan.
                if ((UserUtils.getUserWallet(mContext) / 100.0) >= mPayPrice) {
                    mTvNotice.setVisibility(View.VISIBLE);
                    mTvWalletDiscount.setText("钱包抵扣 -¥" + mPayPrice);
                    mRealPrice = 0.01;// 为0时 没有交易号，所以减一分
                    // Full deduction in cents, e.g. price 6.0 gives 600, rounded to avoid
                    // truncating values like 599.9999.
                    mDiscountPrice = (int) Math.round(mPayPrice * 100);
                } else {
                    mTvWalletDiscount.setText("钱包抵扣 -¥" + ViewHelper.getIntegerPrice(UserUtils.getUserWallet(mContext) / 100.0));
                    // BigDecimal avoids binary rounding: price 30.0 minus valueOf(1234, 2) = 12.34
                    // gives 17.66, with the whole balance of 1234 cents deducted.
                    mRealPrice = new BigDecimal(Double.toString(mPayPrice))
                            .subtract(BigDecimal.valueOf(UserUtils.getUserWallet(mContext), 2)).doubleValue();
                    mDiscountPrice = UserUtils.getUserWallet(mContext);
                }
            }
        }

        // List price and amount to pay; the pay button text is later parsed by wechatPay, so it
        // must keep the RECHARGE_APPEND prefix followed by a number.
        mTvPrice.setText("¥" + ViewHelper.getIntegerPrice(mPayPrice));
        mTvRecharge.setText(RECHARGE_APPEND + ViewHelper.getIntegerPrice(mRealPrice));
        UMStatisticsHelper.onEventCharge(mContext, "Yy_Amount", "Amount_" + mPayPrice);

    }


    /**
     * Background colour by app variant; any other APP_TYPE keeps the layout's own background.
     */
    private void themeStyle() {
        switch (Constans.APP_TYPE) {
            case 3:
                mLlRoot.setBackgroundColor(Color.parseColor("#8aeef3"));
                break;
            case 4:
                mLlRoot.setBackgroundColor(Color.parseColor("#ffa8aa"));
                break;
            case 5:
                mLlRoot.setBackgroundColor(Color.parseColor("#ffd5d8"));
                break;
            case 6:
                mLlRoot.setBackgroundColor(Color.parseColor("#ffbd8a"));
                break;
            default:
                break;
        }
    }


    /**
     * Discount is given in tenths, e.g. 8 becomes 0.8 times mPayPrice. Dividing by ten without a
     * rounding mode cannot throw, because that quotient always terminates.
     */
    private double getDiscountPrice(double cardConfigDisCount) {
        BigDecimal bDisCount = new BigDecimal(Double.toString(cardConfigDisCount));
        BigDecimal ten = new BigDecimal(Double.toString(10));
        BigDecimal price = new BigDecimal(Double.toString(mPayPrice));
        BigDecimal discount = bDisCount.divide(ten);

        return discount.multiply(price).doubleValue();

    }

    @Override
    public void onCommonTitleClick(View view) {
        back(0);
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.rl_ticket:
                    // The list's last position is taken as the no-coupon choice: it clears
                    // mTicketId and shows the full price; other positions show that coupon's
                    // discounted price.
                    DialogUtils.showRechargeTicketDialog(mContext, mTicketList, 0, false, new DialogUtils.ChooseTicketCallback() {
                        @Override
                        public void chooseTicket(int position) {
                            if (position == mTicketList.size() - 1) {
                                mTvTicket.setText("不使用优惠券");
                                mTicketId = 0;
                                mTvRecharge.setText(RECHARGE_APPEND + ViewHelper.getIntegerPrice(mPayPrice));
                            } else {
                                mTicketId = mTicketList.get(position).cardId;
                                mTvTicket.setText(getDiscountName(mTicketList.get(position).cardConfigDisCount + ""));
                                mTvRecharge.setText(RECHARGE_APPEND + ViewHelper.getIntegerPrice(getDiscountPrice(mTicketList.get(position).cardConfigDisCount)));
                            }
                        }
                    });
                    break;
                case R.id.tv_recharge:
                    // Counted before the channel check, so a tap with no channel selected also
                    // counts as a failure.
                    mFailedCount++;

                    // 充值
                    recharge();

                    break;
                default:
                    break;
            }
        }
    };

    private void recharge() {
        // Channel codes: -1 means none selected; 1 or 8 go to WeChat, 3 to Alipay, 7, 9 or 10 to
        // UnionPay with the code passed on, and 14 to PayPal. Any other code does nothing.
        int payType = mRechargeConfirmPayTypeAdapter.getSelectedType();

        if (payType == -1){
            Toast.makeText(mContext, "请选择充值方式", Toast.LENGTH_SHORT).show();
        } else if (payType == 1 || payType == 8){
            UMStatisticsHelper.onEvent(mContext, "0_recharge");
            UMStatisticsHelper.onEventCharge(mContext,"Recharge_Channel","Recharge_Channel_WeChat");
            wechatPay();
        } else if (payType == 3){
            UMStatisticsHelper.onEvent(mContext, "1_recharge");
            UMStatisticsHelper.onEventCharge(mContext,"Recharge_Channel","Recharge_Channel_AliPay");
            aliPay();
        }else {
            if (payType == 7
                    ||payType == 9
                    ||payType == 10){//银联支付
                UMStatisticsHelper.onEventCharge(mContext,"Recharge_Channel","Recharge_Channer_UnionPay");
                unionPay(payType);
            } else if (payType == 14){
                payPalPay();
            }
        }
    }

    /** 贝宝支付*/
    private void payPalPay() {
        showProgressDialog();
        // Unlike the other channels, failure and cancel here only hide the progress dialog and
        // record no failure event.
        PaymentApi.payPalRecharge(mContext, mRechargeConfigId, mTicketId, 0, mDiscountPrice, isCardRecharge, new PaymentApi.UnionPayCallback() {
            @Override
            public void success() {
                hideProgressDialog();
                rechargeSuccess();
            }

            @Override
            public void failed() {
                hideProgressDialog();
            }

            @Override
            public void cancel() {
                hideProgressDialog();
            }
        });
    }

    /** 银联支付*/
    private void unionPay(int payType) {
        showProgressDialog();
        // The payType code is forwarded so PaymentApi can tell the UnionPay variants apart.
        PaymentApi.unionPayRecharge(mContext, mRechargeConfigId, mTicketId, 0, mDiscountPrice, isCardRecharge, new PaymentApi.UnionPayCallback() {
            @Override
            public void success() {
                hideProgressDialog();
                rechargeSuccess();
            }

            @Override
            public void failed() {
                hideProgressDialog();
                UMStatisticsHelper.onEventCharge(mContext,"Recharge_Result","Recharge_Result_Failure");
            }

            @Override
            public void cancel() {
                hideProgressDialog();
                UMStatisticsHelper.onEventCharge(mContext,"Recharge_Result","Recharge_Result_Failure");
            }
        },payType);
    }


    private void aliPay() {
        showProgressDialog();

        PaymentApi.aliPayRecharge(mContext, mRechargeConfigId, mTicketId, 0, mDiscountPrice, isCardRecharge, new PaymentApi.AlipayCallback() {
            @Override
            public void success() {
                hideProgressDialog();
                // Records the payment with channel 2; WeChat uses 3.
                UMStatisticsHelper.pay(mPayPrice, mTotalAmount, 2);
                rechargeSuccess();
            }

            @Override
            public void failed() {
                hideProgressDialog();
                UMStatisticsHelper.onEventCharge(mContext,"Recharge_Result","Recharge_Result_Failure");
            }

            @Override
            public void cancel() {
                hideProgressDialog();
                UMStatisticsHelper.onEventCharge(mContext,"Recharge_Result","Recharge_Result_Failure");
            }
        });
    }


    private void wechatPay() {
        showProgressDialog();

        // The amount is parsed back from the button text after RECHARGE_APPEND, which is how a
        // coupon chosen in the dialog reaches this call.
        PaymentApi.wechatRecharge(mContext, mRechargeConfigId, mTicketId, 0, mDiscountPrice, isCardRecharge, Double.valueOf(mTvRecharge.getText().toString().split(RECHARGE_APPEND)[1]), new PaymentApi.WXPayCallback() {
            @Override
            public void success() {
                hideProgressDialog();
                UMStatisticsHelper.pay(mPayPrice, mTotalAmount, 3);
                rechargeSuccess();
            }

            @Override
            public void failed() {
                hideProgressDialog();
                UMStatisticsHelper.onEventCharge(mContext,"Recharge_Result","Recharge_Result_Failure");
            }

            @Override
            public void cancel() {
                hideProgressDialog();
                UMStatisticsHelper.onEventCharge(mContext,"Recharge_Result","Recharge_Result_Failure");
            }
        });
    }

    private void rechargeSuccess() {
        mFailedCount = 0;
        // Local wallet update in cents, e.g. balance 1234 minus deduction 1234 leaves 0; with a
        // coupon mDiscountPrice is 0 and the balance is unchanged.
        int currentCount = UserUtils.getUserWallet(mContext) - mDiscountPrice;
        UserUtils.setUserWallet(mContext, currentCount);
        UMStatisticsHelper.onEventCharge(mContext,"Recharge_Result","Recharge_Result_Success");
        back(mTotalAmount);
    }

    @Override
    public void onBackPressed() {
        back(0);
    }

    private void back(int totalAmount) {
        Intent intent = new Intent();
        intent.putExtra("totalAmount", totalAmount);
        intent.putExtra("failedCount", mFailedCount);
        // True only for an amount purchase flagged as a first recharge; card purchases always
        // report false.
        intent.putExtra("firstRecharge", mAmountBean != null && mAmountBean.firstRechargeStatus);
        // RESULT_OK is set even on cancel, so callers tell outcomes apart by totalAmount, which is
        // 0 unless a payment succeeded.
        setResult(RESULT_OK, intent);
        finish();
    }

    private String getDiscountName(String discount) {
        // Drops a trailing ".0" by keeping only the first character, e.g. "8.0" becomes "8" and
        // reads "8折优惠券"; "8.5" is kept as is.
        if (discount.endsWith(".0")) {
            discount = discount.substring(0, 1);
        }

        return discount + "折优惠券";
    }

    @Override
    public void onClick(View v) {

    }
}
