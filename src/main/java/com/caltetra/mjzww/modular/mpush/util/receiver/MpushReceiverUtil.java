/*
 * Keeps one process-wide object that registers two broadcast receivers on a stored Context and
 * later removes them. The first receiver gets system connectivity changes plus health-check and
 * notification-cancel actions. The second gets push events such as received messages, handshake,
 * user bind and unbind, kick, room updates, and download completion. reg and unregister are meant
 * to be called in pairs, because only the most recently created receivers are tracked for removal.
 */
package com.caltetra.mjzww.modular.mpush.util.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.caltetra.mjzww.modular.mpush.android.MPushReceiver;
import com.caltetra.mjzww.modular.mpush.coreoption.MyReceiver;

public class MpushReceiverUtil {

    /**
     * The static field holds a Context, so lint's leak warning is suppressed; the Context stored
     * on first use stays reachable for as long as the class is loaded.
     */
    @SuppressLint("StaticFieldLeak")
    private static MpushReceiverUtil mpushReceiverUtil;

    private Context context = null;
    private MPushReceiver mPushReceiver;
    private MyReceiver myReceiver;

    private MpushReceiverUtil(Context context) {
        if (this.context == null)
            this.context = context;
    }

    /**
     * Lazily creates the single instance. The Context from the first call is kept, and later calls
     * return the same object and ignore their argument.
     */
    public static MpushReceiverUtil instance(Context context) {
        if (null == mpushReceiverUtil)
            mpushReceiverUtil = new MpushReceiverUtil(context);
        return mpushReceiverUtil;
    }


    /**
     * Call unregister before calling this again. Each call overwrites both receiver fields, so
     * receivers registered by an earlier call would no longer be reachable for unregistering.
     */
    public void reg() {
        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        pushFilter.addAction("com.mpush.HEALTH_CHECK");
        pushFilter.addAction("com.mpush.NOTIFY_CANCEL");
        pushFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        mPushReceiver = new MPushReceiver();
        context.registerReceiver(mPushReceiver, pushFilter);

        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.mpush.MESSAGE_RECEIVED");
        receiverFilter.addAction("com.mpush.KICK_USER");
        receiverFilter.addAction("com.mpush.CONNECTIVITY_CHANGE");
        receiverFilter.addAction("com.mpush.HANDSHAKE_OK");
        receiverFilter.addAction("com.mpush.BIND_USER");
        receiverFilter.addAction("com.mpush.UNBIND_USER");
        receiverFilter.addAction("com.mpush.optionmessage");
        receiverFilter.addAction("com.mpush.ioroommessage");
        receiverFilter.addAction("com.mpush.ioroom.egg.message");
        receiverFilter.addAction("com.mpush.roomnotifymessage");
        receiverFilter.addAction("com.mpush.sendbarragemessage");
        receiverFilter.addAction("com.mpush.roomstatusmessage");
        receiverFilter.addAction("com.mpush.roomEXTENDmessage");
        receiverFilter.addAction("com.mpush.personEXTENDmessage");
        receiverFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiverFilter.addCategory("com.caltetra.mjzww");
        receiverFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        myReceiver = new MyReceiver();
        context.registerReceiver(myReceiver, receiverFilter);
    }

    /**
     * Each receiver is removed in its own try, so a failure on the first, such as unregistering
     * one the Context does not hold, still lets the second be removed. Nulling the fields makes a
     * repeated call do nothing.
     */
    public void unregister() {
        try {
            if (null != mPushReceiver) {
                context.unregisterReceiver(mPushReceiver);
                mPushReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (null != myReceiver) {
                context.unregisterReceiver(myReceiver);
                myReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
