/*
 * Builds request parameter maps that carry a user id. The no-argument forms read the current
 * user's id through the application instance. getMapUserIdParams passes that map on to
 * ApiConfig.getParamMap.
 */
package com.caltetra.mjzww.common.utils;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsUtils {

    public static Map<String, String> getUserIDParams() {
        return getUserIDParams(UserUtils.getUserId(ApplicationEntrance.getInstance()));
    }

    public static Map<String, String> getUserIDParams(String id) {
        // LinkedHashMap keeps the insertion order of the keys; a null id is stored as a null
        // value.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", id);// 用户id
        return params;
    }

    public static Map<String, String> getMapUserIdParams() {
        return ApiConfig.getParamMap(ApplicationEntrance.getInstance(), ParamsUtils.getUserIDParams());
    }
}
