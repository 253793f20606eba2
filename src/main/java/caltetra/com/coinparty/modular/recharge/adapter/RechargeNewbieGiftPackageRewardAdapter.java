/*
 * Fills the reward list of the newbie recharge gift package dialog. Each row shows the reward
 * image and a label made of a count prefix and a number. When the adapter is built with
 * mIsCodeExchange set, card-type and game-type rewards also get an action button. Tapping a row
 * reports the row position and the image's on-screen location to an optional listener, so the
 * caller can place a tip there.
 */
package caltetra.com.coinparty.modular.recharge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.databinding.ItemRechargeNewbieGiftPackageRewardBinding;
import caltetra.com.coinparty.main.game.RoomListActivity;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;

/**
 * 新人充值礼包弹窗 奖品列表 适配器
 */
public class RechargeNewbieGiftPackageRewardAdapter extends BaseAdapter<ItemRechargeNewbieGiftPackageRewardBinding, GoCustomerTaskRewardBean> {

    /**
     * Decides whether the action button can appear. It is public and mutable, but it is only read
     * during bind, so a change shows only on rows bound after it.
     */
    public boolean mIsCodeExchange;
    /**
     * Optional. While it is null, row taps do nothing.
     */
    private OnClickItemShowTipListener mOnClickItemShowTipListener;

    public RechargeNewbieGiftPackageRewardAdapter(boolean isCodeExchange) {
        mIsCodeExchange = isCodeExchange;
    }

    @Override
    protected ItemRechargeNewbieGiftPackageRewardBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemRechargeNewbieGiftPackageRewardBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, GoCustomerTaskRewardBean itemBean) {
        //图片
        int resId = itemBean.getRewardRes();
        viewHolder.binding.img.setImageResource(resId);
        //奖品数量
        int txtNum = itemBean.goodsNumber;
        //奖励类型为 0 或 1 时显示礼物价格
        if (itemBean.rewardType == 1 || itemBean.rewardType == 0) {
            // Reward types 0 and 1 show giftPrice in place of goodsNumber. For example, rewardType
            // 1 with giftPrice 50 and goodsNumber 2 shows 50.
            txtNum = itemBean.giftPrice;
        }
        // The label is the prefix text from getLimitedTaskRewardCountStr followed directly by the
        // number, with no separator.
        String txt = GoCustomerTaskRewardBean.getLimitedTaskRewardCountStr(context, itemBean) + txtNum;
        viewHolder.binding.txt.setText(txt);
        //兑换的按钮可显示
        if (mIsCodeExchange && GoCustomerTaskRewardBean.isCardType(itemBean.rewardType)) {
            // 充值礼包
            viewHolder.binding.txtBtn.setVisibility(View.VISIBLE);
            viewHolder.binding.txtBtn.setText(R.string.profile_exchange_gift_card_get);
            //充值按钮处理点击事件
            viewHolder.binding.txtBtn.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    RechargeActivity.start(context, "recharge_sourcePage_user");
                }
            });
        } else if (mIsCodeExchange && GoCustomerTaskRewardBean.isGameType(itemBean.rewardType)) {
            // 游戏礼包
            viewHolder.binding.txtBtn.setVisibility(View.VISIBLE);
            viewHolder.binding.txtBtn.setText(R.string.profile_exchange_gift_game_go);
            // 去游玩按钮处理点击事件
            viewHolder.binding.txtBtn.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    //跳转具体的游戏房间
                    if (context instanceof Activity) {
                        Activity activity = (Activity)context;
                        //每种礼包对应的房间列表
                        switch (itemBean.rewardType) {
                            case 21:
                            case 22:
                                RoomListActivity.start(activity, 9);
                                break;

                            case 23:
                            case 24:
                                RoomListActivity.start(activity, 10);
                                break;

                            case 25:
                                RoomListActivity.start(activity, 6);
                                break;

                            case 26:
                                RoomListActivity.start(activity, 3);
                                break;

                            default:
                                break;
                        }
                    }
                }
            });

        } else {
            // Hiding the button is needed here, because a recycled holder may have shown it for an
            // earlier item.
            viewHolder.binding.txtBtn.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The image's window coordinates are read at tap time, so they reflect the current
                // scroll position.
                int[] location = new int[2];
                viewHolder.binding.img.getLocationInWindow(location);
                if (mOnClickItemShowTipListener != null) {
                    // getBindingAdapterPosition is read at tap time, so it gives the row's current
                    // position after moves. It can be RecyclerView.NO_POSITION if the item has
                    // been removed.
                    mOnClickItemShowTipListener.onItemClick(viewHolder.getBindingAdapterPosition(), location);
                }
            }
        });
    }

    public void setOnClickItemShowTipListener(OnClickItemShowTipListener onClickItemShowTipListener) {
        mOnClickItemShowTipListener = onClickItemShowTipListener;
    }

    public interface OnClickItemShowTipListener {
        void onItemClick(int position, int[] location);
    }
}
