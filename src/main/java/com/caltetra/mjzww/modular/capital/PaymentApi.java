/*
 * Starts payments through Alipay, a bank-card flow, PayPal and WeChat (app SDK or mini-program),
 * and passes each outcome to a success/failed/cancel listener that the caller supplies. Most entry
 * points first hand the order details to CapitalServerAPI along with a params callback, which
 * uploads the returned string through SystemAPI.uploadLog. They then install a listener on the
 * component that reports the result: AliHelper, PayProcessActivity, WXPayEntryActivity or
 * WXEntryActivity. Each listener null-checks the caller's callback and forwards to it; the Alipay
 * and WeChat listeners also show a toast on failure or cancel. WeChat methods first check
 * UserUtils.isUseWeChatSmallApp and, when it is true, go through wechatOrderSmallApp and skip the
 * server request.
 */
package com.caltetra.mjzww.modular.capital;

import android.app.Activity;

import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.ui.PayProcessActivity;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.AliHelper;
import com.caltetra.mjzww.thirdPart.WeChatHelper;
import com.caltetra.mjzww.wxapi.WXEntryActivity;
import com.caltetra.mjzww.wxapi.WXPayEntryActivity;

/**
 * 支付API（微信 支付宝 银联 PayPal）
 */
public class PaymentApi {

    /**
     * The numbering skips 3 and 5–8, so compare these codes by value and do not treat them as a
     * contiguous range.
     */
    public static final int TYPE_RECHARGE_YUANQI_ORDER = 0;//创建或取消元气订单
    public static final int TYPE_RECHARGE_NORMAL = 1;//充值
    public static final int TYPE_RECHARGE_FREIGHT = 2;//充值运费
    public static final int TYPE_RECHARGE_EGG_TICKET = 4;
    public static final int TYPE_RECHARGE_APP_ACTIVITY = 9;




    /**
     * Caller-facing Alipay result listener without arguments; the status string that AliHelper
     * supplies is only written to the upload log and is never passed on here.
     */
    public interface AlipayCallback{
        void success();
        void failed();
        void cancel();
    }


    /**
     * Sends just the order id to the server, then registers a new AliHelper listener bound to this
     * call's cb, so results are reported to the most recent caller's callback.
     */
    public static void aliPayOrder(final Activity context, int id, final AlipayCallback cb){
        CapitalServerAPI.aliPayOrder(context,id,new CapitalServerAPI.AliPayParamsCallback() {
            @Override
            public void params(String result) {
                // Log category 4 covers the Alipay, bank-card and PayPal flows, while WeChat uses
                // 3. In params logs the timestamp goes in the third slot and the server string in
                // the fifth; failure and cancel logs leave the third empty and use the fourth and
                // sixth, so keep these positions when editing.
                SystemAPI.uploadLog(context,4, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",result,"");

            }
        });
        AliHelper.setAliPayCallback(new AliHelper.AliPayCallback() {
            @Override
            public void success(String status) {
                if(cb != null)
                    cb.success();
            }

            @Override
            public void failed(String status) {
                if(cb != null)
                    cb.failed();
                // The caller's callback runs before the toast and log, so if cb.failed() throws,
                // neither the toast nor the upload happens.
                Toaster.toast("充值失败请重试。");
                SystemAPI.uploadLog(context,4,"",DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",status);
            }

            @Override
            public void cancel(String status) {
                if(cb != null)
                    cb.cancel();
                Toaster.toast("取消支付");
                // The cancel path logs a fixed text in place of the status string, so the status
                // is not recorded on cancel.
                SystemAPI.uploadLog(context,4,"",DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"","取消支付");
            }
        });
    }

    /**
     * Shared by the bank-card and PayPal flows. Besides being wrapped in PayProcessActivity's
     * listener, the same object is also passed into CapitalServerAPI.
     */
    public interface UnionPayCallback{
        void success();
        void failed();
        void cancel();
    }

    /**
     * payType is forwarded to CapitalServerAPI unchanged. The PayProcessActivity listener
     * installed afterwards only forwards to callback, with no toast or log, so any message to the
     * user is up to the caller.
     */
    public static void unionPayRecharge(final Activity context, int id, int tagId, int num, int fee,int rechargeType, final UnionPayCallback callback, int payType){
        CapitalServerAPI.unionPayRecharge(context, id, tagId, num, fee, rechargeType,new CapitalServerAPI.AliPayParamsCallback() {
            @Override
            public void params(String result) {
                SystemAPI.uploadLog(context,4, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",result,"");
            }
        },callback, payType);
        // Replaces the listener through PayProcessActivity's static setter. The bank-card and
        // PayPal methods all use this setter, so whichever of them ran last decides which callback
        // receives the result.
        PayProcessActivity.setUnionCallback(new PayProcessActivity.UnionCallback() {
            @Override
            public void success() {
                if(callback != null)
                    callback.success();
            }

            @Override
            public void failed() {
                if(callback != null)
                    callback.failed();
            }

            @Override
            public void cancel() {
                if(callback != null)
                    callback.cancel();
            }
        });
    }
    //paypal 充值
    public static void payPalRecharge(final Activity context, int id, int tagId, int num, int fee,int rechargeType, final UnionPayCallback callback){
        // Same flow as unionPayRecharge without a payType argument, using
        // CapitalServerAPI.payPalRecharge; results come back through the same PayProcessActivity
        // listener.
        CapitalServerAPI.payPalRecharge(context, id, tagId, num, fee, rechargeType,new CapitalServerAPI.AliPayParamsCallback() {
            @Override
            public void params(String result) {
                SystemAPI.uploadLog(context,4, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",result,"");
            }
        },callback);
        // Like the other PayProcessActivity listeners here, this one forwards to callback without
        // a toast or log.
        PayProcessActivity.setUnionCallback(new PayProcessActivity.UnionCallback() {
            @Override
            public void success() {
                if(callback != null)
                    callback.success();
            }

            @Override
            public void failed() {
                if(callback != null)
                    callback.failed();
            }

            @Override
            public void cancel() {
                if(callback != null)
                    callback.cancel();
            }
        });
    }

    /**
     * Dispatch variants take gameaccountId, count and bait instead of the tag, quantity, fee and
     * recharge-type fields of the recharge calls; payType is still passed on.
     */
    public static void unionPayDispatch(final Activity context, int id, int gameaccountId, int count, int bait, final UnionPayCallback callback, int payType){
        CapitalServerAPI.unionPayDispatch(context, id, gameaccountId, count, bait,new CapitalServerAPI.AliPayParamsCallback() {
            @Override
            public void params(String result) {
                SystemAPI.uploadLog(context,4, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",result,"");
            }
        },callback, payType);
        PayProcessActivity.setUnionCallback(new PayProcessActivity.UnionCallback() {
            @Override
            public void success() {
                if(callback != null)
                    callback.success();
            }

            @Override
            public void failed() {
                if(callback != null)
                    callback.failed();
            }

            @Override
            public void cancel() {
                if(callback != null)
                    callback.cancel();
            }
        });
    }

    /**
     * PayPal dispatch: the same shape as unionPayDispatch without payType, and it reports through
     * PayProcessActivity.
     */
    public static void payPalDispatch(final Activity context, int id, int gameaccountId, int count, int bait, final UnionPayCallback callback){
        CapitalServerAPI.payPalDispatch(context, id, gameaccountId, count, bait,new CapitalServerAPI.AliPayParamsCallback() {
            @Override
            public void params(String result) {
                SystemAPI.uploadLog(context,4, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",result,"");
            }
        },callback);
        PayProcessActivity.setUnionCallback(new PayProcessActivity.UnionCallback() {
            @Override
            public void success() {
                if(callback != null)
                    callback.success();
            }

            @Override
            public void failed() {
                if(callback != null)
                    callback.failed();
            }

            @Override
            public void cancel() {
                if(callback != null)
                    callback.cancel();
            }
        });
    }

    /**
     * Same result handling as aliPayOrder, but the server request carries the full recharge
     * details (tag, quantity, fee, recharge type).
     */
    public static void aliPayRecharge(final Activity context, int id, int tagId, int num, int fee,int rechargeType,final AlipayCallback cb){
        CapitalServerAPI.aliPayRecharge(context,id,tagId,num,fee,rechargeType,new CapitalServerAPI.AliPayParamsCallback() {
            @Override
            public void params(String result) {
                SystemAPI.uploadLog(context,4, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",result,"");

            }
        });
        AliHelper.setAliPayCallback(new AliHelper.AliPayCallback() {
            @Override
            public void success(String status) {
                if(cb != null)
                    cb.success();
            }

            // Callback first, then toast, then the log with the status in the sixth slot.
            @Override
            public void failed(String status) {
                if(cb != null)
                    cb.failed();
                Toaster.toast("充值失败请重试。");
                SystemAPI.uploadLog(context,4,"",DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",status);
            }

            @Override
            public void cancel(String status) {
                if(cb != null)
                    cb.cancel();
                Toaster.toast("取消支付");
                SystemAPI.uploadLog(context,4,"",DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"","取消支付");
            }
        });
    }

    /**
     * Alipay for dispatch orders; the listener logic matches aliPayRecharge and only the failure
     * toast text differs.
     */
    public static void aliPayDispatch(final Activity context, int id, int gameaccountId, int count, int bait,final AlipayCallback cb){
        CapitalServerAPI.aliPayDispatch(context,id,gameaccountId,count,bait,new CapitalServerAPI.AliPayParamsCallback() {
            @Override
            public void params(String result) {
                SystemAPI.uploadLog(context,4, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",result,"");
            }
        });
        AliHelper.setAliPayCallback(new AliHelper.AliPayCallback() {
            @Override
            public void success(String status) {
                if(cb != null)
                    cb.success();
            }

            @Override
            public void failed(String status) {
                if(cb != null)
                    cb.failed();
                Toaster.toast("充值失败，请重试！");
                SystemAPI.uploadLog(context,4,"",DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"",status);
            }

            @Override
            public void cancel(String status) {
                if(cb != null)
                    cb.cancel();
                Toaster.toast("取消支付");
                SystemAPI.uploadLog(context,4,"",DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL),"","取消支付");
            }
        });
    }

    /**
     * WeChat's listeners name the cancel method cancle; each one maps it to cancel() here.
     */
    public interface WXPayCallback{
        void success();
        void failed();
        void cancel();
    }

    /**
     * money is only used on the mini-program path; the server path sends only id.
     */
    public static void wechatOrder(final Activity context, int id, Double money, final WXPayCallback cb) {
        if (UserUtils.isUseWeChatSmallApp(context)) {
            // id is passed as the mini-program type argument.
            PaymentApi.wechatOrderSmallAppOrder(context, id, money, cb);
        } else {
            CapitalServerAPI.wechatOrder(context, id, new CapitalServerAPI.WXPayParamsCallback() {
                @Override
                public void params(String result) {
                    SystemAPI.uploadLog(context, 3, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", result, "");
                }
            });
            // WXPayEntryActivity's errCode is dropped on success and only logged on failure.
            WXPayEntryActivity.setWechatCallback(new WXPayEntryActivity.WechatCallback() {
                @Override
                public void success(int errCode) {
                    if (cb != null)
                        cb.success();
                }

                @Override
                public void failed(int errCode) {
                    if (cb != null)
                        cb.failed();
                    Toaster.toast("充值失败请重试。");
                    // errCode + "" turns the int into text for the log, e.g. 2 becomes "2".
                    SystemAPI.uploadLog(context, 3, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", errCode + "");
                }

                @Override
                public void cancle(int errCode) {
                    if (cb != null)
                        cb.cancel();
                    Toaster.toast("取消支付");
                    SystemAPI.uploadLog(context, 3, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", "取消支付");
                }
            });
        }
    }

    /**
     * Only type and money carry values here; goodsId, count, branchId, freeChoosePrice and
     * couponId are null and isVip is fixed at 0.
     */
    public static void wechatOrderSmallAppOrder(final Activity activity, Integer type, Double money, final WXPayCallback cb) {
        PaymentApi.wechatOrderSmallApp(activity, type, null, null, null, 0, null, null, money, cb);
    }

    /**
     * 通过微信小程序支付
     */
    public static void wechatOrderSmallApp(final Activity activity, Integer type, Integer goodsId, Integer count, Integer branchId, Integer isVip, Integer freeChoosePrice, Integer couponId, final Double money, final WXPayCallback cb) {
        // Opens the mini-program first, then installs the listener on WXEntryActivity (not
        // WXPayEntryActivity). There is no server params request and no uploadLog anywhere on this
        // path.
        WeChatHelper.goSmallAppPay(activity, type, goodsId, count, branchId, isVip, freeChoosePrice, couponId, money);
        WXEntryActivity.setWechatCallback(new WXEntryActivity.WechatCallback() {
            @Override
            public void success() {
                if (cb != null) {
                    cb.success();
                }
            }

            @Override
            public void failed() {
                if (cb != null) {
                    cb.failed();
                }
                // The failure toast is shown even when cb is null.
                Toaster.toast("充值失败请重试。");
            }

            @Override
            public void cancle() {
                if (cb != null) {
                    cb.cancel();
                }
                Toaster.toast("取消支付");
            }
        });
    }

    /**
     * Convenience overload that fixes payType at 1.
     */
    public static void wechatRecharge(final Activity activity, int id, int tagId, int num, int fee,int rechargeType, Double money, final WXPayCallback cb) {
        wechatRecharge(activity, id, tagId, num, fee,rechargeType, money,1, cb);
    }
    public static void wechatRecharge(final Activity context, int id, int tagId, int num, int fee, int rechargeType, Double money, int payType, final WXPayCallback cb) {
        if (UserUtils.isUseWeChatSmallApp(context)) {
            // Arguments go in by position: id becomes goodsId, tagId becomes count, rechargeType
            // becomes branchId, payType becomes isVip and fee becomes couponId; type and
            // freeChoosePrice are null, and num is not passed on this path.
            PaymentApi.wechatOrderSmallApp(context, null, id, tagId,rechargeType,payType, null, fee, money, cb);
        } else {
            // The server path sends num and fee but not money or payType.
            CapitalServerAPI.wechatRecharge(context, id, tagId, num, fee,rechargeType, new CapitalServerAPI.WXPayParamsCallback() {
                @Override
                public void params(String result) {
                    SystemAPI.uploadLog(context, 3, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", result, "");
                }
            });
            WXPayEntryActivity.setWechatCallback(new WXPayEntryActivity.WechatCallback() {
                @Override
                public void success(int errCode) {
                    if (cb != null)
                        cb.success();
                }

                @Override
                public void failed(int errCode) {
                    if (cb != null)
                        cb.failed();
                    // Unlike the other failure toasts, this one includes the code, e.g. errCode 5
                    // gives "充值失败5,请重试。".
                    Toaster.toast("充值失败" + errCode + ",请重试。");
                    SystemAPI.uploadLog(context, 3, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", errCode + "");
                }

                @Override
                public void cancle(int errCode) {
                    if (cb != null)
                        cb.cancel();
                    Toaster.toast("取消支付");
                    SystemAPI.uploadLog(context, 3, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", "取消支付");
                }
            });
        }
    }

    public static void wechatDispatch(final Activity context, int id, int gameaccountId, int count, int bait, double money, final WXPayCallback cb) {
        if (UserUtils.isUseWeChatSmallApp(context)) {
            // By position: id becomes goodsId, gameaccountId becomes count, count becomes branchId
            // and bait becomes isVip; type, freeChoosePrice and couponId are null.
            PaymentApi.wechatOrderSmallApp(context, null, id, gameaccountId, count, bait, null, null, money, cb);
        } else {
            // The server dispatch request sends neither money nor payType; money is only used on
            // the mini-program path above.
            CapitalServerAPI.wechatDispatch(context, id, gameaccountId, count, bait, new CapitalServerAPI.WXPayParamsCallback() {
                @Override
                public void params(String result) {
                    SystemAPI.uploadLog(context, 3, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", result, "");
                }
            });
            WXPayEntryActivity.setWechatCallback(new WXPayEntryActivity.WechatCallback() {
                @Override
                public void success(int errCode) {
                    if (cb != null)
                        cb.success();
                }

                @Override
                public void failed(int errCode) {
                    if (cb != null)
                        cb.failed();
                    Toaster.toast("充值失败请重试。");
                    // The failure log records the WeChat error code, while the cancel log records
                    // fixed text.
                    SystemAPI.uploadLog(context, 3, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", errCode + "");
                }

                @Override
                public void cancle(int errCode) {
                    if (cb != null)
                        cb.cancel();
                    Toaster.toast("取消支付");
                    SystemAPI.uploadLog(context, 3, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", "取消支付");
                }
            });
        }
    }
}
