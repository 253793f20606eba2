/*
 * Static pass-throughs to Toaster.toast, for a string resource or for a message.
 */
package caltetra.com.coinparty.common.widget.toast;

public class ToastUtilWraps {

    public static void showToast(int resId) {
        Toaster.toast(resId);
    }

    public static void showToast(String msg) {
        Toaster.toast(msg);
    }
}
