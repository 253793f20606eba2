/*
 * Static helpers that send the signed-in user's doll-related requests to the server and hand back
 * the raw response text. Every method follows the same path: it puts userId from UserUtils first
 * in a LinkedHashMap, adds its own fields, and passes the map through ApiConfig.getParamMap to
 * build the request body. It then calls one HttpFactory endpoint, composes it with
 * applyIoSchedulers, and subscribes a BaseSubscriber whose onDone forwards the string to the
 * callback when one was given. The callback is reached only from onDone, so callers get no failure
 * signal through it. Only comfirmAllExchange returns its Subscription.
 */
package com.caltetra.mjzww.modular.grabdoll.api;

import android.content.Context;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Subscription;

public class UserDollApi {
    private static final String TAG = "UserDollApi";

    /**
     * Receives the unparsed response string from onDone; parsing it is left to the caller.
     */
    public interface UserDollCallback {
        void onSuccess(String data);
    }

    /**
     * Requests one page of the user's doll list; pageNum, pageSize and isSend go out as decimal
     * strings, for example pageNum 2 becomes "2".
     */
    public static void getDollData(final Context context, int pageNum, int pageSize, int isSend, final UserDollCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();

        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("pageNum", pageNum + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("isSend", isSend + "");

        // The raw parameter map is never sent as is; getParamMap turns it into the body map that
        // the endpoint receives.
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);


        // When callback is null the request still runs and its result is dropped, so the null
        // check guards only the hand-off.
        HttpFactory.getHttpApi().myDollList(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * Requests the reward list; type is sent unchanged as exchangeType.
     */
    public static void getRewardData(final Context context, int type, final UserDollCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();

        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("exchangeType", type + "");

        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);
        HttpFactory.getHttpApi().myRewaldsList(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * Exchanges one caught doll; bean must be non-null because its fields are read before any
     * request is made.
     */
    public static void confirmExchange(final Context context, int type, MyDollListEntity.DataBean.GrabRecordModelListBean bean, final UserDollCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();

        paramsMap.put("userId", UserUtils.getUserId(context));
        // Only type 1 selects coin exchange, which sends exchangeType "1" and bean.convertMoney as
        // the amount; any other type, such as 2, sends "11" and bean.recoveryVitality.
        paramsMap.put("exchangeType", (type == 1) ? "1" : "11");
        paramsMap.put("amount", ((type == 1) ? bean.convertMoney : bean.recoveryVitality) + "");
        paramsMap.put("grabId", bean.grabId + "");
        paramsMap.put("goodsId", bean.goodsId + "");

        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        // This branch must match the exchangeType chosen above, so the coin endpoint always gets
        // "1" and the other endpoint always gets "11".
        if (type == 1) {
            HttpFactory.getHttpApi().dollExchangeCoin(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String data) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }
                    });
        } else {
            HttpFactory.getHttpApi().dollExchangeYuanqi(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String data) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }
                    });
        }
    }


    /**
     * Callback shape with a separate failure message next to the success data.
     */
    public interface UserDollCallback2 {
        void onSuccess(String data);

        void onFailed(String msg);
    }

    /**
     * Exchanges all items of one type in a single request and returns the Subscription, so the
     * caller can unsubscribe, for example when its screen closes.
     */
    public static Subscription comfirmAllExchange(final Context context, int type, final UserDollCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();

        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("exchangeType", type + "");

        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        return HttpFactory.getHttpApi().allExchange(bodyMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * Looks up the user's delivery address; only userId is sent.
     */
    public static void userAddress(final Context context, final UserDollCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();

        paramsMap.put("userId", UserUtils.getUserId(context));

        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        HttpFactory.getHttpApi().queryUserAddress(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }


    /**
     * Asks for the user's caught-doll count; only userId is sent.
     */
    public static void catchDollCount(final Context context, final UserDollCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();

        paramsMap.put("userId", UserUtils.getUserId(context));
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        HttpFactory.getHttpApi().getUserCatchedCount(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }


}
