/*
 * Keeps one process-wide helper that registers an MPushReceiver on a stored Context for
 * connectivity changes and two push actions, and removes it later. reg has to run first for
 * unregister to do anything.
 */
package caltetra.com.coinparty.modular.mpush.util.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import caltetra.com.coinparty.modular.mpush.android.MPushReceiver;

public class MpushReceiverUtil {
    @SuppressLint("StaticFieldLeak")
    private static MpushReceiverUtil mpushReceiverUtil = null;

    private Context context = null;

    private MpushReceiverUtil(Context context) {
        this.context = context;
    }

    /**
     * Creation is lazy and unsynchronized. Only the context from the first call is kept, and later
     * arguments are ignored.
     */
    public static MpushReceiverUtil instance(Context context) {
        if (mpushReceiverUtil == null) {
            mpushReceiverUtil = new MpushReceiverUtil(context);
        }
        return mpushReceiverUtil;
    }

    private MPushReceiver mPushReceiver;

    /**
     * Each call makes a new receiver and overwrites the field, so unregister can only remove the
     * most recent one.
     */
    public void reg() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.mpush.HEALTH_CHECK");
        intentFilter.addAction("com.mpush.NOTIFY_CANCEL");
        // Priority 1000 places this receiver ahead of lower-priority ones when the broadcast is
        // delivered in order.
        intentFilter.setPriority(1000);
        mPushReceiver = new MPushReceiver();
        context.registerReceiver(mPushReceiver, intentFilter);
    }

    /**
     * Errors are printed and swallowed. The field is cleared only when unregistering succeeds, so
     * a second call is a no-op.
     */
    public void unregister() {
        try {
            if (mPushReceiver != null) {
                context.unregisterReceiver(mPushReceiver);
                mPushReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
