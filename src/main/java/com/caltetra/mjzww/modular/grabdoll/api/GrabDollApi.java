/*
 * Turns game room, record, activity and network report calls into parameter maps and starts each
 * one at once. Most methods start from userParams, so userId is the first key; getPlayingUserInfo
 * leaves it out. Every method except pushCoinInfo goes through request, which adapts
 * BaseSubscriber to the two callback interfaces. These methods discard the returned Subscription,
 * so their callers can't cancel a call in flight. pushCoinInfo instead takes the caller's own
 * Subscriber and returns the Subscription.
 */
package com.caltetra.mjzww.modular.grabdoll.api;

import android.content.Context;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.bean.NetworkUploadBean;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Static wrappers for game room requests. Each builds an ordered parameter map, passes it through
 * ApiConfig.getParamMap and runs it with applyIoSchedulers. A callback of null is allowed, and the
 * result is then dropped.
 */
public class GrabDollApi {

    /**
     * A callback that also receives failure messages. Methods that take a GrabDollCallback forward
     * failures only to this subtype.
     */
    public interface GrabDollCallback2 extends GrabDollCallback {

        /**
         * Receives the same message BaseSubscriber.onFailed got, after that method's own handling.
         */
        void onFailed(String msg);
    }

    /**
     * Success-only callback that receives the raw response string.
     */
    public interface GrabDollCallback {
        /**
         * data is the body string that BaseSubscriber passes to onDone.
         */
        void onSuccess(String data);
    }

    /**
     * Runs the request and hands the body to the callback; failures reach only a GrabDollCallback2.
     */
    private static Subscription request(Observable<ResponseBody> observable, final GrabDollCallback callBack) {
        // subscribe starts the call immediately, and the returned Subscription is the only handle
        // for unsubscribing.
        return observable.compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (null != callBack) {
                            callBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        // A plain GrabDollCallback, or null, gets nothing on failure.
                        if (null != callBack && callBack instanceof GrabDollCallback2) {
                            ((GrabDollCallback2) callBack).onFailed(msg);
                        }
                    }
                });
    }

    private static Map<String, String> userParams(Context context) {
        // A new LinkedHashMap each time keeps insertion order, so userId comes first and each
        // caller's own keys follow in the order they are put.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("userId", UserUtils.getUserId(context));
        return requestParam;
    }

    /**
     * 房间详情
     */
    public static void getRoomDetail(Context context, int roomId, String isPlay, final GrabDollCallback2 callBack) {
        // The isPlay string goes under the key status, and roomId is sent as its decimal string,
        // e.g. 12 as 12. Taking a GrabDollCallback2 lets failures reach the caller.
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomId", roomId + "");
        requestParam.put("status", isPlay);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().gameRoomDetail(param), callBack);
    }

    /**
     * 房间信息（跳转房间前）
     */
    public static void roomDetail(Context context, String roomId, final GrabDollCallback callBack) {
        Map<String, String> requestParam = userParams(context);
        // roomId is already a string here and is sent unchanged.
        requestParam.put("roomId", roomId);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().roomInfo(param), callBack);
    }

    /**
     * 扭蛋房间信息（跳转房间前）
     */
    public static void getShakeRoomDetail(Context context, int roomId, final GrabDollCallback callBack) {
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomId", roomId + "");
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().eggRoomDetail(param), callBack);
    }

    /**
     * 获取一个可进入的扭蛋房间ID
     */
    public static void getEggRoomId(Context context, final GrabDollCallback callBack) {
        // Sends userId only.
        Map<String, String> param = ApiConfig.getParamMap(context, userParams(context));
        request(HttpFactory.getHttpApi().getEggRoomId(param), callBack);
    }

    /**
     * 获取某类型推币房间ID
     */
    public static void getTypeRoomId(Context context, String roomType, int category, final GrabDollCallback callBack) {
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomType", roomType);
        // category is sent as a decimal string after roomType.
        requestParam.put("category", category + "");
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().getTypeRoomId(param), callBack);
    }

    /**
     * 获取某类型娃娃房间ID
     */
    public static void getTypeWawaRoomId(Context context, String roomType, final GrabDollCallback callBack) {
        // Same parameters as getTypeRoomId without category; getTypeLipstickRoomId below sends the
        // same pair.
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomType", roomType);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().getTypeWawaRoomId(param), callBack);
    }

    /**
     * 获取某类型口红机房间ID
     */
    public static void getTypeLipstickRoomId(Context context, String roomType, final GrabDollCallback callBack) {
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomType", roomType);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().getTypeLipstickRoomId(param), callBack);
    }

    /**
     * 上报网络信息
     */
    public static void uploadNetworkInfo(Context context, String grabId, NetworkUploadBean networkUploadBean) {
        // A null bean sends nothing.
        if (networkUploadBean == null) {
            return;
        }
        double avgSpeed = 0;
        // The average is sumAvgSpeed divided by sumAvgCount. For example, 900 over 3 gives 300,
        // sent as 300.0 because avgSpeed is a double. With no samples it stays 0 rather than
        // dividing by zero.
        if (networkUploadBean.sumAvgCount > 0) {
            avgSpeed = networkUploadBean.sumAvgSpeed / networkUploadBean.sumAvgCount;
        }
        Map<String, String> requestParam = userParams(context);
        requestParam.put("grabId", grabId);
        // Missing video ids are sent as empty strings.
        requestParam.put("videoIdA", networkUploadBean.videoIdA == null ? "" : networkUploadBean.videoIdA);
        requestParam.put("videoStatusA", String.valueOf(networkUploadBean.videoStatusA));
        requestParam.put("videoIdB", networkUploadBean.videoIdB == null ? "" : networkUploadBean.videoIdB);
        requestParam.put("videoStatusB", String.valueOf(networkUploadBean.videoStatusB));
        requestParam.put("avgNetSpeed", avgSpeed + "");
        requestParam.put("worstNetSpeed", networkUploadBean.worstNetSpeed + "");
        requestParam.put("packetLoss", String.valueOf(networkUploadBean.packetLoss));
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        // Sent with no callback, so the outcome reaches only BaseSubscriber's own handling.
        request(HttpFactory.getHttpApi().uploadNetworkInfo(param), null);
    }

    /**
     * 房间内人员
     */
    public static void getRoomHumens(Context context, int roomId, int gameType, String mac, final GrabDollCallback callBack) {
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomId", roomId + "");
        // The game type is sent under the key roomType.
        requestParam.put("roomType", gameType + "");
        requestParam.put("mac", mac);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().roomHumens(param), callBack);
    }

    /**
     * 获取某个房间，玩家信息详情
     */
    public static void getPlayingUserInfo(Context context, int roomId, int gameType, String mac, final GrabDollCallback callBack) {
        // Starts from an empty map, so this request carries no userId, unlike the others here.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("roomId", roomId + "");
        requestParam.put("roomType", gameType + "");
        requestParam.put("mac", mac);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().getCatchingUserInfo(param), callBack);
    }

    /**
     * 获取抓取记录
     */
    public static void getGrabRecord(Context context, int roomId, final GrabDollCallback callBack) {
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomId", roomId + "");
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().roomCatchRecord(param), callBack);
    }

    /**
     * 获取推币游戏记录
     */
    public static void pushGameRecord(Context context, int roomId, final GrabDollCallback callBack) {
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomId", roomId + "");
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().pushGameRecord(param), callBack);
    }

    /**
     * 推币机房间信息
     */
    public static Subscription pushCoinInfo(Context context, int roomId, Subscriber subscriber) {
        Map<String, String> requestParam = userParams(context);
        requestParam.put("roomId", roomId + "");
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        // Bypasses request: the caller's Subscriber gets the raw ResponseBody events, and the
        // caller owns the returned Subscription.
        return HttpFactory.getHttpApi().pushCoinInfo(param)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 激活保险卡（推荐卡）
     */
    public static void activeRecomCard(Context context, String cardId, final GrabDollCallback2 callBack) {
        Map<String, String> requestParam = userParams(context);
        requestParam.put("cardId", cardId);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        // The GrabDollCallback2 parameter lets card activation failures reach the caller.
        request(HttpFactory.getHttpApi().activeRecomCard(param), callBack);
    }

    /**
     * 新人娃娃活动
     */
    public static void newUserDollActivity(Context context, final GrabDollCallback callBack) {
        // Sends userId only, as newUserPushActivityGift does below.
        Map<String, String> param = ApiConfig.getParamMap(context, userParams(context));
        request(HttpFactory.getHttpApi().newUserDollActivity(param), callBack);
    }

    /**
     * 领取新手推币活动奖励
     */
    public static void newUserPushActivityGift(Context context, final GrabDollCallback callBack) {
        Map<String, String> param = ApiConfig.getParamMap(context, userParams(context));
        request(HttpFactory.getHttpApi().newUserPushActivityGift(param), callBack);
    }

    /**
     * 商品的玩家秀
     */
    public static void playerShowList(Context context, String goodsId, final GrabDollCallback callBack) {
        Map<String, String> requestParam = userParams(context);
        // goodsId is passed through unchanged after userId.
        requestParam.put("goodsId", goodsId);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        request(HttpFactory.getHttpApi().playerShowList(param), callBack);
    }
}
