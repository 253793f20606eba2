/*
 * Binds each reward of a recharge life task into its row. Effect rewards show the server picture
 * and gift name with the tip hidden. Other rewards show a local icon, a label and a tip built from
 * the reward type, price and count. Tapping the row opens the matching kind of detail dialog, laid
 * out by the landscape flag passed to the constructor.
 */
package caltetra.com.coinparty.modular.task.unlimited;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.databinding.ItemRechargeLifeRewardBinding;
import caltetra.com.coinparty.modular.task.gocustomer.GoCustomerTaskDialogUtils;
import caltetra.com.coinparty.weight.OnFilterMultipleClickListener;

public class RechargeLifeRewardAdapter extends BaseAdapter<ItemRechargeLifeRewardBinding, GoCustomerTaskRewardBean> {
    /**
     * Fixed at construction and only forwarded to the detail dialogs, so one adapter instance
     * serves a single orientation.
     */
    private boolean mLandscape;

    public RechargeLifeRewardAdapter(boolean landscape) {
        mLandscape = landscape;
    }

    @Override
    protected void onViewHolderConstruct(ViewHolder viewHolder) {
        super.onViewHolderConstruct(viewHolder);
    }

    @Override
    protected ItemRechargeLifeRewardBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemRechargeLifeRewardBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, GoCustomerTaskRewardBean itemBean) {
        // Computed once per bind and captured by the click listener below, so the display branch
        // and the dialog chosen on tap always agree.
        boolean isEffectReward = GoCustomerTaskRewardBean.isEffectReward(itemBean.rewardType);
        if (isEffectReward) {
            ViewHelper.display(itemBean.giftPic, viewHolder.binding.imgOrder, -1);
            viewHolder.binding.txtOrder.setText(itemBean.giftName);
            viewHolder.binding.txtTip.setVisibility(View.GONE);
        } else {
            // Non-effect rewards take their icon and label from rewardType and giftPrice, with
            // goodsNumber added to the label, and the bean writes its own tip into txtTip.
            viewHolder.binding.imgOrder.setImageResource(GoCustomerTaskRewardBean.getRewardRes(itemBean.rewardType, itemBean.giftPrice));
            viewHolder.binding.txtOrder.setText(GoCustomerTaskRewardBean.getRewardContent(itemBean.rewardType, itemBean.giftPrice, itemBean.goodsNumber));
            itemBean.fillTip(viewHolder.binding.txtTip);
            // Breaks the label before its last "x" so the count goes on a second line, e.g. "Gold
            // x10" becomes "Gold \nx10". A label that starts with "x" stays on one line.
            String show = viewHolder.binding.txtOrder.getText().toString();
            if (!show.startsWith("x")) {
                if (show.contains("x")) {
                    int index = show.lastIndexOf("x");
                    viewHolder.binding.txtOrder.setText(show.substring(0, index) + "\n" + show.substring(index));
                }
            }
        }
        // A new listener is set on every bind, so a recycled row never keeps the previous item's
        // bean or reward type.
        viewHolder.binding.fytReward.setOnClickListener(new OnFilterMultipleClickListener() {
            @Override
            protected void onFilterMultipleClick(View v) {
                if (isEffectReward) {
                    GoCustomerTaskDialogUtils.showEffectRewardDlg(context, itemBean.giftName, itemBean.descInfo, mLandscape);
                } else {
                    GoCustomerTaskDialogUtils.showRewardDescDialog(context, itemBean, mLandscape);
                }
            }
        });
    }
}
