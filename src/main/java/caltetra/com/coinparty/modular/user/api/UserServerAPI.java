/*
 * Static request helpers for user data, built the same way throughout. Parameters go into a
 * LinkedHashMap or through ApiConfig.getCommParamAuthMap, the HttpFactory API returns an
 * observable, a schedulers transformer is applied and a subscriber handles the answer. Login
 * answers go through loginSuccess, which saves the user and the first-login flags before the
 * callback runs. getUserInfo and the balance methods refresh both the stored values and the entity
 * cached in HomeDialogUtils. They post VIPLevelChangeEvent when the level changes and
 * RefreshAmountEvent after a balance refresh. The logging calls drop their answers.
 */
package caltetra.com.coinparty.modular.user.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import caltetra.com.coinparty.bean.CouponSceneBean;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import caltetra.com.coinparty.common.Api.BaseReturnSubscriber;
import caltetra.com.coinparty.common.Api.BaseSubscribe;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import com.caltetra.mjzww.modular.grabdoll.entity.LoginEntity;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import com.caltetra.mjzww.common.utils.BuglyUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.SystemNoticeUtils;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.system.api.SystemAPI;
import com.caltetra.mjzww.thirdPart.GTHelper;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import com.caltetra.mjzww.modular.user.bean.WeChatBean;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.user.event.VIPLevelChangeEvent;
import caltetra.com.coinparty.modular.user.utils.UserAgentUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.ThreadUtils;
import okhttp3.ResponseBody;

/**
 * 用户相关请求
 */
public class UserServerAPI {
    private static final String TAG = "UserServerAPI";

    /**
     * 进入房间的途径,进房打点时带上(1:房间列表 8:卡券 10:联机房)
     */
    public static int intoRoomWay;

    /**
     * onSuccess receives the raw login response JSON; onFailed carries no reason.
     */
    public interface LoginCallBack {
        /**
         * The JSON is passed on unparsed, so the caller reads what it needs from the full answer.
         */
        void onSuccess(String json);

        /**
         * A server failure, a transport error and an answer without data all end here alike.
         */
        void onFailed();
    }

    /**
     * onSuccess is called only after the user info has been saved locally.
     */
    public interface UserInfoCallBack {
        /**
         * The entity handed over is the same instance stored in HomeDialogUtils, so later changes
         * to it are seen there too.
         */
        void onSuccess(UserInfoEntity userInfoEntity);

        void onFailed();
    }

    /**
     * 通知服务器当前用户打开了App
     */
    public static void userInitApp(Context context) {
        // Only the common parameters are sent, and the answer is received and dropped by the empty
        // onDone.
        Map<String, String> params = ApiConfig.getParamMap(context, new LinkedHashMap<>());
        HttpFactory.getHttpApi().userInitApp(params)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {

                    }
                });
    }

    /**
     * 测试登录(只在调试包里出现)
     *
     * @param isCQ 使用另一个测试账号
     */
    public static void testLogin(final Activity context, boolean isCQ, final LoginCallBack loginCallBack) {
        Map<String, String> params = new LinkedHashMap<>();
        // isCQ picks the second test account's open id; both accounts send the same access token.
        params.put("openId", isCQ ? "YOUR_TEST_OPEN_ID_CQ" : "YOUR_TEST_OPEN_ID");
        params.put("accessToken", "YOUR_TEST_ACCESS_TOKEN");
        // Device fields are added before getParamMap so they are wrapped with the common
        // parameters, the same way as in loginThirdSucBack.
        putLoginDeviceParams(context, params);
        Map<String, String> paramsMap = ApiConfig.getParamMap(context, params);
        HttpFactory.getHttpApi().wechatLogin(paramsMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        // A successful answer takes the same save path as a third-party login.
                        loginSuccess(context, response, loginCallBack);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        // A server-side failure and a transport error both reach the caller as
                        // onFailed.
                        loginCallBack.onFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loginCallBack.onFailed();
                    }
                });
    }

    /**
     * 第三方授权成功后登录:微信走微信登录,其他平台走 QQ 登录
     */
    public static void loginThirdSucBack(final Context context, WeChatBean wcBean, SHARE_MEDIA share_media,
                                         final LoginCallBack loginCallBack) {
        // logId picks the endpoint and is also the type for the error log. WEIXIN gives 1 and
        // wechatLogin; any other platform, such as QQ, gives 2 and qqLogin.
        int logId = share_media == SHARE_MEDIA.WEIXIN ? 1 : 2;
        Map<String, String> params = new LinkedHashMap<>();
        // Only openId and accessToken are sent from the bean; profile fields such as the nickname
        // are not.
        params.put("openId", wcBean.openId);
        params.put("accessToken", wcBean.accessToken);
        putLoginDeviceParams(context, params);
        Map<String, String> paramsMap = ApiConfig.getParamMap(context, params);
        (logId == 1 ? HttpFactory.getHttpApi().wechatLogin(paramsMap) : HttpFactory.getHttpApi().qqLogin(paramsMap))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        loginSuccess(context, response, loginCallBack);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        if (loginCallBack != null) {
                            loginCallBack.onFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loginCallBack != null) {
                            loginCallBack.onFailed();
                        }
                        // Only transport errors are uploaded, with the current time in
                        // milliseconds and the exception text. Failures that arrive in onFailed
                        // are not uploaded.
                        SystemAPI.uploadLog(context, logId, "", String.valueOf(System.currentTimeMillis()), "", "ServerApi error " + e);
                    }
                });
    }

    /**
     * idfa and cid are added only when non-empty, so the server sees the key missing rather than
     * blank.
     */
    private static void putLoginDeviceParams(Context context, Map<String, String> params) {
        String idfa = UserAgentUtils.getUniqueId(context);
        if (!StringUtil.isEmpty(idfa)) {
            params.put("idfa", idfa);
        }
        String cid = GTHelper.getCid(context);
        if (!StringUtil.isEmpty(cid)) {
            params.put("cid", cid);
        }
        // version, deviceInformation, market and appType are always put, unlike idfa and cid.
        params.put("version", UserAgentUtils.getAppVersionName(context));
        params.put("deviceInformation", UserAgentUtils.getDeviceInfo(context));
        params.put("market", UserAgentUtils.getMarketId(context));
        // appType goes out as the constant written as decimal text.
        params.put("appType", Constans.APP_TYPE + "");
    }

    /**
     * Saves the login answer the same way the phone login does, then reports the raw JSON.
     */
    private static void loginSuccess(Context context, String succJson, LoginCallBack loginCallBack) {
        // Gson gives null for an empty body, and a body without data gives null data. In both
        // cases nothing is stored and onFailed is reported.
        LoginEntity loginEntity = new Gson().fromJson(succJson, LoginEntity.class);
        if (loginEntity == null || loginEntity.data == null) {
            if (loginCallBack != null) {
                loginCallBack.onFailed();
            }
            return;
        }
        // The user is stored and marked logged in before the flags and the callback, so a callback
        // that reads UserUtils sees the new session.
        BuglyUtils.setUserID(loginEntity.data.uid);
        UserUtils.saveUserInfo(context, loginEntity);
        UserUtils.setLogin(context, true);
        UserUtils.setFirstLoginAmount(context, loginEntity.data.amount);
        // Only isNew equal to 1 counts as a first login. Any other value, such as 0, sets all four
        // flags to false, which clears flags left by an earlier first login.
        boolean isFirstLogin = loginEntity.data.isNew == 1;
        UserUtils.setFirstLogin(context, isFirstLogin);
        UserUtils.setNewRewardDlg(context, isFirstLogin);
        UserUtils.setMsgCenterNotice(context, isFirstLogin);
        UserUtils.setPushCoinGuideShow(context, isFirstLogin);
        // The Umeng event is __register for a new account and __login otherwise.
        if (isFirstLogin) {
            UMStatisticsHelper.onEvent(context, "__register");
        } else {
            UMStatisticsHelper.onEvent(context, "__login");
        }
        if (loginCallBack != null) {
            loginCallBack.onSuccess(succJson);
        }
    }

    /**
     * 用户资料:保存到本地,并作为首页等使用的当前用户信息
     */
    public static void getUserInfo(Context context, final UserInfoCallBack userInfoCallBack) {
        Map<String, String> params = new LinkedHashMap<>();
        // The user id is read from local storage, where the login saved it.
        params.put("userId", UserUtils.getUserId(context));
        Map<String, String> paramsMap = ApiConfig.getParamMap(context, params);
        HttpFactory.getHttpApi().getUserInfo(paramsMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        if (userInfoCallBack != null) {
                            userInfoCallBack.onFailed();
                        }
                    }

                    @Override
                    protected void onDone(String response) {
                        UserInfoEntity userInfoEntity = new Gson().fromJson(response, UserInfoEntity.class);
                        // A parsed answer counts only when success is true and data is present.
                        // Otherwise onFailed runs and nothing is saved.
                        if (userInfoEntity != null && userInfoEntity.success && userInfoEntity.data != null) {
                            UserInfoEntity.DataBean data = userInfoEntity.data;
                            // 保存用户信息
                            UserUtils.setUserAmount(context, data.balance);
                            UserUtils.setUserBounsPoint(context, data.bonusPoint);
                            UserUtils.setNickName(context, data.nickName);
                            UserUtils.setUserPortrait(context, data.portrait);
                            UserUtils.setUserPhone(context, data.mobileNum);
                            UserUtils.setIdentityStatus(context, data.identityStatus);
                            UserUtils.setUserRechargeAmount(context, data.rechargeAmount);
                            // The level is compared with the stored one before it is stored, so
                            // VIPLevelChangeEvent fires only when the level actually changes.
                            checkUserLevelChangeAndSendEvent(context, data.userLevel);
                            SystemNoticeUtils.fillSystemNotice(data.systemNoticeInfo);
                            // The whole entity is cached for the home screen;
                            // updateUserInfoBalanceSP later patches its balance.
                            HomeDialogUtils.setsUserInfoEntity(userInfoEntity);
                            if (userInfoCallBack != null) {
                                userInfoCallBack.onSuccess(userInfoEntity);
                            }
                        } else {
                                if (userInfoCallBack != null) {
                                userInfoCallBack.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (userInfoCallBack != null) {
                            userInfoCallBack.onFailed();
                        }
                    }
                });
    }

    /**
     * 检查VIP等级是否有更新,有则发送通知
     */
    public static void checkUserLevelChangeAndSendEvent(Context context, int vipLevel) {
        // The old level is read before the new one is written. Stored 2 and new 3 stores 3 and
        // posts the event; stored 3 and new 3 stores 3 and posts nothing.
        int oldLevel = UserUtils.getUserLevel(context);
        UserUtils.setUserLevel(context, vipLevel);
        if (oldLevel != vipLevel) {
            EventBus.getDefault().post(new VIPLevelChangeEvent());
        }
    }

    /**
     * 用户余额。Only the success path is handled; the Message carries the raw response string.
     */
    public static void getUserSimpleInfo(Context context, final Handler.Callback callback) {
        // Only onDone is overridden, so the callback is not called when the request fails.
        Map<String, String> params = ApiConfig.getCommParamAuthMap(context);
        HttpFactory.getHttpApi().userBalance(params)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            // The Message comes from the pool and goes straight to handleMessage
                            // rather than through a Handler, so the callback runs on the thread
                            // that delivers onDone.
                            Message msg = Message.obtain();
                            msg.obj = response;
                            callback.handleMessage(msg);
                        }
                    }
                });
    }

    /**
     * 刷新余额,保存后发出 RefreshAmountEvent
     */
    public static void updateUserInfoBalance(Context context) {
        getUserSimpleInfo(context, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A null answer or one without data leaves the stored balance unchanged and posts
                // no event.
                if (msg.obj != null) {
                    CommonResponse<UserBalanceBean> response = CommonResponse.fromJson(msg.obj.toString(), UserBalanceBean.class);
                    if (response != null && response.getData() != null) {
                        updateUserInfoBalanceSP(context, response.getData());
                        EventBus.getDefault().post(new RefreshAmountEvent());
                    }
                }
                // getUserSimpleInfo ignores this return value.
                return false;
            }
        });
    }

    /**
     * 保存余额(本地与当前用户信息);不发通知
     */
    public static void updateUserInfoBalanceSP(Context context, UserBalanceBean balanceBean) {
        // The balance is converted through NumberUtils.getIntValue before storing, and the same
        // int goes to both places.
        int balance = NumberUtils.getIntValue(balanceBean.balance);
        UserUtils.setUserAmount(context, balance);
        // The cached entity is patched too, so screens reading it agree with local storage. When
        // nothing is cached, only the stored value changes.
        UserInfoEntity userInfoEntity = HomeDialogUtils.getsUserInfoEntity();
        if (userInfoEntity != null && userInfoEntity.data != null) {
            userInfoEntity.data.balance = balance;
        }
    }

    /**
     * 推币层级专场:查询用户应进入的层级
     */
    public static void setUserPushJumpLevel() {
        // The application context is used because no caller context is passed. The answer goes
        // into the static CommUtils.comPushJumpLevel, which keeps its old value when data is
        // missing.
        Context context = caltetra.com.coinparty.utils.GameAppUtils.getInstance();
        Map<String, String> params = ApiConfig.getCommParamAuthMap(context);
        HttpFactory.getHttpApi().pushLevelRoomJump(params)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        CommonResponse<Integer> response = CommonResponse.fromJson(data, Integer.class);
                        if (response != null && response.getData() != null) {
                            CommUtils.comPushJumpLevel = response.getData();
                        }
                    }
                });
    }

    /**
     * 充值打点
     */
    public static void logRechargePoint(Context context, RechargeSourceBean sourceBean, int state) {
        // The sourceBean fields are read directly, so it must not be null. A blank pointSource is
        // sent as an empty string, and the numeric fields go out as decimal text, so payMethod 2
        // is sent as 2.
        Map<String, String> params = ApiConfig.getCommParamAuthMap(context,
                "state", String.valueOf(state),
                "rechargeSource", String.valueOf(sourceBean.rechargeSource),
                "pointSource", StringUtil.isEmpty(sourceBean.pointSource) ? "" : sourceBean.pointSource,
                "cardId", String.valueOf(sourceBean.cardId),
                "cyclicalFlag", String.valueOf(sourceBean.cyclicalFlag),
                "configId", String.valueOf(sourceBean.rechargeConfigId),
                "payMethod", String.valueOf(sourceBean.payMethod));
        // The answer is dropped; nothing is reported back.
        HttpFactory.getHttpApi().logRechargePoint(params)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {

                    }
                });
    }

    /**
     * 查询场景卡券
     *
     * @return false 时没有发出请求(未登录)
     */
    public static boolean cardCheckList(String receiveType, String sceneType, BaseSubscribe<CouponSceneBean> subscribe) {
        Context context = caltetra.com.coinparty.utils.GameAppUtils.getInstance();
        // Without a login no request is made, and false tells the caller that the subscriber will
        // get nothing.
        if (!UserUtils.hasLogin(context)) {
            return false;
        }
        HttpFactory.getHttpApi().cardCheckList(ApiConfig.getCommParamAuthMap(context,
                        "receiveType", receiveType, "sceneType", sceneType))
                .compose(ThreadUtils.io2Main())
                .subscribe(subscribe);
        return true;
    }

    /**
     * 领取场景卡券
     */
    public static void cardReceiveScene(String giveSceneId, String cardConfigIds, String receiveType, BaseSubscribe<Integer> subscribe) {
        Context context = caltetra.com.coinparty.utils.GameAppUtils.getInstance();
        // Unlike cardCheckList, no login check is made before the request.
        HttpFactory.getHttpApi().cardReceiveScene(ApiConfig.getCommParamAuthMap(context,
                        "giveSceneId", giveSceneId, "cardConfigIds", cardConfigIds, "receiveType", receiveType))
                .compose(ThreadUtils.io2Main())
                .subscribe(subscribe);
    }

    /**
     * 包机卡激活
     */
    public static void pushCardLimitActive(Context context, String cardIds, String machineId, BaseSubscriber<ResponseBody> subscriber) {
        // This method only builds the parameters; the caller's subscriber gets the answer.
        HttpFactory.getHttpApi().pushCardLimitActive(ApiConfig.getCommParamAuthMap(context,
                        "cardIds", cardIds, "machineId", machineId))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 趣味玩法信息
     */
    public static void funPlayingInfo(Context context, String haveFunType, String gameId, BaseReturnSubscriber<ResponseBody> subscriber) {
        HttpFactory.getHttpApi().funPlayingInfo(ApiConfig.getCommParamAuthMap(context,
                        "haveFunType", haveFunType, "gameId", gameId))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 趣味玩法积分兑换
     */
    public static void funPlayingExchange(Activity context, String exchangeNum, String haveFunType, String gameId, BaseSubscriber<ResponseBody> subscriber) {
        HttpFactory.getHttpApi().funPlayingExchange(ApiConfig.getCommParamAuthMap(context,
                        "exchangeNum", exchangeNum, "haveFunType", haveFunType, "gameId", gameId))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * 游戏房间进入打点
     */
    public static void gameRoomIntoLog(Context context, String roomId, int roomKind, int intoWay) {
        // intoWay is the entry route the caller passes, such as the values kept in intoRoomWay.
        HttpFactory.getHttpApi().gameRoomIntoLog(ApiConfig.getCommParamAuthMap(context,
                        "roomId", roomId, "roomKind", String.valueOf(roomKind), "intoWay", String.valueOf(intoWay)))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {

                    }
                });
    }

    /**
     * 游戏房间离开打点
     */
    public static void gameRoomLeaveLog(Context context, String roomId, int roomKind, int leaveType) {
        HttpFactory.getHttpApi().gameRoomLeaveLog(ApiConfig.getCommParamAuthMap(context,
                        "roomId", roomId, "roomKind", String.valueOf(roomKind), "leaveType", String.valueOf(leaveType)))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {

                    }
                });
    }

    /**
     * 宝石房间全屏设置打点
     */
    public static void gemRoomScreenLog(Activity context, String fullScreen) {
        HttpFactory.getHttpApi().gemRoomScreenLog(ApiConfig.getCommParamAuthMap(context, "fullScreen", fullScreen))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {

                    }
                });
    }

    /**
     * 视频流切换记录
     */
    public static void logWebrtcPlay(Context context, int roomType, String codec, int height) {
        // A blank codec is sent as an empty string; roomType and height go out as decimal text.
        HttpFactory.getHttpApi().logWebrtcPlay(ApiConfig.getCommParamAuthMap(context,
                        "roomType", String.valueOf(roomType), "codec", StringUtil.isEmpty(codec) ? "" : codec, "height", String.valueOf(height)))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {

                    }
                });
    }

    /**
     * 推流报错上报
     */
    public static void pusherWarnUpload(Context context, String roomId, String content) {
        HttpFactory.getHttpApi().pusherWarnUpload(ApiConfig.getCommParamAuthMap(context,
                        "roomId", roomId, "content", content))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {

                    }
                });
    }

    /**
     * 拉流错误日志,与推流报错走同一个上报
     */
    public static void pushLogUpload(Context context, String roomId, String content) {
        // This goes to the same endpoint with the same parameters as pusherWarnUpload, so the two
        // reports arrive in the same form.
        pusherWarnUpload(context, roomId, content);
    }

    /**
     * OSS 上传凭证(STS)
     */
    public static OSSCredentialProvider ossProviderToken(Context context) {
        // A new provider is built on every call. The OSS SDK fetches STS credentials from this URL
        // under BASE_URL when it needs them.
        return new OSSAuthCredentialsProvider(Constans.BASE_URL + "app/aliyun/sts/token/jsonp");
    }
}
