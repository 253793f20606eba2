/*
 * Thin wrappers that build request parameters through ApiConfig. getCommParamMap returns a signed,
 * sorted map, and the getParamMap overloads return the signed, ordered map from
 * ApiConfig.getParamMap.
 */
package caltetra.com.coinparty.common.config;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import caltetra.com.coinparty.utils.GameAppUtils;

/**
 * 本接口用于获取请求消息的相关固定参数
 */
public class HttpParamsConfig {
    public static final String PARAM_LANGUAGE_CONTENT = "zh-CN";

    public static final int STATE_YES = 1;

    /**
     * 原始公共参数获取方法
     */
    public static TreeMap<String, String> getCommParamMap(String... arg) {
        // Uses the application instance from GameAppUtils as context and leaves out device
        // information.
        return ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance(), arg);
    }


    /**
     * 获取额外添加参数
     *
     * @param isNeedDeviceInfo 是否需要DeviceInfo（设备标识信息）
     */
    public static Map<String, String> getParamMap(Context mContext, Map<String, String> params, boolean isNeedDeviceInfo) {
        return ApiConfig.getParamMap(mContext, params);
    }

    /**
     * 获取额外添加参数(普通通用)
     */
    public static Map<String, String> getParamMap(Context mContext, Map<String, String> params) {
        return getParamMap(mContext, params, true);
    }


}
