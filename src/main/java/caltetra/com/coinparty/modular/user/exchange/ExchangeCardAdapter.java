/*
 * Binds each exchange card item to a row that shows its cost in coin cards beside the reward it
 * gives. The row's exchange button works only when the item's convertible flag is 1, and then the
 * click goes to the listener supplied by the owning view. Tapping either icon area opens a reward
 * description dialog. The row background depends on a type that the owner sets once, before the
 * data arrives.
 */
package caltetra.com.coinparty.modular.user.exchange;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.bean.ExchangeCardBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.databinding.ItemExchangeCardBinding;
import caltetra.com.coinparty.modular.task.gocustomer.GoCustomerTaskDialogUtils;
import caltetra.com.coinparty.weight.OnFilterMultipleClickListener;

public class ExchangeCardAdapter extends BaseAdapter<ItemExchangeCardBinding, ExchangeCardBean> {

    private OnClickExchangeListener mOnClickExchangeListener;
    public static final int TYPE_RECHARGE = 0;
    public static final int TYPE_ROOM = 1;
    /**
     * Holds TYPE_RECHARGE or TYPE_ROOM; it is read on every bind, so set it before the list is
     * shown.
     */
    private int type;
    public boolean mLandscape;

    /**
     * The listener may be null, in which case a convertible item's button does nothing when
     * clicked.
     */
    public ExchangeCardAdapter(OnClickExchangeListener onClickExchangeListener, boolean landscape) {
        mOnClickExchangeListener = onClickExchangeListener;
        mLandscape = landscape;
    }

    public void exchangeCardSuccess(ExchangeCardBean exchangeCardBean) {

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected ItemExchangeCardBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemExchangeCardBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, ExchangeCardBean itemBean) {
        // The room type gets its own rounded background; any value other than TYPE_ROOM falls back
        // to the white one.
        holder.binding.clsContent.setBackgroundResource(type == TYPE_ROOM ? R.drawable.round_bg_24236030_4r : R.drawable.round_bg_white30_4r);
        itemBean.fillTip(holder.binding.txtTip);
        // The target side always uses reward type 4, with coinCardNum serving as both the amount
        // and the count passed to the content helper.
        holder.binding.imgTarget.setImageResource(GoCustomerTaskRewardBean.getRewardRes(4, itemBean.coinCardNum));
        holder.binding.txtTarget.setText(GoCustomerTaskRewardBean.getRewardContent(4, itemBean.coinCardNum, itemBean.coinCardNum));
        // The order side uses the item's own rewardType; giftPrice is cast to int for the icon
        // lookup but passed whole for the text.
        holder.binding.imgOrder.setImageResource(GoCustomerTaskRewardBean.getRewardRes(itemBean.rewardType, (int) itemBean.giftPrice));
        holder.binding.txtOrder.setText(GoCustomerTaskRewardBean.getRewardContent(itemBean.rewardType, itemBean.giftPrice, itemBean.giftNumber));
        // Only convertible == 1 gets the active button style; every other value is drawn grey.
        if (itemBean.convertible == 1) {
            holder.binding.tvEx.setBackgroundResource(R.drawable.comm_right_btn);
            holder.binding.tvEx.setTextColor(ContextCompat.getColor(context, R.color.color_A95407));
        } else {
            holder.binding.tvEx.setBackgroundResource(R.drawable.round_grey_btn);
            holder.binding.tvEx.setTextColor(ContextCompat.getColor(context, R.color.color_625E5A));
        }
        holder.binding.tvEx.setOnClickListener(new OnFilterMultipleClickListener() {
            @Override
            protected void onFilterMultipleClick(View view) {
                // Clicks reach the listener only when the item is convertible and a listener
                // exists.
                if (itemBean.convertible == 1 && mOnClickExchangeListener != null) {
                    mOnClickExchangeListener.onClickExchange(itemBean);
                } else if (itemBean.convertible == 0){
                    Toaster.toast(R.string.room_exchange_card_not_enough);
                }

            }
        });
        holder.binding.fytTarget.setOnClickListener(new OnFilterMultipleClickListener() {
            @Override
            protected void onFilterMultipleClick(View view) {
                // The target icon always describes reward type 4, matching the icon and text set
                // above.
                GoCustomerTaskDialogUtils.showRewardDescDialog(context, new GoCustomerTaskRewardBean(4), mLandscape);
            }
        });
        holder.binding.fytOrder.setOnClickListener(new OnFilterMultipleClickListener() {
            @Override
            protected void onFilterMultipleClick(View view) {
                GoCustomerTaskDialogUtils.showRewardDescDialog(context, new GoCustomerTaskRewardBean(itemBean.rewardType), mLandscape);
            }
        });
    }

    public interface OnClickExchangeListener {
        void onClickExchange(ExchangeCardBean itemBean);
    }
}
