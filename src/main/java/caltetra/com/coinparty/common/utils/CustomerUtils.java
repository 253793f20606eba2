/*
 * Opens customer service: a QQ chat when a service QQ number is saved in preferences, otherwise
 * the online service web page.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.content.Context;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * 客服
 */
public class CustomerUtils {

    private static final String TAG = "CustomerUtils";

    /**
     * 有客服 QQ 时打开 QQ 会话,否则打开在线客服页面
     */
    public static void goCustomer(Context context, Activity activity, String data) {
        Log.v(TAG, "goCustomer data: " + data);
        // The activity is preferred for starting the chat or page, while preferences are still
        // read through context.
        Context target = activity != null ? activity : context;
        String qqNum = SPUtil.getString(context, UserUtils.SP_USER_QQ_SERVICE);
        if (!StringUtil.isEmpty(qqNum)) {
            SystemUtil.callQQ(target, qqNum);
        } else {
            WebActivity.start(target, target.getString(R.string.online_service_title), Constans.URL_ONLINE_SERVICE);
        }
    }
}
