package caltetra.com.coinparty.modular.thirdPart;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 个推
 */
public class GTHelper {
    public static void init(Context context) {
        // Init failures are only printed, so startup continues without push.
        try {
            // 初始化个推
            PushManager.getInstance().initialize(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCid(Context context) {
        // 获取个推cid
        return PushManager.getInstance().getClientid(context);
    }
}
