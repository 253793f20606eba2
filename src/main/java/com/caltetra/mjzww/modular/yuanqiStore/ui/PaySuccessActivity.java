/*
 * Result screen shown after a store purchase or a lottery entry, configured by the intent extras
 * isLottery, title, endTime and price. initViews reads those extras, starts a user-info refresh,
 * and in lottery mode rewrites the title, message and both button labels; otherwise only the title
 * changes. The positive button either returns RESULT_OK to the caller (lottery) or opens the order
 * list, while the negative button and the system back key both go to the main screen.
 */
package com.caltetra.mjzww.modular.yuanqiStore.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.MainActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;

public class PaySuccessActivity extends BaseActivity {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvPositive;
    private TextView mTvNegaTive;
    private String successTitle;//成功页标题
    private boolean isLottery;
    private String mEndTime;
    /**
     * Amount shown as refundable if the lottery is not won; defaults to 0 when the extra is
     * absent.
     */
    private Double mPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.thirtyBlack(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();

        try {
            isLottery = getIntent().getBooleanExtra("isLottery", false);
            successTitle = getIntent().getStringExtra("title");
            mEndTime = getIntent().getStringExtra("endTime");
            mPrice = getIntent().getDoubleExtra("price", 0d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvPositive = (TextView) findViewById(R.id.tv_positive);
        mTvNegaTive = (TextView) findViewById(R.id.tv_negative);

        mTvPositive.setOnClickListener(singleClickListener);
        mTvNegaTive.setOnClickListener(singleClickListener);

        // Refreshes user info, passing null as the callback, so nothing here waits for or uses the
        // response.
        UserServerAPI.getUserInfo(mContext, null);//刷新用户信息

        if (isLottery) {
            mTvTitle.setText("参与成功");
            // Message is built from the end time and the price, e.g. price 10 yields "未中奖则返还¥10"
            // after getIntegerPrice; outside lottery mode the content and button texts come from
            // the layout.
            mTvContent.setText(mEndTime + "开奖\n中奖后奖品将发放到“个人中心-我的奖品”中\n未中奖则返还¥" + ViewHelper.getIntegerPrice(mPrice) + "到您的钱包中");
            mTvPositive.setText("继续抽奖");
            mTvNegaTive.setText("返回首页");
        } else {
            mTvTitle.setText(successTitle);
        }

    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        @SuppressLint("WrongConstant")
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_positive:
                    if (isLottery) {
                        //抽奖 关闭此页面并返回结果
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        //跳转到订单列表
                        skipAct(MyOrderActivity.class, 2);
                    }
                    break;

                case R.id.tv_negative:
                    back();
                    break;
            }
        }
    };

    @SuppressLint("WrongConstant")
    private void back(){
        //回首页
        skipAct(MainActivity.class, 1);

    }


    @Override
    public void onBackPressed() {
        // Does not call super, so back never just closes this screen; it always routes to the main
        // activity instead.
        back();
    }
}
