/*
 * Confirm-order screen that reads an order id, a lottery flag and a product detail from the
 * launching Intent, fills the price area through setValue, and routes a tap on the pay bar to
 * either a yuanqi exchange or a WeChat/Alipay payment. setValue handles three cases: a lottery
 * prize, yuanqi goods (with or without postage), and cash goods. The pay bar's tag
 * ("enable"/"unEnable") is shared state that gates clicks; setYuanqiDiscountInfo and the
 * discount-card dialog callback flip it according to the user's yuanqi balance. Every success path
 * ends in paySuccess, which opens PaySuccessActivity, and an OK result from that screen closes
 * this one with OK. onDestroy clears the payment callbacks registered through AliHelper and
 * WXPayEntryActivity.
 */
package com.caltetra.mjzww.modular.yuanqiStore.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.capital.PaymentApi;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.bean.ProductDetailEntity;
import com.caltetra.mjzww.thirdPart.AliHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.caltetra.mjzww.wxapi.WXPayEntryActivity;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 订单确认页面
 */
public class OrderConfirmActivity extends BaseActivity {
    private static final String TAG = "OrderConfirmActivity";

    private CommonTitle mTitle;
    private ImageView mIvPicture;
    /**
     * Product detail passed as the Serializable extra "goodsDetail"; the pay click handler toasts
     * and stops when it is null.
     */
    private ProductDetailEntity.DataBean mGoodsBean;
    private TextView mTvProductName;
    private TextView mTvSalePrice;
    private TextView mTvYuanqiPrice;
    private TextView mTvVipPrice;
    private TextView mTvDiscountPrice;
    private TextView mTvPayTitle;
    private TextView mTvCost;
    private TextView mTvPayYuanqiPrice;
    private TextView mTvPayPrice;
    private TextView mTvPay;
    private CheckBox mCbWechat;
    private CheckBox mCbAlipay;
    private RelativeLayout mRlAlipay;
    private View rl_yuanqi_discount;
    private TextView stv_yuanqi_discount;
    private TextView tv_yuanqi_title, tv_discount_after;
    private LinearLayout mLlSalePrice;
    private LinearLayout mLlDiscountPrice;
    private LinearLayout mLlPrice;
    private LinearLayout mLlPayMethod;
    /**
     * Pay bar; its tag string decides whether a click does anything. initViews sets "enable", and
     * only the insufficient-yuanqi branches set "unEnable".
     */
    private View ll_pay;
    /**
     * From the "orderId" extra, -1 when absent; sent as exchangeId by exchange and as the order id
     * by wechatPay and alipay.
     */
    private int orderId;
    private boolean isLottery;
    /**
     * Yuanqi balance read once in initViews and compared against the (discounted) cost; it is not
     * re-read after that.
     */
    private int userYuanqi;
    /**
     * Discount card id sent as cardId by exchange; 0 means no card, either by field default or
     * after the user picks the "no card" row.
     */
    private int mTicketId;
    /**
     * Discount-card chooser, built on the first tap and reused afterwards, so later taps only
     * re-show it.
     */
    private Dialog ticketDialog;
    private View ll_discount_after;
    /**
     * Handles the pay bar. Lottery prizes always go to pay; yuanqi goods (goodsType 0) with isMail
     * 1 are redeemed through exchange; all other goods, including yuanqi goods that still owe
     * postage, go to pay.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if (view.getId() == R.id.ll_pay) {
                UMStatisticsHelper.onEvent(mContext, "confirm");
                if (mGoodsBean == null) {
                    Toaster.toast("数据错误");
                    return;
                }

                // A bar tagged "unEnable" (insufficient yuanqi) ignores the click without any
                // message.
                if ("enable".equals(ll_pay.getTag())) {
                    if (isLottery) {
                        pay();
                    } else {
                        if (mGoodsBean.goodsType == 0) {
                            if (mGoodsBean.isMail == 1) {
                                exchange();
                            } else {
                                pay();
                            }
                        } else {
                            pay();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.thirtyBlack(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // On an exception the stack trace is printed and fields not yet read keep their defaults:
        // orderId 0, isLottery false, mGoodsBean null.
        try {
            orderId = getIntent().getIntExtra("orderId", -1);
            isLottery = getIntent().getBooleanExtra("isLottery", false);
            mGoodsBean = (ProductDetailEntity.DataBean) getIntent().getSerializableExtra("goodsDetail");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);
        mIvPicture = findViewById(R.id.iv_picture);
        mTvProductName = findViewById(R.id.tv_product_name);
        mTvSalePrice = findViewById(R.id.tv_sale_price);
        mTvYuanqiPrice = findViewById(R.id.tv_yuanqi_price);
        mTvVipPrice = findViewById(R.id.tv_vip_price);
        mTvDiscountPrice = findViewById(R.id.tv_discount_price);
        mTvPayTitle = findViewById(R.id.tv_pay_title);
        mTvCost = findViewById(R.id.tv_cost);
        mTvPayYuanqiPrice = findViewById(R.id.tv_pay_yuanqi_price);
        mTvPayPrice = findViewById(R.id.tv_pay_price);
        mTvPay = findViewById(R.id.tv_pay);
        mCbWechat = findViewById(R.id.cb_wechat_pay);
        mCbAlipay = findViewById(R.id.cb_ali_pay);
        mRlAlipay = findViewById(R.id.rl_alipay);
        mLlSalePrice = findViewById(R.id.ll_sale_price);
        mLlDiscountPrice = findViewById(R.id.ll_discount_price);
        mLlPrice = findViewById(R.id.ll_price);
        mLlPayMethod = findViewById(R.id.ll_pay_method);
        ll_pay = findViewById(R.id.ll_pay);
        rl_yuanqi_discount = findViewById(R.id.rl_yuanqi_discount);
        tv_yuanqi_title = findViewById(R.id.tv_yuanqi_title);
        stv_yuanqi_discount = findViewById(R.id.stv_yuanqi_discount);
        ll_discount_after = findViewById(R.id.ll_discount_after);
        tv_discount_after = findViewById(R.id.tv_discount_after);

        // Read before setValue, because setYuanqiDiscountInfo compares this balance against the
        // cost.
        userYuanqi = UserUtils.getUserYuanqi(mContext);

        // Enabled before setValue runs, so only an insufficient balance found there can disable
        // the bar.
        ll_pay.setTag("enable");
        // The Alipay row is shown only when Constans.APP_TYPE is 0; otherwise the WeChat checkbox
        // is the only way through pay.
        mRlAlipay.setVisibility(Constans.APP_TYPE == 0 ? View.VISIBLE : View.GONE);
        ViewHelper.setTextTypefaceCappuccino(mTvYuanqiPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvSalePrice);
        ViewHelper.setTextTypefaceCappuccino(mTvPayPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvPayYuanqiPrice);
        setValue();
        // Resets the lottery reminder flag so back() shows the reminder once on each opening of
        // this screen.
        UserUtils.setHasShowLotteryNotice(mContext, false);
    }

    /**
     * Fills prices for the current case. For cash goods with price 100, activityPrice 80, postage
     * 10 and isMail 0, a user with level above 0 gets 80 + 10 = 90 as the amount, and a level-0
     * user gets 100 + 10 = 110.
     */
    private void setValue() {
        // Lottery: both the sale price and the payable amount come from activityPriceStr, and
        // priceStr is shown as a grey 10sp struck-through original price.
        if (isLottery) {
            mTvProductName.setText(mGoodsBean.prizeName);
            // Uses the first picture, so prizePics must hold at least one entry; the goods branch
            // does the same with goodsPics.
            ViewHelper.display(mGoodsBean.prizePics.get(0), mIvPicture, R.drawable.iv_room_holder, 4);
            mTvYuanqiPrice.setVisibility(View.GONE);
            mLlSalePrice.setVisibility(View.VISIBLE);
            mTvPayYuanqiPrice.setVisibility(View.GONE);
            mLlPrice.setVisibility(View.VISIBLE);
            mLlDiscountPrice.setVisibility(View.VISIBLE);
            mTvVipPrice.setVisibility(View.GONE);
            mTvSalePrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.activityPriceStr));
            mTvPayPrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.activityPriceStr));
            mTvDiscountPrice.setText("¥ " + ViewHelper.getIntegerPrice(mGoodsBean.priceStr));
            mTvDiscountPrice.setTextSize(10f);
            mTvDiscountPrice.setTextColor(Color.parseColor("#999999"));
            // setFlags replaces every paint flag with strike-through only, so anti-aliasing has to
            // be switched back on afterwards.
            mTvDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDiscountPrice.getPaint().setAntiAlias(true);
        } else {
            ViewHelper.setTextTypefaceCappuccino(mTvDiscountPrice);
            mTvProductName.setText(mGoodsBean.goodsName);
            ViewHelper.display(mGoodsBean.goodsPics.get(0), mIvPicture, R.drawable.iv_room_holder, 4);
            // goodsType 0 is priced in yuanqi, so the yuanqi price views replace the cash price
            // rows.
            if (mGoodsBean.goodsType == 0) {
                mTvYuanqiPrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.price));
                mTvPayYuanqiPrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.price));
                mTvYuanqiPrice.setVisibility(View.VISIBLE);
                mLlSalePrice.setVisibility(View.GONE);
                mLlDiscountPrice.setVisibility(View.GONE);
                mLlPrice.setVisibility(View.GONE);
                mTvPayYuanqiPrice.setVisibility(View.VISIBLE);
                mTvPayTitle.setText("消耗元气");
                // isMail 1 means the yuanqi cost covers everything: no cost line, no payment
                // method, and the discount-card row decides whether the bar is enabled.
                if (mGoodsBean.isMail == 1) {
                    mTvCost.setVisibility(View.GONE);
                    mLlPayMethod.setVisibility(View.GONE);
                    mTvPay.setText("立即兑换");
                    setYuanqiDiscountInfo(mGoodsBean.cardModels);
                } else {
                    mTvCost.setVisibility(View.VISIBLE);
                    mLlPayMethod.setVisibility(View.VISIBLE);
                    mTvCost.setText("(运费 ¥" + mGoodsBean.postage + ")");
                    // Set even though it is hidden next, because wechatPay parses this view's text
                    // as the amount to charge, which here is the postage.
                    mTvPayPrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.postage));
                    mTvPayPrice.setVisibility(View.GONE);
                    mTvPay.setText("支付运费 ¥" + mGoodsBean.postage);
                }
            } else {
                mTvSalePrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.price));
                mTvYuanqiPrice.setVisibility(View.GONE);
                mLlSalePrice.setVisibility(View.VISIBLE);
                mTvPayYuanqiPrice.setVisibility(View.GONE);
                mLlPrice.setVisibility(View.VISIBLE);
                mTvPayTitle.setText("支付金额");
                mTvPay.setText("确认支付");
                // A positive activityPrice shows the member price row; zero or less hides it.
                if (mGoodsBean.activityPrice > 0) {
                    mLlDiscountPrice.setVisibility(View.VISIBLE);
                    mTvDiscountPrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.activityPrice));
                } else {
                    mLlDiscountPrice.setVisibility(View.GONE);
                }
                if (mGoodsBean.isMail == 1) {
                    mTvCost.setVisibility(View.GONE);
                    // Postage-free: members (level above 0) pay activityPrice, others pay price.
                    mTvPayPrice.setText(ViewHelper.getIntegerPrice(UserUtils.getUserLevel(mContext) > 0 ? mGoodsBean.activityPrice : mGoodsBean.price));
                } else {
                    mTvCost.setVisibility(View.VISIBLE);
                    mTvCost.setText("(含运费 ¥" + mGoodsBean.postage + ")");
                    if (UserUtils.getUserLevel(mContext) > 0) {
                        mTvPayPrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.activityPrice + mGoodsBean.postage));
                    } else {
                        mTvPayPrice.setText(ViewHelper.getIntegerPrice(mGoodsBean.price + mGoodsBean.postage));
                    }
                }
            }
        }

        // Attached after every branch, so all cases share the same click routing.
        ll_pay.setOnClickListener(singleClickListener);

        // The two checkboxes behave as a radio pair: checking one unchecks the other. Both can be
        // left unchecked, which pay rejects with a toast.
        mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mCbAlipay.isChecked()) {
                    mCbAlipay.setChecked(false);
                }
            }
        });

        mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mCbWechat.isChecked()) {
                    mCbWechat.setChecked(false);
                }
            }
        });
    }

    /**
     * 设置元气打折信息
     */
    private void setYuanqiDiscountInfo(final List<RechargeTypeListEntity.DataBean.CardModelsBean> mTicketList) {
        // With no cards, the full price is compared against the balance; otherwise the first card
        // is preselected and its discounted cost is compared.
        if (mTicketList == null || mTicketList.isEmpty()) {
            ll_discount_after.setVisibility(View.VISIBLE);
            rl_yuanqi_discount.setVisibility(View.GONE);
            stv_yuanqi_discount.setText("暂无打折卡");
            tv_discount_after.setText(ViewHelper.getIntegerPrice(mGoodsBean.price));
            if (userYuanqi < mGoodsBean.price) {
                ll_discount_after.setVisibility(View.GONE);
                mTvPay.setText("元气不足");
                ll_pay.setTag("unEnable");
                ll_pay.setBackgroundResource(R.drawable.oval_solid_shape_fff3a0_100);
            }
        } else {
            ll_discount_after.setVisibility(View.VISIBLE);
            rl_yuanqi_discount.setVisibility(View.VISIBLE);
            stv_yuanqi_discount.setText(mTicketList.get(0).cardConfigDisCount + "折");
            mTicketId = mTicketList.get(0).cardId;
            // cardConfigDisCount is in tenths, so 8折 on a price of 125 gives 8 * 125 / 10.0 =
            // 100.0, and NumberUtils.getUpValue turns that result into the int shown and compared.
            int after_discount = NumberUtils.getUpValue(mTicketList.get(0).cardConfigDisCount * mGoodsBean.price / 10.0);
            tv_discount_after.setText("" + after_discount);
            // When the balance is short, the discounted total is hidden, the button reads "元气不足",
            // and the bar is disabled. Only the dialog callback below can re-enable it.
            if (userYuanqi < after_discount) {
                ll_discount_after.setVisibility(View.GONE);
                mTvPay.setText("元气不足");
                ll_pay.setTag("unEnable");
                ll_pay.setBackgroundResource(R.drawable.oval_solid_shape_fff3a0_100);
            }
            //添加不使用打折卡
            mTicketList.add(new RechargeTypeListEntity.DataBean.CardModelsBean());

            rl_yuanqi_discount.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // The dialog keeps the list and this callback from the first tap; later taps
                    // reuse that same dialog.
                    if (ticketDialog == null) {
                        ticketDialog = DialogUtils.showRechargeTicketDialog(
                                mContext, mTicketList, 1, false, new DialogUtils.ChooseTicketCallback() {
                                    @Override
                                    public void chooseTicket(int position) {
                                        int after_discount;
                                        // The last position is the appended "no card" row: the
                                        // card id goes to 0 and the full price, cast to int,
                                        // becomes the cost.
                                        if (position == mTicketList.size() - 1) {
                                            stv_yuanqi_discount.setText("不使用打折卡");
                                            mTicketId = 0;
                                            tv_discount_after.setText(ViewHelper.getIntegerPrice(mGoodsBean.price));
                                            after_discount = (int) mGoodsBean.price;
                                        } else {
                                            mTicketId = mTicketList.get(position).cardId;
                                            stv_yuanqi_discount.setText(mTicketList.get(position).cardConfigDisCount + "折");
                                            after_discount = NumberUtils.getUpValue(mTicketList.get(position).cardConfigDisCount * mGoodsBean.price / 10.0);
                                            tv_discount_after.setText("" + after_discount);
                                        }
                                        // Unlike the initial check, this also re-enables the bar
                                        // when the new cost is affordable, so switching to a
                                        // cheaper card restores the button.
                                        if (userYuanqi < after_discount) {
                                            ll_discount_after.setVisibility(View.GONE);
                                            mTvPay.setText("元气不足");
                                            ll_pay.setTag("unEnable");
                                            ll_pay.setBackgroundResource(R.drawable.oval_solid_shape_fff3a0_100);
                                        } else {
                                            ll_discount_after.setVisibility(View.VISIBLE);
                                            mTvPay.setText("立即兑换");
                                            ll_pay.setTag("enable");
                                            ll_pay.setBackgroundResource(R.drawable.oval_solid_shape_fee637_100);
                                        }
                                    }
                                });
                    } else {
                        if (!ticketDialog.isShowing()) {
                            ticketDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // WeChat is tried first; since the checkboxes exclude each other, at most one branch can
        // apply.
        if (!mCbWechat.isChecked() && !mCbAlipay.isChecked()) {
            Toaster.toast("请选择支付方式");
        } else {
            if (mCbWechat.isChecked()) {
                if (isLottery) {
                    // The amount is parsed from the text setValue put into mTvPayPrice, so that
                    // view must hold only a number.
                    wechatLottery(Double.valueOf(mTvPayPrice.getText().toString()));
                } else {
                    wechatPay();
                }
            } else {
                if (isLottery) {
                    aliLottery();
                } else {
                    alipay();
                }
            }
        }
    }

    /**
     * 元气兑换
     */
    private void exchange() {
        // Request fields: userId, exchangeId set to orderId, and cardId set to mTicketId (0 when
        // no card). ApiConfig.getParamMap builds the final parameter map, and the call runs on the
        // IO schedulers with no progress dialog.
        Map map = new LinkedHashMap<String, String>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("exchangeId", orderId + "");
        map.put("cardId",mTicketId+"");
        Map<String, String> paramMap = ApiConfig.getParamMap(mContext, map);
        HttpFactory.getHttpApi().exchangeYuanqiProduct(paramMap).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String result) {
                paySuccess("兑换成功");
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                Toaster.toast("兑换失败，请重试！");
            }
        });
    }

    /**
     * 支付宝-抽奖支付
     */
    private void aliLottery() {
        // The progress dialog is hidden in each of the three outcomes; only success moves on to
        // the result screen.
        showProgressDialog();
        // prizeId identifies the lottery item being paid for.
        PaymentApi.aliPayRecharge(mContext, 0, 0, mGoodsBean.prizeId, 0, 0,
                new PaymentApi.AlipayCallback() {
                    @Override
                    public void success() {
                        hideProgressDialog();
                        paySuccess("支付成功");
                    }

                    @Override
                    public void failed() {
                        hideProgressDialog();
                    }

                    @Override
                    public void cancel() {
                        hideProgressDialog();
                    }
                }
        );
    }

    /**
     * 微信-抽奖支付
     */
    private void wechatLottery(double price) {
        showProgressDialog();
        // Same flow as aliLottery, with the amount taken from the payable text passed in by pay.
        PaymentApi.wechatRecharge(mContext, 0, 0, mGoodsBean.prizeId, 0, 0, price,
                new PaymentApi.WXPayCallback() {
                    @Override
                    public void success() {
                        hideProgressDialog();
                        paySuccess("支付成功");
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

    /**
     * 微信-商品支付
     */
    private void wechatPay() {
        showProgressDialog();
        // Charges orderId with the amount parsed from mTvPayPrice: the postage for yuanqi goods,
        // or price plus postage for cash goods.
        PaymentApi.wechatOrder(mContext, orderId, Double.valueOf(mTvPayPrice.getText().toString()),
                new PaymentApi.WXPayCallback() {
                    @Override
                    public void success() {
                        hideProgressDialog();
                        paySuccess("支付成功");
                    }

                    @Override
                    public void failed() {
                        hideProgressDialog();
                    }

                    @Override
                    public void cancel() {
                        hideProgressDialog();
                    }
                }
        );
    }

    /**
     * 支付宝-商品支付
     */
    private void alipay() {
        showProgressDialog();
        // The callback holds this screen through a SoftReference, so a pending Alipay result does
        // not keep the activity strongly reachable. The other payment flows use anonymous inner
        // classes instead.
        PaymentApi.aliPayOrder(mContext, orderId, new OrderConfirmActivity.NoLeakAlipayCallBack(this));
    }

    /**
     * 支付成功页面
     *
     * @param title 标题
     */
    private void paySuccess(String title) {
        // Passes isLottery, the title, endTimeStr and activityPriceStr to the success screen;
        // activityPriceStr is sent as the price even for non-lottery goods.
        final Intent intent = new Intent(mContext, PaySuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLottery", isLottery);
        bundle.putString("title", title);
        bundle.putString("endTime", mGoodsBean.endTimeStr);
        bundle.putDouble("price", mGoodsBean.activityPriceStr);
        intent.putExtras(bundle);
        // Starts the success screen 100 ms later through the title view's message queue, using the
        // request code that onActivityResult checks.
        mTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(intent, REQUEST_CODE_PAYSUCCESS);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the success screen closes this screen, and it passes OK back to
        // the caller; any other result leaves the user here.
        if (requestCode == REQUEST_CODE_PAYSUCCESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * For a lottery, the first back press shows a draw reminder and sets the flag, and the second
     * press finishes. For goods, every press shows the unpaid dialog: "继续支付" only dismisses it,
     * and "晚点再说" finishes the screen.
     */
    private void back() {
        if (isLottery) {
            if (!UserUtils.hasShowLotteryNotice(mContext)) {
                new CommonDialog.Builder(mContext).setTitle("提示").setMessage("活动即将开奖，不要错过啦！").setPositiveButton("确定", null).create().show();
                UserUtils.setHasShowLotteryNotice(mContext,true);
            } else {
                finish();
            }
        } else {
            new CommonDialog.Builder(mContext).setTitle("支付未完成").setMessage("您刚才选择的商品没有支付成功，请尽快完成支付避免宝贝被抢完").setPositiveButton("继续支付", null)
                    .setNegativeButton("晚点再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
        }
    }

    @Override
    public void onCommonTitleClick(View v) {
        // The title bar's left icon behaves exactly like the system back press.
        if (v.getId() == R.id.iv_left_title) {
            back();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the payment callbacks set through AliHelper and WXPayEntryActivity before the
        // activity is destroyed.
        AliHelper.setAliPayCallback(null);
        WXPayEntryActivity.setWechatCallback(null);
        super.onDestroy();
    }

    /**
     * Alipay callback used by alipay. Each method checks that the referenced activity still exists
     * and drops the result when it has been cleared.
     */
    private static class NoLeakAlipayCallBack implements PaymentApi.AlipayCallback {
        private SoftReference<OrderConfirmActivity> mReference;

        public NoLeakAlipayCallBack(OrderConfirmActivity activity) {
            mReference = new SoftReference<>(activity);
        }

        @Override
        public void success() {
            // Success hides the progress dialog and opens the success screen, the same as the
            // anonymous callbacks do.
            if (mReference.get() != null) {
                mReference.get().hideProgressDialog();
                mReference.get().paySuccess("支付成功");
            }
        }

        @Override
        public void failed() {
            // Failure and cancel only hide the progress dialog, leaving the user on this screen to
            // retry.
            if (mReference.get() != null) {
                mReference.get().hideProgressDialog();
            }
        }

        @Override
        public void cancel() {
            if (mReference.get() != null) {
                mReference.get().hideProgressDialog();
            }
        }
    }
}
