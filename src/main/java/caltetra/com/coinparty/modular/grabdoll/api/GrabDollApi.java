/*
 * Static wrappers for the doll-grab and coin-push game's server calls. Each method builds an
 * ordered LinkedHashMap of request fields, usually runs it through a param helper (ApiConfig or
 * HttpParamsConfig), sends it through HttpFactory.getHttpApi() or GameAppUtils.getApi(), and
 * reports back asynchronously. Results reach the caller in one of three ways: a GrabDollCallback
 * given the raw response string, a caller-supplied rx Subscriber or BaseSubscribe, or an android
 * Handler.Callback message for the video config. Failures reach a callback only in the methods
 * that override onFailed, and only when the callback is a GrabDollCallback2. getVideosConfig also
 * resets and fills shared static video state before the player uses it.
 */
package caltetra.com.coinparty.modular.grabdoll.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import caltetra.com.coinparty.bean.AppVideoConfigBean;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.common.Api.BaseReturnSubscriber;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.bean.HttpParamsResultBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.HttpParamsConfig;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.MD5Utils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.modular.grabdoll.bean.NetworkUploadBean;
import caltetra.com.coinparty.modular.grabdoll.entity.PlayingUserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerLayout;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.StreamStatisticUtil;
import caltetra.com.coinparty.utils.ThreadUtils;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own; every member is static, so calls can be made from anywhere without an
 * instance.
 */
public class GrabDollApi {

    /**
     * A callback that also hears about failures; methods typed to take a plain GrabDollCallback
     * check for this subtype with instanceof before reporting an error.
     */
    public interface GrabDollCallback2 extends GrabDollCallback {

        /**
         * Receives the failure message that BaseSubscriber passes to its onFailed.
         */
        void onFailed(String msg);
    }

    /**
     * A success-only callback; a caller that passes just this type gets no signal when a request
     * fails.
     */
    public interface GrabDollCallback {
        /**
         * Receives the response body as the string that BaseSubscriber hands to onDone.
         */
        void onSuccess(String data);
    }


    /**
     * 房间详情
     */
    public static void getRoomDetail(Context context, int gameType, int roomId, String isPlay, final GrabDollCallback2 callBack) {
        // Fields are put in a fixed order because a LinkedHashMap keeps insertion order when the
        // helper builds the final parameter map.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("userId", UserUtils.getUserId(context));
        requestParam.put("roomId", roomId + "");
        // isPlay is sent unchanged as the status field, so the caller must pass the string form
        // the server expects.
        requestParam.put("status", isPlay);
        requestParam.put("gameType", String.valueOf(gameType));
        requestParam.put("rechargeType", "2");
        // ApiConfig.getParamMap turns the raw fields into the map actually sent, so the raw map is
        // never sent directly.
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        HttpFactory.getHttpApi().gameRoomDetail(param)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (null != callBack) {
                            callBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The base failure handling runs first, and only then is the message
                        // forwarded to the caller's callback.
                        super.onFailed(msg);
                        if (null != callBack) {
                            callBack.onFailed(msg);
                        }
                    }
                });
    }

    /**
     * 房间详情_回推推币娃娃机
     */
    public static void roomDetail(Context context, String roomId, int gameType, final GrabDollCallback callBack) {
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("userId", UserUtils.getUserId(context));
        requestParam.put("roomId", roomId);
        requestParam.put("gameType", String.valueOf(gameType));
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        // gameType 为5时请求推币房间信息
        Observable<ResponseBody> subscription = gameType == 5 ? HttpFactory.getHttpApi().roomPushInfo(param) : HttpFactory.getHttpApi().roomInfo(param);
        // One subscriber serves both endpoints, so callers of either room type get the same
        // callback contract.
        subscription.compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {

            @Override
            protected void onDone(String data) {
                if (null != callBack) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // Because the parameter is typed as GrabDollCallback, a failure is delivered only
                // if the caller actually passed a GrabDollCallback2; otherwise the failure goes no
                // further than the base handling.
                if (null != callBack && callBack instanceof GrabDollCallback2) {
                    ((GrabDollCallback2) callBack).onFailed(msg);
                }
            }
        });
    }


    /**
     * 上报网络信息
     */
    public static void uploadNetworkInfo(String grabId, NetworkUploadBean networkUploadBean, boolean isSingleVideo) {

        // A null bean sends nothing and reports nothing, since this method has no callback.
        if (networkUploadBean == null) {
            return;
        }

        // The bean is changed in place, so after this call the caller's object holds 3 instead of
        // -1 for either status.
        if (networkUploadBean.videoStatusA == -1) {
            networkUploadBean.videoStatusA = 3;
        }

        if (networkUploadBean.videoStatusB == -1) {
            networkUploadBean.videoStatusB = 3;
        }

        double avgSpeed = 0;
        // The count check avoids dividing by zero: with no samples avgNetSpeed is sent as 0.0.
        // With, for example, sumAvgSpeed 30.5 over sumAvgCount 4, the quotient 7.625 is scaled to
        // two decimals by NumberUtils.getScaleValue.
        if (networkUploadBean.sumAvgCount > 0) {
            avgSpeed = NumberUtils.getScaleValue(networkUploadBean.sumAvgSpeed / networkUploadBean.sumAvgCount, 2);
        }

        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("grabId", grabId);
        requestParam.put("videoIdA", ConvertUtil.NVL(networkUploadBean.videoIdA, ""));
        requestParam.put("videoStatusA", String.valueOf(networkUploadBean.videoStatusA));
        // For a single-video room the B-side id and status are left out of the request entirely
        // rather than sent empty.
        if (!isSingleVideo) {
            requestParam.put("videoIdB", ConvertUtil.NVL(networkUploadBean.videoIdB, ""));
            requestParam.put("videoStatusB", String.valueOf(networkUploadBean.videoStatusB));
        }
        requestParam.put("avgNetSpeed", avgSpeed + "");
        requestParam.put("worstNetSpeed", networkUploadBean.worstNetSpeed + "");
        requestParam.put("packetLoss", String.valueOf(networkUploadBean.packetLoss));

        // Unlike the other requests, this raw map is sent directly without passing through
        // ApiConfig.getParamMap.
        HttpFactory.getHttpApi().uploadNetworkInfo(requestParam)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    // The response is ignored; nothing reaches the caller whether the upload
                    // succeeds or fails.
                    @Override
                    protected void onDone(String data) {
                    }
                });
    }


    /**
     * 房间内人员
     *
     * @param context
     * @param roomId
     * @param gameType
     * @param mac
     * @param callBack
     */
    public static void getRoomHumens(Context context, int roomId, int gameType, String mac, final GrabDollCallback callBack) {
        // Sends the game type under the key roomType; the mac string is passed through as given.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("userId", UserUtils.getUserId(context));
        requestParam.put("roomId", roomId + "");
        requestParam.put("roomType", gameType + "");
        requestParam.put("mac", mac);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);

        HttpFactory.getHttpApi().roomHumens(param)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (null != callBack) {
                            callBack.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * 获取某个房间，玩家信息详情
     */
    public static void getPlayingUserInfo(Context context, int roomId, int gameType, String mac, final GrabDollCallback callBack) {
        // Unlike getRoomHumens, no userId is added here; only the room, its type and the mac are
        // sent.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("roomId", roomId + "");
        requestParam.put("roomType", gameType + "");
        requestParam.put("mac", mac);
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);

        // As with getRoomHumens, a failure is never forwarded to the callback.
        HttpFactory.getHttpApi().getCatchingUserInfo(param)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (null != callBack) {
                            callBack.onSuccess(data);
                        }
                    }
                });

    }


    /**
     * 获取抓取记录
     *
     * @param context
     * @param roomId
     * @param callBack
     */

    public static void getGrabRecord(Context context, int roomId, final GrabDollCallback callBack) {
        // Builds the same userId plus roomId request as pushGameRecord, sent to a different
        // endpoint.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("userId", UserUtils.getUserId(context));
        requestParam.put("roomId", roomId + "");

        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        HttpFactory.getHttpApi().roomCatchRecord(param)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (null != callBack) {
                            callBack.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * 获取推币游戏记录
     *
     * @param context
     * @param roomId
     * @param callBack
     */

    public static void pushGameRecord(Context context, int roomId, final GrabDollCallback callBack) {
        // The request fields are identical to getGrabRecord's; only the endpoint differs.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("userId", UserUtils.getUserId(context));
        requestParam.put("roomId", roomId + "");

        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);
        HttpFactory.getHttpApi().pushGameRecord(param)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String data) {
                        if (null != callBack) {
                            callBack.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * 发送游戏状态
     */
    public static Subscription pushCoinInfo(Context context, int roomId, Subscriber subscriber) {
        // Returns the Subscription so the caller can unsubscribe, for example when leaving the
        // room; all results go to the caller's subscriber.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("userId", UserUtils.getUserId(context));
        requestParam.put("roomId", roomId + "");
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);

        return HttpFactory.getHttpApi().pushCoinInfoNew(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 推币赛开赛
     */
    public static void pushCoinChallengeStart(Context context, String gameId, Subscriber subscriber) {
        // The gameId is handed to ApiConfig.getCommParamAuthMap as a key/value pair. Nothing is
        // returned, so this request cannot be cancelled through this method.
        HttpFactory.getHttpApi().pushCoinChallengeStart(ApiConfig.getCommParamAuthMap(context, "gameId", gameId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 检查推币赛状态
     */
    public static void pushCoinCheckChallenge(Context context, Subscriber subscriber) {
        // All results and errors go to the caller's subscriber, and no Subscription is returned.
        HttpFactory.getHttpApi().pushCoinCheckChallenge(ApiConfig.getCommParamAuthMap(context, ""))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 免费娱乐房间游戏中
     */
    public static Subscription pushNoMoneyFunPlaying(Context context, String roomId, Subscriber subscriber) {
        // Returns the Subscription so the caller can cancel this request, as with pushCoinInfo.
        return HttpFactory.getHttpApi().pushNoMoneyFunPlaying(ApiConfig.getCommParamAuthMap(context, "roomId", roomId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(subscriber);
    }


    /**
     * 分享前需要调用接口（回推）
     * shareType 固定为1
     */
    public static void roomPushShareDetail(Context context, String amount, int roomLevel, final GrabDollCallback callBack) {
        // amount is sent as the caller's string unchanged, and roomLevel is converted to text.
        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("userId", UserUtils.getUserId(context));
        requestParam.put("shareType", "1");
        requestParam.put("amount", amount);
        requestParam.put("roomLevel", roomLevel + "");
        Map<String, String> param = ApiConfig.getParamMap(context, requestParam);

        HttpFactory.getHttpApi().pushClickJump(param)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (null != callBack) {
                            callBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Unlike getRoomDetail and roomDetail, super.onFailed is not called here,
                        // so only a GrabDollCallback2 learns of the failure.
                        if (null != callBack && callBack instanceof GrabDollCallback2) {
                            ((GrabDollCallback2) callBack).onFailed(msg);
                        }
                    }
                });
    }

    // 获取视频地址
    public static void getVideosConfig(Context activity, int machineId, Handler.Callback callback) {
        // Delegates with a null RoomBean, so no videoRoomCode is written back to any room.
        getVideosConfig(activity, machineId, null, callback);
    }

    /**
     * Fetches a machine's video config, records it and applies it, then tells the callback the
     * pull URL in Message.obj. The callback runs on the Android main thread because of observeOn.
     */
    public static void getVideosConfig(Context activity, final int machineId, final RoomBean roomBean, final Handler.Callback callback) {

        Map<String, String> requestParam = new LinkedHashMap<>();
        requestParam.put("machineId", String.valueOf(machineId));
        Map<String, String> param = ApiConfig.getParamMap(activity, requestParam);
        // The shared WebRTC beans and play index are cleared before the request goes out, so they
        // stay cleared even if the request then fails.
        GameAppUtils.getGameAppUtils().webRtcBeans = null;
        WebRtcPlayerLayout.playIndex = -1;

        HttpFactory.getHttpApi().getVideosConfig(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<AppVideoConfigBean>() {
                    @Override
                    public void onSucceeded(final AppVideoConfigBean appVideoConfigBean) {
                        // Reporting and CommUtils.initVideoConfig run before the callback, so the
                        // shared config is ready when the callback runs; they run even if callback
                        // is null.
                        StreamStatisticUtil.setVideoPullReport(machineId, appVideoConfigBean);
                        String pullUrl = null;
                        CommUtils.initVideoConfig(appVideoConfigBean);

                        if (roomBean != null) {
                            // Writes into the caller's RoomBean, which the caller sees after this
                            // method returns.
                            roomBean.videoRoomCode = appVideoConfigBean.videoRoomCode;
                        }
                        if (null != callback) {
                            Message resultMessage = Message.obtain();
                            // Only videoType 5 produces a URL; for any other type obj stays null,
                            // which looks the same to the callback as a failed request.
                            if (appVideoConfigBean.videoType == 5) {
                                WebRtcPlayerUtils.preInit();
                                //5-webRTC
                                pullUrl = MD5Utils.decryptSimple(appVideoConfigBean.videoPullUrl);
                                String sidePullUrl = MD5Utils.decryptSimple(appVideoConfigBean.videoSidePullUrl);
                                // Joins both URLs with a semicolon, for example a and b become
                                // a;b. An empty main URL falls back to the side URL. An empty side
                                // URL leaves the main URL alone, so a gives a.
                                if (!TextUtils.isEmpty(pullUrl) && !TextUtils.isEmpty(sidePullUrl)) {
                                    pullUrl = pullUrl + ";" + sidePullUrl;
                                } else if (TextUtils.isEmpty(pullUrl)) {
                                    pullUrl = sidePullUrl;
                                }
                            }
                            resultMessage.obj = pullUrl;
                            callback.handleMessage(resultMessage);
                        }
                    }

                    @Override
                    public void onFailed(HttpParamsResultBean<AppVideoConfigBean> error) {
                        // On failure the callback still receives a Message, with obj null, so
                        // callers check obj rather than waiting for a separate error path.
                        if (callback != null) {
                            Message resultMessage = Message.obtain();
                            resultMessage.obj = null;
                            callback.handleMessage(resultMessage);
                        }
                    }
                });
    }

    /**
     * 获取某个房间，玩家信息详情
     */
    public static void getRoomPlayingInfo(Context context, int roomId, int gameType, String mac, BaseSubscribe<PlayingUserInfoEntity.DataBean> subscribe) {
        // Uses HttpParamsConfig and GameAppUtils.getApi with a typed BaseSubscribe instead of the
        // raw-string path that getPlayingUserInfo uses for the same kind of request.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("roomId", roomId + "");
        params.put("roomType", gameType + "");
        params.put("mac", mac);
        Map<String, String> requestParams = HttpParamsConfig.getParamMap(context, params);
        GameAppUtils.getApi().getGameUserInfo(requestParams)
                .compose(ThreadUtils.<HttpParamsResultBean<PlayingUserInfoEntity.DataBean>>io2Main()).subscribe(subscribe);

    }

    /**
     * Needs no Context. The game type is sent under roomType through
     * HttpParamsConfig.getCommParamMap, and the subscriber receives the room ids as a list of
     * integers.
     */
    public static void couponRoomIdList(int gameType, BaseSubscribe<List<Integer>> subscribe) {
        Map<String, String> params = HttpParamsConfig.getCommParamMap("roomType", String.valueOf(gameType));
        GameAppUtils.getApi().couponRoomIdList(params)
                .compose(ThreadUtils.<HttpParamsResultBean<List<Integer>>>io2Main()).subscribe(subscribe);
    }

}
