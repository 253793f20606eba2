/*
 * Starts in-app payments over several payment channels. Each public method puts order parameters
 * into an ordered map, passes it through ApiConfig.getParamMap, and posts the result to one order
 * endpoint of the shared HTTP API. WeChat and Alipay replies are parsed with Gson and handed
 * straight to WeChatHelper or AliHelper, while union-pay and PayPal replies open
 * PayProcessActivity instead. Recharge variants send prizeId and balanceReal, dispatch variants
 * send rechargeType in their place, and order variants send only exchangeId. No state is kept
 * between calls, and results reach the caller only through the optional callbacks, which are
 * skipped when null.
 */
package com.caltetra.mjzww.modular.capital;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.entity.AliRechargeEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.WechatRechargeEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.PayProcessActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.AliHelper;
import com.caltetra.mjzww.thirdPart.WeChatHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 处理第三方支付
 */
public class CapitalServerAPI {

    private static final String TAG = "CapitalServerAPI";

    /**
     * Requests a WeChat recharge order and, once the server replies, launches the WeChat payment
     * with the returned fields. Each int argument is sent as a decimal string, so a configId of 12
     * goes out as "12".
     */
    public static void wechatRecharge(final Context context, int configId,
                                      int cardId, int prizeId, int balanceReal, int isCyclical, final WXPayParamsCallback
                                              callback) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        // userId comes from UserUtils for the given context and is the first key of every request
        // map built in this class.
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("configId", configId + "");
        reqMap.put("cardId", cardId + "");
        reqMap.put("prizeId", prizeId + "");
        reqMap.put("balanceReal", balanceReal + "");
        reqMap.put("isCyclial", isCyclical + "");

        // Only the map returned here is sent, and reqMap itself is not passed to the HTTP call.
        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        // The shared scheduler transformer from SchedulersCompat is composed in before
        // subscribing, so each reply handler in this class runs on the threads that transformer
        // chooses.
        HttpFactory.getHttpApi().wechatCoinRecharge(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // The whole reply is mapped onto WechatRechargeEntity, and all seven
                        // payment fields below are read from its data member.
                        WechatRechargeEntity result = new Gson().fromJson(json, WechatRechargeEntity.class);
                        // The arguments keep the order appId, partnerId, prepayId, packages,
                        // nonceStr, timestamp, sign, and each is taken from the reply as it is,
                        // with no checks.
                        WeChatHelper.wechatPay(context, result.data.appId, result.data.partnerId, result.data.prepayId,
                                result.data.packages, result.data.nonceStr, result.data.timestamp, result.data.sign);

                        // The payment is launched before the callback runs, and the callback gets
                        // the toString text of the data object, not the raw JSON.
                        if (callback != null) {
                            callback.params(result.data.toString());
                        }
                    }
                });
    }


    /**
     * Follows the same WeChat flow as wechatRecharge, but the request carries rechargeType in
     * place of prizeId and balanceReal. It posts to the same wechatCoinRecharge endpoint.
     */
    public static void wechatDispatch(final Context context, int configId, int cardId, int isCyclical, int
            rechargeType, final WXPayParamsCallback callback) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("configId", configId + "");
        reqMap.put("cardId", cardId + "");
        reqMap.put("isCyclial", isCyclical + "");
        reqMap.put("rechargeType", rechargeType + "");

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        HttpFactory.getHttpApi().wechatCoinRecharge(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        WechatRechargeEntity result = new Gson().fromJson(json, WechatRechargeEntity.class);
                        WeChatHelper.wechatPay(context, result.data.appId, result.data.partnerId, result.data.prepayId,
                                result.data.packages, result.data.nonceStr, result.data.timestamp, result.data.sign);
                        // As in wechatRecharge, the listener hears of the order only after
                        // WeChatHelper has been called.
                        if (callback != null) {
                            callback.params(result.data.toString());
                        }
                    }
                });
    }


    /**
     * Requests an Alipay recharge order. The orderString from the reply is the only field used,
     * and it is passed both to AliHelper.aliPay with the calling Activity and to the callback.
     */
    public static void aliPayRecharge(final Activity context, int configId, int cardId, int prizeId, int balanceReal,
                                      int isCyclial,
                                      final AliPayParamsCallback callback) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("configId", configId + "");
        reqMap.put("cardId", cardId + "");
        reqMap.put("prizeId", prizeId + "");
        reqMap.put("balanceReal", balanceReal + "");
        reqMap.put("isCyclial", isCyclial + "");

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        HttpFactory.getHttpApi().aliCoinRecharge(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        AliRechargeEntity result = new Gson().fromJson(json, AliRechargeEntity.class);
                        // The order string is handed over unchanged, with no emptiness check,
                        // unlike the union-pay flows below.
                        AliHelper.aliPay(context, result.data.orderString);
                        if (callback != null) {
                            callback.params(result.data.orderString);
                        }
                    }
                });
    }


    /**
     * Alipay counterpart of wechatDispatch, which sends rechargeType instead of prizeId and
     * balanceReal. It uses the same aliCoinRecharge endpoint as aliPayRecharge.
     */
    public static void aliPayDispatch(final Activity context, int configId, int cardId, int isCyclial, int rechargeType,
                                      final AliPayParamsCallback callback) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("configId", configId + "");
        reqMap.put("cardId", cardId + "");
        reqMap.put("isCyclial", isCyclial + "");
        reqMap.put("rechargeType", rechargeType + "");

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        HttpFactory.getHttpApi().aliCoinRecharge(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        AliRechargeEntity result = new Gson().fromJson(json, AliRechargeEntity.class);
                        // Identical handling to aliPayRecharge once the reply has arrived.
                        AliHelper.aliPay(context, result.data.orderString);
                        if (callback != null) {
                            callback.params(result.data.orderString);
                        }
                    }
                });
    }


    /**
     * Requests a union-pay order, sending the payment type as payMethod and reusing that type to
     * open the payment screen. unionPayCallback.failed() fires when the server call fails or when
     * the reply has no orderString. After a successful reply, callback.params runs in both cases.
     */
    public static void unionPayDispatch(final Activity context, int configId, int cardId, int isCyclial, int rechargeType,
                                        final AliPayParamsCallback callback, final PaymentApi.UnionPayCallback
                                                unionPayCallback, final int unionPayType) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("configId", configId + "");
        reqMap.put("cardId", cardId + "");
        reqMap.put("isCyclial", isCyclial + "");
        reqMap.put("rechargeType", rechargeType + "");
        // unionPayType is sent here and also passed to processUnionPay below, so the server and
        // the payment screen see the same type value.
        reqMap.put("payMethod", unionPayType + "");

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        HttpFactory.getHttpApi().unionPayOrder(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        AliRechargeEntity result = new Gson().fromJson(json, AliRechargeEntity.class);
                        // TextUtils.isEmpty treats null and "" alike, so a reply without an
                        // orderString takes the failure branch instead of opening
                        // PayProcessActivity.
                        if (!TextUtils.isEmpty(result.data.orderString)) {
                            // orderId is turned into text with String.valueOf, so a numeric id of
                            // 5021 reaches the screen as "5021".
                            processUnionPay(result, context, unionPayType, String.valueOf(result.data.orderId));
                        } else {
                            if (unionPayCallback != null) {
                                unionPayCallback.failed();
                            }
                        }
                        // This runs after either branch, so a listener may receive an empty or
                        // null orderString in the same reply that triggered failed().
                        if (callback != null) {
                            callback.params(result.data.orderString);
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        super.onFailed(s);
                        if (unionPayCallback != null) {
                            unionPayCallback.failed();
                        }
                    }
                });
    }


    /**
     * Pays for an exchange through WeChat by sending only userId and exchangeId. The reply is
     * handled exactly as in wechatRecharge.
     */
    public static void wechatOrder(final Activity context, int exchangeId, final WXPayParamsCallback callback) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("exchangeId", exchangeId + "");

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        HttpFactory.getHttpApi().wechatOrder(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        WechatRechargeEntity result = new Gson().fromJson(json, WechatRechargeEntity.class);
                        WeChatHelper.wechatPay(context, result.data.appId, result.data.partnerId, result.data.prepayId,
                                result.data.packages, result.data.nonceStr, result.data.timestamp, result.data.sign);

                        if (callback != null) {
                            callback.params(result.data.toString());
                        }
                    }
                });
    }


    /**
     * Alipay counterpart of wechatOrder, which posts exchangeId to alipayOrder and passes the
     * returned orderString to AliHelper and to the callback.
     */
    public static void aliPayOrder(final Activity context, int exchangeId, final AliPayParamsCallback callback) {

        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("exchangeId", exchangeId + "");

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        HttpFactory.getHttpApi().alipayOrder(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        AliRechargeEntity result = new Gson().fromJson(json, AliRechargeEntity.class);
                        AliHelper.aliPay(context, result.data.orderString);
                        if (callback != null) {
                            callback.params(result.data.orderString);
                        }
                    }
                });
    }


    /**
     * Recharge form of unionPayDispatch, which sends prizeId and balanceReal in place of
     * rechargeType. The payMethod value and the handling of success and failure are the same.
     */
    public static void unionPayRecharge(final Activity context, int configId, int cardId, int prizeId, int
            balanceReal, int isCyclial,
                                        final AliPayParamsCallback callback, final PaymentApi.UnionPayCallback
                                                unionPayCallback, final int unionPayType) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("configId", configId + "");
        reqMap.put("cardId", cardId + "");
        reqMap.put("prizeId", prizeId + "");
        reqMap.put("balanceReal", balanceReal + "");
        reqMap.put("isCyclial", isCyclial + "");
        reqMap.put("payMethod", unionPayType + "");
        //银联

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        // Both union-pay methods share the unionPayOrder endpoint and differ only in the request
        // keys.
        HttpFactory.getHttpApi().unionPayOrder(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        AliRechargeEntity result = new Gson().fromJson(json, AliRechargeEntity.class);
                        if (!TextUtils.isEmpty(result.data.orderString)) {
                            processUnionPay(result, context, unionPayType, String.valueOf(result.data.orderId));
                        } else {
                            if (unionPayCallback != null) {
                                unionPayCallback.failed();
                            }
                        }
                        // As in unionPayDispatch, this runs whether or not the payment screen was
                        // opened.
                        if (callback != null) {
                            callback.params(result.data.orderString);
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        super.onFailed(s);
                        if (unionPayCallback != null) {
                            unionPayCallback.failed();
                        }
                    }
                });
    }

    /**
     * Starts a PayPal recharge. Unlike the other flows, the reply is read with org.json rather
     * than Gson and leads to PayProcessActivity with an amount converted from the server's units.
     * unionPayCallback also serves as the failure listener here.
     */
    public static void payPalRecharge(final Activity context, int configId, int cardId, int prizeId, int
            balanceReal, int isCyclial,
                                      final AliPayParamsCallback callback, final PaymentApi.UnionPayCallback unionPayCallback) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("configId", configId + "");
        reqMap.put("cardId", cardId + "");
        reqMap.put("prizeId", prizeId + "");
        reqMap.put("balanceReal", balanceReal + "");
        reqMap.put("isCyclial", isCyclial + "");
        // The payment screen below is opened with the same literal 14.
        reqMap.put("payMethod", "14");//paypal支付类型为14

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        HttpFactory.getHttpApi().payPalOrder(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // An empty or null body counts as failure and skips parsing.
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject object = new JSONObject(json);
                                // Android's JSONObject.getString turns non-string values into
                                // text, so data may come as a nested object or as a string holding
                                // JSON. In both cases the next line parses it again.
                                String dataStr = object.getString("data");
                                JSONObject objectdata = new JSONObject(dataStr);
                                // A missing orderId, custom or amount key makes getString throw
                                // JSONException, which lands in the catch below and reports
                                // failure.
                                String orderId = objectdata.getString("orderId");
                                String custom = objectdata.getString("custom");

                                String amount = objectdata.getString("amount");

                                // amount is divided by 100 as a double and passed on as text, so
                                // "1999" gives "19.99" and "100" gives "1.0".
                                PayProcessActivity.start(context, orderId, 14, custom, String.valueOf((Double.parseDouble(amount) / 100)));
                            } catch (JSONException e) {
                                if (unionPayCallback != null) {
                                    unionPayCallback.failed();
                                }
                            }


                        } else {
                            if (unionPayCallback != null) {
                                unionPayCallback.failed();
                            }

                        }
                        // This runs whether or not parsing succeeded, and it gets the raw reply
                        // text rather than a single field.
                        if (callback != null) {
                            callback.params(json);
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        super.onFailed(s);
                        if (unionPayCallback != null) {
                            unionPayCallback.failed();
                        }
                    }
                });
    }


    /**
     * Dispatch form of payPalRecharge, which sends rechargeType and no payMethod key. It then
     * parses the reply and opens PayProcessActivity just as payPalRecharge does. It accepts a
     * plain Context, which is what PayProcessActivity.start receives here.
     */
    public static void payPalDispatch(final Context context, int configId, int cardId, int isCyclial,
                                      int rechargeType,
                                      final AliPayParamsCallback callback, final PaymentApi.UnionPayCallback unionPayCallback) {
        //利用LinkedHashMap重要的是保证插入和遍历的顺序是一致的
        Map<String, String> reqMap = new LinkedHashMap<>();
        reqMap.put("userId", UserUtils.getUserId(context));
        reqMap.put("configId", configId + "");
        reqMap.put("cardId", cardId + "");
        reqMap.put("isCyclial", isCyclial + "");
        reqMap.put("rechargeType", rechargeType + "");

        Map<String, String> map = ApiConfig.getParamMap(context, reqMap);
        HttpFactory.getHttpApi().payPalOrder(map)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject object = new JSONObject(json);
                                String dataStr = object.getString("data");
                                JSONObject objectdata = new JSONObject(dataStr);
                                String orderId = objectdata.getString("orderId");
                                String custom = objectdata.getString("custom");

                                String amount = objectdata.getString("amount");
                                // Same cents-style conversion as in payPalRecharge: "250" becomes
                                // "2.5".
                                PayProcessActivity.start(context, orderId, 14, custom, String.valueOf((Double.parseDouble(amount) / 100)));
                            } catch (JSONException e) {
                                if (unionPayCallback != null) {
                                    unionPayCallback.failed();
                                }
                            }
                        } else {
                            if (unionPayCallback != null) {
                                unionPayCallback.failed();
                            }
                        }

                        // As in payPalRecharge, the raw reply reaches the callback even after
                        // failed() has been called.
                        if (callback != null) {
                            callback.params(json);
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        // The base handling runs before the listener is notified, matching the
                        // other failure overrides.
                        super.onFailed(s);
                        if (unionPayCallback != null) {
                            unionPayCallback.failed();
                        }
                    }
                });
    }

    /**
     * Opens the payment screen for a union-pay reply using its orderString, the type and the
     * orderId text. ubionType is the same value that was sent as payMethod.
     */
    private static void processUnionPay(AliRechargeEntity result, Activity context, int ubionType, String orderId) {
        PayProcessActivity.start(context, result.data.orderString, ubionType, orderId);
    }

    /**
     * 支付宝回调
     */
    public interface AliPayParamsCallback {
        /**
         * Receives the Alipay orderString, the union-pay orderString, or the whole PayPal reply
         * text, depending on which method it was passed to.
         */
        void params(String orderInfo);
    }

    /**
     * 微信回调
     */
    public interface WXPayParamsCallback {
        /**
         * Receives the text of the WeChat reply's data object, after the WeChat payment has
         * already been launched.
         */
        void params(String orderInfo);
    }

}
