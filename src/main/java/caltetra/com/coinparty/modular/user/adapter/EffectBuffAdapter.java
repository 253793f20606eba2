/*
 * Binds buff entries into list rows. The typeView given to the constructor is fixed for the
 * adapter's life and decides whether rows also get the compact preview styling. For typeView 3 the
 * constructor works out a 40dp pixel size once. bindViewHolder then applies that size to the
 * picture and adds a reward line and a flag driven by rewardCoin. Every row, in any mode, gets its
 * title and one of two fixed drawables chosen by buffType.
 */
package caltetra.com.coinparty.modular.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.databinding.ItemEffectBuffBinding;
import caltetra.com.coinparty.modular.user.bean.UserEffectBean;

public class EffectBuffAdapter extends BaseAdapter<ItemEffectBuffBinding, UserEffectBean> {
    /**
     * Set once in the constructor, and only the value 3 changes how rows are bound.
     */
    public int typeView = 0;
    /**
     * Pixel edge length of the square preview picture. It stays 0 unless typeView is 3 and is read
     * only in that branch.
     */
    public int imgWidth = 0;

    /**
     * typeView 3 使用缩小的图片并显示领取标记
     */
    public EffectBuffAdapter(int typeView) {
        this.typeView = typeView;
        if (typeView == 3) {
            imgWidth = DensityUtils.dp2px(40);
        }
    }

    @Override
    protected ItemEffectBuffBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemEffectBuffBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder holder, UserEffectBean bean) {
        //  预览
        if (typeView == 3) {
            // Width and height take the same pixel value, so the picture is square.
            // setLayoutParams is called again so the view lays out at the new size.
            ViewGroup.LayoutParams layoutParams = holder.binding.rivPic.getLayoutParams();
            layoutParams.width = layoutParams.height = imgWidth;
            holder.binding.rivPic.setLayoutParams(layoutParams);

            holder.binding.stvName.setTextSize(9);
            holder.binding.tvFlag.setVisibility(View.VISIBLE);
            // A positive rewardCoin shows the reward text and the red flag. Zero or a negative
            // value makes the reward INVISIBLE, so it keeps its space unlike GONE, and shows the
            // grey flag.
            if (bean.rewardCoin > 0) {
                holder.binding.tvReward.setVisibility(View.VISIBLE);
                // buffGiftType 0 picks the coin wording and any other value picks the integral
                // wording, both filled with rewardCoin as text.
                boolean isCoinGif = bean.buffGiftType == 0;
                holder.binding.tvReward.setText(context.getString(isCoinGif ? R.string.effect_buff_coin_get : R.string.effect_buff_integral_get, String.valueOf(bean.rewardCoin)));
                holder.binding.tvFlag.setBackground(ContextCompat.getDrawable(context, R.drawable.buff_deplane_red_flag));
                holder.binding.tvFlag.setTextColor(ContextCompat.getColor(context, R.color.yellow_fff9ac));
                holder.binding.tvFlag.setText(R.string.effect_buff_get);
            } else {
                holder.binding.tvReward.setVisibility(View.INVISIBLE);
                holder.binding.tvFlag.setBackground(ContextCompat.getDrawable(context, R.drawable.buff_deplane_grey_flag));
                holder.binding.tvFlag.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.binding.tvFlag.setText(R.string.effect_buff_get_no);
            }
        }

        String buffName = bean.getBufferTitle();
        // A null or empty title takes the name view out of the layout. Both branches set
        // visibility, so a recycled row never keeps the previous row's state.
        if (TextUtils.isEmpty(buffName)) {
            holder.binding.stvName.setVisibility(View.GONE);
        } else {
            holder.binding.stvName.setVisibility(View.VISIBLE);
            holder.binding.stvName.setText(buffName);
        }
        // Only buffType 1 has its own drawable, and every other type shows the empty placeholder.
        if (bean.buffType == 1) {
            holder.binding.rivPic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.buff_push_coin));
        }else{
            holder.binding.rivPic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.buff_empty));
        }
    }
}
