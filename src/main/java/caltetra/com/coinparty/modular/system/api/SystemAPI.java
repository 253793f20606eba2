/*
 * Static system requests that each run on IO schedulers: logout, update check, system settings,
 * log upload and a channel open report. Most of them build a LinkedHashMap of fields and pass it
 * through ApiConfig.getParamMap. uploadLog instead sends a single JSON string without those common
 * parameters. getSystemInfo stores the settings in SystemSingleton and copies four page URLs into
 * the user preferences for other screens to read. checkUpdate passes each outcome on to a
 * callback, and for active checks it also shows the server's error text.
 */
package caltetra.com.coinparty.modular.system.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import caltetra.com.coinparty.common.Api.BaseReturnSubscriber;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.system.SystemSingleton;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.update.UpdateEntity;
import caltetra.com.coinparty.modular.user.utils.UserAgentUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.system.bean.SystemInfoEntity;
import okhttp3.ResponseBody;

/**
 * 系统相关请求
 */
public class SystemAPI {

    private static final String TAG = "SystemAPI";

    /**
     * 退出登录
     *
     * @param closePages true: 同时关闭当前页面和它下面的页面
     */
    public static void logoutApp(Context context, boolean closePages) {
        // The logout request is built before the local user data is cleared, so it still carries
        // the user id.
        logout(context);
        // Clears the local user data after the request has been built, so later code sees a
        // logged-out user.
        UserUtils.logout(context);
        Activity top = AppManager.getTopActivity();
        // Pages are closed only when closePages is true and a top activity exists;
        // finishOneAndLastActivity closes the top one together with the page below it.
        if (closePages && top != null) {
            AppManager.getInstance().finishOneAndLastActivity(top);
        }
    }

    /**
     * Sends the logout request for the current user id; nothing waits for the reply.
     */
    private static void logout(Context context) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order; the map returned by getParamMap replaces it and is
        // the one that is sent.
        paramsMap.put("userId", UserUtils.getUserId(context));
        paramsMap = ApiConfig.getParamMap(context, paramsMap);
        HttpFactory.getHttpApi()
                .logout(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    // The reply is ignored; logout goes on locally whatever the server answers.
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }

    /**
     * 检测版本更新
     */
    public static void checkUpdate(Context context, final boolean isActive, checkUpdateCallback callback) {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("version", UserAgentUtils.getAppVersionName(context));
        // The app type is sent as a decimal string built from Constans.APP_TYPE.
        paramsMap.put("appType", "" + Constans.APP_TYPE);
        paramsMap = ApiConfig.getParamMap(context, paramsMap);
        HttpFactory.getHttpApi()
                .checkUpdate(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // A parsed entity goes to the callback; callback may be null, in which
                        // case the result is dropped.
                        UpdateEntity updateEntity = new Gson().fromJson(result, UpdateEntity.class);
                        if (callback != null) {
                            callback.onSuccess(updateEntity);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The base failure handling runs first; the callback and the toast come
                        // after it.
                        super.onFailed(msg);
                        if (callback != null) {
                            callback.onFailed();
                        }
                        // Only active checks show the error text.
                        if (isActive) {
                            try {
                                // msg is read as JSON. If it is not JSON, the exception is printed
                                // and no toast is shown.
                                JSONObject jsonObject = new JSONObject(msg);
                                Toaster.toast(jsonObject.optString("errorInfo"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to onError, kept apart from server failures, which go to
                        // onFailed.
                        super.onError(e);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * Receives the outcome of checkUpdate: parsed result, server failure or request error.
     */
    public interface checkUpdateCallback {
        void onSuccess(UpdateEntity updateBean);

        void onError();

        void onFailed();
    }

    /**
     * 系统配置 (app/system/info), kept in SystemSingleton for the screens that read it
     */
    public static void getSystemInfo(Context context) {
        HttpFactory.getHttpApi()
                .getSystemInfo(ApiConfig.getParamMap(context, new LinkedHashMap<>()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // The data is stored in the singleton first, then its four URLs are
                        // written to the user preferences.
                        SystemInfoEntity entity = new Gson().fromJson(result, SystemInfoEntity.class);
                        SystemSingleton.getInstance().setSystemInfo(entity.data);
                        //常见问题, 邀请好友, 服务协议, 推币规则
                        UserUtils.setCommonProblemUrl(context, entity.data.urlProductProblem);
                        UserUtils.setInviteUrl(context, entity.data.urlInvitation);
                        UserUtils.setProtocolAddressUrl(context, entity.data.urlProductAgreement);
                        UserUtils.setPushCoinRuleUrl(context, entity.data.urlPushRule);
                    }
                });
    }

    /**
     * 上传日志
     */
    public static void uploadLog(Context context, int module, String callTime, String backTime, String callParam, String backContent) {
        Map<String, Object> logBean = new LinkedHashMap<>();
        // Fields go into a LinkedHashMap, so Gson writes them to the JSON in this order.
        logBean.put("sourceId", 0);
        logBean.put("device", 1);
        logBean.put("module", module);
        logBean.put("appType", Constans.APP_TYPE);
        logBean.put("userId", UserUtils.getUserId(context));
        logBean.put("callParam", callParam);
        logBean.put("callTime", callTime);
        logBean.put("backContent", backContent);
        logBean.put("backTime", backTime);
        // The whole log goes as one JSON string under the single "json" key.
        String json = new Gson().toJson(logBean);
        // Unlike the other requests here, this map is not passed through ApiConfig.getParamMap, so
        // only the json key is sent.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", json);
        // The full JSON is written to the verbose log before sending.
        Log.v(TAG, "uploadLog: " + json);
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
     * 头条渠道上报打开
     */
    public static void userSystemOpen(Context context) {
        // Only channel names that contain "jrtt" report the open; every other channel returns
        // without a request.
        if (!UMStatisticsHelper.getChannel(context).contains("jrtt")) {
            return;
        }
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("os", "2");
        paramsMap = ApiConfig.getParamMap(context, paramsMap);
        HttpFactory.getHttpApi()
                .userSystemOpen(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {

                    }
                });
    }
}
