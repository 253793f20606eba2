/*
 * Shows one store order's details from an order bean passed in the launching intent. initViews
 * reads the bean, looks up every view, then fills the status, consignee, goods, discount and price
 * rows, switching between a yuanqi-exchange layout and a cash-payment layout by the order's
 * exchangeType. All values are written once here and are not refreshed later. onClick handles the
 * two tappable views: copying the tracking number to the clipboard and opening the
 * customer-service dialog.
 */
package com.caltetra.mjzww.modular.yuanqiStore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.yuanqiStore.bean.OrderListEntity;

public class OrderDetailActivity extends BaseActivity implements  View.OnClickListener{

    private static final String TAG = "OrderDetailActivity";

    private ImageView mIvPicture;

    private TextView mTvStatus;
    private TextView mTvLogistName;
    private TextView mTvLogistNum;
    private TextView mTvCopyLogist;
    private TextView mTvConsigneeName;
    private TextView mTvConsigneePhone;
    private TextView mTvConsigneeAddress;

    private TextView mTvGoodsName;
    private TextView mTvYuanQiPrice;
    private TextView mTvSalePrice;
    private TextView mTvDiscountPrice;
    private TextView mTvPriceTitle;
    private TextView mTvRealYuanqiPrice;
    private TextView mTvRealPrice;
    private TextView mTvCost;
    private TextView mTvOrderNum;
    private TextView mTvOrderTime;
    private TextView mTvService;

    private LinearLayout mLlLogist;
    private LinearLayout mLlSalePrice;
    private LinearLayout mLlDiscountPrice;
    private LinearLayout mLlRealPrice;

    /**
     * Order being displayed, read from the "orderDetail" intent extra; every row of the screen is
     * filled from its fields.
     */
    private OrderListEntity.DataBean mOrderBean;

    private TextView mTvOffCard;
    private LinearLayout mLLOffPrice;
    private View mLineOffPrice;

    private LinearLayout mLLRealOffPrice;
    private TextView mTvRealOffPrice;
    private TextView mTvRealYuanQiOffPrice;

    private CommonTitle mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.thirtyBlack(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();

        try {
            // The caller must put a serializable DataBean under this exact key; a failed cast is
            // caught and only printed, leaving the field unset.
            mOrderBean = (OrderListEntity.DataBean) getIntent().getSerializableExtra("orderDetail");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitle = (CommonTitle) findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mIvPicture = (ImageView) findViewById(R.id.iv_picture);

        mLlLogist = (LinearLayout) findViewById(R.id.ll_logistics);
        mLlSalePrice = (LinearLayout) findViewById(R.id.ll_sale_price);
        mLlDiscountPrice = (LinearLayout) findViewById(R.id.ll_discount_price);
        mLlRealPrice = (LinearLayout) findViewById(R.id.ll_real_price);

        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvLogistName = (TextView) findViewById(R.id.tv_logist_name);
        mTvLogistNum = (TextView) findViewById(R.id.tv_logist_num);
        mTvCopyLogist = (TextView) findViewById(R.id.tv_copy_logist);
        mTvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        mTvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
        mTvConsigneeAddress = (TextView) findViewById(R.id.tv_consignee_address);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvYuanQiPrice = (TextView) findViewById(R.id.tv_yuanqi_price);
        mTvSalePrice = (TextView) findViewById(R.id.tv_sale_price);
        mTvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
        mTvPriceTitle = (TextView) findViewById(R.id.tv_price_title);
        mTvRealYuanqiPrice = (TextView) findViewById(R.id.tv_real_yuanqi_price);
        mTvRealPrice = (TextView) findViewById(R.id.tv_real_price);
        mTvCost = (TextView) findViewById(R.id.tv_cost);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvService = (TextView) findViewById(R.id.tv_service);

        mLLOffPrice = (LinearLayout) findViewById(R.id.ll_off_price);
        mLineOffPrice = findViewById(R.id.line_off_price);
        mTvOffCard = (TextView) findViewById(R.id.tv_off_card);

        mLLRealOffPrice = (LinearLayout) findViewById(R.id.ll_real_off_price);
        mTvRealOffPrice = (TextView) findViewById(R.id.tv_real_off_price);
        mTvRealYuanQiOffPrice = (TextView) findViewById(R.id.tv_real_yuanqi_off_price);


        mTvCopyLogist.setOnClickListener(this);
        mTvService.setOnClickListener(this);

        ViewHelper.setTextTypefaceCappuccino(mTvYuanQiPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvSalePrice);
        ViewHelper.setTextTypefaceCappuccino(mTvDiscountPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvRealYuanqiPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvRealYuanQiOffPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvRealPrice);
        ViewHelper.setTextTypefaceCappuccino(mTvRealOffPrice);


        // Only statuses 0 and 1 are handled; any other value leaves the status text and logistics
        // row as the layout defines them.
        switch (mOrderBean.status) {
            case 0:
                mTvStatus.setText("待发货");
                mLlLogist.setVisibility(View.GONE);
                break;
            case 1:
                mTvStatus.setText("已发货");
                mLlLogist.setVisibility(View.VISIBLE);
                break;
        }

        // Tracking fields are filled whatever the status; for status 0 they are simply hidden with
        // the logistics row.
        mTvLogistName.setText(mOrderBean.trackingName + ": ");
        mTvLogistNum.setText(mOrderBean.trackingNumber);
        mTvConsigneeName.setText(mOrderBean.consigneeName);
        mTvConsigneePhone.setText(mOrderBean.consigneePhone);
        mTvConsigneeAddress.setText(mOrderBean.consigneeAddress);

        mTvGoodsName.setText(mOrderBean.goodName);
        ViewHelper.display(mOrderBean.goodsPic, mIvPicture, R.drawable.iv_room_holder, 4);


        // The card-discount row shows only when cardConfigDiscount is non-empty and not exactly
        // the text "0"; the test is textual, so "0.0" still shows the row.
        boolean flag = !TextUtils.isEmpty(mOrderBean.cardConfigDiscount) && !TextUtils.equals("0", mOrderBean.cardConfigDiscount);
        //是否显示优惠
        mLLOffPrice.setVisibility(flag? View.VISIBLE : View.GONE);
        mLineOffPrice.setVisibility(flag? View.VISIBLE : View.GONE);
        // The discount text is formatted even when the row is hidden, so it is ready if visibility
        // changes.
        mTvOffCard.setText(getString(R.string.order_detail_list_price_off_yuan_qi, mOrderBean.cardConfigDiscount));



        // exchangeType 0 takes the yuanqi layout; every other value falls into the cash branch.
        if(mOrderBean.exchangeType == 0){//元气兑换

            //元气兑换的优惠额
            mLLRealOffPrice.setVisibility(View.GONE);
            mTvRealYuanQiOffPrice.setVisibility(View.VISIBLE);
            // Saving is price minus amount parsed as a double, e.g. price 120 and amount "100"
            // give 20 before getIntegerPrice formats it; a non-numeric amount makes Double.valueOf
            // throw.
            mTvRealYuanQiOffPrice.setText(String.valueOf(ViewHelper.getIntegerPrice(mOrderBean.price - (Double.valueOf(mOrderBean.amount)))));


            mTvPriceTitle.setText("实际消耗: ");
            // Only the yuanqi figures stay visible here; the sale, discount and cash rows are
            // hidden so they cannot show stale values.
            mTvYuanQiPrice.setText(ViewHelper.getIntegerPrice(mOrderBean.price));
            mTvYuanQiPrice.setVisibility(View.VISIBLE);
            mLlSalePrice.setVisibility(View.GONE);
            mLlDiscountPrice.setVisibility(View.GONE);
            mTvRealYuanqiPrice.setVisibility(View.VISIBLE);
            mLlRealPrice.setVisibility(View.GONE);
            // The paid amount is shown as the raw string, without getIntegerPrice formatting.
            mTvRealYuanqiPrice.setText(mOrderBean.amount);
            // In this branch postage is only noted beside the total; it is not added to the
            // displayed amount.
            if(mOrderBean.postage > 0){
                mTvCost.setVisibility(View.VISIBLE);
                mTvCost.setText("(含运费 ¥" + mOrderBean.postage + ")");

            } else {
                mTvCost.setVisibility(View.GONE);
            }

        } else {

            //现金支付的优惠额
            mLLRealOffPrice.setVisibility(View.VISIBLE);
            mTvRealYuanQiOffPrice.setVisibility(View.GONE);
            // Same price-minus-amount saving as the yuanqi branch, but written to the cash saving
            // row instead.
            mTvRealOffPrice.setText(String.valueOf(ViewHelper.getIntegerPrice(mOrderBean.price -  (Double.valueOf(mOrderBean.amount)))));



            mTvPriceTitle.setText("实际支付: ");
            mTvSalePrice.setText(ViewHelper.getIntegerPrice(mOrderBean.price));
            mTvYuanQiPrice.setVisibility(View.GONE);
            mLlSalePrice.setVisibility(View.VISIBLE);
            mTvRealYuanqiPrice.setVisibility(View.GONE);
            mLlRealPrice.setVisibility(View.VISIBLE);

            // The activity-price row appears only for a positive activityPrice; zero or negative
            // hides it.
            if(mOrderBean.activityPrice > 0){
                mLlDiscountPrice.setVisibility(View.VISIBLE);
                mTvDiscountPrice.setText(ViewHelper.getIntegerPrice(mOrderBean.activityPrice));
            } else {
                mLlDiscountPrice.setVisibility(View.GONE);
            }

            if(mOrderBean.postage > 0){
                mTvCost.setVisibility(View.VISIBLE);
                mTvCost.setText("(含运费 ¥" + mOrderBean.postage + ")");
                // With postage, the shown payment is amount plus postage, e.g. amount "50" and
                // postage 8 give 58 formatted by getIntegerPrice; without postage the raw amount
                // string is shown.
                mTvRealPrice.setText(ViewHelper.getIntegerPrice(Double.valueOf(mOrderBean.amount) + mOrderBean.postage));
            } else {
                mTvCost.setVisibility(View.GONE);
                mTvRealPrice.setText(mOrderBean.amount);
            }

        }


        mTvOrderNum.setText(mOrderBean.orderNumber);
        mTvOrderTime.setText(mOrderBean.createTime);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_logist:
                // Copies the text currently displayed in the tracking-number view, trimmed, under
                // the label "物流单号".
                ViewHelper.copyTextClipboard(mContext, mTvLogistNum.getText().toString().trim(), "物流单号");
                break;
            case R.id.tv_service:
                DialogUtils.showCustomServiceDialog(mContext, 2);
                break;
        }
    }
}
