/*
 * Sends personal claw-machine updates to the server through one shared request. Each public method
 * passes its own value, or four values for dressing up, into updateMachine with the rest null.
 * updateMachine puts the user id and every non-null field into an ordered map and lets ApiConfig
 * build the final parameters. It then runs HttpFactory's updateMachine call through the IO
 * scheduler transformer and calls the callback from onDone.
 */
package com.caltetra.mjzww.modular.personalMachine.api;

import android.content.Context;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class PersonalApi {

    /**
     * 创建娃娃机
     *
     * @param context
     * @param callback
     */
    public static void createMachine(Context context, updateMachineCallback callback) {
        // With every field null, the request carries only the user id plus whatever ApiConfig
        // adds.
        updateMachine(context, null, null, null, null, null, null, null, callback);
    }

    /**
     * 娃娃机装扮
     *
     * @param context
     * @param portrait
     * @param pendant
     * @param banner
     * @param background
     * @param callback
     */
    public static void dressupMachine(Context context, String portrait, String pendant, String banner, String background, updateMachineCallback callback) {
        updateMachine(context, null, portrait, pendant, banner, background, null, null, callback);
    }

    /**
     * 编辑娃娃机名字
     *
     * @param context
     * @param personalName
     * @param callback
     */
    public static void editMachineName(Context context, String personalName, updateMachineCallback callback) {
        updateMachine(context, personalName, null, null, null, null, null, null, callback);
    }

    /**
     * 选择娃娃机名字
     *
     * @param context
     * @param roomId
     * @param callback
     */
    public static void chooseMachineName(Context context, String roomId, updateMachineCallback callback) {
        // The single room id is sent under the roomIds key.
        updateMachine(context, null, null, null, null, null, roomId, null, callback);
    }

    /**
     * 添加支付宝账号
     *
     * @param context
     * @param alipay
     * @param callback
     */
    public static void addAlipayAccount(Context context, String alipay, updateMachineCallback callback) {
        updateMachine(context, null, null, null, null, null, null, alipay, callback);
    }

    /**
     * Has only a success hook, because updateMachine invokes the callback only from onDone.
     */
    public interface updateMachineCallback {
        void onSuccess();
    }

    private static void updateMachine(Context context, String personalName, String portrait, String pendant, String banner, String background, String roomIds, String alipay, updateMachineCallback callback) {
        // LinkedHashMap keeps userId first and the optional fields in argument order.
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userId", UserUtils.getUserId(context));
        // Null means the field is left out; an empty string is still sent as a field.
        if (personalName != null) {
            paramMap.put("personalName", personalName);
        }
        if (portrait != null) {
            paramMap.put("portrait", portrait);
        }
        if (pendant != null) {
            paramMap.put("pendant", pendant);
        }
        if (banner != null) {
            paramMap.put("banner", banner);
        }
        if (background != null) {
            paramMap.put("background", background);
        }
        if (roomIds != null) {
            paramMap.put("roomIds", roomIds);
        }
        if (alipay != null) {
            paramMap.put("alipay", alipay);
        }

        // ApiConfig.getParamMap turns the raw fields into the request parameters that are actually
        // sent.
        Map<String, String> param = ApiConfig.getParamMap(context, paramMap);
        HttpFactory.getHttpApi().updateMachine(param).
                compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // The callback may be null when the caller needs no notification.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }
}
