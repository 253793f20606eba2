/*
 * Runs a dismiss callback on move, up or cancel touch events and ignores down events; the second
 * overload also passes the MotionEvent to the callback.
 */
package caltetra.com.coinparty.common.utils;

import android.view.MotionEvent;

import caltetra.com.coinparty.weight.DispatchDialog;

public class DispatchUtils {
    public static void processDispatch(MotionEvent ev, Runnable dismiss) {
        // getAction is compared unmasked, so multi-touch pointer actions that carry an index never
        // equal these values and do not trigger the callback.
        if (ev.getAction() == MotionEvent.ACTION_MOVE
                || ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dismiss != null) {
                dismiss.run();
            }
        }
    }

    public static void processDispatch(MotionEvent ev, DispatchDialog.DispatchRunnable checkDismiss) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE
                || ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (checkDismiss != null) {
                checkDismiss.run(ev);
            }
        }
    }
}
