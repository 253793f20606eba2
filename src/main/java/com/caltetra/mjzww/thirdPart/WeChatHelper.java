/*
 * Collects the WeChat and QQ client work: checking whether the apps are installed, third-party
 * login, revoking authorization, opening mini-programs and sending in-app WeChat payments. WeChat
 * login is handed to MSSOHelper. Other platforms go through Umeng's getPlatformInfo, whose
 * listener turns the outcome into ThirdLoginEvent posts on the default EventBus. goSmallAppPay
 * builds a query-string path from the stored user id and token plus any optional order fields,
 * then opens a payment mini-program whose original id can be overridden by a saved preference.
 * wechatPay instead fills a PayReq from order fields given by the caller and sends it to the
 * WeChat client.
 */
package com.caltetra.mjzww.thirdPart;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.caltetra.mjzww.common.sso.MSSOHelper;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.user.bean.WeChatBean;
import com.caltetra.mjzww.modular.user.event.ThirdLoginEvent;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WeChatHelper {

    private static final String TAG = "WeChatHelper";
//    正式小程序
    public static final String WX_MINI_APP_ID = "YOUR_WX_MINI_APP_ID";
//    支付小程序
    public static final String WX_MINI_APP_ID_PAY = "YOUR_WX_MINI_PAY_APP_ID";



    /**
     * Scans every installed package for the WeChat package name and stops at the first match. A
     * null list gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same linear scan as isWeixinAvilible, here for the QQ package name.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取用户信息
     */
    public static void oauthAndObtainUserInfo(final Activity activity, SHARE_MEDIA platform) {

        // WeChat never reaches the Umeng listener below. It goes to MSSOHelper with the
        // application context and returns, so the listener only serves the other platforms.
        if (platform == SHARE_MEDIA.WEIXIN) {
            MSSOHelper.wxLogin(activity.getApplicationContext());
            return;
        }

        // Maps each outcome to a ThirdLoginEvent code: 3 carries the filled bean on completion, 4
        // carries a message on error, and 2 signals a cancel.
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i(TAG, "onStart: UM 获取用户信息开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                try {
                    Log.i(TAG, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                    // 只打印 key，不打印 token 等敏感值
                    for (String key : map.keySet()) {
                        Log.i(TAG, " key: " + key);
                    }
                    Log.i(TAG, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                    // Each field is copied only when its key is present, so absent keys leave the
                    // WeChatBean defaults. The token key is read as "refreshToken", while the
                    // other keys use lowercase or underscores.
                    WeChatBean weChatBean = new WeChatBean();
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
                    // Subscribers receive the bean under code 3. If an exception is thrown before
                    // this line, it is printed and no event is posted at all.
                    EventBus.getDefault().post(new ThirdLoginEvent(3, weChatBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The error message is fixed, whatever platform or throwable was reported.
                EventBus.getDefault().post(new ThirdLoginEvent(4,"QQ登录异常，请重试"));
                Log.i(TAG, "onError:  UM 获取用户信息失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // A cancel posts code 2 with no payload.
                EventBus.getDefault().post(new ThirdLoginEvent(2));
                Log.i(TAG, "onCancel:  UM 获取用户信息取消");
            }
        };
        //获取开放平台的信息
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, authListener);
    }


    /**
     * 删除Oauth权限
     */
    public static void deleteOauth(Activity activity) {
        // Revokes both WeChat and QQ authorizations. Passing a null listener means no callback
        // reports how either call turned out.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, null);
    }


    /**
     * @param context 上下文对象
     * @param appId  小程序的id
     * @param userName 微信小程序原始id
     * @return 打开是否成功
     */
    public static boolean openWeChatMiniProgram(Context context,String appId,String userName ) {
        // The API object is created with the caller's appId. When WeChat is missing, the method
        // shows a toast and returns false without sending anything.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled() && context!= null){
            Toaster.toast("请先安装微信应用");
            return false;
        }

        // No path is set, so the mini-program opens at its default page. Type 0 selects the
        // release version.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.miniprogramType = 0;
        api.sendReq(req);
        // True only means the request was handed to sendReq. The launch result itself is not
        // checked here.
        return true;
    }

    /**
     * 直接就进入小程序支付页面
     * @param context
     * @param exchangeId
     * @param configId
     * @param cardId
     * @param isCyclial
     * @param rechargeType
     * @param prizeId
     * @param balanceReal
     * @param amountMoney
     */
    public static void goSmallAppPay(Context context, Integer exchangeId, Integer configId, Integer  cardId, Integer  isCyclial,Integer rechargeType, Integer prizeId,Integer balanceReal, Double amountMoney) {
        // Uses a fixed app id, unlike openWeChatMiniProgram. A missing WeChat client produces a
        // toast and an early return.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled() && context!= null){
            Toaster.toast("请先安装微信应用");
            return ;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();


        // A mini-program id saved in preferences takes precedence. An empty value falls back to
        // WX_MINI_APP_ID_PAY.
        String userName = SPUtil.getString(context, "SP_USER_MIN_WXPAY_ID");
        req.userName = StringUtil.isEmpty(userName)? WeChatHelper.WX_MINI_APP_ID_PAY:userName; // 填小程序原始id
        StringBuilder pathBuilder = new StringBuilder();
        // Builds the page path with its query string. For example, with exchangeId 12 and every
        // other optional argument null, the path ends in "&appType=…&exchangeId=12".
        pathBuilder.append("pages/pay/pay");
        pathBuilder.append("?");
        pathBuilder.append("userId=").append(UserUtils.getUserId(context));
        pathBuilder.append("&token=").append(UserUtils.getUserToken(context));
        // Both token and sessionId carry the value returned by getUserToken.
        pathBuilder.append("&sessionId=").append(UserUtils.getUserToken(context));
        pathBuilder.append("&appType=").append(Constans.APP_TYPE);
        // A null argument omits its parameter entirely instead of sending the text "null".
        if(exchangeId!=null){pathBuilder.append("&exchangeId=").append(exchangeId);}
        if(configId != null){pathBuilder.append("&configId=").append(configId);}
        if(cardId != null){pathBuilder.append("&cardId=").append(cardId);}
        if(isCyclial != null){pathBuilder.append("&isCyclial=").append(isCyclial);}
        if(rechargeType != null){pathBuilder.append("&rechargeType=").append(rechargeType);} // 兑换类型   CurrencyExchangeProxy
        if(prizeId != null){pathBuilder.append("&prizeId=").append(prizeId);}
        if(balanceReal != null){pathBuilder.append("&balanceReal=").append(balanceReal);}   // 兑换价格
        // The Double is appended through its string form. For example, 6 is sent as "6.0".
        if(amountMoney != null){pathBuilder.append("&amountMoney=").append(amountMoney);}   // 兑换现金价格
        req.path = pathBuilder.toString();
        // 调试包打开体验版(2)，否则打开正式版(0)
        req.miniprogramType = Constans.isDebug ? 2 : 0;
        api.sendReq(req);
    }

    /**
     * 微信支付
     *
     * @param context    上下文对象
     * @param appId      ID
     * @param partnerId  商家ID
     * @param prepayId   预付ID
     * @param packageVal 订单详情 细节
     * @param nonceStr   加密的串
     * @param timeStamp  时间戳
     * @param sign       签名
     */
    public static void wechatPay(Context context, String appId,String partnerId,String prepayId,String packageVal,String nonceStr,String timeStamp,String sign) {
        // The API object uses a fixed app id, while payReq.appId comes from the caller. Every
        // order field arrives already prepared by the caller, and this method only copies them.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = packageVal;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        // extData is a fixed marker that the WeChat SDK returns with the payment response.
        payReq.extData = "app data";
        api.sendReq(payReq);
    }
}
