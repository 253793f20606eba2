package caltetra.com.coinparty.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class ParamsUtils {

    public static Map<String, String> getUserIDParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(ApplicationEntrance.getInstance()));// 用户id
        return params;
    }

    /**
     * The user-id map for the stored user, with the common parameters and auth of
     * ApiConfig.getParamMap.
     */
    public static Map<String, String> getMapUserIdParams() {
        return ApiConfig.getParamMap(ApplicationEntrance.getInstance(), getUserIDParams());
    }
}
