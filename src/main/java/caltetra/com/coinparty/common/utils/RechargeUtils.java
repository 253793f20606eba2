/*
 * Maps recharge amounts and coin totals to drawable resources through fixed threshold ladders. It
 * also finds the entry flagged as first recharge in an amount list and can remove that entry from
 * the list.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import com.caltetra.mjzww.common.utils.ListUtils;

public class RechargeUtils {
    /**
     * Ordered by the index getRechargeCoinRes computes: 0 for the lowest amount band through 6 for
     * the highest.
     */
    private static int[] sCoinRes = new int[]{
            R.drawable.recharge_coin_12
            , R.drawable.recharge_coin_38
            , R.drawable.recharge_coin_98
            , R.drawable.recharge_coin_198
            , R.drawable.recharge_coin_498
            , R.drawable.recharge_coin_698
            , R.drawable.recharge_coin_1888
    };

    /**
     * Thresholds are strict. Amount 380 is not above 380 but is above 120, so index 1 is chosen;
     * 381 gives index 2, and zero or negative amounts give index 0.
     */
    public static int getRechargeCoinRes(long amount) {
        int index;
        if (amount > 6980) {
            index = 6;
        } else if (amount > 4980) {
            index = 5;
        } else if (amount > 1980) {
            index = 4;
        } else if (amount > 980) {
            index = 3;
        } else if (amount > 380) {
            index = 2;
        } else if (amount > 120) {
            index = 1;
        } else {
            index = 0;
        }
        return sCoinRes[index];
    }

    /**
     * Thresholds are inclusive and checked from the top. For example, 50000 coins fails 69800 but
     * meets 49800, giving integral_5; anything below 3000, negatives included, gives integral_0.
     */
    public static int getRechargeIntegralRes(long coins) {
        if (coins >= 130800) {
            return R.drawable.recharge_coin_integral_8;
        } else if (coins >= 99800) {
            return R.drawable.recharge_coin_integral_7;
        } else if (coins >= 69800) {
            return R.drawable.recharge_coin_integral_6;
        } else if (coins >= 49800) {
            return R.drawable.recharge_coin_integral_5;
        } else if (coins >= 32800) {
            return R.drawable.recharge_coin_integral_4;
        } else if (coins >= 12800) {
            return R.drawable.recharge_coin_integral_3;
        } else if (coins >= 6800) {
            return R.drawable.recharge_coin_integral_2;
        } else if (coins >= 3000) {
            return R.drawable.recharge_coin_integral_1;
        } else if (coins >= 600) {
            return R.drawable.recharge_coin_integral_0;
        }
        return R.drawable.recharge_coin_integral_0;
    }

    public static boolean hasFirstRecharge(List<RechargeTypeListEntity.DataBean.AmountListBean> amountListBeans) {
        // Passes false, so checking never removes the entry.
        return !ListUtils.isEmpty(amountListBeans) && getFirstRechargeBean(amountListBeans, false) != null;
    }

    /**
     * Returns the first entry whose isFirstRecharge is true, or null for a null list or no match;
     * with the flag set it also removes that entry from the caller's list.
     */
    public static RechargeTypeListEntity.DataBean.AmountListBean getFirstRechargeBean(List<RechargeTypeListEntity.DataBean.AmountListBean> amountListBeans, boolean isClearFirstRechargeFlag) {
        if (amountListBeans != null) {
            for (int i = 0; i < amountListBeans.size(); i++) {
                if (amountListBeans.get(i).isFirstRecharge()) {
                    RechargeTypeListEntity.DataBean.AmountListBean bean = amountListBeans.get(i);
                    if (isClearFirstRechargeFlag) {
                        amountListBeans.remove(i);
                    }
                    return bean;
                }
            }
        }
        return null;
    }

    public static String getCanShowRechargeNameWithCoupon(Context context) {
        return "";
    }

    public static String getCanShowRechargeNameWithTask(Context context) {
        // Replaces each full-width comma in the coupon name with the enumeration comma.
        return getCanShowRechargeNameWithCoupon(context).replace("，", "、");
    }


}
