/*
 * Sends recharge list, appeal and egg recharge requests, each with its own inline BaseSubscriber
 * rather than a shared helper. Three methods take a RechargeCallback and report only success.
 * userEggRecharge alone takes a RechargeCallback2 and forwards failures too. None of the methods
 * returns the Subscription, so a started request can't be cancelled from here.
 */
package com.caltetra.mjzww.modular.grabdoll.api;

import android.content.Context;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Static request helpers for recharge amounts and recharge appeals. Each call sends the current
 * user id plus its own fields through ApiConfig.getParamMap. A null callback drops the result.
 */
public class RechargeApi {

    /**
     * Success only; failures stop at BaseSubscriber.onFailed.
     */
    public interface RechargeCallback {
        void success(String data);
    }

    /**
     * Separate from RechargeCallback rather than extending it, so each method's parameter type
     * fixes which callback it accepts.
     */
    public interface RechargeCallback2 {
        void success(String data);

        void failed(String msg);
    }

    private static Map<String, String> userParams(Context context) {
        // A new LinkedHashMap each time, so added fields follow userId in order.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        return paramsMap;
    }

    /**
     * 充值金额列表
     */
    public static void rechargeData(Context context, final RechargeCallback callback) {
        // Sends userId only, and the body string goes to callback.success.
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, userParams(context));
        HttpFactory.getHttpApi().rechargeMoneyList(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.success(data);
                        }
                    }
                });
    }

    /**
     * 查询是否有充值失败可申诉的订单
     */
    public static void rechargeFailedInit(Context context, final RechargeCallback callback) {
        // Sends userId only.
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, userParams(context));
        HttpFactory.getHttpApi().rechargeFailedInit(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.success(data);
                        }
                    }
                });
    }

    /**
     * 提交充值失败原因
     */
    public static void rechargeFailedReason(Context context, String reason, final RechargeCallback callback) {
        Map<String, String> paramsMap = userParams(context);
        // The reason text is sent under the key reason, after userId.
        paramsMap.put("reason", reason);
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);
        HttpFactory.getHttpApi().rechargeFailedResason(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.success(data);
                        }
                    }
                });
    }

    /**
     * 用户扭蛋币充值金额列表
     */
    public static void userEggRecharge(Context context, final RechargeCallback2 callback) {
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, userParams(context));
        HttpFactory.getHttpApi().userEggRecharge(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.success(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // BaseSubscriber's own onFailed runs first, then the caller's failed
                        // receives the same message.
                        super.onFailed(msg);
                        if (callback != null) {
                            callback.failed(msg);
                        }
                    }
                });
    }
}
