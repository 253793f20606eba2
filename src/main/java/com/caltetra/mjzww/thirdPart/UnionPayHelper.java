/*
 * Starts a UnionPay payment for a trade number through UPPayAssistEx, using the mode constant that
 * RechargeConfirmActivity defines.
 */
package com.caltetra.mjzww.thirdPart;

import android.app.Activity;

import com.caltetra.mjzww.modular.grabdoll.ui.RechargeConfirmActivity;
import com.unionpay.UPPayAssistEx;

public class UnionPayHelper {
    public static void unionPay(Activity context,String tradeNumber) {
        UPPayAssistEx.startPay(context, null, null, tradeNumber, RechargeConfirmActivity.UNION_MODE);
    }
}
