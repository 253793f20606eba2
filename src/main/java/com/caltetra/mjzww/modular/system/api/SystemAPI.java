/*
 * Wraps the app's system-level server calls as static helpers: sign-out, the protocol address
 * lookup, banners, system configuration, update checks, phone binding, ranking notices, log and
 * channel reports, team invites, user reports and sensitive-word hits. Each method builds a
 * parameter map and sends it through HttpFactory, or HttpSocketFactory for the protocol address.
 * Most maps first pass through ApiConfig.getParamMap, or through ApiConfig.getCommParamMap
 * followed by setCommParamAuth. Replies are handled on RxJava subscribers and reach callers
 * through the small callback interfaces declared here. getSystemInfo also writes many values
 * straight into UserUtils and SPUtil storage and into the ApplicationEntrance system-info bean,
 * which copyData fills.
 */
package com.caltetra.mjzww.modular.system.api;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.HttpSocketFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.comm.AppStartDownloadUtils;
import com.caltetra.mjzww.modular.grabdoll.bean.ADBannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.LogBean;
import com.caltetra.mjzww.modular.grabdoll.bean.StateBean;
import com.caltetra.mjzww.modular.grabdoll.bean.UpdateBean;
import com.caltetra.mjzww.modular.grabdoll.entity.DaShenNoticeEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.CountDownTimerUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.system.bean.SystemInfoEntity;
import com.caltetra.mjzww.modular.update.UpdateEntity;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserAgentUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.hepler.NimLoginHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds no instance state, since every member is static. The state these calls share lives in
 * UserUtils, SPUtil, Constans, GrabDollDetailActivity and ApplicationEntrance.
 */
public class SystemAPI {

    /**
     * 敏感词上报来源
     */
    public static final int CHECK_SOURCE_P2P_MSG = 5;
    /**
     * Passed as checkSource to userCheckWordHit, which sends the number as a decimal string.
     */
    public static final int CHECK_SOURCE_ROOM_MSG = 7;
    public static final int CHECK_SOURCE_USER_NICKNAME = 9;
    public static final int CHECK_SOURCE_USER_POST = 4;
    public static final int CHECK_SOURCE_USER_TAG = 10;

    /**
     * Log tag for the verbose logs written by getProtocolAddress and uploadLog.
     */
    private static final String TAG = "SystemAPI";

    /**
     * 退出登录
     */
    public static void logoutApp(Context context) {
        // The room-entry count kept on GrabDollDetailActivity is reported first and only then
        // zeroed, so the next signed-in session starts counting from 0.
        BuriedPointUtils.addUserEnterWawaRoomCount(String.valueOf(GrabDollDetailActivity.sEnterWawaRoomCount));
        GrabDollDetailActivity.sEnterWawaRoomCount = 0;
        NewUserFlowUtils.logout();
        // The request reads the user id from UserUtils when it is built, which is before
        // UserUtils.logout below. The server call is sent asynchronously and its result is
        // ignored.
        logout(context);
        UserUtils.logout(context);
        // The push-service user binding and the NIM login are released as part of the same
        // sign-out, after the local user data has been cleared.
        CoreOptionUtil.getInstance(context).unbindUser();
        NimLoginHelper.loginOut();
        // Runs only when an activity is on top; that activity is handed to
        // finishOneAndLastActivity.
        if(AppManager.getTopActivity() != null){
            AppManager.getInstance().finishOneAndLastActivity(AppManager.getTopActivity());
        }
        // Resets the market-apply flag and stores shouldNotShowLoginRule as true; both are plain
        // writes with no further effect inside this method.
        Constans.MARKET_APPLY = false;
        SPUtil.setBoolean(context, "shouldNotShowLoginRule", true);
    }

    /**
     * Sends only the current user id plus whatever getParamMap adds, and nothing is done with the
     * reply.
     */
    private static void logout(Context context){
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap = ApiConfig.getParamMap(context,paramsMap);
        HttpFactory.getHttpApi()
                .logout(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }


    /**
     * 同步协议地址
     */
    public static void getProtocolAddress(Context context, socketAddressCallBack callBack){
        // Uses HttpSocketFactory instead of HttpFactory and sends no parameter map. Both
        // subscription and observation stay on the IO scheduler, so every callback method runs on
        // a background thread and must switch threads itself before touching views.
        HttpSocketFactory.getHttpApi().getSocketAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callBack != null){
                            callBack.onFailed();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read into a single string with the platform
                            // default charset.
                            String resp = new String(responseBody.bytes());
                            Log.v(TAG,"getProtocolAddress: " + resp);
                            // An empty body stores nothing and calls onFailed, and so does an
                            // IOException while reading.
                            if(!StringUtil.isEmpty(resp)){
                                // When the Constans.isDebug condition holds, the fixed
                                // Constans.SERVER_PROTOCOL_URL is stored in place of the response.
                                // Otherwise the raw body text is saved unchanged as the server
                                // protocol, and onSuccess follows the write.
                                UserUtils.setServerProtocol(context,(Constans.isDebug || TextUtils.equals("release","debug_uat"))?Constans.SERVER_PROTOCOL_URL:resp);
                                if(callBack != null){
                                    callBack.onSuccess();
                                }
                            } else if(callBack != null){
                                callBack.onFailed();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if(callBack != null){
                                callBack.onFailed();
                            }
                        }

                    }

                });

    }


    /**
     * onSuccess comes only after a non-empty address has been stored; onFailed comes when the
     * request errors, the body cannot be read, or the body is empty.
     */
    public interface socketAddressCallBack{
        void onSuccess();
        void onFailed();
    }



    /**
     * 获取 Banner
     */
    public static void getBannerData(Context context, int location, BannerDataCallback callback) {
        // Sends the user id, sourceId 0, the caller's locationType and the app type.
        // getUserBannerData builds the same map and differs only in the endpoint it calls.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("sourceId", "" + 0);
        paramsMap.put("locationType", "" + location);
        paramsMap.put("appType", "" + Constans.APP_TYPE);
        paramsMap = ApiConfig.getParamMap(context, paramsMap);
        HttpFactory.getHttpApi()
                .getBannerList(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // The raw JSON string is handed on unparsed. No failure callback exists,
                        // so when the request fails the caller hears nothing from here.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Receives the unparsed response text, so implementations must parse it themselves.
     */
    public interface BannerDataCallback {
        void onSuccess(String result);
    }

    /**
     * 获取 用户页面 Banner
     */
    public static void getUserBannerData(Context context, int location, BannerDataCallback callback) {
        // Same parameters as getBannerData, including sourceId 0, but the request goes to
        // userBannerList; the result is again passed through unparsed.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("sourceId", "" + 0);
        paramsMap.put("locationType", "" + location);
        paramsMap.put("appType", "" + Constans.APP_TYPE);
        paramsMap = ApiConfig.getParamMap(context, paramsMap);
        HttpFactory.getHttpApi()
                .userBannerList(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }


    /**
     * 获取 其他配置信息
     */
    public static void getSystemInfo(Context context, SystemInfoCallback callback) {
        // Starts from the common parameter TreeMap instead of getParamMap and sends no user id,
        // only appType and sourceId 0.
        TreeMap<String, String> params = ApiConfig.getCommParamMap(context);
        params.put("appType", "" + Constans.APP_TYPE);
        params.put("sourceId", "" + 0);
        HttpFactory.getHttpApi()
                .getSystemInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // The reply is parsed once, and its data block is written value by value
                        // into UserUtils and SPUtil storage. Every successful fetch therefore
                        // overwrites the stored copies.
                        SystemInfoEntity systemInfoEntity = new Gson().fromJson(result, SystemInfoEntity.class);
                        //设置常见问题地址
                        UserUtils.setCommonProblemUrl(context, systemInfoEntity.data.urlProductProblem);
                        //入驻商家申请条款
                        UserUtils.setUserInApply(context, systemInfoEntity.data.mangheSwitch == 1);
                        //设置协议地址
                        UserUtils.setProtocolAddressUrl(context, systemInfoEntity.data.urlProductAgreement);
                        //设置微信分享跳转链接
                        UserUtils.setWxRedirectUrl(context, systemInfoEntity.data.urlWxShare);
                        //创建娃娃机指引
                        UserUtils.setGuideCreateMachineUrl(context, systemInfoEntity.data.urlPersonalSetIntroduce);
                        //VIP介绍地址
                        UserUtils.setIntroduceVipLevelUrl(context, systemInfoEntity.data.urlUserLevelPrivilege);
                        //红包雨url
                        UserUtils.setRedPacketRainUrl(context, systemInfoEntity.data.urlRedPacket);
                        //元气商店
                        UserUtils.setYuanqiStoreUrl(context, systemInfoEntity.data.urlGetVigor);
                        //商品详情分享
                        UserUtils.setShareProductUrl(context, systemInfoEntity.data.urlMallGoodsShare);
                        //房间视频分享
                        UserUtils.setShareRoomUrl(context, systemInfoEntity.data.urlRoomVideoShare);
                        //大神规则
                        UserUtils.setDashenRuleUrl(context, systemInfoEntity.data.urlRankCatchDollRules);
                        //人气规则
                        UserUtils.setRenqiRuleUrl(context, systemInfoEntity.data.urlRankFanslRules);
                        //邀请的地址
                        UserUtils.setInvitationUrl(context, systemInfoEntity.data.urlInvitation);
                        //查看口红的地址
                        UserUtils.setLipstickUrl(context, systemInfoEntity.data.urlLipstick);
                        //推币规则
                        UserUtils.setPushCoinRuleUrl(context, systemInfoEntity.data.urlPushRule);
                        //设置定期抽奖
                        UserUtils.setLotteryUrl(context, systemInfoEntity.data.urlRegularLottery);
                        //设置阿里云OssEndPoint
                        UserUtils.setOssEndPoint(context, systemInfoEntity.data.urlAliyunOssEndpoint);
                        //新手活动
                        UserUtils.setNewUserAct(context, systemInfoEntity.data.urlNewUserPrize);
                        //设置充值规则
                        UserUtils.setSpUrlChargeRules(context,systemInfoEntity.data.urlRankRechargeRules);
                        //设置推币指引
                        UserUtils.setSpUrlPushGuide(context,systemInfoEntity.data.urlPushCoinGameGuide);
                        //设置推币排行规则
                        UserUtils.setRuleRankPushCoinUrl(context,systemInfoEntity.data.urlRankPushRules);
                        //设置扭蛋排行规则
                        UserUtils.setRuleRankLuckyUrl(context,systemInfoEntity.data.urlRankGashaponRules);
                        //设置送礼排行规则
                        UserUtils.setRuleRankGiftUrl(context,systemInfoEntity.data.urlRankGiveRules);
                        //设置收礼排行规则
                        UserUtils.setRuleRankReceiverGiftUrl(context,systemInfoEntity.data.urlRankReceiveGiftRules);
                        //设置未成年服务协议
                        UserUtils.setProtocolUserMinorUrl(context,systemInfoEntity.data.urlProductChildAgreement);
                        //设置扭蛋规则
                        SPUtil.setString(context,"urlGashaponRule",systemInfoEntity.data.urlGashaponRule);
                        //设置QQ客服
                        SPUtil.setString(context, "SP_USER_QQ_SERVICE", systemInfoEntity.data.qqCS);
                        //设置VIP攻略地址
                        SPUtil.setString(context, "SP_USER_VIP_STRATEGY", systemInfoEntity.data.urlVipStrategy);
                        //设置小程序APPID
                        SPUtil.setString(context, "SP_USER_MIN_WXPAY_ID", systemInfoEntity.data.wechatAppletsId);
                        //设置恶魔游戏规则
                        SPUtil.setString(context, "SP_DEVIL_GAME_RULE", systemInfoEntity.data.urlDevilGameRule);
                        //设置底部消息模块开关
                        UserUtils.setShowChatModule(context,systemInfoEntity.data.bottomMessageSwitch != null ? systemInfoEntity.data.bottomMessageSwitch == 1 : false);
                        //设置气泡文字，与本地相同时清空
                        if (TextUtils.equals(systemInfoEntity.data.bubbleText, UserUtils.getBubbleText(context))) {
                            // The stored text alternates while the server text stays the same.
                            // With server text "Hi" and "Hi" already stored, the stored value is
                            // cleared to an empty string. On the next fetch "Hi" no longer matches
                            // the empty value, so "Hi" is stored again.
                            UserUtils.setBubbleText(context, "");
                        } else {
                            UserUtils.setBubbleText(context, systemInfoEntity.data.bubbleText);
                        }
                        // Both JSON blocks share one try. A null or malformed joinQQGroup value,
                        // or a missing androidQQKey, therefore also skips every login-config write
                        // below. The exception is only printed, and the rest of onDone still runs.
                        try {
                            //存储QQ群的Key
                            JSONObject qqInfoObject = new JSONObject(systemInfoEntity.data.joinQQGroup);
                            String qqKey = qqInfoObject.getString("androidQQKey");
                            UserUtils.setQQGroupKey(context,qqKey);
                            //登录配置
                            JSONObject yiyuanLoginConfig = new JSONObject(systemInfoEntity.data.loginConfig);
                            // getString and getInt throw when a key is absent, and all five reads
                            // come before any write. If yiYSwitch is missing, for example, none of
                            // the five SPUtil writes happen.
                            String steLoginModel = yiyuanLoginConfig.getString("loginMode");
                            int steYiYuanSwitch = yiyuanLoginConfig.getInt("yiYSwitch");
                            int steForcedSwitch = yiyuanLoginConfig.getInt("forcedSwitch");
                            String stUrl = yiyuanLoginConfig.getString("androidUrl");
                            String steText = yiyuanLoginConfig.getString("content");
                            SPUtil.setString(context, "SP_USER_LOGIN_MODEL", steLoginModel);
                            SPUtil.setInt(context, "SP_USER_YIYUAN_SWITCH", steYiYuanSwitch);
                            SPUtil.setInt(context, "SP_USER_FORCED_SWITCH", steForcedSwitch);
                            SPUtil.setString(context, "SP_USER_YIYUAN_LOGIN_URL", stUrl);
                            SPUtil.setString(context, "SP_USER_YIYUAN_LOGIN_TIP_TEXT", steText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //设置直播间敏感词管理地址
                        SPUtil.setString(context, "SP_USER_ROOM_SENSITIVE_URL", systemInfoEntity.data.urlSensitiveWords);
                        //下载地址和敏感词库
                        AppStartDownloadUtils appStartDownloadUtils = new AppStartDownloadUtils(context,
                                systemInfoEntity.data.urlAddress,
                                systemInfoEntity.data.urlSensitiveWordsAd,
                                systemInfoEntity.data.urlSensitiveWordsNickname,
                                systemInfoEntity.data.urlSensitiveWords,
                                systemInfoEntity.data.urlSensitiveWordsPolitical,
                                systemInfoEntity.data.urlSensitiveWordsSafe);
                        // The downloader receives the address URL and five sensitive-word list
                        // URLs, and it is started again on each successful fetch.
                        appStartDownloadUtils.start();
                        //拷贝数据
                        copyData(systemInfoEntity.data);
                        // The callback fires only after every value above has been stored and
                        // copyData has filled ApplicationEntrance, so a caller can read those
                        // stored values as soon as it is called.
                        if (callback != null) {
                            callback.systemInfo(systemInfoEntity.data);
                            return;
                        }
                    }
                });
    }

    /**
     * Invoked only from getSystemInfo's onDone, with the parsed data block; nothing calls it when
     * the request fails.
     */
    public interface SystemInfoCallback {
        void systemInfo(SystemInfoEntity.DataBean infoBean);
    }

    /**
     * Copies the five banner fields of each activityBannerModels entry into new ADBannerBean
     * objects and the version fields into one UpdateBean. It then replaces both on the shared
     * ApplicationEntrance system-info bean.
     */
    private static void copyData(SystemInfoEntity.DataBean systemInfoBean) {
        List<ADBannerBean> aDBannerBeans = new ArrayList<>();
        // A null banner list still stores an empty list, so the previous banners are replaced by
        // nothing rather than kept.
        if (systemInfoBean.activityBannerModels != null) {
            for (int i = 0; i < systemInfoBean.activityBannerModels.size(); i++) {
                ADBannerBean aDBannerBean = new ADBannerBean();
                aDBannerBean.bannerId = systemInfoBean.activityBannerModels.get(i).bannerId;
                aDBannerBean.bannerLinkType = systemInfoBean.activityBannerModels.get(i).bannerLinkType;
                aDBannerBean.bannerLinkUrl = systemInfoBean.activityBannerModels.get(i).bannerLinkUrl;
                aDBannerBean.bannerPic = systemInfoBean.activityBannerModels.get(i).bannerPic;
                aDBannerBean.bannerTitle = systemInfoBean.activityBannerModels.get(i).bannerTitle;
                aDBannerBeans.add(aDBannerBean);
            }
        }
        //基础数据
        ApplicationEntrance.getSystemInfoBean().setADBannerBeanList(aDBannerBeans);
        //更新数据
        UpdateBean updateBean = new UpdateBean();
        // Without a versionModel, an UpdateBean holding default field values is still stored, and
        // it replaces any earlier one.
        if (systemInfoBean.versionModel != null) {
            updateBean.content = systemInfoBean.versionModel.content;
            updateBean.market = systemInfoBean.versionModel.market;
            updateBean.url = systemInfoBean.versionModel.url;
            updateBean.version = systemInfoBean.versionModel.version;
            updateBean.force = systemInfoBean.versionModel.force;
            updateBean.update = systemInfoBean.versionModel.update;
        }
        ApplicationEntrance.getSystemInfoBean().setUpdateBean(updateBean);
    }


    /**
     * 广告点击
     *
     * @param context
     */
    public static void advertClick(Context context, int bannerId) {
        // Only userId and bannerId are sent. Unlike logout or getBannerData, this map does not
        // pass through ApiConfig.getParamMap, and the reply is ignored.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("bannerId", "" + bannerId);
        HttpFactory.getHttpApi()
                .advertClick(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }


    /**
     * 检测版本更新
     */
    public static void checkUpdate(Context context, final boolean isActive, checkUpdateCallback callback) {
        // Sends the installed version name and the app type. The parsed UpdateEntity goes to
        // onSuccess without any check in this method.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("version", UserAgentUtils.getAppVersionName(context));
        paramsMap.put("appType", "" + Constans.APP_TYPE);
        paramsMap = ApiConfig.getParamMap(context, paramsMap);
        HttpFactory.getHttpApi()
                .checkUpdate(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        UpdateEntity systemUpdateBean = new Gson().fromJson(result, UpdateEntity.class);
                        if (callback != null) {
                            callback.onSuccess(systemUpdateBean);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The superclass handling runs first, then the caller's onFailed. Only
                        // when isActive is true is msg parsed as JSON and its errorInfo field
                        // shown as a toast. If msg is not JSON, the toast is skipped and the
                        // exception is only printed.
                        super.onFailed(msg);
                        if (callback != null) {
                            callback.onFailed();
                        }
                        if(isActive){
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                Toaster.toast(jsonObject.optString("errorInfo"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors, as opposed to the server-reported failures routed to
                        // onFailed, reach the caller as onError after the superclass handling.
                        super.onError(e);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }


    /**
     * onSuccess carries the parsed result from onDone, onFailed mirrors the subscriber's onFailed
     * path, and onError mirrors its onError path.
     */
    public interface checkUpdateCallback {
        void onSuccess(UpdateEntity updateBean);

        void onError();

        void onFailed();
    }

    /**
     * 获取手机号验证码
     *
     * @param cont
     * @param mobileNum
     */
    public static void getVerficode(Context cont, String mobileNum, TextView mTvToggleSend) {
        // Sends the user id and phone number through getParamMap; the reply body is not used.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(cont));
        paramsMap.put("mobileNum", mobileNum);
        paramsMap = ApiConfig.getParamMap(cont, paramsMap);
        HttpFactory.getHttpApi()
                .getVerficode(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
        //启动计时
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(1 * 60 * 1000L, 1000L, mTvToggleSend);
        // The countdown is built with 60,000 ms in total (1 * 60 * 1000) and 1,000 ms steps, which
        // gives 60 ticks, on the given send-button view. It starts as soon as the request is
        // subscribed, whether or not sending the code later succeeds.
        mCountDownTimerUtils.start();
    }

    /**
     * 绑定手机号
     *
     * @param cont
     * @param mobileNum
     * @param code
     */
    public static void bindPhoneNum(Context cont, String mobileNum, String code, BindPhoneCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(cont));
        paramsMap.put("mobileNum", mobileNum);
        paramsMap.put("code", code);
        paramsMap = ApiConfig.getParamMap(cont, paramsMap);
        HttpFactory.getHttpApi()
                .certificationPhone(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // Once the server accepts the code, the user info is reloaded. bindSuccess
                        // is reported whether that reload succeeds or fails, so only the binding
                        // reply decides the callback. A binding that does not reach onDone never
                        // calls it.
                        UserServerAPI.getUserInfo(cont, new UserServerAPI.UserInfoCallBack() {
                            @Override
                            public void onSuccess(UserInfoEntity userInfoEntity) {
                                if (callback != null) {
                                    callback.bindSuccess();
                                }
                            }

                            @Override
                            public void onFailed() {
                                if (callback != null) {
                                    callback.bindSuccess();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Offers only a success signal; a caller gets no call when binding fails.
     */
    public interface BindPhoneCallback {
        void bindSuccess();
    }

    ///////////////////////////////////大神相关///////////////////////////////////////

    /**
     * 获取大神通知数据
     *
     * @param cont
     * @param ranType 排行类型，0 和 1 时弹出对话框
     */
    public static void getDaShenNotice(Context cont, int ranType) {

        // Sends the user id and the requested rank type; the reply is checked against that same
        // type before any dialog appears.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(cont));
        paramsMap.put("rankType", "" + ranType);
        paramsMap = ApiConfig.getParamMap(cont, paramsMap);
        HttpFactory.getHttpApi()
                .dashenNotice(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                        DaShenNoticeEntity dashenNoticeBean = new Gson().fromJson(result, DaShenNoticeEntity.class);

                        // Cases 0 and 1 both show the dialog only when the returned rankType
                        // equals the requested one. For example, asking with 1 and getting
                        // rankType 0 shows nothing. Any other requested type never shows a dialog.
                        switch (ranType) {
                            case 0:
                                if (dashenNoticeBean.data.rankType == ranType) {
                                    showDialog(cont, dashenNoticeBean.data);
                                }
                                break;
                            case 1:
                                if (dashenNoticeBean.data.rankType == ranType) {
                                    showDialog(cont, dashenNoticeBean.data);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 显示对话框
     */
    public static Dialog showDialog(final Context cont, DaShenNoticeEntity.DataBean dashenBean) {
        // Returns the dialog built by DialogUtils. Its incomeList action reports back with
        // rankType 0 and its lastList action with rankType 1, whichever type opened the dialog.
        return DialogUtils.showDashenDialog(cont, dashenBean, new DialogUtils.DaShenCallback() {
            @Override
            public void incomeList() {

                updateDaShenNotice(cont, 0);
            }

            @Override
            public void lastList() {
                updateDaShenNotice(cont, 1);
            }
        });
    }

    /**
     * 更新通知状态
     *
     * @param cont
     * @param rankType
     */
    private static void updateDaShenNotice(Context cont, int rankType) {
        // Sends the user id and rank type through getParamMap; the reply is ignored.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(cont));
        paramsMap.put("rankType", "" + rankType);
        paramsMap = ApiConfig.getParamMap(cont, paramsMap);
        HttpFactory.getHttpApi()
                .updateDashenNotice(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }


    /**
     * 上传日志
     */
    public static void uploadLog(Context context, int module, String callTime, String backTime, String callParam, String backContent) {
        // Fixed fields are sourceId 0 and device 1, plus the app type and the current user id. The
        // timings and payloads come from the caller as strings and are stored as given.
        LogBean logBean = new LogBean();
        logBean.setSourceId(0);
        logBean.setDevice(1);
        logBean.setModule(module);
        logBean.setAppType(Constans.APP_TYPE);
        logBean.setUserId(UserUtils.getUserId(context));
        logBean.setCallParam(callParam);
        logBean.setCallTime(callTime);
        logBean.setBackContent(backContent);
        logBean.setBackTime(backTime);
        String json = new Gson().toJson(logBean);
        // The whole bean travels as one Gson-serialized json field in a plain HashMap. That map
        // does not pass through ApiConfig.getParamMap.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", json);
        Log.v(TAG,"uploadLog: " + json);
        HttpFactory.getHttpApi()
                .uploadLog(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }

    /**
     * 百度渠道上报打开
     */
    public static void userAlsOpen(Context context, String type) {
        // Returns without any request unless the channel name contains "baidu"; String.contains
        // makes the match case-sensitive.
        if (!UMStatisticsHelper.getChannel(context).contains("baidu")) {
            return;
        }

        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("a_type", type);
        // os is fixed to "2", and the imei comes from getIMEI with an empty string as its second
        // argument.
        paramsMap.put("os", "2");
        paramsMap.put("imei", UserAgentUtils.getIMEI(context, ""));
        paramsMap = ApiConfig.getParamMap(context,paramsMap);
        HttpFactory.getHttpApi()
                .userAlsOpen(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>(){
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }

    /**
     * 上报用户组队接受信息
     * @param context
     * @param param
     * @param type
     */
    public static void userTeamAccept(Context context,String param,String type){
        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap.put("param", param);
        paramsMap.put("status", type);
        paramsMap = ApiConfig.getParamMap(context,paramsMap);
        HttpFactory.getHttpApi()
                .userTeamAccept(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>(){
                    @Override
                    protected void onDone(String result) {
                        // Parses the reply into a StateBean. On success, a toast appears only when
                        // status is 1 and the caller's type was "1"; status 1 with type "0", for
                        // example, shows nothing. Any failure shows the server's errorInfo
                        // instead.
                        CommonResponse<StateBean> mCommonResponse = CommonResponse.fromJson(result, StateBean.class);
                        if (mCommonResponse.success) {
                            if (mCommonResponse.getData().status == 1 && "1".equals(type)) {
                                Toaster.toast("恭喜 组队成功！快去抓娃娃吧～");
                            }
                        } else {
                            Toaster.toast(mCommonResponse.errorInfo);
                        }
                    }
                });
    }

    /**
     * 用户上传举报信息
     * @param context
     * @param reportUserId
     * @param content
     */
    public static void userAdMessageReport(Context context,String reportUserId,String content){
       // The common parameters come first, then the two report fields, and
       // ApiConfig.setCommParamAuth runs on the full map. The map it returns, not the original, is
       // the one that gets sent.
       TreeMap<String, String> paramsMap = ApiConfig.getCommParamMap(context);
        paramsMap.put("reportUserId", reportUserId);
        paramsMap.put("content", content);
        paramsMap = ApiConfig.setCommParamAuth(paramsMap);
        HttpFactory.getHttpApi()
                .userAdMsgReport(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>(){
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }

    /**
     * jrtt 渠道上报打开
     * @param context
     */
    public static void userSystemOpen(Context context){
        // Returns unless the channel name contains "jrtt". When it does, only os "2" plus
        // getParamMap's additions are sent.
        if (!UMStatisticsHelper.getChannel(context).contains("jrtt")) {
            return;
        }

        Map<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("os", "2");
        paramsMap = ApiConfig.getParamMap(context,paramsMap);
        HttpFactory.getHttpApi()
                .userSystemOpen(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>(){
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }

    /**
     * 上传关键词
     * @param context
     * @param checkSource   来源，见 CHECK_SOURCE_* 常量
     * @param checkText
     * @param refId
     * @param hitRecordJson
     */
    public static void userCheckWordHit(Context context, int checkSource, String checkText, String refId, String hitRecordJson) {
        // The text, reference id and hit records are sent with checkSource as a decimal string;
        // CHECK_SOURCE_ROOM_MSG, for example, is sent as "7".
        TreeMap<String, String> paramsMap = ApiConfig.getCommParamMap(context);
        paramsMap.put("checkSource", String.valueOf(checkSource));
        paramsMap.put("checkText", checkText);
        paramsMap.put("refId", refId);
        paramsMap.put("hitRecordJson", hitRecordJson);

        // As in userAdMessageReport, the map returned by setCommParamAuth is the one sent.
        paramsMap = ApiConfig.setCommParamAuth(paramsMap);
        // InputUtils.clearRecordsBean runs before the request is subscribed, so it happens even if
        // the upload later fails.
        InputUtils.clearRecordsBean();

        HttpFactory.getHttpApi()
                .userCheckWordHit(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }

}
