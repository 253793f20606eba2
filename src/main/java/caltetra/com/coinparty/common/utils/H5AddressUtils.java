/*
 * Builds the web page addresses the app opens. Certification and rank pages get the current user's
 * id and token appended through WebViewUtils.appendParams. Protocol pages come from constants, and
 * the user agreement prefers an address stored for the user. goRank opens the rank page in
 * WebActivity with a localized title.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.utils.web.WebViewUtils;

/**
 * H5 页面地址
 */
public class H5AddressUtils {

    /**
     * 排行榜页面
     */
    public static final String URL_RANK = Constans.BASE_H5_URL + "/YiyuanCoinWorld/links/rank/";

    /**
     * Pages that act for the user get its id and token.
     */
    private static String appendUser(Context context, String url) {
        // userId is added before token, so both go onto the same url in that order; the four
        // certification getters and goRank all share this step.
        url = WebViewUtils.appendParams(url, "userId", UserUtils.getUserId(context));
        return WebViewUtils.appendParams(url, "token", UserUtils.getUserToken(context));
    }

    /**
     * 防沉迷实名认证
     */
    public static String getCertificationUrl(Context context) {
        return appendUser(context, Constans.Certification_ADDRESS_URL);
    }

    /**
     * 激活认证(带人脸)
     */
    public static String getCertificationUrlActive(Context context) {
        return appendUser(context, Constans.Certification_Active_ADDRESS_URL);
    }

    /**
     * 实名认证(带手机号)
     */
    public static String getCertificationUrlPhone(Context context) {
        return appendUser(context, Constans.Certification_ADDRESS_URL_PHONE);
    }

    /**
     * 充值前的实名认证
     */
    public static String getCertificationUrlRecharge(Context context) {
        return appendUser(context, Constans.Certification_ADDRESS_URL_RECHARGE);
    }

    /**
     * 用户协议:服务器下发的地址优先
     */
    public static String getProtocolAddressUrl(Context context) {
        String url = UserUtils.getProtocolAddressUrl(context);
        // An empty stored address falls back to the built-in PROTOCOL_ADDRESS_URL constant.
        return StringUtil.isEmpty(url) ? Constans.PROTOCOL_ADDRESS_URL : url;
    }

    /**
     * 隐私政策
     */
    public static String getPrivacyPolicyUrl(Context context) {
        return Constans.HTML_USER_PRIVACY_POLICY;
    }

    /**
     * 未成年人保护协议
     */
    public static String getUserMinorUrl(Context context) {
        return Constans.PROTOCOL_CHILD_ADDRESS_URL;
    }

    /**
     * 打开排行榜
     */
    public static void goRank(Context context) {
        // The url is built at call time, so it carries the id and token stored at that moment.
        WebActivity.start(context, context.getString(R.string.rank_title), appendUser(context, URL_RANK));
    }
}
