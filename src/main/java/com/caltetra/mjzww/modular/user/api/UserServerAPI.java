/*
 * Handles login and user-profile requests to the server and stores the results on the device. Most
 * login methods build a LinkedHashMap of credentials and device fields, adding idfa and cid only
 * when they are non-empty. Each runs its HttpFactory call through
 * SchedulersCompat.applyIoSchedulers and, on success, passes the raw JSON to loginSuccess.
 * loginSuccess saves the session through UserUtils, records register or login statistics and
 * requests the new-user doll activity before calling back. getUserInfo refreshes the profile,
 * writes it into UserUtils and SPUtil, and feeds fillSystemNotice and the recharge and level
 * checks, which compare cached values with fresh ones and post EventBus events. Shared state lives
 * in UserUtils storage and in static flags on NewUserFlowUtils, HomeDialogUtils and NoticeView.
 */
package com.caltetra.mjzww.modular.user.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.utils.BuglyUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.notice.NoticeView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.entity.LoginEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.home.event.RechargeAmountChangeEvent;
import com.caltetra.mjzww.modular.home.event.VIPLevelChangeEvent;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.bean.WeChatBean;
import com.caltetra.mjzww.modular.user.ui.LoginActivity;
import com.caltetra.mjzww.modular.user.utils.HomeDialogUtils;
import com.caltetra.mjzww.modular.user.utils.UserAgentUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.GTHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Holds only static methods, so every request is stateless here; results persist only through the
 * UserUtils and SPUtil writes the callbacks make.
 */
public class UserServerAPI {
    private static final String TAG = "UserServerAPI";

    /**
     * onSuccess receives the unparsed response string. The login methods reach it only after
     * loginSuccess has stored the session, while initAliyun calls it directly. onFailed carries no
     * reason.
     */
    public interface LoginCallBack {
        void onSuccess(String json);

        void onFailed();
    }

    /**
     * getUserInfo calls onSuccess only after the entity parsed, reported success and was written
     * to storage. onFailed covers transport errors, server-side failures, an unparsable body and a
     * success flag of false.
     */
    public interface UserInfoCallBack {
        void onSuccess(UserInfoEntity userInfoEntity);

        void onFailed();
    }

    /**
     * Sends the SDK version, phone number and device details, then hands the raw response to the
     * callback without saving anything. Both failure paths notify the callback and then upload a
     * log that includes the phone number and the error.
     */
    public static void initAliyun(final Context context, String sdkVersion, final String phone, final LoginCallBack callback) {
        // LinkedHashMap keeps parameters in insertion order for whatever later iterates the map.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("sdkVersion", sdkVersion);
        params.put("phoneNumber", phone);
        params.put("device", "1");
        String idfa = UserAgentUtils.getUniqueId(context);
        // An empty idfa is left out of the map entirely rather than sent as a blank value; cid
        // below follows the same rule.
        if (!StringUtil.isEmpty(idfa)) {
            params.put("idfa", idfa);
        }
        String cid = GTHelper.getCid(context);
        if (!StringUtil.isEmpty(cid)) {
            params.put("cid", cid);
        }
        params.put("version", UserAgentUtils.getAppVersionName(context));
        params.put("deviceInformation", UserAgentUtils.getDeviceInfo(context));
        params.put("market", UserAgentUtils.getMarketId(context));

        // This map is sent as built, without passing through ApiConfig.getParamMap as the phone,
        // QQ and Facebook logins do.
        HttpFactory.getHttpApi().initAliyun(params)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        // The callback is optional: with null the request still runs and failures
                        // are still logged.
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // super runs first so BaseSubscriber's own failure handling happens before
                        // the caller is told.
                        super.onFailed(msg);
                        if (callback != null) {
                            callback.onFailed();
                        }
                        // The timestamp is the current time formatted with
                        // Constans.TIME_REGEX_ALL, and the message is prefixed with the app
                        // version so uploaded logs can be grouped by release.
                        SystemAPI.uploadLog(context, 6, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", UserAgentUtils.getAppVersionName(context)
                                + " onFailed  phoneNum " + phone + " 阿里云初始化 " + msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailed();
                        }
                        SystemAPI.uploadLog(context, 6, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", UserAgentUtils.getAppVersionName(context)
                                + " onFailed  phoneNum " + phone + " 阿里云初始化 " + e);
                    }
                });
    }

    /**
     * Sends the phone number with the token as accessCode and a fixed outId of "0". The map is
     * passed through ApiConfig.getParamMap, whose returned map is the one actually sent.
     */
    public static void phoneLogin(final Context context, final String phone, String token,
                                  final LoginCallBack callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phoneNumber", phone);
        params.put("accessCode", token);
        params.put("outId", "0");
        String idfa = UserAgentUtils.getUniqueId(context);
        if (!StringUtil.isEmpty(idfa)) {
            params.put("idfa", idfa);
        }
        String cid = GTHelper.getCid(context);
        if (!StringUtil.isEmpty(cid)) {
            params.put("cid", cid);
        }
        Map<String, String> paramsMap = ApiConfig.getParamMap(context, params);
        HttpFactory.getHttpApi().aliyunLoginNew(paramsMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        // A successful response goes through loginSuccess, which parses and stores
                        // the session before the callback sees it.
                        loginSuccess(context, response, callback);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        if (callback != null) {
                            callback.onFailed();
                        }
                        SystemAPI.uploadLog(context, 6, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", UserAgentUtils.getAppVersionName(context)
                                + " onFailed phoneNum " + phone + "手机登陆 " + msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailed();
                        }
                        SystemAPI.uploadLog(context, 6, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", UserAgentUtils.getAppVersionName(context)
                                + " onFailed phoneNum " + phone + " 手机登陆 " + e);
                    }
                });
    }

    /**
     * Sends username and password with device details as a raw map. Unlike phoneLogin, a failure
     * here only notifies the callback and uploads no log.
     */
    public static void yiyuanLogin(final Context context, String account, String pwd, final LoginCallBack callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("username", account);
        params.put("device", "1");
        params.put("version", UserAgentUtils.getAppVersionName(context));
        params.put("deviceInformation", UserAgentUtils.getDeviceInfo(context));
        params.put("market", UserAgentUtils.getMarketId(context));
        params.put("password", pwd);
        String idfa = UserAgentUtils.getUniqueId(context);
        if (!StringUtil.isEmpty(idfa)) {
            params.put("idfa", idfa);
        }
        String cid = GTHelper.getCid(context);
        if (!StringUtil.isEmpty(cid)) {
            params.put("cid", cid);
        }
        HttpFactory.getHttpApi().userLoginYiyuan(params)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        loginSuccess(context, response, callback);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /**
     * Sends fixed openId and accessToken strings to the same qqLogin endpoint that
     * loginThirdSucBack uses for non-WeChat logins. loginCallBack is called without a null check,
     * so it must be non-null.
     */
    public static void testLogin(final Activity context, final LoginCallBack loginCallBack) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("openId", "YOUR_QQ_OPEN_ID");
        params.put("accessToken", "YOUR_QQ_ACCESS_TOKEN");
        String idfa = UserAgentUtils.getUniqueId(context);
        if (!StringUtil.isEmpty(idfa)) {
            params.put("idfa", idfa);
        }
        String cid = GTHelper.getCid(context);
        if (!StringUtil.isEmpty(cid)) {
            params.put("cid", cid);
        }
        params.put("version", UserAgentUtils.getAppVersionName(context));
        params.put("deviceInformation", UserAgentUtils.getDeviceInfo(context));
        params.put("market", UserAgentUtils.getMarketId(context));
        // Concatenating with an empty string turns Constans.APP_TYPE into its decimal string form.
        params.put("appType", Constans.APP_TYPE+"");
        Map<String, String> paramsMap = ApiConfig.getParamMap(context, params);
        HttpFactory.getHttpApi().qqLogin(paramsMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        loginSuccess(context, response, loginCallBack);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loginCallBack.onFailed();

                        // Only transport errors are logged, with log id 2; server-reported
                        // failures just notify the callback.
                        SystemAPI.uploadLog(context, 2, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", "ServerApi error " + e.toString());
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        loginCallBack.onFailed();
                    }
                });
    }

    /**
     * Sends the Facebook id and nickname. Unlike the other logins, no cid is added, and
     * loginCallBack is used without a null check.
     */
    public static void facebookLogin(final Context context, String name, String userId,
                                     final LoginCallBack loginCallBack) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("facebookId", userId);
        params.put("nickname", name);
        params.put("version", UserAgentUtils.getAppVersionName(context));
        params.put("deviceInformation", UserAgentUtils.getDeviceInfo(context));
        params.put("market", UserAgentUtils.getMarketId(context));
        params.put("appType", Constans.APP_TYPE+"");
        String idfa = UserAgentUtils.getUniqueId(context);
        if (!StringUtil.isEmpty(idfa)) {
            params.put("idfa", idfa);
        }
        Map<String, String> paramsMap = ApiConfig.getParamMap(context, params);
        HttpFactory.getHttpApi().facebookLogin(paramsMap)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        loginSuccess(context, response, loginCallBack);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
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
     * Chooses the endpoint from share_media: WEIXIN goes to wechatLogin and any other value,
     * including null, goes to qqLogin. The same choice sets the log id used for both the initial
     * upload and the error upload.
     */
    public static void loginThirdSucBack(final Context context, WeChatBean wcBean, SHARE_MEDIA share_media,
                                         final LoginCallBack loginCallBack) {
        // logId is assigned exactly once in either branch, so Java treats it as effectively final
        // and the anonymous subscriber can read it; a later reassignment would stop this
        // compiling.
        int logId;
        if (share_media == SHARE_MEDIA.WEIXIN) {
            logId = 1;
        } else {
            logId = 2;
        }
        // Logs the incoming wcBean before any request is made. Here the date sits in the third
        // argument and the payload in the fifth, unlike the error uploads.
        SystemAPI.uploadLog(context, logId, DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", wcBean.toString(), "");

        Map<String, String> params = new LinkedHashMap<>();
        params.put("openId", wcBean.openId);
        params.put("accessToken", wcBean.accessToken);
        String idfa = UserAgentUtils.getUniqueId(context);
        if (!StringUtil.isEmpty(idfa)) {
            params.put("idfa", idfa);
        }
        String cid = GTHelper.getCid(context);
        if (!StringUtil.isEmpty(cid)) {
            params.put("cid", cid);
        }
        params.put("version", UserAgentUtils.getAppVersionName(context));
        params.put("deviceInformation", UserAgentUtils.getDeviceInfo(context));
        params.put("market", UserAgentUtils.getMarketId(context));
        params.put("appType", Constans.APP_TYPE+"");
        Map<String, String> paramsMap = ApiConfig.getParamMap(context, params);
        // A non-empty channel from HumeSDK.getChannel overwrites the market that getParamMap
        // produced; an empty one keeps UserAgentUtils' market id. This requires paramsMap to be
        // mutable.
        String appChannel = HumeSDK.getChannel(context);
        if (!StringUtil.isEmpty(appChannel)) {
            paramsMap.put("market", appChannel);
        }
        // One subscriber serves whichever endpoint is chosen below, since only one request is made
        // per call.
        BaseSubscriber<ResponseBody> loginSubscriber = new BaseSubscriber<ResponseBody>() {

            @Override
            protected void onDone(String response) {
                loginSuccess(context, response, loginCallBack);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginCallBack.onFailed();

                SystemAPI.uploadLog(context, logId, "", DateUtils.getDateToString(System.currentTimeMillis(), Constans.TIME_REGEX_ALL), "", "ServerApi error " + e.toString());
            }

            // A server-reported failure only notifies the callback; nothing is uploaded on this
            // path.
            @Override
            public void onFailed(String msg) {
                loginCallBack.onFailed();
            }
        };
        if (share_media == SHARE_MEDIA.WEIXIN) {
            HttpFactory.getHttpApi().wechatLogin(paramsMap)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(loginSubscriber);
        } else {
            HttpFactory.getHttpApi().qqLogin(paramsMap)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(loginSubscriber);
        }
    }

    /**
     * Assumes succJson parses and carries a data object; every step reads loginEntity.data
     * directly. The callback fires only after the storage writes, the statistics events and the
     * new-user doll request have completed.
     */
    private static void loginSuccess(final Context context, final String succJson,
                                     final LoginCallBack loginCallBack) {
        LoginEntity loginEntity = new Gson().fromJson(succJson, LoginEntity.class);
        // 保存用户信息
        BuglyUtils.setUserID(loginEntity.data.uid);
        // The profile is saved before the logged-in flag is raised, so anything reacting to the
        // login flag finds the user data already in place.
        UserUtils.saveUserInfo(context, loginEntity);
        UserUtils.setLogin(context, true);
        UserUtils.setFirstLoginAmount(context, loginEntity.data.amount);
        // Only isNew == 1 counts as a new user; any other value, such as 0 or 2, clears these
        // first-login flags.
        UserUtils.setFirstLogin(context, loginEntity.data.isNew == 1 ? true : false);
        UserUtils.setNewRewardDlg(context, loginEntity.data.isNew == 1 ? true : false);
        UserUtils.setMsgCenterNotice(context, loginEntity.data.isNew == 1 ? true : false);
        UserUtils.setPushCoinGuideShow(context, loginEntity.data.isNew == 1 ? true : false);
        // 新用户标志
        NewUserFlowUtils.setInNewUserFlow(loginEntity.data.isNew == 1 ? true : false);

        // New users trigger the register statistics event and a userAlsOpen "register" report;
        // everyone else triggers only the login event.
        if (loginEntity.data.isNew == 1) {
            SystemAPI.userAlsOpen(context, "register");
            UMStatisticsHelper.onEvent(context, "__register");
        } else {
            UMStatisticsHelper.onEvent(context, "__login");
        }
        // 请求新人娃娃活动
        GrabDollApi.newUserDollActivity(context, new GrabDollApi.GrabDollCallback() {
            // The login callback is reached only through this onSuccess, so the caller waits for
            // the doll-activity request to answer.
            @Override
            public void onSuccess(String msg) {
                // vivo渠道需要先获取用户信息再回调
                if (UserUtils.isVivoMarket()) {
                    // The profile is fetched first so that, when the call succeeds, the stored
                    // user data is fresh before the login caller continues. Either outcome still
                    // reports login success with the original succJson.
                    getUserInfo(context, new UserInfoCallBack() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            if (loginCallBack != null) {
                                loginCallBack.onSuccess(succJson);
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (loginCallBack != null) {
                                loginCallBack.onSuccess(succJson);
                            }
                        }
                    });
                } else {
                    if (loginCallBack != null) {
                        loginCallBack.onSuccess(succJson);
                    }
                }
            }
        });
    }

    /**
     * Fetches the balance and delivers the raw response as Message.obj through a pooled Message.
     * Only onDone is overridden, so the callback hears nothing on failure.
     */
    public static void getUserSimpleInfo(Context context, final Handler.Callback callback) {
        // getCommParamAuthMap receives an empty string as its second argument.
        Map<String, String> params = ApiConfig.getCommParamAuthMap(context, "");
        HttpFactory.getHttpApi().userBalance(params)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String response) {
                        if (callback != null) {
                            Message msg = Message.obtain();
                            msg.obj = response;
                            callback.handleMessage(msg);
                        }
                    }
                });
    }

    /**
     * Returns the Subscription so callers can unsubscribe if they stop waiting; unsubscribing
     * means neither callback method is called.
     */
    public static Subscription getUserInfo(Context context, final UserInfoCallBack userInfoCallBack) {
        Map<String, String> params = new LinkedHashMap<>();
        // Reads the stored user id, so this only makes sense after a login has saved one.
        params.put("userId", UserUtils.getUserId(context));
        Map<String, String> paramsMap = ApiConfig.getParamMap(context, params);
        return HttpFactory.getHttpApi().getUserInfo(paramsMap)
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
                        // A null parse result and a body whose success flag is false both end in
                        // onFailed below.
                        UserInfoEntity userInfoEntity = new Gson().fromJson(response, UserInfoEntity.class);
                        if (userInfoEntity != null && userInfoEntity.success) {
                            // 保存用户信息
                            UserUtils.setUserAmount(context, userInfoEntity.data.balance);
                            UserUtils.setUserRegisterVersionName(context, userInfoEntity.data.regVersion);
                            UserUtils.setUserEggAmount(context, userInfoEntity.data.gashaponBalance);
                            UserUtils.setUserWallet(context, userInfoEntity.data.balanceReal);
                            UserUtils.setUserYuanqi(context, userInfoEntity.data.vitality);

                            UserUtils.setNickName(context, userInfoEntity.data.nickName);
                            UserUtils.setUserPortrait(context, userInfoEntity.data.portrait);

                            UserUtils.setHasPersonalMachine(context, userInfoEntity.data.hasPersonalMachine == 1);
                            UserUtils.setShowPersonalMachine(context, userInfoEntity.data.totalSwitch);

                            //检查充值金额是否有变化，有则发送通知首页
                            checkUserRechargeChangeAndSendEvent(context, userInfoEntity.data.userLevel,
                                    userInfoEntity.data.showChatShopFlag, userInfoEntity.data.rechargeAmount,
                                    userInfoEntity.data.grabCount);

                            // These writes must stay after the check call above, which reads the
                            // previously cached recharge amount and level to detect changes.
                            // Writing them first would make old and new equal and suppress the
                            // events.
                            UserUtils.setUserRechargeAmount(context, userInfoEntity.data.rechargeAmount);
                            UserUtils.setUserLevel(context, userInfoEntity.data.userLevel);

                            UserUtils.setUserMarketApplyState();

                            UserUtils.setUserPhone(context, userInfoEntity.data.mobileNum);
                            UserUtils.setSignEnable(context, userInfoEntity.data.signShow);
                            UserUtils.setUserPhone(context, userInfoEntity.data.mobileNum);
                            UserUtils.setUserTreaty(context, userInfoEntity.data.userTreaty);
                            UserUtils.setIdentityStatus(context, userInfoEntity.data.identityStatus);
                            UserUtils.setForbidemMsg(context, userInfoEntity.data.messageStatus == 1 ? true : false);
                            UserUtils.setEconnoisseur(context, userInfoEntity.data.econnoisseur == 1 ? true : false);
                            UserUtils.setDismiss(context, userInfoEntity.data.dismiss == 1 ? true : false);
                            // The raw status integer is stored under this key with no mapping.
                            SPUtil.setInt(context, "SP_USER_CANT_PLAY", userInfoEntity.data.status);
                            UserUtils.setDismissPush(context, userInfoEntity.data.pushDismiss == 1 ? true : false);
                            UserUtils.setUserGender(context, userInfoEntity.data.sex);
                            UserUtils.setUserBirth(context, userInfoEntity.data.birth);
                            UserUtils.setUserCity(context, userInfoEntity.data.city);
                            UserUtils.setUserProvince(context, userInfoEntity.data.province);
                            // Only a value of 1 is copied; a 0 leaves any earlier
                            // HomeDialogUtils.levelUp untouched, so the flag is not cleared here.
                            if (userInfoEntity.data.levelUp == 1) {
                                HomeDialogUtils.levelUp = userInfoEntity.data.levelUp;
                            }

                            // A userStatus of 1 logs out, opens the login screen, shows a toast
                            // and returns early. Roles, the system notice and the callback are
                            // skipped, so the caller receives neither onSuccess nor onFailed.
                            if (userInfoEntity.data.userStatus == 1) {
                                // 被封状态
                                SystemAPI.logoutApp(context);
                                LoginActivity.start(context);
                                Toaster.toast("由于您严重违反盲盒扭蛋平台规则，该设备已被封停");
                                return;
                            }

                            // A null or empty role clears all three flags. Otherwise each flag is
                            // a substring test: "admin,official" sets admin and official and
                            // clears depot, and a role such as "superadmin" would also set admin.
                            if (TextUtils.isEmpty(userInfoEntity.data.role)) {
                                UserUtils.setAdmin(context, false);
                                UserUtils.setDepot(context, false);
                                UserUtils.setOfficial(context, false);
                            } else {
                                UserUtils.setAdmin(context, userInfoEntity.data.role.contains("admin"));
                                UserUtils.setDepot(context, userInfoEntity.data.role.contains("depot"));
                                UserUtils.setOfficial(context, userInfoEntity.data.role.contains("official"));
                            }

                            // Runs only on the unblocked success path, after the profile writes.
                            fillSystemNotice(userInfoEntity.data.systemNoticeInfo);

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
     * 填充系统通告数据
     * @param noticeString
     */
    public static void fillSystemNotice(String noticeString) {
        // Uses the application instance, so this can run without a caller-supplied Context.
        Context context = ApplicationEntrance.getInstance();
        try {
            // A null or malformed string throws here and is caught below, leaving every previously
            // stored marquee setting unchanged.
            JSONObject mNoticeJson = new JSONObject(noticeString);

            // optString and optBoolean fall back to "" and false for missing keys, so an empty
            // object {} switches every marquee off.
            UserUtils.setMarqueeContent(context, mNoticeJson.optString("noticeText"));
            UserUtils.setHomeMarquee(context, mNoticeJson.optBoolean("indexNotice"));
            UserUtils.setRechargeMarquee(context, mNoticeJson.optBoolean("rechargeNotice"));
            UserUtils.setDollMarquee(context, mNoticeJson.optBoolean("wawaNotice"));
            UserUtils.setRoomMarquee(context, mNoticeJson.optBoolean("wawaRoom"));
            boolean turnOn = mNoticeJson.optBoolean("noticeSwitch");
            UserUtils.setSpMarqueeMustShow(context, turnOn); // 强制打开公告
            // 如果可以打开公告栏, 需要清除关闭状态
            if (turnOn) {
                NoticeView.resetCloseSystemNoticeFlag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查VIP等级和充值金额是否有更新,有则发送通知给首页
     * @param context
     * @param vipLevel              用户VIP等级
     */
    public static void checkUserRechargeChangeAndSendEvent(Context context, int vipLevel,
                                                           int showChatShopFlag, int rechargeAmount, int grabCount) {
        //是否已发送过Tab变化通知
        boolean isAlreadySend = false;
        // Across this method and checkUserLevelChangeAndSendEvent, at most one
        // RechargeAmountChangeEvent is posted per call; isAlreadySend carries that guard forward.
        boolean alreadyShowAllTab = UserUtils.getUserAlreadyShowAllTab(context);
        //判断是否需要显示所有的Tab,根据showChatShopFlag来判断是否显示
        if (!alreadyShowAllTab && showChatShopFlag == 1) {
            // The flag only ever moves to true here, so once all tabs have been shown, later
            // showChatShopFlag values have no effect.
            UserUtils.setUserAlreadyShowAllTab(context, true);
            EventBus.getDefault().post(new RechargeAmountChangeEvent());

            isAlreadySend = true;
        }
        // The old value is read before the new one is written so the comparison sees the previous
        // amount.
        int tmpOld = UserUtils.getUserRechargeAmount(context);
        UserUtils.setUserRechargeAmount(context, rechargeAmount);
        //判断是否需要改变Tab,根据用户充值和抓取情况来判断
        if (!isAlreadySend && tmpOld != rechargeAmount && tmpOld == 0) {
            // Fires only on the first move away from zero: old 0 and new 30 posts; old 30 and new
            // 60 does not; old 0 and new 0 does not.
            EventBus.getDefault().post(new RechargeAmountChangeEvent());
            isAlreadySend = true;
        }
        // tmpOld is reused for the catch count, with the same rule: only a change away from a
        // cached 0 posts, and only if nothing was sent yet.
        tmpOld = UserUtils.getUserCatchedCount(context);
        UserUtils.setUserCatchedCount(context, grabCount);
        if (!isAlreadySend && tmpOld != grabCount && tmpOld == 0) {
            EventBus.getDefault().post(new RechargeAmountChangeEvent());
            isAlreadySend = true;
        }
        // Hands on whether a tab event was already posted, so the level check does not post a
        // second one.
        checkUserLevelChangeAndSendEvent(context, vipLevel, isAlreadySend);
    }

    /**
     * 检查VIP等级是否有更新,有则发送通知给首页
     * @param context
     * @param vipLevel              用户VIP等级
     */
    public static void checkUserLevelChangeAndSendEvent(Context context, int vipLevel,
                                                        boolean isAlreadySend) {
        // Any change in level, including a drop, posts VIPLevelChangeEvent. A
        // RechargeAmountChangeEvent is added only when the old level was 0 and nothing was sent
        // earlier: old 0 to 2 with isAlreadySend false posts both events, while old 1 to 2 posts
        // only the VIP event.
        int tmpOld = UserUtils.getUserLevel(context);
        UserUtils.setUserLevel(context, vipLevel);
        if (tmpOld != vipLevel) {
            //判断是否需要改变Tab
            if (!isAlreadySend && tmpOld == 0) {
                EventBus.getDefault().post(new RechargeAmountChangeEvent());
            }
            EventBus.getDefault().post(new VIPLevelChangeEvent(vipLevel));
        }
    }
}
