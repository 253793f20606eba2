/*
 * Starts a coin recharge through one of several payment channels and sends each channel's result
 * to shared success and failure handlers. recharge maps the selected payment type to a channel
 * method, and each channel method calls PaymentApi with a callback. Success, failure and cancel
 * all come back to rechargeSuccess or rechargeFail. These record statistics, hide the progress
 * dialog that recharge opened and notify the RechargeListener. The context has to be a
 * BaseActivity, because it is cast to one before any channel starts.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;

import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.capital.PaymentApi;
import com.caltetra.mjzww.modular.grabdoll.ui.DispatchDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.RechargeConfirmActivity;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

public class PayUtils {

    /**
     * Receives the recharge result; rechargeSuccess passes the reward coin count truncated to an
     * int.
     */
    public interface RechargeListener {
        void rechargeSuccess(int coins);

        void rechargeFail();
    }


    private static final String TAG = "PayUtils";

    /**
     * Shared across the process; inside this class only the setter and getter below touch it.
     */
    private static boolean sInPay;


    public static void setInPay(boolean value) {
        sInPay = value;
    }

    public static boolean isInPay() {
        return sInPay;
    }


    public static final int TYPE_NORMAL_PAY = 0;

    public static final int TYPE_SPECIAL_PAY = 1;

    /**
     * Public static array of the three recharge-related activity classes.
     */
    public static Class[] sPayActivity = {RechargeConfirmActivity.class, RechargeActivity.class, DispatchDetailActivity.class};
    public static final int TYPE_SPECIAL_PAY_LEVEL = 2;

    /**
     * payAmount and rewardCoin are forwarded unchanged to the success handler.
     */
    public static void recharge(Context context, int selectType, int configId, int tickId, int isCardRecharge, double payAmount, double rewardCoin, RechargeListener listener) {
        Log.e(TAG,"selectType==="+selectType + "=configId=="+ configId + "=tickId=="+ tickId + "=isCardRecharge===="+ isCardRecharge
                + "=payAmount=="+payAmount + "=rewardCoin=="+rewardCoin);
        // -1 means no payment method is selected: the user is prompted and no dialog has been
        // shown yet, so nothing needs hiding.
        if (selectType == -1) {
            Toaster.toast("请选择充值方式");
            return;
        }
        ((BaseActivity) context).showProgressDialog();
        switch (selectType) {
            //微信支付
            case 1:
            // Types 1 and 8 both go to WeChat.
            case 8:
                UMStatisticsHelper.onEventCharge(context,"Recharge_Channel","Recharge_Channel_WeChat");
                PayUtils.wechatPay(context, configId, tickId, isCardRecharge, payAmount, rewardCoin, listener);
                break;
            //支付宝支付
            case 3:
                UMStatisticsHelper.onEventCharge(context,"Recharge_Channel","Recharge_Channel_AliPay");
                PayUtils.aliPay(context, configId, tickId, isCardRecharge, payAmount, rewardCoin, listener);
                break;

            // Types 7, 9 and 10 all take the union-pay route and share one statistics event; the
            // type itself is passed on as the payment channel.
            case 7:
                UMStatisticsHelper.onEventCharge(context,"Recharge_Channel","Recharge_Channer_UnionPay");
                PayUtils.unionPay(context, configId, tickId, isCardRecharge, payAmount, rewardCoin, 7,listener);
                break;
            case 9:
                UMStatisticsHelper.onEventCharge(context,"Recharge_Channel","Recharge_Channer_UnionPay");
                PayUtils.unionPay(context, configId, tickId, isCardRecharge, payAmount, rewardCoin, 9,listener);
                break;
            case 10:
                UMStatisticsHelper.onEventCharge(context,"Recharge_Channel","Recharge_Channer_UnionPay");
                PayUtils.unionPay(context, configId, tickId, isCardRecharge, payAmount, rewardCoin, 10,listener);
                break;
            //paypal支付
            case 14:
                // PayPal records no channel statistics event, unlike the other channels.
                PayUtils.payPalPay(context, configId, tickId, isCardRecharge, payAmount, rewardCoin, listener);
                break;
        }

    }

    /**
     * 微信支付
     */
    private static void wechatPay(Context context, int configId, int tickId, int isCardRecharge, double payAmount, double rewardCoin, RechargeListener listener) {
        // Of the four channel requests, only the WeChat one also receives payAmount.
        PaymentApi.wechatRecharge(((BaseActivity) context), configId, tickId, 0, 0, isCardRecharge,
                payAmount, new PaymentApi.WXPayCallback() {
                    @Override
                    public void success() {
                        rechargeSuccess(context,payAmount,rewardCoin,listener);
                    }

                    @Override
                    public void failed() {
                        rechargeFail(context,listener);
                    }

                    @Override
                    public void cancel() {
                        // Cancelling is handled exactly like a failure, here and in every other
                        // channel.
                        rechargeFail(context, listener);
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private static void aliPay(Context context, int configId, int tickId, int isCardRecharge, double payAmount, double rewardCoin, RechargeListener listener) {
        PaymentApi.aliPayRecharge(((BaseActivity) context), configId, tickId, 0, 0, isCardRecharge,
                new PaymentApi.AlipayCallback() {
                    @Override
                    public void success() {
                        rechargeSuccess(context,payAmount,rewardCoin,listener);
                    }

                    @Override
                    public void failed() {
                        rechargeFail(context, listener);
                    }

                    @Override
                    public void cancel() {
                        rechargeFail(context, listener);
                    }
                });
    }

    /**
     * 银联支付
     */
    private static void unionPay(Context context, int configId, int tickId, int isCardRecharge, double payAmount, double rewardCoin, int payChannel, RechargeListener listener) {
        // payChannel carries the original selection (7, 9 or 10) through to PaymentApi.
        PaymentApi.unionPayRecharge(((BaseActivity) context), configId, tickId, 0, 0, isCardRecharge,
                new PaymentApi.UnionPayCallback() {
                    @Override
                    public void success() {
                        rechargeSuccess(context,payAmount,rewardCoin,listener);
                    }

                    @Override
                    public void failed() {
                        rechargeFail(context, listener);
                    }

                    @Override
                    public void cancel() {
                        rechargeFail(context, listener);
                    }
                }, payChannel);

    }

    /**
     * paypal支付
     */
    private static void payPalPay(Context context, int configId, int tickId, int isCardRecharge, double payAmount, double rewardCoin, RechargeListener listener) {
        // Reuses the UnionPayCallback type for PayPal results.
        PaymentApi.payPalRecharge(((BaseActivity) context), configId, tickId, 0, 0, isCardRecharge,
                new PaymentApi.UnionPayCallback() {


                    @Override
                    public void success() {
                        rechargeSuccess(context,payAmount,rewardCoin,listener);
                    }

                    @Override
                    public void failed() {
                        rechargeFail(context, listener);
                    }

                    @Override
                    public void cancel() {
                        rechargeFail(context, listener);
                    }
                });

    }

    /**
     * Payment statistics are recorded for any context. The result events, dialog hiding and
     * listener call happen only for a BaseActivity. If the activity is finishing, the dialog is
     * left alone and the listener is not called. Example: a rewardCoin of 12.9 reaches the
     * listener as 12.
     */
    public static void rechargeSuccess(Context context, double totalFee, double rewardCoin, RechargeListener listener) {
        UMStatisticsHelper.pay(totalFee, rewardCoin, 3);
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            UMStatisticsHelper.onEventChargeConfirmOrSuc(context,"Recharge_Success");
            UMStatisticsHelper.onEventCharge(context,"Recharge_Result","Recharge_Result_Success");
            if (!activity.isFinishing()) {
                activity.hideProgressDialog();
                if (listener != null) {
                    listener.rechargeSuccess((int)rewardCoin);
                }
            }
        }
    }

    /**
     * Unlike success, no statistics are recorded unless the context is a BaseActivity. A finishing
     * activity again gets no dialog change and no listener call.
     */
    public static void rechargeFail(Context context, RechargeListener listener) {
        if (context instanceof BaseActivity) {
            UMStatisticsHelper.onEventCharge(context,"Recharge_Result","Recharge_Result_Failure");
            BaseActivity activity = (BaseActivity) context;
            if (!activity.isFinishing()) {
                activity.hideProgressDialog();
                if (listener !=null) {
                    listener.rechargeFail();
                }
            }
        }
    }
}
