/*
 * Binds the options of a room recharge dialog, one row per amount entry, choosing a landscape or
 * portrait row layout at construction. Each bind first sets the gift label from the level bonus
 * and the first-purchase gift. It then styles the row by one of four cases checked in order (first
 * recharge, activity, level-flagged, plain), which may overwrite that label and the coin text, and
 * finally shows or hides a coupon marker. Because holders are reused, every case resets the
 * backgrounds, colours and visibilities it touches.
 */
package caltetra.com.coinparty.modular.grabdoll.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.RechargeUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class RechargeDlgAdapter extends MBaseRecyclerAdapter<RechargeDlgAdapter.RechargeDlgHolder, RechargeTypeListEntity.DataBean.AmountListBean>
{
    /**
     * Read once from shared preferences in the constructor; a later change in preferences is not
     * seen by this adapter instance.
     */
    private boolean isRecommendZfb;
    private CouponBean couponBean;

    private boolean isLandSpace;
    /**
     * Percentage bonus for the user's level. It stays 0 until setData first runs, which keeps the
     * level-bonus text off.
     */
    private int userLevelReward;

    public RechargeDlgAdapter(Context context, boolean isLandSpace)
    {
        isRecommendZfb = SPUtil.getBoolean(context, "SP_USER_RECOMMEND_ZFB", false);
        this.isLandSpace = isLandSpace;
    }

    /**
     * Only stores the coupon; rows already bound keep their coupon marker until they are bound
     * again.
     */
    public void setCouponBean(CouponBean couponBean)
    {
        this.couponBean = couponBean;
    }

    @Override
    public void setData(List<RechargeTypeListEntity.DataBean.AmountListBean> data, boolean isClearAll)
    {
        super.setData(data, isClearAll);
        // Recomputed on each data load so the level bonus follows the user's current level.
        userLevelReward = NumberUtils.getIntValue(UserUtils.getUserLevelRechargeReward(ApplicationEntrance.getInstance()));
    }

    @Override
    public RechargeDlgHolder mOnCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with a null parent, so the inflater does not apply the row root's layout_
        // attributes.
        return new RechargeDlgHolder(mInflater.inflate(isLandSpace ? R.layout.item_devil_recharge_dlg : R.layout.item_room_recharge_dlg, null));
    }


    @Override
    public void mOnBindViewHolder(RechargeDlgHolder holder, int position)
    {
        RechargeTypeListEntity.DataBean.AmountListBean amountListBean = getPositionData(position);

        // The coin figure starts as the base conversion amount only; some style cases below
        // replace it with a total.
        int coinAmount = amountListBean.convertAmount;
        int firstRewardAmount = amountListBean.giftAmount;

        holder.tv_money.setText(mContext.getString(R.string.recharge_money_num, NumberUtils.moveLast0(amountListBean.rechargeMoney)));
        // Level-flagged rows skip the level-bonus text here and get their own label further down.
        if (userLevelReward > 0 && amountListBean.levelFlag != 1)
        {
            holder.tv_gift_amount.setVisibility(View.VISIBLE);
            if (isRecommendZfb && firstRewardAmount > 0)
            {
                holder.tv_gift_amount.setText(mContext.getString(R.string.recharge_gift_zfb_num, firstRewardAmount));
            } else
            {
                // The bonus is the percentage of base plus gift coins, rounded up. Example: 600
                // coins, 60 gift, 7%: 660 * 7 = 4620, / 100f = 46.2, ceil gives 47, and the label
                // shows 47 + 60 = 107.
                int levelReward = (int) Math.ceil((coinAmount + firstRewardAmount) * userLevelReward / 100f);
                holder.tv_gift_amount.setText(mContext.getString(R.string.recharge_gift_num, levelReward + firstRewardAmount));
            }
        } else if (firstRewardAmount > 0)
        {
            holder.tv_gift_amount.setVisibility(View.VISIBLE);
            holder.tv_gift_amount.setText(mContext.getString(isRecommendZfb ? R.string.recharge_gift_zfb_num : R.string.recharge_gift_num, firstRewardAmount));
        } else
        {
            holder.tv_gift_amount.setVisibility(View.GONE);
        }

        // Every row's coin text starts as the base amount. The plain and level-flagged cases keep
        // this text even though their picture is chosen from a total.
        FontsUtils.getInstance(mContext).setTextViewTypeface(holder.stv_coin_amount,
                mContext.getString(R.string.recharge_amount_num_str, String.valueOf(coinAmount)),
                String.valueOf(coinAmount), 16);

        // Restores the size read from the layout in pixels, since a reused holder may still carry
        // the first-recharge size.
        holder.tv_gift_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.giftTextSize);

        // First-recharge rows take priority over every other case and replace the gift label with
        // the first-double text, whatever the block above set.
        if (isFirstItem(amountListBean))
        {
            holder.fl_item.setBackgroundResource(R.drawable.round_yellow_ffe927_4r);
            holder.tv_gift_amount.setBackground(ContextCompat.getDrawable(mContext, R.drawable.doll_charge_give_first_bg));
            holder.tv_gift_amount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tv_gift_amount.setText(mContext.getString(R.string.recharge_first_double));
            holder.tv_gift_amount.setVisibility(View.VISIBLE);

            holder.stv_coin_amount.setFillColor("#FFF6A3");
            holder.stv_coin_amount.setTextColor(ContextCompat.getColor(mContext, R.color.text_881C08));

            holder.tv_money.setBackgroundResource(R.drawable.comm_red_btn_2r);
            holder.tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            holder.iv_charge_activity.setVisibility(View.GONE);
            holder.iv_charge_pic.setImageResource(R.drawable.recharge_first_img_dlg);

            // The total adds base, gift and first-recharge gift coins; for example, 600 + 60 + 600
            // = 1260 is what the row shows.
            coinAmount = amountListBean.convertAmount + amountListBean.giftAmount + amountListBean.firstRechargeGift;
            FontsUtils.getInstance(mContext).setTextViewTypeface(holder.stv_coin_amount,
                    mContext.getString(R.string.recharge_amount_num, coinAmount),
                    String.valueOf(coinAmount), 16);

            // Only this branch changes the text size from the layout's.
            holder.tv_gift_amount.setTextSize(10);
        } else if (isActivity(amountListBean))
        {
            holder.fl_item.setBackgroundResource(R.drawable.round_orange_f29000_4r);
            holder.tv_gift_amount.setBackground(ContextCompat.getDrawable(mContext, R.drawable.doll_charge_give_bg));
            holder.tv_gift_amount.setTextColor(ContextCompat.getColor(mContext, R.color.text_881C08));

            holder.stv_coin_amount.setFillColor("#FFAA00");
            holder.stv_coin_amount.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            holder.tv_money.setBackgroundResource(R.drawable.comm_pink_btn_2r);
            holder.tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            holder.iv_charge_activity.setVisibility(View.VISIBLE);
            // Same three-part total, used here to pick the coin picture by amount.
            coinAmount = amountListBean.convertAmount + amountListBean.giftAmount + amountListBean.firstRechargeGift;
            holder.iv_charge_pic.setImageResource(RechargeUtils.getRechargeCoinRes(coinAmount));
            // With the recommendation flag on, the gift label from the top block stays and the
            // coin text keeps the base amount. Otherwise the label is hidden and the text shows
            // the total.
            if (!isRecommendZfb)
            {
                holder.tv_gift_amount.setVisibility(View.GONE);
                FontsUtils.getInstance(mContext).setTextViewTypeface(holder.stv_coin_amount,
                        mContext.getString(R.string.recharge_amount_num_str, String.valueOf(coinAmount)),
                        String.valueOf(coinAmount), 16);
            }
        } else if (amountListBean.levelFlag == 1)
        {
            holder.tv_gift_amount.setVisibility(View.VISIBLE);
            holder.fl_item.setBackgroundResource(R.drawable.recharge_item_vip_bg);
            holder.tv_gift_amount.setBackground(ContextCompat.getDrawable(mContext, R.drawable.recharge_gift_vip_bg));
            holder.tv_gift_amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_FEE202));

            holder.stv_coin_amount.setFillColor("#FFEE91");
            holder.stv_coin_amount.setTextColor(ContextCompat.getColor(mContext, R.color.text_881C08));

            holder.tv_money.setBackgroundResource(R.drawable.comm_red_btn_2r);
            holder.tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            holder.iv_charge_activity.setVisibility(View.GONE);
            // Level-flagged rows leave the first-recharge gift out of the total used for the
            // picture.
            coinAmount = amountListBean.convertAmount + amountListBean.giftAmount;
            holder.iv_charge_pic.setImageResource(RechargeUtils.getRechargeCoinRes(coinAmount));
            // The gift label here shows the user's level text instead of a coin count.
            holder.tv_gift_amount.setText(mContext.getString(R.string.recharge_high_level_gift_num, UserUtils.getUserLevelStr()));
        } else
        {
            holder.fl_item.setBackgroundResource(R.drawable.round_blue_3d49d3_4r);
            holder.tv_gift_amount.setBackground(ContextCompat.getDrawable(mContext, R.drawable.doll_charge_give_bg));

            holder.tv_gift_amount.setTextColor(ContextCompat.getColor(mContext, R.color.text_881C08));

            holder.stv_coin_amount.setFillColor("#505EFF");
            holder.stv_coin_amount.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            holder.tv_money.setBackgroundResource(R.drawable.comm_yellow_btn_2r);
            holder.tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.text_881C08));

            holder.iv_charge_activity.setVisibility(View.GONE);
            // Plain rows use the three-part total only for the picture; the gift label's
            // visibility is kept from the top block.
            coinAmount = amountListBean.convertAmount + amountListBean.giftAmount + amountListBean.firstRechargeGift;
            holder.iv_charge_pic.setImageResource(RechargeUtils.getRechargeCoinRes(coinAmount));
        }

        // The coupon marker appears only on rows that are neither level-flagged nor
        // first-recharge, when a coupon is set and its inLimitRecharge returns true for this row's
        // money amount.
        if (amountListBean.levelFlag != 1 && !isFirstItem(amountListBean) && couponBean != null && couponBean.inLimitRecharge(amountListBean.rechargeMoney))
        {
            holder.ivCoupon.setVisibility(View.VISIBLE);
        } else
        {
            holder.ivCoupon.setVisibility(View.GONE);
        }
    }

    private boolean isFirstItem(RechargeTypeListEntity.DataBean.AmountListBean amountListBean)
    {
        return amountListBean.isFirstRecharge();
    }

    private boolean isActivity(RechargeTypeListEntity.DataBean.AmountListBean amountListBean)
    {
        return amountListBean.isActivity();
    }

    class RechargeDlgHolder extends RecyclerView.ViewHolder
    {
        CommonShapeTextView stv_coin_amount;
        TextView tv_money;
        TextView tv_gift_amount;
        View fl_item;
        ImageView iv_charge_pic;
        View iv_charge_activity;
        View ivCoupon;
        /**
         * Gift label size in pixels as inflated, captured before any bind changes it.
         */
        float giftTextSize;

        public RechargeDlgHolder(@NonNull View itemView)
        {
            super(itemView);
            stv_coin_amount = itemView.findViewById(R.id.stv_coin_amount);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_gift_amount = itemView.findViewById(R.id.tv_gift_amount);
            giftTextSize = tv_gift_amount.getTextSize();
            fl_item = itemView.findViewById(R.id.fl_item);
            iv_charge_pic = itemView.findViewById(R.id.iv_charge_pic);
            iv_charge_activity = itemView.findViewById(R.id.iv_charge_activity);
            ivCoupon = itemView.findViewById(R.id.ivCoupon);

            // Fonts are set once per holder here, not on each bind.
            FontsUtils.getInstance(mContext).setTextViewTypeface(stv_coin_amount, 0);
            FontsUtils.getInstance(mContext).setTextViewTypeface(tv_money, 0);
            FontsUtils.getInstance(mContext).setTextViewTypeface(tv_gift_amount, 0);
        }
    }
}
