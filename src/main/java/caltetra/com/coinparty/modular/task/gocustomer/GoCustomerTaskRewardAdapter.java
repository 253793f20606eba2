/*
 * Binds one reward row: the icon, the count text and the tip view. The base adapter gets each
 * row's binding from onCreateViewBinding and then calls bindViewHolder for each item. That method
 * reads only the item's own fields, so rows share no state.
 */
package caltetra.com.coinparty.modular.task.gocustomer;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.databinding.ItemGoCustomerTaskRewardBinding;

/**
 * One reward of a challenge task: its icon (the server picture when given), its count and the
 * discount tip of coupon rewards.
 */
public class GoCustomerTaskRewardAdapter extends BaseAdapter<ItemGoCustomerTaskRewardBinding, GoCustomerTaskRewardBean> {

    @Override
    protected ItemGoCustomerTaskRewardBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated but not attached to the parent; the parent only supplies its layout
        // parameters.
        return ItemGoCustomerTaskRewardBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, GoCustomerTaskRewardBean itemBean) {
        // With no server picture, the local resource from getRewardRes is set directly; otherwise
        // the same resource is passed to ViewHelper.display together with the picture URL.
        if (TextUtils.isEmpty(itemBean.giftPic)) {
            holder.binding.imgOrder.setImageResource(itemBean.getRewardRes());
        } else {
            ViewHelper.display(itemBean.giftPic, holder.binding.imgOrder, itemBean.getRewardRes());
        }
        // The count text comes from the static getRewardContent, which is fed the reward type,
        // price and number rather than the bean itself.
        holder.binding.txtOrder.setText(GoCustomerTaskRewardBean.getRewardContent(itemBean.rewardType, itemBean.giftPrice, itemBean.goodsNumber));
        // fillTip receives the view itself, so the bean decides what the tip shows.
        itemBean.fillTip(holder.binding.txtTip);
    }
}
