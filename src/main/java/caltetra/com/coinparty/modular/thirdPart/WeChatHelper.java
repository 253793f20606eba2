/*
 * Bridges the Umeng social SDK and the WeChat open SDK. oauthAndObtainUserInfo starts an
 * authorization through UMShareAPI and turns the listener callbacks into ThirdLoginEvent posts on
 * the default EventBus. The caller therefore gets no return value and has to subscribe to that
 * event. deleteOauth drops the stored authorization of WeChat and QQ. goEBallSmallAppPay opens a
 * WeChat mini program page for payment and reports only whether the request was sent.
 */
package caltetra.com.coinparty.modular.thirdPart;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.user.bean.WeChatBean;
import com.caltetra.mjzww.modular.user.event.ThirdLoginEvent;

public class WeChatHelper {

    private static final String TAG = "WeChatHelper";

    /**
     * 获取用户信息,结果以 ThirdLoginEvent 发出
     */
    public static void oauthAndObtainUserInfo(final Activity activity, SHARE_MEDIA platform) {
        // A new listener is built for each call. Complete, error and cancel each post one
        // ThirdLoginEvent. An exception while building the bean in onComplete is caught and
        // printed, and no event is posted for that attempt.
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.v(TAG, "onStart: UM 获取用户信息开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                try {
                    // Only keys present in the map are copied.
                    WeChatBean weChatBean = new WeChatBean();
                    // Key spellings differ (refreshToken is camel case, access_token is
                    // underscored), so each lookup must match the SDK's map exactly.
                    if (map.containsKey("refreshToken")) {
                        weChatBean.refreshToken = map.get("refreshToken");
                    }
                    if (map.containsKey("access_token")) {
                        weChatBean.accessToken = map.get("access_token");
                    }
                    if (map.containsKey("openid")) {
                        weChatBean.openId = map.get("openid");
                    }
                    if (map.containsKey("unionid")) {
                        weChatBean.unionId = map.get("unionid");
                    }
                    if (map.containsKey("name")) {
                        weChatBean.nickName = map.get("name");
                    }
                    if (map.containsKey("country")) {
                        weChatBean.country = map.get("country");
                    }
                    if (map.containsKey("province")) {
                        weChatBean.province = map.get("province");
                    }
                    if (map.containsKey("city")) {
                        weChatBean.city = map.get("city");
                    }
                    if (map.containsKey("gender")) {
                        weChatBean.gender = map.get("gender");
                    }
                    if (map.containsKey("iconurl")) {
                        weChatBean.iconUrl = map.get("iconurl");
                    }
                    // LOGIN_COMPLEMENT marks success; the bean holds whichever of the keys were
                    // present, possibly none.
                    EventBus.getDefault().post(new ThirdLoginEvent(ThirdLoginEvent.LOGIN_COMPLEMENT, weChatBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The payload is the throwable's message, or null when no throwable is given.
                EventBus.getDefault().post(new ThirdLoginEvent(ThirdLoginEvent.LOGIN_ERROR, throwable == null ? null : throwable.getMessage()));
                Log.v(TAG, "onError:  UM 获取用户信息失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                EventBus.getDefault().post(new ThirdLoginEvent(ThirdLoginEvent.LOGIN_CANCEL));
                Log.v(TAG, "onCancel:  UM 获取用户信息取消");
            }
        };
        //获取开放平台的信息
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, authListener);
    }

    /**
     * 删除Oauth权限
     */
    public static void deleteOauth(Activity activity) {
        // Both platforms are revoked whichever one was used to log in. The null listener means no
        // result comes back.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, null);
    }

    /**
     * 打开支付小程序,进入收银台页面
     *
     * @param orgId 小程序原始id
     * @param path  收银台页面(带订单参数)
     * @return 打开是否成功(未安装微信时为 false)
     */
    public static boolean goEBallSmallAppPay(Context context, String orgId, String path) {
        // The API object is created for the app's registered WeChat id on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constans.WECHAT_PUBLIC_ID);
        // Without WeChat installed, the user gets a toast and false is returned before any request
        // is built.
        if (!api.isWXAppInstalled()) {
            Toaster.toast("请先安装微信应用");
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orgId;
        // An empty path leaves req.path unset, so only the mini program id is sent.
        if (!StringUtil.isEmpty(path)) {
            req.path = path;
        }
        // 调试包打开体验版(2)，否则打开正式版(0)
        req.miniprogramType = Constans.isDebug ? 2 : 0;
        // The result only says whether sendReq handed the request over, not whether a payment
        // happened.
        return api.sendReq(req);
    }
}
