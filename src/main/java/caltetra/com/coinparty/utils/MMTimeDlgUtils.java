/*
 * Forwards the countdown-end coupon dialogs and their reset to CountdownDlgUtils, passing every
 * argument through unchanged and returning its Dialog, so callers in this package need not reach
 * into the grab-doll module.
 */
package caltetra.com.coinparty.utils;

import android.app.Dialog;
import android.content.Context;

import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;

public class MMTimeDlgUtils {

    public static Dialog couponCowTimeEndDlg(Context context, String time, boolean isPlay, ComDlgMMBack callBack) {
        return CountdownDlgUtils.couponCowTimeEndDlg(context, time, isPlay, callBack);
    }

    public static Dialog couponDevilTimeEndDlg(Context context, String time, boolean isPlay, ComDlgMMBack callBack) {
        return CountdownDlgUtils.couponDevilTimeEndDlg(context, time, isPlay, callBack);
    }

    public static void reset() {
        CountdownDlgUtils.reset();
    }
}
