/*
 * Static helpers for room, invitation, grab-notice, grab and team requests, all keyed by the
 * signed-in user. Each method puts userId from UserUtils first in a LinkedHashMap, adds its own
 * fields, and converts the map with ApiConfig.getParamMap. It then calls one HttpFactory endpoint
 * with applyIoSchedulers applied. Most methods pass the raw response string to a WebCallback, and
 * only when that callback is non-null. roomDetail works differently: it parses the response itself
 * and opens a screen.
 */
package com.caltetra.mjzww.modular.grabdoll.api;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class WebApi {
    private static final String TAG = "WebApi";

    /**
     * Fetches a room's details and navigates instead of returning data: the response is parsed and
     * turned into an Intent, and no callback is involved.
     */
    public static void roomDetail(final Context context, final String roomId) {
        Map<String, String> paramsMap = new LinkedHashMap<>();

        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("roomId", roomId);

        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);


        HttpFactory.getHttpApi()
                .roomInfo(bodyMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {


                        // Gson maps the JSON onto RoomDetailEntity, and only its data part is
                        // passed on to build the Intent.
                        RoomDetailEntity entity = new Gson().fromJson(data, RoomDetailEntity.class);
                        Intent intent = CommUtils.grabDollDetailIntent(context, entity.data);
                        // CommUtils can return no Intent, and in that case nothing is started.
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                });
    }


    /**
     * Receives the unparsed response string; parsing is left to the caller.
     */
    public interface WebCallback {
        void onSuccess(String response);
    }

    /**
     * Asks whether the user has invitation data; only userId is sent.
     */
    public static void hasInvitedData(final Context context, final WebCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        HttpFactory.getHttpApi().getInvitationData(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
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
     * Accepts an invitation; uid is sent as given next to the caller's own userId.
     */
    public static void acceptInvitation(final Context context, String uid, final WebCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("uid", uid);
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        HttpFactory.getHttpApi().acceptInvitation(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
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
     * Asks whether the user has set a grab notice; only userId is sent.
     */
    public static void hasSetGrabNotice(final Context context, final WebCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        HttpFactory.getHttpApi().hasSetGrabNotice(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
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
     * Sets the grab notice for the user; the request sends nothing beyond userId.
     */
    public static void setGrabNotice(final Context context, final WebCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        HttpFactory.getHttpApi().setGrabNotice(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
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
     * Starts a grab for the user; only userId is sent, and the response string goes to the
     * callback.
     */
    public static void startGrab(final Context context, final WebCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        HttpFactory.getHttpApi().startGrab(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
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
     * Reports a grab result; amount and number are sent as decimal strings, so amount 5 and number
     * 3 become "5" and "3".
     */
    public static void grabResult(final Context context, int amount, int number, final WebCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("amount", amount + "");
        paramsMap.put("number", number + "");
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        HttpFactory.getHttpApi().grabResult(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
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
     * Creates a team from a name and a uids string, both passed through unchanged.
     */
    public static void actTeamInsert(final Context context, String teamName, String uids, final WebCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("teamName", teamName);
        paramsMap.put("uids", uids);
        Map<String, String> bodyMap = ApiConfig.getParamMap(context, paramsMap);

        // Only this request is subscribed with BaseReturnSubscriber rather than BaseSubscriber, so
        // its response handling follows that class.
        HttpFactory.getHttpApi().actTeamInsert(bodyMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }
}
