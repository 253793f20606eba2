/*
 * Opens a QQ chat with customer service, preferring the number kept in SP under the user module's
 * key and falling back to a built-in constant when none is stored.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;

import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.config.Constans;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 * 联系客服：打开与客服QQ（服务器下发的 qqCS，没有时用 Constans.QQ_NUM_2）的会话
 */
public class CustomerUtils {

    private static final String TAG = "CustomerUtils";

    /**
     * @param data 网页传来的参数，只记日志
     */
    public static void goCustomer(Context context, BaseActivity baseActivity, String data) {
        Log.v(TAG, "goCustomer data: " + data);
        String qqNum = SPUtil.getString(context, UserUtils.SP_USER_QQ_SERVICE);
        if (StringUtil.isEmpty(qqNum)) {
            qqNum = Constans.QQ_NUM_2;
        }
        // The activity, when given, is used as the context for the call; otherwise the plain
        // context is passed.
        SystemUtil.callQQ(baseActivity != null ? baseActivity : context, qqNum);
    }
}
