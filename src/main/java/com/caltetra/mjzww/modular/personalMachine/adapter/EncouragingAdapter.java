/*
 * Binds each encouragement reward entry to an item_encouraging row, showing its amount, the
 * cumulative income needed to claim it, and a claim button whose look follows isReceive. Only
 * claimable entries (isReceive 1) get a click handler, which passes the entry's configId to the
 * ReceiveRewardsListener set by the caller. BaseRecycleAdapter supplies the list and row handling.
 */
package com.caltetra.mjzww.modular.personalMachine.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseRecycleAdapter;
import com.caltetra.mjzww.modular.personalMachine.bean.EncourageListEntity;

/**
 * 激励列表
 */
public class EncouragingAdapter extends BaseRecycleAdapter<EncourageListEntity.DataBean.PersonalEncourageModelsBean> {

    private ReceiveRewardsListener receiveRewardsListener;

    @Override
    protected int getLayout() {
        return R.layout.item_encouraging;
    }

    @Override
    protected void bindView(int position, View view, EncourageListEntity.DataBean.PersonalEncourageModelsBean dataBean) {
        LinearLayout mLlRoot = view.findViewById(R.id.ll_root);
        TextView mTvDollar = view.findViewById(R.id.tv_dollar);
        TextView mTvAmount = view.findViewById(R.id.tv_amount);
        TextView mTvIncome = view.findViewById(R.id.tv_income);
        TextView mTvReceive = view.findViewById(R.id.tv_receive);

        mTvAmount.setText(dataBean.amount);
        // The income hint is split over two lines, with encourageAmount inserted before the
        // closing 元领取.
        mTvIncome.setText("累计收益达到\n" + dataBean.encourageAmount + "元领取");
        mTvIncome.setAlpha(0.5f);
        // Clearing the handler first stops a recycled row that last showed a claimable entry from
        // keeping its click action.
        mTvReceive.setOnClickListener(null);
        // 0 means claimed: grey text and a faded row. 1 means claimable: orange text, full opacity
        // and a click handler. 2 means not yet claimable: orange text but faded and not clickable.
        // Any other value leaves the colours, alpha and background from the row's previous
        // binding.
        switch (dataBean.isReceive) {
            case 0: // 已领取
                mTvReceive.setText("已领取");
                mTvDollar.setTextColor(Color.parseColor("#444444"));
                mTvAmount.setTextColor(Color.parseColor("#444444"));
                mTvIncome.setTextColor(Color.parseColor("#444444"));
                mTvReceive.setTextColor(Color.parseColor("#444444"));
                mLlRoot.setAlpha(0.4f);
                mLlRoot.setBackground(view.getResources().getDrawable(R.drawable.iv_encourag_bg_received));
                break;
            case 1: // 可领取
                mTvReceive.setText("领取");
                mTvDollar.setTextColor(Color.parseColor("#d36b2f"));
                mTvAmount.setTextColor(Color.parseColor("#d36b2f"));
                mTvIncome.setTextColor(Color.parseColor("#d36b2f"));
                mTvReceive.setTextColor(Color.parseColor("#d36b2f"));
                mLlRoot.setAlpha(1f);
                mLlRoot.setBackground(view.getResources().getDrawable(R.drawable.iv_encourag_bg_enable));
                mTvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (receiveRewardsListener != null) {
                            // The listener is read at click time, so one set after binding still
                            // receives the click.
                            receiveRewardsListener.receiveRewards(dataBean.configId);
                        }
                    }
                });
                break;
            case 2: // 不可领取
                mTvReceive.setText("领取");
                mTvDollar.setTextColor(Color.parseColor("#d36b2f"));
                mTvAmount.setTextColor(Color.parseColor("#d36b2f"));
                mTvIncome.setTextColor(Color.parseColor("#d36b2f"));
                mTvReceive.setTextColor(Color.parseColor("#d36b2f"));
                mLlRoot.setAlpha(0.4f);
                mLlRoot.setBackground(view.getResources().getDrawable(R.drawable.iv_encourag_bg_enable));
                break;
        }
    }

    public interface ReceiveRewardsListener {
        void receiveRewards(int configId);
    }

    /**
     * Can be set or replaced at any time; with no listener, clicks on claimable rows do nothing.
     */
    public void setReceiveRewardsListener(ReceiveRewardsListener receiveRewardsListener) {
        this.receiveRewardsListener = receiveRewardsListener;
    }
}
