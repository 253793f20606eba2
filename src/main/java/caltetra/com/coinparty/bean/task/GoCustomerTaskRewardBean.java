/*
 * Describes one task reward and turns its rewardType into an icon, a display name and a count
 * text. Some codes are ranges: 10 to 19 are member cards, whose config type is rewardType minus
 * 10, and 21 to 26 are game card packs. getRewardRes and getRewardName test the member-card range
 * before their switch, because those codes have no case of their own. fillTip reads
 * cardConfigDiscount to show the coefficient of discount and recharge cards. The static helpers
 * take plain values, so callers can use them without an instance.
 */
package caltetra.com.coinparty.bean.task;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.recharge.MMMonthCardsBean;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.modular.task.gocustomer.RushLevelChargeBean;
import caltetra.com.coinparty.utils.GameAppUtils;

/**
 * @description: 任务奖励
 * rewardType: 0:币 1:积分 2:折扣券 3:充值卡 4:币卡 10~19:会员卡(configType = rewardType - 10)
 * 20:包机卡 21~26:游戏卡包 30:特效
 */
public class GoCustomerTaskRewardBean {
    public static final int REWARD_COIN = 0;
    public static final int REWARD_INTEGRAL = 1;
    public static final int REWARD_CARD_OFF = 2;
    public static final int REWARD_CARD_RECHARGE = 3;
    public static final int REWARD_COIN_CARD = 4;
    public static final int REWARD_MEMBER_CARD_START = 10;
    public static final int REWARD_MEMBER_CARD_END = 19;
    public static final int REWARD_CARD_PUSH = 20;
    public static final int REWARD_GAME_CARD_START = 21;
    public static final int REWARD_GAME_CARD_END = 26;
    public static final int REWARD_EFFECT = 30;

    public int rewardType;
    public int giftPrice;//币/积分数量
    public int goodsNumber;//数量
    public String giftName;
    public String giftPic;
    public String descInfo;
    public float cardConfigDiscount;//折扣券/充值卡的系数
    public long receiveTime;
    public int taskStatus;
    public RushLevelChargeBean rechargeGiftModel;//充值礼包

    /**
     * Only rewardType is set; the other fields keep their Java defaults (0 or null) until filled.
     */
    public GoCustomerTaskRewardBean(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardRes() {
        return getRewardRes(rewardType, giftPrice);
    }

    /**
     * Same as ExchangeCardBean.fillTip: only discount and recharge cards with a coefficient show it.
     */
    public void fillTip(TextView tvCardTip) {
        // A coefficient of exactly 0 hides the tip, as does every other reward type.
        if ((rewardType == REWARD_CARD_OFF || rewardType == REWARD_CARD_RECHARGE) && cardConfigDiscount != 0) {
            tvCardTip.setVisibility(View.VISIBLE);
            if (rewardType == REWARD_CARD_OFF) {
                // Discount cards put the coefficient into the coupon_off_input string; recharge
                // cards show it followed by a percent sign.
                tvCardTip.setText(GameAppUtils.getInstance().getString(R.string.coupon_off_input, NumberUtils.moveLast0(cardConfigDiscount)));
            } else {
                tvCardTip.setText(NumberUtils.moveLast0(cardConfigDiscount) + "%");
            }
        } else {
            tvCardTip.setVisibility(View.GONE);
        }
    }

    /**
     * Inclusive range; 20, the push card, lies outside it.
     */
    public static boolean isCardType(int rewardType) {
        return rewardType >= REWARD_MEMBER_CARD_START && rewardType <= REWARD_MEMBER_CARD_END;
    }

    public static boolean isGameType(int rewardType) {
        return rewardType >= REWARD_GAME_CARD_START && rewardType <= REWARD_GAME_CARD_END;
    }

    public static boolean isEffectReward(int rewardType) {
        return rewardType == REWARD_EFFECT;
    }

    /**
     * 奖励中的会员卡类型 -> MMMonthCardsBean.configType
     */
    public static int exchangeCardTypeToRechargeCardType(int rewardType) {
        // Example: rewardType 12 gives configType 2. The result is only meaningful when isCardType
        // is true.
        return rewardType - REWARD_MEMBER_CARD_START;
    }

    public static int getRewardRes(int rewardType, int giftPrice) {
        // Tested first because codes 10 to 19 have no case below and would otherwise fall through
        // to the default icon.
        if (isCardType(rewardType)) {
            return R.drawable.iv_privilege_discount_card;
        }
        switch (rewardType) {
            case REWARD_COIN:
                // The coin icon steps by thresholds. For example, giftPrice 150 fails < 38 and <
                // 98 and matches < 198, giving recharge_coin_98; 1888 or more gives the 1888 icon.
                if (giftPrice < 38) {
                    return R.drawable.recharge_coin_12;
                } else if (giftPrice < 98) {
                    return R.drawable.recharge_coin_38;
                } else if (giftPrice < 198) {
                    return R.drawable.recharge_coin_98;
                } else if (giftPrice < 498) {
                    return R.drawable.recharge_coin_198;
                } else if (giftPrice < 698) {
                    return R.drawable.recharge_coin_498;
                } else if (giftPrice < 1888) {
                    return R.drawable.recharge_coin_698;
                }
                return R.drawable.recharge_coin_1888;
            case REWARD_INTEGRAL:
                return R.drawable.integral;
            case REWARD_CARD_OFF:
                return R.drawable.iv_privilege_discount_card;
            case REWARD_CARD_RECHARGE:
                return R.drawable.img_wawa_card_top_dlg;
            case REWARD_COIN_CARD:
                return R.drawable.task_go_customer_reward_card_coin;
            case REWARD_CARD_PUSH:
                return R.drawable.img_ticket_push_try_card;
            // Codes 21 to 26 are the game card packs, matched one by one.
            case 21:
                return R.drawable.card_list_gem_time;
            case 22:
                return R.drawable.card_list_gem_num;
            case 23:
                return R.drawable.card_list_cow_time;
            case 24:
                return R.drawable.card_list_cow_num;
            case 25:
                return R.drawable.card_list_devil_time;
            case 26:
                return R.drawable.card_list_doll_num;
            case REWARD_EFFECT:
                return R.drawable.user_effect_small;
        }
        // Codes without a case, such as 27 to 29 or negatives, fall back to the generic coin icon.
        return R.drawable.coin_amount;
    }

    /**
     * withDays: 会员卡的名称带上天数
     */
    public static String getRewardName(Context context, int rewardType, boolean withDays) {
        if (isCardType(rewardType)) {
            int day = MMMonthCardsBean.getCardDay(exchangeCardTypeToRechargeCardType(rewardType));
            if (!withDays) {
                return context.getString(R.string.reward_name_card_member);
            }
            // With days requested, a day count of 0 or more goes into
            // reward_name_card_member_days; a negative count gives the plain member card name.
            return day < 0 ? context.getString(R.string.reward_name_card_member) : context.getString(R.string.reward_name_card_member_days, day);
        }
        int resId;
        switch (rewardType) {
            case REWARD_COIN:
                resId = R.string.reward_name_coin;
                break;
            case REWARD_INTEGRAL:
                resId = R.string.reward_name_integral;
                break;
            case REWARD_CARD_OFF:
                resId = R.string.reward_name_card_off;
                break;
            case REWARD_CARD_RECHARGE:
                resId = R.string.reward_name_card_recharge;
                break;
            case REWARD_COIN_CARD:
                resId = R.string.reward_name_coin_card;
                break;
            case REWARD_CARD_PUSH:
                resId = R.string.reward_name_card_push;
                break;
            case 21:
                resId = R.string.reward_name_card_package_time_gem;
                break;
            case 22:
                resId = R.string.reward_name_card_package_count_gem;
                break;
            case 23:
                resId = R.string.reward_name_card_package_time_cow;
                break;
            case 24:
                resId = R.string.reward_name_card_package_count_cow;
                break;
            case 25:
                resId = R.string.reward_name_card_package_time_devil;
                break;
            case 26:
                resId = R.string.reward_name_card_package_count_grab;
                break;
            case REWARD_EFFECT:
                resId = R.string.reward_name_effect;
                break;
            // Codes without a case give an empty name instead of throwing.
            default:
                return "";
        }
        return context.getString(resId);
    }

    /**
     * 币和积分显示 "x数量",其他显示 "名称x数量"
     */
    public static String getRewardContent(int rewardType, long giftPrice, int goodsNumber) {
        // Coin and integral rewards show only their amount, e.g. 500 coins give "x500". Other
        // rewards show goodsNumber after the name with days, e.g. a recharge card with goodsNumber
        // 2 gives its name followed by "x2".
        if (rewardType == REWARD_COIN || rewardType == REWARD_INTEGRAL) {
            return "x" + giftPrice;
        }
        // The GameAppUtils instance is passed as the Context, so the caller needs none.
        return getRewardName(GameAppUtils.getInstance(), rewardType, true) + "x" + goodsNumber;
    }

    /**
     * 数量前的文字,如 "币x"
     */
    public static String getLimitedTaskRewardCountStr(Context context, GoCustomerTaskRewardBean bean) {
        // Asked without days, so a member card shows only its plain name before the "x".
        return getRewardName(context, bean.rewardType, false) + "x";
    }
}
