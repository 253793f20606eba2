/*
 * Static access points to app-wide singletons: the application, its Gson and channel, the HTTP
 * API, system info, user info and main-page data. Other utilities, such as the coupon and device
 * helpers, use these instead of holding their own references.
 */
package caltetra.com.coinparty.utils;

import android.app.Application;

import com.google.gson.Gson;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.common.Api.HttpApi;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.system.SystemSingleton;
import com.caltetra.mjzww.modular.system.bean.SystemInfoEntity;

/**
 * 全局变量
 */

public class GameAppUtils {

    public static SystemInfoEntity.DataBean getSystemInfoBean() {
        // When system info is not loaded yet, a new empty bean is returned; it is not stored, so
        // changes to it are lost.
        if(SystemSingleton.getInstance().getSystemInfo() == null) {
            return new SystemInfoEntity.DataBean();
        }
        return SystemSingleton.getInstance().getSystemInfo();
    }

    public static SystemSingleton getGameAppUtils() {
        return SystemSingleton.getInstance();
    }

    public static Application getInstance() {
        return ApplicationEntrance.getInstance();
    }

    public static Gson getGson() {
        return ApplicationEntrance.getInstance().getGson();
    }

    public static String getChannel() {
        return ApplicationEntrance.getInstance().getChannel();
    }

    public static UserInfoEntity.DataBean getUserInfo() {
        UserInfoEntity mUserInfoBean = HomeDialogUtils.getsUserInfoEntity();
        // Falls back to a new empty bean, so callers never get null, though its fields hold only
        // defaults.
        if (mUserInfoBean != null && mUserInfoBean.data != null) {
            return mUserInfoBean.data;
        }
        return new UserInfoEntity.DataBean();
    }

    public static HttpApi getApi() {
        return HttpFactory.getHttpApi();
    }

    public static MainPageInfoEntity.DataBean getMainPageBean() {
        // Returned as is, without the empty-bean fallback used by the two getters above.
        return HomeDialogUtils.mMainInfoEntity;
    }
}
